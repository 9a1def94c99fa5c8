/*
 * Registration is decided once in onCreate and undone in onDestroy. The show hooks depend on
 * showPending, the only state carried from setUserVisibleHint to onViewCreated. The hide hook is
 * never deferred.
 */
package com.brarano.app.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments. A fragment that says "register me" through any of the four hooks
 * (one flag under four names) is registered on EventBus from onCreate to onDestroy. The host tells
 * a fragment it became the visible tab through setUserVisibleHint, which calls onFragmentShow and
 * onPageShow, or onFragmentHide; a fragment shown before its view exists gets its show once the
 * view is created.
 */
public class BaseFragment extends Fragment {
    private boolean eventBusRegistered;
    private boolean showPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The four hooks are ORed, so any one returning true asks for registration; CardFragment
        // asks through isEventBusEnabled.
        boolean wanted = isEventBusEnabled() || retainView() || isRefreshEnabled() || needsKeyboardAdjust();
        // EventBus refuses a class without @Subscribe methods.
        if (wanted && BaseActivity.hasSubscribers(this)) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
    }

    @Override
    public void onDestroy() {
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * The layout of a fragment that inflates itself; 0 for none.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    protected boolean retainView() {
        return false;
    }

    protected boolean isRefreshEnabled() {
        return false;
    }

    protected boolean needsKeyboardAdjust() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hide that arrives before the view exists resets this to false, so a fragment hidden
        // again in time gets no show at all.
        showPending = isVisibleToUser && getView() == null;
        if (showPending) {
            return;
        }
        if (isVisibleToUser) {
            onFragmentShow();
            onPageShow();
        } else {
            onFragmentHide();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (showPending) {
            // Re-enters with the view present, so showPending turns false and onFragmentShow and
            // onPageShow run once.
            setUserVisibleHint(true);
        }
    }

    protected void onFragmentShow() {
    }

    protected void onPageShow() {
    }

    protected void onFragmentHide() {
    }
}
