/*
 * Binds one profile card for the find grid when it is not in two-column mode. It follows
 * FindHotHolder's steps, with a null profile giving a blank card, but never sets the signature
 * line, hides an age of zero or less, and starts calls with mode 2.
 */
package com.brarano.app.ui.adapter.find;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.ui.Navigator;

public class FindNewHolder extends FindBaseHolder {

    ImageView ivHeader;
    TextView tvUserName;
    TextView tvUserSignure;

    TextView tvAge;
    ImageView ivFlag;

    ImageView ivVerify;

    TextView tvStatus;

    ImageView btnCall;

    public FindNewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(UserProfile2 userProfile, int position) {

        String nickName = "";
        String headImg = null;
        String userId = null;
        int age = 0;
        int flag = 0;
        int gender = 0;
        int verify = 0;

        if (userProfile != null) {
            nickName = userProfile.getNickName();
            headImg = userProfile.getHeadImg();
            userProfile.getSignature();
            userId = userProfile.getUId();
            age = userProfile.getAge();
            flag = userProfile.getFlagResId();
            gender = userProfile.getGender();
            verify = userProfile.getHumanAuth();
        }

        // Height comes from FindAdapter through setImageHeight, so all cards in the grid share it.
        ivHeader.getLayoutParams().height = imageHeight;
        ImageLoader.getInstance().loadImage(ivHeader, headImg);

        // Copies in finals let the listeners capture them; both listeners are replaced on each
        // bind so a recycled card never uses the previous user's id.
        final String finalUserId = userId;
        final int finalGender = gender;
        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty id opens nothing; gender 1 opens chat, others the profile.
                if (!TextUtils.isEmpty(finalUserId)) {
                    if (finalGender == 1) {
                        Navigator.openChat(finalUserId);
                    } else {
                        Navigator.openProfile(finalUserId);
                    }
                }
            }
        });

        // Only a positive flag is loaded; otherwise the view is hidden so a recycled card loses
        // the old flag.
        if (flag > 0) {
            ivFlag.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(ivFlag, flag);
        } else {
            ivFlag.setVisibility(View.GONE);
        }

        if (age > 0) {
            tvAge.setVisibility(View.VISIBLE);
            tvAge.setText("" + age);
        } else {
            tvAge.setVisibility(View.GONE);
        }

        tvUserName.setText(nickName);
        // The badge shows for any nonzero verify value.
        ivVerify.setVisibility(verify == 0 ? View.GONE : View.VISIBLE);

        // status
        bindStatus(tvStatus, userProfile == null ? null : userProfile.getShowStatus());

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openCall("scan", finalUserId, 2);
            }
        });
    }
}
