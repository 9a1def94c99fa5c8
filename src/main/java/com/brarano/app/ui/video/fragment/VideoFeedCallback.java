/*
 * VideoFeedFragment reads isMuted and isLoopEnabled once, when attaching, and reads the other
 * flags on each use. It calls onVideoReady whenever playback becomes ready.
 */
package com.brarano.app.ui.video.fragment;

import java.util.List;

/**
 * What a VideoFeedFragment asks its host: the videos, where to start and how to play them.
 */
public interface VideoFeedCallback<T> {
    int getStartIndex();

    List<T> getVideoList();

    boolean isFullScreen();

    boolean isAutoPlayEnabled();

    boolean isScrollEnabled();

    boolean isCoverEnabled();

    boolean isMuted();

    void onVideoReady();

    boolean isPaused();

    boolean isLoopEnabled();
}
