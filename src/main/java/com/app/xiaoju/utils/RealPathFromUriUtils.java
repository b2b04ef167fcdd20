package com.app.xiaoju.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class RealPathFromUriUtils {

    /**
     * File path of a picked image: the path of a file:// Uri, or the DATA column of a content://
     * (MediaStore) Uri; "" when none is found, so the caller's File(path).exists() is false.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // A Uri with no scheme fails this test and goes on to the query.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = "";
        // query returns null when no provider serves the Uri; an empty cursor also leaves path as
        // "".
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Throws IllegalArgumentException if the provider has no DATA column.
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (data != null) {
                    path = data;
                }
            }
            cursor.close();
        }
        return path;
    }
}
