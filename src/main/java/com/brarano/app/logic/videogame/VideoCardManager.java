/*
 * One instance per kind of bill record: the constructor takes the list and detail command ids and
 * addresses, and getSingleton builds the card one (144/145). Pages go into a PagedList, details
 * into a map keyed by history id, and requested stops getRecordDetail from asking twice. Every
 * reply to either request is handled in onMainThread, which stores good data and then always posts
 * a CardMgrEvent carrying the command id and result.
 */
package com.brarano.app.logic.videogame;

import android.os.Message;

import com.brarano.app.base.MessageHandlerBase;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.videogame.model.BillRecord;
import com.brarano.app.logic.videogame.model.BillRecordDetail;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.protocol.call.BillRecordDetailRequest;
import com.brarano.app.protocol.call.BillRecordDetailResponse;
import com.brarano.app.protocol.call.BillRecordsRequest;
import com.brarano.app.protocol.call.BillRecordsResponse;
import com.brarano.app.util.PagedList;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The card bill: its records page by page (144) and each record's detail by history id (145),
 * both posted as VideoCardEvents.CardMgrEvent. VideoGameFavoriteManager is the same for the
 * favourite records at its own addresses.
 */
public class VideoCardManager extends MessageHandlerBase {
    private static volatile VideoCardManager singleton;

    private final int listCommand;
    private final String listUrl;
    private final int detailCommand;
    private final String detailUrl;
    private final PagedList<BillRecord> records = new PagedList<BillRecord>(new ArrayList<BillRecord>());
    /**
     * Details are never removed, so after a reload earlier details are still served without asking
     * again.
     */
    private final Map<String, BillRecordDetail> details = new HashMap<>();
    /**
     * History ids already asked for; only loadRecords empties it, so a failed detail request is
     * not repeated until the list is loaded again.
     */
    private final Set<String> requested = new HashSet<>();

    /**
     * Protected so VideoGameFavoriteManager can reuse all the logic with its own command ids and
     * addresses.
     */
    protected VideoCardManager(int listCommand, String listUrl, int detailCommand, String detailUrl) {
        this.listCommand = listCommand;
        this.listUrl = listUrl;
        this.detailCommand = detailCommand;
        this.detailUrl = detailUrl;
    }

    public static VideoCardManager getSingleton() {
        if (singleton == null) {
            synchronized (VideoCardManager.class) {
                if (singleton == null) {
                    singleton = new VideoCardManager(144, ApiUrls.CARD_RECORDS_URL, 145, ApiUrls.CARD_RECORD_URL);
                }
            }
        }
        return singleton;
    }

    /** The type of the list replies' events. */
    public int getListCommand() {
        return listCommand;
    }

    public List<BillRecord> getCards() {
        return records.items;
    }

    /** Loads the first page again; the list is replaced when it arrives. */
    public void loadRecords() {
        requested.clear();
        RequestDispatcher.getInstance().request(new BillRecordsRequest(listCommand, listUrl, 1), this);
    }

    public void loadMore() {
        // Without a next page nothing is sent; otherwise it asks for records.page + 1, e.g. page 3
        // when page is 2.
        if (records.more) {
            RequestDispatcher.getInstance().request(new BillRecordsRequest(listCommand, listUrl, records.page + 1), this);
        }
    }

    public boolean hasMore() {
        return records.more;
    }

    /**
     * The record with this history id, or null while it is asked for (once per id until the list
     * is loaded again); its arrival is posted with the detail type.
     */
    public BillRecordDetail getRecordDetail(String hId) {
        BillRecordDetail detail = details.get(hId);
        // A null id is never requested, and requested.add returns false for an id already asked
        // for, so a second call sends nothing.
        if (detail == null && hId != null && requested.add(hId)) {
            RequestDispatcher.getInstance().request(new BillRecordDetailRequest(detailCommand, detailUrl, hId), this);
        }
        return detail;
    }

    @Override
    public void onMainThread(Message msg) {
        // A missing result counts as 1, a failure, so only an explicit 0 stores data.
        int result = msg.getData().getInt("result", 1);
        Object req = msg.getData().getSerializable("req");
        Object resp = msg.getData().getSerializable("resp");
        if (msg.what == listCommand && result == 0 && resp != null) {
            BillRecordsResponse list = (BillRecordsResponse) resp;
            // The page number comes from the original request, so a late reply is stored under the
            // page it asked for; a null data array is passed on as null.
            records.add(((BillRecordsRequest) req).getPage(),
                    list.getData() == null ? null : Arrays.asList(list.getData()), list.hasMore());
        } else if (msg.what == detailCommand && result == 0 && resp != null
                && ((BillRecordDetailResponse) resp).getData() != null) {
            details.put(((BillRecordDetailRequest) req).getHId(), ((BillRecordDetailResponse) resp).getData());
        }
        // Posted for every reply, failures included, so screens waiting on either command learn
        // the outcome.
        VideoCardEvents.CardMgrEvent event = new VideoCardEvents.CardMgrEvent();
        event.setType(msg.what);
        event.setResult(result);
        EventBus.getDefault().post(event);
    }
}
