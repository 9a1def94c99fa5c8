/*
 * Hosts three call-history tabs switched by a radio group, with a mask over them for users who are
 * not VIP and a purchase screen that the mask opens. Each tab is a CallHistoryFragment found by a
 * tag from getTabTitles; if none is found, one is created with a type argument, then shown in
 * fragment_content through showTabFragment. The mask is recomputed from the current user's profile
 * on view creation, page show and several events. A VIP profile hides both the mask and any
 * purchase fragment that is showing.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.chatoo.im.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.UserInfoManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.data.ActivityResultManager;
import com.brarano.app.ui.CallHistoryFragment;
import com.brarano.app.ui.base.BaseTabFragment;
import com.brarano.app.ui.video.purchase.MatchActionListener;
import com.brarano.app.ui.video.purchase.VipPurchaseFragment;
import com.brarano.app.util.FragmentUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallLogFragment extends BaseTabFragment implements MatchActionListener {
    List<String> tabTitles;
    FrameLayout flVip;
    LinearLayout llMaskNoVip;
    RadioGroup radioGroup;
    private VipPurchaseFragment vipFragment;

    /**
     * Starts at 0, which is why onViewCreated has to force the first switchTab(0) or the equality
     * check would skip it.
     */
    private int currentTab = 0;

    /**
     * Does nothing before binding. A null profile is treated as not VIP, so the mask stays visible
     * until a profile with isVip arrives.
     */
    private void updateMaskVisibility() {
        if (llMaskNoVip == null) {
            return;
        }
        UserProfile2 userProfile = UserInfoManager.getSingleton().getMyProfile();
        if (userProfile != null && userProfile.isVip()) {
            llMaskNoVip.setVisibility(View.GONE);
            hideVipFragment();
        } else {
            llMaskNoVip.setVisibility(View.VISIBLE);
        }
    }

    private void hideVipFragment() {
        // Within this class flVip becomes visible only after vipFragment is created, so this check
        // keeps removeFragment from getting null.
        if (flVip.getVisibility() != View.VISIBLE) {
            return;
        }
        FragmentUtils.removeFragment(getChildFragmentManager(), vipFragment);
        flVip.setVisibility(View.GONE);
    }


    private void setupRadioGroup() {
        // Maps the three radio ids to tab indexes 0, 1 and 2 and ignores any other id; force is
        // false, so re-checking the current tab does nothing.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_history_out:
                        switchTab(0, false);
                        break;
                    case R.id.radio_friend:
                        switchTab(1, false);
                        break;
                    case R.id.radio_match:
                        switchTab(2, false);
                        break;
                }
            }
        });
    }

    @Override
    protected List<String> getTabTitles() {
        // Built once, on first use; these names must match the tags switchTab uses, because tabs
        // are looked up by tag.
        if (tabTitles == null) {
            tabTitles = new ArrayList<>(3);
            tabTitles.add("AllFragment");
            tabTitles.add("FavoritesFragment");
            tabTitles.add("MatchesFragment");
        }
        return tabTitles;
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    @Override
    protected int getContainerId() {
        return R.id.fragment_content;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calllog, container, false);
        ButterKnife.bind(this, view);

        updateMaskVisibility();
        setupRadioGroup();
        return view;
    }


    public void onMaskClicked() {
        showVipFragment();
    }

    private void showVipFragment() {
        // The purchase fragment is created once and reused; registering this class as its listener
        // lets onVipClosed hide it again.
        if (vipFragment == null) {
            vipFragment = VipPurchaseFragment.newInstance("", "11", "11");
            vipFragment.setListener(this);

        }

        // The container is made visible before the fragment is added, and that visibility is what
        // hideVipFragment later checks.
        flVip.setVisibility(View.VISIBLE);
        FragmentUtils.addFragment(getChildFragmentManager(), R.id.flVip, vipFragment);
    }

    @Subscribe
    public void onRecvStatus(VideoGameManager.ResultEvent event) {
        // A result event of type 105 may change the user's VIP state, so the mask is recomputed.
        if (event.getType() == 105) {
            updateMaskVisibility();
        }
    }

    @Subscribe
    public void onRecvVIP(ActivityResultManager.VipEvent vipEvent) {
        // A VIP event of type 156 triggers the same mask recompute.
        if (vipEvent.getType() == 156) {
            updateMaskVisibility();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        switchTab(0, true);
    }


    @Override
    public void onVipClosed() {
        hideVipFragment();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(UserInfoManager.UserInfoEvent event) {
        if (event == null
                || event.getType() < 0) {
            return;
        }

        // Only type 81 profile events for the logged-in user's own uid update the mask; events for
        // other users are ignored.
        if (event.getType() == 81) {
            if (MeowApp.getInstance().getUid().equals(event.userId)) {
                updateMaskVisibility();
            }
        }
    }

    @Override
    protected void onPageShow() {
        super.onPageShow();
        updateMaskVisibility();
    }

    /**
     * Skips switching when the index equals the current tab unless force is set. For example, with
     * currentTab 1, a click on radio_friend calls switchTab(1, false) and returns at once. Callers
     * pass only 0, 1 or 2.
     */
    private void switchTab(int index, boolean force) {
        if (currentTab == index && !force) {
            return;
        }

        // Each case reuses an existing fragment by tag and otherwise creates a CallHistoryFragment
        // with type 5, 6 or 7 in its arguments.
        currentTab = index;
        Fragment fragment;
        String tag = "";
        switch (currentTab) {
            case 0: {
                tag = "AllFragment";
                fragment = getTabFragment(tag);
                if (fragment == null) {
                    fragment = new CallHistoryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 5);
                    fragment.setArguments(bundle);
                }
            }
            break;
            case 1: {
                tag = "FavoritesFragment";
                fragment = getTabFragment(tag);
                if (fragment == null) {
                    fragment = new CallHistoryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 6);
                    fragment.setArguments(bundle);
                }
            }
            break;
            case 2: {
                tag = "MatchesFragment";
                fragment = getTabFragment(tag);
                if (fragment == null) {
                    fragment = new CallHistoryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 7);
                    fragment.setArguments(bundle);
                }
            }
            break;
            default:
                return;
        }
        // Once the tab is shown, a BaseFindFragment is told to load only if its list has never
        // been fetched.
        showTabFragment(fragment, tag);
        if (fragment != null && fragment instanceof BaseFindFragment) {
            ((BaseFindFragment) fragment).loadIfEmpty();
        }
    }
}
