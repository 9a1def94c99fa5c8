/*
 * Hosts the sign-up name page and answers its bus events. A step event opens RegisterActivity with
 * the name stored by setUserName and closes this screen; a back event only closes it. setUserName
 * has to run before the step event, or the nickname extra is sent as null.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.os.Bundle;

import com.chatoo.im.R;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.event.SignUpBackEvent;
import com.brarano.app.ui.event.SignUpStepEvent;
import com.brarano.app.ui.videogame.RegisterActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * Sign-up: the user name page (UserNameFragment, position 0) creates the account; when its step
 * is done the profile form (RegisterActivity) takes over with the name. Back on the page leaves.
 */
public class SignUpActivity extends BaseActivity {
    private String userName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the page itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, UserNameFragment.newInstance(0)).commit();
        }
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Subscribe
    public void onSignUpStep(SignUpStepEvent event) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("nickname", userName);
        startActivity(intent);
        // Finished so that going back from the profile form does not return to the name page.
        finish();
    }

    @Subscribe
    public void onSignUpBack(SignUpBackEvent event) {
        finish();
    }
}
