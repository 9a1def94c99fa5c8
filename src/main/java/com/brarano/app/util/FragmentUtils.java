/*
 * Shows or removes fragments in transactions committed at once and allowed after state is saved,
 * so the change is in place when the call returns.
 */
package com.brarano.app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentUtils {
    /**
     * Puts fragment into the container, or shows it again if the manager already holds it.
     */
    public static void addFragment(FragmentManager manager, int containerId, Fragment fragment) {
        // Adding a fragment that is already added would throw, so an added one, possibly hidden,
        // is only shown again.
        if (fragment.isAdded()) {
            manager.beginTransaction().show(fragment).commitNowAllowingStateLoss();
        } else {
            manager.beginTransaction().add(containerId, fragment).commitNowAllowingStateLoss();
        }
    }

    public static void removeFragment(FragmentManager manager, Fragment fragment) {
        manager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
    }
}
