/*
 * Caches per-type coin lists fetched from the server and announces each reply on the EventBus.
 * requestCoins creates a per-type state, marks it loading and dispatches a CoinsListRequest with
 * this object as the reply handler. Replies arrive in onAsynThread and are forwarded to the main
 * thread, where handleCoinsResult clears the loading flag, stores the list on success and posts a
 * CoinsResult. getCoinsList only reads the cache and never starts a request.
 */
package com.brarano.app.logic.videogame;

import org.greenrobot.eventbus.EventBus;
import android.os.Message;
import android.util.SparseArray;

import com.brarano.app.base.MessageHandlerBase;
import com.brarano.app.data.event.AppEvent;
import com.brarano.app.protocol.call.BannerItem;
import com.brarano.app.protocol.call.CoinsListRequest;
import com.brarano.app.protocol.call.CoinsListResponse;
import com.brarano.app.net.RequestDispatcher;

import java.util.List;

public class GameCoinsManager extends MessageHandlerBase {
    /**
     * Keyed by coin type, created lazily by getOrCreateState and shared by the request and reply
     * paths.
     */
    private SparseArray<CoinsState> coinsByType;
    private static volatile GameCoinsManager instance;

    private GameCoinsManager() {
    }

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a partly built
     * instance.
     */
    public static GameCoinsManager getInstance() {
        if (instance == null) {
            synchronized (GameCoinsManager.class) {
                if (instance == null) {
                    instance = new GameCoinsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for a type that was never requested, and the list stays null until the first
     * successful reply for that type.
     */
    public List<BannerItem> getCoinsList(int type) {
        CoinsState state = getOrCreateState(type, false);
        if (state != null) {
            return state.getCoins();
        }
        return null;
    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        Object resp = null;
        Object req = null;
        // Stays 1 (failure) when the message carries no bundle, so listeners still receive an
        // event.
        int result = 1;
        int type = msg.what;
        if (msg.getData() != null) {
            req = msg.getData().getSerializable("req");
            resp = msg.getData().getSerializable("resp");
            result = msg.getData().getInt("result");
        }
        handleCoinsResult(type, result, req, resp);
    }

    /**
     * With forceCreate false no state is ever allocated, so lookups from getCoinsList and from
     * replies leave the array unchanged.
     */
    private CoinsState getOrCreateState(int type, boolean forceCreate) {
        if (coinsByType == null) {
            coinsByType = new SparseArray<>();
        }
        CoinsState state = coinsByType.get(type);
        if (state == null && forceCreate) {
            state = new CoinsState();
            coinsByType.remove(type);
            coinsByType.put(type, state);

        }
        return state;
    }

    private void handleCoinsResult(int what, int result, Object req, Object resp) {
        CoinsResult coinsListEvent = new CoinsResult();
        switch (what) {
            case 164:
                // A null request falls back to type -1; when no state exists for the looked-up
                // type, nothing is updated but the event is still posted.
                CoinsState state = getOrCreateState(req == null ? -1 : ((CoinsListRequest) req).getType(), false);
                if (state != null) {
                    state.setLoading(false);
                }
                // A failed reply, or one without data, keeps the previously cached list.
                if (result == 0 && resp != null) {
                    CoinsListResponse coinsListResponse = (CoinsListResponse) resp;
                    if (coinsListResponse.getData() != null && state != null) {
                        state.setCoins(coinsListResponse.getData());
                    }
                }
                break;
        }
        // Every message id is posted, not only the coin-list one, so listeners must filter on the
        // event id.
        coinsListEvent.setResult(result);
        coinsListEvent.setEventId(what);
        EventBus.getDefault().post(coinsListEvent);
    }

    public void requestCoins(int type) {
        CoinsState state = getOrCreateState(type, true);
        // The loading flag drops a second request for the same type until its reply clears the
        // flag; if no reply arrives, later requests for that type are skipped.
        if (state != null && !state.isLoading()) {
            state.setLoading(true);
            CoinsListRequest listRequest = new CoinsListRequest();
            listRequest.setType(type);
            RequestDispatcher.getInstance().request(listRequest, this);
        }
    }

    public static class CoinsState {
        private boolean loading = false;
        private List<BannerItem> coins;

        public void setLoading(boolean flag) {
            this.loading = flag;
        }

        public boolean isLoading() {
            return this.loading;
        }

        public List<BannerItem> getCoins() {
            return this.coins;
        }

        public void setCoins(List<BannerItem> coins) {
            this.coins = coins;
        }
    }

    public static class CoinsResult extends AppEvent {
        public CoinsResult() {
        }
    }
}
