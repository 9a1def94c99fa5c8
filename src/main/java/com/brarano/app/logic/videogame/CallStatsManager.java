/*
 * Holds the one open one-to-one chat: its ChatSession, its listener and an in-memory list of its
 * messages. startSession fills that list from ChatDataManager and stopSession empties it. A sent
 * message is built by newMessage, saved with state 0, passed to ChatManager and dispatched as a
 * SendMessageRequest; the server's answer reaches onMainThread and sets state 1 or 2. A received
 * message comes from ChatManager into onReceive, is saved with state 1, and is shown only when its
 * sender is the open chat's user.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.base.MessageHandlerBase;
import com.brarano.app.core.MeowApp;
import com.brarano.app.data.message.IncomingMessage;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.network.message.BaseResponse;
import com.brarano.app.network.message.SendMessageRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class CallStatsManager extends MessageHandlerBase {

    private static CallStatsManager instance;

    public static synchronized CallStatsManager getSingleton() {
        if (instance == null) {
            instance = new CallStatsManager();
        }
        return instance;
    }

    // ---- call records: the server keeps the calls (the call log asks it), so nothing is kept here ----

    /** Told of the ended call with user (type 5, a call). */
    public void recordCall(UserProfile2 user) {
    }

    /** Told of the ended call with a virtual host. */
    public void recordVirtualCall(UserProfile2 user) {
    }

    // ---- chat: the open one-to-one chat, its messages and the ones sent and received ----

    /** Chat message types (type 12 is a private video, as PrivateVideo reads it). */
    public static final int MSG_TEXT = 20;
    public static final int MSG_IMAGE = 21;
    public static final int MSG_VIDEO = 22;
    public static final int MSG_PRIVATE_VIDEO = 12;
    /** A tip of the server; a tap posts the TipsClickEvent named by its extra "event". */
    public static final int MSG_TIPS = 23;

    /** Messages loaded per page of the chat history. */
    public static final int PAGE_SIZE = 20;

    /**
     * Null when no chat is open; send then needs a toUid, and onReceive counts every incoming
     * message as unread.
     */
    private ChatSession chatSession;
    private ChatCallbacks.Listener chatListener;
    /**
     * Oldest first. getMessages hands out this same list object, so callers see later loads, sends
     * and receives appear in it.
     */
    private final List<IncomingMessage> messages = new ArrayList<IncomingMessage>();

    public static boolean isChatMessage(int type) {
        // ChatManager uses this check to drop pushes of other types before they reach onReceive.
        return type == MSG_TEXT || type == MSG_IMAGE || type == MSG_VIDEO || type == MSG_PRIVATE_VIDEO || type == MSG_TIPS;
    }

    /**
     * Opens the chat with session's user: its latest page of messages is loaded, and listener is
     * told of what comes next.
     */
    public void startSession(ChatSession session, ChatCallbacks.Listener listener) {
        // Replaces any chat that is already open without telling its listener.
        this.chatSession = session;
        this.chatListener = listener;
        messages.clear();
        // before 0 means no time bound, so this loads the newest PAGE_SIZE messages, which
        // loadMessages returns oldest first.
        messages.addAll(ChatDataManager.getInstance().loadMessages(chatKey(session.getUserId()), 0, PAGE_SIZE));
    }

    public void stopSession() {
        // From now on, incoming messages count as unread and sent messages no longer join a list.
        this.chatSession = null;
        this.chatListener = null;
        messages.clear();
    }

    /** The open chat's messages, oldest first. */
    public List<IncomingMessage> getMessages() {
        return messages;
    }

    /**
     * Loads the page before the oldest message shown (older) and tells the listener with
     * onMessageArrived(null).
     */
    public void loadLocalMessages(int chatType, boolean older) {
        // With no open chat, nothing is loaded and no listener is told.
        if (chatSession == null) {
            return;
        }
        // With older false, or with nothing shown yet, the method only tells the listener.
        if (older && !messages.isEmpty()) {
            // The time is a millisecond string, as newMessage writes it; Long.parseLong throws on
            // anything else. Example: if the oldest message shown has time 1000, up to 20 messages
            // with a time below 1000 are put in front of it.
            long before = Long.parseLong(messages.get(0).getMsgTime());
            messages.addAll(0, ChatDataManager.getInstance().loadMessages(chatKey(chatSession.getUserId()), before, PAGE_SIZE));
        }
        if (chatListener != null) {
            // null marks a page load rather than a new message.
            chatListener.onMessageArrived(null);
        }
    }

    /**
     * Sends text to toUid, or to the open chat's user when toUid is null.
     */
    public void sendText(String text, String toUid, HashMap<String, String> extra) {
        IncomingMessage msg = newMessage(MSG_TEXT);
        msg.setText(text);
        // Stored as given, null included.
        msg.extra_params_video_game = extra;
        // With toUid null a chat must be open, since send takes the open chat's peer.
        send(toUid, msg);
    }

    /**
     * Sends a picture of the open chat: path is the compressed copy, originPath the picked file.
     */
    public void sendImage(String path, String originPath, int chatType) {
        IncomingMessage msg = newMessage(MSG_IMAGE);
        // The compressed copy goes into the thumbnail field and the picked file into the resource
        // field.
        msg.setThumbnailUrl(path);
        msg.setResUrl(originPath);
        // null sends to the open chat, so a chat must be open.
        send(null, msg);
    }

    /**
     * Sends a video of the open chat with its cover picture; a private video (isPrivate) has type
     * 12. fromAlbum is "1" for a video of the private album.
     */
    public void sendVideo(String thumbPath, String videoPath, int chatType, boolean isPrivate, String fromAlbum) {
        IncomingMessage msg = newMessage(isPrivate ? MSG_PRIVATE_VIDEO : MSG_VIDEO);
        msg.setThumbnailUrl(thumbPath);
        msg.setResUrl(videoPath);
        // A fresh map on every call, holding only fromAlbum, which may be null.
        msg.extra_params_video_game = new HashMap<String, String>();
        msg.extra_params_video_game.put("fromAlbum", fromAlbum);
        send(null, msg);
    }

    /** Removes one message of the open chat from the device. */
    public void deleteCache(int chatType, IncomingMessage im) {
        if (chatSession == null || im == null) {
            return;
        }
        // The row is matched by owner, chat key and message id, so messages with the same id in
        // other chats stay.
        ChatDataManager.getInstance().deleteMessage(chatKey(chatSession.getUserId()), im.getMsgId());
        // List.remove compares with equals, so the list changes only if im equals one of its
        // elements; the database row is deleted either way.
        messages.remove(im);
    }

    /** Removes every message of the open chat from the device. */
    public void clear(int chatType) {
        if (chatSession == null) {
            return;
        }
        String uid = chatSession.getUserId();
        ChatDataManager.getInstance().deleteMessages(chatKey(uid));
        messages.clear();
        // The session stays in the message list with no last text and an unread count of 0;
        // ChatManager also announces the change.
        ChatManager.getInstance().clearLastMessage(uid);
        if (chatListener != null) {
            chatListener.onMessageUpdated(chatType, uid);
        }
    }

    /**
     * A message pushed to the local user: kept, shown when its chat is open, counted unread
     * otherwise.
     */
    public void onReceive(IncomingMessage msg) {
        // The sender must be non-null and carry a userId; ChatManager.onMainThread passes on only
        // messages that have a sender.
        IncomingMessage.Sender sender = msg.getSender();
        // A bare session built from the sender; ChatManager uses its profile only to create or
        // refresh the stored session.
        ChatSession peer = new ChatSession();
        peer.setUserId(sender.userId);
        peer.setName(sender.nickname);
        peer.setPhotoId(sender.avatarId);
        peer.setCountryName(sender.countryName);
        // State 1 for a received message, the same value a sent message gets once the server takes
        // it.
        ChatDataManager.getInstance().saveMessage(chatKey(sender.userId), msg, 1);
        // Open only when the sender is the user of the open chat; a message from anyone else is
        // counted as unread.
        boolean open = chatSession != null && sender.userId.equals(chatSession.getUserId());
        ChatManager.getInstance().onMessage(peer, msg, !open);
        if (open) {
            // Added only after it is saved, so the list never shows a message the database lacks.
            messages.add(msg);
            if (chatListener != null) {
                chatListener.onMessageArrived(msg);
            }
        }
    }

    private String chatKey(String uid) {
        return ChatDataManager.getInstance().getChatKey(uid);
    }

    private IncomingMessage newMessage(int type) {
        IncomingMessage.Sender me = new IncomingMessage.Sender();
        me.userId = MeowApp.getApp().getUid();
        UserProfile2 user = VideoGameManager.getSingleton().getCurrentUser();
        // Without a current user, the sender carries only the uid.
        if (user != null) {
            me.nickname = user.getNickName();
            me.avatarId = user.getHeadImg();
        }
        // A random UUID gives the message the id that onMainThread later uses to update its state.
        // The time is written as milliseconds in a decimal string, the form that saveMessage and
        // loadLocalMessages parse back.
        return new IncomingMessage(UUID.randomUUID().toString(), type, String.valueOf(System.currentTimeMillis()), me);
    }

    private void send(String toUid, IncomingMessage msg) {
        ChatSession peer = chatSession;
        // Example: with the chat with A open, a sendText to B uses B's stored session, or a new
        // one holding only B's uid. A toUid equal to A, or a null toUid, keeps the open chat.
        if (toUid != null && (peer == null || !toUid.equals(peer.getUserId()))) {
            peer = ChatManager.getInstance().findSession(toUid);
            if (peer == null) {
                peer = new ChatSession();
                peer.setUserId(toUid);
            }
        }
        // State 0 until the server's answer sets it to 1 or 2 in onMainThread.
        ChatDataManager.getInstance().saveMessage(chatKey(peer.getUserId()), msg, 0);
        // Compared by identity, so only a message whose peer is the open chatSession object itself
        // joins the open list; a message to another user never does.
        if (peer == chatSession) {
            messages.add(msg);
        }
        // Not unread, because the local user wrote it.
        ChatManager.getInstance().onMessage(peer, msg, false);
        // This object is the handler, so the answer comes back through onAsynThread and then
        // onMainThread.
        RequestDispatcher.getInstance().request(new SendMessageRequest(peer.getUserId(), msg), this);
    }

    @Override
    public void onAsynThread(Message msg) {
        // 302 is passed to the main thread unchanged; any other what is dropped.
        if (msg.what == 302) {
            sendToMainThread(msg);
        }
    }

    /**
     * The server's answer to a sent message: state 1 when it took it, 2 when it refused it.
     */
    @Override
    public void onMainThread(Message msg) {
        Bundle bundle = msg.getData();
        // The bundle must hold a SendMessageRequest under "req"; the cast fails for any other
        // request.
        SendMessageRequest req = (SendMessageRequest) bundle.getSerializable("req");
        BaseResponse resp = (BaseResponse) bundle.getSerializable("resp");
        // result 0 means the server took the message; any other value marks it refused.
        int state = bundle.getInt("result") == 0 ? 1 : 2;
        // Updated by message id for the signed-in owner, whichever chat the message belongs to.
        ChatDataManager.getInstance().updateState(req.getMessage().getMsgId(), state);
        if (chatListener != null) {
            // resp can be absent, and the listener then gets a null error code; it is told even
            // when the message belongs to a chat other than the open one.
            chatListener.onMessageStatusChanged(state, req.getMessage(), resp == null ? null : resp.getErrcode());
        }
    }
}
