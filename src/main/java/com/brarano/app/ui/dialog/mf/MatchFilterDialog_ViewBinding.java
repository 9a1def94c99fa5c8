/*
 * Connects MatchFilterDialog to its layout by filling rvFilters and routing clicks on the close
 * view to onViewClicked, then undoes both on unbind.
 */
package com.brarano.app.ui.dialog.mf;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatoo.im.R;

public class MatchFilterDialog_ViewBinding implements Unbinder {
  private MatchFilterDialog target;

  private View closeView;

  /**
   * The findRequired calls throw if either view id is missing from source, naming the field or
   * method in the message.
   */
  @UiThread
  public MatchFilterDialog_ViewBinding(final MatchFilterDialog target, View source) {
    this.target = target;

    View view;
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Can run only once; a second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MatchFilterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFilters = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
