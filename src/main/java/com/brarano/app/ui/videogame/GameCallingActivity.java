/*
 * Full-screen incoming game-invite screen driven by VideoGameManager. onCreate closes at once if
 * there is no inviter. Otherwise it lights the screen over the lock screen, looks up views by
 * hand, and binds caller info either right away, when a host notice is already held, or later from
 * a ResultEvent of type 81. Accepting sends acceptGameInvite, and a type-95 result then closes the
 * screen, opening the chat tab only when the result is 0. A type-2 CallEvent also closes it. Back
 * is swallowed, so only the buttons or these events end the screen.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chatoo.im.R;
import com.brarano.app.log.Logger;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.protocol.call.CallMessages;
import com.brarano.app.ui.Navigator;
import com.brarano.app.ui.base.BaseActivity;
import com.skyfishjy.library.RippleBackground;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameCallingActivity extends BaseActivity implements View.OnClickListener {
    RippleBackground rippleView;
    ImageView avatarView;

    ImageView acceptButton;

    TextView inviteDescView;
    TextView gameNameView;
    TextView gameDescView;
    TextView nameView;
    TextView levelView;
    TextView timerText;

    UserProfile2 inviter;

    private void bindCallerInfo() {
        // Re-reads the inviter each time, since the manager's value can change between calls.
        inviter = VideoGameManager.getSingleton().getInviter();
        if (inviter == null)
            return;

        // A blank head-image URL falls back to the default avatar instead of loading.
        if (!StringUtils.isBlank(inviter.getHeadImg())) {
            ImageLoader.getInstance().loadImage(avatarView, inviter.getHeadImg());
        } else {
            avatarView.setImageResource(R.drawable.ic_default_avatar);
        }

        rippleView.startRippleAnimation();
        nameView.setText(inviter.getNickName());
        // A level number of 5 shows as "lv5".
        levelView.setText("lv" + inviter.getLvNum());

        inviteDescView.setText(getString(R.string.who_invite_you_play_game, inviter.getNickName()));
        VideoGameManager.CallConfig config = VideoGameManager.getSingleton().getCallConfig();
        // Without a call config, the game name and description keep whatever the layout holds.
        if (config != null) {
            gameNameView.setText(config.getGameName());
            gameDescView.setText(config.getGameDesc());
        }
    }

    private void refreshView() {
        bindCallerInfo();
    }

    @Override
    public void onClick(View v) {
        // Views without an id are ignored, and so is any tap when the manager holds no call info.
        if (v == null || v.getId() == 0)
            return;
        CallMessages.CallInfo callInfo = VideoGameManager.getSingleton().getCallInfo();
        if (callInfo == null)
            return;

        inviter = VideoGameManager.getSingleton().getInviter();
        switch (v.getId()) {
            case R.id.ivBottomRightCalling:
                //接听
                if (inviter != null) {
                    Navigator.logEvent(this, "Host_Accepted");
                    // The accept button does nothing when the inviter is gone. The outcome is
                    // handled later in onVideoGameMgrEvent type 95, not here.
                    VideoGameManager.getSingleton().acceptGameInvite(inviter.getUId(), callInfo.getGameId(), "0");
                }
                break;
            case R.id.ivLeftCalling:
                // The left button only closes this screen; no call to the manager is made.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These flags wake the device and draw above the keyguard, so the invite shows even when
        // the phone is locked and idle.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        inviter = VideoGameManager.getSingleton().getInviter();
        if (inviter == null) {
            // Finishing before setContentView means no views are ever looked up; the null check in
            // onDestroy covers this case.
            finish();
            return;
        }

        setContentView(getLayoutId());

        ImageView ivBg = (ImageView) findViewById(R.id.ivBgCalling);
        ImageView ivLeft = (ImageView) findViewById(R.id.ivLeftCalling);
        inviteDescView = (TextView) findViewById(R.id.tvDescCalling);
        gameNameView = (TextView) findViewById(R.id.tvDescCalling1);
        gameDescView = (TextView) findViewById(R.id.tvDescCalling2);
        nameView = (TextView) findViewById(R.id.tvNameCalling);
        levelView = (TextView) findViewById(R.id.tvLevelCalling);
        avatarView = (ImageView) findViewById(R.id.ivHeaderCalling);
        findViewById(R.id.layoutBottonsCalling);

        acceptButton = (ImageView) findViewById(R.id.ivBottomRightCalling);
        rippleView = (RippleBackground) findViewById(R.id.rippleBackground);
        timerText = (TextView) findViewById(R.id.tvAcceptTimer);

        acceptButton.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        // If no host notice is held yet, it is requested and binding waits for the type-81
        // ResultEvent handler.
        if (VideoGameManager.getSingleton().getHostNotice() == null) {
            VideoGameManager.getSingleton().requestHostNotice();
        } else {
            VideoGameManager.getSingleton().getHostNotice();
            refreshView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rippleView != null) {
            rippleView.stopRippleAnimation();
        }
    }

    @Override
    public void onBackPressed() {
        //禁用返回
    }

    @Override
    protected boolean registerEventBus() {
        // Returns true for BaseActivity's hook; the @Subscribe methods below receive events only
        // while the activity is registered with the bus.
        return true;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameNoticeEvent(VideoGameManager.CallEvent event) {
        if (event == null)
            return;

        if (2 == event.getType()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoGameManager.ResultEvent resultEvent) {
        Logger.debug("onVideoGameMgrEvent");
        // Negative types are dropped before the switch; unmatched types fall through with no
        // effect.
        if (resultEvent == null || resultEvent.getType() < 0)
            return;
        int result = resultEvent.getResult();
        switch (resultEvent.getType()) {
            case 81:
                VideoGameManager.getSingleton().getHostNotice();
                refreshView();
                break;
            case 95:
                Logger.debug("result:" + result);
                if (result == 0) {
                    Navigator.openMainTab("chat");
                    finish();
                } else {
                    finish();
                }
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTimer(VideoGameManager.TimerEvent event) {
        // Only kind 2 updates the on-screen timer; the formatted text is built before the kind is
        // checked.
        if (event == null || event.getKind() < 0)
            return;

        String timerStr = DateUtils.formatDuration(event.getValue());
        switch (event.getKind()) {
            case 2:
                timerText.setText(timerStr);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_videogame_calling;
    }
}
