/*
 * Carries the state of a video game room between two users. It holds one set of fields prefixed f
 * and another prefixed t (head image, nickname, id), plus the room id, price, timer, notices and a
 * channel key. All fields are private and have only getters, so their values come from
 * deserialization. isVirtual and isRecharged turn an int flag and a string flag into booleans.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

public class GameRoomInfo implements Serializable {

    public static final long serialVersionUID = 7082136794034471459L;
    private String fHeadImg;
    private String fNickName;
    private String fid;
    /**
     * Starts at 0 until a value is read in.
     */
    private int gameStatus = 0;
    private String gid;
    private String price;
    private String receptNotice;
    private String tHeadImg;
    private String tNickName;
    private String tid;
    private int timer;
    private String truthCall;
    private String channelKey;

    private String notice;

    private String rechargeCall;

    /**
     * 1 accept, 2 invite.
     */
    private int type;

    private int virtual;

    public String getChannelKey() {
        return this.channelKey;
    }

    public String getFHeadImg() {
        return this.fHeadImg;
    }

    public String getFNickName() {
        return this.fNickName;
    }

    public String getFid() {
        return this.fid;
    }

    public int getGameStatus() {
        return this.gameStatus;
    }

    public String getGid() {
        return this.gid;
    }

    public String getNotice() {
        return this.notice;
    }

    public String getPrice() {
        return this.price;
    }

    public String getReceptNotice() {
        return this.receptNotice;
    }

    public String getTHeadImg() {
        return this.tHeadImg;
    }

    public String getTNickName() {
        return this.tNickName;
    }

    public String getTid() {
        return this.tid;
    }

    public int getTimer() {
        return this.timer;
    }

    public String getTruthCall() {
        return this.truthCall;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Only the value 1 counts as virtual; 0 or any other number gives false.
     */
    public boolean isVirtual() {
        return this.virtual == 1;
    }

    /**
     * Only the exact string "1" counts. A null rechargeCall gives false, because equals is called
     * on the literal rather than on the field.
     */
    public boolean isRecharged() {
        return "1".equals(this.rechargeCall);
    }
}
