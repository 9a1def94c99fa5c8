/*
 * Keeps no sessions in memory: each change reads them from ChatDataManager, alters one and writes
 * it back. notifyChanged then tells the list listener, the badge broadcast and ChatStateManager.
 * The first getInstance registers the manager for pushes and asks for the messages kept while the
 * user was offline; both arrive through onAsynThread and onMainThread. Chat messages among them go
 * on to CallStatsManager.onReceive. onMessage is where both sent and received messages update
 * their session.
 */
package com.brarano.app.logic.videogame;

import android.content.Intent;
import android.os.Message;

import com.brarano.app.base.MessageHandlerBase;
import com.brarano.app.core.MeowApp;
import com.brarano.app.data.message.IncomingMessage;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.protocol.call.MessageListRequest;
import com.brarano.app.protocol.call.MessageListResponse;
import com.brarano.app.logic.videogame.model.ChatSession;

import java.util.List;

/**
 * The chat sessions of the message list, newest first, with their unread counts. Each change is
 * told to the list (ChatListener) and to the tab badge (the update_num broadcast).
 */
public class ChatManager extends MessageHandlerBase {

    private static ChatManager instance;

    /**
     * One listener at a time; setListener replaces it, and null turns it off.
     */
    private ChatListener listener;

    public interface ChatListener {
        void onRefreshNeeded();
    }

    /**
     * Takes the IM pushes from now on, and asks for the ones kept while the user was offline.
     */
    private ChatManager() {
        // Runs once, on the first getInstance, so the handler is registered only once.
        RequestDispatcher.getInstance().addPushHandler(this);
        // When signed out, no list is asked for.
        if (MeowApp.getApp().getUid() != null) {
            RequestDispatcher.getInstance().request(new MessageListRequest(), this);
        }
    }

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public void setListener(ChatListener listener) {
        this.listener = listener;
    }

    public List<ChatSession> getSessions() {
        // Read from the database on every call, so callers get fresh objects, and changing them
        // stores nothing until saveSession.
        return ChatDataManager.getInstance().loadSessions();
    }

    public ChatSession findSession(String uid) {
        // A linear scan over all sessions; a null uid matches nothing, since equals with null is
        // false.
        for (ChatSession session : getSessions()) {
            if (session.getUserId() != null && session.getUserId().equals(uid)) {
                return session;
            }
        }
        return null;
    }

    public int getUnreadCount() {
        int count = 0;
        for (ChatSession session : getSessions()) {
            count += session.getUnreadNumber();
        }
        return count;
    }

    public void removeSession(ChatSession session) {
        ChatDataManager.getInstance().deleteSession(session.getUserId());
        notifyChanged(session.getUserId());
    }

    /**
     * Puts a message of the chat with peer at the top of the list. peer holds the peer's profile
     * (name, photo, country) as far as it is known; an unread message counts one more.
     */
    public void onMessage(ChatSession peer, IncomingMessage msg, boolean unread) {
        ChatSession session = findSession(peer.getUserId());
        if (session == null) {
            session = ChatSession.copyOf(peer);
            // A new session starts at 0, whatever count the peer object carries, before the
            // increment below.
            session.setUnreadNumber(0);
        } else if (peer.getName() != null) {
            session.setName(peer.getName());
            session.setPhotoId(peer.getPhotoId());
            session.setCountryName(peer.getCountryName());
        }
        session.setLastChatText(msg.getText());
        // Narrowed to a byte; the chat types 12 to 23 fit.
        session.setLastMsgType((byte) msg.getType());
        session.setDate(msg.getMsgTime());
        if (unread) {
            session.setUnreadNumber(session.getUnreadNumber() + 1);
        }
        // The message time doubles as the sort date, so this session moves to the top of
        // loadSessions.
        ChatDataManager.getInstance().saveSession(session, Long.parseLong(msg.getMsgTime()));
        notifyChanged(session.getUserId());
    }

    /**
     * The chat with uid has been read: its unread count goes back to 0.
     */
    public void markRead(String uid) {
        ChatSession session = findSession(uid);
        // When the session is absent or already read, nothing is written and nobody is told.
        if (session != null && session.getUnreadNumber() > 0) {
            session.setUnreadNumber(0);
            // Saved with its own date, so its place in the list does not change.
            ChatDataManager.getInstance().saveSession(session, Long.parseLong(session.getDate()));
            // A null uid means the open chat is not told, since it is the one being read.
            notifyChanged(null);
        }
    }

    /**
     * The chat's messages were cleared: its session stays, without a last message.
     */
    public void clearLastMessage(String uid) {
        ChatSession session = findSession(uid);
        if (session != null) {
            // Only the text and the unread count are cleared; type and date stay, so the order of
            // the list does not change.
            session.setLastChatText(null);
            session.setUnreadNumber(0);
            ChatDataManager.getInstance().saveSession(session, Long.parseLong(session.getDate()));
            notifyChanged(uid);
        }
    }

    @Override
    public void onAsynThread(Message msg) {
        // Only pushes and the kept-message list (190) go on to the main thread.
        if (msg.what == IncomingMessage.PUSH_CMD || msg.what == 190) {
            sendToMainThread(msg);
        }
    }

    /**
     * A pushed chat message goes to CallStatsManager; the kept pushes (190) are handed on as if
     * they were pushed now.
     */
    @Override
    public void onMainThread(Message msg) {
        Object resp = msg.getData().getSerializable("resp");
        if (msg.what == 190) {
            MessageListResponse list = (MessageListResponse) resp;
            // The result is checked first, so a failed request with no list is never read.
            if (msg.getData().getInt("result") == 0 && list.getMsgStrList() != null) {
                for (String push : list.getMsgStrList()) {
                    // Handed to RequestDispatcher.reciveWSMessage one by one, in the order the
                    // list gives them.
                    RequestDispatcher.getInstance().reciveWSMessage(push);
                }
            }
            return;
        }
        // A push carries its raw text; IncomingMessage.parse turns it into a message, and a null
        // result is skipped.
        IncomingMessage im = resp == null ? null : IncomingMessage.parse((String) resp);
        // Messages with no sender, or of a type that is not a chat type, are dropped here.
        if (im != null && im.getSender() != null && CallStatsManager.isChatMessage(im.getType())) {
            CallStatsManager.getSingleton().onReceive(im);
        }
    }

    /**
     * Tells the list and the tab badge that the sessions changed, and the open chat that the
     * session of uid did (none for a chat being read, which the chat itself does).
     */
    private void notifyChanged(String uid) {
        Intent intent = new Intent("com.brarano.receiver.action.update_num");
        // setPackage keeps the broadcast inside this app's own package.
        intent.setPackage(MeowApp.getAppContext().getPackageName());
        MeowApp.getAppContext().sendBroadcast(intent);
        if (listener != null) {
            listener.onRefreshNeeded();
        }
        if (uid != null) {
            ChatStateManager.notifySessionChanged(uid);
        }
    }
}
