/*
 * Binds BaseFindFragment's four view fields from the inflated layout and wires the to-top button
 * to onIbToUpClick through a debouncing click listener. Each lookup is required, so a layout
 * missing any of these ids makes the constructor throw. unbind clears the fields and the click
 * listener and may run only once.
 */
package com.brarano.app.ui.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chatoo.im.R;
import com.brarano.app.ui.widget.banner.BannerView;
import com.brarano.app.ui.widget.recyclerview.CCRecyclerView;

public class BaseFindFragment_ViewBinding implements Unbinder {
  private BaseFindFragment target;

  /**
   * Kept here so unbind can still remove the click listener after the fragment's ibToUp field has
   * been cleared.
   */
  private View ibToUpView;

  public BaseFindFragment_ViewBinding(final BaseFindFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CCRecyclerView.class);
    // The description names both the field and the click method, and it is used in the error if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.ibToUp, "field 'ibToUp' and method 'onIbToUpClick'");
    target.ibToUp = Utils.castView(view, R.id.ibToUp, "field 'ibToUp'", ImageView.class);
    ibToUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIbToUpClick();
      }
    });
    target.bvBanner = Utils.findRequiredViewAsType(source, R.id.bvBanner, "field 'bvBanner'", BannerView.class);
  }

  @Override
  public void unbind() {
    BaseFindFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.ibToUp = null;
    target.bvBanner = null;

    // Removes the listener so the view no longer holds the fragment through the click callback.
    ibToUpView.setOnClickListener(null);
    ibToUpView = null;
  }
}
