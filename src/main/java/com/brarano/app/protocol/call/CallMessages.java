/*
 * Groups the call-setup messages. CallInfoRequest asks CALL_INFO_URL about a call by tid under
 * command id 85, and Gson parses the reply into CallInfoResponse, which holds a CallInfo or a
 * CallError together with host profiles and product packages. CallInfo maps the server's JSON keys
 * onto fields, keeps a default wait time, and turns a few string flags into booleans; getUserInfo
 * copies the peer details into a fresh UserProfile2. CallError reduces any server status to one of
 * the two CALL_ACTION constants and picks an emoji drawable from that result.
 */
package com.brarano.app.protocol.call;

import com.chatoo.im.R;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.videogame.model.ProductItem;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.util.StringUtils;
import com.brarano.app.network.message.BaseRequest;
import com.brarano.app.network.message.BaseResponse;

import java.io.Serializable;
import java.util.List;

/***
 * 音视频消息类
 * 
 * 
 */
public class CallMessages
{
    /**
     * These two codes are the only values that CallError.getStatus can return.
     */
    public static final int CALL_ACTION_USER_BUSY = 0x04;// 用户正忙
    public static final int CALL_ACTION_USER_LEAVE = 0x05;

    /*
     * 单呼错误提示
     */
    public class CallError implements Serializable
    {
        private static final long serialVersionUID = 9211083657040232738L;

        /**
         * Raw status from the server; read it through getStatus, which folds it into the two
         * constants.
         */
        private int status;

        private String title;

        private String subTitle;

        public int getExpressResId()
        {
            // Status 101 maps to the leave code and so shows emoji_call_n; any other status maps
            // to busy and shows emoji_call_busy.
            return (CALL_ACTION_USER_BUSY == getStatus()) ? R.drawable.emoji_call_busy
                    : R.drawable.emoji_call_n;
        }

        public int getStatus()
        {
            // Only 101 is singled out: status 101 gives 5, while 0, 100 or any other value gives
            // 4.
            return status == 101 ? CALL_ACTION_USER_LEAVE : CALL_ACTION_USER_BUSY;
        }

        public String getSubTitle()
        {
            return subTitle;
        }

        public String getTitle()
        {
            return title;
        }

        public void setStatus(int status)
        {
            this.status = status;
        }

        public void setSubTitle(String subTitle)
        {
            this.subTitle = subTitle;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }
    }

    /**
     * 获取呼叫基本信息回应类
     * 
     */
    public static class CallInfoResponse extends BaseResponse
    {
        /**
         * Gson fills this reply from the keys data, errdata, hosts and packages, and any key the
         * reply leaves out stays null.
         */
        private static final long serialVersionUID = -9205394775637707473L;

        /**
         * Call details for the requested tid.
         */
        private CallInfo data;

        /**
         * Compare it with the CALL_ACTION constants only through CallError.getStatus, because the
         * raw status uses different numbers.
         */
        private CallError errdata;// 在用户忙/不在线的时候,显示对方的现状

        /**
         * The JSON key hosts fills hostList; there is no setter, so only Gson fills it.
         */
        @SerializedName("hosts")
        private List<UserProfile2> hostList;
        
        private ProductItem[] packages;

        public CallInfo getData()
        {
            return data;
        }

        public CallError getErrdata()
        {
            return errdata;
        }

        public List<UserProfile2> getHostList()
        {
            return hostList;
        }

        public ProductItem[] getPackages()
        {
            return packages;
        }

        public void setData(CallInfo data)
        {
            this.data = data;
        }

        public void setErrdata(CallError errdata)
        {
            this.errdata = errdata;
        }

        public void setPackages(ProductItem[] packages)
        {
            this.packages = packages;
        }
    }

    /**
     * 获取呼叫基本信息具体实体
     * 
     */
    public static class CallInfo implements Serializable
    {
        private static final long serialVersionUID = -6856854772598538142L;

