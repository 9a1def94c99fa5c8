package com.brarano.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * Discover, profiles and follows: the user list of the discover grid (172, women first, who are
 * its cells), the profile fields of the profile screen (added to LogicRoutes.profile), follows
 * (135 relation, 136 follow, 137 unfollow, 138 lists), blocks (139), users' videos (178, private
 * ones bought or not by the caller) and the images of img/ from files. From seed-acct.json and the
 * users.
 */
class DiscoverRoutes {
    /** The app's service account (MeowApp.SERVICE_ACCOUNT), listed nowhere. */
    static final String SERVICE = "54048123";

    static void register(StubServer s) {
        s.route("GET", "user/list", c -> {
            JsonArray all = new JsonArray();
            int cells = 0;
            if (c.i("type", 0) == 0) {
                for (int pass = 0; pass < 2; pass++) {
                    for (JsonElement e : s.state.array("users")) {
                        JsonObject u = e.getAsJsonObject();
                        String uid = u.get("uid").getAsString();
                        boolean woman = u.get("gender").getAsInt() == 2;
                        if (woman != (pass == 0) || uid.equals(c.uid) || uid.equals(SERVICE) || blocked(s, c.uid, uid)) continue;
                        all.add(LogicRoutes.profile(s, u));
                        if (woman) cells++;
                    }
                }
            }
            if (c.i("type", 0) >= 5) {
                // the call log's pages
                all = MatchRoutes.callHistory(s, c.uid, c.i("type", 0));
                cells = all.size();
            }
            JsonObject out = page(s, all, c.i("page", 1));
            out.addProperty("count", cells);
            return out;
        });
        s.route("POST", "user/follow", c -> {
            String to = c.s("uid");
            if (s.state.user(c.uid) == null || s.state.user(to) == null || to.equals(c.uid)) return StubServer.error("100001");
            if (find(s, c.uid, to) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("from", c.uid);
                f.addProperty("to", to);
                s.state.array("follows").add(f);
            }
            return StubServer.ok(null);
        });
        s.route("POST", "user/unfollow", c -> {
            JsonElement f = find(s, c.uid, c.s("uid"));
            if (f != null) s.state.array("follows").remove(f);
            return StubServer.ok(null);
        });
        s.route("GET", "user/follows", c -> {
            boolean followers = c.i("type", 0) == 0;
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.state.array("follows")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get(followers ? "to" : "from").getAsString().equals(c.uid)) {
                    rows.add(row(s, f.get(followers ? "from" : "to").getAsString()));
                }
            }
            return page(s, rows, c.i("page", 1));
        });
        s.route("GET", "user/relation", c -> {
            JsonArray rows = new JsonArray();
            if (find(s, c.uid, c.q("uid")) != null) rows.add(row(s, c.q("uid")));
            return StubServer.ok(rows);
        });
        s.route("POST", "user/block", c -> {
            if (s.state.user(c.uid) == null || s.state.user(c.s("uid")) == null) return StubServer.error("100001");
            JsonObject blocks = s.state.object("blocks");
            if (!blocks.has(c.uid)) blocks.add(c.uid, new JsonArray());
            blocks.getAsJsonArray(c.uid).add(c.s("uid"));
            return StubServer.ok(null);
        });
        s.route("GET", "user/videos", c -> {
            JsonArray videos = new JsonArray();
            for (JsonElement e : s.state.array("profileVideos")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("uid").getAsString().equals(c.q("uid")) && v.get("type").getAsString().equals(c.q("type"))) {
                    JsonObject out = v.deepCopy();
                    JsonArray buyers = s.state.object("videoBuyers").getAsJsonArray(v.get("vid").getAsString());
                    out.addProperty("isBuy", buyers != null && c.uid != null && buyers.contains(new com.google.gson.JsonPrimitive(c.uid)) ? 1 : 0);
                    videos.add(out);
                }
            }
            return page(s, videos, c.i("page", 1));
        });
        s.route("GET", "img/*", c -> {
            try (InputStream in = StubServer.class.getResourceAsStream("/" + c.path)) {
                if (in == null) return StubServer.error("404");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toByteArray();
            }
        });
    }

    /** The fields of the profile screen: age, signature, follow counts, price, online state. */
    static void addProfileFields(StubServer s, JsonObject u, JsonObject p) {
        String uid = u.get("uid").getAsString();
        p.add("age", u.get("age"));
        int following = 0;
        int fans = 0;
        for (JsonElement e : s.state.array("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("from").getAsString().equals(uid)) following++;
            if (f.get("to").getAsString().equals(uid)) fans++;
        }
        p.addProperty("followCount", following);
        p.addProperty("fansCount", fans);
        JsonElement price = s.state.object("hostPrices").get(uid);
        if (price != null) {
            p.add("price", price);
            p.add("priceUnit", s.state.root.get("priceUnit"));
        }
        p.addProperty("showStatus", s.isOnline(uid) ? "1" : "0");
        JsonObject extras = s.state.object("profileExtras").getAsJsonObject(uid);
        if (extras != null) {
            for (Map.Entry<String, JsonElement> e : extras.entrySet()) p.add(e.getKey(), e.getValue());
        }
    }

    static boolean blocked(StubServer s, String by, String uid) {
        JsonArray list = by == null ? null : s.state.object("blocks").getAsJsonArray(by);
        return list != null && list.contains(new com.google.gson.JsonPrimitive(uid));
    }

    static JsonElement find(StubServer s, String from, String to) {
        for (JsonElement e : s.state.array("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("from").getAsString().equals(from) && f.get("to").getAsString().equals(to)) return f;
        }
        return null;
    }

    /** A follow list row (the app's FollowRequest): orderStatus "0" online, none offline. */
    private static JsonObject row(StubServer s, String uid) {
        JsonObject u = s.state.user(uid);
        JsonObject r = new JsonObject();
        r.addProperty("uid", uid);
        r.add("nickName", u.get("nickName"));
        r.add("headerUrl", u.get("headImg"));
        if (s.isOnline(uid)) r.addProperty("orderStatus", "0");
        return r;
    }

    private static JsonObject page(StubServer s, JsonArray all, int page) {
        return page(all, page, s.state.root.get("acctPageSize").getAsInt());
    }

    /** One page (from 1, size long) of all, with more = 1 while another follows. */
    static JsonObject page(JsonArray all, int page, int size) {
        int from = (page - 1) * size;
        JsonArray items = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(all.size(), from + size); i++) items.add(all.get(i));
        JsonObject out = StubServer.ok(items);
        out.addProperty("more", from + size < all.size() ? 1 : 0);
        return out;
    }
}
