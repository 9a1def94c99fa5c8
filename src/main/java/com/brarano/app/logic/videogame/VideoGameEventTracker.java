/*
 * Sends named analytics events about purchases, sign-up, calls and small games to three sinks:
 * AnalyticsManager with String maps, an AppEventLogger with Object maps, and the Adjust SDK
 * through trackAdjustEvent. The build helpers put the current uid, viewer id and scene into a map,
 * which the purchase report methods pass to AnalyticsManager together with the currency argument.
 * Success reports then add the product's amount and map through AppEventLogger and an Adjust event
 * whose buy_type comes from the type code. The single instance is created when the class loads.
 */
package com.brarano.app.logic.videogame;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.brarano.app.core.MeowApp;
import com.brarano.app.manager.analytics.AnalyticsManager;
import com.brarano.app.data.analytics.AppEventLogger;
import com.brarano.app.network.message.TrackEventParams;
import com.brarano.app.logic.videogame.model.ProductItem;
import com.brarano.app.util.AppConfig;
import com.brarano.app.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoGameEventTracker {
    /**
     * Built at class load, so the AppEventLogger exists before any report call.
     */
    private static final VideoGameEventTracker instance = new VideoGameEventTracker();
    /**
     * Set by the constructor; the report methods check it for null before each call.
     */
    private AppEventLogger eventLogger = null;
    private static String mCurrency = "";

    private VideoGameEventTracker() {
        if (this.eventLogger == null) {
            this.eventLogger = new AppEventLogger();
        }
    }

    public static VideoGameEventTracker getInstance() {
        return instance;
    }

    /**
     * 购买卡的统计参数
     *
     * @param source_viewer_id
     * @param source_scene
     * @param choose_card
     */
    public Map<String, String> buildCardParams(String source_viewer_id, String source_scene, String choose_card) {
        // Buyer_ID is the current uid; chakanzhe_ID and Scene are stored exactly as the caller
        // passes them.
        Map<String, String> map = new HashMap<>();
        map.put("Buyer_ID", MeowApp.getInstance().getUid());
        map.put("chakanzhe_ID", source_viewer_id);
        map.put("Scene", source_scene); //来源流量
        map.put("Card_Number", choose_card);
        return map;
    }

    /**
     * 购买VIP的统计参数
     *
     * @param source_viewer_id
     * @param source_scene
     * @param month
     */
    public Map<String, String> buildMonthParams(String source_viewer_id, String source_scene, String month) {
        // Same keys as buildCardParams, with Month in place of Card_Number.
        Map<String, String> map = new HashMap<>();
        map.put("Buyer_ID", MeowApp.getInstance().getUid());
        map.put("chakanzhe_ID", source_viewer_id);
        map.put("Scene", source_scene); //来源流量
        map.put("Month", month);
        return map;
    }

    /**
     * Maps the numeric scene codes to event names; any other value, null included, is returned
     * unchanged. Example: "2" gives "Private_Video", "7" gives "7".
     */
    public static String toSceneName(String value) {
        String ret = value;
        if ("0".equals(value)) {
            ret = "Call";
        } else if ("1".equals(value)) {
            ret = "Send_Gift";
        } else if ("2".equals(value)) {
            ret = "Private_Video";
        } else if ("3".equals(value)) {
            ret = "Me_Acitviy";
        } else if ("4".equals(value)) {
            ret = "Chat";
        } else if ("5".equals(value)) {
            ret = "Match";
        } else if ("11".equals(value)) {
            ret = "CallLog";
        }
        return ret;
    }

    /**
     * 记录购买card的数据
     *
     * @param source_viewer_id 购买的页面显示的viewerId
     * @param source_scene     购买的页面的来源
     * @param choose_card      购买的卡的数量
     */
    public void reportBuyCard(String source_viewer_id, String source_scene, String choose_card, String currency) {
        Map<String, String> map = buildCardParams(source_viewer_id, source_scene, choose_card);
        // The currency argument is sent as the event value next to the parameter map.
        AnalyticsManager.getInstance().logEventWithValue(MeowApp.getInstance(), "Buy_Card", currency, map);
    }

    public void reportBuyCardSuccess(String source_viewer_id, String source_scene, String choose_card, String currency, String orderNo, ProductItem productItem) {
        final String buildId = "";
        // Logs the success event, then the product event when a product is given, then the Adjust
        // event with buy type code 1.
        Map<String, String> map = buildCardParams(source_viewer_id, source_scene, choose_card);
        AnalyticsManager.getInstance().logEventWithValue(MeowApp.getInstance(), "Buy_Card_Success", currency, map);

        if (productItem != null) {
            reportBuyCoinsSuccess(productItem);
        }

        trackAdjustEvent(buildId, currency, orderNo, 1);
    }

    public void reportCallHost(Context context, String hostId) {
        // Host gets the callee id and wanjia the current uid.
        HashMap<String, String> map = new HashMap<>();
        map.put("Host", hostId);
        map.put("wanjia", MeowApp.getInstance().getUid());
        AnalyticsManager.getInstance().logEventWithParams(context, "Call_host", map);
    }

    public void reportSmallGameStart(Context context, int gameType) {
        HashMap<String, String> map = new HashMap<>();
        // The int is sent as its decimal string, e.g. 3 becomes "3".
        map.put("game_Type", "" + gameType);
        AnalyticsManager.getInstance().logEventWithParams(context, "Start_Small Game", map);
    }

    public void reportGoogleButtonClick(Map<String, Object> params) {
        if (this.eventLogger != null) {
            if (params != null) {
                new JSONObject(params);
            }
            // The params map is passed on as given, null included.
            this.eventLogger.logEventWithParams(MeowApp.getInstance(), "Click_GoogleBtn", params);
        }
    }

    public void reportBuyVipSuccessAdjust(ProductItem productItem) {
        if (this.eventLogger != null) {
            // productItem is dereferenced, so it must be non-null; the purchase reports in this
            // class check it before calling.
            this.eventLogger.logEventWithValue(MeowApp.getInstance(), "BuyVipSuccess", productItem.getAmount(), productItem.toMap());
        }
    }

    public void trackAdjustSimple(final String buildId) {
        // Sends an Adjust event without amount, order id or buy_type.
        trackAdjustEvent(buildId, null, null, 0);
    }

    public void reportShowCoinsPopConfirm(Map<String, Object> params) {
        if (this.eventLogger != null) {
            if (params != null) {
                new JSONObject(params);
            }
            this.eventLogger.logEventWithParams(MeowApp.getInstance(), "ConShowCoinsPop", params);
        }
    }

    public void reportShowCoinsPop() {
        if (this.eventLogger != null) {
            this.eventLogger.logEvent(MeowApp.getInstance(), "ShowCoinsPop");
        }
    }

    public void reportCancelCoinsPop() {
        if (this.eventLogger != null) {
            this.eventLogger.logEvent(MeowApp.getInstance(), "CancelCoinsPop");
        }
    }

    public void reportBuyCoinsSuccess(ProductItem productItem) {
        if (this.eventLogger != null) {
            this.eventLogger.logEventWithValue(MeowApp.getInstance(), "BuyCoinsSuc", productItem.getAmount(), productItem.toMap());
        }
    }

    public void reportFakeVipClick(ProductItem productItem) {
        if (this.eventLogger != null) {
            this.eventLogger.logEventWithValue(MeowApp.getInstance(), "ClickFromFakeVip", productItem.getAmount(), productItem.toMap());
        }
    }

    public void reportCoinsPopClick(ProductItem productItem) {
        if (this.eventLogger != null) {
            // Unlike the other product events, no value is sent, only the product map.
            this.eventLogger.logEventWithValue(MeowApp.getInstance(), "ClickCoinsPop", null, productItem.toMap());
        }
    }

    public void reportBuyVipSuccess(String source_viewer_id, String source_scene, String months, String currency, String orderNo, ProductItem productItem) {
        final String buildId = "";
        // Here the Adjust event goes out before the product event, the reverse of
        // reportBuyCardSuccess.
        Map<String, String> map = buildMonthParams(source_viewer_id, source_scene, months);
        AnalyticsManager.getInstance().logEventWithValue(MeowApp.getInstance(), "BuyVIP_Success", currency, map);

        trackAdjustEvent(buildId, currency, orderNo, 2);

        if (productItem != null) {
            reportBuyVipSuccessAdjust(productItem);
        }
    }

    public void reportBuyCardFailed(String source_viewer_id, String source_scene, String choose_card, String currency) {
        Map<String, String> map = buildCardParams(source_viewer_id, source_scene, choose_card);
        AnalyticsManager.getInstance().logEventWithValue(MeowApp.getInstance(), "Buy_Card_Failed", currency, map);
    }

    public void reportBuyVip(String source_viewer_id, String source_scene, String months, String currency) {
        Map<String, String> map = buildMonthParams(source_viewer_id, source_scene, months);
        AnalyticsManager.getInstance().logEventWithValue(MeowApp.getInstance(), "BuyVIP", currency, map);

    }

    public void reportBuyVipFailed(String source_viewer_id, String source_scene, String months, String currency) {
        Map<String, String> map = buildMonthParams(source_viewer_id, source_scene, months);
        AnalyticsManager.getInstance().logEventWithValue(MeowApp.getInstance(), "BuyVIP_Failed", currency, map);
    }

    public void reportHostExit(Context context, String smallgame_wanjia, String smallgame_gameId) {
        HashMap<String, String> map = new HashMap<>();
        // Both ids come from the caller; the current uid is not added.
        map.put("gameId", smallgame_gameId);
        map.put("wanjia", smallgame_wanjia);
        AnalyticsManager.getInstance().logEventWithParams(context, "Host_Exit", map);
    }

    public void reportSignupSuccess(String userId, String sign_type) {
        final String buildId = "";
        // Sends to Adjust, then to AnalyticsManager's sign-up hook, then the same fields to both
        // loggers under differently cased event names.
        trackAdjustSimple(buildId);

        AnalyticsManager.getInstance().onSignup(AppConfig.getSignupChannel());

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("sign_type", sign_type);
        map.put("device_Id", DeviceUtil.getDeviceId());
        AnalyticsManager.getInstance().logEventWithParams(MeowApp.getInstance(), "Signup_Success", map);
        if (this.eventLogger != null) {
            Map<String, Object> map1 = new HashMap<>();
            map1.put("userId", userId);
            map1.put("sign_type", sign_type);
            map1.put("device_Id", DeviceUtil.getDeviceId());
            this.eventLogger.logEventWithParams(MeowApp.getInstance(), "SignUp_Success", map1);
        }
    }

    public void reportSignupBegin(String data) {
        HashMap<String, String> map1 = new HashMap<>();
        // Both loggers receive only the device id.
        map1.put("device_Id", DeviceUtil.getDeviceId());
        AnalyticsManager.getInstance().logEventWithParams(MeowApp.getInstance(), "Click_Signup", map1);
        if (this.eventLogger != null) {

            HashMap<String, Object> map = new HashMap<>();
            map.put("device_Id", DeviceUtil.getDeviceId());
            this.eventLogger.logEventWithParams(MeowApp.getInstance(), "SignUp_bigin", map);//SignUp_bigin
        }
    }

    public void reportWanjiaStopped(Context context, String smallgame_wanjia, String smallgame_gameId) {
        HashMap<String, String> map = new HashMap<>();
        // Here the caller's smallgame_wanjia goes under Host and the current uid under wanjia, the
        // opposite of reportHostExit.
        map.put("Host", smallgame_wanjia);
        map.put("wanjia", MeowApp.getInstance().getUid());
        map.put("gameId", smallgame_gameId);
        AnalyticsManager.getInstance().logEventWithParams(context, "wanjia_Stoped", map);
    }

    public void reportHostAccepted(Context context, String smallgame_wanjia, String smallgame_gameId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("gameId", smallgame_gameId);
        map.put("wanjia", smallgame_wanjia);
        // The current uid is recorded as Host.
        map.put("Host", MeowApp.getInstance().getUid());
        AnalyticsManager.getInstance().logEventWithParams(context, "Host_Accepted", map);
    }

    public void trackAdjustEvent(String buildId, String amount, String orderId, int type) {
        // A null or empty buildId sends nothing.
        if (TextUtils.isEmpty(buildId)) {
            return;
        }

        AdjustEvent adjustEvent = new AdjustEvent(buildId);

        // Any exception while handling the amount is swallowed, so uid, device id and buy_type are
        // still attached.
        try {
            if (!TextUtils.isEmpty(amount)) {
                // A dollar sign is stripped first, e.g. "$4.99" becomes "4.99".
                if (amount.contains("$")) {
                    amount = amount.replace("$", "");
                }
                if ("".equals(buildId)) {
                    adjustEvent.setRevenue(Double.valueOf(amount), mCurrency);
                }
                adjustEvent.addCallbackParameter("amount", amount);
            }
        } catch (Exception e) {
        }

        if (!TextUtils.isEmpty(orderId)) {
            if ("".equals(buildId)) {
                adjustEvent.setOrderId(orderId);
            }
        }

        String uid = MeowApp.getInstance().getUid();
        // uid and device id are attached only when non-empty.
        if (!TextUtils.isEmpty(uid)) {
            adjustEvent.addCallbackParameter("uid", uid);
        }

        String device_id = MeowApp.getInstance().getDeviceUuid();
        if (!TextUtils.isEmpty(device_id)) {
            adjustEvent.addCallbackParameter("device_id", device_id);
        }

        // Code 1 marks a card purchase and 2 a VIP purchase; 0 and any other code add no buy_type.
        switch (type) {
            case 0:
                break;
            case 1:
                adjustEvent.addCallbackParameter("buy_type", "card");
                break;
            case 2:
                adjustEvent.addCallbackParameter("buy_type", "vip");
                break;
            default:
                break;
        }

        Adjust.trackEvent(adjustEvent);
    }

    public void reportEventBatch(TrackEventParams trackEventParams) {
        // Each name is logged with the same argument map; a null params object or an empty name
        // array logs nothing.
        if (trackEventParams != null) {
            String[] eventNames = trackEventParams.name;
            if (eventNames != null && eventNames.length != 0) {
                for (String eventName : eventNames) {
                    AnalyticsManager.getInstance().logEventWithParams(MeowApp.getInstance(), eventName, trackEventParams.arguments);
                }
            }
        }


    }
}
