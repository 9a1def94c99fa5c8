/*
 * Checks that GameCoinsManager.requestCoins(0) loads the coin banners from StubServer. The test
 * waits for the CoinsResult event of type 164, expects result 0, and then reads two banners for
 * list 0 with the image and jump target the server holds.
 */
package com.brarano.app.logic.videogame;

import static org.junit.Assert.assertEquals;

import com.brarano.app.TestSupport;
import com.brarano.app.protocol.call.BannerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameCoinsManagerTest {
    @Test
    public void requestCoinsFillsTheListFromTheServer() {
        TestSupport.server();
        // The collector is registered before the request, so the result event can't arrive unseen.
        TestSupport.Events<GameCoinsManager.CoinsResult> events = new TestSupport.Events<>(GameCoinsManager.CoinsResult.class);
        GameCoinsManager.getInstance().requestCoins(0);
        GameCoinsManager.CoinsResult result = events.await(e -> e.getType() == 164);
        events.stop();
        assertEquals(0, result.getResult());
        List<BannerItem> coins = GameCoinsManager.getInstance().getCoinsList(0);
        assertEquals(2, coins.size());
        assertEquals("img/banner_vip.png", coins.get(0).getImageUrl());
        assertEquals("wallet", coins.get(1).getJumpui());
    }
}
