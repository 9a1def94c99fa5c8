/*
 * Stores chat messages and chat sessions in the SQLite database chat.db, tagging every row with
 * the signed-in uid as its owner so each user's chats on one device stay apart. A message is
 * serialized with Gson into a body column, next to the msg_time and state used to query and update
 * it. A session is inserted or replaced by (owner, uid), with a date that orders the list.
 * CallStatsManager reads and writes the messages, and ChatManager reads and writes the sessions.
 */
package com.brarano.app.logic.videogame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.brarano.app.core.MeowApp;
import com.brarano.app.data.message.IncomingMessage;
import com.brarano.app.logic.videogame.model.ChatSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chats kept on the device (SQLite): the messages of each chat, under its chat key, and one
 * row per chat session for the message list.
 */
public class ChatDataManager extends SQLiteOpenHelper {

    private static ChatDataManager instance;

    /**
     * The context the helper was opened with; getInstance compares it to see whether the
     * application has changed.
     */
    private final Context context;

    /** One per application (a test host starts a new application for each test). */
    public static synchronized ChatDataManager getInstance() {
        // Compared by identity: a new application context closes the old helper and opens a fresh
        // one on the same file.
        if (instance == null || instance.context != MeowApp.getAppContext()) {
            if (instance != null) {
                instance.close();
            }
            instance = new ChatDataManager(MeowApp.getAppContext());
        }
        return instance;
    }

    private ChatDataManager(Context context) {
        // Version 1; onCreate builds the tables the first time the database is opened.
        super(context, "chat.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id orders messages that share a msg_time; state holds the 0, 1 or 2 that
        // CallStatsManager writes.
        db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT, chat_key TEXT, msg_id TEXT, "
                + "msg_time INTEGER, state INTEGER, body TEXT)");
        // The (owner, uid) key is what lets saveSession replace a user's existing row.
        db.execSQL("CREATE TABLE session (owner TEXT, uid TEXT, body TEXT, date INTEGER, PRIMARY KEY (owner, uid))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The key that a one-to-one chat's messages are kept under: the peer's uid.
     */
    public String getChatKey(String uid) {
        // Returns the uid itself, so there is one chat per peer uid.
        return uid;
    }

    /**
     * Opening a chat reads it: its session's unread count goes back to 0.
     */
    public void refreshChatData(String uid) {
        ChatManager.getInstance().markRead(uid);
    }

    /** The signed-in user: every row belongs to the user who had it. */
    private static String owner() {
        String uid = MeowApp.getApp().getUid();
        // A null uid becomes an empty owner, so queries never bind null.
        return uid == null ? "" : uid;
    }

    public void saveMessage(String chatKey, IncomingMessage msg, int state) {
        ContentValues values = new ContentValues();
        values.put("owner", owner());
        values.put("chat_key", chatKey);
        values.put("msg_id", msg.getMsgId());
        // Throws NumberFormatException when the time is not a decimal number; newMessage always
        // writes milliseconds.
        values.put("msg_time", Long.parseLong(msg.getMsgTime()));
        values.put("state", state);
        // The whole message is stored as JSON and rebuilt from it; msg_id and msg_time are copies
        // kept for querying.
        values.put("body", new Gson().toJson(msg));
        getWritableDatabase().insert("message", null, values);
    }

    public void updateState(String msgId, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        // Changes every row of this owner with that id, in any chat.
        getWritableDatabase().update("message", values, "owner = ? AND msg_id = ?", new String[]{owner(), msgId});
    }

    /**
     * Up to count messages of the chat older than the time given (all when it is 0), oldest first.
     */
    public List<IncomingMessage> loadMessages(String chatKey, long before, int count) {
        List<IncomingMessage> list = new ArrayList<IncomingMessage>();
        String where = "owner = ? AND chat_key = ?";
        String[] args = new String[]{owner(), chatKey};
        // A value of 0 or less means no time bound.
        if (before > 0) {
            where += " AND msg_time < ?";
            // The array is rebuilt rather than extended so that the three placeholders get three
            // values.
            args = new String[]{owner(), chatKey, String.valueOf(before)};
        }
        Cursor c = getReadableDatabase().query("message", new String[]{"body"}, where, args,
                null, null, "msg_time DESC, id DESC", String.valueOf(count));
        try {
            while (c.moveToNext()) {
                list.add(new Gson().fromJson(c.getString(0), IncomingMessage.class));
            }
        } finally {
            c.close();
        }
        // Example: with times 1 to 50 and count 20, before 0 reads 50 down to 31 and returns 31 to
        // 50; before 31 then returns 11 to 30.
        Collections.reverse(list);
        return list;
    }

    public void deleteMessage(String chatKey, String msgId) {
        getWritableDatabase().delete("message", "owner = ? AND chat_key = ? AND msg_id = ?", new String[]{owner(), chatKey, msgId});
    }

    public void deleteMessages(String chatKey) {
        getWritableDatabase().delete("message", "owner = ? AND chat_key = ?", new String[]{owner(), chatKey});
    }

    public void saveSession(ChatSession session, long date) {
        ContentValues values = new ContentValues();
        values.put("owner", owner());
        values.put("uid", session.getUserId());
        values.put("body", new Gson().toJson(session));
        values.put("date", date);
        // CONFLICT_REPLACE swaps the old row for the new one, so a session is never listed twice.
        getWritableDatabase().insertWithOnConflict("session", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteSession(String uid) {
        getWritableDatabase().delete("session", "owner = ? AND uid = ?", new String[]{owner(), uid});
    }

    /**
     * The sessions of the signed-in user, newest first.
     */
    public List<ChatSession> loadSessions() {
        List<ChatSession> list = new ArrayList<ChatSession>();
        // date is the millisecond time that saveSession was given, normally the session's last
        // message.
        Cursor c = getReadableDatabase().query("session", new String[]{"body"}, "owner = ?", new String[]{owner()},
                null, null, "date DESC");
        try {
            while (c.moveToNext()) {
                list.add(new Gson().fromJson(c.getString(0), ChatSession.class));
            }
        } finally {
            c.close();
        }
        return list;
    }
}
