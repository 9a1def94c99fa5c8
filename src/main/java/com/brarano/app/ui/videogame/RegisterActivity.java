/*
 * Collects the profile fields from the form, sends them to UserInfoManager.updateProfile, and
 * closes when a matching success event is posted. The views must be bound and the nickname extra
 * read by the end of super.onCreate, because onCreate uses both right after it.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chatoo.im.R;
import com.brarano.app.logic.videogame.UserInfoManager;
import com.brarano.app.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * The profile form of sign-up: nickname (the user name chosen before, in "nickname"), gender,
 * birthday, height, weight and keywords, saved on buttonOK; the screen closes once they are saved.
 */
public class RegisterActivity extends BaseActivity {
    EditText etNickname;
    RadioGroup rgGender;
    EditText etBirthday;
    EditText etHeight;
    EditText etWeight;
    EditText etKeywords;
    protected TextView tvTitle;
    protected LinearLayout llRule;
    protected Button buttonOK;

    /**
     * Null when the intent has no "nickname" extra, in which case the field is left empty.
     */
    private String nickname;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void getExtra() {
        nickname = getIntent().getStringExtra("nickname");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (nickname != null) {
            etNickname.setText(nickname);
        }
    }

    /**
     * Gender "1" is male and "2" female; none checked sends none.
     */
    void onOkClick() {
        int checked = rgGender.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when nothing is checked, which matches neither id and
        // so gives null.
        String gender = checked == R.id.rbMale ? "1" : checked == R.id.rbFemale ? "2" : null;
        // Empty text fields are sent as empty strings rather than null, and this form always
        // passes a null avatar.
        saveProfile(null, etNickname.getText().toString(), gender, etBirthday.getText().toString(),
                etHeight.getText().toString(), etWeight.getText().toString(), etKeywords.getText().toString());
    }

    /**
     * A subclass can override this to send the values elsewhere, while onOkClick still gathers
     * them.
     */
    protected void saveProfile(String avatar, String nickname, String gender, String birthday, String height, String weight, String keywords) {
        UserInfoManager.getSingleton().updateProfile(avatar, nickname, gender, birthday, height, weight, keywords);
    }

    /**
     * With EventBus's default thread mode, this runs on the posting thread. Only type 20 with
     * result 0 finishes the screen.
     */
    @Subscribe
    public void onProfileSaved(UserInfoManager.UserInfoEvent event) {
        if (event.getType() == 20 && event.getResult() == 0) {
            finish();
        }
    }
}
