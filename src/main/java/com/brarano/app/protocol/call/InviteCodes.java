/*
 * Groups the two types Gson fills from the invite-info reply: InviteResponse wraps the payload in
 * its data field, and InviteInfo carries the two codes.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.network.message.BaseResponse;

import java.io.Serializable;

/**
 * The invite info (120): the user's own code and the code they were invited with.
 */
public class InviteCodes
{
    /**
     * Gson reads the JSON keys myCode and inviteCode into these fields, and any key missing from
     * the reply leaves its field null.
     */
    public static class InviteInfo implements Serializable
    {
        private static final long serialVersionUID = 2795141853166604577L;

        private String myCode;

        private String inviteCode;

        public String getMyCode()
        {
            return myCode;
        }

        public String getInviteCode()
        {
            return inviteCode;
        }

        /**
         * Only inviteCode has a setter, so myCode changes only through deserialization.
         */
        public void setInviteCode(String inviteCode)
        {
            this.inviteCode = inviteCode;
        }
    }

    public static class InviteResponse extends BaseResponse
    {
        private static final long serialVersionUID = -3004391409186377640L;

        /**
         * Null when the reply carries no data key.
         */
        private InviteInfo data;

        public InviteInfo getData()
        {
            return data;
        }
    }
}