        /**
         * This is also the starting value of waitTime, so a reply without a waitTime key keeps 10,
         * because Gson builds the object through its implicit no-argument constructor, which runs
         * the field initializers.
         */
        public static final int DEFAULT_WAIT_TIME = 10;

        /**
         * Keys that differ from the field names are uId for userId, vcr_url for vcrUrl and gid for
         * gameId; unannotated fields such as video_url are read from keys with their own names.
         */
        @SerializedName("tid")
        private String tid;

        @SerializedName("uId")
        private String userId;

        @SerializedName("price")
        private String price;

        @SerializedName("priceUnit")
        private String priceUnit;

        @SerializedName("countryName")
        private String countryName;

        /**
         * gender and humanAuth are ints, so a missing key reads as 0, and getUserInfo copies that
         * 0 unchanged.
         */
        @SerializedName("gender")
        private int gender;

        @SerializedName("birthday")
        private String birthday;

        @SerializedName("nickName")
        private String nickName;

        @SerializedName("vcr_url")
        private String vcrUrl;

        @SerializedName("headImg")
        private String headImg;

        @SerializedName("isStar")
        private String isStar;

        @SerializedName("humanAuth")
        private int humanAuth;

        private String video_url;

        private int isAttach;

        private int isWhite;

        /**
         * The key is spelled expriseTime exactly; changing the annotation would stop this field
         * from being filled.
         */
        @SerializedName("expriseTime")
        private int expriseTime;

        @SerializedName("gid")
        private String gameId;

        @SerializedName("truthCallUser")
        private String truthCallUser;

        @SerializedName("pushUrl")
        private String pushUrl;// 手机推流地址

        /**
         * startMatchCall and matchWaitTime have no annotation, so Gson reads them from keys with
         * the same names.
         */
        private String startMatchCall;// 开始匹配标识
        private int matchWaitTime;

        @SerializedName("matchTruthCall")
        private String matchTruthCall;// 是否是真心话匹配, 1为真心话匹配

        /**
         * channelKey, signalingKey and the other unannotated strings are copied verbatim from keys
         * with the same names; this class never parses them.
         */
        private String channelKey;

        @SerializedName("isDirectCall")
        private String isDirectCall;

        /**
         * timer, callTime and expriseTime are plain ints, so a missing key leaves 0, unlike
         * waitTime.
         */
        @SerializedName("timer")
        private int timer;
        private String notice;

        private String remoteStream; // 远程推流
        private String matchGetDiamond;
        private String truthCall;
        private int callTime; // 通话时长
        private String roomId;// vcr房间号

        private String matchEnter;

        private String showStatus;

        private String signalingKey;

        /**
         * Starts at DEFAULT_WAIT_TIME and changes only when the reply has a waitTime key or
         * setWaitTime is called.
         */
        private int waitTime = DEFAULT_WAIT_TIME;

        public String getBirthday()
        {
            return birthday;
        }

        public int getCallTime()
        {
            return callTime;
        }

        public String getChannelKey()
        {
            return channelKey;
        }

        public String getCountryName()
        {
            return countryName;
        }

        public int getExpriseTime()
        {
            return expriseTime;
        }

        public String getGameId()
        {
            return gameId;
        }

        public int getGender()
        {
            return gender;
        }

        public String getHeadImg()
        {
            return headImg;
        }

        public int getHumanAuth()
        {
            return humanAuth;
        }

        public int getIsAttach()
        {
            return isAttach;
        }

        public String getIsDirectCall()
        {
            return isDirectCall;
        }

        public int getIsWhite()
        {
            return isWhite;
        }

        public String getMatchEnter()
        {
            return matchEnter;
        }

        public String getMatchGetDiamond()
        {
            return matchGetDiamond;
        }

        public String getMatchTruthCall()
        {
            return matchTruthCall;
        }

        public int getMatchWaitTime()
        {
            return matchWaitTime;
        }

        public String getNickName()
        {
            return nickName;
        }

        public String getNotice()
        {
            return notice;
        }

