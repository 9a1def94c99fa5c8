/*
 * Wires a UserGiftList to its layout: each field is filled from the source view by id, and clicks
 * on the back button go to the target's onViewClicked through a debouncing listener. unbind undoes
 * this once, clearing every field and the listener, and the target reference doubles as the bound
 * flag.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatoo.im.R;

public class UserGiftList_ViewBinding implements Unbinder {
  private UserGiftList target;

  /**
   * Held only so unbind can detach the back button's click listener.
   */
  private View viewBtnBack;

  public UserGiftList_ViewBinding(final UserGiftList target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, so the description names both; a
    // layout without this id fails here with that description.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    target.titleLine = Utils.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.giftList = Utils.findRequiredViewAsType(source, R.id.gift_list, "field 'giftList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserGiftList target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleText = null;
    target.rightTextButton = null;
    target.btnRight = null;
    target.titleLine = null;
    target.giftList = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
