/*
 * Wires ContributionListActivity's views into its fields. btn_back and btnRight get debounced
 * click listeners that call onBtnBackClicked() and onBtnRightClicked(), and those two views are
 * also kept here so unbind can detach the listeners. The other eight views are bound without
 * listeners. unbind clears everything once and throws if it is called again.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatoo.im.R;

public class ContributionListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what unbind checks to refuse a second call.
   */
  private ContributionListActivity target;

  private View viewBtnBack;

  private View viewBtnRight;

  /**
   * Every lookup throws if source lacks the id, so the layout must contain all ten views.
   */
  public ContributionListActivity_ViewBinding(final ContributionListActivity target, View source) {
    this.target = target;

    View view;
    // Neither handler receives the tapped view; each button has its own method.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBackClicked();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onBtnRightClicked'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnRightClicked();
      }
    });
    // titleLine and line stay plain View, so no cast or type check is made for them.
    target.titleLine = Utils.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.rbDay = Utils.findRequiredViewAsType(source, R.id.rb_day, "field 'rbDay'", RadioButton.class);
    target.rbWeek = Utils.findRequiredViewAsType(source, R.id.rb_week, "field 'rbWeek'", RadioButton.class);
    target.rbTotal = Utils.findRequiredViewAsType(source, R.id.rb_total, "field 'rbTotal'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.listContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'listContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ContributionListActivity target = this.target;
    // Nulling the target first makes a repeated unbind fail at once instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleText = null;
    target.btnRight = null;
    target.titleLine = null;
    target.rbDay = null;
    target.rbWeek = null;
    target.rbTotal = null;
    target.radioGroup = null;
    target.line = null;
    target.listContent = null;

    // Only the two views that got listeners need them removed; the others were bound without one.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}
