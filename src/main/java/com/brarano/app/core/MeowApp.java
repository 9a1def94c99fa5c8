/*
 * Runs at process start and restores any kept sign-in, so RequestDispatcher signs requests and the
 * push channel opens before any screen asks. It also gives static access to the single Application
 * object. The session lives in a private SharedPreferences file under the keys uid, token and
 * user: setSession writes it, getCurrentUser reads the profile back, and setCurrentUser replaces
 * it.
 */
package com.brarano.app.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.manager.FriendManager;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.ui.Navigator;
import com.brarano.app.ui.event.NetworkCheckEvent;
import com.brarano.app.util.DeviceUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The Application: the app-wide context. It keeps the session (SharedPreferences "session": uid,
 * token and the user's profile) across starts, and signs the requests with it from the start.
 */
public class MeowApp extends Application {
    /** The service account: the support chat of the me tab, kept on top of the chat list. */
    public static final String SERVICE_ACCOUNT = "54048123";

    /**
     * Set in onCreate; the static accessors return null before that, and every static helper below
     * dereferences it.
     */
    private static MeowApp instance;

    private boolean calling;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Navigator.getInstance().attach(this);
        // With no kept uid nothing is restored, so requests go unsigned and no push connection
        // exists until setSession runs.
        String uid = getUid();
        if (uid != null) {
            // The token may be null if only the uid was kept; it is passed on as it is.
            RequestDispatcher.getInstance().setSession(uid, session().getString("token", null));
            RequestDispatcher.getInstance().connectPush();
        }
    }

    public static MeowApp getInstance() {
        return instance;
    }

    public static MeowApp getApp() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    private SharedPreferences session() {
        return getSharedPreferences("session", MODE_PRIVATE);
    }

    /**
     * The signed-in user's id, or null. (Context already has an int getUserId(), so the app's
     * callers use this name.)
     */
    public String getUid() {
        return session().getString("uid", null);
    }

    /**
     * Signs in: keeps the session for the next starts, signs the following requests with it and
     * opens the push channel.
     */
    public void setSession(String uid, String token) {
        SharedPreferences.Editor editor = session().edit();
        // This check must come before the edit is applied, since afterwards getUid would already
        // return the new uid. When no uid is kept, equals(null) is false, so the kept profile is
        // dropped as well.
        if (!uid.equals(getUid())) {
            // the profile kept is another user's
            editor.remove("user");
        }
        // apply writes to disk in the background, but later reads see the values at once.
        editor.putString("uid", uid).putString("token", token).apply();
        RequestDispatcher.getInstance().setSession(uid, token);
        RequestDispatcher.getInstance().connectPush();
    }

    /**
     * The user of this device: the signed-in user's profile as last kept (at least the uid), or,
     * before sign-up, a guest known by the device id ("" when the device has none).
     */
    public static UserProfile2 getCurrentUser() {
        // A kept profile is returned as stored, with no check that its uid matches the uid key;
        // only setSession removes it, on a change of user.
        String json = instance.session().getString("user", null);
        if (json != null) {
            return new Gson().fromJson(json, UserProfile2.class);
        }
        UserProfile2 user = new UserProfile2();
        String uid = instance.getUid();
        if (uid == null) {
            // A guest with no kept uid gets the device id as uid; if that is null too, the uid
            // becomes the empty string.
            uid = instance.getDeviceUuid();
        }
        user.setUId(uid == null ? "" : uid);
        return user;
    }

    /**
     * Keeps the signed-in user's profile as the server last gave it.
     */
    public void setCurrentUser(UserProfile2 user) {
        session().edit().putString("user", new Gson().toJson(user)).apply();
    }

    /** The device's id (Context already has an int getDeviceId()). */
    public String getDeviceUuid() {
        return DeviceUtil.getDeviceId();
    }

    /**
     * Sends the app to the background, as the home button does.
     */
    public static void moveToBackground() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // Needed because the activity is started from the application context, which has no task
        // of its own.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        instance.startActivity(home);
    }

    public static boolean isServiceAccount(String uid) {
        // Calling equals on the constant makes a null uid answer false instead of throwing.
        return SERVICE_ACCOUNT.equals(uid);
    }

    public static boolean isPinnedUser(String uid) {
        return isServiceAccount(uid);
    }

    /**
     * The follows of the signed-in user: a favourite is a user followed.
     */
    public static FriendManager getFavoriteManager() {
        return FriendManager.getSingleton();
    }

    /**
     * Whether the device is online; the answer is also posted as a NetworkCheckEvent.
     */
    public boolean checkConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        // Posted for both outcomes, so listeners learn of a lost connection as well as a working
        // one.
        EventBus.getDefault().post(new NetworkCheckEvent(connected));
        return connected;
    }

    /** Set while a video call is going on. */
    public void setCalling(boolean calling) {
        this.calling = calling;
    }
}
