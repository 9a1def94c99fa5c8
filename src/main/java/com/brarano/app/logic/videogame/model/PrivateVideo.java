/*
 * Describes a private video or album item with its sender, URLs, purchase flag and counters. It is
 * filled either from JSON through Gson or from a chat message through fromMessage. toContact turns
 * the sender into a UserProfile2 contact. When the sender's price is missing, it fills the price
 * from UserInfoManager's cache or asks that manager to fetch the user.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.data.message.IncomingMessage;
import com.brarano.app.logic.videogame.CallStatsManager;
import com.brarano.app.logic.videogame.UserInfoManager;

import java.io.Serializable;

public class PrivateVideo implements Serializable {
    /**
     * Transient, so Java serialization skips it, as does Gson under its default exclusion of
     * transient fields; it marks only in-memory state.
     */
    public transient boolean fromCache;

	private static final long serialVersionUID = -5423047038079657990L;
    @SerializedName("commentNum")
    private int commentNum;

    @SerializedName("diamond")
    private String diamond;

    /**
     * The isBuy key arrives as an int, and isBought treats only 1 as bought.
     */
    @SerializedName("isBuy")
    private int hasBuyed;

    @SerializedName("id")
    public String id;

    @SerializedName("isHead")
    public String isHead;

    @SerializedName("albumUrl")
    public String originUrl;

    @SerializedName("sender")
    public UserProfile sender;

    @SerializedName("shareNum")
    private int shareNum;

    private String status;

    @SerializedName("thumbUrl")
    public String thumbUrl;

    /**
     * Filled from createTime in JSON; fromMessage fills it by parsing the message time string
     * instead.
     */
    @SerializedName("createTime")
    private long time;

    @SerializedName("type")
    public String type;

    @SerializedName("vid")
    public String vid;

    @SerializedName("videoLikes")
    public int videoLikes = 0;

    public String getDiamond() {
        return diamond;
    }

    public String getId() {
        return this.id;
    }

    public String getIsHead() {
        return this.isHead;
    }
    
    public String getOriginUrl() {
        return this.originUrl;
    }

    public UserProfile getSender() {
        return this.sender;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Returns null when there is no sender. Otherwise it copies avatar, nickname, id, price, price
     * unit and country into a new contact.
     */
    public UserProfile2 toContact() {
        if (this.sender != null) {
            UserProfile2 profile = new UserProfile2();
            profile.setHeadImg(this.sender.getAvatar());
            profile.setNickName(this.sender.getNickName());
            profile.setUId(this.sender.getUid());
            profile.setPrice(this.sender.getPrice());
            profile.setPriceUnit(this.sender.getPriceUnit());
            profile.setCountryName(this.sender.getCountryName());
            
            // price missing: take it from the cached user, otherwise request the user info
            if(this.sender.getPrice() == null){
            	// A cached contact supplies both price and price unit, replacing the null price
            	// and whatever unit the sender carried.
            	UserProfile2 contact = UserInfoManager.getSingleton().getCachedUser(this.sender.getUid());
            	if(contact != null){
            		profile.setPrice(contact.getPrice());
            		profile.setPriceUnit(contact.getPriceUnit());
            	}
            	else{
            		// Only issues the request; the profile returned by this call still has a null
            		// price.
            		UserInfoManager.getSingleton().requestUser(sender.getUid());
            	}
            }
            return profile;
        }

        return null;
    }

    public int getVideoLikes() {
		return videoLikes;
	}

	public boolean isBought() {
        return hasBuyed == 1;
    }

    public boolean isFromCache() {
    	return this.fromCache;
    }
    
    public void setHasBuyed(int hasBuyed) {
        this.hasBuyed = hasBuyed;
    }

    /**
     * Returns null for a null message, and the message's sender must be non-null. The sender
     * profile gets only id, avatar and nickname, so price and country stay null. Calling toContact
     * on the result therefore takes the cache-or-request path.
     */
    public static PrivateVideo fromMessage(IncomingMessage msg) {
        if (msg == null) {
            return null;
        }

        UserProfile profile = new UserProfile();
        profile.setUid(msg.getSender().userId);
        profile.setAvatar(msg.getSender().avatarId);
        profile.setNickName(msg.getSender().nickname);
        
        PrivateVideo video = new PrivateVideo();
        video.id = msg.getResource_id();
        video.sender = profile;
        // The message time must be a decimal long string; anything else throws
        // NumberFormatException and no video is returned.
        video.time = Long.parseLong(msg.getMsgTime());
        video.thumbUrl = msg.getThumbnailUrl();
        video.originUrl = msg.getResUrl();
        video.hasBuyed = msg.isHasBuyPrivateVideo() ? 1 : 0;
        // Type is "1" for the private-video message type and "2" for every other message type.
        video.type = (msg.getType() == CallStatsManager.MSG_PRIVATE_VIDEO) ? "1" : "2";

        return video;
    }
}
