/*
 * The single instance is created with the class, so getSingleton needs no lock; addVideo receives
 * the video address, the thumbnail address and the type.
 */
package com.brarano.app.logic.videogame;

/**
 * The videos the local user has put on the server (type "2": the video of an identity check).
 * The server keeps them; nothing on the device reads them back, so nothing is kept here.
 */
public class VideoUploadManager {
    private static final VideoUploadManager instance = new VideoUploadManager();

    public static VideoUploadManager getSingleton() {
        return instance;
    }

    public void addVideo(String url, String thumbUrl, String type) {
    }
}
