/*
 * A synchronized map from uid to status: BlockManager calls setStatus, which posts a
 * ForbiddenUserEvent, and isForbidden reads the map.
 */
package com.brarano.app.manager;

import com.brarano.app.data.event.AppEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Users the signed-in user no longer sees: status 1 blocked, 2 reported. Each change is posted as
 * a ForbiddenUserEvent.
 */
public class ForbiddenUserManager {
    private static volatile ForbiddenUserManager instance;

    private final Map<String, Integer> statuses = new HashMap<>();

    private ForbiddenUserManager() {
    }

    public static ForbiddenUserManager getSingleton() {
        if (instance == null) {
            synchronized (ForbiddenUserManager.class) {
                if (instance == null) {
                    instance = new ForbiddenUserManager();
                }
            }
        }
        return instance;
    }

    public synchronized void setStatus(String uid, int status) {
        // Any status replaces the earlier one, and 0 or less lifts the ban; the event is posted
        // even when nothing changed.
        statuses.put(uid, status);
        ForbiddenUserEvent event = new ForbiddenUserEvent();
        event.uid = uid;
        EventBus.getDefault().post(event);
    }

    public synchronized boolean isForbidden(String uid) {
        Integer status = statuses.get(uid);
        // Unknown uids are not forbidden.
        return status != null && status > 0;
    }

    public static class ForbiddenUserEvent extends AppEvent {
        /**
         * Names the user whose status changed; the status itself is read back through isForbidden.
         */
        public String uid;
    }
}
