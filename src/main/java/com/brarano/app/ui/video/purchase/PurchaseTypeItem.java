/*
 * An immutable pair of an icon resource id and a title string, which PurchaseTypeAdapter reads
 * when it binds a row.
 */
package com.brarano.app.ui.video.purchase;

/**
 * One purchase type of VGSelectPurchaseTypeView: its icon and title.
 */
public class PurchaseTypeItem {
    private int iconResId;
    private String title;

    public PurchaseTypeItem(int iconResId, String title) {
        this.iconResId = iconResId;
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }
}
