/*
 * A plain holder of three resource ids for one banner page. Each id is 0 until its setter runs,
 * and nothing here checks that it names a real resource.
 */
package com.brarano.app.ui.video.purchase;

/**
 * One page of the VIP banner: its picture and its big and small text.
 */
public class BannerItem {
    private int imageResId;
    private int bigTextResId;
    private int smallTextResId;

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public int getBigTextResId() {
        return bigTextResId;
    }

    public void setBigTextResId(int bigTextResId) {
        this.bigTextResId = bigTextResId;
    }

    public int getSmallTextResId() {
        return smallTextResId;
    }

    public void setSmallTextResId(int smallTextResId) {
        this.smallTextResId = smallTextResId;
    }
}
