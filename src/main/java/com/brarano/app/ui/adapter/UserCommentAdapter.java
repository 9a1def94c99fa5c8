/*
 * Row holder for a user comment; its constructor has ButterKnife assign the five view fields, so
 * nothing else in the holder sets them.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Comments on a user. No screen lists them; only the row holder that its binding fills is kept.
 */
public class UserCommentAdapter {

    public static class UserCommentHolder extends RecyclerView.ViewHolder {
        /**
         * The fields are package-private so that ButterKnife's binder in this package can assign
         * them.
         */
        ImageView ivHeader;
        TextView tvName;
        TextView tvDate;
        TextView tvComment;
        View vSplider;

        public UserCommentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
