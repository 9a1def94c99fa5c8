/*
 * Shows a bottom-anchored dialog that cannot be dismissed by back press or outside taps,
 * describing the matched user passed under the "user" argument. It either loops that user's video
 * muted or shows their head image when there is no video URL. onCreateView inflates the layout and
 * binds views through ButterKnife, then onViewCreated fills them via bindUserInfo, which may
 * lazily build one SimpleExoPlayer in startPlayback. onPause and onResume toggle playWhenReady on
 * that player, and onDestroyView releases it and clears the field. Both button handlers post a
 * PurchaseDialogEvent on the default EventBus and then dismiss.
 */
package com.brarano.app.ui.video.purchase;

import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.ButterKnife;

import com.chatoo.im.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.ui.event.PurchaseDialogEvent;

/**
 * 匹配到的对方用户信息弹框，可使用ExoPlayer播放对方的视频Url
 */
public class MatchOtherFragment extends AppCompatDialogFragment {
    /**
     * Assigned by MatchOtherFragment_ViewBinding during ButterKnife.bind, which is why they are
     * package-visible; they are null before onCreateView and after unbinding.
     */
    PlayerView videoView;
    TextView tv_name_age;
    TextView tv_age_with_video;
    ImageView ivFlag_with_video;
    ImageView iv_cover;

    /**
     * Created only in startPlayback and set back to null by releasePlayer; pause and resume check
     * for null because a profile without an accepted URL never creates it.
     */
    private SimpleExoPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.match_other_dialog, container, false);
        ButterKnife.bind(this, view);
        // With cancelable false, back press and outside taps do nothing, so only the two button
        // handlers close the dialog.
        setCancelable(false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing here rather than in onDestroy ties the player's lifetime to the view that
        // holds videoView, which it renders into.
        releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlayback();
    }

    private void startPlayback(String url) {
        if (player == null) {
            // Runs from onViewCreated, when the fragment is attached, so getActivity() supplies a
            // context; an existing player is reused and only its media item is swapped.
            player = new SimpleExoPlayer.Builder(getActivity()).build();
            videoView.setPlayer(player);
            videoView.setUseController(false);
            // REPEAT_MODE_ONE loops the single item endlessly, and volume 0 keeps it silent.
            player.setRepeatMode(SimpleExoPlayer.REPEAT_MODE_ONE);
            player.setVolume(0f);
        }
        // On a reused player, setMediaItem replaces the current item and prepare restarts loading
        // for the new URL.
        MediaItem mediaItem = MediaItem.fromUri(url);
        player.setMediaItem(mediaItem);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    public void onStart() {
        // The window is made full width and pinned to the bottom of the screen before
        // super.onStart shows the dialog.
        android.view.WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindUserInfo();
    }

    /**
     * If the arguments or the "user" profile are absent, nothing is bound and the layout defaults
     * stay. Gender 0 uses the female background and 1 the male one; any other value keeps the
     * layout's background.
     */
    private void bindUserInfo() {
        if (getArguments() != null) {
            UserProfile2 userProfile = (UserProfile2) getArguments().getSerializable("user");
            if (userProfile != null) {
                tv_name_age.setText(userProfile.getNickName());
                // Concatenating with "" turns the int into text, e.g. 25 becomes "25";
                // setText(int) would instead treat 25 as a string resource id.
                tv_age_with_video.setText(userProfile.getAge() + "");
                if (userProfile.getGender() == 0) {
                    tv_age_with_video.setBackgroundResource(R.drawable.profile_gender_female_bg);
                } else if (userProfile.getGender() == 1) {
                    tv_age_with_video.setBackgroundResource(R.drawable.profile_gender_male_bg);
                }

                int flagResId = userProfile.getFlagResId();
                ImageLoader.getInstance().loadImage(ivFlag_with_video, flagResId);

                // An empty URL shows the cover and head image. Otherwise the video view is made
                // visible even if playVideoUrl then rejects the URL, in which case no player is
                // created.
                if (StringUtils.isEmpty(userProfile.getVideoUrl())) {
                    iv_cover.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.GONE);
                    ImageLoader.getInstance().loadImage(iv_cover, userProfile.getHeadImg());
                } else {
                    iv_cover.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    playVideoUrl(userProfile.getVideoUrl());
                }
            }
        }
    }

    // 在 Fragment 中释放播放器资源
    public void releaseResources() {
        releasePlayer();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    // 暂停视频播放
    public void pausePlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    // 恢复视频播放
    public void resumePlayback() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public void playVideoUrl(String videoUrl) {
        if (!StringUtils.isEmpty(videoUrl) && videoUrl.contains("http")) {
            // 处理视频 URL，进行播放等操作
            startPlayback(videoUrl);
        }
    }

    /**
     * Wired to btn_accept by the binding. The event is posted before dismiss, and dismissing later
     * runs onDestroyView, which releases the player.
     */
    public void onBuyVipClicked() {
        org.greenrobot.eventbus.EventBus.getDefault()
                .post(new PurchaseDialogEvent(PurchaseDialogEvent.ACTION_SHOW_CARD));
        dismiss();
    }

    /**
     * Wired to btn_hangup; it posts ACTION_QUIT instead of ACTION_SHOW_CARD, with the same dismiss
     * path.
     */
    public void onCloseClicked() {
        org.greenrobot.eventbus.EventBus.getDefault()
                .post(new PurchaseDialogEvent(PurchaseDialogEvent.ACTION_QUIT));
        dismiss();
    }
}
