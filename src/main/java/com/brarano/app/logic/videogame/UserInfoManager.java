/*
 * Requests profiles with UserRequest and profile saves with UserInfoRequest, and handles both
 * replies here after they pass from the worker thread to onMainThread. A fetched profile is cached
 * by its uid, replacing any earlier one. When it is the local user's, it also becomes MeowApp's
 * current user and is passed to VideoGameManager. Every fetched profile then posts a UserInfoEvent
 * 81, and every save posts a UserInfoEvent 20 with its result. Several getters and request methods
 * are plain aliases of getCachedUser and requestUser.
 */
package com.brarano.app.logic.videogame;

import android.os.Message;

import com.brarano.app.base.MessageHandlerBase;
import com.brarano.app.core.MeowApp;
import com.brarano.app.data.event.AppEvent;
import com.brarano.app.data.protocol.videogame.LevelConfigResponse;
import com.brarano.app.data.protocol.videogame.PeerInfoResponse;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.protocol.call.UserRequest;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * The profiles of users fetched from the server (84), the local user's among them, by user id.
 */
public class UserInfoManager extends MessageHandlerBase {
    private static final UserInfoManager instance = new UserInfoManager();

    /**
     * Holds only successful 84 replies that carry a uid; nothing here removes an entry.
     */
    private final HashMap<String, UserProfile2> users = new HashMap<>();

    public static UserInfoManager getSingleton() {
        return instance;
    }

    /** The fetched profile of uid, or null. */
    public UserProfile2 getCachedUser(String uid) {
        // A null uid returns null without touching the map.
        return uid == null ? null : users.get(uid);
    }

    /** The fetched profile of the local user, or null. */
    public UserProfile2 getMyProfile() {
        return getCachedUser(MeowApp.getApp().getUid());
    }

    public void requestUser(String uid) {
        // A blank id sends nothing and posts no event.
        if (StringUtils.isBlank(uid)) {
            return;
        }
        UserRequest request = new UserRequest();
        request.setUserId(uid);
        RequestDispatcher.getInstance().request(request, this);
    }

    /** Whether a user has signed in on this device (MeowApp keeps the session). */
    public boolean isLoggedIn() {
        // An empty uid in MeowApp means no one is signed in.
        return !StringUtils.isEmpty(MeowApp.getApp().getUid());
    }

    /**
     * The local user's profile again: fetched when signed in (UserInfoEvent 81 when it arrives);
     * before sign-up MeowApp's guest is told as 81 at once.
     */
    public void refreshUserInfo() {
        if (isLoggedIn()) {
            requestUser(MeowApp.getApp().getUid());
            return;
        }
        UserInfoEvent event = new UserInfoEvent();
        event.setType(81);
        // The guest's uid comes from MeowApp.getCurrentUser, since there is no signed-in uid.
        event.userId = MeowApp.getCurrentUser().getUId();
        EventBus.getDefault().post(event);
    }

    public void requestUserInfo(String uid) {
        requestUser(uid);
    }

    public UserProfile2 getUserInfo(String uid) {
        return getCachedUser(uid);
    }

    public UserProfile2 findUser(String uid) {
        return getCachedUser(uid);
    }

    /**
     * Saves the local user's profile (20); empty values are left as they are. The reply is told as
     * a UserInfoEvent 20.
     */
    public void updateProfile(String avatar, String nickname, String gender, String birthday, String height, String weight, String keywords) {
        com.brarano.app.network.message.UserInfoRequest request = new com.brarano.app.network.message.UserInfoRequest();
        request.setAvatar(avatar);
        request.setNickName(nickname);
        request.setGender(gender);
        request.setBirthday(birthday);
        // Key and value pairs: even slots hold keys and odd slots their values. Example: height
        // "170" with weight "" puts only height=170 into the info map.
        String[] extra = {"height", height, "weight", weight, "keywords", keywords};
        for (int i = 0; i < extra.length; i += 2) {
            if (!StringUtils.isEmpty(extra[i + 1])) {
                request.getInfo().put(extra[i], extra[i + 1]);
            }
        }
        RequestDispatcher.getInstance().request(request, this);
    }

    public void updateProfile(String gender, String height, String weight, String keywords) {
        // Avatar, nickname and birthday are sent as null here.
        updateProfile(null, null, gender, null, height, weight, keywords);
    }

    /** The chat screen's video call button: logged as a video chat started from a chat. */
    public void startVideoChat() {
        com.brarano.app.manager.analytics.AnalyticsManager.getInstance().logEvent(MeowApp.getAppContext(), "chat_video_call");
    }

    public void requestUsers(String[] uids) {
        // Sends one request per uid, each answered by its own 84 reply; requestUser skips blank
        // ids.
        for (String uid : uids) {
            requestUser(uid);
        }
    }

    /**
     * Profiles keep only their level number; the level's name and icon are read from
     * GameConfigCache, which holds the levels, so nothing is copied into the profiles here.
     */
    public void applyLevelConfig(LevelConfigResponse.LevelInfo[] levels) {
    }

    @Override
    public void onAsynThread(Message msg) {
        // Passed on so that the cache and the events are only touched on the main thread.
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        // A missing result reads as 0 here, not 1 as in the other handlers.
        int result = msg.getData().getInt("result");
        switch (msg.what) {
            case 84: {
                PeerInfoResponse resp = (PeerInfoResponse) msg.getData().getSerializable("resp");
                // A failed fetch posts nothing, so a screen waiting for 81 hears only of
                // successes.
                if (result == 0 && resp != null && resp.getData() != null && resp.getData().getUId() != null) {
                    users.put(resp.getData().getUId(), resp.getData());
                    if (resp.getData().getUId().equals(MeowApp.getApp().getUid())) {
                        // The local user's profile: kept for the next starts, and the current user
                        // of the calls and matches.
                        MeowApp.getApp().setCurrentUser(resp.getData());
                        // Called after setCurrentUser, with the same profile object.
                        VideoGameManager.getSingleton().onProfileUpdated(resp.getData());
                    }
                    // Every fetched profile is told as 81; the screens pick theirs by userId.
                    UserInfoEvent event = new UserInfoEvent();
                    event.setType(81);
                    event.userId = resp.getData().getUId();
                    EventBus.getDefault().post(event);
                }
                break;
            }
            case 20: {
                // Posted whatever the result, with the local uid as userId; a save does not update
                // the cache.
                UserInfoEvent event = new UserInfoEvent();
                event.setType(20);
                event.setResult(result);
                event.userId = MeowApp.getApp().getUid();
                EventBus.getDefault().post(event);
                break;
            }
        }
    }

    /**
     * A user's profile changed or arrived: the type is the command (81 the local user's profile),
     * userId whose.
     */
    public static class UserInfoEvent extends AppEvent {
        public String userId;
    }
}
