/*
 * Holds a page of rank items. data is null when absent, and more drives hasMore.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.logic.videogame.model.RankItem;
import com.brarano.app.network.message.BaseResponse;

public class RankListResponse extends BaseResponse
{
    private static final long serialVersionUID = 7316790419016262843L;

    private RankItem[] data;

    /**
     * Stays 0 when the reply omits it, and hasMore then reports no further page.
     */
    private int more;

    public RankItem[] getData()
    {
        return data;
    }

    /**
     * Any nonzero value means another page exists.
     */
    public boolean hasMore()
    {
        return more != 0;
    }
}
