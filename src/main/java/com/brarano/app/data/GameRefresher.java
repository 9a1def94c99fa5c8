/*
 * Single shared entry point whose refresh only asks VideoGameManager for the reward info; handling
 * the reply is left to that manager.
 */
package com.brarano.app.data;

import com.brarano.app.logic.videogame.VideoGameManager;

/**
 * Brings the local user's game state up to date once a game has started: the live and auth state
 * and the counts the server keeps (the reward info, 105).
 */
public class GameRefresher {
    private static final GameRefresher instance = new GameRefresher();

    public static GameRefresher getSingleton() {
        return instance;
    }

    public void refresh() {
        VideoGameManager.getSingleton().requestRewardInfo();
    }
}
