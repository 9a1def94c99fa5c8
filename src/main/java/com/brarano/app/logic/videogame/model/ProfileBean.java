/*
 * Serializable subtype of GameRoomInfo that adds no fields or behavior of its own.
 */
package com.brarano.app.logic.videogame.model;

public class ProfileBean extends GameRoomInfo {

    private static final long serialVersionUID = -805517230569637363L;

}
