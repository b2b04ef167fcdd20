// Stand-in for the image-preview library (com.zs.imagepreview, not served by any registry here): the
// app's image loader that the preview shows its picture through.
package com.zs.imagepreview.loader;

import android.content.Context;
import android.widget.ImageView;

public interface IZoomMediaLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
