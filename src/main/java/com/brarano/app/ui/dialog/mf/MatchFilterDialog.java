/*
 * Builds the filter list from MatchTypeManager's match infos each time the view is created,
 * marking the entry whose type equals the current match type. onCreateView styles the window and
 * binds the views through ButterKnife, and onViewCreated then fills the RecyclerView. That order
 * is required because rvFilters is still null until binding has run.
 */
package com.brarano.app.ui.dialog.mf;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chatoo.im.R;
import com.brarano.app.logic.videogame.MatchTypeManager;
import com.brarano.app.logic.videogame.model.MatchInfo;

import droidninja.filepicker.views.CommonLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with the match filters in one horizontal row. Picking a filter is handled by
 * MatchFilterAdapter, which stores the choice in MatchTypeManager.
 */
public class MatchFilterDialog extends AppCompatDialogFragment {

    private LinearLayoutManager layoutManager;

    /**
     * Assigned by the generated binding, so it stays package-visible and is usable only after
     * ButterKnife.bind.
     */
    RecyclerView rvFilters;

    private MatchFilterAdapter adapter;

    public MatchFilterDialog() {
    }

    /**
     * The horizontal layout manager and the decoration together give the row its edge and gap
     * spacing; the decoration reads this same adapter for the item count.
     */
    private void setupRecyclerView() {
        adapter = new MatchFilterAdapter();
        layoutManager = new CommonLinearLayoutManager(getActivity(), CommonLinearLayoutManager.HORIZONTAL, false);
        rvFilters.setLayoutManager(layoutManager);
        rvFilters.setAdapter(adapter);
        rvFilters.addItemDecoration(new MatchFilterItemDecoration(adapter));

        loadFilters();
    }

    /**
     * Each MatchInfo becomes one item, with its coin count as the price text. A null or empty list
     * gives the adapter an empty list, which leaves the row blank.
     */
    private void loadFilters() {
        List<MatchFilterItem> filters = new ArrayList<>();
        List<MatchInfo> matchInfos = MatchTypeManager.getInstance().getMatchInfos();
        int selectedId = MatchTypeManager.getInstance().getMatchType();

        if (matchInfos != null && matchInfos.size() > 0) {
            for (MatchInfo matchInfo : matchInfos) {
                MatchFilterItem filterItem = new MatchFilterItem();
                filterItem.setData(matchInfo.getType(), matchInfo.getCoinNum() + "", selectedId);
                filters.add(filterItem);
            }
        }

        adapter.setItems(filters);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Drops the title area so the window holds only the inflated layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.chooseDialogAnima;
        window.setAttributes(params);
        // A ColorDrawable with no color is transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable());

        View root = inflater.inflate(R.layout.match_filter_dialog, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    /**
     * Called by the binding when the close view is clicked.
     */
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView();
    }
}
