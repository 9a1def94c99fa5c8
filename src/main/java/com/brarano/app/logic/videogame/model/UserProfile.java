/*
 * Holds a user's public profile as read from JSON, with the avatarUrl key mapped to avatar and uId
 * to uid. Every field except countryName has a setter, and PrivateVideo.fromMessage uses these
 * setters to build a profile without JSON. price and priceUnit are kept as strings, and a null
 * price sends PrivateVideo.toContact to the user cache.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfile implements Serializable {

    private static final long serialVersionUID = -8688712833251326306L;
    @SerializedName("avatarUrl")
    private String avatar;
    @SerializedName("countryName")
    private String countryName;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("price")
    private String price;
    @SerializedName("priceUnit")
    private String priceUnit;
    @SerializedName("uId")
    private String uid;

    public String getAvatar() {
        return this.avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    
    public String getNickName() {
        return this.nickName;
    }

    public String getPrice() {
        return this.price;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return this.uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCountryName() {
        return this.countryName;
    }
    
    public void setPrice(String price) {
		this.price = price;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getPriceUnit() {
		return priceUnit;
	}
}
