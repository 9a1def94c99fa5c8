/*
 * Supplies BaseFindFragment with the list type from the arguments and a span count of 2.
 */
package com.brarano.app.ui;

import com.brarano.app.ui.main.BaseFindFragment;

/**
 * One page of the call log: the users of the local user's call records of one kind, given as the
 * "type" argument (5 all, 6 favourites, 7 matches).
 */
public class CallHistoryFragment extends BaseFindFragment {
    @Override
    protected int getType() {
        // Throws if the fragment was created without arguments, and a bundle lacking "type" yields
        // 0.
        return getArguments().getInt("type");
    }

    @Override
    protected int getSpanCount() {
        return 2;
    }
}
