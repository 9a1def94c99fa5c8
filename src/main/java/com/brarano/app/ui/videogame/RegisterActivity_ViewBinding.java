/*
 * Connects the views of a RegisterActivity's layout to its fields and routes taps on buttonOK to
 * onOkClick, and unbind undoes both. The constructor needs the layout already present in source,
 * because each required lookup throws when its id is missing. unbind may run only once, and
 * afterwards the target's view fields are null.
 */
package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatoo.im.R;

/**
 * Binds RegisterActivity's form (also PerfectInfoActivity's); buttonOK calls onOkClick.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; a null here marks the binding as already cleared.
     */
    private RegisterActivity target;

    /**
     * Kept apart from target.buttonOK so unbind can still detach the click listener after the
     * target's field has been nulled.
     */
    private View viewButtonOK;

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.etNickname = Utils.findRequiredViewAsType(source, R.id.etNickname, "field 'etNickname'", EditText.class);
        target.rgGender = Utils.findRequiredViewAsType(source, R.id.rgGender, "field 'rgGender'", RadioGroup.class);
        target.etBirthday = Utils.findRequiredViewAsType(source, R.id.etBirthday, "field 'etBirthday'", EditText.class);
        target.etHeight = Utils.findRequiredViewAsType(source, R.id.etHeight, "field 'etHeight'", EditText.class);
        target.etWeight = Utils.findRequiredViewAsType(source, R.id.etWeight, "field 'etWeight'", EditText.class);
        target.etKeywords = Utils.findRequiredViewAsType(source, R.id.etKeywords, "field 'etKeywords'", EditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.llRule = Utils.findRequiredViewAsType(source, R.id.llRule, "field 'llRule'", LinearLayout.class);
        // One lookup serves both the field and the click listener, so the view is found once and
        // cast afterwards.
        view = Utils.findRequiredView(source, R.id.buttonOK, "field 'buttonOK' and method 'onOkClick'");
        target.buttonOK = Utils.castView(view, R.id.buttonOK, "field 'buttonOK'", Button.class);
        viewButtonOK = view;
        // The debouncing listener drops taps that follow one another too quickly, so a fast double
        // tap does not run onOkClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClick();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind fails here instead of writing to a target that has already been
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etNickname = null;
        target.rgGender = null;
        target.etBirthday = null;
        target.etHeight = null;
        target.etWeight = null;
        target.etKeywords = null;
        target.tvTitle = null;
        target.llRule = null;
        target.buttonOK = null;

        // Removing the listener drops the anonymous class's reference to the activity held through
        // the view.
        viewButtonOK.setOnClickListener(null);
        viewButtonOK = null;
    }
}
