/*
 * Differs from the default LinearLayoutManager only in supportsPredictiveItemAnimations;
 * everything else is inherited.
 */
package com.brarano.app.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager with no predictive item animations, so a list whose data changes
 * under a pending animation does not trip over stale positions.
 */
public class NpaLinearLayoutManager extends LinearLayoutManager {
    public NpaLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
