package com.brarano.app.logic.videogame;

import android.os.Message;
import android.util.SparseArray;

import com.brarano.app.base.MessageHandlerBase;
import com.brarano.app.data.event.AppEvent;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.network.message.UserListRequest;
import com.brarano.app.network.message.UserListResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged user lists of the grid screens, one per type (0: discover). Each reply is posted as a
 * VideoGameEvent 172 on the main thread; a list stays null until its first page arrives.
 */
public class VideoGameManager2 extends MessageHandlerBase {
    private static volatile VideoGameManager2 instance;

    private final SparseArray<UserList> lists = new SparseArray<>();

    private VideoGameManager2() {
    }

    public static VideoGameManager2 getSingleton() {
        if (instance == null) {
            synchronized (VideoGameManager2.class) {
                if (instance == null) {
                    instance = new VideoGameManager2();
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
        UserList list = getUserList(type);
        if (list.more) {
            load(type, list.page + 1);
        }
    }

    public boolean hasMore(int type) {
        return getUserList(type).more;
    }

    public List<UserProfile2> getList(int type) {
        return getUserList(type).users;
    }

    /**
     * How many users at the head of the list are shown as grid cells.
     */
    public int getCount(int type) {
        return getUserList(type).count;
    }

    private void load(int type, int page) {
        UserListRequest request = new UserListRequest();
        request.setType(type);
        request.setPage(page);
        RequestDispatcher.getInstance().request(request, this);
    }

    private UserList getUserList(int type) {
        UserList list = lists.get(type);
        if (list == null) {
            list = new UserList();
            lists.put(type, list);
        }
        return list;
    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        if (msg.what != 172) {
            return;
        }
        int result = msg.getData().getInt("result", 1);
        UserListRequest request = (UserListRequest) msg.getData().getSerializable("req");
        UserListResponse response = (UserListResponse) msg.getData().getSerializable("resp");
        if (result == 0 && response != null) {
            UserList list = getUserList(request.getType());
            if (request.getPage() == 1 || list.users == null) {
                list.users = new ArrayList<>();
            }
            if (response.getData() != null) {
                list.users.addAll(response.getData());
            }
            list.page = request.getPage();
            list.count = response.getCount();
            list.more = response.hasMore();
        }
        VideoGameEvent event = new VideoGameEvent();
        event.setEventId(msg.what);
        event.setResult(result);
        EventBus.getDefault().post(event);
    }

    private static class UserList {
        List<UserProfile2> users;
        int page;
        int count;
        boolean more;
    }

    public static class VideoGameEvent extends AppEvent {
    }
}
