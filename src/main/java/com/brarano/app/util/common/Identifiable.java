/*
 * A sameness test kept separate from Object.equals, under the name equal.
 */
package com.brarano.app.util.common;

/**
 * An object that tells whether another one stands for the same thing (e.g. the same user).
 */
public interface Identifiable {
    boolean equal(Object obj);
}
