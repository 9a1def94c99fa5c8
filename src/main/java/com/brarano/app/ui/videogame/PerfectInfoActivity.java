/*
 * Reuses RegisterActivity's form as a profile-completion screen: the button reads confirm, the
 * title shows, and the rule row is hidden. Only gender, height, weight and keywords reach
 * UserInfoManager.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.view.View;

import com.chatoo.im.R;
import com.brarano.app.logic.videogame.UserInfoManager;

import org.greenrobot.eventbus.Subscribe;

public class PerfectInfoActivity extends RegisterActivity {
    @Override
    protected void saveProfile(String avatar, String nickname, String gender, String birthday, String height, String weight, String keywords) {
        UserInfoManager.getSingleton().updateProfile(gender, height, weight, keywords);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buttonOK.setText(R.string.confirm);

        tvTitle.setVisibility(View.VISIBLE);
        llRule.setVisibility(View.GONE);
    }

    @Subscribe
    public void onVGUserInfoMgrEvent(UserInfoManager.UserInfoEvent event) {
        // Closes only on a successful update, with result 0; a failure leaves the form open.
        if (event == null || event.getResult() != 0)
            return;

        finish();
    }

    @Override
    public void onBackPressed() {

    }
}
