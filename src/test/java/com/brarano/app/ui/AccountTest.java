/*
 * Drives the account screens in Robolectric against a shared stub server. The tests cover the
 * login tip on the tab screen leading through the name page and the profile form, the name page's
 * checks and links, the profile edit form, the password reset with its code and countdown, and the
 * country list. Each test builds its activities, types into views and clicks through the static
 * helpers. It then waits with TestSupport.await for work done off the main thread before reading
 * what the server stored. Tests that change a user put the changed values back under the state's
 * lock, since the state outlives a single test.
 */
package com.brarano.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.TestSupport;
import com.brarano.app.core.MeowApp;
import com.brarano.app.ui.dialog.LoginTipDialog;
import com.brarano.app.ui.videogame.PerfectInfoActivity;
import com.brarano.app.ui.videogame.RegisterActivity;
import com.brarano.app.ui.widget.QuickIndexBar;
import com.brarano.stub.StubServer;
import com.chatoo.im.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Set before each test; its state object is both where the app's requests land and what the
     * tests read and restore.
     */
    private StubServer server;

    @Before
    public void start() {
        server = TestSupport.server();
    }

    /**
     * Clicks the view and then runs everything queued on the main looper, so handlers and UI
     * updates posted by the click have happened before the next assertion. Work on other threads
     * is not covered; callers use TestSupport.await for that.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Does not idle the looper; text watchers run synchronously inside setText, which is why the
     * name checks below can be asserted straight after typing.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fails with an exception, rather than returning empty text, when the id is missing or the
     * view is not a TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loginPromptLeadsThroughSignUpBackToTheTabsLoggedIn() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The tip dialog may appear after setup returns, so the test polls for it instead of
        // reading the latest dialog at once.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof LoginTipDialog);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.btnLoginTipSignUp).performClick();
        // Robolectric records started activities instead of launching them; each next screen is
        // built from the recorded intent, so extras pass through exactly as the app set them.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());

        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, next).setup().get();
        type(signUp, R.id.et_username, "Newcomer");
        click(signUp, R.id.btn_continue);
        // The name page finishes only once the server has answered, so the server's copy of the
        // user can be read right after this wait.
        TestSupport.await(signUp::isFinishing);
        String uid = MeowApp.getApp().getUid();
        assertEquals("Newcomer", server.state.user(uid).get("nickName").getAsString());
        next = shadowOf(signUp).getNextStartedActivity();
        // The nickname reaches the register page only through this extra, which prefills its
        // nickname field (checked next).
        assertEquals("Newcomer", next.getStringExtra("nickname"));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        assertEquals("Newcomer", text(register, R.id.etNickname));
        // Clicked rather than checked so the click listener runs; the server then stores gender as
        // 2.
        click(register, R.id.rbFemale);
        type(register, R.id.etBirthday, "2000-05-01");
        type(register, R.id.etHeight, "168");
        click(register, R.id.buttonOK);
        TestSupport.await(register::isFinishing);
        // Finishing the profile form also closes the login tip on the tab screen, which is still
        // alive beneath it.
        TestSupport.await(() -> !tip.isShowing());
        JsonObject user = server.state.user(uid);
        assertEquals(2, user.get("gender").getAsInt());
        assertEquals("168", user.get("height").getAsString());
        assertEquals("2000-05-01", user.get("birthday").getAsString());

        // the new user's profile, from the me tab
        click(main, R.id.rb_me);
        TestSupport.await(() -> "Newcomer".equals(text(main, R.id.tvNickName)));
        // Drops the intents recorded so far, so the next read returns the one started by the edit
        // button.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.ivEdit);
        assertEquals(PerfectInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Removes the created account from the shared users array under the state's lock, so later
        // tests do not see it.
        synchronized (server.state) {
            server.state.array("users").remove(user);
        }
    }

    @Test
    public void userNamePageChecksTheNameAndOpensTheTerms() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.et_username, "ab1");
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.tv_error_info).getVisibility());
        assertEquals(signUp.getString(R.string.nickname_not_right), text(signUp, R.id.tv_error_info));
        assertFalse(signUp.findViewById(R.id.btn_continue).isEnabled());
        type(signUp, R.id.et_username, "1abcd");
        assertFalse(signUp.findViewById(R.id.btn_continue).isEnabled());
        type(signUp, R.id.et_username, "abcdefghijklmnop");
        assertFalse(signUp.findViewById(R.id.btn_continue).isEnabled());

        // a name in use is refused by the server
        type(signUp, R.id.et_username, "lina");
        // This name passes the local checks, so the button enables; the refusal that follows comes
        // from the server because the name already belongs to a stored user.
        assertTrue(signUp.findViewById(R.id.btn_continue).isEnabled());
        click(signUp, R.id.btn_continue);
        TestSupport.await(() -> signUp.getString(R.string.signup_name_error).equals(text(signUp, R.id.tv_error_info)));
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.tv_error_info).getVisibility());
        // A refused name keeps the page open, with the server's message in the same error view the
        // local checks use.
        assertFalse(signUp.isFinishing());

        // The terms and privacy links start ACTION_VIEW intents for outside pages, and the test
        // compares their data strings exactly.
        click(signUp, R.id.terms);
        Intent page = shadowOf(signUp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.videoapp.example/Term.html", page.getDataString());
        click(signUp, R.id.privacy);
        assertEquals("https://www.videoapp.example/Privacy.html", shadowOf(signUp).getNextStartedActivity().getDataString());
        // Back finishes the page directly, without any confirmation.
        click(signUp, R.id.btn_back);
        assertTrue(signUp.isFinishing());
    }

    @Test
    public void perfectInfoSavesGenderHeightWeightAndKeywords() {
        MeowApp.getApp().setSession("10003", "token-10003");
        PerfectInfoActivity info = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();
        assertEquals(View.VISIBLE, info.findViewById(R.id.tvTitle).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.llRule).getVisibility());
        type(info, R.id.etNickname, "Renamed");
        click(info, R.id.rbFemale);
        type(info, R.id.etHeight, "160");
        type(info, R.id.etWeight, "50");
        type(info, R.id.etKeywords, "music");
        click(info, R.id.buttonOK);
        // The form finishes after the save request returns, so the stored values can be read
        // straight away.
        TestSupport.await(info::isFinishing);
        JsonObject user = server.state.user("10003");
        assertEquals("160", user.get("height").getAsString());
        assertEquals("50", user.get("weight").getAsString());
        assertEquals("music", user.get("keywords").getAsString());
        // the nickname is collected but not saved here
        assertEquals("Aiko", user.get("nickName").getAsString());
        // Removes only the three fields this test added, so user 10003 keeps its other stored
        // values for later tests.
        synchronized (server.state) {
            user.remove("height");
            user.remove("weight");
            user.remove("keywords");
        }
    }

    @Test
    public void findPasswordSendsACodeCountsDownAndResetsThePassword() {
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        // The default code is +1; with no number typed, the send press fails validation and
        // reports it as a toast, not in a view.
        assertEquals("+1", text(find, R.id.tvCountryCode));
        click(find, R.id.btnVerifyCode);
        assertEquals(find.getString(R.string.phone_number_error), ShadowToast.getTextOfLatestToast());

        // the country code comes back from the country list
        click(find, R.id.tvCountryCode);
        Intent pick = new Intent().putExtra("code", "63");
        // Answers the pending startActivityForResult as the country list would, with only the code
        // extra; the screen prefixes it with + for display.
        shadowOf(find).receiveResult(shadowOf(find).getNextStartedActivityForResult().intent, Activity.RESULT_OK, pick);
        assertEquals("+63", text(find, R.id.tvCountryCode));

        type(find, R.id.etModifyMobileNumber, "9170000001");
        click(find, R.id.btnVerifyCode);
        // Sending is asynchronous; once the button is disabled, the server has stored the code
        // under the country code and number joined by a dash.
        TestSupport.await(() -> !find.findViewById(R.id.btnVerifyCode).isEnabled());
        String code = server.state.object("verifyCodes").get("63-9170000001").getAsString();
        // One second of virtual time brings the label to 59; the further 60 seconds exceed what
        // remains, so the button is enabled again with its send label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59", text(find, R.id.btnVerifyCode));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(find.findViewById(R.id.btnVerifyCode).isEnabled());
        assertEquals(find.getString(R.string.send), text(find, R.id.btnVerifyCode));

        // Each press toggles the field's input type between two values, so two presses return to
        // the first one.
        click(find, R.id.btnPasswordShow);
        assertEquals(145, ((EditText) find.findViewById(R.id.etNewPassword)).getInputType());
        click(find, R.id.btnPasswordShow);
        assertEquals(129, ((EditText) find.findViewById(R.id.etNewPassword)).getInputType());

        // With no code typed, the code check fails first; the presses that follow show the order
        // of checks: code, then password length, then a matching repeat.
        click(find, R.id.btnComfire);
        assertEquals(find.getString(R.string.verify_code_error), ShadowToast.getTextOfLatestToast());
        // Picks a code that differs from the one the server drew, whatever it was, so the reset is
        // refused on the server rather than locally.
        type(find, R.id.etModifyMobileNumberVerifyCode, code.equals("0000") ? "1111" : "0000");
        type(find, R.id.etNewPassword, "short");
        click(find, R.id.btnComfire);
        assertEquals(find.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
        type(find, R.id.etNewPassword, "newsecret");
        // The repeat differs only in letter case, so the match check is case-sensitive.
        type(find, R.id.etRepeatPassword, "newsecreT");
        click(find, R.id.btnComfire);
        assertEquals(find.getString(R.string.passwords_do_mot_match), ShadowToast.getTextOfLatestToast());

        // a wrong code is refused and leaves the screen open
        type(find, R.id.etRepeatPassword, "newsecret");
        // The listener is created before the click, so a result posted quickly is still collected
        // when await runs.
        TestSupport.Events<com.brarano.app.manager.AccountManager.AuthResultEvent> events =
                new TestSupport.Events<>(com.brarano.app.manager.AccountManager.AuthResultEvent.class);
        click(find, R.id.btnComfire);
        // Waits for a failed result of this action; the stored password of user 10001 must still
        // be the old one.
        events.await(e -> e.getAction() == 5 && e.getResultCode() != 0);
        assertFalse(find.isFinishing());
        assertEquals("secret1", server.state.user("10001").get("password").getAsString());

        type(find, R.id.etModifyMobileNumberVerifyCode, code);
        click(find, R.id.btnComfire);
        // With the real code the reset succeeds and the screen finishes; stop ends the collection
        // of auth events.
        TestSupport.await(find::isFinishing);
        events.stop();
        assertEquals("newsecret", server.state.user("10001").get("password").getAsString());
        // Puts back the stored password, so later tests see user 10001 as it was.
        synchronized (server.state) {
            server.state.user("10001").addProperty("password", "secret1");
        }
    }

    @Test
    public void countryListHasLetterHeadersJumpsByLetterAndReturnsThePick() {
        CountryCodeActivity countries = Robolectric.buildActivity(CountryCodeActivity.class).setup().get();
        RecyclerView list = countries.findViewById(R.id.recyclerview);
        // A RecyclerView binds no rows until it is measured and laid out, so the test lays it out
        // at 1080 by 400 before reading positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        assertEquals(2, list.getItemDecorationCount());
        com.brarano.app.ui.adapter.CountryCodeAdapter adapter = (com.brarano.app.ui.adapter.CountryCodeAdapter) list.getAdapter();
        // getHeaderId returns the section letter as a char-valued id: row 0 is under A, and the
        // first row for C is under C.
        assertEquals('A', adapter.getHeaderId(0));
        assertEquals('C', adapter.getHeaderId(adapter.getPositionForLetter('C')));

        QuickIndexBar bar = countries.findViewById(R.id.quickIndexBar);
        // Laid out by hand at 60 by 2600, so the 26 letters get equal bands; the touch at x 30 is
        // in the middle of the bar's width.
        bar.layout(0, 0, 60, 2600);
        // P is the 16th of 26 letters, each 100 px high
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 1550, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 1550, 0));
        // The jump takes effect on the next layout pass, so the list is measured and laid out
        // again before the first visible position is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals(adapter.getPositionForLetter('P'), first);
        assertEquals("Pakistan", ((TextView) list.findViewHolderForAdapterPosition(first).itemView.findViewById(R.id.tvCountry)).getText());

        // In this list, the row two after the first P entry is the country whose code 63 the reset
        // test uses. A row click finishes the activity with its result at once.
        int philippines = first + 2;
        list.findViewHolderForAdapterPosition(philippines).itemView.performClick();
        assertTrue(countries.isFinishing());
        Intent result = shadowOf(countries).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(countries).getResultCode());
        assertEquals("Philippines", result.getStringExtra("country"));
        assertEquals("PH", result.getStringExtra("short_name"));
        assertEquals("63", result.getStringExtra("code"));
    }
}
