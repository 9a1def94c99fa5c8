/*
 * Checks once per run whether the server offers a newer build, and announces it. checkUpdate
 * queues a VersionCheckRequest on RequestDispatcher with this object as the handler. onAsynThread
 * then runs on the dispatcher's worker thread and compares the reply's versionCode with
 * AppConfig.getCode(). Only when the reply is higher does it forward the message to onMainThread,
 * which copies the version fields into a VersionUpdateEvent and posts it on the default EventBus.
 * startUpdate is called on its own, with the event's downloadUrl.
 */
package com.brarano.app.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.brarano.app.base.MessageHandlerBase;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.network.message.VersionCheckRequest;
import com.brarano.app.network.message.VersionCheckResponse;
import com.brarano.app.util.AppConfig;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the server, once per run, for the app's latest version (230) and, when it is newer than
 * this build, posts a VersionUpdateEvent on the main thread; startUpdate opens its download address.
 */
public class VersionUpdateManager extends MessageHandlerBase {
    private static final VersionUpdateManager singleton = new VersionUpdateManager();
    /** Set by the first check: the post-login setup asks again at each arrival of the own profile. */
    private boolean checked;

    public static VersionUpdateManager getSingleton() {
        return singleton;
    }

    public void checkUpdate() {
        if (checked) {
            return;
        }
        // The flag is set before the reply arrives, so a failed or unanswered check is not sent
        // again until the process starts anew.
        checked = true;
        RequestDispatcher.getInstance().request(new VersionCheckRequest(), this);
    }

    /**
     * Hands the download address to the browser.
     */
    public void startUpdate(Activity activity, String downloadUrl) {
        if (StringUtils.isEmpty(downloadUrl)) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
    }

    @Override
    public void onAsynThread(Message msg) {
        // Any nonzero result (an HTTP error, a nonzero errcode or an exception in the dispatcher)
        // ends here without an event.
        if (msg.getData().getInt("result") != 0) {
            return;
        }
        VersionCheckResponse resp = (VersionCheckResponse) msg.getData().getSerializable("resp");
        String code = AppConfig.getCode();
        // Example: a reply with versionCode 12 against a build code "11" gives 12 > 11 and sends
        // the event. An equal or lower code, or a missing reply, data or build code, sends
        // nothing.
        if (resp != null && resp.getData() != null && code != null && resp.getData().versionCode > Integer.parseInt(code)) {
            sendToMainThread(msg);
        }
    }

    @Override
    public void onMainThread(Message msg) {
        // There are no null checks here because this runs only for messages that onAsynThread
        // forwarded, and those already proved resp and its data non-null.
        VersionCheckResponse.Version version = ((VersionCheckResponse) msg.getData().getSerializable("resp")).getData();
        VersionUpdateEvent event = new VersionUpdateEvent();
        event.versionName = version.versionName;
        event.desc = version.desc;
        event.downloadUrl = version.downloadUrl;
        EventBus.getDefault().post(event);
    }

    /**
     * A newer version to offer.
     */
    public static class VersionUpdateEvent {
        public String versionName;
        public String desc;
        public String downloadUrl;
    }
}
