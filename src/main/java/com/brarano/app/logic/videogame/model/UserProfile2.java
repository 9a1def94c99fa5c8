/*
 * Holds a user profile that Gson fills from JSON, with several fields mapped from other JSON keys
 * through @SerializedName, and that UI code reads through getters turning raw codes into booleans,
 * string resources and drawable ids. Some getters derive and cache values in place: getPhoneNum
 * splits phoneNumber into phoneNum and countryCode, getAge computes age from birthday once, and
 * the follow and fan counters clamp negatives to zero. The country flag drawable and the country
 * display name are both resolved from a resource name built from countryName. Equality and hashing
 * use only uId, so a profile whose uId is null equals no object, not even itself.
 */
package com.brarano.app.logic.videogame.model;

import com.chatoo.im.R;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.MathUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.common.Identifiable;

import java.io.Serializable;
import java.util.ArrayList;

public class UserProfile2 implements Serializable, Identifiable {
    private static final long serialVersionUID = 1619429976073218974L;
    private String agencyStatus;
    private String anchorType;
    private String appraise_cnt;
    /**
     * Filled from the JSON key "auditStatus"; isAuthPassed treats 1 as passed, and
     * getAuthStateText and getAuthStateBackground map the codes to a label and a background.
     */
    @SerializedName(value = "auditStatus")
    private int auth_state;
    private int bindInvitecode;
    private String birthday;
    /**
     * Filled from the JSON key "callCnt".
     */
    @SerializedName(value = "callCnt")
    private int callNum;
    private int cardCount;
    private String chatVideoPrice;
    private String chatVideoRatio;
    private ArrayList<String> checkedTags;

    /**
     * A blank value is ignored so the previous price stays; the same guard is on the ratio, match
     * price and match ratio setters, so blanks never erase a stored value.
     */
    public void setChatVideoPrice(String chatVideoPrice) {
        if (StringUtils.isBlank(chatVideoPrice)) {
            return;
        }
        this.chatVideoPrice = chatVideoPrice;
    }

    public void setChatVideoRatio(String chatVideoRatio) {
        if (StringUtils.isBlank(chatVideoRatio)) {
            return;
        }
        this.chatVideoRatio = chatVideoRatio;
    }


    String coinCount; //金币
    private String countryCode;
    private String countryName;
    private int defTable;
    private int diamond;
    private int fansCount;

    private String firstGameMin;
    private String firstPrice;
    private String firstPriceUnit;
    private int followCount;
    private int gender;
    private int giftCount;
    private String hasFirstCall;
    private String headImg;
    private int humanAuth;
    private int identityStatus;//是否过了身份证验证流程
    /**
     * Plain boolean read by isRechargeCard and hasVip; it is separate from cardCount and is only
     * changed by setRechargeCard.
     */
    private boolean isRechargeCard;
    private boolean isRechargeVip;
    private String isStar;
    private int isWhite;

    private String keys;
    private String last_time;
    /**
     * Filled from the JSON key "lvId".
     */
    @SerializedName(value = "lvId")
    private String levelSecurity;// 安全等级ID
    /**
     * Filled from the JSON key "orderStatus"; isLive is true only when it is 1.
     */
    @SerializedName(value = "orderStatus")
    private int live_state;//直播状态
    private String location;
    private int lvNum;
    private String matchPrice;
    private String matchRatio;
    /**
     * These card bounds start as the string "0" rather than null, so callers reading them before
     * any value is set get "0".
     */
    private String maxCard = "0";
    private String minCard = "0";
    private String newPriceUnit;
    private TagItem[] newTags;
    private String nickName;
    private int number;
    /**
     * Filled from the JSON key "pricesPerTime".
     */
    @SerializedName(value = "pricesPerTime")
    private String oneGameMin;
    private String phoneNum;
    private String phoneNumber;//带区域号的手机号
    private int phoneStatus; // 手机验证状态
    private String price;
    private String priceSwicth;
    private String priceUnit;
    private int privateVideoCount;
    private String roomId;
    private String score;
    private int showOnCall;
    private int showPlay;
    private String showPlayTime;
    private String showStatus;
    private String signature;
    private String socoNum;
    private String[] tags;
    private String twKey;
    private String uId;
    private float usdRatio;
    private String vcr_url;
    private boolean verified;
    private int videoCount;
    private int userType;
    private String video_url;
    private String vipDesc;
    private String vipStatus;//用户是否购买vip

