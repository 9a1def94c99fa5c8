/*
 * Shows one paged rank list in a pull-to-refresh RecyclerView, chosen by two arguments: rankType
 * picks the primary or secondary lists in RankManager and listType picks the list within it.
 * onCreateView binds the views, builds the adapter and loads the first page; pull-to-refresh
 * reloads page one and scrolling to the end loads the next page while RankManager reports one.
 * Results arrive as RankListEvent, which stops both indicators and redraws the adapter.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chatoo.im.R;
import com.brarano.app.logic.videogame.RankManager;
import com.brarano.app.ui.adapter.MeRankAdapter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.widget.RefreshAnimViewHolder;
import com.brarano.app.util.ResourceUtils;

import org.greenrobot.eventbus.Subscribe;

public class MeRankListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // rankType 0 uses the primary list and any other value the secondary; true means a next
        // page was requested, and false tells the layout there is nothing more to load.
        if (rankType == 0) {
            if (RankManager.getSingleton().hasPrimaryNextPage(listType)) {
                loadNextPage();
                return true;
            }
        } else {
            if (RankManager.getSingleton().hasSecondaryNextPage(listType)) {
                loadNextPage();
                return true;
            }
        }

        return false;
    }

    /**
     * Both default to 0 when no arguments were supplied, which selects the primary list with list
     * type 0.
     */
    private int listType, rankType;

    private void loadNextPage() {
        if (rankType == 0) {
            RankManager.getSingleton().loadPrimaryNextPage(listType);
        } else {
            RankManager.getSingleton().loadSecondaryNextPage(listType);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadFirstPage();
    }

    RecyclerView recyclerView;
    BGARefreshLayout refreshLayout;

    private MeRankAdapter rankAdapter;

    /**
     * The argument keys: rankType is stored as "rank_type" and listType as "type". For
     * example, newInstance(1, 5) gives rankType 1 and listType 5.
     */
    public static MeRankListFragment newInstance(int rankType, int listType) {
        MeRankListFragment fragment = new MeRankListFragment();
        Bundle args = new Bundle();
        args.putInt("type", listType);
        args.putInt("rank_type", rankType);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            rankType = getArguments().getInt("rank_type");
            listType = getArguments().getInt("type");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.me_rank_fragment, container, false);
        // Views are bound before the adapter is set, since recyclerView and refreshLayout are
        // filled in by the binding.
        ButterKnife.bind(this, view);

        rankAdapter = new MeRankAdapter(rankType, listType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(rankAdapter);

        initRefreshLayout();

        // The first page is requested every time the view is created, for example after the view
        // is rebuilt.
        loadFirstPage();

        return view;
    }

    private void initRefreshLayout() {
        refreshLayout.setDelegate(this);


        RefreshAnimViewHolder refreshHolder = new RefreshAnimViewHolder(getActivity(), true);
        refreshHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        refreshHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        refreshHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        refreshHolder.setLoadingMoreText(ResourceUtils.getString(R.string.com_facebook_loading));
        refreshHolder.setPullDistanceScale(0.0F);


        refreshLayout.setRefreshViewHolder(refreshHolder);
    }

    @Subscribe
    public void onRecvList(RankManager.RankListEvent event) {
        // Type 200 and type 201 are handled the same way: end refreshing and loading-more, then
        // redraw from the adapter's data; other types are ignored.
        if (event.getType() == 200) {
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
            rankAdapter.notifyDataSetChanged();
        } else if (event.getType() == 201) {
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
            rankAdapter.notifyDataSetChanged();
        }
    }

    private void loadFirstPage() {
        // Same rankType split as paging: 0 loads the primary first page, anything else the
        // secondary.
        if (rankType == 0) {
            RankManager.getSingleton().loadPrimaryFirstPage(listType);
        } else {
            RankManager.getSingleton().loadSecondaryFirstPage(listType);
        }
    }

}
