/*
 * Keeps the level list last given to update in one shared instance and finds a level by its number
 * with a linear scan of that list.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.data.protocol.videogame.LevelConfigResponse;

/**
 * The user levels of the server's configuration (130): each level number with its name.
 */
public class GameConfigCache {
    private static final GameConfigCache instance = new GameConfigCache();

    private LevelConfigResponse.LevelInfo[] levels;

    public static GameConfigCache getInstance() {
        return instance;
    }

    public void update(LevelConfigResponse.LevelInfo[] levels) {
        this.levels = levels;
    }

    /** The level with this number, or null. */
    public LevelConfigResponse.LevelInfo getLevel(int lvNum) {
        // Before the first update the list is null, so every lookup returns null; if two levels
        // share a number, the first one wins.
        if (levels != null) {
            for (LevelConfigResponse.LevelInfo level : levels) {
                if (level.getLvNum() == lvNum) {
                    return level;
                }
            }
        }
        return null;
    }
}
