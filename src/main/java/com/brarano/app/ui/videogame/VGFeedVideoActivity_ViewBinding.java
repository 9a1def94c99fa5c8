/*
 * Butter Knife binding that assigns VGFeedVideoActivity's recyclerView from the view with id
 * recyclerView and clears it again on unbind.
 */
package com.brarano.app.ui.videogame;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatoo.im.R;

public class VGFeedVideoActivity_ViewBinding implements Unbinder {
    private VGFeedVideoActivity target;

    public VGFeedVideoActivity_ViewBinding(VGFeedVideoActivity target, View source) {
        this.target = target;
        // Fails at bind time if the layout has no such view or it is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VGFeedVideoActivity target = this.target;
        // The target is cleared on the first unbind, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
    }
}
