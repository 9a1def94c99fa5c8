/*
 * Holds one message and its sender. Only isSended can change after construction, and callers flip
 * it directly as a public field.
 */
package com.brarano.app.protocol.call;

import java.io.Serializable;

/**
 * One message of the offline list: the raw message text with the profile it came with; isSended
 * is set once it has been handed on.
 */
public class MessageData implements Serializable
{
    private static final long serialVersionUID = -1062937011328733713L;

    /**
     * Starts false, and this class never sets it back.
     */
    public boolean isSended;

    private String msgStr;

    private String userId;

    private String nickName;

    /**
     * msgStr, userId and nickName are stored as given, nulls included.
     */
    public MessageData(String msgStr, String userId, String nickName, String headImg)
    {
        this.msgStr = msgStr;
        this.userId = userId;
        this.nickName = nickName;
    }

    public String getMsgStr()
    {
        return msgStr;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getNickName()
    {
        return nickName;
    }
}
