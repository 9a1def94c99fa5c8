/*
 * Adapts follow requests to rows through the base adapter. setData hands the items to it,
 * onBindViewHolder sets the status icon's visibility from the relation type, and the holder's bind
 * fills in avatar, name and status. The relation type is read at bind time, so after it changes
 * refresh() must run to redraw rows already on screen.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chatoo.im.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.network.message.FollowRequest;
import com.brarano.app.ui.adapter.base.BaseRecyclerAdapter;
import com.brarano.app.ui.adapter.base.BaseViewHolder;
import com.brarano.app.ui.widget.CCCircleImageView;

import java.util.List;

/**
 * Rows of a follow list: avatar and name; in the list of followed users (relation type other
 * than 0) also whether the user is online. A tap on a row goes to the item click listener.
 */
public class FriendListAdapter extends BaseRecyclerAdapter<FollowRequest, FriendListAdapter.FriendHolder> {
    /**
     * Defaults to 0, so the status icon stays hidden until setRelationType sets another value.
     */
    private int relationType;

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public void setData(List<FollowRequest> items) {
        setItems(items);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    protected FriendHolder createViewHolder(View view, int viewType) {
        return new FriendHolder(view);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_friend;
    }

    @Override
    public void onBindViewHolder(FriendHolder h, int position) {
        h.ivStatus.setVisibility(relationType != 0 ? View.VISIBLE : View.GONE);
        // Visibility is set before the base binding, so the holder's bind only has to choose the
        // icon image.
        super.onBindViewHolder(h, position);
    }

    static class FriendHolder extends BaseViewHolder<FollowRequest> {
        CCCircleImageView ivHeader;
        TextView tvName;
        ImageView ivStatus;

        FriendHolder(View view) {
            super(view);
            ivHeader = view.findViewById(R.id.ivHeader);
            tvName = view.findViewById(R.id.tvName);
            ivStatus = view.findViewById(R.id.ivStatus);
            setClickableView(view);
        }

        @Override
        public void bind(FollowRequest request, int position) {
            tvName.setText(request.nickName);
            ImageLoader.getInstance().loadImage(ivHeader, request.headerUrl);
            // An orderStatus of "0" or "1" shows online, "2" shows busy, and anything else, null
            // included, shows offline.
            ivStatus.setImageResource("0".equals(request.orderStatus) || "1".equals(request.orderStatus)
                    ? R.drawable.cr_state_icon_on : "2".equals(request.orderStatus) ? R.drawable.cr_state_icon_busy : R.drawable.cr_state_icon_off);
        }
    }
}
