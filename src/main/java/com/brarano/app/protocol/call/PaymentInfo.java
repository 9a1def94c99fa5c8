/*
 * Gson fills the three fields from the reply. Only paypalAccount can be changed afterwards.
 */
package com.brarano.app.protocol.call;

import java.io.Serializable;

/**
 * The withdrawal accounts and diamond balance (116); the balance arrives as a string.
 */
public class PaymentInfo implements Serializable
{
    private static final long serialVersionUID = 8022395834127719416L;

    /**
     * Kept as the string received, so callers parse it if they need a number.
     */
    private String diamond;

    private String emailAccount;

    private String paypalAccount;

    public String getDiamond()
    {
        return diamond;
    }

    public String getEmailAccount()
    {
        return emailAccount;
    }

    public String getPaypalAccount()
    {
        return paypalAccount;
    }

    public void setPaypalAccount(String paypalAccount)
    {
        this.paypalAccount = paypalAccount;
    }
}
