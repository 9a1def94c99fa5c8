/*
 * Looks up the user-profile screen's views in a source view and stores them in the activity's
 * fields. It also gives five of those views debounced click listeners that all forward to
 * target.onViewClicked. The constructor does all binding, and unbind later reverses it. unbind may
 * run only once: it nulls the shared target reference, and a second call throws
 * IllegalStateException. The five stored View references exist so unbind can detach listeners,
 * including the chat button's, which has no field on the activity.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatoo.im.R;

public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, kept until unbind; a null value is how unbind detects that bindings were
   * already cleared.
   */
  private UserProfileActivity target;

  private View viewTvFollow;

  private View viewBtnBack;

  private View viewBtnRight;

  private View viewBtnCall;

  /**
   * btn_chat has no field on the activity, so this reference is the only handle unbind has for
   * removing its listener.
   */
  private View viewBtnChat;

  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups fail with an IllegalStateException when the id is absent from
    // the source layout; the quoted text names the field in that message.
    target.bigUserHead = Utils.findRequiredViewAsType(source, R.id.big_user_head, "field 'bigUserHead'", ImageView.class);
    // The view is looked up once and reused three times: for the typed field, the stored reference
    // and the listener.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    viewTvFollow = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // has finished dispatching, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same onViewClicked, so that method must tell the sources
        // apart by v's id.
        target.onViewClicked(v);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.rbPrivateVideo = Utils.findRequiredViewAsType(source, R.id.rb_private_video, "field 'rbPrivateVideo'", RadioButton.class);
    target.rbVideo = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'rbVideo'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.gridPrivateVideo = Utils.findRequiredViewAsType(source, R.id.grid_private_video, "field 'gridPrivateVideo'", GridLayout.class);
    target.gridVideo = Utils.findRequiredViewAsType(source, R.id.grid_video, "field 'gridVideo'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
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
    target.ivCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
    target.tvFollowingNum = Utils.findRequiredViewAsType(source, R.id.tvFollowingNum, "field 'tvFollowingNum'", TextView.class);
    target.tvFollowerNum = Utils.findRequiredViewAsType(source, R.id.tvFollowerNum, "field 'tvFollowerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
    target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", RelativeLayout.class);
    viewBtnCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // Only a click listener is attached here; no field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_chat, "method 'onViewClicked'");
    viewBtnChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before anything else is cleared, so
    // any later unbind call hits the exception.
    UserProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigUserHead = null;
    target.tvFollow = null;
    target.tvNickname = null;
    target.tvAge = null;
    target.tvDesc = null;
    target.rbPrivateVideo = null;
    target.rbVideo = null;
    target.radioGroup = null;
    target.gridPrivateVideo = null;
    target.gridVideo = null;
    target.btnBack = null;
    target.btnRight = null;
    target.ivCountry = null;
    target.tvFollowingNum = null;
    target.tvFollowerNum = null;
    target.btnCall = null;
    target.tv_price = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity,
    // and then the stored view is released.
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewBtnCall.setOnClickListener(null);
    viewBtnCall = null;
    viewBtnChat.setOnClickListener(null);
    viewBtnChat = null;
  }
}
