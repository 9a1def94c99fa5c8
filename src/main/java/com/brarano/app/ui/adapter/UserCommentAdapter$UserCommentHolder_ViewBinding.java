/*
 * Connects a UserCommentAdapter.UserCommentHolder to a comment row. The constructor finds the
 * avatar image and the name, date and comment texts by ID, checking each view's type, and unbind
 * clears them along with the target.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatoo.im.R;

public class UserCommentAdapter$UserCommentHolder_ViewBinding implements Unbinder {
  private UserCommentAdapter.UserCommentHolder target;

  public UserCommentAdapter$UserCommentHolder_ViewBinding(
      UserCommentAdapter.UserCommentHolder target, View view) {
    this.target = target;

    target.ivHeader = Utils.findRequiredViewAsType(view, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(view, R.id.tvComment, "field 'tvComment'", TextView.class);
    // The divider is looked up with findRequiredView and no cast, since its field is a plain View;
    // it still throws if the ID is absent from the row.
    target.vSplider = Utils.findRequiredView(view, R.id.vSplider, "field 'vSplider'");
  }

  @Override
  public void unbind() {
    UserCommentAdapter.UserCommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvComment = null;
    target.vSplider = null;
  }
}
