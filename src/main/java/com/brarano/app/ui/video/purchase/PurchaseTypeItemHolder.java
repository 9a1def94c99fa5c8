/*
 * Holds the icon, title and checkbox of one purchase type row; ButterKnife.bind fills these
 * package-private fields from the row view during construction.
 */
package com.brarano.app.ui.video.purchase;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class PurchaseTypeItemHolder extends RecyclerView.ViewHolder {
    ImageView ivIcon;
    TextView tvTitle;
    CheckBox cbSelected;

    public PurchaseTypeItemHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
