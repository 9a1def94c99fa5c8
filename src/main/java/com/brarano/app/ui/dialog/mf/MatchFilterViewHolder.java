/*
 * Draws one filter cell from a MatchFilterItem, switching the background and text colors by its
 * selected flag.
 */
package com.brarano.app.ui.dialog.mf;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chatoo.im.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.ui.adapter.base.BaseViewHolder;
import com.brarano.app.util.ResourceUtils;

public class MatchFilterViewHolder extends BaseViewHolder<MatchFilterItem> {
    /**
     * Filled by the generated binding, so these views must not be used before it runs.
     */
    ImageView ivHeader;
    TextView tvName;
    TextView tvPrice;

    public MatchFilterViewHolder(View view) {
        super(view);
        // Registers the whole cell as the clickable view, whose background bind swaps between the
        // selected and normal drawables.
        setClickableView(view);
    }

    @Override
    public void bind(@Nullable MatchFilterItem item, int position) {
        // These defaults apply when item is null or a field is empty: blank texts, image resource
        // 0 and the unselected style.
        String title = "";
        String value = "";
        int imageRes = 0;
        boolean isSel = false;
        if (item != null) {
            if (item.getImageRes() > 0) {
               imageRes =  item.getImageRes();
            }

            if (!TextUtils.isEmpty(item.getTitle())) {
                title = item.getTitle();
            }

            if (!TextUtils.isEmpty(item.getValue())) {
                value = item.getValue();
            }

            isSel = item.isSelected();
        }

        // Both texts are recolored on every bind, because a recycled cell keeps whatever colors
        // the previous item set.
        if (isSel) {
            getClickableView().setBackgroundResource(R.drawable.bg_match_filter_item_seleted);
            tvName.setTextColor(ResourceUtils.getColor(R.color.font_color_0));
            tvPrice.setTextColor(ResourceUtils.getColor(R.color.font_color_0));
        } else {
            getClickableView().setBackgroundResource(R.drawable.bg_match_filter_item_normal);
            tvName.setTextColor(ResourceUtils.getColor(R.color.font_color_5));
            tvPrice.setTextColor(ResourceUtils.getColor(R.color.font_color_4));
        }


        ImageLoader.getInstance().loadImage(ivHeader, imageRes);
        tvName.setText(title);
        tvPrice.setText(value);
    }
}
