/*
 * Holds the match types fetched by requestMatchInfos and the picked type in one lazily made
 * instance. The request is a bodiless call to MATCH_INFO_URL under command id 210, and Gson parses
 * its JSON into MatchInfoResponse. onMainThread keeps that data and posts a MatchFilterEvent so
 * screens reread the list.
 */
package com.brarano.app.logic.videogame;

import android.os.Message;

import com.google.gson.Gson;
import com.brarano.app.base.MessageHandlerBase;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.videogame.model.MatchInfo;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.network.message.BaseRequest;
import com.brarano.app.network.message.BaseResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The match types with their coin prices (MatchInfo, loaded from the server) and the type the
 * user picked, which the match tab shows and RandomMatchActivity matches with.
 */
public class MatchTypeManager extends MessageHandlerBase {
    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    private static volatile MatchTypeManager instance;

    private List<MatchInfo> matchInfos;
    /**
     * 0 until setSelectedType is called; setting it posts no event.
     */
    private int selectedType;

    private MatchTypeManager() {
    }

    public static MatchTypeManager getInstance() {
        if (instance == null) {
            synchronized (MatchTypeManager.class) {
                if (instance == null) {
                    instance = new MatchTypeManager();
                }
            }
        }
        return instance;
    }

    public List<MatchInfo> getMatchInfos() {
        return matchInfos;
    }

    public void requestMatchInfos() {
        RequestDispatcher.getInstance().request(new MatchInfoRequest(), this);
    }

    public int getMatchType() {
        return selectedType;
    }

    public void setSelectedType(int type) {
        this.selectedType = type;
    }

    @Override
    public void onMainThread(Message msg) {
        // Failed replies and other command ids are ignored, so the earlier list stays and no event
        // is posted.
        if (msg.what == MatchInfoRequest.ID && msg.getData().getInt("result") == 0) {
            MatchInfoResponse resp = (MatchInfoResponse) msg.getData().getSerializable("resp");
            // A reply without data also keeps the old list and posts nothing.
            if (resp != null && resp.data != null) {
                matchInfos = resp.data;
                EventBus.getDefault().post(new MatchFilterEvent());
            }
        }
    }

    /**
     * Posted when the match type or the list of types changes.
     */
    public static class MatchFilterEvent {
    }

    public static class MatchInfoRequest extends BaseRequest {
        private static final long serialVersionUID = 1L;
        static final int ID = 210;

        public MatchInfoRequest() {
            setCommandId(ID);
        }

        @Override
        public Object dePackage(String response) {
            // Gson fills the private data field by reflection, so the field's name must match the
            // JSON key.
            return new Gson().fromJson(response, MatchInfoResponse.class);
        }

        @Override
        public String getHttpEntity() {
            return null;
        }

        @Override
        public String getUrl() {
            return ApiUrls.MATCH_INFO_URL;
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public int getMethod() {
            // Returns 0 as the method, with no body and no content type.
            return 0;
        }
    }

    public static class MatchInfoResponse extends BaseResponse {
        private static final long serialVersionUID = 1L;
        private List<MatchInfo> data;
    }
}
