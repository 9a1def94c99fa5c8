/*
 * Base list screen for records, with pull-to-refresh, load-more and an empty-state view. onCreate
 * hides the right-side controls and sets the subclass's title. It then configures the refresh
 * layout, installs a layout manager and the subclass's adapter, runs an initial loadData and sets
 * the empty state. Subclasses provide loading, paging and the emptiness checks. refreshData is the
 * shared hook that stops both refresh spinners, redraws the list and switches between the list and
 * the empty view.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chatoo.im.R;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.ui.adapter.VGRecordListBaseAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.RefreshAnimViewHolder;

public abstract class VGRecordListBaseActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    RecyclerView recyclerView;
    BGARefreshLayout refreshLayout;
    RelativeLayout rlEmpty;

    TextView tvTitle;
    TextView tvRight;
    ImageButton btnRight;
    ImageButton btnBack;

    /**
     * Created by the subclass in onCreate; it is null before that, so refreshData must not run
     * earlier.
     */
    VGRecordListBaseAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    public void onBack() {
        finish();
    }

    private void updateEmptyState() {
        if (isEmpty()) {
            rlEmpty.setVisibility(View.VISIBLE);
        }
        // The two views are kept opposite: when the list is empty, rlEmpty is shown and the
        // refresh layout is hidden, and the reverse when it has items.
        boolean empty = isEmpty();
        rlEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public void btnRightOnClick() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvRight.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
        tvTitle.setText(getTitleResId());
        // Order matters. The layout manager and adapter are set before loadData, because
        // refreshData calls adapter.notifyDataSetChanged.
        initRefreshLayout();
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        loadData();
        // The adapter is notified again after loadData, so data that loadData fills in
        // synchronously shows without waiting for refreshData.
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    private void initRefreshLayout() {
        // With this activity as delegate, a pull-down calls loadData and a scroll to the end calls
        // loadMore.
        refreshLayout.setDelegate(this);
        RefreshAnimViewHolder refreshAnimViewHolder = new RefreshAnimViewHolder(this, true);
        refreshAnimViewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        refreshAnimViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        refreshAnimViewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        refreshAnimViewHolder.setLoadingMoreText(ResourceUtils.getString(R.string.com_facebook_loading));
        refreshAnimViewHolder.setPullDistanceScale(0.0f);
        refreshLayout.setRefreshViewHolder(refreshAnimViewHolder);
    }

    /**
     * Ends both the refreshing and the loading-more states, because either gesture may have
     * started the load that is finishing now.
     */
    protected void refreshData() {
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // hasMore is read right after loadMore starts. If it returns false, the layout is told
        // that no more items are being loaded.
        loadMore();
        return hasMore();
    }

    protected abstract int getTitleResId();

    protected abstract void loadData();

    protected abstract void loadMore();

    protected abstract VGRecordListBaseAdapter createAdapter();

    /**
     * Decides which of rlEmpty and the refresh layout is visible.
     */
    protected abstract boolean isEmpty();

    protected abstract boolean hasMore();
}
