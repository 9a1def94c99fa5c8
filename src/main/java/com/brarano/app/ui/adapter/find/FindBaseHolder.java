/*
 * Shared base for find cards: keeps the image height FindAdapter passes in for subclasses to
 * apply, and shows a status label.
 */
package com.brarano.app.ui.adapter.find;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chatoo.im.R;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.ui.adapter.base.BaseViewHolder;

public abstract class FindBaseHolder extends BaseViewHolder<UserProfile2> {

    protected int imageHeight;

    public FindBaseHolder(View view) {
        super(view);
    }

    public void setImageWidth(int width) {
    }

    public void setImageHeight(int height) {
        imageHeight = height;
    }

    protected void bindStatus(TextView statusView, String status) {
        // Null, empty or "0" hides the label; any other value shows the fixed online string rather
        // than the status itself.
        if (TextUtils.isEmpty(status) || status.equals("0")) {
            statusView.setVisibility(View.GONE);
            return;
        }
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(R.string.status_online);
    }
}
