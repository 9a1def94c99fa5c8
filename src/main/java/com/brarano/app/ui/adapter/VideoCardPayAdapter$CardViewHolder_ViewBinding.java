/*
 * Connects a VideoCardPayAdapter.CardViewHolder to a wallet card cell. The constructor finds the
 * coin image, the card number text and the price text by ID, and unbind clears them.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatoo.im.R;

public class VideoCardPayAdapter$CardViewHolder_ViewBinding implements Unbinder {
  private VideoCardPayAdapter.CardViewHolder target;

  public VideoCardPayAdapter$CardViewHolder_ViewBinding(VideoCardPayAdapter.CardViewHolder target,
      View view) {
    this.target = target;

    target.iv_coin = Utils.findRequiredViewAsType(view, R.id.iv_coin, "field 'iv_coin'", ImageView.class);
    target.cardNum = Utils.findRequiredViewAsType(view, R.id.tv_card_num, "field 'cardNum'", TextView.class);
    // The price field is bound to the tv_point view, the same ID the VIP holder uses for its
    // price.
    target.price = Utils.findRequiredViewAsType(view, R.id.tv_point, "field 'price'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoCardPayAdapter.CardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_coin = null;
    target.cardNum = null;
    target.price = null;
  }
}
