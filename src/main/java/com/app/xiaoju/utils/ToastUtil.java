/*
 * Shows short toasts through the application context. It offers plain text by string or by
 * resource id, or a centred view built in code with an icon over a line of text.
 */
package com.app.xiaoju.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.xiaoju.application.MyApplication;

/**
 * Toasts on the application context (MyApplication.mCon); call on the main thread.
 */
public class ToastUtil {

    public static void shortToast(String msg) {
        Toast.makeText(MyApplication.mCon, msg, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(int resId) {
        Toast.makeText(MyApplication.mCon, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Centred toast with the icon above the text.
     */
    public static void imageToast(int drawableRes, String msg) {
        Context context = MyApplication.mCon;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp, so the box looks smaller on denser screens.
        layout.setPadding(40, 30, 40, 30);
        // 0xCC000000 is black at about 80% opacity, and the text is opaque white to read on it.
        layout.setBackgroundColor(0xCC000000);
        ImageView icon = new ImageView(context);
        icon.setImageResource(drawableRes);
        layout.addView(icon);
        TextView text = new TextView(context);
        text.setTextColor(0xFFFFFFFF);
        text.setText(msg);
        layout.addView(text);

        // Built with new and setView rather than makeText, because makeText only shows its own
        // text layout.
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
