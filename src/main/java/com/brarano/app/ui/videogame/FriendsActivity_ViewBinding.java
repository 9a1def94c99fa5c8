/*
 * ButterKnife-style binder for FriendsActivity. The constructor looks up views by id in source,
 * writes them into the activity's package-visible fields, and wires the back button to onBack.
 * unbind reverses all of it and may run only once, so that afterwards the activity holds no views
 * and the button holds no listener.
 */
package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatoo.im.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendsActivity_ViewBinding implements Unbinder {
    private FriendsActivity target;

    private View backButton;

    public FriendsActivity_ViewBinding(final FriendsActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view is not of the given type; the quoted text names
        // the field in that error.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
        backButton = view;
        // The debouncing listener drops rapid repeat taps, so onBack is not run twice for one
        // press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        FriendsActivity target = this.target;
        // A second unbind fails here, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.tvTitle = null;

        // Clearing the listener drops the anonymous class that captured target.
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
