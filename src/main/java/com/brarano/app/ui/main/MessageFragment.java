/*
 * Shows the chat message list in a RecyclerView backed by MessageListAdapter. While its view
 * exists, the fragment is set as ChatManager's listener. It redraws the whole list when
 * ChatManager calls onRefreshNeeded, when user-info event 187 succeeds, or when the tab is shown.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chatoo.im.R;
import com.brarano.app.logic.videogame.ChatManager;
import com.brarano.app.logic.videogame.RechargeEvent;
import com.brarano.app.logic.videogame.UserInfoManager;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.ui.Navigator;
import com.brarano.app.ui.adapter.MessageListAdapter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends BaseFragment implements ChatManager.ChatListener {

    RecyclerView recyclerView;

    /**
     * Created in onCreateView. onVgUserInfo and onFragmentShow null-check it; onRefreshNeeded
     * relies on the listener being set only after the adapter exists.
     */
    private MessageListAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);

        adapter = new MessageListAdapter();

        this.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        this.recyclerView.setAdapter(this.adapter);

        // Cleared again in onDestroyView with setListener(null), so ChatManager stops calling
        // onRefreshNeeded once the view is gone.
        ChatManager.getInstance().setListener(this);

        setupLayout();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ChatManager.getInstance().setListener(null);
        recyclerView = null;
    }

    @Subscribe
    public void onRecvRechargeData(RechargeEvent rechargeEvent) {
        // Events that carry no profile are dropped.
        UserProfile2 userProfile = rechargeEvent.profile;
        if (userProfile != null) {
            handleRechargeData(userProfile);
        }
    }

    @Subscribe
    public void onVgUserInfo(UserInfoManager.UserInfoEvent event) {
        // Only type 187 with result 0 triggers a redraw, and only if an adapter has been created.
        if (event.getType() == 187 && event.getResult() == 0) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshNeeded() {
        // Does nothing once the host activity is gone.
        if (!Navigator.getInstance().isActivityAlive(getActivity())) {
            return;
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onFragmentShow() {
        super.onFragmentShow();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean retainView() {
        return true;
    }

    private void setupLayout() {
    }

    private void handleRechargeData(UserProfile2 user) {
    }
}
