/*
 * Holds the name and price views of one VIP row, which ButterKnife.bind fills when the holder is
 * built.
 */
package com.brarano.app.ui.video.purchase;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class VipItemHolder extends RecyclerView.ViewHolder {
    TextView tvName;
    TextView tvPrice;

    public VipItemHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
