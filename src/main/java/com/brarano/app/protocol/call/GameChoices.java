/*
 * Holds two arrays of AdventureItem, adventure and truth; there are no setters, so only Gson fills
 * them.
 */
package com.brarano.app.protocol.call;

import java.io.Serializable;

public class GameChoices implements Serializable
{
    private static final long serialVersionUID = 7126439062470979670L;

    private AdventureItem[] adventure;

    private AdventureItem[] truth;

    public AdventureItem[] getAdventure()
    {
        return adventure;
    }

    public AdventureItem[] getTruth()
    {
        return truth;
    }
}
