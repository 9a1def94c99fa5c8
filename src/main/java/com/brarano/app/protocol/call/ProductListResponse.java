/*
 * Gson fills data and vipStatus from the reply. When a reply omits vipStatus it stays 0, and data
 * stays null when its key is missing.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.logic.videogame.model.ProductItem;
import com.brarano.app.network.message.BaseResponse;

/**
 * The products, and with the VIP products the user's VIP status as the server holds it.
 */
public class ProductListResponse extends BaseResponse
{
    private static final long serialVersionUID = 6470851227402180933L;

    private ProductItem[] data;

    private int vipStatus;

    public ProductItem[] getData()
    {
        return data;
    }

    public int getVipStatus()
    {
        return vipStatus;
    }
}
