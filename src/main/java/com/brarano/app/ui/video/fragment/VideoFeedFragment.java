/*
 * Drives a vertical, page-by-page video list with one shared player: attachRecyclerView sets
 * everything up, and play moves the player to a page whenever scrolling settles. Only the page at
 * currentIndex holds the player, and rebinding the old and new pages detaches and attaches it.
 * Calls must go setContext, setCallback, attachRecyclerView, then pause or resume as needed, and
 * destroy last.
 */
package com.brarano.app.ui.video.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chatoo.im.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.UserInfoManager;
import com.brarano.app.logic.videogame.model.PrivateVideo;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.ui.Navigator;
import com.brarano.app.ui.video.purchase.VGVideoUnpurchasedView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;

/**
 * Plays the callback's videos one page at a time in a RecyclerView, with one ExoPlayer shown in
 * the page on screen; paging to another video plays that one. A private video that the viewer has
 * not bought, while the viewer is not VIP, is not played: its page shows VGVideoUnpurchasedView.
 */
public class VideoFeedFragment implements VGVideoUnpurchasedView.UnpurchasedViewListener {
    private Context context;
    private VideoFeedCallback<PrivateVideo> callback;
    private LinearLayoutManager layoutManager;
    private FeedAdapter adapter;
    private SimpleExoPlayer player;
    /**
     * -1 means nothing has played yet, so the first play never rebinds a previous page.
     */
    private int currentIndex = -1;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCallback(VideoFeedCallback<PrivateVideo> callback) {
        this.callback = callback;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        // Muting and looping are read only here, so later changes in the callback do not reach the
        // player.
        player = new SimpleExoPlayer.Builder(context).build();
        player.setVolume(callback.isMuted() ? 0f : 1f);
        player.setRepeatMode(callback.isLoopEnabled() ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Fires each time the player reaches the ready state, including after rebuffering,
                // not just once per video.
                if (state == Player.STATE_READY && callback != null) {
                    callback.onVideoReady();
                }
            }
        });
        layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                // Checked on every scroll attempt, so the host can lock or unlock paging at any
                // time.
                return callback.isScrollEnabled() && super.canScrollVertically();
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // Snapping settles exactly one page on screen, which lets the idle handler read a single
        // fully visible position.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        adapter = new FeedAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This returns -1 when no page is fully visible, and play ignores that value.
                    play(layoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
        layoutManager.scrollToPosition(callback.getStartIndex());
        // The start page is played directly instead of waiting for a scroll to settle.
        play(callback.getStartIndex());
    }

    private void play(int index) {
        List<PrivateVideo> videos = callback.getVideoList();
        // An out-of-range index, the no-position value and the page already playing are all
        // no-ops, so repeated idle events do not restart the video.
        if (videos == null || index < 0 || index >= videos.size() || index == currentIndex) {
            return;
        }
        int last = currentIndex;
        currentIndex = index;
        // A locked page empties the player, so nothing keeps playing behind the unpurchased view.
        if (isLocked(videos.get(index))) {
            player.clearMediaItems();
        } else {
            player.setMediaItem(MediaItem.fromUri(videos.get(index).getOriginUrl()));
            player.prepare();
            // The item is prepared even when it will not start, so resume can begin playback
            // without reloading it.
            player.setPlayWhenReady(callback.isAutoPlayEnabled() && !callback.isPaused());
        }
        // Example: moving from page 2 to page 3 rebinds page 2, which drops the player, and page
        // 3, which receives it.
        if (last >= 0) {
            adapter.notifyItemChanged(last);
        }
        adapter.notifyItemChanged(index);
    }

    /** Private ("1"), not bought, and the viewer (a missing own profile too) is not VIP. */
    private static boolean isLocked(PrivateVideo video) {
        UserProfile2 me = UserInfoManager.getSingleton().getMyProfile();
        // "1" is compared exactly as given, so any other type is never locked. VIP status comes
        // from the cached own profile at the time of the call.
        return "1".equals(video.getType()) && !video.isBought() && (me == null || !me.isVip());
    }

    /** No single video is sold for cards here, so the view keeps that option hidden. */
    @Override
    public void onBuyWithCard() {
    }

    @Override
    public void onBuyVip() {
        // Passes no source and the fixed code "2" to the VIP screen.
        Navigator.openVip(null, "2");
    }

    /**
     * The context passed to setContext must be an Activity for this cast to work.
     */
    @Override
    public void onClose() {
        ((Activity) context).finish();
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void resume() {
        if (player != null) {
            // Resuming applies the same two flags as play, so a feed the host has paused stays
            // paused.
            player.setPlayWhenReady(callback.isAutoPlayEnabled() && !callback.isPaused());
        }
    }

    public void destroy() {
        if (player != null) {
            player.release();
            // A released player cannot be reused, and nulling it turns later pause and resume
            // calls into no-ops.
            player = null;
        }
        callback = null;
    }

    private class FeedAdapter extends RecyclerView.Adapter<FeedHolder> {
        @Override
        public FeedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FeedHolder holder = new FeedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_feed, parent, false));
            // Null hides the card option, which matches onBuyWithCard doing nothing.
            holder.unpurchasedView.setPurchaseByCardDesc(null);
            holder.unpurchasedView.setUnpurchasedViewListener(VideoFeedFragment.this);
            return holder;
        }

        @Override
        public void onBindViewHolder(FeedHolder holder, int position) {
            PrivateVideo video = callback.getVideoList().get(position);
            boolean playing = position == currentIndex;
            boolean locked = isLocked(video);
            // Only the current, unlocked page holds the player, and every other holder gets null,
            // so one player is never drawn in two views.
            holder.playerView.setPlayer(playing && !locked ? player : null);
            // The cover stays over every non-current page, and over the current page too when the
            // host enables covers.
            holder.ivCover.setVisibility(callback.isCoverEnabled() || !playing ? View.VISIBLE : View.GONE);
            ImageLoader.getInstance().loadImage(holder.ivCover, video.getThumbUrl());
            holder.unpurchasedView.setVisibility(locked ? View.VISIBLE : View.GONE);
            if (locked) {
                holder.unpurchasedView.setThumbUrl(video.getThumbUrl());
            }
        }

        @Override
        public int getItemCount() {
            List<PrivateVideo> videos = callback == null ? null : callback.getVideoList();
            return videos != null ? videos.size() : 0;
        }
    }

    static class FeedHolder extends RecyclerView.ViewHolder {
        PlayerView playerView;
        ImageView ivCover;
        VGVideoUnpurchasedView unpurchasedView;

        FeedHolder(View view) {
            super(view);
            playerView = view.findViewById(R.id.playerView);
            ivCover = view.findViewById(R.id.ivCover);
            unpurchasedView = view.findViewById(R.id.unpurchasedView);
        }
    }
}
