/*
 * Shows a refreshable, paged grid of user profiles, filled from UserListManager under the key
 * getType returns. onCreateView binds the views, builds the grid, then sets up the refresh layout,
 * which starts a refresh at once; the refresh delegate turns that into requestData. Results come
 * back as a UserListEvent on the main thread: type 172 ends both spinners and copies the manager's
 * list and count into the adapter. A separate banner is filled from GameCoinsManager when the page
 * is shown and when a CoinsResult of type 164 with result 0 arrives.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chatoo.im.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.GameCoinsManager;
import com.brarano.app.logic.videogame.UserListManager;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.protocol.call.BannerItem;
import com.brarano.app.ui.Navigator;
import com.brarano.app.ui.adapter.find.FindAdapter;
import com.brarano.app.ui.adapter.find.FindGridSpacingDecoration;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.widget.CustomGridLayoutManager;
import com.brarano.app.ui.widget.RefreshAnimViewHolder;
import com.brarano.app.ui.widget.banner.BannerView;
import com.brarano.app.ui.widget.recyclerview.CCRecyclerView;
import com.brarano.app.util.ResourceUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract grid screen for one data type. Subclasses supply getType and getSpanCount, which key
 * every UserListManager call and size the grid. Pull-to-refresh calls requestData; load-more
 * calls requestMore and then asks hasMoreData.
 */
