/*
 * Represents one conversation in a chat list, keyed either by a group id or by a user id. equals
 * and hashCode both use the group id when it is non-empty and the user id otherwise. As a result,
 * a group session never equals a single session, and hash-based collections dedupe sessions by
 * that key. copyOf and fromContact build new instances, while updateFromContact overwrites the
 * contact fields of an existing one. Pin state combines the app-wide pinned-user check with the
 * local top flag.
 */
package com.brarano.app.logic.videogame.model;

import com.brarano.app.core.MeowApp;

import java.io.Serializable;

public class ChatSession implements Serializable {

    private static final long serialVersionUID = -6975974472906534209L;

    private byte block;

    private String countryName;

    private String date;

    private String distance;

    private String groupId;

    /**
     * Defaults to true, and nothing in this class changes it, so sessions made by copyOf or
     * fromContact always report true.
     */
    private boolean isNeedNotice = true;

    private boolean isTop;

    private String lastChatText;

    private byte lastMsgType;

    private String name;

    private String photoId;

    private byte relation;

    private int unreadNumber;

    private String userId;

    private int msgState;

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setRelation(byte relation) {
        this.relation = relation;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    /**
     * Group id takes priority: two sessions are equal when both have non-empty, equal group ids,
     * or when neither has one and their user ids are equal. When neither has a group id, the other
     * session's user id must be non-null, since equals is called on it.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (!(o instanceof ChatSession)) {
            return false;
        }
        if (o == this)
            return true;

        ChatSession cs = (ChatSession) o;

        // group sessions compare by group id, single sessions by user id
        return (cs.hasGroupId() && this.hasGroupId() && cs.getGroupId().equals(this.getGroupId()))
                || (!cs.hasGroupId() && !this.hasGroupId() && cs.getUserId().equals(this.getUserId()));
    }

    @Override
    public int hashCode() {
        // Picks the key the same way equals does, so equal sessions hash alike; a null key hashes
        // to 0.
        String id = hasGroupId() ? getGroupId() : getUserId();
        return id != null ? id.hashCode() : 0;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte getLastMsgType() {
        return lastMsgType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public String getPhotoId() {
        return photoId;
    }

    public byte getRelation() {
        return relation;
    }

    public int getUnreadNumber() {
        return unreadNumber;
    }

    public String getUserId() {
        return userId;
    }

    public boolean hasGroupId() {
        // An empty string counts as no group, which matches how equals and hashCode choose their
        // key.
        return this.groupId != null && !this.groupId.equals("");
    }

    public boolean isNeedNotice() {
        return this.isNeedNotice;
    }

    /**
     * The app-wide check on userId wins; the local isTop flag decides only when that check is
     * false.
     */
    public boolean isPinned() {
        if (MeowApp.isPinnedUser(this.userId)) {
            return true;
        }
        return this.isTop;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    public void setLastMsgType(byte lastMsgType) {
        this.lastMsgType = lastMsgType;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistance() {
        return distance;
    }

    public void setLastChatText(String lastChatText) {
        this.lastChatText = lastChatText;
    }

    public String getLastChatText() {
        return this.lastChatText;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public int getMsgState() {
        return this.msgState;
    }

    /**
     * Returns null for null input. Copies every field except lastMsgType and isNeedNotice, which
     * keep their defaults of 0 and true.
     */
    public static ChatSession copyOf(ChatSession other){
    	if (other == null ){
    		return null;
    	}
    	ChatSession copy = new ChatSession();
    	copy.setBlock(other.getBlock());
    	copy.setDistance(other.getDistance());
    	copy.setName(other.getName());
    	copy.setPhotoId(other.getPhotoId());
    	copy.setRelation(other.getRelation());
    	copy.setUserId(other.getUserId());
    	copy.setUnreadNumber(other.getUnreadNumber());
    	copy.setMsgState(other.getMsgState());
    	copy.setLastChatText(other.getLastChatText());
    	copy.setDate(other.getDate());
    	copy.setGroupId(other.getGroupId());
    	// Copies isPinned rather than the raw flag, so a user pinned app-wide gets isTop set to
    	// true in the copy.
    	copy.setTop(other.isPinned());
        copy.setCountryName(other.getCountryName());
    	return copy;
    }
    
    /**
     * Fills only name, photo, user id and country, and returns null for a null profile. No group
     * id is set, so the result compares as a single-user session.
     */
    public static ChatSession fromContact(UserProfile2 profile){
    	if(profile == null){
    		return null;
    	}
    	ChatSession ret = new ChatSession();
    	ret.setName(profile.getNickName());
    	ret.setPhotoId(profile.getHeadImg());
    	ret.setUserId(profile.getUId());
        ret.setCountryName(profile.getCountryName());
    	return ret;
    }
    
    public String getDate() {
        return date;
    }

    public void setUnreadNumber(int unreadNumber) {
        this.unreadNumber = unreadNumber;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Unlike fromContact, this has no null check, so profile must be non-null. It also overwrites
     * userId, which is the equality key when there is no group id. Changing it while the session
     * sits in a HashSet or as a HashMap key leaves the session filed under its old hash.
     */
    public void updateFromContact(UserProfile2 profile) {
        this.setName(profile.getNickName());
        this.setPhotoId(profile.getHeadImg());
        this.setUserId(profile.getUId());
        this.setCountryName(profile.getCountryName());
    }

    public byte getBlock() {
        return block;
    }

    public void setBlock(byte block) {
        this.block = block;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }
}
