/*
 * Adapter that the zoom preview library calls for each image. It hands the loading to Glide.
 */
package com.app.xiaoju.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zs.imagepreview.loader.IZoomMediaLoader;

/**
 * 大图预览的图片加载：预览里的图片由 Glide 载入。
 */
public class ImagePreViewLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(path).into(imageView);
    }
}
