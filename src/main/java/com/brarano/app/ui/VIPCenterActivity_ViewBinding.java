/*
 * Binds the VIP center's views into the activity's fields and routes four clicks, each to its own
 * handler: buttonPay, the pay-dialog layout, btn_buy and btn_back. The constructor performs all
 * binding, and unbind clears the fields and listeners. A second unbind throws
 * IllegalStateException because the target reference is nulled on the first call. The four stored
 * View references let unbind detach listeners, including btn_back's, which has no field.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatoo.im.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class VIPCenterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  private VIPCenterActivity target;

  private View viewButtonPay;

  private View viewLayoutPayDialog;

  private View viewBtnBuy;

  /**
   * btn_back has no activity field, so this is the only reference unbind can use to clear its
   * listener.
   */
  private View viewBtnBack;

  public VIPCenterActivity_ViewBinding(final VIPCenterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an IllegalStateException naming the quoted field when the id
    // is missing from the layout.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvVipStatus = Utils.findRequiredViewAsType(source, R.id.tv_vip_status, "field 'tvVipStatus'", TextView.class);
    target.vipList = Utils.findRequiredViewAsType(source, R.id.vip_list, "field 'vipList'", LinearLayout.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.buttonPay, "field 'buttonPay' and method 'buttonPayOnClick'");
    target.buttonPay = Utils.castView(view, R.id.buttonPay, "field 'buttonPay'", Button.class);
    viewButtonPay = view;
    // The debounced listener drops a rapid second tap, so one press starts payment at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonPayOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPayDialog, "field 'layoutPayDialog' and method 'layoutPayDialogOnClick'");
    target.layoutPayDialog = Utils.castView(view, R.id.layoutPayDialog, "field 'layoutPayDialog'", RelativeLayout.class);
    viewLayoutPayDialog = view;
    // A tap on the pay-dialog layout itself runs layoutPayDialogOnClick, which only hides the
    // layout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutPayDialogOnClick();
      }
    });
    target.tv_vip_desc = Utils.findRequiredViewAsType(source, R.id.tv_vip_desc, "field 'tv_vip_desc'", TextView.class);
    target.auto_cancel_desc = Utils.findRequiredViewAsType(source, R.id.auto_cancel_desc, "field 'auto_cancel_desc'", TextView.class);
    target.tv_vip_tip_1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip_1, "field 'tv_vip_tip_1'", TextView.class);
    target.tv_vip_tip_2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip_2, "field 'tv_vip_tip_2'", TextView.class);
    target.tv_vip_tip_3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip_3, "field 'tv_vip_tip_3'", TextView.class);
    target.tv_vip_tip_4 = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip_4, "field 'tv_vip_tip_4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'onBuyClicked'");
    target.btn_buy = Utils.castView(view, R.id.btn_buy, "field 'btn_buy'", TextView.class);
    viewBtnBuy = view;
    // The product row's performClick on btn_buy also lands here, so row taps and button taps share
    // the same debounce.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked();
      }
    });
    // Only a listener is attached; the activity keeps no field for the back button.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VIPCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, so the guard above rejects any later
    // call.
    this.target = null;

    target.ivHeader = null;
    target.tvNickname = null;
    target.tvVipStatus = null;
    target.vipList = null;
    target.tvValue = null;
    target.recyclerView1 = null;
    target.buttonPay = null;
    target.layoutPayDialog = null;
    target.tv_vip_desc = null;
    target.auto_cancel_desc = null;
    target.tv_vip_tip_1 = null;
    target.tv_vip_tip_2 = null;
    target.tv_vip_tip_3 = null;
    target.tv_vip_tip_4 = null;
    target.btn_buy = null;

    // Clearing each listener releases the anonymous listener's captured activity reference before
    // the stored view is dropped.
    viewButtonPay.setOnClickListener(null);
    viewButtonPay = null;
    viewLayoutPayDialog.setOnClickListener(null);
    viewLayoutPayDialog = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
