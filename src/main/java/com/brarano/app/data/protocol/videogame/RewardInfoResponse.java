/*
 * Wraps a RewardInfo object holding the user's state flags, counters and VIP fields as the data of
 * a server response. Nothing here sets a value, so all of them come from whatever builds the
 * response. The counts arrive partly as int and partly as String.
 */
package com.brarano.app.data.protocol.videogame;

import com.brarano.app.network.message.BaseResponse;

import java.io.Serializable;

/**
 * The user's live, auth, counts and VIP state (105), copied onto the current profile.
 */
public class RewardInfoResponse extends BaseResponse {
    private static final long serialVersionUID = -1946574402853360311L;

    private RewardInfo data;

    public RewardInfo getData() {
        return data;
    }

    public static class RewardInfo implements Serializable {
        private static final long serialVersionUID = -5528546224938771432L;

        /**
         * If the object is built by Gson, as StickerRequest builds its response, each field name
         * must match its JSON key exactly, which is why live_state and vcr_url keep their
         * underscores. An absent int key leaves 0 and an absent String key leaves null.
         */
        private int live_state;
        private int auth_state;
        private String agencyStatus;
        private String vcr_url;
        /**
         * A String, unlike the int counts below, so a caller who needs a number must parse it and
         * handle null.
         */
        private String appraise_cnt;
        private int videoCount;
        private int privateVideoCount;
        private int giftCnt;
        private int followCount;
        /**
         * An int, not a boolean; the number is kept exactly as received.
         */
        private int bindInvitecode;
        private String vipStatus;
        private String vipDesc;

        public int getLive_state() {
            return live_state;
        }

        public int getAuth_state() {
            return auth_state;
        }

        public String getAgencyStatus() {
            return agencyStatus;
        }

        public String getVcr_url() {
            return vcr_url;
        }

        public String getAppraise_cnt() {
            return appraise_cnt;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public int getPrivateVideoCount() {
            return privateVideoCount;
        }

        public int getGiftCnt() {
            return giftCnt;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getBindInvitecode() {
            return bindInvitecode;
        }

        public String getVipStatus() {
            return vipStatus;
        }

        public String getVipDesc() {
            return vipDesc;
        }
    }
}
