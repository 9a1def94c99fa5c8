/*
 * Binds MessageFragment's recyclerView from a root view on construction and clears it again on
 * unbind.
 */
package com.brarano.app.ui.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatoo.im.R;

/**
 * recyclerView is required. There is no click listener, so unbind only nulls the field. A second
 * unbind throws.
 */
public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView, so a mismatched layout fails
    // here rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before the view is cleared, which is what makes a repeated unbind hit
    // the check above.
    this.target = null;

    target.recyclerView = null;
  }
}
