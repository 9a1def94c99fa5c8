/*
 * Butter Knife binding for VGRecordDetailBaseActivity. It assigns the text, image and button
 * fields from their layout ids and wires clicks on btnRight and btn_back to btnRightOnClick and
 * onBack. unbind clears every field and removes both click listeners. Any view that is missing or
 * of the wrong type makes the constructor fail, so the layout must contain all eleven ids.
 */
package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatoo.im.R;

public class VGRecordDetailBaseActivity_ViewBinding implements Unbinder {
    private VGRecordDetailBaseActivity target;

    /**
     * The clickable views are kept here as plain Views, so unbind can remove their listeners after
     * the target's fields have been nulled.
     */
    private View btnRightView;
    private View btnBackView;

    public VGRecordDetailBaseActivity_ViewBinding(final VGRecordDetailBaseActivity target, View source) {
        this.target = target;

        // The field name and the layout id differ: tvDiamond is bound to tvRemainder.
        target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tvRemainder, "field 'tvDiamond'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'tvRight'", TextView.class);
        target.ivRecord = Utils.findRequiredViewAsType(source, R.id.ivRecord, "field 'ivRecord'", ImageView.class);
        target.tvRecordDesc = Utils.findRequiredViewAsType(source, R.id.tvRecordDesc, "field 'tvRecordDesc'", TextView.class);

        View view;
        // The view is fetched as a View and then cast, so the same reference serves both the field
        // and the listener.
        view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'btnRightOnClick'");
        target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
        btnRightView = view;
        // The debouncing listener drops a repeated click until the earlier one has been handled,
        // so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnRightOnClick();
            }
        });

        // A back tap calls onBack, which finishes the activity.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        VGRecordDetailBaseActivity target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a repeated unbind fails fast instead of
        // clearing twice.
        this.target = null;

        target.tvDiamond = null;
        target.tvType = null;
        target.tvRemark = null;
        target.tvNum = null;
        target.tvDate = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.ivRecord = null;
        target.tvRecordDesc = null;
        target.btnRight = null;
        target.btnBack = null;
        // Removing the listeners drops the anonymous classes' reference to the activity, so the
        // views no longer keep it alive.
        btnRightView.setOnClickListener(null);
        btnRightView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
