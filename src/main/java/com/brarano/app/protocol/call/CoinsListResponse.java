/*
 * The reply's data key is parsed as a list of BannerItem; the list is null when the key is
 * missing.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.network.message.BaseResponse;

import java.util.List;

public class CoinsListResponse extends BaseResponse
{
    private static final long serialVersionUID = 8514603560183411394L;

    private List<BannerItem> data;

    public List<BannerItem> getData()
    {
        return data;
    }
}
