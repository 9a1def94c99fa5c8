/*
 * Connects the password reset screen's views to FindPasswordActivity's fields and click handlers
 * on construction, and undoes that in unbind. Each clickable view is kept in a field of its own,
 * so unbind can detach its listener even where the activity has no field for it, as with the
 * confirm and back buttons. A binding is released once, and a second unbind throws.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatoo.im.R;

/**
 * Binds FindPasswordActivity's views and wires each clickable one to its handler method; the
 * email link and the repeat-password toggle share onViewClicked.
 */
public class FindPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind, so null marks the binding as released.
     */
    private FindPasswordActivity target;

    /**
     * Kept only so unbind can remove each listener without going through the target.
     */
    private View viewTvCountryCode;
    private View viewBtnVerifyCode;
    private View viewBtnPasswordShow;
    private View viewBtnRepeatPasswordShow;
    private View viewBtnEmailFindPwd;
    private View viewBtnComfire;
    private View viewBtnBack;

    public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the layout lacks the id or the view has another type,
        // so a layout change shows up at bind time. The quoted text names the field in that error.
        target.etModifyMobileNumber = Utils.findRequiredViewAsType(source, R.id.etModifyMobileNumber, "field 'etModifyMobileNumber'", EditText.class);
        // A view bound to both a field and a handler is found once, then cast for the field and
        // reused for the listener.
        view = Utils.findRequiredView(source, R.id.tvCountryCode, "field 'tvCountryCode' and method 'tvCountryCodeOnClick'");
        target.tvCountryCode = Utils.castView(view, R.id.tvCountryCode, "field 'tvCountryCode'", TextView.class);
        viewTvCountryCode = view;
        // Butter Knife's debouncing listener drops a tap that arrives while an earlier click is
        // still being handled, which stops a quick double tap from firing the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvCountryCodeOnClick();
            }
        });
        target.etModifyMobileNumberVerifyCode = Utils.findRequiredViewAsType(source, R.id.etModifyMobileNumberVerifyCode, "field 'etModifyMobileNumberVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnVerifyCode, "field 'btnVerifyCode' and method 'btnVerifyCodeOnClick'");
        target.btnVerifyCode = Utils.castView(view, R.id.btnVerifyCode, "field 'btnVerifyCode'", Button.class);
        viewBtnVerifyCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnVerifyCodeOnClick();
            }
        });
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnPasswordShow, "field 'btnPasswordShow' and method 'btnPasswordShowOnClick'");
        target.btnPasswordShow = Utils.castView(view, R.id.btnPasswordShow, "field 'btnPasswordShow'", ImageButton.class);
        viewBtnPasswordShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnPasswordShowOnClick();
            }
        });
        target.etRepeatPassword = Utils.findRequiredViewAsType(source, R.id.etRepeatPassword, "field 'etRepeatPassword'", EditText.class);
        // Bound to onViewClicked, which gets the clicked view, so that handler tells this button
        // apart from btnEmailFindPwd by the view passed in.
        view = Utils.findRequiredView(source, R.id.btnRepeatPasswordShow, "field 'btnRepeatPasswordShow' and method 'onViewClicked'");
        target.btnRepeatPasswordShow = Utils.castView(view, R.id.btnRepeatPasswordShow, "field 'btnRepeatPasswordShow'", ImageButton.class);
        viewBtnRepeatPasswordShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnEmailFindPwd, "field 'btnEmailFindPwd' and method 'onViewClicked'");
        target.btnEmailFindPwd = Utils.castView(view, R.id.btnEmailFindPwd, "field 'btnEmailFindPwd'", TextView.class);
        viewBtnEmailFindPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The activity has no field for the confirm button, so only its click handler is bound and
        // unbind has no target field to clear for it.
        view = Utils.findRequiredView(source, R.id.btnComfire, "method 'btnComfireOnClick'");
        viewBtnComfire = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnComfireOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        FindPasswordActivity target = this.target;
        // Stops a second unbind, which would otherwise call setOnClickListener on the view fields
        // already nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the guard above trips on any later call.
        this.target = null;

        // Drops the activity's references to the bound views.
        target.etModifyMobileNumber = null;
        target.tvCountryCode = null;
        target.etModifyMobileNumberVerifyCode = null;
        target.btnVerifyCode = null;
        target.etNewPassword = null;
        target.btnPasswordShow = null;
        target.etRepeatPassword = null;
        target.btnRepeatPasswordShow = null;
        target.btnEmailFindPwd = null;

        // Each listener holds the target, so removing it keeps a late click from reaching the
        // released activity.
        viewTvCountryCode.setOnClickListener(null);
        viewTvCountryCode = null;
        viewBtnVerifyCode.setOnClickListener(null);
        viewBtnVerifyCode = null;
        viewBtnPasswordShow.setOnClickListener(null);
        viewBtnPasswordShow = null;
        viewBtnRepeatPasswordShow.setOnClickListener(null);
        viewBtnRepeatPasswordShow = null;
        viewBtnEmailFindPwd.setOnClickListener(null);
        viewBtnEmailFindPwd = null;
        viewBtnComfire.setOnClickListener(null);
        viewBtnComfire = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
    }
}
