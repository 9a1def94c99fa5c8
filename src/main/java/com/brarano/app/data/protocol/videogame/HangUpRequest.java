/*
 * Request of command 96 to the hang-up endpoint: callers set fid, gid and tid, Gson writes them as
 * the body, and the reply is read as an EmptyResponse.
 */
package com.brarano.app.data.protocol.videogame;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;
import com.brarano.app.protocol.call.EmptyResponse;

public class HangUpRequest extends BaseRequest {
    private static final long serialVersionUID = -761236081850848425L;

    /**
     * Any of the three left unset stays null, and by default Gson leaves null fields out of the
     * body, so the key is absent rather than null.
     */
    private String fid;

    private String gid;

    private String tid;

    public HangUpRequest() {
        setCommandId(96);
    }

    @Override
    public String getHttpEntity() {
        return new Gson().toJson(this);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HANG_UP_URL;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Object dePackage(String response) {
        return new Gson().fromJson(response, EmptyResponse.class);
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
