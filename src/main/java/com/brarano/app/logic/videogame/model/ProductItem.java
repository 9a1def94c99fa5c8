/*
 * Describes a purchasable product and exports it as a string-keyed map. toMap puts thirteen
 * entries keyed by the field names. fromType and order_no appear in it only if setFromType and
 * setOrderNo ran before toMap.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ProductItem implements Serializable {
    private static final long serialVersionUID = -7031874033493969048L;
    private String amount;
    private String available;
    private String bonus;

    /**
     * 是否可以自动续费，为1时可以续费
     */
    private int autoRenew;

    /**
     * 持续天数
     */
    private int days;
    String freeCard;

    private int id;
    private String ios_id;
    private String isPromotion;
    private String name;
    private String remark;

    private String fromType;
    private String order_no;

    private int points;

    public void setFromType(String status) {
        fromType = status;
    }

    public void setOrderNo(String order) {
        order_no = order;
    }
    
    public String getIosId(){
    	return this.ios_id;
    }

    public String getIsPromotion() {
        return this.isPromotion;
    }

    public String getName() {
        return this.name;
    }

    public int getPoints() {
        return this.points;
    }

    public boolean isAutoRenew() {
        return autoRenew == 1;
    }

    /**
     * Zero or negative days both read as having no duration.
     */
    public boolean hasDays() {
        return this.days > 0;
    }

    /**
     * HashMap accepts null values, so unset string fields appear as keys mapped to null rather
     * than being left out. Int fields go in boxed, with 0 when they were never set.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("points", points);
        map.put("name", name);
        map.put("amount", amount);
        map.put("ios_id", ios_id);
        map.put("days", days);
        map.put("autoRenew", autoRenew);
        map.put("remark", remark);
        map.put("bonus", bonus);
        map.put("freeCard", freeCard);
        map.put("isPromotion", isPromotion);
        map.put("fromType", fromType);
        map.put("order_no", order_no);
        return map;
    }

	public String getAmount() {
		return amount;
	}

	public int getId() {
		return id;
	}

	/**
	 * Changes only days, and both hasDays and the days entry of toMap reflect the new value.
	 */
	public void setDays(int day) {
		this.days = day;
	}
}
