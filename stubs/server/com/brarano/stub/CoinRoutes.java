package com.brarano.stub;

import com.google.gson.JsonArray;

/** Coins banners (164): the banners of the asked type. */
class CoinRoutes {
    static void register(StubServer s) {
        s.route("GET", "coins/list", c -> {
            JsonArray list = s.state.object("banners").getAsJsonArray(c.q("type"));
            return StubServer.ok(list == null ? new JsonArray() : list);
        });
    }
}
