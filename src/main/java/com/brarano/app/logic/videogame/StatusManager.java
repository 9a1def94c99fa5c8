/*
 * Writes progress flags and a status string to the private "progress" preferences, and fetches
 * pages of users' videos. requestVideoList sends a VideoListRequest, and the reply is passed from
 * the worker thread to the main thread. There a successful page is stored under "uid/type/page",
 * and a VideoListEvent is posted for every reply.
 */
package com.brarano.app.logic.videogame;

import android.content.Context;
import android.os.Message;

import com.brarano.app.base.MessageHandlerBase;
import com.brarano.app.core.MeowApp;
import com.brarano.app.data.event.AppEvent;
import com.brarano.app.logic.videogame.model.PrivateVideo;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.network.message.VideoListRequest;
import com.brarano.app.network.message.VideoListResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The local user's progress through the app's first steps (5: a call put through, 7: a match
 * made), kept on the device.
 */
public class StatusManager extends MessageHandlerBase {
    private static final StatusManager instance = new StatusManager();

    /** Users' video lists by uid, type ("1" private, "2" public) and page. */
    private final HashMap<String, ArrayList<PrivateVideo>> videoLists = new HashMap<>();

    public static StatusManager getSingleton() {
        return instance;
    }

    public void completeProgress(int step) {
        // apply writes in the background. Each step gets its own flag, e.g. step 5 sets "step5" to
        // true, and nothing here clears a flag.
        MeowApp.getAppContext().getSharedPreferences("progress", Context.MODE_PRIVATE).edit()
                .putBoolean("step" + step, true).apply();
    }

    /**
     * The local user's state on the device: "0" once the main screen is up.
     */
    public void setStatus(String status) {
        MeowApp.getAppContext().getSharedPreferences("progress", Context.MODE_PRIVATE).edit()
                .putString("status", status).apply();
    }

    /**
     * Fetches a page of uid's videos (178); the reply is told as a VideoListEvent with its type.
     */
    public void requestVideoList(String uid, String type, String page) {
        VideoListRequest request = new VideoListRequest();
        request.setUid(uid);
        request.setType(type);
        request.setPage(page);
        RequestDispatcher.getInstance().request(request, this);
    }

    /** The fetched page, or null. */
    public ArrayList<PrivateVideo> getVideoList(String uid, String type, String page) {
        // Needs the same three strings the request used, or the key misses.
        return videoLists.get(uid + "/" + type + "/" + page);
    }

    @Override
    public void onAsynThread(Message msg) {
        // Passed on unchanged, so onMainThread does all the work on the main thread.
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        // Replies to other commands are ignored and post no event.
        if (msg.what != 178) {
            return;
        }
        VideoListRequest request = (VideoListRequest) msg.getData().getSerializable("req");
        VideoListResponse response = (VideoListResponse) msg.getData().getSerializable("resp");
        int result = msg.getData().getInt("result", 1);
        // A failed or empty reply keeps any page stored earlier under that key.
        if (result == 0 && response != null && response.getData() != null) {
            videoLists.put(request.getUid() + "/" + request.getType() + "/" + request.getPage(), response.getData());
        }
        VideoListEvent event = new VideoListEvent();
        event.setType(178);
        event.setResult(result);
        event.videoType = request.getType();
        EventBus.getDefault().post(event);
    }

    /** A video list reply: videoType is the type asked for. */
    public static class VideoListEvent extends AppEvent {
        public String videoType;
    }
}
