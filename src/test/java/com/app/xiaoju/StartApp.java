/*
 * Starts the app at its splash activity with permissions granted and opens the activity the splash
 * starts next. It lays that screen out at 720 by 1280, draws it to target/start.png and prints the
 * screen's class and the texts it shows. GraphicsMode NATIVE makes the draw produce real pixels
 * under Robolectric.
 */
package com.app.xiaoju;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.app.xiaoju.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the app's launcher activity under Robolectric against the server
 * stand-in; prints what the screen shows and saves target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the splash starts, so its permission checks already pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SplashActivity splash = start(SplashActivity.class);
        // peek leaves the intent queued. getNextStartedActivity then takes it, and the named class
        // is loaded and started as an Activity.
        waitFor("the splash to hand on", () -> shadowOf(app).peekNextStartedActivity() != null);
        Activity screen = start(Class.forName(shadowOf(app).getNextStartedActivity().getComponent().getClassName()).asSubclass(Activity.class));
        View v = screen.getWindow().getDecorView();
        // The decor view is measured and laid out exactly at the bitmap's size, so draw fills the
        // 720 by 1280 bitmap.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The target directory must already exist. PNG is lossless, so the quality 100 has no
        // effect.
        try (FileOutputStream o = new FileOutputStream("target/start.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screen: " + screen.getClass().getSimpleName());
        System.out.println("shows: " + texts(v));
    }
}
