/*
 * Binds CallLogFragment's radio group, no-VIP mask and purchase container from the layout, and
 * routes mask clicks to onMaskClicked through a debouncing listener. All three lookups are
 * required. unbind clears the fields and the mask's listener and throws if it is called twice.
 */
package com.brarano.app.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatoo.im.R;

public class CallLogFragment_ViewBinding implements Unbinder {
  private CallLogFragment target;

  /**
   * Held so unbind can remove the mask's click listener after the fragment's field is cleared.
   */
  private View maskView;

  public CallLogFragment_ViewBinding(final CallLogFragment target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    // This one description string serves both the field and the click method when reporting a
    // missing view.
    view = Utils.findRequiredView(source, R.id.llMaskNoVip, "field 'llMaskNoVip' and method 'onMaskClicked'");
    target.llMaskNoVip = Utils.castView(view, R.id.llMaskNoVip, "field 'llMaskNoVip'", LinearLayout.class);
    maskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMaskClicked();
      }
    });
    target.flVip = Utils.findRequiredViewAsType(source, R.id.flVip, "field 'flVip'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CallLogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.llMaskNoVip = null;
    target.flVip = null;

    // Detaching the listener stops the mask view from keeping the fragment alive through the click
    // callback.
    maskView.setOnClickListener(null);
    maskView = null;
  }
}
