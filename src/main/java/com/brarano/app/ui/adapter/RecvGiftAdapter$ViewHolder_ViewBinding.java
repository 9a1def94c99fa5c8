/*
 * Connects a RecvGiftAdapter.ViewHolder to its row views: the constructor looks up the gift image
 * and the count text by ID and stores them in the holder, and unbind later clears them.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatoo.im.R;

public class RecvGiftAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecvGiftAdapter.ViewHolder target;

  public RecvGiftAdapter$ViewHolder_ViewBinding(RecvGiftAdapter.ViewHolder target, View view) {
    this.target = target;

    target.ivGift = Utils.findRequiredViewAsType(view, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(view, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    RecvGiftAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGift = null;
    target.tvCount = null;
  }
}
