/*
 * Renders the signed-in user's profile tab: avatar, nickname, ID, follow counts, VIP status, and
 * menu rows for the wallet, the cooperation chat and the settings. Data is read fresh from
 * UserInfoManager's own profile in refreshProfile and refreshVipState. Both run on view creation
 * and again when EventBus delivers a matching profile, game or history event. Clicks bound by
 * MeFragment_ViewBinding open screens through Navigator. Showing the tab asks UserInfoManager to
 * reload, and the views update when the resulting events reach the handlers.
 */
package com.brarano.app.ui.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chatoo.im.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.data.ActivityResultManager;
import com.brarano.app.protocol.call.GameItem;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.TaskStatusManager;
import com.brarano.app.logic.videogame.UserInfoManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.ui.Navigator;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.NetworkCheckEvent;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.ScreenUtils;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment {
    CCCircleImageView ivHeader;
    TextView tvNickName;
    TextView tvID;
    TextView tvFollowingValue;
    TextView tvFollowValue;
    TextView tvVipTips;
    TextView tvVipState;

    /**
     * The wallet, setting and talk rows share child ids, and setupMenuItem fills each of them.
     */
    RelativeLayout rl_wallet;

    RelativeLayout rl_setting;

    RelativeLayout rl_talk;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, view);

        refreshProfile();
        refreshVipState();

        // Runs after the views are filled; asks ActivityResultManager to refresh and sync.
        ActivityResultManager.getSingleton().refresh();
        ActivityResultManager.getSingleton().sync();
        return view;
    }


    /**
     * Each row must contain R.id.tvTitle, R.id.ivIcon and R.id.tvValue. A rightResId of 0 or less
     * adds no icon. A positive one places that drawable before the value text with 5 dp of
     * padding, for example the card icon next to the wallet's card count.
     */
    private void setupMenuItem(RelativeLayout row, int drawableResId, int titleResId, String value, int rightResId) {
        TextView tvTitle = (TextView) row.findViewById(R.id.tvTitle);
        ImageView icon = (ImageView) row.findViewById(R.id.ivIcon);
        TextView tvValue = (TextView) row.findViewById(R.id.tvValue);

        icon.setImageResource(drawableResId);
        tvTitle.setText(titleResId);
        tvValue.setText(value);
        if (rightResId > 0) {
            Drawable drawable = ResourceUtils.getDrawable(rightResId);
            // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set
            // to the intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvValue.setCompoundDrawables(drawable, null, null, null);
            tvValue.setCompoundDrawablePadding(ScreenUtils.dp2px(5.0F));
        }
    }


    /**
     * The three menu rows are always filled; the wallet value is the card count, or empty when
     * there is no profile. The VIP views are restyled only when a profile exists; otherwise they
     * keep whatever they showed before.
     */
    private void refreshVipState() {
        UserProfile2 userProfile = UserInfoManager.getSingleton().getMyProfile();
        setupMenuItem(rl_wallet, R.drawable.icon_wallet, R.string.meowchat_card, userProfile != null ? userProfile.getCardCount() + "" : "", R.drawable.gc_icon_card);

        setupMenuItem(rl_talk, R.drawable.icon_talk_to_admin, R.string.host_cooperation, "", 0);
        setupMenuItem(rl_setting, R.drawable.icon_setting, R.string.action_setting, "", 0);

        if (userProfile != null) {
            if (userProfile.isVip()) {
                tvVipTips.setText(userProfile.getVipDesc());
                tvVipState.setText(R.string.is_vip);
                tvVipState.setTextColor(ResourceUtils.getColor(R.color.font_color_8));
                tvVipState.setBackground(ResourceUtils.getDrawable(R.drawable.me_vip_actived));
            } else {
                tvVipTips.setText(R.string.vip_get_42_cards);
                tvVipState.setText(R.string.is_not_vip);
                tvVipState.setTextColor(ResourceUtils.getColor(R.color.font_color_0));
                tvVipState.setBackground(ResourceUtils.getDrawable(R.drawable.me_vip_deactive));
            }
        }
    }

    /**
     * Returns without touching any view when no profile is cached, leaving the previous values on
     * screen.
     */
    private void refreshProfile() {
        UserProfile2 userProfile = UserInfoManager.getSingleton().getMyProfile();
        if (userProfile == null) {
            return;
        }

        ImageLoader.getInstance().loadImage(ivHeader, userProfile.getHeadImg());
        tvNickName.setText(userProfile.getNickName());
        tvID.setText("ID:" + userProfile.getUId());
        tvFollowingValue.setText(userProfile.getFollowCount() + "");
        tvFollowValue.setText(userProfile.getFansCount() + "");
    }

    /**
     * Opens the editor only when VideoGameManager has a current user with a non-empty UId.
     */
    public void onEditClick() {
        UserProfile2 user = VideoGameManager.getSingleton().getCurrentUser();
        if (user != null && !StringUtils.isEmpty(user.getUId())) {
            Navigator.openEditProfile();
        }
    }


    /**
     * The following layout opens the list with "1" and the follower layout with "0".
     */
    public void onFollowClick(View v) {
        switch (v.getId()) {
            case R.id.followingLayout:
                Navigator.openFollowList("1");
                break;
            case R.id.followLayout:
                Navigator.openFollowList("0");
                break;
        }
    }

    /**
     * Switches on the id of the clicked view, which the binding passes in for the VIP, wallet,
     * setting and talk rows. The talk row opens a chat with the fixed id "54048123".
     */
    public void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.rlVip:
                Navigator.openVip(null, "Me_Acitviy");
                break;
            case R.id.rl_wallet:
                Navigator.openWallet(null, "Me_Acitviy");
                break;
            case R.id.rl_setting:
                Navigator.openSetting("other_setting");
                break;
            case R.id.rl_talk:
                Navigator.openChat("54048123");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(UserInfoManager.UserInfoEvent event) {
        // Null events and negative types are ignored.
        if (event == null || event.getType() < 0) {
            return;
        }
        switch (event.getType()) {
            case 81:
            case 163:
                // Only events about the signed-in user refresh the tab, and only while the host
                // activity is still alive.
                if (MeowApp.getInstance().getUid().equals(event.userId)) {
                    if (!Navigator.getInstance().isActivityAlive(getActivity())) {
                        return;
                    }
                    refreshProfile();
                    refreshVipState();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoGameManager.ResultEvent event) {
        if (event == null || event.getType() < 0) {
            return;
        }

        // Type 94 always refreshes the profile. Type 116 with result 0 refreshes VIP state if a
        // current user exists. Types 118 and 119 with result 0 do so only when the game item list
        // is non-empty. Type 181 with result 0 refreshes the profile.
        switch (event.getType()) {
            case 94:
                refreshProfile();
                break;
            case 116:
                if (event.getResult() == 0) {
                    UserProfile2 profile = VideoGameManager.getSingleton().getCurrentUser();
                    if (profile == null) {
                        return;
                    }
                    refreshVipState();
                }
                break;
            case 118:
            case 119:
                if (event.getResult() == 0) {
                    GameItem.GameItemInfo[] itemInfos = VideoGameManager.getSingleton().getGameItems();
                    if (itemInfos != null && itemInfos.length > 0) {
                        refreshVipState();
                    }
                }
                break;
            case 181:
                if (event.getResult() == 0) {
                    refreshProfile();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVgHistoryEvent(TaskStatusManager.VgHistoryEvent event) {
        if (event == null || event.getType() < 0) {
            return;
        }
        // Type 170 refreshes both the profile and the VIP views.
        switch (event.getType()) {
            case 170:
                refreshProfile();
                refreshVipState();
                break;
        }
    }

    @Override
    protected boolean retainView() {
        return true;
    }

    @Subscribe
    public void onCheckNetWork(NetworkCheckEvent event) {
    }

    /**
     * Only starts a reload; the views change when the resulting events reach the handlers above.
     */
    @Override
    protected void onFragmentShow() {
        UserInfoManager.getSingleton().refreshUserInfo();
    }
}
