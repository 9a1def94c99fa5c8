package com.brarano.app.logic.videogame;

import com.brarano.app.logic.videogame.model.PrivateVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos the local user has put on the server (type "2": the video of an identity check),
 * newest first.
 */
public class VideoUploadManager {
    private static final VideoUploadManager instance = new VideoUploadManager();

    private final List<PrivateVideo> videos = new ArrayList<>();

    public static VideoUploadManager getSingleton() {
        return instance;
    }

    public void addVideo(String url, String thumbUrl, String type) {
        PrivateVideo video = new PrivateVideo();
        video.originUrl = url;
        video.thumbUrl = thumbUrl;
        video.type = type;
        videos.add(0, video);
    }

    public List<PrivateVideo> getVideos() {
        return videos;
    }
}
