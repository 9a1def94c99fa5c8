/*
 * Sends relation, follow, unfollow and list requests with itself as handler and folds every reply
 * into two sets: following holds the uids followed, and known those whose state has been asked or
 * learned. isFollowing answers from the sets at once and starts a request the first time it meets
 * a uid. List pages are stored per type in PagedLists. onMainThread updates the sets and lists,
 * then posts one FriendRelationEvent with isFollowed read back from following.
 */
package com.brarano.app.manager;

import android.os.Message;
import android.util.SparseArray;

import com.brarano.app.base.MessageHandlerBase;
import com.brarano.app.data.event.AppEvent;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.network.message.FollowListRequest;
import com.brarano.app.network.message.FollowListResponse;
import com.brarano.app.network.message.FollowRequest;
import com.brarano.app.network.message.RelationRequest;
import com.brarano.app.network.message.UnfollowRequest;
import com.brarano.app.util.PagedList;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The signed-in user's follow relations: who is followed (asked per user, 135), follow (136) and
 * unfollow (137), and the paged lists of followers (type 0) and followed users (any other type,
 * 138). Each reply is posted as a FriendRelationEvent on the main thread; follow and unfollow both
 * as type 136 with the new state.
 */
public class FriendManager extends MessageHandlerBase {
    private static volatile FriendManager instance;

    /**
     * Uids the signed-in user follows, as last learned; it starts empty, so isFollowing is false
     * until the server answers.
     */
    private final Set<String> following = new HashSet<>();
    /**
     * Uids asked about or learned; a uid in here is not asked again unless its relation request
     * fails.
     */
    private final Set<String> known = new HashSet<>();
    /**
     * One paged list per list type, keyed by type.
     */
    private final SparseArray<PagedList<FollowRequest>> lists = new SparseArray<>();

    private FriendManager() {
    }

    public static FriendManager getSingleton() {
        if (instance == null) {
            synchronized (FriendManager.class) {
                if (instance == null) {
                    instance = new FriendManager();
                }
            }
        }
        return instance;
    }

    /**
     * Whether uid is followed as far as known now. The first call for a uid asks the server; its
     * answer comes as a type 135 event.
     */
    public boolean isFollowing(String uid) {
        if (uid == null) {
            return false;
        }
        // add returns true only the first time, so repeated calls for one uid send one request.
        if (known.add(uid)) {
            RelationRequest request = new RelationRequest();
            request.setUid(uid);
            RequestDispatcher.getInstance().request(request, this);
        }
        return following.contains(uid);
    }

    public void follow(FollowRequest request) {
        RequestDispatcher.getInstance().request(request, this);
    }

    public void unfollow(String uid) {
        UnfollowRequest request = new UnfollowRequest();
        request.uid = uid;
        RequestDispatcher.getInstance().request(request, this);
    }

    /**
     * Told of a call with uid. The server keeps the calls, so nothing is kept here.
     */
    public void markContacted(String uid) {
    }

    public void refresh(int type) {
        load(type, 1);
    }

    public void loadMore(int type) {
        // Asks for page + 1 of this type's list.
        load(type, getFollowList(type).page + 1);
    }

    public boolean hasMore(int type) {
        return getFollowList(type).more;
    }

    public List<FollowRequest> getList(int type) {
        return getFollowList(type).items;
    }

    private void load(int type, int page) {
        FollowListRequest request = new FollowListRequest();
        request.setType(type);
        request.setPage(page);
        RequestDispatcher.getInstance().request(request, this);
    }

    private PagedList<FollowRequest> getFollowList(int type) {
        return PagedList.of(lists, type);
    }

    @Override
    public void onMainThread(Message msg) {
        int result = msg.getData().getInt("result", 1);
        Object req = msg.getData().getSerializable("req");
        Object resp = msg.getData().getSerializable("resp");
        FriendRelationEvent event = new FriendRelationEvent();
        // Set before the switch; 137 overrides it to 136, so follow and unfollow reach the same
        // subscribers.
        event.setEventId(msg.what);
        event.setResult(result);
        switch (msg.what) {
            case 135:
                event.uid = ((RelationRequest) req).getUid();
                if (result == 0 && resp != null) {
                    List<FollowRequest> rows = ((FollowListResponse) resp).getData();
                    // Any non-empty row list means followed; an empty or null one means not
                    // followed.
                    setFollowing(event.uid, rows != null && !rows.isEmpty());
                } else {
                    // Forgetting the uid lets the next isFollowing ask again.
                    known.remove(event.uid);
                }
                break;
            case 136:
                event.uid = ((FollowRequest) req).uid;
                if (result == 0) {
                    // A failed follow leaves the sets alone; the event still reports the current
                    // state.
                    setFollowing(event.uid, true);
                }
                break;
            case 137:
                event.uid = ((UnfollowRequest) req).uid;
                event.setEventId(136);
                if (result == 0) {
                    setFollowing(event.uid, false);
                }
                break;
            case 138:
                FollowListRequest listRequest = (FollowListRequest) req;
                if (result == 0 && resp != null) {
                    FollowListResponse response = (FollowListResponse) resp;
                    // Stored under the page and type of the original request.
                    getFollowList(listRequest.getType()).add(listRequest.getPage(), response.getData(), response.hasMore());
                    // Only lists of followed users (type not 0) mark their rows as followed; a
                    // follower list says nothing about whom the user follows.
                    if (response.getData() != null && listRequest.getType() != 0) {
                        for (FollowRequest row : response.getData()) {
                            setFollowing(row.uid, true);
                        }
                    }
                }
                break;
            default:
                // Unknown commands post nothing.
                return;
        }
        // For 138 uid stays null; only 135 and 136 events carry a meaningful isFollowed.
        event.isFollowed = following.contains(event.uid);
        EventBus.getDefault().post(event);
    }

    private void setFollowing(String uid, boolean followed) {
        // Marking the uid known here keeps isFollowing from asking about uids already learned from
        // a follow or a list.
        known.add(uid);
        if (followed) {
            following.add(uid);
        } else {
            following.remove(uid);
        }
    }

    /**
     * A follow reply: for 135 and 136, uid and whether it is followed now; 138 tells that a list
     * changed.
     */
    public static class FriendRelationEvent extends AppEvent {
        public String uid;
        /**
         * The state after the reply: true only if uid is in following.
         */
        public boolean isFollowed;
    }
}
