package com.brarano.stub;

/**
 * The app's latest version (230): code, name, what it brings and its download address, from
 * seed-app.json (a test may change it in the state).
 */
class AppRoutes {
    static void register(StubServer s) {
        s.seed("seed-app.json");
        s.route("GET", "app/version", c -> StubServer.ok(s.state.object("appVersion")));
    }
}
