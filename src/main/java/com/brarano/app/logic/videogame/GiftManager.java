/*
 * Sends the gift list and gift requests through RequestDispatcher with this object as handler, and
 * handles their replies in onMainThread. That method keeps the fetched gift list and updates the
 * current user's card count after a gift. It then posts every reply as a GiftEvent whose type is
 * the command id and whose result is the bundle's result.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.base.MessageHandlerBase;
import com.brarano.app.core.MeowApp;
import com.brarano.app.data.event.AppEvent;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.network.message.GiftListRequest;
import com.brarano.app.network.message.GiftListResponse;
import com.brarano.app.network.message.SendGiftRequest;
import com.brarano.app.network.message.SendGiftResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * The gifts of the gift panel and their sending (145, paid in cards). Each reply is posted as a
 * GiftEvent of its command id; a refused gift carries the server's code ("050101": not enough
 * cards).
 */
public class GiftManager extends MessageHandlerBase {

    private static GiftManager instance;

    /**
     * Null until a gift list reply with result 0 arrives; each such reply replaces it whole.
     */
    private GiftListResponse.Gift[] gifts;

    public static synchronized GiftManager getSingleton() {
        if (instance == null) {
            instance = new GiftManager();
        }
        return instance;
    }

    public GiftListResponse.Gift[] getGifts() {
        return gifts;
    }

    public void requestGifts() {
        RequestDispatcher.getInstance().request(new GiftListRequest(), this);
    }

    public void sendGift(String toUid, String giftId, int num) {
        SendGiftRequest req = new SendGiftRequest();
        req.setSendId(MeowApp.getApp().getUid());
        req.setReceiveId(toUid);
        req.setGiftId(giftId);
        // The count travels as a string, e.g. num 3 becomes "3".
        req.setNum("" + num);
        RequestDispatcher.getInstance().request(req, this);
    }

    @Override
    public void onMainThread(Message msg) {
        Bundle bundle = msg.getData();
        int result = bundle.getInt("result");
        Object resp = bundle.getSerializable("resp");
        GiftEvent event = new GiftEvent();
        event.setType(msg.what);
        event.setResult(result);
        // A 301 reply with result 0 is read as the gift list, its resp cast to GiftListResponse; a
        // failed one leaves the earlier list in place.
        if (msg.what == 301 && result == 0) {
            gifts = ((GiftListResponse) resp).getData();
        } else if (msg.what == 145 && resp != null) {
            SendGiftResponse giftResponse = (SendGiftResponse) resp;
            event.code = giftResponse.getErrcode();
            UserProfile2 user = VideoGameManager.getSingleton().getCurrentUser();
            // The card count comes back as a string and is parsed, e.g. "42" sets 42. It is
            // applied only on success, only to a known current user, and only when the server sent
            // it.
            if (result == 0 && user != null && giftResponse.getCardCount() != null) {
                user.setCardCount(Integer.parseInt(giftResponse.getCardCount()));
            }
        }
        EventBus.getDefault().post(event);
    }

    /**
     * value is the request's result (0 = done), code the server's error code.
     */
    public static class GiftEvent extends AppEvent {
        private String code;

        public int getValue() {
            return getResult();
        }

        public String getCode() {
            return code;
        }
    }
}
