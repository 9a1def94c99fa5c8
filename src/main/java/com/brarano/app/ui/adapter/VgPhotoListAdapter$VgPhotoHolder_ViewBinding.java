/*
 * ButterKnife.bind builds this binder for a VgPhotoHolder. The constructor assigns the thumbnail,
 * blur mask and play views by id, and unbind releases them by nulling both its own reference and
 * the holder's fields.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatoo.im.R;
import com.github.mmin18.widget.RealtimeBlurView;

/**
 * Fills the thumbnail, mask and play fields from the cell view. unbind nulls all three.
 */
public class VgPhotoListAdapter$VgPhotoHolder_ViewBinding implements Unbinder {
  private VgPhotoListAdapter.VgPhotoHolder target;

  public VgPhotoListAdapter$VgPhotoHolder_ViewBinding(VgPhotoListAdapter.VgPhotoHolder target,
      View view) {
    this.target = target;

    // Each lookup throws when the id is missing from the cell view or the view has another type,
    // and names the field in the message.
    target.ivVideoThumb = Utils.findRequiredViewAsType(view, R.id.ivVideoThumb, "field 'ivVideoThumb'", ImageView.class);
    // The mask field is typed as RealtimeBlurView, so the view with this id must be that widget.
    target.ivMask = Utils.findRequiredViewAsType(view, R.id.ivMask, "field 'ivMask'", RealtimeBlurView.class);
    target.ibPlay = Utils.findRequiredViewAsType(view, R.id.ibPlay, "field 'ibPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    VgPhotoListAdapter.VgPhotoHolder target = this.target;
    // unbind may run only once, and a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's bind uses ivMask and ivVideoThumb, so it must not run after this.
    target.ivVideoThumb = null;
    target.ivMask = null;
    target.ibPlay = null;
  }
}
