/*
 * Holds a withdrawal's type, fixed at construction, plus the diamond amount and payout accounts
 * set afterwards. The amount is kept as the string given, and isPaypal reads only the PayPal
 * account.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.util.StringUtils;

import java.io.Serializable;

/**
 * The body of a diamond withdrawal: its type, the diamonds and the account paid to, either an
 * email or a PayPal account.
 */
public class WithdrawParams implements Serializable
{
    private static final long serialVersionUID = -7429411127797417465L;

    /**
     * There is no setter, so the type chosen in the constructor lasts for the object's life.
     */
    private int type;

    private String diamond;

    private String emailAccount;

    private String paypalAccount;

    public WithdrawParams(int type)
    {
        this.type = type;
    }

    public int getType()
    {
        return type;
    }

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

    /**
     * A withdrawal to PayPal is one that names a PayPal account.
     */
    public boolean isPaypal()
    {
        // emailAccount plays no part here, so an object holding both accounts counts as PayPal.
        return !StringUtils.isEmpty(paypalAccount);
    }

    public void setDiamond(String diamond)
    {
        this.diamond = diamond;
    }

    public void setEmailAccount(String emailAccount)
    {
        this.emailAccount = emailAccount;
    }

    public void setPaypalAccount(String paypalAccount)
    {
        this.paypalAccount = paypalAccount;
    }
}
