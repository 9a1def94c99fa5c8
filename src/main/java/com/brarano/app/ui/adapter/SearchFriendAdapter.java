/*
 * Lists followed users, one FollowRequest per friend list row. setItems replaces the list and
 * redraws. onBindViewHolder fills the name and avatar, picks the status and call icons from
 * orderStatus, and attaches two actions. Tapping the row opens that user's profile with the "scan"
 * source. The unfollow button inside the sliding row asks FriendManager to unfollow the uid and
 * then slides the row shut.
 */
package com.brarano.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chatoo.im.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.manager.FriendManager;
import com.brarano.app.network.message.FollowRequest;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.ui.Navigator;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.SlideLayout;

import java.util.List;

public class SearchFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FollowRequest> items;

    public void setItems(List<FollowRequest> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View retView = LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_list_item, null);
        return new ItemViewHolder(retView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;

            if (items == null || items.size() == 0) {
                return;
            }

            final FollowRequest request = items.get(position);
            if (request == null) {
                return;
            }

            viewHolder.tvName.setText(request.nickName);
            ImageLoader.getInstance().loadImage(viewHolder.ivHeader, request.headerUrl);
            // orderStatus "0" or "1" selects the online icon, "2" the busy icon, and anything
            // else, null included, the offline icon; equals is called on the literal, so a null
            // status does not throw.
            if ("0".equals(request.orderStatus) || "1".equals(request.orderStatus)) {
                viewHolder.ivStatus.setImageDrawable(ResourceUtils.getDrawable(R.drawable.cr_state_icon_on));
            } else if ("2".equals(request.orderStatus)) {
                viewHolder.ivStatus.setImageDrawable(ResourceUtils.getDrawable(R.drawable.cr_state_icon_busy));
            } else {
                viewHolder.ivStatus.setImageDrawable(ResourceUtils.getDrawable(R.drawable.cr_state_icon_off));
            }

            viewHolder.ivStatus.setVisibility(View.INVISIBLE);
            viewHolder.checkBox.setVisibility(View.INVISIBLE);

            // Only status "1" gets the cr_icon_call_s image; every other value, "0" and null
            // included, gets cr_icon_call_n.
            if( "1".equals(request.orderStatus) ) {
                viewHolder.ibCall.setImageResource(R.drawable.cr_icon_call_s);
            } else {
                viewHolder.ibCall.setImageResource(R.drawable.cr_icon_call_n);
            }
            // Listeners are set again on every bind and capture this bind's request, so a recycled
            // row acts on the user it now shows rather than the one it showed before.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openUserProfile("scan", request.uid);
                }
            });

            viewHolder.btnUnfollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is closed right after the unfollow call, so the revealed button does
                    // not stay open.
                    FriendManager.getSingleton().unfollow(request.uid);
                    viewHolder.slidLayout.close();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return items == null ? 0 : items.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        CCCircleImageView ivHeader;
        ImageView ivStatus;
        TextView tvName;
        ImageView ibCall;
        TextView btnUnfollow;
        SlideLayout slidLayout;
        CheckBox checkBox;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
