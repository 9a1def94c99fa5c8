/*
 * Builds a body-less page lookup. The constructor picks the command id from rankType and adds
 * rankType, type and page as URL parameters, so every input is fixed at construction. listType and
 * page are also kept for their getters, letting a caller match a reply to the list and page it
 * asked for.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

/**
 * Asks for one page (from 1) of a rank list: rank type 0 (200) or the other one (201), and the
 * period 1 day, 2 week or 3 total ("type").
 */
public class RankListRequest extends BaseRequest
{
    private static final long serialVersionUID = -8121936164410958537L;

    private final int listType;

    private final int page;

    public RankListRequest(int rankType, int listType, int page)
    {
        // Any rankType other than 0 maps to 201. For example, rankType 0 gives 200, while 1 or 5
        // both give 201.
        setCommandId(rankType == 0 ? 200 : 201);
        this.listType = listType;
        this.page = page;
        addUrlParams("rankType", String.valueOf(rankType));
        addUrlParams("type", String.valueOf(listType));
        addUrlParams("page", String.valueOf(page));
    }

    @Override
    public String getHttpEntity()
    {
        return null;
    }

    @Override
    public String getContentType()
    {
        return null;
    }

    @Override
    public String getUrl()
    {
        return ApiUrls.RANK_LIST_URL;
    }

    @Override
    public int getMethod()
    {
        return 0;
    }

    @Override
    public Object dePackage(String response)
    {
        return new Gson().fromJson(response, RankListResponse.class);
    }

    public int getListType()
    {
        return listType;
    }

    public int getPage()
    {
        return page;
    }
}
