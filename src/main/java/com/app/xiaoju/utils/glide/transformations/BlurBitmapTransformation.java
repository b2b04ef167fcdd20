/*
 * Glide transformation that blurs each image with a separable box filter. transform copies the
 * pixels out, blur runs along rows into a temp buffer and then along columns back, and the result
 * goes into a pooled ARGB_8888 bitmap. The disk-cache key, equals and hashCode depend only on
 * radius, so two instances with the same radius share cached output.
 */
package com.app.xiaoju.utils.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Box blur of radius px (a horizontal then a vertical pass).
 */
public class BlurBitmapTransformation extends BitmapTransformation {

    private static final String ID = "com.app.xiaoju.utils.glide.transformations.BlurBitmapTransformation";

    private final int radius;

    /**
     * The context is not kept, since only radius affects the output.
     */
    public BlurBitmapTransformation(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        // Two full-size buffers. The passes swap them, so pixels holds the final result.
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        toTransform.getPixels(pixels, 0, w, 0, 0, w, h);
        // dx=1, dy=0 walks along a row. The next call with 0, 1 walks along a column.
        blur(pixels, temp, w, h, 1, 0);
        blur(temp, pixels, w, h, 0, 1);
        // The output keeps the source size, and outWidth and outHeight are not used.
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Each pixel becomes the mean of the pixels within radius along (dx, dy).
     */
    private void blur(int[] in, int[] out, int w, int h, int dx, int dy) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // Neighbours past an edge are skipped, so n shrinks there. With radius 2 at x=0
                // only x=0..2 count, so n=3. Each pass reads 2*radius+1 pixels per output pixel.
                for (int k = -radius; k <= radius; k++) {
                    int xx = x + k * dx;
                    int yy = y + k * dy;
                    if (xx < 0 || yy < 0 || xx >= w || yy >= h) {
                        continue;
                    }
                    int c = in[yy * w + xx];
                    // The unsigned shift keeps alpha 0xFF at 255 instead of turning it negative.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division truncates each mean. Every mean is at most 255, so the shifted
                // channels never overlap.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurBitmapTransformation && ((BlurBitmapTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }
}
