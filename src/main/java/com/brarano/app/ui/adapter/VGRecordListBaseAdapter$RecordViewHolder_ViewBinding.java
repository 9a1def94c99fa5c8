/*
 * ButterKnife.bind on a RecordViewHolder builds this binder by the holder's class name plus
 * _ViewBinding. Its constructor assigns the holder's views by id and its unbind clears them, so
 * the views are usable only between those two calls.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatoo.im.R;

/**
 * Fills the record row holder's four TextViews from the row view. unbind nulls them again.
 */
public class VGRecordListBaseAdapter$RecordViewHolder_ViewBinding implements Unbinder {
  private VGRecordListBaseAdapter.RecordViewHolder target;

  public VGRecordListBaseAdapter$RecordViewHolder_ViewBinding(
      VGRecordListBaseAdapter.RecordViewHolder target, View view) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
    // quoted field name goes into that error message.
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(view, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    // The separator label must exist in item_record_list, because bind always sets its visibility.
    target.tvDateSeparator = Utils.findRequiredViewAsType(view, R.id.tvDateSeparator, "field 'tvDateSeparator'", TextView.class);
  }

  @Override
  public void unbind() {
    VGRecordListBaseAdapter.RecordViewHolder target = this.target;
    // A second unbind throws. The target is cleared first, so later calls always fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any code that reads the holder's text views gets null.
    target.tvTitle = null;
    target.tvNum = null;
    target.tvDate = null;
    target.tvDateSeparator = null;
  }
}
