/*
 * Filled by Gson from one pushed JSON message through parse, or built locally for a message being
 * sent, and passed around as a Serializable. Field names are the JSON keys, so renaming a field
 * changes which key is read.
 */
package com.brarano.app.data.message;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A chat message as received: its sender, type, time (milliseconds, as text), the resource it
 * carries (a private video's id, thumbnail and URL) and the video game parameters of call notices.
 */
public class IncomingMessage implements Serializable {
    /**
     * Fixed so serialized copies stay readable after compatible changes to the fields.
     */
    private static final long serialVersionUID = -3418520640718271140L;

    /**
     * Null when the JSON has no such key.
     */
    public HashMap<String, String> extra_params_video_game;

    private String msgId;
    private int type;
    /**
     * Kept as text; callers must parse it into a number of milliseconds.
     */
    private String msgTime;
    private Sender sender;
    private String resource_id;
    private String thumbnailUrl;
    private String resUrl;
    /**
     * false when the key is absent.
     */
    private boolean hasBuyPrivateVideo;
    private String text;

    /** The push command of IM messages; the data is one message as JSON (parse). */
    public static final int PUSH_CMD = 161;

    /**
     * Gson returns null for null or empty input and throws JsonSyntaxException on malformed JSON.
     */
    public static IncomingMessage parse(String json) {
        return new com.google.gson.Gson().fromJson(json, IncomingMessage.class);
    }

    public IncomingMessage() {
    }

    /** An outgoing message of the local user. */
    public IncomingMessage(String msgId, int type, String msgTime, Sender sender) {
        this.msgId = msgId;
        this.type = type;
        this.msgTime = msgTime;
        this.sender = sender;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getType() {
        return type;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public Sender getSender() {
        return sender;
    }

    public String getResource_id() {
        return resource_id;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getResUrl() {
        return resUrl;
    }

    public boolean isHasBuyPrivateVideo() {
        return hasBuyPrivateVideo;
    }

    public static class Sender implements Serializable {
        private static final long serialVersionUID = 6603318735187400954L;

        public String userId;
        public String nickname;
        public String avatarId;
        public String countryName;
        /**
         * 0 when the key is absent.
         */
        public int gender;
    }
}
