/*
 * Runs a random-match screen: onCreate marks the shared VideoGameManager busy, starts a looping
 * frame animation and asks the manager to start a match of the current MatchTypeManager type.
 * Results arrive as EventBus events. A ResultEvent of type 184 carries the matched profile, which
 * is shown either as a static card or with a muted looping video before the match is confirmed;
 * with no profile or a plain failure, a countdown resets the screen and matches again. Type 204
 * sets the maximum of the connecting progress bars, and TimerEvent kind 6 fills them, then cancels
 * and restarts the match once the time runs out. matchedUserId is the state shared across these
 * paths: it is set when a user is shown, cancelMatch reads it, and the purchase reports send it.
 */
package com.brarano.app.ui.videogame;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chatoo.im.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.brarano.app.core.MeowApp;
import com.brarano.app.data.ActivityResultManager;
import com.brarano.app.protocol.call.CallMessages;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.MatchTypeManager;
import com.brarano.app.logic.videogame.UserInfoManager;
import com.brarano.app.logic.videogame.VideoGameEventTracker;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.ProductItem;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.ui.Navigator;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.card.CardFragment;
import com.brarano.app.ui.dialog.ProgressDialog;
import com.brarano.app.ui.event.GooglePayEvent;
import com.brarano.app.ui.event.PurchaseDialogEvent;
import com.brarano.app.ui.video.purchase.MatchActionListener;
import com.brarano.app.ui.video.purchase.MatchOtherFragment;
import com.brarano.app.ui.video.purchase.VipPurchaseFragment;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.util.anim.AnimationLoader;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives match results through its EventBus subscriber methods and rematch requests through
 * MatchActionListener.onRematch. The unmodified view fields are assigned from
 * RandomMatchActivity_ViewBinding in the same package, so they cannot become private.
 */
public class RandomMatchActivity extends BaseActivity implements MatchActionListener {

    ImageView ivMatchAnim;
    /**
     * Looping match animation, set to null in onDestroy after it is stopped.
     */
    AnimationLoader.AnimationController matchAnimation;
    TextView tv_tips;
    LinearLayout llBack;
    ImageView btnBack;
    FrameLayout cardContent;
    FrameLayout flVip;
    RelativeLayout layoutMatchUserWithVideo;
    LinearLayout connecting_layout_with_video;
    ProgressBar call_progress_with_video;
    PlayerView videoView;
    TextView tv_name_age;
    TextView tv_age_with_video;
    ImageView ivFlag_with_video;
    RelativeLayout layoutMatchUser;
    ImageView ivHeader;
    TextView tvNickname;
    ImageView ivCountry;
    TextView tvAge;
    LinearLayout connecting_layout;
    ProgressBar call_progress;

    ProgressDialog loadingDialog;

    /**
     * Created on the first playVideo call and released and set to null in onDestroy. pausePlayer
     * and resumePlayer do nothing while it is null.
     */
    private SimpleExoPlayer player;
    private VipPurchaseFragment vipFragment;
    /**
     * Built once by showCardContent and reused. hideCardContent drops it, so the next show creates
     * a fresh fragment.
     */
    private CardFragment cardFragment;

    /**
     * Holds at most one retry countdown, because startCountDown cancels the previous one before
     * creating another.
     */
    private CountDownTimer waitTimer;
    CountDownTimer vipTimer;
    /**
     * Made without a Looper while the activity is constructed, so it posts to the main thread. The
     * delayed rematches run here, and onDestroy clears them.
     */
    private final Handler handler = new Handler();

