/*
 * Binds each message in CallStatsManager's list to one row layout. Comparing the sender with the
 * signed-in user decides the row's side, and the message type decides between text and a cover
 * image. Taps and long presses are not handled here; they are posted on the default EventBus for a
 * subscriber. The list is the one CallStatsManager returned when the adapter was created, so
 * callers must notify the adapter after it changes.
 */
package com.brarano.app.ui.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chatoo.im.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.data.message.IncomingMessage;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.CallStatsManager;
import com.brarano.app.ui.event.MessageLongClickEvent;
import com.brarano.app.ui.event.TipsClickEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The messages of the open chat (CallStatsManager), oldest first: the local user's on the right,
 * the peer's on the left. Pictures and videos show their cover; a tips row posts its
 * TipsClickEvent when tapped, and a long press on any row posts MessageLongClickEvent.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.MessageHolder> {

    private List<IncomingMessage> messages = CallStatsManager.getSingleton().getMessages();

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        final IncomingMessage msg = messages.get(position);
        // A message with no sender or no sender id counts as the peer's and sits at Gravity.START;
        // a sender id equal to the app's uid puts it at Gravity.END, and tips rows are centred
        // whoever sent them.
        boolean mine = msg.getSender() != null && msg.getSender().userId != null
                && msg.getSender().userId.equals(MeowApp.getApp().getUid());
        ((LinearLayout) holder.itemView).setGravity(msg.getType() == CallStatsManager.MSG_TIPS ? Gravity.CENTER
                : mine ? Gravity.END : Gravity.START);
        boolean media = msg.getType() == CallStatsManager.MSG_IMAGE || msg.getType() == CallStatsManager.MSG_VIDEO
                || msg.getType() == CallStatsManager.MSG_PRIVATE_VIDEO;
        // Media rows still get their text set, but it stays hidden and the cover takes its place.
        holder.tvText.setVisibility(media ? View.GONE : View.VISIBLE);
        holder.tvText.setText(msg.getText());
        holder.ivImage.setVisibility(media ? View.VISIBLE : View.GONE);
        if (media) {
            // Loaded only for media rows; when a recycled view shows a text row, its image is
            // hidden, not cleared.
            ImageLoader.getInstance().loadImage(holder.ivImage, msg.getThumbnailUrl());
        }
        // Listeners are set again on every bind because holders are reused for other messages and
        // must capture the current one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only tips rows with extra parameters react to a tap, and the value stored under
                // "event" goes into the TipsClickEvent.
                if (msg.getType() == CallStatsManager.MSG_TIPS && msg.extra_params_video_game != null) {
                    EventBus.getDefault().post(new TipsClickEvent(msg.extra_params_video_game.get("event")));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefault().post(new MessageLongClickEvent(msg));
                // Returning true consumes the press, so the tap listener does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        TextView tvText;
        ImageView ivImage;

        MessageHolder(View view) {
            super(view);
            tvText = (TextView) view.findViewById(R.id.tv_text);
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
        }
    }
}
