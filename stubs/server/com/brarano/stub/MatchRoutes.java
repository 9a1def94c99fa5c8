package com.brarano.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Random match and calls: the match types (match/infos), pairing the caller with a user who is
 * waiting or online (match/start, 184), confirming the pair (match/{type}, 204), calls between
 * users (call/start, 85, which pushes the invite 168 to the callee; call/decision, 95), the call
 * records they leave, and the gender the user wants to match (user/gender, 83).
 */
class MatchRoutes {
    static void register(StubServer s) {
        s.seed("seed-match.json");
        s.route("GET", "match/infos", c -> StubServer.ok(s.state.array("matchInfos")));
        s.route("POST", "match/start", c -> {
            JsonObject me = s.state.user(c.uid);
            if (me == null) return StubServer.error("100001");
            if (outOfCards(me)) return StubServer.error("200107");
            int type = c.i("matchType", 2);
            JsonObject peer = findPeer(s, c.uid, type);
            JsonArray waiting = s.state.array("matchWaiting");
            JsonObject info;
            if (peer == null) {
                // nobody to pair with: the caller waits and asks again after matchWaitTime
                if (!waiting.contains(me.get("uid"))) waiting.add(c.uid);
                info = new JsonObject();
            } else {
                waiting.remove(peer.get("uid"));
                waiting.remove(me.get("uid"));
                info = callInfo(s, peer);
            }
            info.addProperty("matchWaitTime", s.state.root.get("matchWaitTime").getAsInt());
            // a match, not a direct call: the pair confirms it (204) first
            info.addProperty("isDirectCall", "0");
            return StubServer.ok(info);
        });
        s.route("POST", "user/gender", c -> {
            JsonObject me = s.state.user(c.uid);
            if (me == null) return StubServer.error("100001");
            // the gender the user wants to match (0 women, 1 men, 2 everyone)
            me.addProperty("configureGender", c.i("gender", 2));
            return StubServer.ok(null);
        });
        for (int type = 0; type <= 5; type++) {
            s.route("POST", "match/" + type, c -> {
                JsonObject me = s.state.user(c.uid);
                JsonObject peer = s.state.user(c.s("tid"));
                if (me == null || peer == null) return StubServer.error("100001");
                if (outOfCards(me)) return StubServer.error("200107");
                if (!isVip(me)) me.addProperty("cardCount", me.get("cardCount").getAsInt() - 1);
                JsonObject info = callInfo(s, peer);
                info.addProperty("tid", c.s("tid"));
                info.addProperty("gid", record(s, c.uid, c.s("tid"), 7));
                info.addProperty("waitTime", s.state.root.get("matchConnectTime").getAsInt());
                return StubServer.ok(info);
            });
        }
        s.route("POST", "call/start", c -> {
            JsonObject me = s.state.user(c.uid);
            JsonObject peer = s.state.user(c.s("tid"));
            if (me == null || peer == null) return StubServer.error("100001");
            String gid = record(s, c.uid, c.s("tid"), 5);
            JsonObject invite = profile(me);
            invite.addProperty("gid", gid);
            s.push(c.s("tid"), 168, invite);
            JsonObject info = callInfo(s, peer);
            info.addProperty("tid", c.s("tid"));
            info.addProperty("gid", gid);
            return StubServer.ok(info);
        });
        s.route("POST", "call/decision", c -> {
            JsonObject call = findCall(s, c.s("gid"));
            // only the callee decides
            if (call == null || !c.uid.equals(call.get("tid").getAsString())) return StubServer.error("100002");
            call.addProperty("endType", "0".equals(c.s("typeId")) ? "accepted" : "refused");
            return StubServer.ok(null);
        });
    }

    /** A user with no cards left who is not VIP cannot match. */
    static boolean outOfCards(JsonObject user) {
        return !isVip(user) && user.get("cardCount").getAsInt() <= 0;
    }

    static boolean isVip(JsonObject user) {
        return user.has("vip") && user.get("vip").getAsInt() != 0;
    }

    /**
     * A user other than the caller who is waiting to match or online, of the gender the match
     * type asks for (0 women, 1 men, any other type everyone); waiting users first.
     */
    static JsonObject findPeer(StubServer s, String uid, int type) {
        JsonObject online = null;
        for (JsonElement e : s.state.array("users")) {
            JsonObject u = e.getAsJsonObject();
            String id = u.get("uid").getAsString();
            boolean man = u.get("gender").getAsInt() == 1;
            if (id.equals(uid) || (type == 0 && man) || (type == 1 && !man)) continue;
            if (s.state.array("matchWaiting").contains(u.get("uid"))) return u;
            if (online == null && s.isOnline(id)) online = u;
        }
        return online;
    }

    /** The other user as the app's CallInfo. */
    static JsonObject callInfo(StubServer s, JsonObject user) {
        JsonObject info = profile(user);
        JsonObject extra = s.state.object("matchUsers").getAsJsonObject(user.get("uid").getAsString());
        if (extra != null) {
            info.add("video_url", extra.get("video_url"));
            info.add("isAttach", extra.get("isAttach"));
        }
        return info;
    }

    static JsonObject profile(JsonObject user) {
        JsonObject p = new JsonObject();
        p.add("uId", user.get("uid"));
        p.add("nickName", user.get("nickName"));
        p.add("headImg", user.get("headImg"));
        p.add("gender", user.get("gender"));
        p.add("countryName", user.get("countryName"));
        p.add("lvNum", user.get("lvNum"));
        return p;
    }

    /** Records a call (type 5) or a match (type 7) from fid to tid and returns its game id. */
    static String record(StubServer s, String fid, String tid, int type) {
        JsonArray records = s.state.array("callRecords");
        String gid = "g" + (records.size() + 1);
        JsonObject r = new JsonObject();
        r.addProperty("gid", gid);
        r.addProperty("fid", fid);
        r.addProperty("tid", tid);
        r.addProperty("type", type);
        r.addProperty("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        records.add(r);
        return gid;
    }

    /**
     * The other users of uid's call records, newest first: all of them (type 5), those uid follows
     * (6), or the matches (7).
     */
    static JsonArray callHistory(StubServer s, String uid, int type) {
        JsonArray list = new JsonArray();
        JsonArray records = s.state.array("callRecords");
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject r = records.get(i).getAsJsonObject();
            String fid = r.get("fid").getAsString();
            String peer = fid.equals(uid) ? r.get("tid").getAsString() : fid;
            if (!fid.equals(uid) && !r.get("tid").getAsString().equals(uid)) continue;
            if (type == 6 && DiscoverRoutes.find(s, uid, peer) == null || type == 7 && r.get("type").getAsInt() != 7) continue;
            list.add(LogicRoutes.profile(s, s.state.user(peer)));
        }
        return list;
    }

    static JsonObject findCall(StubServer s, String gid) {
        for (JsonElement e : s.state.array("callRecords")) {
            if (e.getAsJsonObject().get("gid").getAsString().equals(gid)) return e.getAsJsonObject();
        }
        return null;
    }
}