        public String getPrice()
        {
            return price;
        }

        public String getPriceUnit()
        {
            return priceUnit;
        }

        public String getPushUrl()
        {
            return pushUrl;
        }

        public String getRemoteStream()
        {
            return remoteStream;
        }

        public String getRoomId()
        {
            return roomId;
        }

        public String getShowStatus()
        {
            return showStatus;
        }

        public String getSignalingKey()
        {
            return signalingKey;
        }

        public String getStartMatchCall()
        {
            return startMatchCall;
        }

        public String getTid()
        {
            return tid;
        }

        public int getTimer()
        {
            return timer;
        }

        public String getTruthCall()
        {
            return truthCall;
        }

        public String getTruthCallUser()
        {
            return truthCallUser;
        }

        public String getUserId()
        {
            return userId;
        }

        public UserProfile2 getUserInfo()
        {
            // Returns null when StringUtils.isEmpty reports no user id. Otherwise it builds a new
            // UserProfile2 on every call from thirteen fields, so changes to the returned profile
            // never reach this CallInfo; call-only fields such as tid, pushUrl and roomId are not
            // copied.
            if (!StringUtils.isEmpty(getUserId()))
            {
                UserProfile2 profile = new UserProfile2();
                profile.setUId(getUserId());
                profile.setGender(getGender());
                profile.setBirthday(getBirthday());
                profile.setNickName(getNickName());
                profile.setCountryName(getCountryName());
                profile.setHeadImg(getHeadImg());
                profile.setPrice(getPrice());
                profile.setPriceUnit(getPriceUnit());
                profile.setIsStar(getisStar());
                profile.setVcrUrl(getVcrUrl());
                profile.setHumanAuth(getHumanAuth());
                profile.setIsWhite(getIsWhite());
                // video_url goes to setVideoUrl, which is separate from the vcrUrl value set just
                // above.
                profile.setVideoUrl(getVideo_url());
                return profile;
            }
            return null;
        }

        public String getVcrUrl()
        {
            return vcrUrl;
        }

        public String getVideo_url()
        {
            return video_url;
        }

        public int getWaitTime()
        {
            return waitTime;
        }

        public String getisStar()
        {
            return isStar;
        }

        public boolean isDirectCall()
        {
            // A missing flag counts as direct: null gives true, "0" gives false, and "1" or any
            // other text gives true.
            return isDirectCall == null || !"0".equals(isDirectCall);
        }

        public boolean isMatchTruthCall()
        {
            // Only the exact text "1" counts; null, "0" or "true" give false.
            return matchTruthCall != null && matchTruthCall.equals("1");
        }

        public boolean isVirtalCall()
        {
            // True only when truthCall is exactly "-1".
            return truthCall != null && truthCall.equals("-1");
        }

        public void setBirthday(String birthday)
        {
            this.birthday = birthday;
        }

        public void setCallTime(int callTime)
        {
            this.callTime = callTime;
        }

        public void setChannelKey(String channelKey)
        {
            this.channelKey = channelKey;
        }

        public void setCountryName(String countryName)
        {
            this.countryName = countryName;
        }

        public void setExpriseTime(int expriseTime)
        {
            this.expriseTime = expriseTime;
        }

        public void setGameId(String gameId)
        {
            this.gameId = gameId;
        }

        public void setGender(int gender)
        {
            this.gender = gender;
        }

        public void setHeadImg(String headImg)
        {
            this.headImg = headImg;
        }

        public void setHumanAuth(int humanAuth)
        {
            this.humanAuth = humanAuth;
        }

        public void setIsAttach(int isAttach)
        {
            this.isAttach = isAttach;
        }

        public void setIsDirectCall(String isDirectCall)
        {
            this.isDirectCall = isDirectCall;
        }

        public void setIsWhite(int isWhite)
        {
            this.isWhite = isWhite;
        }

        public void setisStar(String isStar)
        {
            this.isStar = isStar;
        }

