/*
 * Holds every backend endpoint as a constant string: each is BASE followed by a fixed path, and
 * the push channel's address comes from a second property. All values are computed once, when the
 * class is first loaded, so the properties must be set before any code touches ApiUrls; changing
 * them later has no effect. Two constants are format patterns that callers fill with String.format
 * before use.
 */
package com.brarano.app.config;

/**
 * The backend's addresses, all built on one base read from the setting "meow.api.base" (a system
 * property), so that runs and tests point the app at the server on this machine. Pushes come from
 * "meow.ws.base".
 */
public class ApiUrls {
    /**
     * The base must end with a slash because every path below is appended with no separator. With
     * the default, CHANGE_PASSWORD_URL becomes the base followed by user/password. A base lacking
     * the slash would fuse the first path segment onto its last one.
     */
    public static final String BASE = System.getProperty("meow.api.base", "http://127.0.0.1:8080/");
    /**
     * Not derived from BASE, so pointing the API elsewhere leaves pushes on this address unless
     * meow.ws.base is set too.
     */
    public static final String WS_URL = System.getProperty("meow.ws.base", "ws://127.0.0.1:8081/");

    public static final String CHANGE_PASSWORD_URL = BASE + "user/password";
    public static final String VERIFY_CODE_URL = BASE + "user/verifycode";
    public static final String USER_INFO_URL = BASE + "user/info";
    public static final String SEND_GIFT_URL = BASE + "gift/send";
    public static final String GIFT_LIST_URL = BASE + "gift/list";
    public static final String SEND_MESSAGE_URL = BASE + "chat/send";
    public static final String VIDEO_INFO_URL = BASE + "video/info";
    public static final String REDEEM_CODE_URL = BASE + "user/redeem";
    public static final String FORBIDDEN_WORDS_URL = BASE + "config/forbiddenwords";
    /**
     * Filled with String.format and a string: String.format(MATCH_URL_FORMAT, x) replaces %s with
     * x.
     */
    public static final String MATCH_URL_FORMAT = BASE + "match/%s";
    public static final String ACTION_TYPE_URL = BASE + "call/action";
    public static final String AUTH_SUBMIT_URL = BASE + "user/auth";
    /**
     * Names do not always mirror paths: this one is call/start, MATCH_TYPE_URL is match/start and
     * INVITE_CODE_URL is invite/bind, so search by path when tracing a server route.
     */
    public static final String CALL_INFO_URL = BASE + "call/start";
    /**
     * The status query uses call/status2, while CALL_STATUS_REPORT_URL below is call/status; they
     * are separate endpoints and must not be swapped.
     */
    public static final String CALL_STATUS_URL = BASE + "call/status2";
    /**
     * %d accepts only integral arguments such as int or long; passing a String makes String.format
     * throw IllegalFormatConversionException.
     */
    public static final String GROUP_URL_FORMAT = BASE + "group/%d";
    public static final String MESSAGE_LIST_URL = BASE + "message/list";
    public static final String SESSION_URL = BASE + "session";
    public static final String TIME_RANGE_LIST_URL = BASE + "call/paidrecords";
    public static final String COINS_LIST_URL = BASE + "coins/list";
    public static final String BROADCAST_URL = BASE + "user/broadcast";
    public static final String CALL_NOTICE_URL = BASE + "call/notice";
    public static final String CALL_STATUS_REPORT_URL = BASE + "call/status";
    public static final String CARD_OFFSET_URL = BASE + "card/offset";
    public static final String CARD_PURCHASE_URL = BASE + "card/purchase";
    public static final String CARD_STATE_URL = BASE + "card/state";
    public static final String CALL_DECISION_URL = BASE + "call/decision";
    public static final String DIAMOND_WITHDRAW_URL = BASE + "diamond/withdraw";
    public static final String GAME_INFO_URL = BASE + "game/info";
    public static final String GAME_RESULT_URL = BASE + "game/result";
    public static final String LIVE_STATE_URL = BASE + "user/livestate";
    public static final String GENDER_URL = BASE + "user/gender";
    public static final String GAME_GIFT_URL = BASE + "game/gift";
    public static final String INVITE_CODE_URL = BASE + "invite/bind";
    public static final String MATCH_TYPE_URL = BASE + "match/start";
    public static final String PRICE_URL = BASE + "user/price";
    public static final String REWARD_INFO_URL = BASE + "user/reward";
    public static final String ROOM_TYPE_URL = BASE + "room/type";
    public static final String TASK_REWARD_URL = BASE + "task/reward";
    public static final String TRUTH_TASK_URL = BASE + "game/truthtask";
    public static final String SELF_INFO_URL = BASE + "user/self";
    public static final String USER_PROFILE_URL = BASE + "user/profile";
    /**
     * Despite its name, this is the auth state path, user/authstate; the live state is
     * LIVE_STATE_URL.
     */
    public static final String USER_STATE_URL = BASE + "user/authstate";
    public static final String VCR_URL = BASE + "user/vcr";
    public static final String FOLLOW_URL = BASE + "user/follow";
    public static final String GAME_SCORE_URL = BASE + "game/score";
    public static final String HOST_STATUS_URL = BASE + "room/status";
    public static final String REPORT_URL = BASE + "user/report";
    public static final String TAG_FEED_URL = BASE + "tag/feed";
    public static final String TAG_LIST_URL = BASE + "tag/list";
    public static final String TAG_PAGE_URL = BASE + "tag/page";
    public static final String TAG_SAVE_URL = BASE + "tag/save";
    public static final String CARD_GIFT_URL = BASE + "card/gift";
    public static final String HANG_UP_URL = BASE + "call/hangup";
    public static final String STICKER_URL = BASE + "config/stickers";
    public static final String MATCH_INFO_URL = BASE + "match/infos";
    public static final String VIP_PRODUCTS_URL = BASE + "vip/products";
    public static final String CARD_PRODUCTS_URL = BASE + "card/products";
    public static final String PAY_OPTIONS_URL = BASE + "pay/options";
    /**
     * CARD_RECORDS_URL and CARD_RECORD_URL differ only by the trailing s, as do the two favorite
     * paths below; each is its own endpoint.
     */
    public static final String CARD_RECORDS_URL = BASE + "card/records";
    public static final String CARD_RECORD_URL = BASE + "card/record";
    public static final String FAVORITE_RECORDS_URL = BASE + "favorite/records";
    public static final String FAVORITE_RECORD_URL = BASE + "favorite/record";
    public static final String RANK_LIST_URL = BASE + "rank/list";
    public static final String RECV_GIFT_URL = BASE + "gift/received";
    public static final String SIGN_UP_URL = BASE + "user/signup";
    public static final String VERSION_CHECK_URL = BASE + "app/version";
    public static final String UNFOLLOW_URL = BASE + "user/unfollow";
    public static final String FOLLOW_LIST_URL = BASE + "user/follows";
    public static final String RELATION_URL = BASE + "user/relation";
    public static final String BLOCK_URL = BASE + "user/block";
    public static final String USER_LIST_URL = BASE + "user/list";
    public static final String VIDEO_LIST_URL = BASE + "user/videos";
    public static final String CARD_COUNT_URL = BASE + "card/count";
    public static final String CARD_CONFIG_URL = BASE + "card/config";
    public static final String TASK_LIST_URL = BASE + "task/list";
    public static final String INVITE_INFO_URL = BASE + "invite/info";
    public static final String LEVEL_CONFIG_URL = BASE + "config/levels";
}
