/*
 * Shows DynamicAdapter items in a vertical list with 5dp transparent dividers, and shows an empty
 * view when the adapter holds no items. Loading goes through ItemCountManager: onCreateView
 * registers this fragment as its listener and calls load, and onStateChanged later ends the
 * spinners, redraws the list, calls markShown and updates the empty view. Pull-down refresh is
 * disabled and load-more returns false, so the refresh layout starts no loading of its own.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chatoo.im.R;
import com.brarano.app.logic.videogame.ItemCountManager;
import com.brarano.app.protocol.CallPushManager;
import com.brarano.app.ui.adapter.DynamicAdapter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.DividerItemDecoration;
import com.brarano.app.ui.widget.RefreshAnimViewHolder;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.ScreenUtils;

import org.greenrobot.eventbus.Subscribe;

public class DynamicFragment extends  BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate ,ItemCountManager.CountListener{
    RecyclerView recyclerView;
    LinearLayout emptyView;
    private DynamicAdapter adapter;
    BGARefreshLayout refreshLayout;

    private void setupRefreshLayout() {
        refreshLayout.setDelegate(this);
        RefreshAnimViewHolder refreshViewHolder = new RefreshAnimViewHolder(getActivity(), true);
        refreshViewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingText(ResourceUtils.getString(R.string.pull_to_refresh_refreshing_label));
        refreshViewHolder.setPullDistanceScale(0.0f);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // With pull-down refresh turned off, the empty onBGARefreshLayoutBeginRefreshing below is
        // not reached by pulling.
        refreshLayout.setPullDownRefreshEnable(false);

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }
    /**
     * Skipped when the adapter or the empty view is null, as it is after onDestroyView.
     */
    private void updateEmptyView(){
        if(adapter!=null && emptyView!=null) {
            if (adapter.getItemCount() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View           view    = inflater.inflate(R.layout.dynamic_fragment, container, false);

        ButterKnife.bind(this ,view);
        adapter = new DynamicAdapter(getActivity());
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getColor(getActivity(), R.color.transparent),
                LinearLayoutManager.VERTICAL, ScreenUtils.dp2px(5.0f)));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));

        setupRefreshLayout();
        // The listener is registered before load so a state change reported during load reaches
        // this fragment.
        ItemCountManager.getSingleton().setListener(this);
        ItemCountManager.getSingleton().load();
        // Set right away from the adapter's current count, and set again when onStateChanged
        // reports a result.
        updateEmptyView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the manager first so later state changes do not call into views that
        // are being cleared here.
        ItemCountManager.getSingleton().setListener(null);
        emptyView = null;

        refreshLayout.setDelegate(null);
        refreshLayout = null;
        adapter = null;
        recyclerView = null;
    }

    @Override
    public void onStateChanged(int state) {
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        adapter.notifyDataSetChanged();
        ItemCountManager.getSingleton().markShown();
        updateEmptyView();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe
    public  void onRecvCount(CallPushManager.ItemCountEvent event)
    {
        // Types 167, 159 and 162 all just redraw the list; for any other type only the empty view
        // is rechecked.
        if(event.getType() == 167){
            adapter.notifyDataSetChanged();
        }else if (event.getType() == 159 || event.getType() == 162)
        {
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }
}
