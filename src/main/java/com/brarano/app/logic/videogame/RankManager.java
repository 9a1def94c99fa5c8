/*
 * Keeps each rank list in a PagedList inside a SparseArray under the key rankType × 10 + listType,
 * creating an empty one on first access. The load methods send RankListRequest with this object as
 * handler. onMainThread files each successful reply into the slot chosen by the reply's command id
 * and the request's list type, keeps the received gifts, and posts a RankListEvent for every
 * reply.
 */
package com.brarano.app.logic.videogame;

import android.os.Message;
import android.util.SparseArray;

import com.brarano.app.base.MessageHandlerBase;
import com.brarano.app.data.event.AppEvent;
import com.brarano.app.logic.videogame.model.GiftItem;
import com.brarano.app.logic.videogame.model.RankItem;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.protocol.call.RankListRequest;
import com.brarano.app.protocol.call.RankListResponse;
import com.brarano.app.protocol.call.RecvGiftRequest;
import com.brarano.app.protocol.call.RecvGiftResponse;
import com.brarano.app.util.PagedList;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The gift rank lists of the signed-in user, paged: the primary lists (rank type 0, reply 200) and
 * the secondary ones (any other rank type, reply 201), each for the periods 1 day, 2 week and
 * 3 total; and the gifts the user received (202). Replies are posted as RankListEvent.
 */
public class RankManager extends MessageHandlerBase {
    /**
     * volatile for the double-checked creation in getSingleton.
     */
    private static volatile RankManager singleton;

    private final SparseArray<PagedList<RankItem>> pages = new SparseArray<>();
    /**
     * Null until the first successful 202 reply; after that never null, and an empty list when the
     * server sent no gifts.
     */
    private ArrayList<GiftItem> recvGifts;

    public static RankManager getSingleton() {
        if (singleton == null) {
            synchronized (RankManager.class) {
                if (singleton == null) {
                    singleton = new RankManager();
                }
            }
        }
        return singleton;
    }

    public void loadPrimaryFirstPage(int listType) {
        load(0, listType, 1);
    }

    public void loadSecondaryFirstPage(int listType) {
        load(1, listType, 1);
    }

    public void loadPrimaryNextPage(int listType) {
        // The next page number is one more than the slot's page; the slot is created empty if it
        // is missing.
        load(0, listType, page(0, listType).page + 1);
    }

    public void loadSecondaryNextPage(int listType) {
        load(1, listType, page(1, listType).page + 1);
    }

    public boolean hasPrimaryNextPage(int listType) {
        return page(0, listType).more;
    }

    public boolean hasSecondaryNextPage(int listType) {
        return page(1, listType).more;
    }

    /** The rows loaded so far; rank type 0 is the primary list, any other the secondary. */
    public List<RankItem> getList(int rankType, int listType) {
        // Any nonzero rankType maps to slot 1, so rank types 1 and 2 share one list.
        return page(rankType == 0 ? 0 : 1, listType).items;
    }

    public void loadRecvGifts() {
        RequestDispatcher.getInstance().request(new RecvGiftRequest(), this);
    }

    public ArrayList<GiftItem> getRecvGifts() {
        return recvGifts;
    }

    private void load(int rankType, int listType, int page) {
        RequestDispatcher.getInstance().request(new RankListRequest(rankType, listType, page), this);
    }

    private PagedList<RankItem> page(int rankType, int listType) {
        // Example: rankType 1 and listType 2 give key 12. Keys stay distinct only while listType
        // is below 10.
        PagedList<RankItem> p = pages.get(rankType * 10 + listType);
        if (p == null) {
            p = new PagedList<RankItem>(new ArrayList<RankItem>());
            pages.put(rankType * 10 + listType, p);
        }
        return p;
    }

    @Override
    public void onMainThread(Message msg) {
        // A missing result reads as 1, so a reply without one counts as failed.
        int result = msg.getData().getInt("result", 1);
        Object req = msg.getData().getSerializable("req");
        Object resp = msg.getData().getSerializable("resp");
        if (result == 0 && resp != null) {
            if (msg.what == 202) {
                GiftItem[] gifts = ((RecvGiftResponse) resp).getData();
                // A new list is built for each reply, so a list returned earlier by getRecvGifts
                // is not changed.
                recvGifts = gifts == null ? new ArrayList<GiftItem>() : new ArrayList<>(Arrays.asList(gifts));
            } else {
                RankListRequest request = (RankListRequest) req;
                RankListResponse list = (RankListResponse) resp;
                // Only 200 goes to the primary slot; any other code here goes to the secondary
                // one. The page number comes from the request, and a null data array is passed on
                // as null.
                page(msg.what == 200 ? 0 : 1, request.getListType()).add(request.getPage(),
                        list.getData() == null ? null : Arrays.asList(list.getData()), list.hasMore());
            }
        }
        // Posted for failed replies too, with the command id as type and the result, so listeners
        // learn of both outcomes.
        RankListEvent event = new RankListEvent();
        event.setType(msg.what);
        event.setResult(result);
        EventBus.getDefault().post(event);
    }

    public static class RankListEvent extends AppEvent {
    }
}
