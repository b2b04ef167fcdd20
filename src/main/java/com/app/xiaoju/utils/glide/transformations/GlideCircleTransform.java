/*
 * Glide transformation that circle-crops through Glide's TransformationUtils and, when borderWidth
 * is positive, strokes a ring over the crop's edge on the same bitmap. All four fields shape the
 * output, and updateDiskCacheKey, equals and hashCode cover each of them. Two instances with equal
 * settings therefore share cached results.
 */
package com.app.xiaoju.utils.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops to a circle and draws a ring of borderWidth px in borderColor on its edge. With width and
 * height (> 0) the circle is made at that size instead of the target's.
 */
public class GlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.app.xiaoju.utils.glide.transformations.GlideCircleTransform";

    private final float borderWidth;
    private final int borderColor;
    private final int width;
    private final int height;

    public GlideCircleTransform(float borderWidth, int borderColor) {
        this(borderWidth, borderColor, 0, 0);
    }

    public GlideCircleTransform(float borderWidth, int borderColor, int width, int height) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A width or height of zero or less falls back to the size Glide asks for.
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform,
                width > 0 ? width : outWidth, height > 0 ? height : outHeight);
        if (borderWidth > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so the radius is pulled in by half the width to
            // keep the ring inside the crop. A 100 px crop with a 4 px border draws at radius 48,
            // covering 46 to 50.
            float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f - borderWidth / 2f;
            new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius, paint);
        }
        return circle;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // 16 bytes: one float and three ints of 4 bytes each, always in the same order.
        messageDigest.update(ByteBuffer.allocate(16).putFloat(borderWidth).putInt(borderColor)
                .putInt(width).putInt(height).array());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleTransform)) {
            return false;
        }
        GlideCircleTransform other = (GlideCircleTransform) o;
        return other.borderWidth == borderWidth && other.borderColor == borderColor
                && other.width == width && other.height == height;
    }

    @Override
    public int hashCode() {
        int h = ID.hashCode();
        // floatToIntBits turns the float into an int with the same bits, so it can join the hash.
        h = h * 31 + Float.floatToIntBits(borderWidth);
        h = h * 31 + borderColor;
        h = h * 31 + width;
        return h * 31 + height;
    }
}
