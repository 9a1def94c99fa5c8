/*
 * Resets a password through a phone number, a verification code and a new password entered twice.
 * The country code starts as AccountManager's default and is replaced by the code chosen on the
 * country picker, which comes back through onActivityResult. A send tap sets codeSent and asks
 * AccountManager to send a code. Each TickEvent that arrives while codeSent is set redraws the
 * send button as a countdown, until it reaches zero. Confirm checks the fields and calls
 * resetPassword. An AuthResultEvent with action 5 and result 0 closes the screen.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.chatoo.im.R;
import com.brarano.app.manager.AccountManager;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

public class FindPasswordActivity extends BaseActivity {

    EditText etModifyMobileNumber;
    TextView tvCountryCode;
    EditText etModifyMobileNumberVerifyCode;
    Button btnVerifyCode;
    EditText etNewPassword;
    ImageButton btnPasswordShow;
    EditText etRepeatPassword;
    ImageButton btnRepeatPasswordShow;
    TextView btnEmailFindPwd;

    /**
     * Each flag starts false, meaning the text is masked, and is flipped on every tap of its eye
     * button.
     */
    private boolean passwordVisible = false;
    private boolean repeatPasswordVisible = false;
    /**
     * Set on every send tap and cleared by updateCountdown at zero or below; tick events are
     * ignored while it is false.
     */
    private boolean codeSent = false;
    private int countdown = 60;
    private String countryCode = "86";
    private String phoneNumber;

    /**
     * A positive value disables the button and shows the number, so 42 shows "42". A value of zero
     * or below re-enables it, restores the send label and clears codeSent, which stops further
     * ticks from changing it.
     */
    private void updateCountdown(int seconds) {
        if (seconds > 0) {
            btnVerifyCode.setEnabled(false);
            btnVerifyCode.setText("" + seconds);
            return;
        }
        codeSent = false;
        btnVerifyCode.setEnabled(true);
        btnVerifyCode.setText(R.string.send);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default code replaces the field's initial value before the label is drawn with a
        // leading "+".
        countryCode = AccountManager.getInstance().getDefaultCountryCode(this);
        tvCountryCode.setText("+"+countryCode);
    }

    @Subscribe
    public void onLogicCallBack(AccountManager.AuthResultEvent recvAuthEvent) {
        // Only action 5 is handled, and only result 0 closes the screen; for other result codes
        // the screen stays open.
        switch (recvAuthEvent.getAction()) {
            case 5:
                if (recvAuthEvent.getResultCode() == 0) {
                    finish();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Subscribe
    public void onRecvTick(AccountManager.TickEvent recvTickEvent) {
        if (codeSent) {
            this.countdown = recvTickEvent.getCountdown();
            updateCountdown(this.countdown);
            // After the button is re-enabled, a negative tick resets the stored countdown to 60
            // for the next send.
            if (this.countdown < 0) {
                countdown = 60;
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnEmailFindPwd:
                Navigator.startEmailFindPassword();
                finish();
                return;
            case R.id.btnRepeatPasswordShow:
                // The flag, the icon and the input type change together, so the icon always
                // matches whether the text is masked.
                this.repeatPasswordVisible = !this.repeatPasswordVisible;
                if (this.repeatPasswordVisible) {
                    this.btnRepeatPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_s);
                    this.etRepeatPassword.setInputType(145);
                    return;
                }
                this.btnRepeatPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_n);
                this.etRepeatPassword.setInputType(129);
                return;
            default:
                return;
        }
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setVerifyCode(String verifyCode) {
    }

    public void setPassword(String password) {
    }

    /**
     * The choice comes back through onActivityResult, which updates the label and countryCode.
     */
    public void tvCountryCodeOnClick() {
        Navigator.startCountryCode();
    }

    public void btnVerifyCodeOnClick() {
        // codeSent is set before the phone check, so an empty number still lets ticks drive the
        // countdown.
        codeSent = true;
        String phone = etModifyMobileNumber.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(R.string.phone_number_error);
        } else {
            AccountManager.getInstance().sendVerifyCode(countryCode, phone, AccountManager.VERIFY_TYPE_FIND_PASSWORD);
        }
    }

    public void btnPasswordShowOnClick() {
        // XOR with true flips the flag, the same as negating it.
        passwordVisible ^= true;
        if (passwordVisible) {
            btnPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_s);
            etNewPassword.setInputType(145);
            return;
        }
        btnPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_n);
        etNewPassword.setInputType(129);
    }

    public void btnComfireOnClick() {
        String phone = etModifyMobileNumber.getText().toString();
        String password = etNewPassword.getText().toString();
        String confirmPassword = etRepeatPassword.getText().toString();
        String code = etModifyMobileNumberVerifyCode.getText().toString();
        // Checks run in order and stop at the first failure: phone, then code, then a password of
        // at least 6 characters, then a match. For example, "abc12" fails on length even when both
        // entries are equal.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(R.string.phone_number_error);
        } else if (StringUtils.isEmpty(code)) {
            ToastUtils.showToast(R.string.verify_code_error);
        } else if (StringUtils.isEmpty(password) || password.length() < 6) {
            ToastUtils.showToast(R.string.password_error);
        } else if (password.equals(confirmPassword)) {
            // The code field is read again here; it holds the same text as code, which was checked
            // just above.
            AccountManager.getInstance().resetPassword(countryCode,phone, etModifyMobileNumberVerifyCode.getText().toString(), password);
        } else {
            ToastUtils.showToast(R.string.passwords_do_mot_match);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Navigator starts CountryCodeActivity with REQUEST_COUNTRY_CODE, and "code"
        // is the key that activity puts in its result. data must be non-null with extras whenever
        // RESULT_OK arrives here.
        if (resultCode == RESULT_OK && requestCode == Navigator.REQUEST_COUNTRY_CODE) {
            String selectedCode = data.getExtras().getString("code");
            if (selectedCode != null) {
                tvCountryCode.setText("+" + selectedCode);
            }
            setCountryCode(selectedCode);
        }
    }

    public void onBack() {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
