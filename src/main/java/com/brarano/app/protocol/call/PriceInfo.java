/*
 * Holds the price string read from the data key of a UserPriceResponse.
 */
package com.brarano.app.protocol.call;

/**
 * 付费项目
 * 
 * 
 */
public class PriceInfo
{
    public String price;

}