    /**
     * Filled from the JSON key "configureGender"; it starts at 2 and is returned by both
     * getInterest and getInterestType.
     */
    @SerializedName("configureGender")
    private int interest = 2; // 用户匹配性别

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * -1 is the "not yet computed" marker: getAge derives the age from birthday only while the
     * field still holds -1, and setAge(-1) forces a fresh derivation.
     */
    private int age = -1;

    /**
     * Builds a resource name from the country name, for example "BR" becomes "flag_br", using the
     * default locale's lowercasing; it returns null when countryName is null or empty, which makes
     * both flag lookups fall back.
     */
    private String getFlagName() {
        if (!StringUtils.isEmpty(this.countryName))
            return "flag_" + this.countryName.toLowerCase();
        else return null;
    }


    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSocoNum(String socoNum) {
        this.socoNum = socoNum;
    }

    public int getGender() {
        return gender;
    }

    public void setVideoUrl(String video_url) {
        this.video_url = video_url;
    }

    public String getHasFirstCall() {
        return this.hasFirstCall;
    }

    public String getHeadImg() {
        // Returns an empty string instead of null, so callers can pass the result on without a
        // null check.
        return headImg == null ? "" : headImg;
    }

    public void setIsStar(String is_star) {
        this.isStar = is_star;
    }

    public void setUId(String u_id) {
        this.uId = u_id;
    }

    public int getIsWhite() {
        return isWhite;
    }

    public String getLevelSecurity() {
        return this.levelSecurity;
    }

    public int getLiveState() {
        return live_state;
    }

    /**
     * When no location is set it falls back to the country's display name, which may itself be
     * null.
     */
    public String getLocation() {
        if (StringUtils.isEmpty(this.location)) {
            return getCountryDisplayName();
        }
        return location;
    }

    public int getLvNum() {
        return lvNum;
    }

    public String getMatchPrice() {
        return matchPrice;
    }

    public String getMatchRatio() {
        return matchRatio;
    }

    public String getMaxCard() {
        return maxCard;
    }

    public String getMinCard() {
        return minCard;
    }

    /**
     * This is plain string concatenation, so price "30" and unit "coins" give "30coins", and a
     * null part appears as the text "null".
     */
    public String getPriceWithUnit() {
        return price + priceUnit;
    }

    public TagItem[] getNewTags() {
        return this.newTags;
    }

    public String getNickName() {
        return nickName;
    }

