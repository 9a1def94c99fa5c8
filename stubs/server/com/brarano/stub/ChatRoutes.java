package com.brarano.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Chat: a message from the caller relayed to its receiver as an IM push (kept for message/list
 * while the receiver is offline), and the gifts of the gift panel (the gifts with their price in
 * cards; gift/send itself is in ProtoRoutes).
 */
class ChatRoutes {
    /** The push command of IM messages. */
    static final int IM_PUSH = 161;

    static void register(StubServer s) {
        s.route("POST", "chat/send", c -> {
            JsonObject from = s.state.user(c.uid);
            String to = c.s("toUid");
            JsonObject msg = c.body.getAsJsonObject("message");
            if (from == null || to == null || s.state.user(to) == null || msg == null) return StubServer.error("100001");
            // the sender is who the server knows, whatever the app wrote
            JsonObject sender = new JsonObject();
            sender.add("userId", from.get("uid"));
            sender.add("nickname", from.get("nickName"));
            sender.add("avatarId", from.get("headImg"));
            sender.add("countryName", from.get("countryName"));
            sender.add("gender", from.get("gender"));
            msg.add("sender", sender);
            s.push(to, IM_PUSH, msg);
            return StubServer.ok(null);
        });
        s.route("GET", "gift/list", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.state.array("gifts")) {
                JsonObject gift = e.getAsJsonObject().deepCopy();
                JsonObject price = s.state.object("giftPrices").getAsJsonObject(gift.get("id").getAsString());
                if (price == null) continue;
                gift.add("cards", price.get("cards"));
                list.add(gift);
            }
            return StubServer.ok(list);
        });
    }
}
