package com.brarano.app.ui.main;

import com.brarano.app.ui.base.BaseFragment;

/**
 * A tab page that MainTabActivity shows in its clip container, over the space of the bottom bar,
 * instead of the main container.
 */
public class ClipContainerFragment extends BaseFragment {
}
