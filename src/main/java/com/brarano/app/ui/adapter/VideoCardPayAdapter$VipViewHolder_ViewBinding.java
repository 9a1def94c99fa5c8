/*
 * Connects a VideoCardPayAdapter.VipViewHolder to its single price text, found by ID and
 * type-checked; unbind clears it, and a second unbind throws because target is nulled first.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatoo.im.R;

public class VideoCardPayAdapter$VipViewHolder_ViewBinding implements Unbinder {
  private VideoCardPayAdapter.VipViewHolder target;

  public VideoCardPayAdapter$VipViewHolder_ViewBinding(VideoCardPayAdapter.VipViewHolder target,
      View view) {
    this.target = target;

    target.price = Utils.findRequiredViewAsType(view, R.id.tv_point, "field 'price'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoCardPayAdapter.VipViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price = null;
  }
}
