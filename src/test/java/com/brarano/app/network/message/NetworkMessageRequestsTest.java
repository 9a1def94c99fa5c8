/*
 * Sends each network.message request through RequestDispatcher with the send, result, resp and
 * dropCall helpers of ProtocolCallRequestsTest. It checks the Message the handler got, whose what
 * is the command id and whose data holds the result flag and the response object. The server state
 * is checked for the matching change. Tests that change balances, phones, records or passwords put
 * the old values back afterwards, in finally blocks or by a reverse request.
 */
package com.brarano.app.network.message;

import static com.brarano.app.protocol.call.ProtocolCallRequestsTest.dropCall;
import static com.brarano.app.protocol.call.ProtocolCallRequestsTest.resp;
import static com.brarano.app.protocol.call.ProtocolCallRequestsTest.result;
import static com.brarano.app.protocol.call.ProtocolCallRequestsTest.send;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.brarano.app.TestSupport;
import com.brarano.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The network.message requests that no screen sends yet, each against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkMessageRequestsTest {
    private final StubServer server = TestSupport.server();

    /**
     * Builds a change-password request for username 3330000002. The tests below send it as user
     * 10002, whose server password they check.
     */
    private static ChangePasswordRequest password(String oldPassword, String newPassword) {
        ChangePasswordRequest req = new ChangePasswordRequest();
        req.setUsername("3330000002");
        req.setOldPassword(oldPassword);
        req.setNewPassword(newPassword);
        return req;
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        // A wrong old password gets command 5 back with result 1 and errcode 100010, and the
        // stored password is unchanged.
        Message wrong = send("10002", password("nope", "secret9"));
        assertEquals(5, wrong.what);
        assertEquals(1, result(wrong));
        assertEquals("100010", resp(wrong, ChangePasswordResponse.class).getErrcode());

        assertEquals(0, result(send("10002", password("secret2", "secret9"))));
        assertEquals("secret9", server.state.user("10002").get("password").getAsString());
        // Changing the password back restores the starting value, so later tests find the account
        // as it was.
        assertEquals(0, result(send("10002", password("secret9", "secret2"))));
        assertEquals("secret2", server.state.user("10002").get("password").getAsString());
    }

    @Test
    public void verifyCodeIsAskedForThenBindsThePhone() {
        JsonObject user = server.state.user("10003");
        // The old phone is saved first and restored in finally, because the successful bind below
        // overwrites it.
        String phone = user.get("phone").getAsString();
        try {
            VerifyCodeRequest ask = new VerifyCodeRequest();
            ask.setCountryCode("81");
            ask.setPhoneNumber("9000000099");
            Message asked = send("10003", ask);
            assertEquals(6, asked.what);
            assertEquals(0, result(asked));
            // The server keeps each sent code under the key country-number, here 81-9000000099.
            String code = server.state.object("verifyCodes").get("81-9000000099").getAsString();

            ask.setUid("10003");
            // Chooses a code that surely differs from the real one: 0001 if the real one is 0000,
            // otherwise 0000.
            ask.setVerifyCode(code.equals("0000") ? "0001" : "0000");
            assertEquals("100011", resp(send("10003", ask), VerifyCodeResponse.class).getErrcode());
            assertEquals(phone, user.get("phone").getAsString());

            ask.setVerifyCode(code);
            // The right code binds the new number, while the wrong one above left the phone
            // unchanged.
            assertEquals(0, result(send("10003", ask)));
            assertEquals("9000000099", user.get("phone").getAsString());
        } finally {
            user.addProperty("phone", phone);
        }
    }

    @Test
    public void userInfoSendsOnlyTheFieldsSet() {
        UserInfoRequest req = new UserInfoRequest();
        // The empty avatar counts as not set: headImg keeps its stored value while the three given
        // fields are written, with gender "1" stored as the number 1.
        req.setAvatar("");
        req.setSignature("hello there");
        req.setBirthday("1999-02-03");
        req.setGender("1");
        Message msg = send("10002", req);
        assertEquals(20, msg.what);
        assertEquals(0, result(msg));
        JsonObject user = server.state.user("10002");
        assertEquals("hello there", user.get("signature").getAsString());
        assertEquals("1999-02-03", user.get("birthday").getAsString());
        assertEquals(1, user.get("gender").getAsInt());
        assertEquals("img/u10002.png", user.get("headImg").getAsString());
    }

    @Test
    public void sendGiftPaysInCardsAndReadsTheCountBack() {
        JsonObject sender = server.state.user("10003");
        // The card count and the record count are saved so the finally block can restore the cards
        // and trim giftRecords back to its old size.
        int cards = sender.get("cardCount").getAsInt();
        int records = server.state.array("giftRecords").size();
        sender.addProperty("cardCount", 6);
        try {
            SendGiftRequest req = new SendGiftRequest();
            req.setSendId("10003");
            req.setReceiveId("10001");
            req.setGiftId("g1");
            req.setNum("2");
            Message msg = send("10003", req);
            assertEquals(145, msg.what);
            // With 6 cards, 2 of g1 come back as a card count of "4". The new record is the one at
            // the old size index, addressed to 10001 with count 2.
            assertEquals("4", resp(msg, SendGiftResponse.class).getCardCount());
            JsonObject record = server.state.array("giftRecords").get(records).getAsJsonObject();
            assertEquals("10001", record.get("to").getAsString());
            assertEquals(2, record.get("count").getAsInt());

            req.setGiftId("g2");
            req.setNum("1");
            // One g2 is refused with errcode 050101, and the server count stays 4.
            Message poor = send("10003", req);
            assertEquals(1, result(poor));
            assertEquals("050101", resp(poor, SendGiftResponse.class).getErrcode());
            assertEquals(4, sender.get("cardCount").getAsInt());
        } finally {
            sender.addProperty("cardCount", cards);
            while (server.state.array("giftRecords").size() > records) server.state.array("giftRecords").remove(records);
        }
    }

    @Test
    public void videoInfoCountsAViewOfAKnownVideo() {
        JsonObject video = server.state.array("videos").get(0).getAsJsonObject();
        // views is read before the request, so the single added view can be checked.
        int views = video.get("views").getAsInt();
        VideoInfoRequest req = new VideoInfoRequest();
        req.setVid("v1");
        Message msg = send("10001", req);
        assertEquals(159, msg.what);
        assertEquals(0, result(msg));
        assertEquals(views + 1, video.get("views").getAsInt());

        // A null vid gets result 1.
        req.setVid(null);
        assertEquals(1, result(send("10001", req)));
    }

    @Test
    public void redeemCodeCreditsItsCoinsOnce() {
        JsonObject user = server.state.user("10001");
        int coins = user.get("coinCount").getAsInt();
        try {
            RedeemCodeRequest req = new RedeemCodeRequest();
            // WELCOME50 credits 50 coins the first time. A second redeem gets errcode 100013 and
            // adds nothing, and finally restores the starting coins.
            req.setCode("WELCOME50");
            Message msg = send("10001", req);
            assertEquals(189, msg.what);
            assertEquals(0, result(msg));
            assertEquals(coins + 50, user.get("coinCount").getAsInt());
            assertEquals("100013", resp(send("10001", req), RedeemCodeResponse.class).getErrcode());
            assertEquals(coins + 50, user.get("coinCount").getAsInt());
        } finally {
            user.addProperty("coinCount", coins);
        }
    }

    @Test
    public void forbiddenWordsAreGroupedByLevelUnlessTheTsIsCurrent() {
        // Without a ts, the full list comes back with ts 7, grouped into arrays by level key. Here
        // bio has no entry at all.
        Message msg = send("10001", new ForbiddenWords.ForbiddenWordsRequest());
        assertEquals(203, msg.what);
        ForbiddenWords.ForbiddenWordsResponse full = resp(msg, ForbiddenWords.ForbiddenWordsResponse.class);
        assertEquals("7", full.getTs());
        HashMap<String, String[]> words = full.getMapWords();
        assertArrayEquals(new String[]{"spamlink", "fakepay", "scamoffer"}, words.get("chat"));
        assertArrayEquals(new String[]{"insultword"}, words.get("nick"));
        assertFalse(words.containsKey("bio"));

        ForbiddenWords.ForbiddenWordsRequest current = new ForbiddenWords.ForbiddenWordsRequest();
        // Sending the current ts 7 returns the same ts and an empty map.
        current.setTs("7");
        ForbiddenWords.ForbiddenWordsResponse same = resp(send("10001", current), ForbiddenWords.ForbiddenWordsResponse.class);
        assertEquals("7", same.getTs());
        assertTrue(same.getMapWords().isEmpty());
    }

    @Test
    public void matchRequestPairsWithTheTargetWhileCardsLast() {
        MatchRequest req = new MatchRequest();
        req.setUid("10001");
        req.setMatchType(2);
        // As 10003, a match aimed at 10001 returns that target and a new game id. dropCall then
        // removes the call and 10001's kept push so later tests don't see them.
        Message msg = send("10003", req);
        assertEquals(204, msg.what);
        assertEquals(0, result(msg));
        MatchResponse resp = resp(msg, MatchResponse.class);
        assertEquals("10001", resp.getData().getTid());
        assertNotNull(resp.getData().getGameId());
        dropCall(server, resp.getData().getGameId(), "10001");

        JsonObject poor = server.state.user("10002");
        int cards = poor.get("cardCount").getAsInt();
        poor.addProperty("cardCount", 0);
        try {
            // The same request from 10002 with 0 cards is refused with errcode 200107, and finally
            // restores its count.
            Message refused = send("10002", req);
            assertEquals(1, result(refused));
            assertEquals("200107", resp(refused, MatchResponse.class).getErrcode());
        } finally {
            poor.addProperty("cardCount", cards);
        }
    }
}
