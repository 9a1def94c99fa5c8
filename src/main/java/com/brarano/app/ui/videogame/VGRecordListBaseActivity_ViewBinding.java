/*
 * Butter Knife binding for VGRecordListBaseActivity. It assigns the list, the refresh layout, the
 * empty view and the title bar fields from their layout ids. It also wires clicks on btnRight and
 * btn_back to btnRightOnClick and onBack. unbind clears the fields and removes both click
 * listeners.
 */
package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chatoo.im.R;

public class VGRecordListBaseActivity_ViewBinding implements Unbinder {
    private VGRecordListBaseActivity target;

    /**
     * Plain View references kept so unbind can detach the listeners.
     */
    private View btnRightView;
    private View btnBackView;

    public VGRecordListBaseActivity_ViewBinding(final VGRecordListBaseActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
        // rlEmpty is bound to the view with id empty; it must be a RelativeLayout or binding
        // fails.
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'rlEmpty'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'tvRight'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'btnRightOnClick'");
        target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
        btnRightView = view;
        // Debounced, so repeated taps before the first is handled run btnRightOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnRightOnClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        btnBackView = view;
        // A back tap calls onBack, which finishes the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        VGRecordListBaseActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.rlEmpty = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.btnRight = null;
        target.btnBack = null;
        // Detaching the listeners releases the activity referenced by the anonymous classes.
        btnRightView.setOnClickListener(null);
        btnRightView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
