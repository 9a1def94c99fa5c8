/*
 * Shows one user's profile, keyed by the "uid" extra. Header details and follow state come from
 * UserInfoManager and FriendManager. Two grids of videos come from StatusManager, public under
 * type "2" and private under type "1", and a radio group switches between them. Data moves by
 * request and event: onCreate and onResume send requests, and the @Subscribe handlers redraw when
 * an event of the expected type arrives. refreshUserInfo and refreshVideoList read what the
 * managers already hold, so the screen is drawn at once from cached data and again when replies
 * land; videoType records the selected tab and decides which grid is rebuilt or shown.
 */
package com.brarano.app.ui;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chatoo.im.R;
import com.github.mmin18.widget.RealtimeBlurView;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.manager.AppConfigManager;
import com.brarano.app.manager.BlockManager;
import com.brarano.app.manager.ForbiddenUserManager;
import com.brarano.app.manager.FriendManager;
import com.brarano.app.logic.videogame.ItemCountManager;
import com.brarano.app.network.message.FollowRequest;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ScreenUtils;
import com.brarano.app.util.StatusBarUtil;
import com.brarano.app.logic.videogame.VideoGameListManager;
import com.brarano.app.logic.videogame.UserInfoManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.StatusManager;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.logic.videogame.model.PrivateVideo;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.CoinTipDialog;
import com.brarano.app.ui.dialog.CoinTipListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProfileActivity extends BaseActivity {
    ImageButton btnRight;
    ImageButton btnBack;
    RelativeLayout btnCall;
    ImageView bigUserHead;
    TextView tvNickname;
    TextView tvAge;
    ImageView ivCountry;
    TextView tvFollow;
    TextView tvDesc;
    TextView tvFollowingNum;
    TextView tvFollowerNum;

    RadioGroup radioGroup;
    RadioButton rbVideo;
    RadioButton rbPrivateVideo;

    GridLayout gridPrivateVideo;
    GridLayout gridVideo;
    TextView tv_price;

    /**
     * Set only from the "uid" extra; it stays null when the intent has no extras.
     */
    private String userId;
    // "1": private videos, "2": public videos
    private String videoType = "2";
    /**
     * Stays 0 when the "fromType" extra is missing or empty; a non-numeric value makes parseInt
     * throw NumberFormatException.
     */
    private int fromType;

    @Override
    protected int getLayoutId() {
        return R.layout.user_profile_activity;
    }

    @Override
    protected void setStatusBarIconStyle() {
        StatusBarUtil.setStatusBarIconDark(this, false);
    }

    @Override
    protected void getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("uid");
            String fromTypeStr = bundle.getString("fromType");
            if (!StringUtils.isEmpty(fromTypeStr)) {
                fromType = Integer.parseInt(fromTypeStr);
            }
        }
    }

    @Override
    protected void onResume() {
        // User info is requested on every resume, then drawn from cache straight away;
        // onRecvUserInfo redraws when the reply comes.
        super.onResume();
        UserInfoManager.getSingleton().requestUserInfo(userId);
        refreshUserInfo();
        refreshVideoList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists are requested once per creation; the third argument "1" matches the one every
        // getVideoList lookup in this class passes.
        StatusManager.getSingleton().requestVideoList(userId, "2", "1");
        StatusManager.getSingleton().requestVideoList(userId, "1", "1");
        boolean following = FriendManager.getSingleton().isFollowing(userId);
        updateFollowButton(following);
        // Registered before radioGroup.check below, so that call can set the initial bold text,
        // grid visibility and list refresh through this listener.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_video:
                        rbVideo.setTypeface(Typeface.DEFAULT_BOLD);
                        rbPrivateVideo.setTypeface(Typeface.DEFAULT);
                        videoType = "2";
                        gridPrivateVideo.setVisibility(View.GONE);
                        gridVideo.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_private_video:
                        rbVideo.setTypeface(Typeface.DEFAULT);
                        rbPrivateVideo.setTypeface(Typeface.DEFAULT_BOLD);
                        videoType = "1";
                        gridPrivateVideo.setVisibility(View.VISIBLE);
                        gridVideo.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                // Runs after videoType is updated, so the grid of the newly chosen tab is rebuilt
                // from cache.
                refreshVideoList();
            }
        });
        radioGroup.check(R.id.rb_video);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * With no thread mode given, EventBus calls this handler on the posting thread; only
     * onVGRecvListMgrEvent asks for the main thread.
     */
    @Subscribe
    public void onRecvUserInfo(UserInfoManager.UserInfoEvent event) {
        // Only events of type 81 trigger a redraw.
        if (event.getType() == 81) {
            refreshUserInfo();
        }
    }

    @Subscribe
    public void onRecvRelation(FriendManager.FriendRelationEvent event) {
        // Type 136 carries one user's new state and is applied only when its uid is this
        // profile's; type 135 makes the screen re-read the state from FriendManager.
        if (event.getType() == 136) {
            if (event.uid.equals(userId)) {
                updateFollowButton(event.isFollowed);
            }
        } else if (event.getType() == 135) {
            boolean relation = FriendManager.getSingleton().isFollowing(userId);
            updateFollowButton(relation);
        }
    }

    private void showMoreMenu() {
        // The order of items sets the indexes in onOptionSelected: 0 reports, 1 asks to block.
        final int[] items = new int[]{R.string.report, R.string.block};
        CoinTipDialog.showOptions(this, new CoinTipListener() {
            @Override
            public void onOptionSelected(int type, int index, int tag) {
                // Only type 0 selections act, and report is skipped when userId is blank.
                if (type == 0) {
                    if (index == 0) {
                        if (!StringUtils.isBlank(userId)) {
                            Navigator.openReport(userId, VideoGameManager.REPORT_SOURCE_PROFILE, null, null);
                        }
                    } else if (index == 1) {
                        confirmBlockUser(userId);
                    }
                }
            }

            @Override
            public void onConfirmed(int type, int tag) {

            }
        }, items, 0);
    }

    /**
     * Shows a confirm dialog with block and not-now buttons; the block itself happens only in
     * onConfirmed.
     */
    private void confirmBlockUser(final String uid) {
        CoinTipDialog.showTextConfirm(this, new CoinTipListener() {
            @Override
            public void onConfirmed(int type, int tag) {
                // Only type 0, the block button, blocks the user; any other type does nothing here.
                if (type == 0) {
                    BlockManager.getInstance().block(uid);
                }
            }

            @Override
            public void onOptionSelected(int type, int index, int tag) {

            }
        }, getString(R.string.block_dialog_content), getString(R.string.block), getString(R.string.not_now), 0);
    }

    /**
     * Rebuilds a two-column grid with one inflated item per video; index i is later used as the
     * position into the same list.
     */
    private void fillVideoGrid(GridLayout gridLayout, ArrayList<PrivateVideo> videos, final boolean ifPrivateVideo) {
        // A null or empty list leaves the grid empty.
        gridLayout.removeAllViews();
        if (videos == null || videos.size() == 0) {
            return;
        }
        // Column width splits the screen minus 26dp in two: if dp2px(26) returns 78 on a 1080 px
        // screen, each item is (1080 - 78) / 2 = 501 px wide.
        int width = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(26.0F)) / 2;
        for (int i = 0; i < videos.size(); i++) {
            final PrivateVideo video = videos.get(i);
            final int position = i;
            View videoItem = getLayoutInflater().inflate(R.layout.private_video_item, null);
            LinearLayout praiseLayout = videoItem.findViewById(R.id.praise_layout);
            TextView tvPraise = videoItem.findViewById(R.id.tv_parise);
            ImageView ivPraise = videoItem.findViewById(R.id.iv_parise);
            ImageView ivPlay = videoItem.findViewById(R.id.ibPlay);
            ImageView ivThumb = videoItem.findViewById(R.id.ivVideoThumb);
            RealtimeBlurView blurView = videoItem.findViewById(R.id.ivMask);
            // Private thumbnails stay blurred unless the viewer's own profile is VIP or the video
            // is bought; public ones are never blurred.
            if (ifPrivateVideo) {
                UserProfile2 userProfile2 = UserInfoManager.getSingleton().getMyProfile();
                if (userProfile2 != null && userProfile2.isVip()) {
                    blurView.setVisibility(View.GONE);
                } else {
                    blurView.setVisibility(video.isBought() ? View.GONE : View.VISIBLE);
                }
            } else {
                blurView.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().loadImage(ivThumb, video.thumbUrl);
            // Praise counts are written only for public videos.
            if (!ifPrivateVideo) {
                tvPraise.setText(ItemCountManager.getSingleton().getPraiseCountText(video));
            }
            // The empty listener makes the praise area clickable, so taps on it are consumed there
            // and do not reach the item's listener below.
            praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            videoItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full list is stored before navigating, and the position passed as a
                    // string points into it.
                    ItemCountManager.getSingleton().setFeedVideos(videos);
                    if (ifPrivateVideo) {
                        Navigator.openPrivateVideo(userId, position + "", "1", false);
                    } else {
                        Navigator.openVideo(userId, position + "", true, "1");
                    }
                }
            });
            // The RelativeLayout params only carry the size into GridLayout.LayoutParams; every
            // item is 231dp high.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, ScreenUtils.dp2px(231.0F));

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(layoutParams);
            // Odd indexes sit in the right column and get a 3dp left margin, even ones a 3dp right
            // margin, leaving 6dp between columns.
            if (i % 2 != 0) {
                lp.leftMargin = ScreenUtils.dp2px(3.0F);
            } else {
                lp.rightMargin = ScreenUtils.dp2px(3.0F);
            }
            lp.bottomMargin = ScreenUtils.dp2px(5.0F);
            videoItem.setLayoutParams(lp);
            gridLayout.addView(videoItem);
        }
    }

    /**
     * Dispatches by view id; ids not listed do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRight:
                showMoreMenu();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_call:
                Navigator.startVideoCall("scan", userId, fromType);
                break;
            // Chat opens only when the user's profile is already cached.
            case R.id.btn_chat:
                UserProfile2 userProfile = UserInfoManager.getSingleton().findUser(userId);
                if (userProfile != null) {
                    Navigator.openChat(ChatSession.fromContact(userProfile));
                }
                break;
            case R.id.tv_follow:
                // Toggles from FriendManager's current state. The follow request carries the
                // nickname and head image from a cached profile, or only the uid when none is
                // cached.
                boolean isFollowed = FriendManager.getSingleton().isFollowing(userId);
                if (isFollowed) {
                    FriendManager.getSingleton().unfollow(userId);
                } else {
                    UserProfile2 userProfile2 = UserInfoManager.getSingleton().findUser(userId);
                    FollowRequest request = new FollowRequest();
                    if (userProfile2 != null) {
                        request.uid = userProfile2.getUId();
                        request.nickName = userProfile2.getNickName();
                        request.headerUrl = userProfile2.getHeadImg();
                    } else {
                        request.uid = userId;
                    }
                    FriendManager.getSingleton().follow(request);
                }
                break;
        }
    }

    private void refreshUserInfo() {
        // With no cached profile the header views keep their old content, isFollowed stays false
        // and the follow button is shown.
        boolean isFollowed = false;
        UserProfile2 userProfile = UserInfoManager.getSingleton().getUserInfo(userId);
        if (userProfile != null) {
            isFollowed = userProfile.isFavorite();
            ImageLoader.getInstance().loadImage(bigUserHead, userProfile.getHeadImg());
            tvNickname.setText(userProfile.getNickName());
            if (userProfile.isHumanAuthed()) {
                Drawable humanChecked = ContextCompat.getDrawable(MeowApp.getAppContext(), R.drawable.icon_auth);
                // setCompoundDrawables draws nothing without bounds, so they are set from the
                // drawable's intrinsic size first.
                humanChecked.setBounds(0, 0, humanChecked.getIntrinsicWidth(), humanChecked.getIntrinsicHeight());
                tvNickname.setCompoundDrawables(null, null, humanChecked, null);
            } else {
                tvNickname.setCompoundDrawables(null, null, null, null);
            }
            // Concatenating with "" hands setText a string, so the number is never read as a
            // resource id.
            tvAge.setText("" + userProfile.getAge());
            // An empty signature shows one of two placeholders, chosen by isIdentityChecked.
            if (StringUtils.isEmpty(userProfile.getSignature())) {
                if (userProfile.isIdentityChecked()) {
                    tvDesc.setText(getString(R.string.signature_empty));
                } else {
                    tvDesc.setText(R.string.unhost_signature_empty);
                }
            } else {
                tvDesc.setText(userProfile.getSignature());
            }
            int resId = userProfile.getFlagResId();
            ImageLoader.getInstance().loadImage(ivCountry, resId);
            tvFollowingNum.setText("" + userProfile.getFollowCount());
            tvFollowerNum.setText("" + userProfile.getFansCount());
            // Price and unit are joined with no separator.
            tv_price.setText(userProfile.getPrice()+userProfile.getPriceUnit());
            setRegion(userProfile.getShowStatus());
        }
        if (AppConfigManager.isCountryVisible()) {
            ivCountry.setVisibility(View.VISIBLE);
        } else {
            ivCountry.setVisibility(View.GONE);
        }
        // Visibility follows the profile's isFavorite, while the button's look is set separately
        // by updateFollowButton from FriendManager.
        if (isFollowed) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
        }
        refreshViews();
    }

    /**
     * Switches tvFollow between the followed look (plain text, no icon) and the follow look (bold
     * text with an icon).
     */
    private void updateFollowButton(boolean relation) {
        if (relation) {
            tvFollow.setText(ResourceUtils.getString(R.string.followed));
            tvFollow.setTextColor(ResourceUtils.getColor(R.color.font_color_5));
            tvFollow.setCompoundDrawables(null, null, null, null);
            tvFollow.setBackgroundResource(R.drawable.bg_corner_followed_bg);
            tvFollow.getPaint().setFakeBoldText(false);
            tvFollow.setTypeface(Typeface.DEFAULT);
        } else {
            tvFollow.setText(ResourceUtils.getString(R.string.follow));
            tvFollow.setTextColor(ResourceUtils.getColor(R.color.font_color_0));
            Drawable follow = getResources().getDrawable(R.drawable.icon_follow_n);
            // Bounds use the drawable's minimum size, which setCompoundDrawables needs in order to
            // draw it.
            follow.setBounds(0, 0, follow.getMinimumWidth(), follow.getMinimumHeight());
            tvFollow.setCompoundDrawables(follow, null, null, null);
            tvFollow.setBackgroundResource(R.drawable.bg_corner_follow_bg);
            tvFollow.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Subscribe
    public void onRecvVideoList(StatusManager.VideoListEvent event) {
        if (event.getType() == 178) {
            ArrayList<PrivateVideo> videos = StatusManager.getSingleton().getVideoList(userId, event.videoType, "1");
            if (event.videoType.equals("1")) {
                if (videoType.equals(event.videoType)) {
                    gridPrivateVideo.setVisibility(View.VISIBLE);
                    gridVideo.setVisibility(View.GONE);
                }
                fillVideoGrid(gridPrivateVideo, videos, true);
            } else if (event.videoType.equals("2")) {
                if (videoType.equals(event.videoType)) {
                    gridPrivateVideo.setVisibility(View.GONE);
                    gridVideo.setVisibility(View.VISIBLE);
                }
                fillVideoGrid(gridVideo, videos, false);
            }
        }
    }

    private void refreshVideoList() {
        // Rebuilds only the selected tab's grid; the other keeps its last contents.
        ArrayList<PrivateVideo> videos = StatusManager.getSingleton().getVideoList(userId, videoType, "1");
        if (videoType.equals("1")) {
            fillVideoGrid(gridPrivateVideo, videos, true);
        } else if (videoType.equals("2")) {
            fillVideoGrid(gridVideo, videos, false);
        }
    }

    @Subscribe
    public void onForbiddenUser(ForbiddenUserManager.ForbiddenUserEvent event) {
        if (ForbiddenUserManager.getSingleton().isForbidden(userId)) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVGRecvListMgrEvent(VideoGameListManager.ListMgrEvent event) {
        // Acts only on type 151 events whose uid matches this profile.
        if (null != event && event.getType() == 151) {
            if (null != userId
                    && null != event
                    && null != event.uid && event.uid.equals(userId)) {
                refreshViews();
            }
        }
    }

    private void refreshViews() {

    }

    protected void setRegion(String region) {

    }
}
