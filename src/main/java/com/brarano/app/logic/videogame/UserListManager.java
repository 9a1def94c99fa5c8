/*
 * Keeps one PagedList per type in a SparseArray and each type's grid count in a SparseIntArray.
 * requestData and requestMore send a UserListRequest with the type and page number and this object
 * as handler. onMainThread files a successful reply under the request's type, storing the page,
 * the more flag and the count. It then posts a UserListEvent with the command id for every reply.
 */
package com.brarano.app.logic.videogame;

import android.os.Message;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.brarano.app.base.MessageHandlerBase;
import com.brarano.app.data.event.AppEvent;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.network.message.UserListRequest;
import com.brarano.app.network.message.UserListResponse;
import com.brarano.app.util.PagedList;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The paged user lists of the grid screens, one per type (0: discover). Each reply is posted as a
 * UserListEvent 172 on the main thread; a list stays null until its first page arrives.
 */
public class UserListManager extends MessageHandlerBase {
    /**
     * volatile for the double-checked creation in getSingleton; the constructor is private, so
     * getSingleton is the only way to get an instance.
     */
    private static volatile UserListManager instance;

    private final SparseArray<PagedList<UserProfile2>> lists = new SparseArray<>();
    private final SparseIntArray counts = new SparseIntArray();

    private UserListManager() {
    }

    public static UserListManager getSingleton() {
        if (instance == null) {
            synchronized (UserListManager.class) {
                if (instance == null) {
                    instance = new UserListManager();
                }
            }
        }
        return instance;
    }

    public void requestData(int type) {
        load(type, 1);
    }

    /**
     * Asks for the next page while the last one said there is more.
     */
    public void requestMore(int type) {
        PagedList<UserProfile2> list = getUserList(type);
        // While the last reply's more flag is false, nothing is sent.
        if (list.more) {
            load(type, list.page + 1);
        }
    }

    public boolean hasMore(int type) {
        return getUserList(type).more;
    }

    public List<UserProfile2> getList(int type) {
        return getUserList(type).items;
    }

    /**
     * How many users at the head of the list are shown as grid cells.
     */
    public int getCount(int type) {
        // A type with no successful reply yet reads 0, the SparseIntArray default.
        return counts.get(type);
    }

    private void load(int type, int page) {
        UserListRequest request = new UserListRequest();
        request.setType(type);
        request.setPage(page);
        RequestDispatcher.getInstance().request(request, this);
    }

    private PagedList<UserProfile2> getUserList(int type) {
        return PagedList.of(lists, type);
    }

    @Override
    public void onMainThread(Message msg) {
        // Replies to other commands are dropped without an event.
        if (msg.what != 172) {
            return;
        }
        // A missing result reads as 1, a failure.
        int result = msg.getData().getInt("result", 1);
        UserListRequest request = (UserListRequest) msg.getData().getSerializable("req");
        UserListResponse response = (UserListResponse) msg.getData().getSerializable("resp");
        if (result == 0 && response != null) {
            getUserList(request.getType()).add(request.getPage(), response.getData(), response.hasMore());
            // Each reply replaces the count, so it follows the latest page.
            counts.put(request.getType(), response.getCount());
        }
        // Posted for failed replies too, carrying their result.
        UserListEvent event = new UserListEvent();
        event.setEventId(msg.what);
        event.setResult(result);
        EventBus.getDefault().post(event);
    }

    public static class UserListEvent extends AppEvent {
    }
}
