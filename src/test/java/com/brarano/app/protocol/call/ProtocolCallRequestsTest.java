/*
 * Sends each protocol.call request through RequestDispatcher as a chosen user and checks both the
 * Message the handler got and the StubServer state. send, result, resp and dropCall are public
 * statics that NetworkMessageRequestsTest also imports. send binds the session, waits for the
 * handler's worker-thread callback and checks that the Message's what equals the request's command
 * id. result and resp read the result int and the stored response from the Message's data bundle.
 */
package com.brarano.app.protocol.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.brarano.app.TestSupport;
import com.brarano.app.base.MessageHandlerBase;
import com.brarano.app.logic.videogame.model.PaidCallRecord;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.network.message.BaseRequest;
import com.brarano.stub.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The protocol.call requests that no screen sends yet, each against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolCallRequestsTest {
    private final StubServer server = TestSupport.server();

    /** Sends the request as user uid and returns what its handler got. */
    public static Message send(String uid, BaseRequest req) {
        // The session value built from the uid gives each user its own second value, so switching
        // users between sends changes who the server sees.
        RequestDispatcher.getInstance().setSession(uid, "t-" + uid);
        AtomicReference<Message> got = new AtomicReference<>();
        // Only onAsynThread records the Message, and onMainThread is left empty. The
        // AtomicReference carries the Message across threads, and TestSupport.await polls until it
        // is set.
        RequestDispatcher.getInstance().request(req, new MessageHandlerBase() {
            @Override
            public void onAsynThread(Message msg) {
                got.set(msg);
            }

            @Override
            public void onMainThread(Message msg) {
            }
        });
        TestSupport.await(() -> got.get() != null);
        // Fails at once if the handler received a Message for another command.
        assertEquals(req.getCommandId(), got.get().what);
        return got.get();
    }

    public static int result(Message msg) {
        // In these tests result is 0 on success and 1 when the server refuses.
        return msg.getData().getInt("result");
    }

    public static <T> T resp(Message msg, Class<T> type) {
        // Class.cast throws ClassCastException if the stored response is of another type and
        // passes null through unchanged.
        return type.cast(msg.getData().getSerializable("resp"));
    }

    /** Takes a call made by a test back out of the server's records and kept pushes. */
    public static void dropCall(StubServer server, String gid, String peer) {
        // Scans callRecords and the peer's offline list from the end, so remove(i) never shifts an
        // entry still to be visited. Matching is a substring test on the serialized JSON, so every
        // element containing "gid":"<gid>" is removed.
        for (JsonArray list : new JsonArray[]{server.state.array("callRecords"), server.state.offline(peer)}) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).toString().contains("\"gid\":\"" + gid + "\"")) list.remove(i);
            }
        }
    }

    @Test
    public void actionTypeSwitchesThePriceAndReadsItBack() {
        ActionTypeRequest req = new ActionTypeRequest();
        // Switching to type 1 returns price 30 and stores priceSwitch "1" for the user on the
        // server.
        req.setType("1");
        Message msg = send("10001", req);
        assertEquals(181, msg.what);
        assertEquals(0, result(msg));
        assertEquals("30", resp(msg, UserPriceResponse.class).getData().price);
        assertEquals("1", server.state.user("10001").get("priceSwitch").getAsString());
    }

    @Test
    public void authSubmitSendsTheInfoWithTheCodeHeader() {
        AuthInfo info = new AuthInfo();
        info.setUserName("Lina R");
        info.setVideoUrl("v/auth.mp4");
        AuthSubmitRequest req = new AuthSubmitRequest();
        req.setCode("app-7");
        req.setData(info);
        Message msg = send("10001", req);
        assertEquals(0, result(msg));
        AuthSubmitResponse resp = resp(msg, AuthSubmitResponse.class);
        assertEquals("2", resp.getData().getAuth_state());
        assertEquals("v/auth.mp4", resp.getData().getVideoUrl());
        // The server keeps the code together with the submitted info under the user's id in auths.
        JsonObject kept = server.state.object("auths").getAsJsonObject("10001");
        assertEquals("app-7", kept.get("code").getAsString());
        assertEquals("Lina R", kept.get("userName").getAsString());

        AuthSubmitRequest noCode = new AuthSubmitRequest();
        // An empty code is refused with result 1 and errcode 100014.
        noCode.setCode("");
        noCode.setData(info);
        Message refused = send("10001", noCode);
        assertEquals(1, result(refused));
        assertEquals("100014", resp(refused, AuthSubmitResponse.class).getErrcode());
    }

    @Test
    public void callInfoStartsACallThatTheStatusRequestThenReports() {
        CallMessages.CallInfoRequest req = new CallMessages.CallInfoRequest();
        req.setTid("10003");
        req.setFid("10002");
        // 10002 calls 10003. The status query then reports that call's gid, with the game not yet
        // started.
        Message msg = send("10002", req);
        assertEquals(85, msg.what);
        assertEquals(0, result(msg));
        CallMessages.CallInfo call = resp(msg, CallMessages.CallInfoResponse.class).getData();
        assertEquals("10003", call.getUserId());
        assertNotNull(call.getGameId());

        Message status = send("10002", new CallStatusQueryRequest());
        assertEquals(170, status.what);
        assertEquals(0, result(status));
        CallStatusResponse statusResp = resp(status, CallStatusResponse.class);
        assertEquals(call.getGameId(), statusResp.getData().getGid());
        assertFalse(statusResp.getData().isGameStarted());
        // Removes the call and 10003's kept push before the unknown-target case, so the server is
        // left as found.
        dropCall(server, call.getGameId(), "10003");

        // An unknown target gets result 1 and a response whose data is null.
        req.setTid("404404");
        Message unknown = send("10002", req);
        assertEquals(1, result(unknown));
        assertNull(resp(unknown, CallMessages.CallInfoResponse.class).getData());
    }

    @Test
    public void groupRequestPutsItsTypeInTheUrl() {
        // getAsJsonArray returns the server's own array, not a copy, so joins and leaves show up
        // in members without reading it again.
        JsonArray members = server.state.object("groups").getAsJsonArray("grp1");
        GroupRequest join = new GroupRequest();
        join.setType(1);
        join.setGid("grp1");
        assertEquals(0, result(send("10001", join)));
        assertTrue(members.contains(new JsonPrimitive("10001")));

        GroupRequest leave = new GroupRequest();
        leave.setType(2);
        leave.setGid("grp1");
        assertEquals(0, result(send("10001", leave)));
        assertFalse(members.contains(new JsonPrimitive("10001")));

        GroupRequest other = new GroupRequest();
        other.setType(2);
        other.setGid("nogroup");
        // Leaving a group that doesn't exist is refused with errcode 100016.
        Message refused = send("10001", other);
        assertEquals(1, result(refused));
        assertEquals("100016", resp(refused, GroupResponse.class).getErrcode());
    }

    @Test
    public void messageListHandsOverTheKeptPushesOnce() {
        // 10002 has no open connection, so the push below is kept for it until the next message
        // list request.
        assertFalse(server.isOnline("10002"));
        JsonObject data = new JsonObject();
        data.addProperty("gid", "g-kept");
        server.push("10002", 185, data);

        Message msg = send("10002", new MessageListRequest());
        assertEquals(190, msg.what);
        assertEquals(0, result(msg));
        MessageListResponse list = resp(msg, MessageListResponse.class);
        assertEquals("10002", list.getData().getFid());
        // The kept push is the last string in the list, since earlier kept messages may come
        // before it.
        assertTrue(list.getMsgStrList().get(list.getMsgStrList().size() - 1).contains("g-kept"));
        // initMsgDatas is called before getMsgData. The first MessageData then carries the first
        // raw string and the sender's nickname.
        list.initMsgDatas();
        MessageData first = list.getMsgData();
        assertEquals("Marco", first.getNickName());
        assertEquals(list.getMsgStrList().get(0), first.getMsgStr());

        // A second request returns an empty list, so each kept push is handed over once.
        MessageListResponse again = resp(send("10002", new MessageListRequest()), MessageListResponse.class);
        assertTrue(again.getMsgStrList().isEmpty());
    }

    @Test
    public void sessionRequestReadsTheGameChoices() {
        Message msg = send("10001", new SessionRequest());
        assertEquals(104, msg.what);
        AdventureResponse resp = resp(msg, AdventureResponse.class);
        assertEquals(2, resp.getData().getAdventure().length);
        // The same response carries both the two adventure items and the truth items.
        assertEquals("Your best trip?", resp.getData().getTruth()[0].getContent());
    }

    @Test
    public void timeRangeSendsTheRangeAsQueryAndReadsPaidRecords() {
        TimeRangeRequest req = new TimeRangeRequest();
        req.setStartTime("2026-01-01");
        req.setEndTime("2026-01-31");
        // The start and end of the range go in the query. The first range returns two records: p1
        // with pay status 1 and one with status 0.
        Message msg = send("10001", req);
        assertEquals(171, msg.what);
        List<PaidCallRecord> records = resp(msg, ListResponse.class).getData();
        assertEquals(2, records.size());
        assertEquals("p1", records.get(0).gid);
        assertEquals("Marco", records.get(0).nickName);
        assertEquals(20, records.get(0).diamond);
        assertEquals(1, records.get(0).getPayStatus());
        assertEquals(0, records.get(1).getPayStatus());

        TimeRangeRequest later = new TimeRangeRequest();
        later.setStartTime("2026-01-05");
        later.setEndTime("2026-02-01");
        // A later range returns a different pair, whose second record is p3.
        List<PaidCallRecord> rest = resp(send("10001", later), ListResponse.class).getData();
        assertEquals(2, rest.size());
        assertEquals("p3", rest.get(1).gid);
    }
}
