package com.brarano.app.config;

/**
 * The backend's addresses, all built on one base read from the setting "meow.api.base" (a system
 * property), so that runs and tests point the app at the server on this machine. Pushes come from
 * "meow.ws.base".
 */
public class ApiUrls {
    public static final String BASE = System.getProperty("meow.api.base", "http://127.0.0.1:8080/");
    public static final String WS_URL = System.getProperty("meow.ws.base", "ws://127.0.0.1:8081/");

    public static final String CHANGE_PASSWORD_URL = BASE + "user/password";
    public static final String VERIFY_CODE_URL = BASE + "user/verifycode";
    public static final String USER_INFO_URL = BASE + "user/info";
    public static final String SEND_GIFT_URL = BASE + "gift/send";
    public static final String VIDEO_INFO_URL = BASE + "video/info";
    public static final String REDEEM_CODE_URL = BASE + "user/redeem";
    public static final String FORBIDDEN_WORDS_URL = BASE + "config/forbiddenwords";
    public static final String MATCH_URL_FORMAT = BASE + "match/%d";
    public static final String ACTION_TYPE_URL = BASE + "call/action";
    public static final String AUTH_SUBMIT_URL = BASE + "user/auth";
    public static final String CALL_INFO_URL = BASE + "call/start";
    public static final String CALL_STATUS_URL = BASE + "call/status2";
    public static final String GROUP_URL_FORMAT = BASE + "group/%d";
    public static final String MESSAGE_LIST_URL = BASE + "message/list";
    public static final String SESSION_URL = BASE + "session";
    public static final String TIME_RANGE_LIST_URL = BASE + "call/paidrecords";
    public static final String COINS_LIST_URL = BASE + "coins/list";
}
