package com.brarano.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * The app's own accounts: sign-up with a user name (11) creates a user and its session. The phone
 * codes (6) and the password change (5) are ProtoRoutes'; a password reset sends, instead of the
 * old password, the code last sent to the phone (codeMatches). From seed-acct.json and the users.
 */
class AccountRoutes {
    static void register(StubServer s) {
        s.seed("seed-acct.json");
        s.route("POST", "user/signup", c -> {
            String name = c.s("userName");
            if (name == null || name.trim().isEmpty()) return StubServer.error("100001");
            int last = 0;
            for (JsonElement e : s.state.array("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("nickName").getAsString().equalsIgnoreCase(name)) return StubServer.error("100020");
                last = Math.max(last, Integer.parseInt(u.get("uid").getAsString()));
            }
            JsonObject u = new JsonObject();
            u.addProperty("uid", String.valueOf(last + 1));
            u.addProperty("nickName", name);
            u.addProperty("gender", 0);
            u.addProperty("age", 0);
            u.addProperty("countryName", "");
            u.addProperty("headImg", "");
            u.addProperty("password", "");
            u.addProperty("phone", "");
            u.addProperty("cc", "");
            u.addProperty("coinCount", 0);
            u.addProperty("cardCount", 0);
            u.addProperty("diamond", 0);
            u.addProperty("lvNum", 1);
            u.addProperty("vip", 0);
            u.addProperty("deviceId", c.s("deviceId"));
            u.addProperty("token", UUID.randomUUID().toString());
            s.state.array("users").add(u);
            JsonObject session = new JsonObject();
            session.add("uid", u.get("uid"));
            session.add("token", u.get("token"));
            return StubServer.ok(session);
        });
    }

    /**
     * Whether the "code" header is the code last sent to the user's phone with the user's country
     * code (the "countryCode" parameter); a matching code is used up.
     */
    static boolean codeMatches(StubServer s, JsonObject u, StubServer.Call c) {
        String code = c.headers.get("code");
        String cc = c.q("countryCode");
        if (code == null || cc == null || !cc.equals(u.get("cc").getAsString())) return false;
        JsonObject codes = s.state.object("verifyCodes");
        String key = cc + "-" + u.get("phone").getAsString();
        if (!codes.has(key) || !codes.get(key).getAsString().equals(code)) return false;
        codes.remove(key);
        return true;
    }
}