        public void setMatchEnter(String matchEnter)
        {
            this.matchEnter = matchEnter;
        }

        public void setMatchGetDiamond(String matchGetDiamond)
        {
            this.matchGetDiamond = matchGetDiamond;
        }

        public void setMatchTruthCall(String matchTruthCall)
        {
            this.matchTruthCall = matchTruthCall;
        }

        public void setMatchWaitTime(int matchWaitTime)
        {
            this.matchWaitTime = matchWaitTime;
        }

        public void setNickName(String nickName)
        {
            this.nickName = nickName;
        }

        public void setNotice(String notice)
        {
            this.notice = notice;
        }

        public void setPrice(String price)
        {
            this.price = price;
        }

        public void setPriceUnit(String priceUnit)
        {
            this.priceUnit = priceUnit;
        }

        public void setPushUrl(String pushUrl)
        {
            this.pushUrl = pushUrl;
        }

        public void setRemoteStream(String remoteStream)
        {
            this.remoteStream = remoteStream;
        }

        public void setRoomId(String roomId)
        {
            this.roomId = roomId;
        }

        public void setShowStatus(String showStatus)
        {
            this.showStatus = showStatus;
        }

        public void setSignalingKey(String signalingKey)
        {
            this.signalingKey = signalingKey;
        }

        public void setStartMatchCall(String startMatchCall)
        {
            this.startMatchCall = startMatchCall;
        }

        public void setTid(String tid)
        {
            this.tid = tid;
        }

        public void setTimer(int timer)
        {
            this.timer = timer;
        }

        public void setTruthCall(String truthCall)
        {
            this.truthCall = truthCall;
        }

        public void setTruthCallUser(String truthCallUser)
        {
            this.truthCallUser = truthCallUser;
        }

        public void setUserId(String userId)
        {
            this.userId = userId;
        }

        public void setVcrUrl(String vcrUrl)
        {
            this.vcrUrl = vcrUrl;
        }

        public void setVideo_url(String video_url)
        {
            this.video_url = video_url;
        }

        public void setWaitTime(int waitTime)
        {
            this.waitTime = waitTime;
        }
    }

    /**
     * 获取呼叫基本信息请求类
     * 
     * 
     */
    public static class CallInfoRequest extends BaseRequest
    {
        private static final long serialVersionUID = 1507071227390899464L;

        /**
         * The call id this request asks about; it is sent in the body together with fromType, fid
         * and roomId.
         */
        private String tid;

        /**
         * Defaults to 0 and is sent even when it is never set.
         */
        private int fromType = 0;

        public CallInfoRequest()
        {
            // The command id is set in the constructor, so every instance carries 85 before any
            // field is filled.
            setCommandId(85);
        }

        @Override
        public String getHttpEntity()
        {
            // Gson writes every non-static field, including fid and roomId declared at the end of
            // the class; where a field is declared does not change which keys are sent.
            return new Gson().toJson(this);
        }

        @Override
        public String getContentType()
        {
            return null;
        }

        @Override
        public String getUrl()
        {
            return ApiUrls.CALL_INFO_URL;
        }

        @Override
        public int getMethod()
        {
            return 1;
        }

        @Override
        public Object dePackage(String response)
        {
            // Both outcomes share one CallInfoResponse, whose data and errdata fields are filled
            // from whichever keys the reply contains.
            return new Gson().fromJson(response, CallInfoResponse.class);
        }

        public String getFid()
        {
            return fid;
        }

        public int getFromType()
        {
            return fromType;
        }

        public String getRoomId()
        {
            return roomId;
        }

        public String getTid()
        {
            return tid;
        }

        public void setFid(String fid)
        {
            this.fid = fid;
        }

        public void setFromType(int fromType)
        {
            this.fromType = fromType;
        }

        public void setRoomId(String roomId)
        {
            this.roomId = roomId;
        }

        public void setTid(String tid)
        {
            this.tid = tid;
        }

        private String fid;

        private String roomId;

    }
}
