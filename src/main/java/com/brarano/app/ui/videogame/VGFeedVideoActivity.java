/*
 * Shows a swipeable video feed built from the feed list held by the ItemCountManager singleton,
 * opening at an index passed in the intent extras. getExtra reads the index and clamps it to the
 * list bounds, and it finishes the activity when the list is null or empty. onCreate creates a
 * VideoFeedFragment and passes it this activity as context and callback, so the fragment reads the
 * list, the start index and the playback flags back through the VideoFeedCallback methods. Pause,
 * resume and destroy are forwarded to the fragment.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.chatoo.im.R;
import com.brarano.app.logic.videogame.ItemCountManager;
import com.brarano.app.logic.videogame.model.PrivateVideo;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.video.fragment.VideoFeedCallback;
import com.brarano.app.ui.video.fragment.VideoFeedFragment;

import java.util.List;

public class VGFeedVideoActivity extends BaseActivity implements VideoFeedCallback<PrivateVideo> {
    /**
     * Filled by VGFeedVideoActivity_ViewBinding; it must be set before onCreate hands it to the
     * fragment.
     */
    RecyclerView recyclerView;
    private int startIndex = 0;
    VideoFeedFragment feedFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vg_feed_video;
    }

    @Override
    protected void getExtra() {
        super.getExtra();
        Bundle extras = getIntent().getExtras();
        // Reset to 0 first, so a missing bundle or an unparsable string both fall back to the
        // first video.
        startIndex = 0;
        if (extras != null) {
            // The index arrives as a String extra, not an int, with "0" as the default.
            String sIndex = extras.getString("index", "0");
            try {
                startIndex = Integer.parseInt(sIndex);
            } catch (Exception e) {
            }
        }
        List<PrivateVideo> videos = getVideoList();
        // An empty or null feed ends the screen; the early return skips the clamping below, which
        // would otherwise produce -1 for a size of 0.
        if (null == videos || videos.size() <= 0) {
            finish();
            return;
        }
        // Clamps into [0, size-1]: with 5 videos, "7" becomes 4 and "-2" becomes 0.
        if (startIndex >= videos.size()) {
            startIndex = videos.size() - 1;
        }
        if (startIndex < 0) {
            startIndex = 0;
        }
    }

    @Override
    public int getStartIndex() {
        return startIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedFragment = new VideoFeedFragment();
        feedFragment.setContext(this);
        feedFragment.setCallback(this);
        feedFragment.attachRecyclerView(recyclerView);
    }

    @Override
    public List<PrivateVideo> getVideoList() {
        return ItemCountManager.getSingleton().getFeedVideos();
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isAutoPlayEnabled() {
        return true;
    }

    @Override
    public boolean isScrollEnabled() {
        return true;
    }

    @Override
    public boolean isCoverEnabled() {
        return false;
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public void onVideoReady() {

    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean isLoopEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after destroy makes any later pause or resume call skip the fragment.
        if (null != feedFragment) {
            feedFragment.destroy();
            feedFragment = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != feedFragment) {
            feedFragment.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != feedFragment) {
            feedFragment.resume();
        }
    }
}
