/*
 * Holds one call history entry as public fields. Helpers turn the string favorite and online flags
 * into values callers can test.
 */
package com.brarano.app.logic.videogame.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CallRecord implements Serializable {

    private static final long serialVersionUID = -3807580212898572987L;

    public String gid;

    /** 昵称 **/
    public String nickName;

    /** 头像地址 **/
    public String headUrl;

    /** 用户ID **/
    public String uId;

    public int type;

    /** 在线状态 **/
    public String online;

    public int price;

    /** 开始时间 **/
    public String startTime;

    /** 收藏 **/
    public String favorite;

    /** 通话总通话时间 **/
    public String playTime;

    public String endType;
    
    public String orderStatus;

    /** 钻石 **/
    @SerializedName("offset")
    public int diamond;

    /**
     * Three-state result: 1 for "1", 0 for "0", and 2 for null, empty or any other value. So 2
     * means the state is unknown, not that the entry is unfavorited.
     */
    public int getFavoriteStatus() {
        if (!TextUtils.isEmpty(favorite)) {
            if ("1".equals(favorite)) { // 已经收藏过了
                return 1;
            }
            if ("0".equals(favorite)) { // 没有收藏过
                return 0;
            }
        }
        return 2;
    }

    /**
     * True only when online is exactly "1"; null, empty and any other value give false.
     */
    public boolean isOnline() {
        return !TextUtils.isEmpty(online) && "1".equals(online);
    }
}
