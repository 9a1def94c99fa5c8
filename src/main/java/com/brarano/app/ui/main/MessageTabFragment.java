/*
 * Wraps the session list in a tab. It places one MessageFragment as a child on first creation and
 * forwards the tab's show callback to it.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chatoo.im.R;
import com.brarano.app.ui.base.BaseFragment;

/**
 * The message tab: hosts MessageFragment, the chat sessions, and passes its shows on to it.
 */
public class MessageTabFragment extends BaseFragment {

    private MessageFragment messageFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_tab, container, false);
        // A child that the child FragmentManager restored after re-creation is reused here, so the
        // tab never adds a second copy.
        messageFragment = (MessageFragment) getChildFragmentManager().findFragmentById(R.id.message_content);
        if (messageFragment == null) {
            messageFragment = new MessageFragment();
            getChildFragmentManager().beginTransaction().add(R.id.message_content, messageFragment).commit();
        }
        return view;
    }

    @Override
    protected void onFragmentShow() {
        super.onFragmentShow();
        // messageFragment is only set once onCreateView has run, so a show that arrives earlier is
        // skipped.
        if (messageFragment != null) {
            messageFragment.setUserVisibleHint(true);
        }
    }
}