    /**
     * Set by showMatchedUser or showVideoMatchedUser and cleared by resetMatch. cancelMatch only
     * cancels the game with this user when it is non-empty.
     */
    private String matchedUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.random_match_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with setIdle(true) at the end of onDestroy, so the manager counts as busy for the
        // whole life of the screen.
        VideoGameManager.getSingleton().setIdle(false);
        // layoutMatchUser must already be bound here, because this dereferences it without a null
        // check.
        hideMatchUser();
        initMatchAnimation();
        // 开始进入匹配过程
        MeowApp.getInstance().checkConnection();
        resetMatch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != matchAnimation) {
            matchAnimation.stop();
        }
        matchAnimation = null;
        // cancelMatch runs before release because it still reads the current call info and
        // matchedUserId to cancel the game.
        stopSearch();
        cancelMatch();
        release();
        if (null != waitTimer) {
            waitTimer.cancel();
            waitTimer = null;
        }
        // A rematch still waiting to start would otherwise run on the destroyed screen.
        handler.removeCallbacksAndMessages(null);
        // Clears the matching flag a second time because cancelMatch may have returned early. The
        // screen then hands the manager back as idle.
        VideoGameManager.getSingleton().setMatching(false);
        VideoGameManager.getSingleton().setIdle(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the preview video pauses in the background. The match itself keeps going.
        pausePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlayer();
        // Matching restarts on return only when the connection check returns true.
        if (MeowApp.getInstance().checkConnection()) {
            resetMatch();
        }
    }


    private void initMatchAnimation() {
        // One frame every 40 ms gives 25 frames per second from R.array.anim_random_match, looped
        // until onDestroy stops it.
        AnimationLoader.AnimationBuilder builder = AnimationLoader.with(MeowApp.getAppContext()).newBuilder();
        builder.setFrameInterval(40);
        builder.setFrames(R.array.anim_random_match);
        builder.setTarget(ivMatchAnim);
        builder.setLoop(true);
        matchAnimation = builder.build();
        matchAnimation.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For a pay result the registered result handler gets it first. super runs only
        // when that handler exists and returns true, so with no handler super is never called.
        if (requestCode == ActivityResultManager.REQUEST_CODE) {
            if (null != ActivityResultManager.getSingleton().getPayHandler() && ActivityResultManager.getSingleton().getPayHandler().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getThemeType() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        // The system back key and the on-screen back area both go through exitMatch, so the game
        // is always left before the screen closes.
        exitMatch();
    }

    public void onBackClicked() {
        exitMatch();
    }

    private void exitMatch() {
        // The dialog is dismissed first, then the match is cancelled, which also leaves the game,
        // and only then does the activity finish.
        dismissDialog();
        cancelMatch();
        finish();
    }

    public void onCardContentClicked() {
        // Tapping the card overlay closes both the overlay and the whole screen, and records that
        // the coins popup was cancelled.
        hideCardContent();
        finish();
        VideoGameEventTracker.getInstance().reportCancelCoinsPop();
    }

    /**
     * Runs when the retry countdown finishes. It hides both match layouts, shows the tips text,
     * pauses any preview video and requests a new match.
     */
    private void resetMatchUi() {
        layoutMatchUser.setVisibility(View.GONE);
        layoutMatchUserWithVideo.setVisibility(View.GONE);
        tv_tips.setVisibility(View.VISIBLE);
        pausePlayer();
        resetMatch();
    }

    private void resetMatch() {
        // While the manager is busy this returns at once and leaves matchedUserId and the layouts
        // untouched.
        if (VideoGameManager.getSingleton().isBusy()) {
            return;
        }
        setMatchedUserId(null);
        // A call left over from the last match has its timers cancelled and is reset before the
        // new match starts.
        if (VideoGameManager.getSingleton().getCurrentCallInfo() != null) {
            VideoGameManager.getSingleton().cancelTimers();
            VideoGameManager.getSingleton().resetCall();
        }
        VideoGameManager.getSingleton().startMatch(MatchTypeManager.getInstance().getMatchType());
        // The null checks let this run even when the views are not bound.
        if (layoutMatchUser != null) {
            layoutMatchUser.setVisibility(View.GONE);
        }
        if (layoutMatchUserWithVideo != null) {
            layoutMatchUserWithVideo.setVisibility(View.GONE);
        }
    }

    private void cancelMatch() {
        stopSearch();
        String gameId = null;
        CallMessages.CallInfo callInfo = VideoGameManager.getSingleton().getCurrentCallInfo();
        // The game is cancelled with CANCEL_TYPE_EXIT only when both a current call and a matched
        // user id exist. Otherwise gameId stays null and leaveGame still runs with null.
        if (null != callInfo && !StringUtils.isEmpty(getMatchedUserId())) {
            VideoGameManager.getSingleton().cancelGame(getMatchedUserId(), callInfo.getGameId(), VideoGameManager.CANCEL_TYPE_EXIT);
            gameId = callInfo.getGameId();
        }
        VideoGameManager.getSingleton().setMatching(false);
        VideoGameManager.getSingleton().leaveGame(gameId);
        pausePlayer();
    }

    private void startCountDown(int timeInSeconds) {
        // Seconds become milliseconds with one tick per second, e.g. 3 gives 3000 ms. Ticks are
        // ignored; only onFinish acts. A countdown still running is replaced.
        if (null != waitTimer) {
            waitTimer.cancel();
        }
        waitTimer = new CountDownTimer(timeInSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                resetMatchUi();
            }
        }.start();
    }

    private int getWaitSeconds() {
        // Match types 0 and 1 wait 3 seconds before retrying, and every other type waits 5. For
        // example, type 2 gives 5.
        int matchType = MatchTypeManager.getInstance().getMatchType();
        if (matchType == 0 || matchType == 1) {
            return 3;
        } else {
            return 5;
        }
    }

    private void prepareConnecting(String gameId) {
    }

    private void dismissDialog() {
        // The dialog is hidden rather than dismissed, and the reference is dropped whether or not
        // it was showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.hide();
        }
        loadingDialog = null;
    }

    public String getMatchedUserId() {
        return matchedUserId;
    }

    private void hideMatchUser() {
        layoutMatchUser.setVisibility(View.GONE);
    }

    private void showMatchedUser(UserProfile2 user, boolean playVideo) {
        // A null user returns before matchedUserId changes, so the previous id stays.
        if (user == null) {
            return;
        }
        setMatchedUserId(user.getUId());
        layoutMatchUser.setVisibility(View.VISIBLE);
        layoutMatchUserWithVideo.setVisibility(View.GONE);
        ImageLoader.getInstance().loadImage(ivHeader, user.getHeadImg());
        tvNickname.setText(user.getNickName());
        int flagResId = user.getFlagResId();
        ImageLoader.getInstance().loadImage(ivCountry, flagResId);
        tvAge.setText(user.getAge() + "");
        // Gender 0 gets the female background and 1 the male one. Any other value keeps the
        // background tvAge already had.
        if (user.getGender() == 0) {
            tvAge.setBackgroundResource(R.drawable.profile_gender_female_bg);
        } else if (user.getGender() == 1) {
            tvAge.setBackgroundResource(R.drawable.profile_gender_male_bg);
        }
        connecting_layout.setVisibility(View.VISIBLE);
    }

    private void hideVipFragment() {
        // Returns when the VIP container is not visible, so the fragment is only removed while it
        // is on screen.
        if (flVip.getVisibility() != View.VISIBLE) {
            return;
        }
        FragmentUtils.removeFragment(getSupportFragmentManager(), vipFragment);
        flVip.setVisibility(View.GONE);
    }

    private void hideCardContent() {
        // Does nothing when the card is not showing. Otherwise it removes the fragment, hides the
        // container and drops cardFragment.
        if (cardContent.getVisibility() != View.VISIBLE) {
            return;
        }
        FragmentUtils.removeFragment(getSupportFragmentManager(), cardFragment);
        cardContent.setVisibility(View.GONE);
        cardFragment = null;
    }

    private void showCardContent() {
        if (cardFragment == null) {
            // The "5" passed here is the same value the purchase reports pass to toSceneName.
            cardFragment = CardFragment.newInstance(MeowApp.getApp().getUid(), "5");
        }
        // R.id.card_content is the same view that is bound to cardContent and made clickable, so
        // the fragment sits inside the tap-to-close area.
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.card_content, cardFragment);
        cardContent.setVisibility(View.VISIBLE);
        VideoGameEventTracker.getInstance().reportShowCoinsPop();
    }

    private void playVideo(String url) {
        // The first call builds the player, attaches it to videoView with no controls, loops the
        // whole playlist and mutes it. Later calls reuse it and only swap the media item.
        if (null == player) {
            player = new SimpleExoPlayer.Builder(this).build();
            videoView.setPlayer(player);
            videoView.setUseController(false);
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            player.setVolume(0f);
        }
        MediaItem mediaItem = MediaItem.fromUri(url);
        player.setMediaItem(mediaItem);
        // prepare followed by setPlayWhenReady(true) starts playback as soon as the item has
        // buffered.
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public void pausePlayer() {
        if (null != player) {
            player.setPlayWhenReady(false);
        }
    }

    public void resumePlayer() {
        if (null != player) {
            player.setPlayWhenReady(true);
        }
    }

    public void release() {
        releasePlayer();
    }

    private void releasePlayer() {
        if (null != player) {
            player.release();
            player = null;
        }
    }

    private void showVideoMatchedUser(UserProfile2 user) {
        if (user == null) {
            return;
        }
        setMatchedUserId(user.getUId());
        // The video variant hides the static layout, so only one of the two match layouts is
        // visible at a time.
        layoutMatchUserWithVideo.setVisibility(View.VISIBLE);
        layoutMatchUser.setVisibility(View.GONE);

        tv_name_age.setText(user.getNickName());
        tv_age_with_video.setText(user.getAge() + "");

        // Uses the same gender-to-background rule as showMatchedUser, applied to
        // tv_age_with_video.
        if (user.getGender() == 0) {
            tv_age_with_video.setBackgroundResource(R.drawable.profile_gender_female_bg);
        } else if (user.getGender() == 1) {
            tv_age_with_video.setBackgroundResource(R.drawable.profile_gender_male_bg);
        }
        int flagResId = user.getFlagResId();
        ImageLoader.getInstance().loadImage(ivFlag_with_video, flagResId);
        connecting_layout_with_video.setVisibility(View.VISIBLE);
        playUserVideo(user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(VideoGameManager.TimerEvent event) {
        // Every TimerEvent reaches both this method and updateTimer, because both subscribe to the
        // same event type.
        if (event == null) {
            return;
        }
        Log.e("TimerEvent", "onTimerEvent type=" + event.getKind() + ",time=" + event.getValue());
        // Only kind 2 acts here, passing the inverse of the manager's matching flag.
        if (event.getKind() == 2) {
            boolean isMatch = VideoGameManager.getSingleton().isMatching();
            setMatchState(!isMatch);
        }
    }

    @Subscribe
    public void onRecvVideoGame(VideoGameManager.ResultEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case 86:
                // Reacts only while this activity is the current one and the error code is not
                // "110107", and then only when the manager is not connecting.
                if (Navigator.getInstance().isCurrentActivity(this) && (event.getErrorCode() == null || !"110107".equals(event.getErrorCode()))) {
                    if (!VideoGameManager.getSingleton().isConnecting()) {
                        stopSearch();
                        dismissDialog();
                    }
                }
                break;
            case 101:
                break;
            case 180:
                // A result of 0 opens the "chat" destination with argument 2.
                if (event.getResult() == 0) {
                    Navigator.open("chat", 2);
                }
                break;
            case 183:
                event.getResult();
                break;
            case 204:
                // On success, a wait time of 0 falls back to DEFAULT_WAIT_TIME. Both bars get that
                // maximum and restart at 0, and updateTimer then fills them. With a wait time of
                // 15, the bars run from 0 to 15.
                if (event.getResult() == 0 && event.getData() != null && event.getData() instanceof CallMessages.CallInfo) {
                    CallMessages.CallInfo callInfo = (CallMessages.CallInfo) event.getData();
                    prepareConnecting(callInfo.getGameId());
                    int timeout = callInfo.getWaitTime();
                    if (timeout == 0) {
                        timeout = VideoGameManager.DEFAULT_WAIT_TIME;
                    }
                    connecting_layout_with_video.setVisibility(View.VISIBLE);
                    connecting_layout.setVisibility(View.VISIBLE);
                    call_progress_with_video.setMax(timeout);
                    call_progress_with_video.setProgress(0);
                    call_progress.setMax(timeout);
                    call_progress.setProgress(0);
                } else {
                    // Error "200107" refreshes the user info and shows the card overlay. Every
                    // failure of this type also hides both match layouts and pauses the video.
                    if ("200107".equals(event.getErrorCode())) {
                        UserInfoManager.getSingleton().refreshUserInfo();
                        showCardContent();
                    }
                    layoutMatchUser.setVisibility(View.GONE);
                    layoutMatchUserWithVideo.setVisibility(View.GONE);
                    pausePlayer();
                }
                break;
            case 184:
                if (event.getResult() == 0 && event.getData() != null && event.getData() instanceof CallMessages.CallInfo) {
                    CallMessages.CallInfo callInfo = (CallMessages.CallInfo) event.getData();
                    UserProfile2 profile = callInfo.getUserInfo();
                    // isAttach 1 and 2 both open the match dialog instead of showing the user
                    // inline. The wait time falls back to 20 when it is not positive.
                    if (callInfo.getIsAttach() == 1) {
                        showMatchOtherDialog(profile, callInfo.getMatchWaitTime() > 0 ? callInfo.getMatchWaitTime() : 20);
                    } else if (callInfo.getIsAttach() == 2) {
                        showMatchOtherDialog(profile, callInfo.getMatchWaitTime() > 0 ? callInfo.getMatchWaitTime() : 20);
                    } else {
                        if (profile != null) {
                            // An empty video URL selects the static card. Any other URL selects
                            // the video layout and starts playback.
                            if (StringUtils.isEmpty(profile.getVideoUrl())) {
                                showMatchedUser(profile, true);
                            } else {
                                showVideoMatchedUser(profile);
                            }
                            // Must follow the show call above, because that call sets the
                            // matchedUserId sent here.
                            VideoGameManager.getSingleton().confirmMatch(getMatchedUserId(), MatchTypeManager.getInstance().getMatchType());
                        } else {
                            // With no profile, the retry waits matchWaitTime seconds when it is
                            // positive, and getWaitSeconds otherwise. For example, match type 1
                            // and a wait time of 0 give 3 seconds, after which resetMatchUi runs.
                            startCountDown(callInfo.getMatchWaitTime() > 0 ? callInfo.getMatchWaitTime() : getWaitSeconds());
                        }
                    }
                } else {
                    // Error "200107" shows the card overlay and schedules no retry. Every other
                    // failure retries after getWaitSeconds.
                    if ("200107".equals(event.getErrorCode())) {
                        UserInfoManager.getSingleton().refreshUserInfo();
                        showCardContent();
                    } else {
                        startCountDown(getWaitSeconds());
                    }
                }
                break;
        }
    }

    private MatchOtherFragment matchOtherFragment;

    private void showMatchOtherDialog(UserProfile2 profile, int matchWaitTime) {
        // A new fragment is created on each call. It gets the profile as the serializable "user"
        // argument and is shown with the tag "matchother".
        matchOtherFragment = new MatchOtherFragment();
        matchOtherFragment.setStyle(MatchOtherFragment.STYLE_NO_TITLE, R.style.MatchDialog);
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", profile);
        matchOtherFragment.setArguments(bundle);
        matchOtherFragment.show(getSupportFragmentManager(), "matchother");

    }


    public void playUserVideo(UserProfile2 profile) {
        // A null profile or an empty URL leaves the player untouched.
        if (null != profile && !StringUtils.isEmpty(profile.getVideoUrl())) {
            playVideo(profile.getVideoUrl());
        }
    }

    private void stopSearch() {
    }

    private void setMatchState(boolean b) {
    }

    public void setMatchedUserId(String matchedUserId) {
        this.matchedUserId = matchedUserId;
    }


    @Subscribe
    public void onVipDialogEvent(PurchaseDialogEvent event) {
        // ACTION_SHOW_CARD cancels any VIP countdown and shows the card. ACTION_QUIT cancels the
        // match and closes the screen. Other actions are ignored.
        if (event.action == PurchaseDialogEvent.ACTION_SHOW_CARD) {
            if (null != vipTimer) {
                vipTimer.cancel();
            }
            showCardContent();
        } else if (event.action == PurchaseDialogEvent.ACTION_QUIT) {
            cancelMatch();
            finish();
        }
    }

    @Subscribe
    public void onRecvGooglePayResult(GooglePayEvent result) {
        // Only payments whose source is "MATCH" are handled here. All others are left to other
        // subscribers.
        if (!"MATCH".equals(result.source)) {
            return;
        }
        ProductItem product = ActivityResultManager.getSingleton().getCurrentProduct();
        if (result.success) {
            // A product with days takes the VIP path, which closes the VIP panel and keeps the
            // screen open. A product without days, or a null product, takes the card path, which
            // closes the card and finishes the activity.
            if (null != product && product.hasDays()) {
                hideVipFragment();
                VideoGameEventTracker.getInstance().reportBuyVipSuccess(getMatchedUserId(), VideoGameEventTracker.toSceneName("5"), null != product ? product.getIosId() : null, null != product ? product.getAmount() : null, result.purchase, product);
            } else {
                hideCardContent();
                VideoGameEventTracker.getInstance().reportBuyCardSuccess(getMatchedUserId(), VideoGameEventTracker.toSceneName("5"), null != product ? product.getIosId() : null, null != product ? product.getAmount() : null, result.purchase, product);
                finish();
            }
        } else {
            // Failures are only reported, split by the same VIP-or-card rule, and the UI does not
            // change.
            if (null != product && product.hasDays()) {
                VideoGameEventTracker.getInstance().reportBuyVipFailed(getMatchedUserId(), VideoGameEventTracker.toSceneName("5"), null != product ? product.getIosId() : null, null != product ? product.getAmount() : null);
            } else {
                VideoGameEventTracker.getInstance().reportBuyCardFailed(getMatchedUserId(), VideoGameEventTracker.toSceneName("5"), null != product ? product.getIosId() : null, null != product ? product.getAmount() : null);
            }
        }
    }


    @Override
    public void onRematch() {
        // The current match is cancelled at once, and the new one starts 3000 ms later on the
        // handler. onDestroy removes that post if the screen closes first.
        hideVipFragment();
        cancelMatch();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetMatch();
            }
        }, 3000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTimer(VideoGameManager.TimerEvent event) {
        if (event == null) {
            return;
        }
        // Only kind 6 is handled. Negative kinds and all other kinds are ignored.
        if (event.getKind() >= 0) {
            switch (event.getKind()) {
                case 6:
                    // A value of zero or less means the wait is over. The matched user's nickname
                    // is shown in a toast when that user is known, and the match is cancelled and
                    // restarted after 2000 ms.
                    if (event.getValue() <= 0) {
                        UserProfile2 matchedUser = VideoGameManager.getSingleton().getMatchedUser();
                        if (null != matchedUser) {
                            ToastUtils.showToast(StringUtils.format(getString(R.string.matched_user_leaved), new Object[]{matchedUser.getNickName()}));
                        }
                        cancelMatch();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                resetMatch();
                            }
                        }, 2000);
                    } else {
                        // Progress counts elapsed time against the bars' maximum, e.g. with a
                        // wait time of 15 and 5 remaining both bars show 10.
                        int time = call_progress.getMax() - event.getValue();
                        call_progress_with_video.setProgress(time);
                        call_progress.setProgress(time);
                        System.out.println("count down time=" + event.getValue());
                    }
                    break;
            }
        }
    }
}
