/*
 * Glide transformation that centre-crops to the requested size and then rounds the corners. radius
 * is converted from dp to px with the system display density. The cache key, equals and hashCode
 * use radius alone.
 */
package com.app.xiaoju.utils.glide.transformations;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Centre-crops to the target size and rounds the corners by radius dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.app.xiaoju.utils.glide.transformations.GlideRoundTransform";

    private final int radius;

    public GlideRoundTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // For example, radius 8 at density 2.75 gives round(22.0) = 22 px.
        int px = Math.round(radius * Resources.getSystem().getDisplayMetrics().density);
        // Floored at 1 because roundedCorners takes only a positive radius, so radius 0 still
        // rounds by 1 px.
        return TransformationUtils.roundedCorners(pool, cropped, Math.max(px, 1));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }
}
