/*
 * Connects MainTabActivity's view fields to views in its inflated layout: the constructor looks up
 * each id, casts it to the field's type and assigns it, and unbind clears the same fields. The
 * constructor must run before the activity touches these fields, and unbind may run only once.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatoo.im.R;
import com.brarano.app.ui.widget.RedDotRadioButton;

public class MainTabActivity_ViewBinding implements Unbinder {
    private MainTabActivity target;

    public MainTabActivity_ViewBinding(MainTabActivity target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing or the view is not of the requested type; the
        // string names the field in that error.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.clipCcontainer = Utils.findRequiredViewAsType(source, R.id.clipCcontainer, "field 'clipCcontainer'", FrameLayout.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.rb_discover = Utils.findRequiredViewAsType(source, R.id.rb_discover, "field 'rb_discover'", RedDotRadioButton.class);
        target.rb_match = Utils.findRequiredViewAsType(source, R.id.rb_match, "field 'rb_match'", RedDotRadioButton.class);
        target.rb_calllog = Utils.findRequiredViewAsType(source, R.id.rb_calllog, "field 'rb_calllog'", RedDotRadioButton.class);
        target.rb_me = Utils.findRequiredViewAsType(source, R.id.rb_me, "field 'rb_me'", RedDotRadioButton.class);
        target.rb_message = Utils.findRequiredViewAsType(source, R.id.rb_message, "field 'rb_message'", RedDotRadioButton.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MainTabActivity target = this.target;
        // A second unbind throws, since the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is reset to null here, so the activity holds no views
        // after unbinding.
        target.container = null;
        target.clipCcontainer = null;
        target.radioGroup = null;
        target.rb_discover = null;
        target.rb_match = null;
        target.rb_calllog = null;
        target.rb_me = null;
        target.rb_message = null;
        target.rlBottom = null;
    }
}
