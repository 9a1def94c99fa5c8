/*
 * Extends a bill entry with the remaining balance and a remark, both kept as plain strings.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

public class BillRecordDetail extends BillRecord implements Serializable {

    private static final long serialVersionUID = -5354382153171060647L;
    /** 账单余额 **/
    public String balance;
    /** 备注 **/
    public String remarks;
};
