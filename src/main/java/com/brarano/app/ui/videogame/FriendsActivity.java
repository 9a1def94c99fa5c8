/*
 * Shows either the followers list or the following list held by FriendManager, chosen by
 * relationType. Pull-to-refresh and load-more gestures only ask the manager to fetch data. Results
 * come back as a FriendRelationEvent of type 138, which stops the spinners, sets the no-more-data
 * footer and copies the manager's current list into the adapter. The list is never cached here;
 * each read goes back to the manager, and tapping a row opens that user's profile.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chatoo.im.R;
import com.brarano.app.manager.FriendManager;
import com.brarano.app.manager.ForbiddenUserManager;
import com.brarano.app.util.StringUtils;
import com.brarano.app.network.message.FollowRequest;
import com.brarano.app.ui.Navigator;
import com.brarano.app.ui.adapter.FriendListAdapter;
import com.brarano.app.ui.adapter.base.OnItemClickListener;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsActivity extends BaseActivity implements OnRefreshLoadMoreListener, OnItemClickListener {
    //type 0=followers, otherwise following
    int relationType = -1;

    SmartRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    TextView tvTitle;

    private FriendListAdapter adapter;

    private void setupViews() {
        tvTitle.setText(relationType == 0 ? R.string.followers : R.string.following);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        adapter = new FriendListAdapter();
        adapter.setRelationType(relationType);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh plays the header animation and calls onRefresh, so the first page is
        // requested as soon as the screen opens.
        refreshLayout.autoRefresh();
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Load-more starts enabled; each type-138 event then sets it from hasMoreData.
        refreshLayout.setNoMoreData(false);
    }

    private void refreshAdapter() {
        // Does nothing until setupViews has created the adapter.
        if (adapter != null) {
            adapter.setData(getFriendList());
            adapter.refresh();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        FriendManager.getSingleton().loadMore(relationType);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        FriendManager.getSingleton().refresh(relationType);
    }

    public boolean hasMoreData() {
        return FriendManager.getSingleton().hasMore(relationType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follows;
    }

    @Override
    protected void getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("type")) {
            // The extra must be a decimal string such as "0"; a missing, non-numeric or int-typed
            // value makes parseInt throw NumberFormatException.
            relationType = Integer.parseInt(bundle.getString("type"));
        }
    }

    public void onBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onForbiddenUser(ForbiddenUserManager.ForbiddenUserEvent event) {
        // Any ForbiddenUserEvent reloads the whole list through autoRefresh and onRefresh.
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelationEvent(FriendManager.FriendRelationEvent event) {
        if (event != null && event.getType() == 138) {

            if (refreshLayout != null) {
                // Both are finished because either gesture may have started the request that
                // produced this event.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // When hasMoreData is false, the footer shows its end state and load-more stops
                // firing.
                refreshLayout.setNoMoreData(!hasMoreData());
            }

            refreshAdapter();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the list on every resume to pick up any change the manager's list went through
        // while the activity was paused.
        refreshAdapter();
    }

    public List<FollowRequest> getFriendList() {
        return FriendManager.getSingleton().getList(relationType);
    }

    @Override
    public void onItemClick(int position) {
        // With three rows, position 3 or -1 is ignored rather than indexing past the list.
        if (getFriendList() == null || getFriendList().size() <= position || position < 0) {
            return;
        }

        FollowRequest info = getFriendList().get(position);
        if (info == null || StringUtils.isEmpty(info.uid))
            return;

        Navigator.openUserProfile(info.uid);
    }
}
