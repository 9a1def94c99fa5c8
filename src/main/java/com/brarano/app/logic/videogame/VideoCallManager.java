/*
 * Keeps a queue of call offers pushed by the server and lets the screens answer or refuse them.
 * The constructor registers the manager as a push handler, so offers reach it from its first
 * getInstance on. onAsynThread passes only command 168 to the main thread, where onMainThread
 * parses the JSON into an IncomingCall, queues it and posts a CallEvent. answer and cancelCall
 * hand the queued offers to VideoGameManager and then empty the queue.
 */
package com.brarano.app.logic.videogame;

import android.os.Message;

import com.google.gson.Gson;
import com.brarano.app.base.MessageHandlerBase;
import com.brarano.app.data.event.AppEvent;
import com.brarano.app.logic.videogame.model.IncomingCall;
import com.brarano.app.net.RequestDispatcher;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The calls offered to the local user. The server pushes each one (168); it is kept until it is
 * answered or refused, and a CallEvent of type 168 tells the screens.
 */
public class VideoCallManager extends MessageHandlerBase {
    private static volatile VideoCallManager instance;

    /**
     * Offers in arrival order; the same offer pushed twice is queued twice, as nothing compares
     * them.
     */
    private final List<IncomingCall> incomingCalls = new ArrayList<>();

    private VideoCallManager() {
        RequestDispatcher.getInstance().addPushHandler(this);
    }

    public static VideoCallManager getInstance() {
        if (instance == null) {
            synchronized (VideoCallManager.class) {
                if (instance == null) {
                    instance = new VideoCallManager();
                }
            }
        }
        return instance;
    }

    public IncomingCall[] getIncomingCalls() {
        // Copies into a new array, so callers can hold the result while the queue is cleared; an
        // empty queue gives length 0.
        return incomingCalls.toArray(new IncomingCall[0]);
    }

    public boolean isBusy() {
        return VideoGameManager.getSingleton().isInProgress();
    }

    /**
     * Accepts the first offered call (decision "0") and drops the offers.
     */
    public void answer() {
        if (!incomingCalls.isEmpty()) {
            IncomingCall call = incomingCalls.get(0);
            VideoGameManager.getSingleton().sendDecision(call.getUId(), call.getGameId(), "0");
        }
        incomingCalls.clear();
    }

    /**
     * Refuses every offered call (hangs it up). Without offers nothing is sent.
     */
    public void cancelCall() {
        for (IncomingCall call : incomingCalls) {
            VideoGameManager.getSingleton().hangUp(call.getUId(), call.getGameId());
        }
        incomingCalls.clear();
    }

    @Override
    public void onAsynThread(Message msg) {
        if (msg.what == 168) {
            sendToMainThread(msg);
        }
    }

    @Override
    public void onMainThread(Message msg) {
        String json = (String) msg.getData().getSerializable("resp");
        // A push with no resp string is ignored: no offer is queued and no event is posted.
        IncomingCall call = json == null ? null : new Gson().fromJson(json, IncomingCall.class);
        if (call != null) {
            incomingCalls.add(call);
            CallEvent event = new CallEvent();
            event.setType(168);
            EventBus.getDefault().post(event);
        }
    }

    public static class CallEvent extends AppEvent {
    }
}
