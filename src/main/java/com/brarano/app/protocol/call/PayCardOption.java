/*
 * Gson fills all three fields from a pay options reply. There are no setters, so an instance holds
 * exactly what was parsed.
 */
package com.brarano.app.protocol.call;

import java.io.Serializable;

/**
 * A payment channel: its pay type and the channel's own type (eType), both passed on to the pay
 * call.
 */
public class PayCardOption implements Serializable
{
    private static final long serialVersionUID = -1371553373986591035L;

    private String type;

    private String eType;

    private String name;

    public String getType()
    {
        return type;
    }

    /**
     * The getter name follows the field name eType.
     */
    public String geteType()
    {
        return eType;
    }

    public String getName()
    {
        return name;
    }
}
