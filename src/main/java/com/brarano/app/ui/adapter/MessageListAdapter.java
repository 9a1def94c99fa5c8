/*
 * Binds ChatManager's sessions to rows and keeps its own reference to the session list, which an
 * observer on its own data changes refreshes. Taps pass the whole session to Navigator.openChat,
 * which serialises it for the chat screen. Only a full notifyDataSetChanged refreshes the
 * reference; item-range notifications do not call onChanged, so after those the adapter still
 * reads the earlier list.
 */
package com.brarano.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chatoo.im.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.CallStatsManager;
import com.brarano.app.logic.videogame.ChatManager;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.ui.Navigator;
import com.brarano.app.util.DateUtils;

import java.util.List;

/**
 * The chat sessions of ChatManager, newest first: the peer, the last message, its time and the
 * unread count. The sessions are read again on each notifyDataSetChanged; a row opens its chat.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.SessionHolder> {

    private List<ChatSession> sessions = ChatManager.getInstance().getSessions();

    public MessageListAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Fetched again on every full change, so the count and binds that follow use the
                // manager's current list.
                sessions = ChatManager.getInstance().getSessions();
            }
        });
    }

    @Override
    public SessionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SessionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SessionHolder holder, int position) {
        final ChatSession session = sessions.get(position);
        // The user id is shown as the name when the session has none.
        holder.tvName.setText(session.getName() != null ? session.getName() : session.getUserId());
        ImageLoader.getInstance().loadImage(holder.ivAvatar, session.getPhotoId());
        int type = session.getLastMsgType();
        // Media messages show a fixed label instead of their text; every other type shows the last
        // chat text as it is.
        if (type == CallStatsManager.MSG_IMAGE) {
            holder.tvMsg.setText(R.string.chat_msg_image);
        } else if (type == CallStatsManager.MSG_VIDEO || type == CallStatsManager.MSG_PRIVATE_VIDEO) {
            holder.tvMsg.setText(R.string.chat_msg_video);
        } else {
            holder.tvMsg.setText(session.getLastChatText());
        }
        // A null date leaves the time empty; otherwise it shows month, day and 24-hour time,
        // without the year.
        holder.tvTime.setText(session.getDate() == null ? null : DateUtils.format(session.getDate(), "MM-dd HH:mm"));
        // The count is set as a string and the badge is hidden at zero, so a fully read session
        // shows no badge.
        holder.tvUnread.setText("" + session.getUnreadNumber());
        holder.tvUnread.setVisibility(session.getUnreadNumber() > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session captured at bind time goes along as the chat's "user" extra.
                Navigator.openChat(session);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    static class SessionHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvMsg;
        TextView tvTime;
        TextView tvUnread;

        SessionHolder(View view) {
            super(view);
            ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvMsg = (TextView) view.findViewById(R.id.tv_msg);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvUnread = (TextView) view.findViewById(R.id.tv_unread);
        }
    }
}
