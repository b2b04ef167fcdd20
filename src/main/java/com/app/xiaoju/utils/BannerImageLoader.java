/*
 * Adapter that the banner widget calls for each slide. It hands the loading to Glide.
 */
package com.app.xiaoju.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载：path 是图片资源 id 或图片地址，由 Glide 载入。
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(path).into(imageView);
    }
}
