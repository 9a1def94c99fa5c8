package com.brarano.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The me tab's store and bills: VIP products with the caller's VIP status (156), card products
 * (102), the pay channels of a product (103), the caller's card bill and favourite records paged
 * and one by history id, the gift rank lists (given to / received from, per day, week or total)
 * and the gifts the caller received, all from seed-me.json and the users.
 */
class MeRoutes {
    private static final long HOUR = 3600000L;

    static void register(StubServer s) {
        s.seed("seed-me.json");
        long now = System.currentTimeMillis();
        for (String key : new String[]{"cardRecords", "favoriteRecords", "giftRecords"}) {
            for (JsonElement e : s.state.array(key)) {
                JsonObject r = e.getAsJsonObject();
                if (r.has("hoursAgo")) {
                    r.addProperty("startTime", String.valueOf(now - r.get("hoursAgo").getAsLong() * HOUR));
                    r.remove("hoursAgo");
                }
            }
        }
        s.route("GET", "vip/products", c -> {
            JsonObject user = s.state.user(c.uid);
            if (user == null) return StubServer.error("401");
            JsonObject o = StubServer.ok(s.state.array("vipProducts"));
            o.addProperty("vipStatus", user.has("vip") ? user.get("vip").getAsInt() : 0);
            return o;
        });
        s.route("GET", "card/products", c -> StubServer.ok(s.state.array("cardProducts")));
        s.route("GET", "pay/options", c -> {
            String id = c.q("productId");
            for (String key : new String[]{"vipProducts", "cardProducts"}) {
                for (JsonElement e : s.state.array(key)) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                        return StubServer.ok(s.state.array("payOptions"));
                    }
                }
            }
            return StubServer.error("404");
        });
        records(s, "card", "cardRecords");
        records(s, "favorite", "favoriteRecords");
        s.route("GET", "rank/list", c -> {
            if (s.state.user(c.uid) == null) return StubServer.error("401");
            // rank type 0: whom the caller gave to; any other: who gave to the caller.
            boolean given = c.i("rankType", 0) == 0;
            int type = c.i("type", 3);
            long since = type == 1 ? System.currentTimeMillis() - 24 * HOUR
                    : type == 2 ? System.currentTimeMillis() - 7 * 24 * HOUR : 0;
            Map<String, Integer> coins = new LinkedHashMap<>();
            for (JsonElement e : s.state.array("giftRecords")) {
                JsonObject g = e.getAsJsonObject();
                if (Long.parseLong(g.get("startTime").getAsString()) < since) continue;
                if (!g.get(given ? "from" : "to").getAsString().equals(c.uid)) continue;
                coins.merge(g.get(given ? "to" : "from").getAsString(), g.get("coins").getAsInt(), Integer::sum);
            }
            List<Map.Entry<String, Integer>> rows = new ArrayList<>(coins.entrySet());
            rows.sort((a, b) -> b.getValue() != a.getValue().intValue() ? b.getValue() - a.getValue() : a.getKey().compareTo(b.getKey()));
            JsonArray all = new JsonArray();
            for (Map.Entry<String, Integer> row : rows) {
                JsonObject user = s.state.user(row.getKey());
                JsonObject item = new JsonObject();
                item.addProperty("uid", row.getKey());
                item.addProperty("nickName", user == null ? "" : user.get("nickName").getAsString());
                item.addProperty("headImg", user == null ? "" : user.get("headImg").getAsString());
                item.addProperty("value", String.valueOf(row.getValue()));
                all.add(item);
            }
            return page(s, all, c.i("page", 1));
        });
        s.route("GET", "gift/received", c -> {
            if (s.state.user(c.uid) == null) return StubServer.error("401");
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonElement e : s.state.array("giftRecords")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("to").getAsString().equals(c.uid)) {
                    counts.merge(g.get("giftId").getAsString(), g.get("count").getAsInt(), Integer::sum);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : s.state.array("gifts")) {
                JsonObject gift = e.getAsJsonObject();
                Integer n = counts.get(gift.get("id").getAsString());
                if (n == null) continue;
                JsonObject item = new JsonObject();
                item.addProperty("sum", String.valueOf(n));
                item.addProperty("imageUrl", gift.get("imageUrl").getAsString());
                list.add(item);
            }
            return StubServer.ok(list);
        });
    }

    /** "NAME/records?page=n": the caller's records, newest first; "NAME/record?hId=": one of them. */
    private static void records(StubServer s, String name, String key) {
        s.route("GET", name + "/records", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.state.array(key)) {
                if (e.getAsJsonObject().get("uid").getAsString().equals(c.uid)) mine.add(e.getAsJsonObject());
            }
            mine.sort((a, b) -> Long.compare(Long.parseLong(b.get("startTime").getAsString()),
                    Long.parseLong(a.get("startTime").getAsString())));
            JsonArray all = new JsonArray();
            for (JsonObject r : mine) {
                JsonObject row = new JsonObject();
                for (String f : new String[]{"hId", "type", "offset", "startTime"}) row.add(f, r.get(f));
                all.add(row);
            }
            return page(s, all, c.i("page", 1));
        });
        s.route("GET", name + "/record", c -> {
            for (JsonElement e : s.state.array(key)) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("uid").getAsString().equals(c.uid) && r.get("hId").getAsString().equals(c.q("hId"))) {
                    return StubServer.ok(r);
                }
            }
            return StubServer.error("404");
        });
    }

    private static JsonObject page(StubServer s, JsonArray all, int page) {
        return DiscoverRoutes.page(all, page, s.state.root.get("mePageSize").getAsInt());
    }
}
