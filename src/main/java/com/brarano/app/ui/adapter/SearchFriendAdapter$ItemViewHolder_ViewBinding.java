/*
 * Connects a SearchFriendAdapter.ItemViewHolder to the views of a friend list row. The constructor
 * finds the avatar, status icon, name, call icon, unfollow button, sliding container and check box
 * by ID, casting each to its field's type, and unbind drops all seven references.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatoo.im.R;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.SlideLayout;

public class SearchFriendAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchFriendAdapter.ItemViewHolder target;

  public SearchFriendAdapter$ItemViewHolder_ViewBinding(SearchFriendAdapter.ItemViewHolder target,
      View view) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is absent from the row or the view has another
    // type, so a mismatched layout fails here when the row is created rather than later when it is
    // bound.
    target.ivHeader = Utils.findRequiredViewAsType(view, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
    target.ivStatus = Utils.findRequiredViewAsType(view, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", TextView.class);
    target.ibCall = Utils.findRequiredViewAsType(view, R.id.ibCall, "field 'ibCall'", ImageView.class);
    target.btnUnfollow = Utils.findRequiredViewAsType(view, R.id.btn_unfollow, "field 'btnUnfollow'", TextView.class);
    target.slidLayout = Utils.findRequiredViewAsType(view, R.id.slidLayout, "field 'slidLayout'", SlideLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(view, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SearchFriendAdapter.ItemViewHolder target = this.target;
    // Clearing target first makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.ivStatus = null;
    target.tvName = null;
    target.ibCall = null;
    target.btnUnfollow = null;
    target.slidLayout = null;
    target.checkBox = null;
  }
}
