/*
 * Configures the shared find list for list type 0 in a two-column grid. refresh simply asks that
 * list to load again.
 */
package com.brarano.app.ui.main;

/**
 * The discover tab: the users of list 0 in two columns.
 */
public class FindFragment extends BaseFindFragment {

    @Override
    protected int getType() {
        return 0;
    }

    @Override
    protected int getSpanCount() {
        return 2;
    }

    public void refresh() {
        requestData();
    }
}
