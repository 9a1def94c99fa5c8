/*
 * Binds the full-width user rows that follow the profile cards in the find grid. A null profile
 * binds defaults; otherwise the row shows the name, a round header image, the play count, the flag
 * when AppConfig allows, and the age with a gender icon. Tapping the row opens chat for gender 1
 * and the profile otherwise, while the chat icon always opens chat; both do nothing for an empty
 * id.
 */
package com.brarano.app.ui.adapter.find;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chatoo.im.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.AppConfig;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.ui.Navigator;
import com.brarano.app.ui.widget.CCCircleImageView;

public class FindUserHolder extends FindBaseHolder {

    CCCircleImageView ivHeader;
    ImageView ivChat;

    TextView tvName;
    ImageView ivFlag;
    TextView tvAge;
    TextView tvCall;


    public FindUserHolder(View view) {
        super(view);
    }

    @Override
    public void bind(UserProfile2 userProfile, int position) {

        // The context is needed only to load the gender drawables.
        final Context context = itemView.getContext();

        String nickName = "";
        String headImg = null;
        String userId = null;
        int age = 0;
        int flag = 0;
        int playCount = 0;
        int gender = 0;

        if (userProfile != null) {
            nickName = userProfile.getNickName();
            headImg = userProfile.getHeadImg();
            age = userProfile.getAge();
            flag = userProfile.getFlagResId();
            playCount = userProfile.getShowPlay();
            gender = userProfile.getGender();
            userId = userProfile.getUId();
        }

        tvName.setText(nickName);
        ImageLoader.getInstance().loadImage(ivHeader, headImg);
        tvCall.setText(playCount + "");


        // With flags turned off the flag view is left as the layout or a previous bind set it.
        if (AppConfig.isShowFlag()) {
            if (flag > 0) {
                ivFlag.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(ivFlag, flag);
            } else {
                ivFlag.setVisibility(View.GONE);
            }
        }

        // Age is shown even when it is 0.
        tvAge.setVisibility(View.VISIBLE);
        tvAge.setText("" + age);

        // Gender 0 hides the play count and gender 1 shows it only above 0; any other gender
        // leaves the count's visibility and the age icon as the previous bind set them.
        if (gender == 0) {
            tvCall.setVisibility(View.GONE);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_profile_woman);
            // setCompoundDrawables draws at the drawable's bounds, so they are set to its
            // intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvAge.setCompoundDrawables(drawable, null, null, null);
            tvAge.setBackgroundResource(R.drawable.bg_gender_age);
        } else if (gender == 1) {
            if (playCount > 0) {
                tvCall.setVisibility(View.VISIBLE);
            } else {
                tvCall.setVisibility(View.GONE);
            }
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_profile_man);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvAge.setCompoundDrawables(drawable, null, null, null);
            tvAge.setBackgroundResource(R.drawable.bg_gender_age);

        }
        final String finalUserId = userId;
        final int finalGender = gender;
        // The whole row is the click target here, unlike the card holders, which listen on the
        // header image.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(finalUserId)) {
                    if (finalGender == 1) {
                        Navigator.openChat(finalUserId);
                    } else {
                        Navigator.openProfile(finalUserId);
                    }

                }
            }
        });

        ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(finalUserId)) {
                    Navigator.openChat(finalUserId);
                }
            }
        });

    }

}
