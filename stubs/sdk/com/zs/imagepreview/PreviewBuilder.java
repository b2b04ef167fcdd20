// Stand-in for the image-preview library (com.zs.imagepreview, not served by any registry here): start()
// opens a full-screen dialog showing the chosen picture through the registered loader (no zoom animation).
package com.zs.imagepreview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.zs.imagepreview.entity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class PreviewBuilder {
    private final Activity activity;
    private final List<IThumbViewInfo> data = new ArrayList<>();
    private int currentIndex;
    private boolean singleFling;

    private PreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static PreviewBuilder from(Activity activity) {
        return new PreviewBuilder(activity);
    }

    public PreviewBuilder setSingleData(IThumbViewInfo info) {
        data.clear();
        data.add(info);
        return this;
    }

    public PreviewBuilder setCurrentIndex(int index) {
        this.currentIndex = index;
        return this;
    }

    /** true: a tap on the picture closes the preview (back always does). */
    public PreviewBuilder setSingleFling(boolean singleFling) {
        this.singleFling = singleFling;
        return this;
    }

    public void start() {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (singleFling) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.setContentView(image);
        ZoomMediaLoader.getInstance().getLoader().displayImage(activity, data.get(currentIndex).getUrl(), image);
        dialog.show();
    }
}
