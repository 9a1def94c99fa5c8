/*
 * A plain holder: profile is a public field, null until a sender sets it.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.logic.videogame.model.UserProfile2;

/**
 * A recharge of the user whose profile it carries.
 */
public class RechargeEvent {
    public UserProfile2 profile;
}
