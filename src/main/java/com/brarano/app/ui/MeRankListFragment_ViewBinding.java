/*
 * Connects MeRankListFragment's recyclerView and refreshLayout to views in its inflated layout,
 * failing if either id is missing; unbind clears both fields and throws if called a second time.
 */
package com.brarano.app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chatoo.im.R;

public class MeRankListFragment_ViewBinding implements Unbinder {
    private MeRankListFragment target;

    public MeRankListFragment_ViewBinding(MeRankListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    }

    @Override
    public void unbind() {
        MeRankListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
