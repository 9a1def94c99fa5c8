/*
 * Binds VipItemHolder's name and price TextViews from its item view by id, failing at once if
 * either is missing or is not a TextView. unbind clears both fields and the target, and a second
 * call throws IllegalStateException.
 */
package com.brarano.app.ui.video.purchase;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.chatoo.im.R;

public class VipItemHolder_ViewBinding implements Unbinder {
    private VipItemHolder target;

    public VipItemHolder_ViewBinding(VipItemHolder target, View view) {
        this.target = target;

        target.tvName = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvPrice = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        VipItemHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvPrice = null;
    }
}
