/*
 * Drives VideoGameManager through its public request methods and checks the result events it
 * posts, the state it keeps, and the records left on the StubServer. setUp logs in user 10001 with
 * 5 cards and 50 diamonds on the server. It then clears the shared singleton's call, timers and
 * call info so every test starts idle. Events collectors capture the ResultEvent and CallEvent
 * posts. The helpers add server call records, inject pushed IM notices through RequestDispatcher,
 * and advance the Robolectric main looper so the countdown timers fire without real waiting.
 */
package com.brarano.app.logic.videogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarano.app.TestSupport;
import com.brarano.app.core.MeowApp;
import com.brarano.app.data.message.IncomingMessage;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.manager.ForbiddenUserManager;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.protocol.call.CallMessages;
import com.brarano.app.protocol.call.GameItem;
import com.brarano.app.protocol.call.MatchInfo;
import com.brarano.app.ui.videogame.RandomMatchActivity;
import com.brarano.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The jobs of VideoGameManager, from its public entries through RequestDispatcher to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VideoGameManagerTest {
    /**
     * The logged-in user. The balances setUp gives it on the server are the base of the expected
     * numbers below: 5 cards and 50 diamonds.
     */
    private static final String ME = "10001";

    private StubServer server;
    private VideoGameManager vgm;
    private TestSupport.Events<VideoGameManager.ResultEvent> results;
    private TestSupport.Events<VideoGameManager.CallEvent> calls;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Binds the app session to ME, so every request the manager sends in these tests goes out
        // as this user.
        MeowApp.getApp().setSession(ME, null);
        // A random match spends one card (5 to 4), a purchase of 2 leaves 3, a task reward of 10
        // gives 60, and a withdrawal of 30 leaves 20.
        server.state.user(ME).addProperty("cardCount", 5);
        server.state.user(ME).addProperty("diamond", 50);
        vgm = VideoGameManager.getSingleton();
        // The manager is a singleton used by every test, so any call, countdown or call info an
        // earlier test left behind is dropped here.
        vgm.release();
        vgm.resetTimers();
        vgm.clearCallInfo();
        results = new TestSupport.Events<>(VideoGameManager.ResultEvent.class);
        calls = new TestSupport.Events<>(VideoGameManager.CallEvent.class);
    }

    @After
    public void tearDown() {
        results.stop();
        calls.stop();
    }

    /**
     * Waits for the first ResultEvent of the given type and then clears the whole list. A later
     * call with the same type, as in the repeated hangUp and sendCallNotice checks, can then only
     * match an event posted afterwards.
     */
    private VideoGameManager.ResultEvent result(int type) {
        VideoGameManager.ResultEvent e = results.await(r -> r.getType() == type);
        results.list.clear();
        return e;
    }

    /**
     * Fills getCurrentUser() from the server before tests that compare card or diamond counts kept
     * by the manager.
     */
    private void loadProfile() {
        vgm.requestUserInfo();
        assertEquals(0, result(81).getResult());
    }

    /** A call record of the server: from fid to tid, with endType when given. */
    private String callRecord(String fid, String tid, String endType) {
        JsonObject r = new JsonObject();
        // nanoTime gives each record its own gid, so tests that make several records, or records
        // close in time, don't match each other's calls.
        String gid = "lg" + System.nanoTime();
        r.addProperty("gid", gid);
        r.addProperty("fid", fid);
        r.addProperty("tid", tid);
        r.addProperty("type", 5);
        if (endType != null) r.addProperty("endType", endType);
        // Appended to the server's callRecords, which the manager's decision, status, hang-up and
        // gift requests look up by gid.
        server.state.array("callRecords").add(r);
        return gid;
    }

    /** An IM notice pushed to the app: {"cmd":161,"data":message}. */
    private void pushNotice(int type, String from, String params) {
        // The JSON is built by concatenation, so params must already be a JSON value such as an
        // object literal, and from must contain no quote. The nanoTime msgId keeps successive
        // notices distinct.
        RequestDispatcher.getInstance().reciveWSMessage("{\"cmd\":" + IncomingMessage.PUSH_CMD + ",\"data\":{\"msgId\":\"m"
                + System.nanoTime() + "\",\"type\":" + type + ",\"msgTime\":\"1700000000000\",\"sender\":{\"userId\":\""
                + from + "\",\"nickname\":\"Peer\"},\"extra_params_video_game\":" + params + "}}");
    }

    private void tick(int seconds) {
        // Runs every task posted to the main looper that falls due within the given seconds. This
        // is what makes the manager's countdowns emit TimerEvents during the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void ownProfileAndRewardInfoFillTheCurrentUser() {
        vgm.requestUserInfo();
        VideoGameManager.ResultEvent e = result(81);
        assertEquals(0, e.getResult());
        assertEquals(ME, vgm.getCurrentUser().getUId());
        assertEquals("Lina", vgm.getCurrentUser().getNickName());
        assertEquals(5, vgm.getCurrentUser().getCardCount());
        // liveState is set only after the profile load, so reading 1 back shows that
        // requestRewardInfo refreshes the current user instead of reusing the first load.
        server.state.user(ME).addProperty("liveState", 1);
        vgm.requestRewardInfo();
        assertEquals(0, result(105).getResult());
        assertEquals(1, vgm.getCurrentUser().getLiveState());
        assertFalse(vgm.getCurrentUser().isVip());
    }

    @Test
    public void randomMatchPairsWithAWaitingUserCountsDownAndCancels() {
        // With 10002 waiting, requestMatchType finds a partner and makes it the target user.
        server.state.array("matchWaiting").add("10002");
        vgm.requestMatchType(2);
        assertEquals(0, result(184).getResult());
        assertEquals("10002", vgm.getTargetUser().getUId());
        // The timer collector is made before startMatch, so a TimerEvent posted as the match
        // starts is not missed.
        TestSupport.Events<VideoGameManager.TimerEvent> timers = new TestSupport.Events<>(VideoGameManager.TimerEvent.class);
        vgm.startMatch("10002", 2);
        assertEquals(0, result(204).getResult());
        // The match spends one card on the server: 5 from setUp becomes 4.
        assertEquals(4, server.state.user(ME).get("cardCount").getAsInt());
        tick(1);
        // One second after the match starts, a kind-6 timer event carrying 29 must arrive.
        timers.await(t -> t.getKind() == 6 && t.getValue() == 29);
        timers.stop();
        // Ending with status 2 through the gameId the manager keeps clears both the in-progress
        // and the connecting flag.
        vgm.endCallWithStatus("10002", vgm.getCallInfo().getGameId(), 2);
        assertEquals(0, result(86).getResult());
        assertFalse(vgm.isInProgress());
        assertFalse(vgm.isConnecting());
    }

    @Test
    public void matchingWithNobodyWaitingLeavesTheUserIdle() {
        // Removal uses JsonPrimitive equality, so it drops the 10002 entry an earlier test may
        // have left. requestMatchType then still returns 0 but starts no call.
        server.state.array("matchWaiting").remove(new com.google.gson.JsonPrimitive("10002"));
        vgm.requestMatchType(2);
        assertEquals(0, result(184).getResult());
        assertFalse(vgm.isInProgress());
    }

    @Test
    public void directCallRunsTheCallTimer() {
        TestSupport.Events<VideoGameManager.TimerEvent> timers = new TestSupport.Events<>(VideoGameManager.TimerEvent.class);
        // A direct call to 10003 posts result 85 with the CallInfo as its data and marks the call
        // in progress at once.
        vgm.startCall("10003", 0);
        VideoGameManager.ResultEvent e = result(85);
        assertEquals(0, e.getResult());
        CallMessages.CallInfo info = e.getDataAs();
        assertEquals("10003", info.getUserId());
        assertTrue(vgm.isInProgress());
        tick(1);
        // The kind-2 countdown starts from DEFAULT_CALL_DURATION, so after one tick it reports one
        // less.
        timers.await(t -> t.getKind() == 2 && t.getValue() == VideoGameManager.DEFAULT_CALL_DURATION - 1);
        timers.stop();
    }

    @Test
    public void acceptedInviteWaitsAndHangUpEndsItOnce() {
        // The record runs from 10002 to ME, so ME is the invited side that sendDecision answers.
        // Decision "0" is the accepting one this test expects.
        String gid = callRecord("10002", ME, null);
        vgm.sendDecision("10002", gid, "0");
        assertEquals(0, result(95).getResult());
        // Acceptance posts call event 19 and leaves the call in progress until hangUp.
        calls.await(c -> c.getType() == 19);
        assertTrue(vgm.isInProgress());
        vgm.hangUp("10002", gid);
        assertEquals(0, result(96).getResult());
        assertFalse(vgm.isInProgress());
        // The second hangUp of the same gid gets result 1, so a call is ended only once.
        vgm.hangUp("10002", gid);
        assertEquals(1, result(96).getResult());
    }

    @Test
    public void callStatusOfACallTheOtherPartyAcceptedKeepsTheCall() {
        // A call ME placed that the server already marks accepted: ending it with status 0 is
        // refused with error 110107. The manager then keeps the call and flags it accepted.
        String gid = callRecord(ME, "10002", "accepted");
        vgm.endCallWithStatus("10002", gid, 0);
        VideoGameManager.ResultEvent e = result(86);
        assertEquals("110107", e.getErrorCode());
        assertTrue(vgm.isInProgress());
        assertTrue(vgm.isCallAccepted());
    }

    @Test
    public void callNoticeConnectsTheCallAndGameInfoResumesItForTheCardsLeft() {
        vgm.startCall("10003", 0);
        result(85);
        String gid = vgm.getCallInfo().getGameId();
        // Sending the notice with a remote stream id connects the call, and the server sets
        // endType accepted on that call's record.
        vgm.sendCallNotice("10003", gid, "rs-7");
        assertEquals(0, result(180).getResult());
        assertTrue(vgm.isCallAccepted());
        // The call started above made the newest record, which is why the check reads index size()
        // - 1.
        assertEquals("accepted", server.state.array("callRecords").get(server.state.array("callRecords").size() - 1)
                .getAsJsonObject().get("endType").getAsString());
        TestSupport.Events<VideoGameManager.TimerEvent> timers = new TestSupport.Events<>(VideoGameManager.TimerEvent.class);
        // Game info for this gid starts the kind-3 countdown for the cards left. With the 5 cards
        // from setUp at 60 seconds each it begins at 300, so one tick later it shows 299.
        vgm.requestGameInfo(gid);
        assertEquals(0, result(182).getResult());
        tick(1);
        timers.await(t -> t.getKind() == 3 && t.getValue() == 5 * 60 - 1);
        timers.stop();
        vgm.hangUp("10003", gid);
        assertEquals(0, result(96).getResult());
        // After the hang-up, the same notice for the ended call gets result 1.
        vgm.sendCallNotice("10003", gid, "rs-7");
        assertEquals(1, result(180).getResult());
    }

    @Test
    public void whileMatchingTheEndTimerAsksTheCardStateUntilTheGameGift() {
        server.state.array("matchWaiting").remove(new com.google.gson.JsonPrimitive("10002"));
        vgm.requestMatchType(2);
        assertEquals(0, result(184).getResult());
        // With nobody waiting, the manager stays matching, and each END_DELAY its end timer asks
        // the server for the card state. It gets 0 while cards remain and 1 once the count is 0.
        tick(VideoGameManager.END_DELAY);
        assertEquals(0, result(186).getResult());
        server.state.user(ME).addProperty("cardCount", 0);
        tick(VideoGameManager.END_DELAY);
        assertEquals(1, result(186).getResult());
        // requestGift succeeds for a gid that has a server call record and gets 1 for one that has
        // none.
        vgm.requestGift(callRecord(ME, "10002", "ended"));
        assertEquals(0, result(183).getResult());
        vgm.requestGift("g-none");
        assertEquals(1, result(183).getResult());
    }

    @Test
    public void cardPurchaseSpendsCardsAndLacksCardsBeyondTheCount() {
        loadProfile();
        // Buying 2 with 5 cards leaves 3, both in the manager and on the server.
        vgm.requestCardPurchase("g1", "10002", "2");
        assertEquals(0, result(88).getResult());
        assertEquals(3, vgm.getCurrentUser().getCardCount());
        assertEquals(3, server.state.user(ME).get("cardCount").getAsInt());
        // Asking for 9 when 3 are left gets error 200136 and leaves the local count unchanged. The
        // refusal is also logged under AppEventLogger with a ConShowCoinsPop entry.
        vgm.requestCardPurchase("g1", "10002", "9");
        VideoGameManager.ResultEvent e = result(88);
        assertEquals("200136", e.getErrorCode());
        assertEquals(3, vgm.getCurrentUser().getCardCount());
        assertTrue(ShadowLog.getLogsForTag("AppEventLogger").stream().anyMatch(l -> l.msg.startsWith("ConShowCoinsPop")));
    }

    @Test
    public void gameResultSpendsACardAndTakesTheRemoteStream() {
        loadProfile();
        vgm.startCall("10003", 0);
        result(85);
        // Reporting the game result stores the remote stream on the call info and spends one card,
        // 5 to 4.
        vgm.requestGameResult(vgm.getCallInfo().getGameId(), "10003", "1", "rs-42");
        assertEquals(0, result(179).getResult());
        assertEquals("rs-42", vgm.getCallInfo().getRemoteStream());
        assertEquals(4, vgm.getCurrentUser().getCardCount());
    }

    @Test
    public void cardCountAndConfigComeFromTheServer() {
        loadProfile();
        // The server count changes after the profile load, so the 8 can only come from
        // requestCardCount.
        server.state.user(ME).addProperty("cardCount", 8);
        vgm.requestCardCount();
        assertEquals(0, result(101).getResult());
        assertEquals(8, vgm.getCurrentUser().getCardCount());
        vgm.requestCardConfig();
        assertEquals(0, result(111).getResult());
        assertEquals("10", vgm.getCurrentUser().getMaxCard());
        assertEquals(2, vgm.getCurrentUser().getLvNum());
    }

    @Test
    public void aDoneTaskPaysItsRewardOnce() {
        loadProfile();
        vgm.requestTaskList();
        assertEquals(0, result(118).getResult());
        // The array is read before the reward is claimed. The status later read from items[1]
        // therefore shows that the manager updates these same GameItemInfo objects in place.
        GameItem.GameItemInfo[] items = vgm.getGameItems();
        assertEquals(2, items.length);
        // Claiming task "7" sets the second item's status to 2 and adds 10 diamonds, 50 to 60.
        // Claiming it again gets 1 and pays nothing.
        vgm.requestTaskReward("7");
        assertEquals(0, result(119).getResult());
        assertEquals(2, items[1].getStatus());
        assertEquals(60, vgm.getCurrentUser().getDiamond());
        vgm.requestTaskReward("7");
        assertEquals(1, result(119).getResult());
        assertEquals(60, vgm.getCurrentUser().getDiamond());
    }

    @Test
    public void inviteCodeOfAnotherUserBindsOnce() {
        loadProfile();
        vgm.requestInviteInfo();
        assertEquals(0, result(120).getResult());
        assertEquals("LINA01", vgm.getInviteCode());
        // Binding ME's own code is refused. Binding another user's code adds 20 diamonds, 50 to
        // 70, and stores that code in the invite info.
        vgm.requestInvite("LINA01");
        assertEquals(1, result(121).getResult());
        vgm.requestInvite("MARC02");
        assertEquals(0, result(121).getResult());
        assertEquals(70, vgm.getCurrentUser().getDiamond());
        assertEquals("MARC02", vgm.getInviteInfo().getInviteCode());
    }

    @Test
    public void withdrawTakesDiamondsUpToTheBalance() {
        loadProfile();
        // Withdrawing 30 of 50 leaves 20 in the manager and on the server. A second 30 exceeds the
        // 20 left, gets 1 and changes nothing.
        vgm.requestDiamondWithdraw(30, "lina@example.com");
        assertEquals(0, result(122).getResult());
        assertEquals(20, vgm.getCurrentUser().getDiamond());
        assertEquals(20, server.state.user(ME).get("diamond").getAsInt());
        vgm.requestDiamondWithdraw(30, "lina@example.com");
        assertEquals(1, result(122).getResult());
        assertEquals(20, vgm.getCurrentUser().getDiamond());
    }

    @Test
    public void stickersLevelsAndAdventuresAreKept() {
        vgm.requestStickers();
        assertEquals(0, result(126).getResult());
        assertEquals("s1", vgm.getStickers()[0].getId());
        vgm.requestLevelConfig();
        assertEquals(0, result(130).getResult());
        // Level config is read back from the GameConfigCache singleton, not from the manager.
        assertEquals("Silver", GameConfigCache.getInstance().getLevel(2).getLvName());
        // The first call has nothing loaded, so its return is ignored and the test waits for
        // result 104. The second call returns the loaded adventure items, and the truth items come
        // with the same response.
        vgm.getAdventureItems();
        assertEquals(0, result(104).getResult());
        assertEquals(2, vgm.getAdventureItems().length);
        assertEquals(1, vgm.getTruthItems().length);
    }

    @Test
    public void reportMarksTheUserForbiddenAndDropsTheChat() {
        ChatSession peer = new ChatSession();
        peer.setUserId("10002");
        IncomingMessage.Sender sender = new IncomingMessage.Sender();
        sender.userId = "10002";
        // Delivering a message from 10002 to ChatManager opens a session, so the report has one to
        // drop.
        ChatManager.getInstance().onMessage(peer, new IncomingMessage("r1", 20, "1700000000000", sender), true);
        vgm.reportCall("10002", "spam", "5", "20", "r1");
        // Both checks run right after reportCall and before result 99 is awaited, so the manager
        // must apply them without waiting for the server.
        assertTrue(ForbiddenUserManager.getSingleton().isForbidden("10002"));
        assertNull(ChatManager.getInstance().findSession("10002"));
        assertEquals(0, result(99).getResult());
    }

    @Test
    public void callEndedNoticeOfTheCurrentGameEndsTheCall() {
        vgm.startCall("10003", 0);
        result(85);
        // The first notice names another gid and is ignored. Only the second, which carries the
        // current gameId, ends the call, which is why exactly one call event 2 is counted.
        pushNotice(VideoGameManager.IM_CALL_ENDED, "10003", "{\"gid\":\"other\",\"offset\":\"-5\"}");
        pushNotice(VideoGameManager.IM_CALL_ENDED, "10003", "{\"gid\":\"" + vgm.getCallInfo().getGameId() + "\",\"offset\":\"-5\"}");
        calls.await(c -> c.getType() == 2);
        assertEquals(1, calls.list.stream().filter(c -> c.getType() == 2).count());
        assertFalse(vgm.isInProgress());
        // The notice's offset "-5" is parsed into the last config and worded into its message
        // text.
        assertEquals(-5, vgm.getLastConfig().getOffset());
        assertEquals("You got -5 diamonds", vgm.getLastConfig().getMessageText());
    }

    @Test
    public void evaluationMatchInfoAndInviteNoticesPostTheirEvents() {
        // The score string "4" is parsed to 4, and the tags "k1,k2" are split at the comma into
        // two entries.
        pushNotice(VideoGameManager.IM_EVALUATION, "10002", "{\"score\":\"4\",\"tags\":\"k1,k2\"}");
        calls.await(c -> c.getType() == 16);
        assertEquals(4, vgm.getEvaluation().getScore());
        assertEquals(2, vgm.getEvaluation().getTags().length);
        pushNotice(VideoGameManager.IM_MATCH_INFO, "10002", "{\"vgId\":\"v1\",\"gT\":\"3\",\"acT\":\"7\"}");
        // The match info notice is passed on as the payload of call event 11, with gT parsed from
        // "3" to 3.
        MatchInfo info = calls.await(c -> c.getType() == 11).getPayloadAs();
        assertEquals(3, info.getgT());
        // The collector is made before the type-1 notice is pushed. The invite event it catches
        // carries the pushed message with its sender.
        TestSupport.Events<VideoGameManager.CallInviteEvent> invites = new TestSupport.Events<>(VideoGameManager.CallInviteEvent.class);
        pushNotice(1, "10002", "{}");
        assertEquals("10002", invites.await(i -> true).getMessage().getSender().userId);
        invites.stop();
    }

    @Test
    public void onTheMatchScreenAcceptNoticeAndMatchAcceptStartTheCall() {
        loadProfile();
        // Setting up RandomMatchActivity sends the match request on its own, so the test waits for
        // its result 184 instead of calling requestMatchType.
        Robolectric.buildActivity(RandomMatchActivity.class).setup();
        TestSupport.await(() -> results.list.stream().anyMatch(r -> r.getType() == 184));
        // On this screen an accept notice with accept "0" posts call event 3, marks the call
        // accepted, and takes the card count 7 from the notice.
        pushNotice(VideoGameManager.IM_CALL_ACCEPT, "10002", "{\"accept\":\"0\",\"timer\":\"40\",\"cardCount\":\"7\"}");
        calls.await(c -> c.getType() == 3);
        assertTrue(vgm.isCallAccepted());
        assertEquals(7, vgm.getCurrentUser().getCardCount());
        // release clears that call. The match-accepted notice for a fresh record from 10002 is
        // then answered like sendDecision, with result 95, and the server marks the record
        // accepted.
        vgm.release();
        String gid = callRecord("10002", ME, null);
        pushNotice(VideoGameManager.IM_MATCH_ACCEPTED, "10002", "{\"gid\":\"" + gid + "\"}");
        assertEquals(0, result(95).getResult());
        assertEquals("accepted", server.state.array("callRecords").get(server.state.array("callRecords").size() - 1)
                .getAsJsonObject().get("endType").getAsString());
    }
}
