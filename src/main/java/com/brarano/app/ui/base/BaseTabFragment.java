/*
 * Switches between child fragments in one container of a ClipContainerFragment. showTabFragment
 * builds one transaction that hides every other tag from getTabTitles and shows or adds the chosen
 * fragment. It also sends the visibility hints that BaseFragment turns into its show and hide
 * hooks.
 */
package com.brarano.app.ui.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brarano.app.ui.main.ClipContainerFragment;

import java.util.List;

/**
 * A page that holds tabs of child fragments in one container: each tab is added once under its
 * tag, then only hidden or shown.
 */
public abstract class BaseTabFragment extends ClipContainerFragment {

    /**
     * The tags of the tabs, which showTabFragment hides when it shows another one; may be null.
     */
    protected abstract List<String> getTabTitles();

    public abstract int getPageIndex();

    protected abstract int getContainerId();

    protected Fragment getTabFragment(String tag) {
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Hides the other tabs named by getTabTitles and shows (adding it the first time) the given one.
     */
    protected void showTabFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        List<String> titles = getTabTitles();
        if (titles != null) {
            for (String title : titles) {
                Fragment f = getTabFragment(title);
                // Skipping the chosen fragment keeps it from being told it was hidden while it is
                // being shown.
                if (f != null && f != fragment) {
                    f.setUserVisibleHint(false);
                    transaction.hide(f);
                }
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(getContainerId(), fragment, tag);
        }
        transaction.commit();
        // The hint comes after commit, which runs later, so a newly added BaseFragment has no view
        // yet and holds its show until onViewCreated.
        fragment.setUserVisibleHint(true);
    }
}
