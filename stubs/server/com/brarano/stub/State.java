package com.brarano.stub;

// The stand-in server's state: the seed data (users, banners, products, ...) as JSON, changed in
// place by the routes, plus the pushes kept for users who are offline.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class State {
    public final JsonObject root;
    private final Map<String, JsonArray> offline = new HashMap<>();

    State(JsonObject seed) {
        root = seed;
    }

    public JsonArray array(String key) {
        if (!root.has(key)) root.add(key, new JsonArray());
        return root.getAsJsonArray(key);
    }

    public JsonObject object(String key) {
        if (!root.has(key)) root.add(key, new JsonObject());
        return root.getAsJsonObject(key);
    }

    /** The user with this uid, or null. */
    public JsonObject user(String uid) {
        for (JsonElement e : array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("uid").getAsString().equals(uid)) return u;
        }
        return null;
    }

    public JsonArray offline(String uid) {
        return offline.computeIfAbsent(uid, k -> new JsonArray());
    }
}
