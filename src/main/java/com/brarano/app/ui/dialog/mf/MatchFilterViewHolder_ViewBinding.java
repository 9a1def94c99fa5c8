/*
 * Assigns the three views of a filter cell to MatchFilterViewHolder by id and clears them on
 * unbind.
 */
package com.brarano.app.ui.dialog.mf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatoo.im.R;

public class MatchFilterViewHolder_ViewBinding implements Unbinder {
  private MatchFilterViewHolder target;

  /**
   * Throws if ivHeader, tvName or tvPrice is missing from source or has the wrong type.
   */
  @UiThread
  public MatchFilterViewHolder_ViewBinding(MatchFilterViewHolder target, View source) {
    this.target = target;

    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }

  /**
   * Only one unbind is allowed; a second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MatchFilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.tvPrice = null;
  }
}
