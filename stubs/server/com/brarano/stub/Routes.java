package com.brarano.stub;

/** Registers every area's endpoints on the stand-in server. */
class Routes {
    static void register(StubServer s) {
        CoinRoutes.register(s);
        AppRoutes.register(s);
        MeRoutes.register(s);
        MatchRoutes.register(s);
        ProtoRoutes.register(s);
        ChatRoutes.register(s);
        LogicRoutes.register(s);
        AccountRoutes.register(s);
        DiscoverRoutes.register(s);
    }
}
