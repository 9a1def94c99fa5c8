/*
 * Wires a ChatActivity's views into its fields and routes their clicks to the activity. The
 * constructor looks up each required view by id in the source tree, casts it to the field's type
 * and stores it in the target. Nine of the views also get a debounced click listener: eight
 * forward the clicked view to onViewClicked(View), and card_content calls onClickCardOutSide()
 * instead. Those nine views are also kept in this object's own fields, so unbind can detach the
 * listeners after it has nulled the activity's fields. unbind may run only once; a second call
 * throws.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chatoo.im.R;
import com.brarano.app.ui.widget.KeyboardLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect that the bindings
   * were already cleared.
   */
  private ChatActivity target;

  /**
   * Each view* field holds a view that has a click listener, so unbind can still reach it after
   * the matching target field is nulled.
   */
  private View viewBtnBack;

  private View viewSendmsg;

  private View viewBtnTranslate;

  private View viewIvEmoji;

  private View viewIvVideoChat;

  private View viewBtnGift;

  private View viewGiftLayout;

  private View viewBtnRight;

  private View viewCardContent;

  /**
   * source is the root searched for every id; a missing id makes the lookup throw, and the quoted
   * description names the field and method in that error.
   */
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    // The listener passes the tapped view along, so one onViewClicked(View) in the activity must
    // tell the eight buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in one step and need no view* field,
    // because unbind has no listener to remove from them.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sendmsg, "field 'sendmsg' and method 'onViewClicked'");
    target.sendmsg = Utils.castView(view, R.id.sendmsg, "field 'sendmsg'", ImageView.class);
    viewSendmsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.inputmsg = Utils.findRequiredViewAsType(source, R.id.inputmsg, "field 'inputmsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnTranslate, "field 'btnTranslate' and method 'onViewClicked'");
    target.btnTranslate = Utils.castView(view, R.id.btnTranslate, "field 'btnTranslate'", ImageView.class);
    viewBtnTranslate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEmoji, "field 'ivEmoji' and method 'onViewClicked'");
    target.ivEmoji = Utils.castView(view, R.id.ivEmoji, "field 'ivEmoji'", ImageView.class);
    viewIvEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ivVideoChat, "field 'ivVideoChat' and method 'onViewClicked'");
    target.ivVideoChat = Utils.castView(view, R.id.ivVideoChat, "field 'ivVideoChat'", ImageView.class);
    viewIvVideoChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGift, "field 'btnGift' and method 'onViewClicked'");
    target.btnGift = Utils.castView(view, R.id.btnGift, "field 'btnGift'", ImageView.class);
    viewBtnGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.giftContent = Utils.findRequiredViewAsType(source, R.id.gift_content, "field 'giftContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.gift_layout, "field 'giftLayout' and method 'onViewClicked'");
    target.giftLayout = Utils.castView(view, R.id.gift_layout, "field 'giftLayout'", RelativeLayout.class);
    viewGiftLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.chatmenubar = Utils.findRequiredViewAsType(source, R.id.chatmenubar, "field 'chatmenubar'", KeyboardLayout.class);
    target.flVip = Utils.findRequiredViewAsType(source, R.id.flVip, "field 'flVip'", FrameLayout.class);
    // card_content differs from the other clickable views: its handler takes no argument, so the
    // tapped view is not passed to the activity.
    view = Utils.findRequiredView(source, R.id.card_content, "field 'cardContent' and method 'onClickCardOutSide'");
    target.cardContent = Utils.castView(view, R.id.card_content, "field 'cardContent'", FrameLayout.class);
    viewCardContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCardOutSide();
      }
    });
  }

  /**
   * Nulls the sixteen bound fields of the activity, then detaches the nine click listeners.
   */
  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // The target is nulled before the fields are cleared, so even a call that fails partway cannot
    // be repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleText = null;
    target.recyclerView = null;
    target.sendmsg = null;
    target.inputmsg = null;
    target.btnTranslate = null;
    target.ivEmoji = null;
    target.refreshLayout = null;
    target.ivVideoChat = null;
    target.btnGift = null;
    target.giftContent = null;
    target.giftLayout = null;
    target.btnRight = null;
    target.chatmenubar = null;
    target.flVip = null;
    target.cardContent = null;

    // Each anonymous listener holds the activity, so clearing it stops the views from keeping the
    // activity reachable.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewSendmsg.setOnClickListener(null);
    viewSendmsg = null;
    viewBtnTranslate.setOnClickListener(null);
    viewBtnTranslate = null;
    viewIvEmoji.setOnClickListener(null);
    viewIvEmoji = null;
    viewIvVideoChat.setOnClickListener(null);
    viewIvVideoChat = null;
    viewBtnGift.setOnClickListener(null);
    viewBtnGift = null;
    viewGiftLayout.setOnClickListener(null);
    viewGiftLayout = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewCardContent.setOnClickListener(null);
    viewCardContent = null;
  }
}
