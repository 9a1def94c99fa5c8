/*
 * Binds a PurchaseTypeItemHolder to its item view. The constructor resolves the icon, title and
 * checkbox by id into the holder's fields and fails at once if any is missing or has the wrong
 * type. unbind nulls those fields a single time and throws IllegalStateException if called again.
 */
package com.brarano.app.ui.video.purchase;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.chatoo.im.R;

public class PurchaseTypeItemHolder_ViewBinding implements Unbinder {
    private PurchaseTypeItemHolder target;

    public PurchaseTypeItemHolder_ViewBinding(PurchaseTypeItemHolder target, View view) {
        this.target = target;

        target.ivIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.cbSelected = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.cbSelected, "field 'cbSelected'", CheckBox.class);
    }

    @Override
    public void unbind() {
        PurchaseTypeItemHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target is the once-only flag checked above.
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.cbSelected = null;
    }
}
