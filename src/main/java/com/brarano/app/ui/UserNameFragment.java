/*
 * Runs the username step of sign-up: the user types a name, a text watcher enables Continue only
 * for a locally valid name, and Continue submits it through AccountManager while a loading view is
 * shown. The reply arrives as an AuthResultEvent; on success the name is handed to the host
 * SignUpActivity and a SignUpStepEvent is posted, while Back posts a SignUpBackEvent. Both events
 * carry the "position" argument set by newInstance. All view fields are filled by ButterKnife.bind
 * in onCreateView before any listener can fire.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chatoo.im.R;
import com.brarano.app.manager.AccountManager;
import com.brarano.app.manager.analytics.AnalyticsManager;
import com.brarano.app.util.NameValidator;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.SignUpBackEvent;
import com.brarano.app.ui.event.SignUpStepEvent;
import com.brarano.app.ui.widget.KeyboardLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserNameFragment extends BaseFragment {
    ImageButton btnBack;
    EditText etUsername;
    TextView tvErrorInfo;
    Button btnContinue;
    TextView tvTitleName;
    RelativeLayout lodingView;
    RelativeLayout termsView;
    TextView terms;
    TextView privacy;
    ScrollView scrollView;
    KeyboardLayout keyboardLayout;

    /**
     * Build the fragment through this factory: onClick and onLogicCallBack read "position" from
     * getArguments without checking for null.
     */
    public static UserNameFragment newInstance(int position) {
        UserNameFragment fragment = new UserNameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Dispatches by view id; ids other than the four handled cases do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                SignUpBackEvent backEvent = new SignUpBackEvent();
                backEvent.position = getArguments().getInt("position");
                EventBus.getDefault().post(backEvent);
                break;
            case R.id.btn_continue:

                AnalyticsManager.getInstance().logEvent(getActivity(), "注册用户名设置确认");
                // While the request is pending the loading view replaces the error and terms
                // views; onLogicCallBack hides it again for every AuthResultEvent.
                lodingView.setVisibility(View.VISIBLE);
                tvErrorInfo.setVisibility(View.GONE);
                termsView.setVisibility(View.GONE);
                AccountManager.getInstance().submitUserName(etUsername.getText().toString());
                break;
            // Terms and privacy each open a fixed page with ACTION_VIEW in whatever app handles
            // web links.
            case R.id.terms:
                Intent terms = new Intent();
                terms.setAction(Intent.ACTION_VIEW);
                terms.setData(Uri.parse("https://www.videoapp.example/Term.html"));
                startActivity(terms);
                break;
            case R.id.privacy:
                Intent privacy = new Intent();
                privacy.setAction(Intent.ACTION_VIEW);
                privacy.setData(Uri.parse("https://www.videoapp.example/Privacy.html"));
                startActivity(privacy);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_user_name, container, false);
        // Must come before the lines below, which use the injected fields.
        ButterKnife.bind(this, view);
        lodingView.setVisibility(View.GONE);
        termsView.setVisibility(View.VISIBLE);

        tvTitleName.setText(R.string.username);
        btnContinue.setText(R.string.signup_and_accecpt);
        // Continue starts disabled; only the text watcher enables it.
        btnContinue.setEnabled(false);
        etUsername.requestFocus();
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String nickname = etUsername.getText().toString();
                if (TextUtils.isEmpty(nickname)){
                    tvErrorInfo.setVisibility(View.GONE);
                    termsView.setVisibility(View.VISIBLE);
                    btnContinue.setEnabled(false);
                    return;
                }
                if (nickname.length() >= 4 && nickname.length() <= 15
                        && NameValidator.isValidName(nickname)) {
                    tvErrorInfo.setVisibility(View.GONE);
                    termsView.setVisibility(View.VISIBLE);
                    btnContinue.setEnabled(true);
                }else {
                    termsView.setVisibility(View.GONE);
                    tvErrorInfo.setVisibility(View.VISIBLE);
                    tvErrorInfo.setText(getResources().getString(R.string.nickname_not_right));
                    btnContinue.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // On either keyboard callback the scroll view jumps to its bottom, keeping the lower part
        // of the form in view above the keyboard.
        keyboardLayout.setOnkbdStateListener(new KeyboardLayout.OnKbdStateListener() {
            @Override
            public void onKbdStateChanged(int oldh, int h) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
            @Override
            public void onKbdStateChanged(int h) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        return view;
    }

    @Subscribe
    public void onLogicCallBack(AccountManager.AuthResultEvent event) {
        lodingView.setVisibility(View.GONE);
        if (event.getType() == 11) {
            if (event.getResult() == 0) {
                SignUpStepEvent stepEvent = new SignUpStepEvent();
                stepEvent.position = getArguments().getInt("position");
                ((SignUpActivity) getActivity()).setUserName(etUsername.getText().toString());
                EventBus.getDefault().post(stepEvent);
                tvErrorInfo.setText("");
            } else {
                tvErrorInfo.setText(event.errorMsg);
                tvErrorInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected boolean needsKeyboardAdjust() {
        return true;
    }

}
