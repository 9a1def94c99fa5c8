/*
 * Exercises the chat features as user 10001 against the stub server: the session list and badge,
 * paged history, sent text and the translation trial, pushed text, the emoji and gift panels,
 * picked media, and the more and report menus. Peers send through the server's message endpoint,
 * and the server pushes to the open socket, so tests wait with TestSupport.await for the managers
 * to catch up. What the app sends is read back from the peer's offline queue, since peers have no
 * socket here. Chat and tab screens are tracked and destroyed after each test, and the push
 * channel is closed.
 */
package com.brarano.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.TestSupport;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.CallStatsManager;
import com.brarano.app.logic.videogame.ChatDataManager;
import com.brarano.app.logic.videogame.ChatManager;
import com.brarano.app.logic.videogame.UserInfoManager;
import com.brarano.app.manager.FriendManager;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.ui.main.MessageTabFragment;
import com.brarano.app.ui.widget.RedDotRadioButton;
import com.brarano.stub.StubServer;
import com.chatoo.im.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import droidninja.filepicker.PickerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private StubServer server;

    /** Signed in as Lina (10001), with the push channel open. */
    @Before
    public void signIn() {
        // The test waits for the server to see 10001 offline before setSession, so the online wait
        // below sees the new connection, not one left from an earlier test.
        server = TestSupport.server();
        RequestDispatcher.getInstance().disconnectPush();
        TestSupport.await(() -> !server.isOnline("10001"));
        MeowApp.getApp().setSession("10001", "token-10001");
        TestSupport.await(() -> server.isOnline("10001"));
        // as at the start of the app (MainTabActivity's badge)
        ChatManager.getInstance();
    }

    /** What the app of user from does to send a message of this type to user to. */
    static void peerSends(String from, String to, int type, String text, String event) throws Exception {
        // Posts the message the way the sender's app would, with the sender's uid header; msgId
        // joins the sender and nanoTime, so repeated sends stay distinct.
        JsonObject msg = new JsonObject();
        msg.addProperty("msgId", from + "-" + System.nanoTime());
        msg.addProperty("type", type);
        msg.addProperty("msgTime", String.valueOf(System.currentTimeMillis()));
        msg.addProperty("text", text);
        // The event key is added only when given, as for the video request tip in the media test.
        if (event != null) {
            JsonObject extra = new JsonObject();
            extra.addProperty("event", event);
            msg.add("extra_params_video_game", extra);
        }
        JsonObject body = new JsonObject();
        body.addProperty("toUid", to);
        body.add("message", msg);
        HttpURLConnection c = (HttpURLConnection) new URL(ApiUrls.SEND_MESSAGE_URL).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("uid", from);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // A status other than 200 fails at once, instead of leaving the test to wait for a message
        // that never arrives.
        assertEquals(200, c.getResponseCode());
        // msgTime is in milliseconds, so the two-millisecond pause gives consecutive sends
        // distinct times and keeps time order equal to send order.
        Thread.sleep(2);
    }

    /** The messages the server keeps for an offline user, of one type. */
    private ArrayList<JsonObject> kept(String uid, int type) {
        // Keeps only the pushes whose cmd is 161 and whose data has the given message type,
        // returning their data objects in queue order.
        ArrayList<JsonObject> list = new ArrayList<>();
        synchronized (server.state) {
            for (JsonElement e : server.state.offline(uid)) {
                JsonObject push = e.getAsJsonObject();
                JsonObject data = push.getAsJsonObject("data");
                if (push.get("cmd").getAsInt() == 161 && data.get("type").getAsInt() == type) list.add(data);
            }
        }
        return list;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays the list out 20000 px high, so every row these tests use is bound;
     * findViewHolderForAdapterPosition returns null for rows not laid out.
     */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position);
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Every screen built through open or added by a test, for teardown in closeScreens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** The screens close at the end, as the app's would (the chat session ends), and so does the push channel. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        RequestDispatcher.getInstance().disconnectPush();
    }

    /**
     * The intent is used unchanged, so an intent started by the message tab opens the same chat
     * the app would.
     */
    private ChatActivity open(Intent intent) {
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    private ChatActivity openChat(String uid) {
        return open(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("uid", uid));
    }

    /**
     * Idles the main looper after the click, so the new row and the cleared input can be checked;
     * the request to the server may still be pending.
     */
    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.inputmsg)).setText(text);
        chat.findViewById(R.id.sendmsg).performClick();
        idle();
    }

    /**
     * Clicks the item at this index in the latest AlertDialog, which is the menu the chat opened
     * last.
     */
    private static void choose(int item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        idle();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void messageTabListsTheSessionsNewestFirstAndARowOpensItsChat() throws Exception {
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        opened.add(tabs);
        MainTabActivity main = tabs.get();
        // The tab is selected before the messages arrive, so its fragment is attached when they
        // reach the list.
        main.findViewById(R.id.rb_message).performClick();
        idle();
        peerSends("10002", "10001", 20, "hi", null);
        peerSends("10003", "10001", 20, "hello", null);
        peerSends("10003", "10001", 20, "there", null);
        TestSupport.await(() -> ChatManager.getInstance().getUnreadCount() == 3);
        // The message tab's fragment is found by type among the activity's fragments; its view
        // holds the session list.
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageTabFragment) tab = f.getView();
        }
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Aiko", rowText(list, 0, R.id.tv_name));
        assertEquals("there", rowText(list, 0, R.id.tv_msg));
        assertEquals("2", rowText(list, 0, R.id.tv_unread));
        assertEquals("Marco", rowText(list, 1, R.id.tv_name));
        RedDotRadioButton badge = main.findViewById(R.id.rb_message);
        // 1 unread from 10002 plus 2 from 10003 gives the badge 3.
        assertEquals("3", badge.getRedDotText());

        row(list, 0).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ChatActivity chat = open(intent);
        assertEquals("Aiko", ((TextView) chat.findViewById(R.id.title_text)).getText().toString());
        assertEquals(2, ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // opening the chat reads it: the badge follows
        assertEquals(1, ChatManager.getInstance().getUnreadCount());
        // The unread count falls synchronously, but the badge updates through the main looper,
        // hence the idle before reading it.
        idle();
        assertEquals("1", badge.getRedDotText());
        // the relation the chat asked for is answered within this test, not lost at its end
        TestSupport.await(() -> FriendManager.getSingleton().isFollowing("10003") == follows("10001", "10003"));
    }
    @Test
    public void chatShowsTheLatestPageOfTheKeptHistoryAndPullsOlderOnes() throws Exception {
        for (int i = 0; i < 25; i++) {
            peerSends("10002", "10001", 20, "m" + i, null);
        }
        TestSupport.await(() -> ChatManager.getInstance().getUnreadCount() == 25);
        ChatActivity chat = openChat("10002");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        assertEquals("Marco", ((TextView) chat.findViewById(R.id.title_text)).getText().toString());
        assertEquals(CallStatsManager.PAGE_SIZE, list.getAdapter().getItemCount());
        assertEquals("m5", rowText(list, 0, R.id.tv_text));
        // Opening the chat reads all 25 messages, not only the page shown.
        assertEquals(0, ChatManager.getInstance().getUnreadCount());

        ((cn.bingoogolapple.refreshlayout.BGARefreshLayout) chat.findViewById(R.id.refreshLayout)).beginRefreshing();
        // beginRefreshing loads the older messages synchronously here, so no wait is needed before
        // counting 25 rows.
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals("m0", rowText(list, 0, R.id.tv_text));
        assertEquals("m24", rowText(list, 24, R.id.tv_text));
    }

    @Test
    public void sentTextReachesThePeerAndTheEndOfTheTranslationTrialOpensTheVipPanel() {
        ChatActivity chat = openChat("10002");
        // no session yet: the title waits for the peer's profile
        TextView title = chat.findViewById(R.id.title_text);
        TestSupport.await(() -> "Marco".equals(title.getText().toString()));
        View translate = chat.findViewById(R.id.btnTranslate);
        assertFalse(translate.isEnabled());
        send(chat, "one");
        send(chat, "two");
        // Both texts wait in 10002's offline queue in send order.
        TestSupport.await(() -> kept("10002", 20).size() == 2);
        assertEquals("one", kept("10002", 20).get(0).get("text").getAsString());
        assertEquals("Lina", kept("10002", 20).get(0).getAsJsonObject("sender").get("nickname").getAsString());
        assertEquals(View.GONE, chat.findViewById(R.id.flVip).getVisibility());

        send(chat, "three");
        assertTrue(translate.isEnabled());
        // Two seconds of virtual time run the delayed step that opens the VIP panel after the
        // third text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.flVip).getVisibility());
        send(chat, "four");
        TestSupport.await(() -> kept("10002", 20).size() == 4);
        assertEquals("four", kept("10002", 20).get(3).get("text").getAsString());
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("", ((EditText) chat.findViewById(R.id.inputmsg)).getText().toString());
    }

    @Test
    public void aVipUserTranslatesWithoutTheTrialEnding() {
        RequestDispatcher.getInstance().disconnectPush();
        MeowApp.getApp().setSession("10003", "token-10003");
        UserInfoManager.getSingleton().requestUser("10003");
        // The own profile of 10003 must be known before the chat opens.
        TestSupport.await(() -> UserInfoManager.getSingleton().getMyProfile() != null);
        ChatActivity chat = openChat("10002");
        for (int i = 0; i < 4; i++) {
            send(chat, "v" + i);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(chat.findViewById(R.id.btnTranslate).isEnabled());
        assertEquals(View.GONE, chat.findViewById(R.id.flVip).getVisibility());
    }

    @Test
    public void textPushedWhileTheChatIsOpenShowsAtOnceAndCountsNoUnread() throws Exception {
        ChatActivity chat = openChat("10002");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        peerSends("10002", "10001", 20, "are you there?", null);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("are you there?", rowText(list, 0, R.id.tv_text));
        assertEquals(0, ChatManager.getInstance().getUnreadCount());
        assertEquals("are you there?", ChatManager.getInstance().findSession("10002").getLastChatText());
    }

    @Test
    public void emojiPanelInsertsAnEmojiAndItsDeleteKeyRemovesIt() {
        ChatActivity chat = openChat("10002");
        EditText input = chat.findViewById(R.id.inputmsg);
        input.setText("hi");
        // With the cursor after "hi", the emoji code is appended there.
        input.setSelection(2);
        chat.findViewById(R.id.ivEmoji).performClick();
        idle();
        View panel = chat.findViewById(R.id.chatmenubar_tabhost);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Laying out the decor view makes the grid create its cells, so item clicks resolve to
        // adapter positions.
        View root = chat.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        GridView grid = panel.findViewById(R.id.chat_gridView0);
        // Position 0 inserts the first emoji as its text code, and the adapter's last position
        // acts as the delete key.
        grid.performItemClick(null, 0, 0);
        assertEquals("hi[smile]", input.getText().toString());
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        assertEquals("hi", input.getText().toString());
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        assertEquals("h", input.getText().toString());
    }

    @Test
    public void giftPanelSendsAGiftPaidInCardsAndOpensTheCardPanelWhenTheyRunOut() {
        ChatActivity chat = openChat("10002");
        chat.findViewById(R.id.btnGift).performClick();
        idle();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.gift_layout).getVisibility());
        RecyclerView gifts = chat.findViewById(R.id.gift_list);
        TestSupport.await(() -> gifts.getAdapter().getItemCount() == 2);
        assertEquals("1", ((TextView) row(gifts, 0).itemView.findViewById(R.id.tv_gift_price)).getText().toString());
        // Read from the server before sending, so the charge is measured against it.
        int cards = server.state.user("10001").get("cardCount").getAsInt();

        row(gifts, 0).itemView.performClick();
        TestSupport.await(() -> server.state.user("10001").get("cardCount").getAsInt() == cards - 1);
        assertEquals(View.GONE, chat.findViewById(R.id.card_content).getVisibility());
        row(gifts, 1).itemView.performClick();
        TestSupport.await(() -> chat.findViewById(R.id.card_content).getVisibility() == View.VISIBLE);
        // The unchanged count shows the second gift was not charged.
        assertEquals(cards - 1, server.state.user("10001").get("cardCount").getAsInt());

        // While the gift panel is open, back closes the panel and the activity stays.
        chat.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(View.GONE, chat.findViewById(R.id.gift_layout).getVisibility());
        assertFalse(chat.isFinishing());
    }

    @Test
    public void videoAndPicturePickedFromTheGalleryAreSentToThePeer() throws Exception {
        // The own profile of 10001 is loaded and awaited before the chat opens.
        TestSupport.Events<UserInfoManager.UserInfoEvent> profiles = new TestSupport.Events<>(UserInfoManager.UserInfoEvent.class);
        UserInfoManager.getSingleton().refreshUserInfo();
        profiles.await(e -> e.getType() == 81 && "10001".equals(e.userId));
        profiles.stop();
        ChatActivity chat = openChat("10002");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        peerSends("10002", "10001", CallStatsManager.MSG_TIPS, "Send me a video", "EVENT_TYPE_VIDEO_MESSAGE");
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).itemView.performClick();
        idle();
        choose(1);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The file only has to exist at this path; it holds 1024 zero bytes.
        File video = new File(chat.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1024]);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(video.getPath());
        // The result goes to the same pick request both times, and the selected paths travel under
        // the SELECTED_PHOTOS key.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        TestSupport.await(() -> kept("10002", CallStatsManager.MSG_PRIVATE_VIDEO).size() == 1);
        assertEquals(video.getPath(), kept("10002", CallStatsManager.MSG_PRIVATE_VIDEO).get(0).get("resUrl").getAsString());

        // a picture: the gallery was opened for pictures
        PickerManager.getInstance().setShowVideos(false);
        // A real JPEG of 1280 by 960 is written, so the file decodes as an image.
        File picture = new File(chat.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        picked.set(0, picture.getPath());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        TestSupport.await(() -> kept("10002", CallStatsManager.MSG_IMAGE).size() == 1);
        assertEquals(picture.getPath(), kept("10002", CallStatsManager.MSG_IMAGE).get(0).get("resUrl").getAsString());
        // Three rows: the peer's tip, the video and the picture.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /**
     * Checks under the state's lock whether the server's follows array has an entry from one uid
     * to the other.
     */
    private boolean follows(String from, String to) {
        synchronized (server.state) {
            for (JsonElement e : server.state.array("follows")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("from").getAsString().equals(from) && f.get("to").getAsString().equals(to)) return true;
            }
        }
        return false;
    }

    @Test
    public void moreMenuOpensTheProfileFollowsClearsTheChatAndBlocksThePeer() throws Exception {
        peerSends("10003", "10001", 20, "hi", null);
        TestSupport.await(() -> ChatManager.getInstance().getUnreadCount() == 1);
        ChatActivity chat = openChat("10003");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        View more = chat.findViewById(R.id.btnRight);
        assertEquals(View.VISIBLE, more.getVisibility());

        more.performClick();
        choose(0);
        assertEquals("10003", shadowOf(chat).getNextStartedActivity().getStringExtra("uid"));

        // The starting relation is read from the server, so the flip is checked in either
        // direction.
        boolean followed = follows("10001", "10003");
        // the relation the app asked for when the chat opened is back
        TestSupport.await(() -> FriendManager.getSingleton().isFollowing("10003") == followed);
        more.performClick();
        choose(1);
        // Item 1 inverts whatever relation the server held.
        TestSupport.await(() -> follows("10001", "10003") != followed);

        more.performClick();
        choose(2);
        confirm();
        // Clearing empties the list and the stored messages and drops the session's last text,
        // while the session itself remains.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(ChatDataManager.getInstance().loadMessages("10003", 0, 20).isEmpty());
        assertNull(ChatManager.getInstance().findSession("10003").getLastChatText());

        more.performClick();
        choose(4);
        confirm();
        // Blocks are stored per blocker uid, and the array for 10001 must name 10003.
        TestSupport.await(() -> server.state.object("blocks").has("10001")
                && server.state.object("blocks").getAsJsonArray("10001").toString().contains("10003"));
    }

    @Test
    public void reportingALongPressedMessageDropsItAndTheForbiddenUserClosesTheChat() throws Exception {
        peerSends("10002", "10001", 20, "buy followers here", null);
        TestSupport.await(() -> ChatManager.getInstance().getUnreadCount() == 1);
        ChatActivity chat = openChat("10002");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        row(list, 0).itemView.performLongClick();
        idle();
        choose(0);
        assertEquals(0, list.getAdapter().getItemCount());
        choose(0);
        TestSupport.await(chat::isFinishing);
        assertNull(ChatManager.getInstance().findSession("10002"));
    }
}
