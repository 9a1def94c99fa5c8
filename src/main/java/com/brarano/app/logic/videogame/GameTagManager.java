/*
 * Caches interest-tag data for the current user and pages of feed items per topic id, filling each
 * cache from server replies. Request methods dispatch through RequestDispatcher with this object
 * as handler. Replies go from onAsynThread to the main thread, where onMainThread switches on the
 * message id, updates the matching cache and posts a TagResult carrying the id and result code.
 * Loading flags stop duplicate tag-list and tag-feed requests until their replies arrive. Feed
 * paging starts with resetFeed: its page-1 reply records the page number and has-more flag that
 * refreshFeed and hasMoreFeed read.
 */
package com.brarano.app.logic.videogame;

import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;
import android.os.Message;

import com.brarano.app.base.MessageHandlerBase;
import com.brarano.app.data.event.AppEvent;
import com.brarano.app.network.message.GameScoreRequest;
import com.brarano.app.network.message.ItemListResponse;
import com.brarano.app.network.message.TagFeedRequest;
import com.brarano.app.network.message.TagListRequest;
import com.brarano.app.network.message.TagListResponse;
import com.brarano.app.network.message.TagPageRequest;
import com.brarano.app.network.message.TagPageResponse;
import com.brarano.app.network.message.TagSaveRequest;
import com.brarano.app.network.message.TagSaveResponse;
import com.brarano.app.logic.videogame.model.FeedItem;
import com.brarano.app.logic.videogame.model.GenderTopicInfo;
import com.brarano.app.logic.videogame.model.TagItem;
import com.brarano.app.logic.videogame.model.TopicInfo;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GameTagManager extends MessageHandlerBase {
    /**
     * Category array from the last successful tag-list reply; addTagToCategory searches it to find
     * a tag's category title.
     */
    private TopicInfo[] tagCategories = null;
    private static GameTagManager INSTANCE = new GameTagManager();
    private boolean tagsLoading = false;
    private HashMap<String, GenderTopicInfo[]> tagFeeds = new HashMap<>();
    /**
     * Maps a category title to that category's tags minus the user's own tags; null until a
     * successful tag-list reply and set back to null by clearCaches.
     */
    private HashMap<String, List<TagItem>> tagsByCategory;//标签信息
    private boolean feedLoading = false;
    /**
     * Key under which the next tag-feed reply is stored; cleared when that reply arrives.
     */
    private String pendingTid = null;
    private HashMap<String, Boolean> hasMoreByTid = new HashMap<>();
    /**
     * Last page number loaded per topic id, read by requestFeedPage to compute the next page.
     */
    private HashMap<String, Integer> pageByTid = new HashMap<>();
    private HashMap<String, ArrayList<FeedItem>> feedItemsByTid = new HashMap<>();

    private GameTagManager() {
    }

    public static GameTagManager getSingleton() {
        return INSTANCE;
    }

    /**
     * 向某类标签中添加标签
     *
     * @param tagItem 要添加的标签
     */
    public void addTagToCategory(TagItem tagItem) {
        // Finds the title of the first category whose tags contain an item with the same id, then
        // appends tagItem to that title's list. Example: if "Action" lists ids a and b and tagItem
        // has id b, it is appended to the "Action" list. Nothing happens if the id is in no
        // category or the lists have not been built, and an item already present is appended
        // again.
        if (tagCategories == null || tagCategories.length == 0 || tagItem == null) {
            return;
        }
        String name = null;
        for (TopicInfo topicInfo : tagCategories) {
            if (topicInfo.tags == null)
                continue;
            for (TagItem item : topicInfo.tags) {
                if (tagItem.id.equals(item.id)) {
                    name = topicInfo.title;
                    break;
                }
            }
            if (!StringUtils.isEmpty(name)) {
                break;
            }
        }
        if (StringUtils.isEmpty(name) || tagsByCategory == null)
            return;
        List<TagItem> tagItems = tagsByCategory.get(name);
        // A title with no list yet gets a new one, which the put below stores.
        if (tagItems == null) {
            tagItems = new ArrayList<>();
        }
        tagItems.add(tagItem);
        tagsByCategory.put(name, tagItems);
    }

    /**
     * Loading flags and the per-topic page and has-more maps keep their values.
     */
    public void clearCaches() {
        tagsByCategory = null;
        tagFeeds.clear();
        feedItemsByTid.clear();
        tagCategories = null;
    }

    public HashMap<String, List<TagItem>> getTagsByCategory() {
        return tagsByCategory;
    }

    public void requestTags() {
        // Cleared only by the tag-list reply, so until that reply arrives every later call returns
        // here.
        if (this.tagsLoading) {
            return;
        }
        this.tagsLoading = true;
        TagListRequest tagListRequest = new TagListRequest();
        RequestDispatcher.getInstance().request(tagListRequest, this);
    }

    /*
     * 请求某个主题的分类的列表
     */
    public void requestTagFeed(String tid) {
        if (StringUtils.isBlank(tid)) {
            return;
        }
        // Both guards use the fixed key "10000" rather than tid: a call returns early while a feed
        // request is in flight or once a feed reply has been cached, whatever tid is passed.
        if (this.feedLoading && "10000".equals(this.pendingTid)) {
            return;
        }
        if (this.tagFeeds.containsKey("10000")) {
            return;
        }
        this.feedLoading = true;
        this.pendingTid = "10000";
        TagFeedRequest tagFeedRequest = new TagFeedRequest();
        tagFeedRequest.setTid(tid);
        RequestDispatcher.getInstance().request(tagFeedRequest, this);
    }

    /*
     * 获取某个主题下的分页数据
     */
    public ArrayList<FeedItem> getFeedItems(String tid) {
        if (StringUtils.isBlank(tid)) {
            return null;
        }
        // Returns the cached list itself, which later page replies clear and append to in place.
        return feedItemsByTid.get(tid);
    }

    /*
     * 获取某个主题下的标签信息
     */
    public GenderTopicInfo[] getTagFeeds(String tid) {
        return this.tagFeeds.get("10000");
    }

    /*
     * 加载某个主题的下一页
     */
    public void refreshFeed(String tid) {
        if (StringUtils.isBlank(tid)) {
            return;
        }
        // A topic gets an entry only through resetFeed or a page reply; resetFeed stores false
        // until the first page arrives, so this does nothing while page 1 is pending.
        if (this.hasMoreByTid.containsKey(tid)) {
            if (hasMoreByTid.get(tid)) {
                requestFeedPage(false, tid);
            }
        }
    }

    /*
     * 判断当前主题下，是否有更多
     */
    public boolean hasMoreFeed(String tid) {
        if (StringUtils.isBlank(tid)) {
            return false;
        }
        // A topic with no entry counts as having no more pages.
        return Boolean.TRUE.equals(hasMoreByTid.get(tid));
    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        // A message without a bundle produces no event.
        if (msg == null || msg.getData() == null) {
            return;
        }
        TagResult result = new TagResult();
        Bundle data = msg.getData();
        // Overwritten with 1 below when the expected request or response object is missing.
        int resultCode = data.getInt("result");
        result.setEventId(msg.what);
        switch (msg.what) {
            case 147:
                TagSaveRequest tagSaveRequest = (TagSaveRequest) data.getSerializable("req");
                TagSaveResponse tagSaveResponse = (TagSaveResponse) data.getSerializable("resp");
                if (tagSaveRequest == null || tagSaveResponse == null) {
                    resultCode = 1;
                    break;
                }
                // On success the profile's tags are replaced by the list that was sent in the
                // request, not by data from the response.
                if (resultCode == 0) {
                    List<TagItem> tagList = tagSaveRequest.getTagList();
                    if (tagList != null && tagList.size() > 0) {
                        TagItem[] tags = new TagItem[tagList.size()];
                        TagItem[] tagItems = tagList.toArray(tags);
                        if (tagItems != null) {
                            UserProfile2 user = UserInfoManager.getSingleton().getMyProfile();
                            if (user != null) {
                                user.setNewTags(tagItems);
                            }
                        }
                    }
                }
                break;

            case 146:
                // Cleared before any check, so a failed reply still lets requestTags run again.
                this.tagsLoading = false;
                TagListResponse listResponse = (TagListResponse) data.getSerializable("resp");
                if (listResponse == null) {
                    resultCode = 1;
                    break;
                }
                if (resultCode == 0) {
                    this.tagCategories = listResponse.getData();
                    // Titles present in this reply are overwritten; entries for titles missing
                    // from it stay in the map.
                    if (tagsByCategory == null) {
                        tagsByCategory = new HashMap<>();
                    }
                    if (listResponse.getData() != null) {
                        List<TagItem> myTags = new ArrayList<TagItem>();
                        UserProfile2 myInfo = UserInfoManager.getSingleton().getMyProfile();

                        /*
                         * 我的兴趣标签
                         */
                        if (myInfo != null && myInfo.getNewTags() != null) {
                            // Copy of the user's current tags, used to strip them from every
                            // category list.
                            for (TagItem item : myInfo.getNewTags()) {
                                myTags.add(item);
                            }
                        }
                        for (int j = 0; j < listResponse.getData().length; j++) {
                            TopicInfo body = listResponse.getData()[j];
                            if (null == body)
                                continue;

                            TagItem[] tags = body.tags;
                            if (null == tags)
                                continue;

                            List<TagItem> tagList = Arrays.asList(tags);
                            // Arrays.asList returns a fixed-size list, so it is copied into an
                            // ArrayList before removeAll changes it.
                            ArrayList<TagItem> tList = new ArrayList<TagItem>(tagList);

                            /*
                             * 从列表中去掉我的兴趣标签
                             */
                            for(TagItem itemA :myTags) {
                                List<TagItem> removeList = new ArrayList<TagItem>();
                                for(TagItem itemB :tList) {
                                    if(itemB.id.equals(itemA.id)) {
                                        removeList.add(itemB);
                                    }
                                }
                                tList.removeAll(removeList);
                            }
                            tagsByCategory.put(body.title, tList);
                        }
                    }
                }
                break;

            case 150:

                TagPageRequest pageRequest = (TagPageRequest) data.getSerializable("req");
                TagPageResponse pageResponse = (TagPageResponse) data.getSerializable("resp");
                if (pageRequest == null || pageResponse == null) {
                    resultCode = 1;
                    break;
                }
                if (resultCode == 0) {
                    String tid = pageRequest.getTid();
                    result.tid = tid;
                    // The has-more flag and page number come from this reply and its request,
                    // replacing the values from the previous page.
                    this.hasMoreByTid.remove(tid);
                    this.hasMoreByTid.put(tid, pageResponse.hasMore());
                    this.pageByTid.remove(tid);
                    this.pageByTid.put(tid, pageRequest.getPage());
                    ArrayList<FeedItem> items = this.feedItemsByTid.get(tid);
                    if (items == null) {
                        items = new ArrayList<>();
                        this.feedItemsByTid.put(tid, items);
                    }
                    // Page 1 replaces the cached items and later pages append. Example: a 20-item
                    // page 1 followed by a 20-item page 2 leaves 40 items.
                    if (pageRequest.getPage() == 1) {
                        items.clear();
                    }
                    FeedItem[] datas = pageResponse.getData();
                    if (!ArrayUtils.isEmpty(datas)) {
                        items.addAll(Arrays.asList(datas));
                    }
                }
                break;
            case 148:
                // Cleared before the null check, so a failed reply allows another requestTagFeed.
                this.feedLoading = false;
                ItemListResponse feedResponse = (ItemListResponse) data.getSerializable("resp");
                if (feedResponse == null) {
                    resultCode = 1;
                } else if (resultCode == 0) {
                    this.tagFeeds.remove(this.pendingTid);
                    this.tagFeeds.put(this.pendingTid, feedResponse.getData());
                }
                // Cleared on success and on failure; the next requestTagFeed sets it again.
                this.pendingTid = null;
                break;
            default:
                break;

        }
        // Each message id, unknown ones included, results in exactly one posted event.
        result.setResult(resultCode);
        EventBus.getDefault().post(result);
    }

    /*
     * 重置某个主题
     */
    public void resetFeed(String tid) {
        if (StringUtils.isBlank(tid)) {
            return;
        }
        // Storing false keeps refreshFeed from requesting a next page until the page-1 reply
        // stores the real flag.
        this.hasMoreByTid.remove(tid);
        this.hasMoreByTid.put(tid, false);
        requestFeedPage(true, tid);
    }

    /*
     * 提交用户设置的标签
     */
    public void requestSaveTags(List<TagItem> tagList) {
        // Null or empty lists send nothing; the profile changes only when the save reply succeeds.
        if (ListUtils.isEmpty(tagList)) {
            return;
        }
        TagSaveRequest saveRequest = new TagSaveRequest();
        saveRequest.setTagList(tagList);
        RequestDispatcher.getInstance().request(saveRequest, this);
    }

    /*
     * 提交游戏的评分
     */
    public void submitGameScore(String tid, String gender, List<TagItem> selectedTags, List<TagItem> selectedKeys, String score, String gid) {
        // Needs a non-blank tid and score; tag and key ids are each joined into one
        // comma-separated string, left null when the list is empty.
        if (StringUtils.isBlank(tid) || StringUtils.isBlank(score)) {
            return;
        }
        String tags = null;
        String keys = null;
        StringBuilder builder = new StringBuilder();
        if (!ListUtils.isEmpty(selectedTags)) {
            for (TagItem tagItem : selectedTags) {
                builder.append(tagItem.id);
                builder.append(",");
            }
            // Drops the trailing comma: ids 3 and 7 build "3,7," which becomes "3,7".
            builder.replace(builder.length() - 1, builder.length(), "");
            tags = builder.toString();
        }
        if (!ListUtils.isEmpty(selectedKeys)) {
            // The builder is emptied and reused for the key ids.
            builder.replace(0, builder.length(), "");
            for (TagItem tagItem : selectedKeys) {
                builder.append(tagItem.id);
                builder.append(",");
            }
            builder.replace(builder.length() - 1, builder.length(), "");
            keys = builder.toString();
        }

        GameScoreRequest scoreRequest = new GameScoreRequest();
        scoreRequest.setKeys(keys);
        scoreRequest.setTags(tags);
        scoreRequest.setTid(tid);
        scoreRequest.setScore(score);
        scoreRequest.setType(gender);
        scoreRequest.setGid(gid);
        RequestDispatcher.getInstance().request(scoreRequest, this);
        // The task update runs right after the request is dispatched, without waiting for its
        // reply, and only when gender is "1".
        if (gender == null) {
            return;
        }
        if ("1".equals(gender)) {
            TaskStatusManager.getSingleton().updateTask(6);
        }
    }

    /**
     * A next page needs an entry for tid in pageByTid; refreshFeed only gets here after a page
     * reply has stored that entry together with a true has-more flag. Example: last loaded page 2
     * gives a request for page 3.
     */
    private void requestFeedPage(boolean reset, String tid) {
        TagPageRequest pageRequest = new TagPageRequest();
        pageRequest.setTid(tid);
        if (reset) {
            pageRequest.setPage(1);
        } else {
            pageRequest.setPage(this.pageByTid.get(tid) + 1);
        }
        RequestDispatcher.getInstance().request(pageRequest, this);
    }

    public static class TagResult extends AppEvent {
        /**
         * Set only for successful page replies; null in every other event.
         */
        public String tid;

        public TagResult() {
        }
    }
}
