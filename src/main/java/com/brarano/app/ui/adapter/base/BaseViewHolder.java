/*
 * Base holder that binds its subclass's annotated view fields in the constructor and carries an
 * optional clickable view, which BaseRecyclerAdapter hooks to its item click listener.
 */
package com.brarano.app.ui.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public abstract void bind(T t, int position);

    private View clickableView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public View getClickableView() {
        return clickableView;
    }

    public void setClickableView(View clickableView) {
        this.clickableView = clickableView;
    }
}
