/*
 * Declares the image-loading operations callers use: loading from a URL, Uri or resource id into
 * an ImageView with an optional placeholder, blur, circle, rounded or bordered-circle shape, GIF
 * playback, cache clearing, and blocking download or save to a file. GlideUtils implements it with
 * one Glide request per call.
 */
package com.app.xiaoju.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;

import java.io.File;

public interface ImageLoaderStrategy {

    void loadBlurryImage(Context context, String imageUrl, ImageView imageView, int placeholderResId, int blurRadius);

    void loadBlurryImage(Context context, int resId, ImageView imageView, int placeholderResId, int blurRadius);

    void loadImage(String imageUrl, ImageView imageView);

    void loadImage(Uri uri, ImageView imageView);

    void loadImage(int resId, ImageView imageView);

    void loadImage(String imageUrl, int placeholderResId, ImageView imageView);

    void loadImage(Context context, String imageUrl, int placeholderResId, ImageView imageView);

    void loadCircleImage(String imageUrl, int placeholderResId, ImageView imageView);

    void loadCircleImage(Uri uri, int placeholderResId, ImageView imageView);

    void loadRoundImage(String imageUrl, int placeholderResId, ImageView imageView, int radius);

    void loadRoundImage(Uri uri, int placeholderResId, ImageView imageView, int radius);

    void loadRoundImage(int resId, int placeholderResId, ImageView imageView, int radius);

    void loadCircleImage(int resId, int placeholderResId, ImageView imageView);

    void loadCircleBorderImage(String imageUrl, int placeholderResId, ImageView imageView, float borderWidth, int borderColor);

    void loadCircleBorderImage(String imageUrl, int placeholderResId, ImageView imageView, float borderWidth, int borderColor, int width, int height);

    void loadGifImage(String imageUrl, int placeholderResId, ImageView imageView);

    void loadGifImage(int resId, int placeholderResId, ImageView imageView);

    void clearImageDiskCache(Context context);

    void clearImageMemoryCache(Context context);

    void trimMemory(Context context, int level);

    /**
     * In GlideUtils this blocks until the download finishes, deletes any existing folder/name
     * file, copies the cached file there, and returns null on interruption, download or copy
     * failure.
     */
    File saveImage(Context context, String imageUrl, String folder, String name);

    File downloadImage(Context context, String imageUrl);

    File downloadImage(Context context, String imageUrl, int width, int height);

    /**
     * Pauses the context's requests; nothing declared here resumes them.
     */
    void closeLoad(Context context);

    /**
     * GlideUtils ignores errorResId and shows the placeholder on failure; on success it sets
     * FIT_XY and the view height so the image keeps its ratio, e.g. 300 px content width with a
     * 400×200 image gives 150 px plus vertical padding.
     */
    void loadIntoUseFitWidth(String imageUrl, int placeholderResId, ImageView imageView, int errorResId);

    void modeBitmap(String imageUrl, ImageView imageView, RequestListener<Bitmap> requestListener);


}
