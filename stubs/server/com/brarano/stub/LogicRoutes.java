package com.brarano.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The video game logic: the caller's own profile (81), another user's (84) and the reward info
 * (105); cards spent in a game (card purchase 88, game result 179: they move from the caller to the
 * other party and buy secondsPerCard each), the card count (101) and config (111); tasks (118, 119),
 * invite codes (120, 121), diamond withdrawals (122), stickers (126), levels (130); the caller's
 * room (131) from the call records; hang-up (96) and call status (86), which end the call and tell
 * the other party with an IM notice; reports (99); interest tags (146, 147, 148, 150) and game scores
 * (149), told to the rated user as an evaluation notice; the call notice that connects an offered
 * call (180), its game info (182), gift (183) and game type (87); the card state (186) and the card
 * gifts waiting for the user (100); the user's live state (94), price (110), video (106), identity
 * check state (92) and truth tasks (97). All from seed-logic.json and the users.
 */
class LogicRoutes {
    /** IM notice types of the app's VideoGameManager. */
    static final int IM_CALL_ENDED = 31;
    static final int IM_EVALUATION = 34;

    static void register(StubServer s) {
        s.seed("seed-logic.json");
        s.route("GET", "user/self", c -> {
            JsonObject me = s.state.user(c.uid);
            return me == null ? StubServer.error("100001") : StubServer.ok(profile(s, me));
        });
        s.route("GET", "user/profile", c -> {
            JsonObject u = s.state.user(c.q("userId"));
            return u == null ? StubServer.error("100001") : StubServer.ok(profile(s, u));
        });
        s.route("GET", "user/reward", c -> {
            JsonObject me = s.state.user(c.uid);
            if (me == null) return StubServer.error("100001");
            JsonObject r = new JsonObject();
            r.addProperty("live_state", me.has("liveState") ? me.get("liveState").getAsInt() : 0);
            r.addProperty("auth_state", authState(s, c.uid));
            r.addProperty("vipStatus", "" + (MatchRoutes.isVip(me) ? 1 : 0));
            r.addProperty("bindInvitecode", s.state.object("invited").has(c.uid) ? 1 : 0);
            int appraised = 0;
            for (JsonElement e : s.state.array("scores")) {
                if (c.uid.equals(e.getAsJsonObject().get("tid").getAsString())) appraised++;
            }
            r.addProperty("appraise_cnt", "" + appraised);
            return StubServer.ok(r);
        });
        s.route("GET", "card/count", c -> {
            JsonObject me = s.state.user(c.uid);
            if (me == null) return StubServer.error("100001");
            JsonObject r = new JsonObject();
            r.add("cardCount", me.get("cardCount"));
            return StubServer.ok(r);
        });
        s.route("GET", "card/config", c -> {
            JsonObject me = s.state.user(c.uid);
            if (me == null) return StubServer.error("100001");
            JsonObject r = s.state.object("cardConfig").deepCopy();
            r.addProperty("lvNum", me.get("lvNum").getAsString());
            return StubServer.ok(r);
        });
        s.route("POST", "card/purchase", c -> spendCards(s, c));
        s.route("POST", "game/result", c -> {
            JsonObject out = spendCards(s, c);
            if ("0".equals(out.get("errcode").getAsString())) out.addProperty("remoteStream", c.s("remoteStream"));
            return out;
        });
        s.route("GET", "task/list", c -> {
            if (s.state.user(c.uid) == null) return StubServer.error("100001");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.state.array("tasks")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("status", taskStatus(s, c.uid, t.get("taskId").getAsString()));
                list.add(t);
            }
            return StubServer.ok(list);
        });
        s.route("POST", "task/reward", c -> {
            JsonObject me = s.state.user(c.uid);
            String taskId = c.s("taskId");
            JsonObject task = null;
            for (JsonElement e : s.state.array("tasks")) {
                if (e.getAsJsonObject().get("taskId").getAsString().equals(taskId)) task = e.getAsJsonObject();
            }
            // only a task done and not yet rewarded pays
            if (me == null || task == null || taskStatus(s, c.uid, taskId) != 1) return StubServer.error("300001");
            setTaskStatus(s, c.uid, taskId, 2);
            int diamond = task.get("diamond").getAsInt();
            me.addProperty("diamond", me.get("diamond").getAsInt() + diamond);
            JsonObject out = StubServer.ok(null);
            out.addProperty("diamond", diamond);
            return out;
        });
        s.route("GET", "invite/info", c -> {
            if (s.state.user(c.uid) == null) return StubServer.error("100001");
            JsonObject r = new JsonObject();
            r.add("myCode", s.state.object("inviteCodes").get(c.uid));
            r.add("inviteCode", s.state.object("invited").get(c.uid));
            return StubServer.ok(r);
        });
        s.route("POST", "invite/bind", c -> {
            JsonObject me = s.state.user(c.uid);
            String code = c.s("inviteCode");
            String owner = null;
            for (Map.Entry<String, JsonElement> e : s.state.object("inviteCodes").entrySet()) {
                if (e.getValue().getAsString().equalsIgnoreCase(code == null ? "" : code.trim())) owner = e.getKey();
            }
            // a code of another user, once per user
            if (me == null || owner == null || owner.equals(c.uid) || s.state.object("invited").has(c.uid)) {
                return StubServer.error("500001");
            }
            s.state.object("invited").addProperty(c.uid, code.trim());
            int bonus = s.state.root.get("inviteBonus").getAsInt();
            me.addProperty("diamond", me.get("diamond").getAsInt() + bonus);
            JsonObject out = StubServer.ok(null);
            out.addProperty("offset", bonus);
            return out;
        });
        s.route("POST", "diamond/withdraw", c -> {
            JsonObject me = s.state.user(c.uid);
            int diamond = c.i("diamond", 0);
            if (me == null) return StubServer.error("100001");
            if (diamond <= 0 || diamond > me.get("diamond").getAsInt()) return StubServer.error("400001");
            me.addProperty("diamond", me.get("diamond").getAsInt() - diamond);
            JsonObject w = c.body.deepCopy();
            w.addProperty("uid", c.uid);
            s.state.array("withdrawals").add(w);
            return StubServer.ok(null);
        });
        s.route("GET", "config/stickers", c -> StubServer.ok(s.state.array("stickers")));
        s.route("GET", "config/levels", c -> StubServer.ok(s.state.array("levels")));
        s.route("GET", "room/status", c -> {
            JsonObject last = openCall(s, c.uid);
            if (last == null) return StubServer.ok(null);
            JsonObject from = s.state.user(last.get("fid").getAsString());
            JsonObject to = s.state.user(last.get("tid").getAsString());
            JsonObject room = new JsonObject();
            room.add("gid", last.get("gid"));
            room.add("fid", from.get("uid"));
            room.add("fNickName", from.get("nickName"));
            room.add("fHeadImg", from.get("headImg"));
            room.add("tid", to.get("uid"));
            room.add("tNickName", to.get("nickName"));
            room.add("tHeadImg", to.get("headImg"));
            // a room is open while its call is offered (2) or accepted (1)
            room.addProperty("type", last.has("endType") ? 1 : 2);
            return StubServer.ok(room);
        });
        s.route("POST", "call/hangup", c -> endCall(s, c.uid, c.s("gid"), c.s("fid")));
        s.route("POST", "call/status", c -> {
            JsonObject call = MatchRoutes.findCall(s, c.s("gid"));
            // the other party accepted meanwhile: the call goes on (110107)
            if (call != null && call.has("endType") && "accepted".equals(call.get("endType").getAsString())
                    && c.i("callStatus", 0) == 0) {
                return StubServer.error("110107");
            }
            return endCall(s, c.uid, c.s("gid"), c.s("tid"));
        });
        s.route("POST", "user/report", c -> {
            if (s.state.user(c.uid) == null || s.state.user(c.s("uid")) == null) return StubServer.error("100001");
            JsonObject r = c.body.deepCopy();
            r.addProperty("from", c.uid);
            s.state.array("reports").add(r);
            return StubServer.ok(null);
        });
        s.route("GET", "tag/list", c -> StubServer.ok(s.state.array("tagTopics")));
        s.route("POST", "tag/save", c -> {
            if (s.state.user(c.uid) == null || !c.body.has("tagList")) return StubServer.error("100001");
            s.state.object("userTags").add(c.uid, c.body.get("tagList"));
            return StubServer.ok(null);
        });
        s.route("GET", "tag/feed", c -> {
            JsonArray feed = s.state.object("tagFeeds").getAsJsonArray(c.q("tid"));
            return StubServer.ok(feed == null ? new JsonArray() : feed);
        });
        s.route("GET", "tag/page", c -> {
            JsonArray all = s.state.object("feeds").getAsJsonArray(c.q("tid"));
            if (all == null) all = new JsonArray();
            int size = s.state.root.get("feedPageSize").getAsInt();
            int from = (c.i("page", 1) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + size); i++) page.add(all.get(i));
            JsonObject out = StubServer.ok(page);
            out.addProperty("more", from + size < all.size() ? 1 : 0);
            return out;
        });
        s.route("POST", "game/score", c -> {
            JsonObject me = s.state.user(c.uid);
            String tid = c.s("tid");
            if (me == null || s.state.user(tid) == null) return StubServer.error("100001");
            JsonObject score = c.body.deepCopy();
            score.addProperty("fid", c.uid);
            s.state.array("scores").add(score);
            // rating a game is task 6
            if ("1".equals(c.s("type")) && taskStatus(s, c.uid, "6") == 0) setTaskStatus(s, c.uid, "6", 1);
            JsonObject params = new JsonObject();
            params.addProperty("gid", c.s("gid"));
            params.addProperty("score", c.s("score"));
            if (c.s("tags") != null) params.addProperty("tags", c.s("tags"));
            if (c.s("keys") != null) params.addProperty("keys", c.s("keys"));
            s.push(tid, ChatRoutes.IM_PUSH, notice(me, IM_EVALUATION, params));
            return StubServer.ok(null);
        });
        s.route("POST", "call/notice", c -> {
            // the caller's stream reached the other party: an offered call is connected (180)
            JsonObject call = myCall(s, c.uid, c.s("gid"));
            if (call == null || call.has("endType") && !"accepted".equals(call.get("endType").getAsString())) {
                return StubServer.error("100002");
            }
            call.addProperty("endType", "accepted");
            call.addProperty("remoteStream", c.s("remoteStream"));
            return StubServer.ok(null);
        });
        s.route("GET", "game/info", c -> {
            JsonObject call = myCall(s, c.uid, c.q("gid"));
            if (call == null) return StubServer.error("100002");
            // an accepted call goes on for as long as the caller's cards last
            JsonObject r = new JsonObject();
            r.add("gid", call.get("gid"));
            boolean open = call.has("endType") && "accepted".equals(call.get("endType").getAsString());
            r.addProperty("resume", open ? 1 : 0);
            r.addProperty("timer", open ? s.state.user(call.get("fid").getAsString()).get("cardCount").getAsInt()
                    * s.state.root.get("secondsPerCard").getAsInt() : 0);
            return StubServer.ok(r);
        });
        s.route("POST", "game/gift", c -> myCall(s, c.uid, c.s("gid")) == null ? StubServer.error("100002") : StubServer.ok(null));
        s.route("POST", "room/type", c -> {
            JsonObject call = myCall(s, c.uid, c.s("gid"));
            if (call == null) return StubServer.error("100002");
            call.addProperty("gameType", c.s("gameType"));
            return StubServer.ok(null);
        });
        s.route("GET", "card/state", c -> {
            JsonObject me = s.state.user(c.uid);
            if (me == null) return StubServer.error("100001");
            if (MatchRoutes.outOfCards(me)) return StubServer.error("200107");
            JsonObject r = new JsonObject();
            r.add("cardCount", me.get("cardCount"));
            return StubServer.ok(r);
        });
        s.route("POST", "card/gift", c -> {
            // the cards given to the caller and not yet taken move to its count
            JsonObject me = s.state.user(c.uid);
            if (me == null) return StubServer.error("100001");
            JsonElement pending = s.state.object("cardGifts").remove(c.uid);
            int num = pending == null ? 0 : pending.getAsInt();
            me.addProperty("cardCount", me.get("cardCount").getAsInt() + num);
            JsonObject r = new JsonObject();
            r.addProperty("uId", c.uid);
            r.addProperty("cardCount", num);
            return StubServer.ok(r);
        });
        s.route("POST", "user/livestate", c -> {
            JsonObject me = s.state.user(c.uid);
            if (me == null) return StubServer.error("100001");
            me.addProperty("liveState", c.i("type_id", 0));
            return StubServer.ok(null);
        });
        s.route("POST", "user/price", c -> {
            String price = c.s("price");
            if (s.state.user(c.uid) == null || price == null || !price.matches("\\d+")) return StubServer.error("100001");
            s.state.object("hostPrices").addProperty(c.uid, price);
            return StubServer.ok(null);
        });
        s.route("POST", "user/vcr", c -> {
            JsonObject me = s.state.user(c.uid);
            if (me == null) return StubServer.error("100001");
            me.addProperty("vcr_url", c.s("vcr_01"));
            return StubServer.ok(null);
        });
        s.route("GET", "user/authstate", c -> {
            if (s.state.user(c.uid) == null) return StubServer.error("100001");
            JsonObject auth = s.state.object("auths").getAsJsonObject(c.uid);
            JsonObject r = auth == null ? new JsonObject() : auth.deepCopy();
            r.remove("code");
            r.addProperty("auth_state", "" + authState(s, c.uid));
            return StubServer.ok(r);
        });
        s.route("POST", "game/truthtask", c -> {
            if (s.state.user(c.uid) == null || s.state.user(c.s("tid")) == null) return StubServer.error("100001");
            JsonObject t = new JsonObject();
            t.addProperty("fid", c.uid);
            t.addProperty("tid", c.s("tid"));
            s.state.array("truthTasks").add(t);
            return StubServer.ok(null);
        });
    }

    /** The user as the app's UserProfile2. */
    static JsonObject profile(StubServer s, JsonObject u) {
        JsonObject p = MatchRoutes.profile(u);
        p.add("cardCount", u.get("cardCount"));
        p.add("diamond", u.get("diamond"));
        p.add("vcr_url", u.get("vcr_url"));
        p.addProperty("coinCount", u.get("coinCount").getAsString());
        p.addProperty("auditStatus", authState(s, u.get("uid").getAsString()));
        p.add("identityStatus", u.get("identityStatus"));
        p.addProperty("vipStatus", "" + (MatchRoutes.isVip(u) ? 1 : 0));
        JsonElement tags = s.state.object("userTags").get(u.get("uid").getAsString());
        if (tags != null) p.add("newTags", tags);
        DiscoverRoutes.addProfileFields(s, u, p);
        return p;
    }

    /** The state of the user's identity check: 0 none, else as ProtoRoutes' user/auth kept it. */
    static int authState(StubServer s, String uid) {
        JsonObject auth = s.state.object("auths").getAsJsonObject(uid);
        return auth == null ? 0 : auth.get("auth_state").getAsInt();
    }

    /** Spends num of the caller's cards in game gid with tid: they go to tid and buy secondsPerCard each. */
    static JsonObject spendCards(StubServer s, StubServer.Call c) {
        JsonObject me = s.state.user(c.uid);
        JsonObject peer = s.state.user(c.s("tid"));
        int num = c.i("num", 0);
        if (me == null || peer == null || num <= 0) return StubServer.error("100001");
        if (me.get("cardCount").getAsInt() < num) return StubServer.error("200136");
        me.addProperty("cardCount", me.get("cardCount").getAsInt() - num);
        peer.addProperty("cardCount", peer.get("cardCount").getAsInt() + num);
        JsonObject data = new JsonObject();
        data.addProperty("cardOffset", "" + num);
        data.addProperty("timer", "" + num * s.state.root.get("secondsPerCard").getAsInt());
        return StubServer.ok(data);
    }

    /** uid's last call while it is open (offered, or accepted and not ended), else null. */
    static JsonObject openCall(StubServer s, String uid) {
        JsonObject last = null;
        for (JsonElement e : s.state.array("callRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (uid != null && (uid.equals(r.get("fid").getAsString()) || uid.equals(r.get("tid").getAsString()))) last = r;
        }
        return last == null || (last.has("endType") && !"accepted".equals(last.get("endType").getAsString())) ? null : last;
    }

    /** The call gid when uid is one of its parties, else null. */
    static JsonObject myCall(StubServer s, String uid, String gid) {
        JsonObject call = MatchRoutes.findCall(s, gid);
        if (call == null || uid == null) return null;
        return uid.equals(call.get("fid").getAsString()) || uid.equals(call.get("tid").getAsString()) ? call : null;
    }

    /** Ends the caller's call gid and tells the other party. */
    static JsonObject endCall(StubServer s, String uid, String gid, String other) {
        JsonObject call = MatchRoutes.findCall(s, gid);
        JsonObject me = s.state.user(uid);
        if (call == null || me == null) return StubServer.error("100002");
        boolean mine = uid.equals(call.get("fid").getAsString()) || uid.equals(call.get("tid").getAsString());
        if (!mine || call.has("endType") && "ended".equals(call.get("endType").getAsString())) {
            return StubServer.error("100002");
        }
        call.addProperty("endType", "ended");
        JsonObject params = new JsonObject();
        params.addProperty("gid", gid);
        params.addProperty("offset", "0");
        s.push(other, ChatRoutes.IM_PUSH, notice(me, IM_CALL_ENDED, params));
        return StubServer.ok(null);
    }

    /** An IM notice of the given type from user, with its video game parameters. */
    static JsonObject notice(JsonObject from, int type, JsonObject params) {
        JsonObject sender = new JsonObject();
        sender.add("userId", from.get("uid"));
        sender.add("nickname", from.get("nickName"));
        sender.add("avatarId", from.get("headImg"));
        sender.add("countryName", from.get("countryName"));
        sender.add("gender", from.get("gender"));
        JsonObject msg = new JsonObject();
        msg.addProperty("msgId", "n" + System.nanoTime());
        msg.addProperty("type", type);
        msg.addProperty("msgTime", "" + System.currentTimeMillis());
        msg.add("sender", sender);
        msg.add("extra_params_video_game", params);
        return msg;
    }

    static int taskStatus(StubServer s, String uid, String taskId) {
        JsonObject mine = s.state.object("taskStatus").getAsJsonObject(uid);
        return mine == null || !mine.has(taskId) ? 0 : mine.get(taskId).getAsInt();
    }

    static void setTaskStatus(StubServer s, String uid, String taskId, int status) {
        JsonObject mine = s.state.object("taskStatus").getAsJsonObject(uid);
        if (mine == null) {
            mine = new JsonObject();
            s.state.object("taskStatus").add(uid, mine);
        }
        mine.addProperty(taskId, status);
    }
}
