package com.app.xiaoju.model;

import android.graphics.Rect;

import com.zs.imagepreview.entity.IThumbViewInfo;

/**
 * One picture for the big-image preview: its address and the on-screen bounds of its thumbnail.
 */
public class PreviewModel implements IThumbViewInfo {
    private String image;
    /**
     * Null until setBounds is called.
     */
    private Rect bounds;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    /**
     * Returns the same field as getImage, so the preview and the app read one address.
     */
    @Override
    public String getUrl() {
        return image;
    }
}
