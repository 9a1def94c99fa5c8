/*
 * Connects the views of a VideoCardPayActivity's layout to its fields and attaches click listeners
 * to btnRight and btn_back, which call btnRightOnClick and onBack. The constructor needs the
 * layout already present in source, because each required lookup throws when its id is missing.
 * unbind nulls every field, detaches both listeners, and may run only once.
 */
package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatoo.im.R;

/**
 * Binds the card screen's grid, tips, card count and title bar, and wires the bill button to
 * btnRightOnClick and the back button to onBack.
 */
public class VideoCardPayActivity_ViewBinding implements Unbinder {
    private VideoCardPayActivity target;

    /**
     * The two clickable views are held here so unbind can still detach their listeners after the
     * target's fields are cleared.
     */
    private View btnRightView;
    private View btnBackView;

    public VideoCardPayActivity_ViewBinding(final VideoCardPayActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
        // tvTitle and tvRight come from the title bar ids title_text and right_text_button, so
        // these field names differ from their ids.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'tvRight'", TextView.class);
        target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tvCardNum, "field 'tvCardNum'", TextView.class);

        View view;
        // The same view object fills the field and gets the listener; castView checks that it
        // really is an ImageButton.
        view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'btnRightOnClick'");
        target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnRightOnClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        btnBackView = view;
        // As with btnRight, the debouncing listener drops taps that follow one another too
        // quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        VideoCardPayActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.tips = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvCardNum = null;
        target.btnRight = null;
        target.btnBack = null;

        // Detaching the listeners releases their hold on the activity through the views.
        btnRightView.setOnClickListener(null);
        btnRightView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
