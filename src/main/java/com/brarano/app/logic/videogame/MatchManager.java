/*
 * Builds each game action as a parameter map holding the game id, vgId, gT and acT plus the
 * action's own keys. It wraps the map in an IncomingMessage from the local user and sends it with
 * SendMessageRequest, with no reply handler. Actions go to VideoGameManager's target user, except
 * setMatchTarget, which names its recipient itself. setGameId must come first, or gid is sent as
 * null.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.core.MeowApp;
import com.brarano.app.data.message.IncomingMessage;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.network.message.SendMessageRequest;

import java.util.HashMap;
import java.util.UUID;

/**
 * The small game played during a call. Each action goes to the other party as an IM notice of
 * type VideoGameManager.IM_MATCH_INFO, whose parameters the receiver reads as a MatchInfo
 * (vgId, gT, acT) in onMatchInfo.
 */
public class MatchManager {
    private static final MatchManager instance = new MatchManager();

    /**
     * Shared by every action until set again; null before setGameId.
     */
    private String gameId;

    public static MatchManager getSingleton() {
        return instance;
    }

    /** The game of the current call, sent with every action. */
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void sendAction(String vgId, int value, int extra, int gT, int acT, UserProfile2 from) {
        HashMap<String, String> params = params(vgId, gT, acT);
        params.put("value", "" + value);
        params.put("extra", "" + extra);
        send(peer(), params, from);
    }

    public void sendActionWithText(String vgId, int value, String text, int gT, int acT, UserProfile2 from) {
        HashMap<String, String> params = params(vgId, gT, acT);
        params.put("value", "" + value);
        params.put("text", text);
        send(peer(), params, from);
    }

    public void sendToggle(String vgId, boolean flip, int gT, int acT, UserProfile2 from) {
        HashMap<String, String> params = params(vgId, gT, acT);
        params.put("flip", flip ? "1" : "0");
        send(peer(), params, from);
    }

    /** Tells uid whom the game now targets (null: uid itself). */
    public void setMatchTarget(String uid, String target, UserProfile2 from) {
        // The target notice carries no vgId and zeros for gT and acT.
        HashMap<String, String> params = params(null, 0, 0);
        params.put("target", target);
        send(uid, params, from);
    }

    private HashMap<String, String> params(String vgId, int gT, int acT) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gid", gameId);
        params.put("vgId", vgId);
        params.put("gT", "" + gT);
        params.put("acT", "" + acT);
        return params;
    }

    private String peer() {
        UserProfile2 target = VideoGameManager.getSingleton().getTargetUser();
        // Without a target user the recipient is null, and send then drops the action.
        return target == null ? null : target.getUId();
    }

    private void send(String toUid, HashMap<String, String> params, UserProfile2 from) {
        // Nothing is sent when there is no recipient, so an action made without a peer is dropped
        // without any signal.
        if (toUid == null) {
            return;
        }
        IncomingMessage.Sender sender = new IncomingMessage.Sender();
        sender.userId = MeowApp.getApp().getUid();
        // Without a profile the sender carries only the user id; nickname and avatar stay unset.
        if (from != null) {
            sender.nickname = from.getNickName();
            sender.avatarId = from.getHeadImg();
        }
        // Each notice gets a fresh random id and the current time in milliseconds as a string.
        IncomingMessage msg = new IncomingMessage(UUID.randomUUID().toString(), VideoGameManager.IM_MATCH_INFO,
                "" + System.currentTimeMillis(), sender);
        msg.extra_params_video_game = params;
        RequestDispatcher.getInstance().request(new SendMessageRequest(toUid, msg), null);
    }
}
