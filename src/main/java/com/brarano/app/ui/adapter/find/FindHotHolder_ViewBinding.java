/*
 * Fills FindHotHolder's view fields from its card layout when ButterKnife.bind runs in the
 * BaseViewHolder constructor, and clears them again on unbind. Each lookup by id throws if the
 * view is missing or of another type, naming the field in the message, so every id here must exist
 * in the layout the holder is created with.
 */
package com.brarano.app.ui.adapter.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatoo.im.R;

public class FindHotHolder_ViewBinding implements Unbinder {
    private FindHotHolder target;

    public FindHotHolder_ViewBinding(FindHotHolder target, View source) {
        this.target = target;

        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvUserSignure = Utils.findRequiredViewAsType(source, R.id.tvUserSignure, "field 'tvUserSignure'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
        target.ivFlag = Utils.findRequiredViewAsType(source, R.id.ivFlag, "field 'ivFlag'", ImageView.class);
        target.ivVerify = Utils.findRequiredViewAsType(source, R.id.ivVerify, "field 'ivVerify'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        // The layout id btn_call feeds the field btnCall.
        target.btnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btnCall'", ImageView.class);
    }

    @Override
    public void unbind() {
        FindHotHolder target = this.target;
        // A second unbind throws, since target is cleared before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHeader = null;
        target.tvUserName = null;
        target.tvUserSignure = null;
        target.tvAge = null;
        target.ivFlag = null;
        target.ivVerify = null;
        target.tvStatus = null;
        target.btnCall = null;
    }
}
