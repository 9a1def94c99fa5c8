/*
 * Holds one filter entry's id, price text and selection flag, and derives its title and icon from
 * the id.
 */
package com.brarano.app.ui.dialog.mf;

import com.chatoo.im.R;
import com.brarano.app.util.ResourceUtils;

public class MatchFilterItem {
    private String title;

    private int id;
    private int imageRes;
    private boolean selected = false;
    private String value;

    /**
     * Known ids are 0, 1, 2, 4 and 5, each mapped to a title string and an icon; ids 2 and 5 share
     * the same icon. Any other id, such as 3, sets neither and keeps the previous title and
     * imageRes, which are null and 0 on a new item. The selected flag is true only when id equals
     * selectedId.
     */
    public void setData(int id, String value, int selectedId) {
        this.id = id;
        this.value = value;
        this.selected = (id == selectedId);
        switch (id) {
            case 0: {
                title = ResourceUtils.getString(R.string.woman);
                imageRes = R.drawable.filter_dialog_female;
                break;
            }
            case 1: {
                title = ResourceUtils.getString(R.string.man);
                imageRes = R.drawable.filter_dialog_male;
                break;
            }
            case 2: {
                title = ResourceUtils.getString(R.string.all);
                imageRes = R.drawable.filter_dialog_both;
                break;
            }
            case 5: {
                title = ResourceUtils.getString(R.string.show_private_video_free);
                imageRes = R.drawable.filter_dialog_both;
                break;
            }
            case 4: {
                title = ResourceUtils.getString(R.string.rank_hot);
                imageRes = R.drawable.filter_dialog_super;
                break;
            }
        }
    }

    public String getValue() {
        return value;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Used by the adapter to clear every entry and then set the single selection.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
