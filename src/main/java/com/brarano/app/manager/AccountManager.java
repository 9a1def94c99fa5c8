/*
 * Builds account requests and hands them to RequestDispatcher with itself as the handler; every
 * reply comes back to onMainThread keyed by its command id. There a successful code request (6)
 * restarts codeTimer, a good sign-up (11) stores the session through MeowApp.setSession, and any
 * other command passes through untouched. Every reply, whatever its result, ends as one
 * AuthResultEvent.
 */
package com.brarano.app.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.chatoo.im.R;
import com.brarano.app.base.MessageHandlerBase;
import com.brarano.app.core.MeowApp;
import com.brarano.app.data.event.AppEvent;
import com.brarano.app.logic.videogame.timer.TickTimer;
import com.brarano.app.logic.videogame.timer.TimerCallback;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.network.message.ChangePasswordRequest;
import com.brarano.app.network.message.SignUpRequest;
import com.brarano.app.network.message.SignUpResponse;
import com.brarano.app.network.message.VerifyCodeRequest;
import com.brarano.app.util.ResourceUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The app's own account on its backend: sign-up with a user name (11), verification codes (6) and
 * the password reset with one (5). Each reply is posted as an AuthResultEvent on the main thread;
 * a sent code starts a 60 s countdown posted as TickEvents.
 */
public class AccountManager extends MessageHandlerBase {
    /**
     * A verifyType value for sendVerifyCode, which sends it as the type URL parameter.
     */
    public static final int VERIFY_TYPE_FIND_PASSWORD = 2;

    private static volatile AccountManager instance;

    /**
     * Runs on the main looper and ticks at start, so a sent code posts TickEvents of 60, then 59
     * down to 0 one second apart.
     */
    private final TickTimer codeTimer = new TickTimer(new Handler(Looper.getMainLooper()), true, 60, new TimerCallback() {
        @Override
        public void onTick(int remaining) {
            EventBus.getDefault().post(new TickEvent(remaining));
        }
    });

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * The tab MainTabActivity starts on: the stored one, else 1 (discover).
     */
    public int getDefaultTab() {
        // Read from the private preferences file account under the key default_tab; nothing here
        // writes it.
        return MeowApp.getAppContext().getSharedPreferences("account", Context.MODE_PRIVATE).getInt("default_tab", 1);
    }

    /**
     * The calling code of the device's country, or "86" when the country is not in the list.
     */
    public String getDefaultCountryCode(Context context) {
        // The locale's country is compared, ignoring case, with each shortName and the first match
        // wins, so us and US match.
        String country = context.getResources().getConfiguration().locale.getCountry();
        ArrayList<CountryData.CountryInfo> countries = AppDataManager.getInstance().getCountryList();
        // A list that failed to load is null, and then the fallback is returned.
        if (countries != null) {
            for (CountryData.CountryInfo info : countries) {
                if (info.getShortName().equalsIgnoreCase(country)) {
                    return info.getCode();
                }
            }
        }
        return "86";
    }

    public void sendVerifyCode(String countryCode, String phone, int verifyType) {
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.setCountryCode(countryCode);
        request.setPhoneNumber(phone);
        // The verification purpose travels as a URL parameter, not on the request object.
        request.addUrlParams("type", String.valueOf(verifyType));
        RequestDispatcher.getInstance().request(request, this);
    }

    /**
     * Sets a new password for the account of the phone; the code sent to countryCode + phone
     * stands for the old password, in the "code" header.
     */
    public void resetPassword(String countryCode, String phone, String code, String password) {
        ChangePasswordRequest request = new ChangePasswordRequest();
        // The phone number is sent as the user name.
        request.setUsername(phone);
        request.setNewPassword(password);
        request.addHeader("code", code);
        request.addUrlParams("countryCode", countryCode);
        RequestDispatcher.getInstance().request(request, this);
    }

    public void submitUserName(String userName) {
        SignUpRequest request = new SignUpRequest();
        request.setUserName(userName);
        // The device UUID from MeowApp is sent with the name.
        request.setDeviceId(MeowApp.getApp().getDeviceUuid());
        RequestDispatcher.getInstance().request(request, this);
    }

    @Override
    public void onMainThread(Message msg) {
        // Without a result entry the reply counts as failed (1).
        int result = msg.getData().getInt("result", 1);
        AuthResultEvent event = new AuthResultEvent();
        event.setEventId(msg.what);
        event.setResult(result);
        switch (msg.what) {
            case 6:
                if (result == 0) {
                    // Only a sent code starts the countdown; start restarts it from 60 if one is
                    // already running.
                    codeTimer.start();
                }
                break;
            case 11:
                SignUpResponse response = (SignUpResponse) msg.getData().getSerializable("resp");
                // A zero result without data still counts as a failure: result 0 with no data
                // becomes result 1 with the sign-up error text, while a nonzero result keeps its
                // own code.
                if (result == 0 && response != null && response.getData() != null) {
                    MeowApp.getApp().setSession(response.getData().uid, response.getData().token);
                } else {
                    event.setResult(result == 0 ? 1 : result);
                    event.errorMsg = ResourceUtils.getString(R.string.signup_name_error);
                }
                break;
            default:
                break;
        }
        // Posted for every command, including 5 and unknown ones, with the result unchanged
        // outside case 11.
        EventBus.getDefault().post(event);
    }

    /**
     * The reply to an account request: the type (getAction) is its command id, the result
     * (getResultCode) 0 on success; errorMsg tells a failed sign-up.
     */
    public static class AuthResultEvent extends AppEvent {
        /**
         * Set only for a failed sign-up; null otherwise.
         */
        public String errorMsg;

        public int getAction() {
            return getType();
        }

        public int getResultCode() {
            return getResult();
        }
    }

    /**
     * The seconds left before another code may be sent.
     */
    public static class TickEvent {
        /**
         * Immutable; it is not an AppEvent, so subscribers tell it apart by its class.
         */
        private final int countdown;

        public TickEvent(int countdown) {
            this.countdown = countdown;
        }

        public int getCountdown() {
            return countdown;
        }
    }
}
