/*
 * Turns the reply's list of message strings into MessageData objects tagged with the sender from
 * data, then returns them one at a time. initMsgDatas must run before getMsgData, and resetMsgData
 * drops the message currently held.
 */
package com.brarano.app.protocol.call;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.logic.videogame.model.ProfileBean;
import com.brarano.app.network.message.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取消息的回应类
 * 
 * 
 */
public class MessageListResponse extends BaseResponse
{
    private static final long serialVersionUID = 4182689524251800746L;

    @SerializedName("data")
    private ProfileBean data;

    @Expose
    private List<MessageData> msgDataList;

    @SerializedName("list")
    private List<String> msgStrList;

    @Expose
    private MessageData currentData;

    public ProfileBean getData()
    {
        return data;
    }

    public MessageData getMsgData()
    {
        // Returns the same message until its isSended is true, then removes and returns the next
        // one; with strings a and b, calls give a until a is sent, then b, then null once b is
        // sent.
        if (currentData != null && !currentData.isSended)
        {
            return currentData;
        }
        if (msgDataList != null && msgDataList.size() > 0)
        {
            currentData = msgDataList.remove(0);
            return currentData;
        }
        return null;
    }

    public List<String> getMsgStrList()
    {
        return msgStrList;
    }

    public void initMsgDatas()
    {
        // Rebuilds the list from every string, so a second call brings back messages already
        // returned; with no strings or no data the list is left as it was.
        if (msgStrList != null && msgStrList.size() > 0 && data != null)
        {
            msgDataList = new ArrayList<MessageData>();
            for (String msgStr : msgStrList)
            {
                msgDataList.add(new MessageData(msgStr, data.getFid(), data.getFNickName(), data.getFHeadImg()));
            }
        }
    }

    /**
     * 清除当前的消息数据
     */
    public void resetMsgData()
    {
        this.currentData = null;
    }
}
