/*
 * Holds the identity-check record that AuthSubmitRequest sends and that comes back in its
 * response, with the images kept as a string array and two getters that pick its first and second
 * entries. Gson reads and writes the fields directly and does not use these getters, so the
 * formatting in getAuthTime affects only callers and never the JSON.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.util.DateUtils;

import java.io.Serializable;

import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.StringUtils;

public class AuthInfo implements Serializable
{
    /**
     * 认证人的信息
     */
    private String[] imgArray;
    private String authTime;
    private String identifyId;
    private String userName;
    private String videoUrl;
    private String videoThumb;
    private String auth_state;
    private String qwId;

    public String getAuthTime()
    {
        // The stored text is passed with the pattern yyyy/MM/dd to DateUtils.formatDate, while the
        // field itself keeps the raw value.
        return DateUtils.formatDate(this.authTime, "yyyy/MM/dd");
    }

    public String getAuth_state()
    {
        return auth_state;
    }

    public String getIdentifyId()
    {
        return identifyId;
    }

    public String getImage0()
    {
        // Returns the first image only when ArrayUtils reports the array as non-empty and that
        // entry is not blank; otherwise it returns null.
        if (!ArrayUtils.isEmpty(this.imgArray))
        {
            if (!StringUtils.isBlank(this.imgArray[0]))
            {
                return this.imgArray[0];
            }
        }
        return null;

    }

    public String getImage1()
    {
        // The length is checked directly here, so an array {"a"} gives null from this getter while
        // getImage0 still returns "a".
        if (this.imgArray != null && this.imgArray.length >= 2)
        {
            if (!StringUtils.isBlank(this.imgArray[1]))
            {
                return this.imgArray[1];
            }
        }
        return null;
    }

    public String[] getImgArray()
    {
        return imgArray;
    }

    public String getQwId()
    {
        return qwId;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getVideoThumb()
    {
        return videoThumb;
    }

    public String getVideoUrl()
    {
        return videoUrl;
    }

    public void setAuthTime(String authTime)
    {
        this.authTime = authTime;
    }

    public void setAuth_state(String auth_state)
    {
        this.auth_state = auth_state;
    }

    public void setIdentifyId(String identifyId)
    {
        this.identifyId = identifyId;
    }

    public void setImgArray(String[] imgArray)
    {
        this.imgArray = imgArray;
    }

    public void setQwId(String qwId)
    {
        this.qwId = qwId;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setVideoThumb(String videoThumb)
    {
        this.videoThumb = videoThumb;
    }

    public void setVideoUrl(String videoUrl)
    {
        this.videoUrl = videoUrl;
    }
}