public abstract class BaseFindFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Filled in by BaseFindFragment_ViewBinding during ButterKnife.bind and set back to null by
     * its unbind, so these view fields are null before onCreateView runs.
     */
    BGARefreshLayout refreshLayout;
    CCRecyclerView recyclerView;
    //ToUp button
    ImageView ibToUp;

    BannerView bvBanner;
    /**
     * Created in setupRecyclerView and null until then, which is why updateAdapter and the span
     * lookup check it.
     */
    protected FindAdapter adapter;
    private GridLayoutManager layoutManager;

    /**
     * getLayout
     */
    protected int getLayoutId() {
        // Every id the binding looks up is required, so an override must return a layout that
        // holds refreshLayout, recyclerView, ibToUp and bvBanner, or binding throws.
        return R.layout.fragment_hot;
    }

    /**
     * Key passed to UserListManager for requests, list, count and hasMore. It must return the
     * same value for the fragment's whole life, or updateAdapter reads a different list than the
     * one requested.
     */
    protected abstract int getType();

    /**
     * Checks for null because this may be called before the view is bound or after it is unbound.
     */
    protected void beginRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
    }

    public FindAdapter getAdapter() {
        return adapter;
    }

    /**
     * Asks the manager to reload this type; the result does not come back here but as a later
     * UserListEvent handled by onVideoGameMgrEvent.
     */
    public void requestData() {
        UserListManager.getSingleton().requestData(getType());
    }

    /**
     * Read separately by the adapter, the layout manager and the spacing decoration, so each call
     * must return the same value or they disagree on the column count.
     */
    protected abstract int getSpanCount();

    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Called from setupRecyclerView after the adapter is created, so getAdapter is already
        // non-null here.
        return new FindGridSpacingDecoration(getAdapter(), getSpanCount());
    }

    public void requestMore() {
        // Like requestData, this only sends the request; the new page arrives through the same
        // UserListEvent.
        UserListManager.getSingleton().requestMore(getType());
    }

    protected void hideToUpButton() {
        // Called only after binding, from setupRecyclerView and from the scroll listener.
        ibToUp.setVisibility(View.GONE);
    }


    protected void setupRecyclerView() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // canScrollVertically(-1) is false when the list is at its top, so the to-top
                // button is hidden there and shown once the user has scrolled down.
                if (!recyclerView.canScrollVertically(-1)) {
                    hideToUpButton();
                } else {
                    showToUpButton();
                }
            }
        });
        // The list starts at the top and onScrolled may not fire until the user scrolls, so the
        // button is hidden up front.
        hideToUpButton();
        adapter = new FindAdapter(getContext(), getSpanCount());
        layoutManager = new CustomGridLayoutManager(getActivity(), getSpanCount());
        // Lets the adapter give a position more than one column; for example, in a 2-column grid
        // an item whose getSpanSize is 2 fills a whole row. Before the adapter exists, each item
        // takes 1 column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter != null ? adapter.getSpanSize(position) : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Must come after the adapter is created, because the decoration is built from
        // getAdapter().
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }


    /**
     * The delegate is set before beginRefreshing so the first refresh reaches
     * onBGARefreshLayoutBeginRefreshing and loads the first page.
     */
    protected void setupRefreshLayout() {
        refreshLayout.setDelegate(this);
        RefreshAnimViewHolder refreshViewHolder = new RefreshAnimViewHolder(getActivity(), true);
        refreshViewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingText(ResourceUtils.getString(R.string.pull_to_refresh_refreshing_label));
        refreshViewHolder.setPullDistanceScale(0.0f);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        requestData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The request is sent first, then the manager's current hasMore flag is returned to the
        // layout; that flag reflects the state before the new page arrives.
        requestMore();
        return hasMoreData();
    }

    protected boolean hasMoreData() {
        return UserListManager.getSingleton().hasMore(getType());
    }

    /**
     * Wired to the to-top button by the binding class through a debouncing click listener.
     */
    void onIbToUpClick() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * onCreateView
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come first because both setup methods use the bound fields; the recycler is
        // set up before the refresh layout so the adapter exists before the first refresh starts.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);

        ButterKnife.bind(this, view);
        setupRecyclerView();
        setupRefreshLayout();


        return view;
    }

    /**
     * Reads the manager's list and count for this type and gives them to the adapter, setting the
     * count before the items. Nothing changes if the adapter has not been created yet.
     */
    protected void updateAdapter() {
        List<UserProfile2> userProfileList = UserListManager.getSingleton().getList(getType());
        int userCount = UserListManager.getSingleton().getCount(getType());
        if (adapter != null) {
            adapter.setUserCount(userCount);
            adapter.setItems(userProfileList);
        }
    }

    public void loadIfEmpty() {
        // Only a null list triggers a load, so a type that loaded and came back empty is not
        // requested again here.
        if (UserListManager.getSingleton().getList(getType()) == null) {
            requestData();
        }
    }

    protected void showToUpButton() {
        ibToUp.setVisibility(View.VISIBLE);
    }


    /**
     * Ends both states because a single result event answers both a refresh and a load-more.
     */
    protected void stopLoading() {
        if (refreshLayout != null) {
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
        }
    }

    /**
     * Returns early when the banner is not bound. The banner is shown only when the coins list for
     * key 0 is non-empty and hidden otherwise. The image adapter and click delegate are created
     * again on each call.
     */
    protected void loadBanner() {
        if (bvBanner == null) {
            return;
        }
        List<BannerItem> coinsList = GameCoinsManager.getInstance().getCoinsList(0);
        if (coinsList != null && coinsList.size() > 0) {
            bvBanner.setVisibility(View.VISIBLE);
            bvBanner.setAdapter(new BannerView.ItemAdapter<ImageView, BannerItem>() {
                @Override
                public void fillItem(BannerView bannerView, ImageView imageView, BannerItem bannerItem, int position) {
                    ImageLoader.getInstance().loadImage(imageView, bannerItem.getImageUrl());
                }
            });
            bvBanner.setDelegate(new BannerView.ItemDelegate<ImageView, BannerItem>() {
                @Override
                public void onItemClick(BannerView bannerView, ImageView imageView, BannerItem bannerItem, int position) {
                    // Clicks on banner items that have no jumpui target are ignored.
                    if (bannerItem == null || bannerItem.getJumpui() == null) {
                        return;
                    }

                    Navigator.navigate(bannerItem.getJumpui());
                }
            });
            bvBanner.setData(coinsList, null);

        } else {
            bvBanner.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(UserListManager.UserListEvent event) {
        // The event type is not compared with getType, so every bound instance handles each 172
        // event and refreshes from its own key.
        if (event == null || event.getType() < 0) {
            return;
        }

        if (event.getType() == 172) {
            stopLoading();
            updateAdapter();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBannerEvent(GameCoinsManager.CoinsResult result) {
        if (result == null
                || result.getType() < 0) {
            return;
        }
        // The banner is reloaded only for type 164 with result 0; other results leave it as it is.
        if (result.getType() == 164) {

            if (result.getResult() == 0) {
                loadBanner();
            }
        }
    }

    @Override
    protected void onPageShow() {
        super.onPageShow();
        // Rebuilding the banner on each page show picks up the manager's current list even if no
        // CoinsResult event arrived while the page was hidden.
        loadBanner();
    }
}
