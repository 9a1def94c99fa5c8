/*
 * Gson-mapped settings object: ConfigResponse wraps it under data, and each getter returns the raw
 * string of the matching JSON key, with no check or conversion here.
 */
package com.brarano.app.data.protocol.videogame;

import com.brarano.app.network.message.BaseResponse;

import java.io.Serializable;

/**
 * The card and price settings of the user (111), all as the strings the server gives.
 */
public class CardConfig implements Serializable {
    private static final long serialVersionUID = 5702443185826330281L;

    /**
     * Every value is a string, so callers must parse numbers themselves and handle null for keys
     * the reply leaves out.
     */
    private String maxCard;
    private String minCard;
    private String priceUnit;
    private String oneGameMin;
    private String firstGameMin;
    private String firstPrice;
    private String firstPriceUnit;
    private String newPriceUnit;
    private String priceSwicth;
    private String lvNum;

    public String getMaxCard() {
        return maxCard;
    }

    public String getMinCard() {
        return minCard;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getOneGameMin() {
        return oneGameMin;
    }

    public String getFirstGameMin() {
        return firstGameMin;
    }

    public String getFirstPrice() {
        return firstPrice;
    }

    public String getFirstPriceUnit() {
        return firstPriceUnit;
    }

    public String getNewPriceUnit() {
        return newPriceUnit;
    }

    /**
     * The key is spelled priceSwicth in the reply.
     */
    public String getPriceSwicth() {
        return priceSwicth;
    }

    public String getLvNum() {
        return lvNum;
    }

    /**
     * The reply type: Gson reads the settings from its data key, which is null when absent.
     */
    public static class ConfigResponse extends BaseResponse {
        private static final long serialVersionUID = -8969718571005616512L;

        private CardConfig data;

        public CardConfig getData() {
            return data;
        }
    }
}
