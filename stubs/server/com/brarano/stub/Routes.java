package com.brarano.stub;

/** Registers every area's endpoints on the stand-in server. */
class Routes {
    static void register(StubServer s) {
        CoinRoutes.register(s);
    }
}