    // Splits a number of the form "code(...)number" into country code and number
    public String getPhoneNum() {
        // Splitting happens only while phoneNum is empty, and the result is cached, so later
        // changes to phoneNumber are not seen until phoneNum is cleared; it also overwrites
        // countryCode. For example "86(x)555" splits on ")" into "86(x" and "555", so phoneNum
        // becomes "555", and "86(x" splits on "(" to give countryCode "86". A number without ")"
        // is copied whole, and any text after a second ")" is dropped.
        if (this.phoneNumber != null && StringUtils.isEmpty(this.phoneNum)) {
            String arr[] = this.phoneNumber.split("\\)");
            if (arr.length > 1) {
                this.phoneNum = arr[1];
                String arr1[] = arr[0].split("\\(");
                if (arr1.length > 0) {
                    this.countryCode = arr1[0];
                }
            } else {
                this.phoneNum = this.phoneNumber;
            }
        }
        return phoneNum;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Any parse failure, including a null or decimal price, leaves the result at 0.
     */
    public int getPriceInt() {
        int value = 0;
        try {
            value = Integer.parseInt(getPrice());
        } catch (Exception e) {
        }
        return value;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getScore() {
        return score;
    }

    public void setNewTags(TagItem[] newTags) {
        this.newTags = newTags;
    }

    /**
     * Unparseable or null score text becomes 0 before being passed to MathUtils.round with 2.0.
     */
    public float getScoreRounded() {
        float round = 0;
        try {
            round = Float.parseFloat(score);
        } catch (Exception e) {
        }
        round = (float) MathUtils.round(round, 2.0);
        return round;
    }

    public void setAnchorType(String anchorType) {
        this.anchorType = anchorType;
    }

    public int getShowOnCall() {
        return showOnCall;
    }

    public void setAppraiseCnt(String appraise_cnt) {
        this.appraise_cnt = appraise_cnt;
    }

    public int getShowPlay() {
        return showPlay;
    }

    /**
     * Negative counts are stored as 0, so getCardCount never returns a negative value.
     */
    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
        if (this.cardCount < 0)
            this.cardCount = 0;
    }

    public String getShowPlayTime() {
        return showPlayTime;
    }

    public String getAnchorType() {
        return anchorType;
    }

    public String getShowStatus() {
        return showStatus;
    }

    /**
     * Identifiable's equality hook delegates to equals, so it also compares only uId.
     */
    @Override
    public boolean equal(Object obj) {
        return equals(obj);
    }

    @Override
    public boolean equals(Object obj) {
        // Two profiles are equal when their uIds are equal, whatever their other fields hold.
        return uId != null && obj != null && obj instanceof UserProfile2 && uId.equals(((UserProfile2) obj).getUId());
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only uId; profiles with a null uId all hash to 0.
        return uId != null ? uId.hashCode() : 0;
    }

    /**
     * An invite-code binding flag of 1 selects the bg0 background; any other value selects bg8.
     */
    public int getStatusBackground() {
        if (getBindInvitecode() == 1) {
            return R.drawable.bg_corner_profile_status_bg0;
        } else {
            return R.drawable.bg_corner_profile_status_bg8;
        }
    }

    /**
     * Titles from newTags take precedence over the plain tags array, and an empty array counts as
     * absent. When neither has entries the result is null, not an empty array.
     */
    public String[] getTagTitles() {
        if (newTags != null && newTags.length > 0) {
            String[] titles = new String[newTags.length];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = newTags[i].title;
            }
            return titles;
        } else {
            if (tags != null && tags.length > 0) {
                return tags;
            }
        }
        return null;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSignature() {
        return signature;
    }

    public String getAppraiseCnt() {
        return appraise_cnt;
    }

    public String[] getTags() {
        return tags;
    }

    public void setFirstGameMin(String firstGameMin) {
        this.firstGameMin = firstGameMin;
    }

    public String getTwKey() {
        return twKey;
    }

    public void setFirstPrice(String firstPrice) {
        this.firstPrice = firstPrice;
    }

    public float getUsdRatio() {
        return usdRatio;
    }

    public void setFirstPriceUnit(String firstPriceUnit) {
        this.firstPriceUnit = firstPriceUnit;
    }

    public String getVcrUrl() {
        return vcr_url;
    }

    public void setIsWhite(int isWhite) {
        this.isWhite = isWhite;
    }

    public String getVideoUrl() {
        return video_url;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getVipDesc() {
        return vipDesc;
    }

    public void setLvNum(int lvNum) {
        this.lvNum = lvNum;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    /**
     * The result is "0" whenever either text is empty or fails to parse. For example "20" and "3"
     * give "60", while "20" with "x" leaves ratio at 0 and gives "0". Large values wrap around, as
     * int multiplication does.
     */
    public String getChatVideoTotalString() {
        int price = 0, ratio = 0;
        if (!StringUtils.isEmpty(this.chatVideoPrice) && !StringUtils.isEmpty(this.chatVideoRatio)) {
            try {
                price = Integer.parseInt(this.chatVideoPrice);
                ratio = Integer.parseInt(this.chatVideoRatio);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return String.valueOf((price * ratio));
    }

    /**
     * Same rule as getChatVideoTotalString, returned as an int rather than text.
     */
    public int getChatVideoTotal() {
        int price = 0, ratio = 0;
        if (!StringUtils.isEmpty(this.chatVideoPrice) && !StringUtils.isEmpty(this.chatVideoRatio)) {
            try {
                price = Integer.parseInt(this.chatVideoPrice);
                ratio = Integer.parseInt(this.chatVideoRatio);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return price * ratio;
    }

    public int getInterestType() {
        return interest;
    }

    public String getUId() {
        return uId;
    }

    public void setMinCard(String minCard) {
        this.minCard = minCard;
    }

    public boolean isHumanAuthed() {
        return humanAuth == 1;
    }

    public void setNewPriceUnit(String newPriceUnit) {
        this.newPriceUnit = newPriceUnit;
    }

    public boolean isLive() {
        return live_state == 1;
    }

    public String getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(String coinCount) {
        this.coinCount = coinCount;
    }

    /**
     * Only the exact text "1" turns the switch on; null and any other text count as off.
     */
    public boolean isPriceSwitchOn() {
        return "1".equals(priceSwicth);
    }

    public void setOneGameMin(String oneGameMin) {
        this.oneGameMin = oneGameMin;
    }

    @SerializedName("checkIdentityStatus")
    public boolean isIdentityChecked() {
        return identityStatus == 1;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * Not stored in the profile; each call asks the app's favorite manager about this uId, so the
     * answer follows the current follow state.
     */
    public boolean isFavorite() {
        return MeowApp.getFavoriteManager().isFollowing(this.uId);
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isAuthPassed() {
        return auth_state == 1;
    }

    public int getDiamond() {
        return diamond;
    }

    public boolean isRechargeCard() {
        return isRechargeCard;
    }

    public void setPriceSwitch(String priceSwicth) {
        this.priceSwicth = priceSwicth;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isRechargeVip() {
        return isRechargeVip;
    }

    public String getFirstPriceWithUnit() {
        return firstPrice + firstPriceUnit;
    }

    /**
     * True when the boolean recharge-card flag is set or vipStatus marks a VIP; cardCount plays no
     * part.
     */
    public boolean hasVip() {
        return isRechargeCard() || isVip();
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Both "1" and "2" count as VIP; null and any other value do not.
     */
    public boolean isVip() {
        return "1".equals(vipStatus) || "2".equals(vipStatus);
    }

    /**
     * Returns 0 when there is no country name; otherwise the drawable id comes from ResourceUtils
     * for the name built by getFlagName.
     */
    public int getFlagResId() {
        if (StringUtils.isBlank(this.getFlagName())) return 0;
        return ResourceUtils.getDrawableId(this.getFlagName());
    }

    /**
     * A negative stored count is reset to 0 in place, so later reads of the field also see 0;
     * getFansCount does the same.
     */
    public int getFollowCount() {
        if (followCount < 0)
            followCount = 0;
        return followCount;
    }

    public void setVcrUrl(String vcr_url) {
        this.vcr_url = vcr_url;
    }

    /**
     * Only gender 1 gives the man label; every other value, including the default 0, gives the
     * woman label.
     */
    public String getGenderLabel() {
        int resId = R.string.woman;
        switch (gender) {
            case 1:
                resId = R.string.man;
                break;
        }
        return ResourceUtils.getString(resId);
    }

    public void setVipDesc(String vipDesc) {
        this.vipDesc = vipDesc;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public int getHumanAuth() {
        return humanAuth;
    }

    public void setInterest(int interest) {
        this.interest = interest;
    }

    public int getInterest() {
        return interest;
    }

    public void setAuthState(int auth_state) {
        this.auth_state = auth_state;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * Codes 0 to 4 each have their own label, and any other code, such as 5 or a negative number,
     * falls through to the apply label.
     */
    public String getAuthStateText() {
        if (auth_state == 0) {
            return ResourceUtils.getString(R.string.no_passed);
        }
        if (auth_state == 1) {
            return ResourceUtils.getString(R.string.authed);
        }
        if (auth_state == 2) {
            return ResourceUtils.getString(R.string.passing);
        }
        if (auth_state == 3) {
            return ResourceUtils.getString(R.string.no_commit);
        }
        if (auth_state == 4) {
            return ResourceUtils.getString(R.string.no_video);
        }
        return ResourceUtils.getString(R.string.apply);
    }

    public void setIdentityStatus(int identityStatus) {
        this.identityStatus = identityStatus;
    }

    public int getAuthState() {
        return auth_state;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setLiveState(int live_state) {
        this.live_state = live_state;
    }

    public int getCardCount() {
        return cardCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getPrivateVideoCount() {
        return privateVideoCount;
    }

    /**
     * 2 marks a virtual host.
     */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getChatVideoRatio() {
        return chatVideoRatio;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getDefTable() {
        return defTable;
    }

    public int getFansCount() {
        if (fansCount < 0)
            fansCount = 0;
        return fansCount;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    // Looks up the country's display name through the string resource named like its flag
    public String getCountryDisplayName() {
        String flagName = getFlagName();
        if (!StringUtils.isBlank(flagName)) {
            try {
                // Any exception from the resource lookup, such as when no string exists for that
                // country's name, makes the result null.
                return ResourceUtils.getString(ResourceUtils.getStringId(flagName));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public int getAge() {
        // Once computed, the age is stored, so later changes to birthday made without setBirthday
        // are not seen here.
        if (age == -1) {
            age = DateUtils.getAge(birthday, "yyyy-MM-dd");
        }
        // a negative age is reported as its absolute value
        if (age < 0) {
            age = 0 - age;
        }
        return age;
    }

    public void setBindInvitecode(int bindInvitecode) {
        this.bindInvitecode = bindInvitecode;
    }

    public int getBindTextRes() {
        if (getBindInvitecode() == 1) {
            return R.string.bound_str;
        } else {
            return R.string.bind_str;
        }
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    /**
     * State 0 selects bg1, state 1 selects bg0, and every other state selects bg8, the same
     * background used for an unbound invite code.
     */
    public int getAuthStateBackground() {
        if (auth_state == 0) {
            return R.drawable.bg_corner_profile_status_bg1;
        }
        if (auth_state == 1) {
            return R.drawable.bg_corner_profile_status_bg0;
        }
        return R.drawable.bg_corner_profile_status_bg8;
    }

    public int getBindInvitecode() {
        return bindInvitecode;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setMatchPrice(String matchPrice) {
        if (StringUtils.isBlank(matchPrice)) return;

        this.matchPrice = matchPrice;

    }

    public String getChatVideoPrice() {
        return chatVideoPrice;
    }

    /**
     * Stores the boolean as 1 or 0 so that isIdentityChecked, which tests for 1, reads it back
     * unchanged.
     */
    public void setIdentityChecked(boolean identityStatus) {
        this.identityStatus = identityStatus ? 1 : 0;
    }

    public void setAgencyStatus(String agencyStatus) {
        this.agencyStatus = agencyStatus;
    }

    public void setRechargeVip(boolean isRechargeVip) {
        this.isRechargeVip = isRechargeVip;
    }

    public String getAgencyStatus() {
        return agencyStatus;
    }

    /**
     * Null or blank text gives 0. Non-numeric text makes Integer.valueOf throw
     * NumberFormatException, which is not caught here and reaches the caller.
     */
    public int getAgencyStatusInt() {
        if (!StringUtils.isNullOrBlank(agencyStatus)) {
            return Integer.valueOf(agencyStatus);
        } else {
            return 0;
        }
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setMaxCard(String maxCard) {
        this.maxCard = maxCard;
    }

    /**
     * Unlike the other status codes in this class, 0, which is also the default, is the value that
     * counts as OK here.
     */
    public boolean isPhoneStatusOk() {
        return phoneStatus == 0;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
        // The age is recomputed right away, replacing any cached or set value; a negative result
        // is kept here and only turned positive by getAge.
        this.age = DateUtils.getAge(this.birthday, "yyyy-MM-dd");
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public void setPrivateVideoCount(int privateVideoCount) {
        this.privateVideoCount = privateVideoCount;
    }

    public void setMatchRatio(String matchRatio) {
        if (StringUtils.isBlank(matchRatio)) return;

        this.matchRatio = matchRatio;

    }

    public void setRechargeCard(boolean rechargeCard) {
        isRechargeCard = rechargeCard;
    }

    public void setHumanAuth(int humanAuth) {
        this.humanAuth = humanAuth;
    }
}
