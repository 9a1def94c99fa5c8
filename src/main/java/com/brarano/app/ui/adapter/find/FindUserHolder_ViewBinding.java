/*
 * Fills FindUserHolder's six view fields from the user row layout when ButterKnife.bind runs in
 * the BaseViewHolder constructor, and nulls them on unbind. Each lookup throws if its id is
 * missing or the view has another type.
 */
package com.brarano.app.ui.adapter.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatoo.im.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class FindUserHolder_ViewBinding implements Unbinder {
    private FindUserHolder target;

    public FindUserHolder_ViewBinding(FindUserHolder target, View source) {
        this.target = target;

        // The header must be a CCCircleImageView in the layout, or this type check throws.
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
        target.ivChat = Utils.findRequiredViewAsType(source, R.id.ivChat, "field 'ivChat'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.ivFlag = Utils.findRequiredViewAsType(source, R.id.ivFlag, "field 'ivFlag'", ImageView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
        target.tvCall = Utils.findRequiredViewAsType(source, R.id.tvCall, "field 'tvCall'", TextView.class);
    }

    @Override
    public void unbind() {
        FindUserHolder target = this.target;
        // Unbinding twice throws, because target is cleared before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHeader = null;
        target.ivChat = null;
        target.tvName = null;
        target.ivFlag = null;
        target.tvAge = null;
        target.tvCall = null;
    }
}
