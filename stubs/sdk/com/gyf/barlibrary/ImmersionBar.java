// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not served by any registry here): the members the
// app calls, applied as plain status/navigation bar settings on the activity's window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class ImmersionBar {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private boolean fits;
    private boolean darkFont;
    private float darkFontAlpha;
    private int navigationBarColorRes = -1;
    private final Runnable apply = this::apply;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** A fragment's bar settings are those of the window of the activity that holds it. */
    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    /** Pads the content area below the status bar (true) or lets it reach under the bar (false). */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fits = fits;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        return statusBarDarkFont(darkFont, 0f);
    }

    /** alpha: how dark the bar is painted where the system cannot draw dark icons (before API 23). */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        this.darkFont = darkFont;
        this.darkFontAlpha = alpha;
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        this.navigationBarColorRes = colorRes;
        return this;
    }

    /** Applies the settings; called before the activity has its window decor, it applies them just after. */
    public void init() {
        if (activity.getWindow().peekDecorView() == null) {
            MAIN.post(apply);
        } else {
            apply();
        }
    }

    public void destroy() {
        MAIN.removeCallbacks(apply);
    }

    /**
     * Dark icons come only from the API 23 flag here, with none of the vendor-specific dark-icon
     * paths ImmersionBar uses on older systems.
     */
    private void apply() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int statusBarColor = Color.TRANSPARENT;
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (darkFont) {
            statusBarColor = Color.argb((int) (darkFontAlpha * 255), 0, 0, 0);
        }
        window.setStatusBarColor(statusBarColor);
        if (navigationBarColorRes != -1) {
            window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColorRes));
        }
        window.getDecorView().setSystemUiVisibility(flags);
        View content = window.getDecorView().findViewById(android.R.id.content);
        content.setPadding(0, fits ? statusBarHeight(activity) : 0, 0, 0);
    }

    /** Makes room for the status bar above a title bar that reaches under it. */
    public static void setTitleBar(Activity activity, View... views) {
        int height = statusBarHeight(activity);
        for (View view : views) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += height;
                view.setLayoutParams(lp);
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
