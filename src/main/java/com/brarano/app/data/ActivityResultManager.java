/*
 * Loads the store's catalogues through RequestDispatcher, keeps the last successful replies in
 * fields, and starts purchases through GooglePayHelper. Each load names this object as the reply
 * handler. Replies reach onMainThread through the inherited forwarding, update the matching field
 * only on success, and then always post a VipEvent carrying the command id and result. Callers
 * therefore send a request, wait for the VipEvent of that type, and then read the getters.
 */
package com.brarano.app.data;

import android.app.Activity;
import android.os.Message;

import com.brarano.app.base.MessageHandlerBase;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.data.event.AppEvent;
import com.brarano.app.logic.videogame.model.ProductItem;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.protocol.call.PayCardOption;
import com.brarano.app.protocol.call.PayOptionsRequest;
import com.brarano.app.protocol.call.PayOptionsResponse;
import com.brarano.app.protocol.call.ProductListRequest;
import com.brarano.app.protocol.call.ProductListResponse;
import com.brarano.app.ui.event.GooglePayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The store: VIP products and the VIP status (156), card products (102), the pay channels of a
 * product (103), and purchases through the app store's billing (GooglePayHelper), whose outcome
 * is posted as a GooglePayEvent and a VipEvent 114. Each reply is posted as a VipEvent.
 */
public class ActivityResultManager extends MessageHandlerBase {
    /** The request code of the billing flow's activity result. */
    public static final int REQUEST_CODE = 10001;

    /**
     * volatile so the double-checked creation in getSingleton never hands out a partly built
     * instance.
     */
    private static volatile ActivityResultManager singleton;

    private final GooglePayHelper payHandler = new GooglePayHelper();
    /**
     * These stay null until the first successful reply, and a failed reply leaves the previous
     * value in place.
     */
    private ProductItem[] vipProducts;
    private ProductItem[] cardProducts;
    private PayCardOption[] payOptions;
    private int vipStatus;
    private String currentProductId;

    public static ActivityResultManager getSingleton() {
        if (singleton == null) {
            synchronized (ActivityResultManager.class) {
                // Checked again under the lock so two threads that both saw null create only one
                // manager.
                if (singleton == null) {
                    singleton = new ActivityResultManager();
                }
            }
        }
        return singleton;
    }

    /** Reloads the VIP products and status. */
    public void refresh() {
        requestVipProducts();
    }

    /** Reloads the card products. */
    public void sync() {
        loadCardProducts();
    }

    public void requestVipProducts() {
        RequestDispatcher.getInstance().request(new ProductListRequest(156, ApiUrls.VIP_PRODUCTS_URL), this);
    }

    public void loadCardProducts() {
        RequestDispatcher.getInstance().request(new ProductListRequest(102, ApiUrls.CARD_PRODUCTS_URL), this);
    }

    /** The pay channels of the product with this id; the reply is VipEvent 103. */
    public void loadPayOptions(String productId) {
        RequestDispatcher.getInstance().request(new PayOptionsRequest(productId), this);
    }

    public ProductItem[] getVipProducts() {
        return vipProducts;
    }

    /** The VIP products also serve as the promotions of the card screen. */
    public ProductItem[] getPromotions() {
        return vipProducts;
    }

    public ProductItem[] getCardProducts() {
        return cardProducts;
    }

    public PayCardOption[] getPayOptions() {
        return payOptions;
    }

    /** 0 = not VIP, as the server last said. */
    public int getVipStatus() {
        return vipStatus;
    }

    public void setCurrentProductId(String productId) {
        currentProductId = productId;
    }

    /** The product whose id was set last, among the products held; null if none. */
    public ProductItem getCurrentProduct() {
        // VIP products are searched before card products and the first match wins, so an id
        // present in both lists yields the VIP item. A null currentProductId matches nothing and
        // gives null.
        for (ProductItem[] list : new ProductItem[][]{vipProducts, cardProducts}) {
            if (list == null) continue;
            for (ProductItem item : list) {
                if (item.getIosId() != null && item.getIosId().equals(currentProductId)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The match tab's free-coin offer is shown to every user. */
    public boolean isFreeCoinHidden() {
        return false;
    }

    public GooglePayHelper getPayHandler() {
        return payHandler;
    }

    /**
     * Buys the product through the app store. fromType names the screen: "0" VIP centre, "3" card
     * screen, "4" chat, "5" match; the outcome's GooglePayEvent carries that screen's source.
     */
    public void pay(ProductItem product, String fromType, String payType, String eType, Activity activity) {
        product.setFromType(fromType);
        // For example, fromType 3 gives CARD_PAY; an unlisted value such as 7 passes through
        // unchanged, and a null fromType gives a null source.
        final String source = "0".equals(fromType) ? "VIP_CENTER" : "3".equals(fromType) ? "CARD_PAY"
                : "4".equals(fromType) ? "CHAT" : "5".equals(fromType) ? "MATCH" : fromType;
        payHandler.launchPurchase(activity, product, REQUEST_CODE, new GooglePayHelper.PurchaseListener() {
            @Override
            public void onPurchaseResult(boolean paid, String orderNo) {
                EventBus.getDefault().post(new GooglePayEvent(source, paid, orderNo));
                VipEvent event = new VipEvent();
                event.setType(114);
                // With GooglePayHelper as shown, paid is always false, so this event always
                // carries result 1 and the GooglePayEvent carries a null order number.
                event.setResult(paid ? 0 : 1);
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public void onMainThread(Message msg) {
        // A message without a result key counts as failure (1). A missing resp is null, which the
        // null checks below turn into no update.
        int result = msg.getData().getInt("result", 1);
        Object resp = msg.getData().getSerializable("resp");
        // Command ids other than these three skip the switch but still produce a VipEvent below.
        switch (msg.what) {
            case 156:
                if (result == 0 && resp != null) {
                    vipProducts = ((ProductListResponse) resp).getData();
                    vipStatus = ((ProductListResponse) resp).getVipStatus();
                }
                break;
            case 102:
                if (result == 0 && resp != null) {
                    cardProducts = ((ProductListResponse) resp).getData();
                }
                break;
            case 103:
                if (result == 0 && resp != null) {
                    payOptions = ((PayOptionsResponse) resp).getData();
                }
                break;
        }
        // Posted after the fields are updated, so a listener that reads the getters on this event
        // sees the new data; errorCode is never set here and stays null.
        VipEvent event = new VipEvent();
        event.setType(msg.what);
        event.setResult(result);
        EventBus.getDefault().post(event);
    }

    public static class VipEvent extends AppEvent {
    }
}
