/*
 * Robolectric tests of GameTagManager against StubServer, with session user 10002. Each request is
 * followed by a wait for its TagResult type (147 save, 146 tag list, 148 feed, 150 feed page, 149
 * score) and a check of result 0 before the manager's state is read. The tests share singletons
 * and server state, so a test that changes that state puts it back.
 */
package com.brarano.app.logic.videogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarano.app.TestSupport;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.model.TagItem;
import com.brarano.stub.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** Interest tags, tag feeds and game scores through GameTagManager and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GameTagManagerTest {
    private static final String ME = "10002";

    /**
     * A singleton shared by every test, so state such as loaded feeds can carry over from one test
     * to the next.
     */
    private final GameTagManager tags = GameTagManager.getSingleton();
    private StubServer server;
    private TestSupport.Events<GameTagManager.TagResult> results;

    @Before
    public void setUp() {
        server = TestSupport.server();
        MeowApp.getApp().setSession(ME, null);
        // Registered after the server and session are set up, and stopped in tearDown so
        // collectors don't pile up on EventBus.
        results = new TestSupport.Events<>(GameTagManager.TagResult.class);
    }

    @After
    public void tearDown() {
        results.stop();
    }

    private int result(int type) {
        // Clearing the list after a match keeps an old event of the same type from satisfying the
        // next wait.
        int r = results.await(e -> e.getType() == type).getResult();
        results.list.clear();
        return r;
    }

    @Test
    public void savedTagsAreMineAndLeaveTheChoice() {
        UserInfoManager.getSingleton().requestUser(ME);
        // The profile has to be loaded first, because the check after saving reads its new tags.
        TestSupport.await(() -> UserInfoManager.getSingleton().getMyProfile() != null);
        TagItem music = new TagItem();
        music.id = "k1";
        music.title = "Music";
        tags.requestSaveTags(Collections.singletonList(music));
        assertEquals(0, result(147));
        assertEquals("k1", UserInfoManager.getSingleton().getMyProfile().getNewTags()[0].id);
        // a category without tags comes first in the list
        JsonArray topics = server.state.array("tagTopics");
        JsonElement first = topics.get(0);
        JsonObject empty = new JsonObject();
        empty.addProperty("title", "Empty");
        // The edits are made while holding server.state's monitor: the empty category goes to
        // index 0 and the old first entry moves to the end.
        synchronized (server.state) {
            topics.set(0, empty);
            topics.add(first);
        }
        try {
            tags.requestTags();
            assertEquals(0, result(146));
        } finally {
            // finally restores the original order even when the assertion fails, so later tests
            // see the usual topics.
            synchronized (server.state) {
                topics.set(0, first);
                topics.remove(topics.size() - 1);
            }
        }
        // Hobbies holds only k2, because k1 was saved as the user's tag and is left out of the
        // choices.
        List<TagItem> hobbies = tags.getTagsByCategory().get("Hobbies");
        assertEquals(1, hobbies.size());
        assertEquals("k2", hobbies.get(0).id);

        // a tag given up goes back to its category
        tags.addTagToCategory(music);
        // The given-up tag is appended after k2, at index 1.
        assertEquals("k1", tags.getTagsByCategory().get("Hobbies").get(1).id);
    }

    @Test
    public void feedAndItsPagesLoadUntilNoneIsLeft() {
        tags.requestTagFeed("t1");
        assertEquals(0, result(148));
        // The first feed request gives two entries and no more pages.
        assertEquals(2, tags.getTagFeeds("t1").length);
        assertFalse(tags.hasMoreFeed("t1"));
        // resetFeed reloads from the start with 2 items and more pending; refreshFeed then adds
        // the third and leaves none.
        tags.resetFeed("t1");
        assertEquals(0, result(150));
        assertEquals(2, tags.getFeedItems("t1").size());
        assertTrue(tags.hasMoreFeed("t1"));
        tags.refreshFeed("t1");
        assertEquals(0, result(150));
        assertEquals(3, tags.getFeedItems("t1").size());
        assertFalse(tags.hasMoreFeed("t1"));
    }

    @Test
    public void scoringAGameDoesTheRatingTask() {
        VideoGameManager.getSingleton().requestTaskList();
        // The task list must load first, since the effect of the score is read from its first game
        // item.
        TestSupport.await(() -> VideoGameManager.getSingleton().getGameItems() != null);
        TagItem smile = new TagItem();
        smile.id = "k3";
        tags.submitGameScore("10001", "1", Collections.singletonList(smile), null, "5", "g1");
        assertEquals(0, result(149));
        // Status 1 on the first item shows the rating task done after the score.
        assertEquals(1, VideoGameManager.getSingleton().getGameItems()[0].getStatus());
    }
}
