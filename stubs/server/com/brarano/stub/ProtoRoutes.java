package com.brarano.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;

/**
 * The endpoints of the protocol's request classes: password change (5), phone verify code (6), profile
 * edit (20), gift sending (145, paid in cards), video views (159), redeem codes (189), forbidden
 * words (203), host price switch (181), identity auth (93, needs the "code" header), call status
 * (170), groups (115), the pushes kept while offline (190), the truth/dare choices (104) and the
 * paid call records of a time range (171), all from seed-proto.json and the users.
 */
class ProtoRoutes {
    static void register(StubServer s) {
        s.seed("seed-proto.json");
        s.route("PUT", "user/password", c -> {
            JsonObject u = byName(s, c.s("username"));
            if (u == null) return StubServer.error("100001");
            if (!u.get("password").getAsString().equals(c.s("oldPassword")) && !AccountRoutes.codeMatches(s, u, c)) return StubServer.error("100010");
            u.addProperty("password", c.s("newPassword"));
            return StubServer.ok(null);
        });
        s.route("POST", "user/verifycode", c -> {
            JsonObject codes = s.state.object("verifyCodes");
            String phone = c.s("countryCode") + "-" + c.s("phoneNumber");
            String code = c.s("verifyCode");
            if (code == null || code.isEmpty()) {
                // first call: a new code is kept for the phone (sent by SMS in the real service)
                codes.addProperty(phone, String.format("%04d", new Random().nextInt(10000)));
                return StubServer.ok(null);
            }
            if (!codes.has(phone) || !codes.get(phone).getAsString().equals(code)) return StubServer.error("100011");
            codes.remove(phone);
            JsonObject u = s.state.user(c.s("uid") != null ? c.s("uid") : c.uid);
            if (u != null) {
                u.addProperty("cc", c.s("countryCode"));
                u.addProperty("phone", c.s("phoneNumber"));
            }
            return StubServer.ok(null);
        });
        s.route("POST", "user/info", c -> {
            JsonObject u = s.state.user(c.uid);
            if (u == null) return StubServer.error("100001");
            for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
                String key = "phoneNumber".equals(e.getKey()) ? "phone" : e.getKey();
                if ("gender".equals(key)) u.addProperty(key, e.getValue().getAsInt());
                else u.add(key, e.getValue());
            }
            return StubServer.ok(null);
        });
        s.route("POST", "gift/send", c -> {
            JsonObject from = s.state.user(c.s("sendId"));
            JsonObject price = s.state.object("giftPrices").getAsJsonObject(c.s("giftId"));
            if (from == null || s.state.user(c.s("receiveId")) == null || price == null) return StubServer.error("100001");
            int num = c.i("num", 1);
            int cards = price.get("cards").getAsInt() * num;
            int left = from.get("cardCount").getAsInt() - cards;
            if (left < 0) return StubServer.error("050101");
            from.addProperty("cardCount", left);
            JsonObject r = new JsonObject();
            r.addProperty("from", c.s("sendId"));
            r.addProperty("to", c.s("receiveId"));
            r.addProperty("giftId", c.s("giftId"));
            r.addProperty("count", num);
            r.addProperty("coins", price.get("coins").getAsInt() * num);
            r.addProperty("startTime", String.valueOf(System.currentTimeMillis()));
            s.state.array("giftRecords").add(r);
            JsonObject data = new JsonObject();
            data.addProperty("cardCount", String.valueOf(left));
            return StubServer.ok(data);
        });
        s.route("POST", "video/info", c -> {
            for (JsonElement e : s.state.array("videos")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("vid").getAsString().equals(c.s("vid"))) {
                    v.addProperty("views", v.get("views").getAsInt() + 1);
                    return StubServer.ok(v);
                }
            }
            return StubServer.error("100015");
        });
        s.route("POST", "user/redeem", c -> {
            JsonObject u = s.state.user(c.uid);
            JsonObject code = c.s("code") == null ? null : s.state.object("redeemCodes").getAsJsonObject(c.s("code"));
            if (u == null || code == null) return StubServer.error("100012");
            if (code.has("usedBy")) return StubServer.error("100013");
            code.addProperty("usedBy", c.uid);
            u.addProperty("coinCount", u.get("coinCount").getAsInt() + code.get("coins").getAsInt());
            return StubServer.ok(null);
        });
        s.route("GET", "config/forbiddenwords", c -> {
            JsonObject words = s.state.object("forbiddenWords");
            String ts = words.get("ts").getAsString();
            // a client that has the current list (same ts) gets no data
            JsonObject out = ts.equals(c.q("ts")) ? StubServer.ok(null) : StubServer.ok(words);
            out.addProperty("ts", ts);
            return out;
        });
        s.route("POST", "call/action", c -> {
            JsonObject u = s.state.user(c.uid);
            if (u == null) return StubServer.error("100001");
            u.addProperty("priceSwitch", c.s("type"));
            JsonElement price = s.state.object("hostPrices").get(c.uid);
            JsonObject data = new JsonObject();
            data.addProperty("price", price == null ? "0" : price.getAsString());
            return StubServer.ok(data);
        });
        s.route("POST", "user/auth", c -> {
            if (s.state.user(c.uid) == null) return StubServer.error("100001");
            String appCode = c.headers.get("code");
            if (appCode == null || appCode.isEmpty()) return StubServer.error("100014");
            JsonObject auth = c.body.deepCopy();
            auth.addProperty("auth_state", "2");
            auth.addProperty("authTime", now());
            JsonObject kept = auth.deepCopy();
            kept.addProperty("code", appCode);
            s.state.object("auths").add(c.uid, kept);
            return StubServer.ok(auth);
        });
        s.route("GET", "call/status2", c -> {
            JsonObject last = LogicRoutes.openCall(s, c.uid);
            if (last == null) return StubServer.ok(null);
            JsonObject status = new JsonObject();
            status.add("gid", last.get("gid"));
            status.addProperty("gameStatus", last.has("endType") ? 1 : 0);
            return StubServer.ok(status);
        });
        for (int type = 1; type <= 2; type++) {
            final boolean join = type == 1;
            s.route("POST", "group/" + type, c -> {
                JsonArray members = c.s("gid") == null ? null : s.state.object("groups").getAsJsonArray(c.s("gid"));
                if (members == null || s.state.user(c.uid) == null) return StubServer.error("100016");
                JsonElement me = s.state.user(c.uid).get("uid");
                if (join && !members.contains(me)) members.add(me);
                if (!join) members.remove(me);
                return StubServer.ok(null);
            });
        }
        s.route("GET", "message/list", c -> {
            JsonObject u = s.state.user(c.uid);
            if (u == null) return StubServer.error("100001");
            JsonArray kept = s.state.offline(c.uid);
            JsonArray list = new JsonArray();
            for (JsonElement e : kept) list.add(e.toString());
            while (kept.size() > 0) kept.remove(0);
            JsonObject profile = new JsonObject();
            profile.add("fid", u.get("uid"));
            profile.add("fNickName", u.get("nickName"));
            profile.add("fHeadImg", u.get("headImg"));
            JsonObject out = StubServer.ok(profile);
            out.add("list", list);
            return out;
        });
        s.route("GET", "session", c -> StubServer.ok(s.state.object("gameChoices")));
        s.route("GET", "call/paidrecords", c -> {
            String start = c.q("startTime") == null ? "" : c.q("startTime");
            String end = c.q("endTime");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.state.array("paidCalls")) {
                JsonObject r = e.getAsJsonObject();
                String time = r.get("startTime").getAsString();
                if (!r.get("owner").getAsString().equals(c.uid) || time.compareTo(start) < 0) continue;
                if (end != null && time.substring(0, Math.min(end.length(), time.length())).compareTo(end) > 0) continue;
                JsonObject item = r.deepCopy();
                JsonObject peer = s.state.user(r.get("uId").getAsString());
                item.add("nickName", peer.get("nickName"));
                item.add("headUrl", peer.get("headImg"));
                list.add(item);
            }
            return StubServer.ok(list);
        });
    }

    /** The user whose phone or uid is the name given at login. */
    private static JsonObject byName(StubServer s, String name) {
        if (name == null || name.isEmpty()) return null;
        for (JsonElement e : s.state.array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("uid").getAsString().equals(name) || u.get("phone").getAsString().equals(name)) return u;
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
