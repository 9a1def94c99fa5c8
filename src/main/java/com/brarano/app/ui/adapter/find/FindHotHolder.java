/*
 * Binds one profile card for the two-column find grid. Fields start at defaults so a null profile
 * still binds a blank card, then each view is set from the profile: signature, header image at the
 * height from FindAdapter, flag, age, name, verify badge and status. Listeners are replaced on
 * each bind so a recycled card never acts on the previous user.
 */
package com.brarano.app.ui.adapter.find;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.ui.Navigator;

public class FindHotHolder extends FindBaseHolder {

    ImageView ivHeader;
    TextView tvUserName;
    TextView tvUserSignure;

    TextView tvAge;
    ImageView ivFlag;
    ImageView ivVerify;
    TextView tvStatus;

    ImageView btnCall;

    public FindHotHolder(View view) {
        super(view);
    }

    @Override
    public void bind(UserProfile2 userProfile, int position) {

        String nickName = "";
        String headImg = null;
        String sign = "";
        String userId = null;
        int age = 0;
        int flag = 0;
        int gender = 0;
        int verify = 0;

        if (userProfile != null) {
            nickName = userProfile.getNickName();
            headImg = userProfile.getHeadImg();
            sign = userProfile.getSignature();
            userId = userProfile.getUId();
            age = userProfile.getAge();
            flag = userProfile.getFlagResId();
            gender = userProfile.getGender();
            verify = userProfile.getHumanAuth();
        }

        // An empty signature hides the line so it takes no space in the card.
        if (StringUtils.isEmpty(sign)) {
            tvUserSignure.setVisibility(View.GONE);
        } else {
            tvUserSignure.setText(sign);
            tvUserSignure.setVisibility(View.VISIBLE);
        }

        ivHeader.getLayoutParams().height = imageHeight;
        ImageLoader.getInstance().loadImage(ivHeader, headImg);

        // Copied into finals so the anonymous listeners can capture them.
        final String finalUserId = userId;
        final int finalGender = gender;
        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing opens for a missing id; gender 1 goes straight to chat, any other gender
                // to the profile.
                if (!TextUtils.isEmpty(finalUserId)) {
                    if (finalGender == 1) {
                        Navigator.openChat(finalUserId);
                    } else {
                        Navigator.openProfile(finalUserId);
                    }
                }
            }
        });

        // A positive flag is loaded as an image; zero or less hides the view.
        if (flag > 0) {
            ivFlag.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(ivFlag, flag);
        } else {
            ivFlag.setVisibility(View.GONE);
        }

        // Zero still shows here, as "0"; FindNewHolder hides it.
        if (age >= 0) {
            tvAge.setVisibility(View.VISIBLE);
            tvAge.setText("" + age);
        } else {
            tvAge.setVisibility(View.GONE);
        }

        tvUserName.setText(nickName);
        ivVerify.setVisibility(verify == 0 ? View.GONE : View.VISIBLE);

        // status
        bindStatus(tvStatus, userProfile == null ? null : userProfile.getShowStatus());

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the captured id with "scan" and 1; FindNewHolder passes 2.
                Navigator.openCall("scan", finalUserId, 1);
            }
        });
    }
}
