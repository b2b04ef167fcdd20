package com.app.xiaoju;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.activity.MainActivity;
import com.app.xiaoju.application.MyApplication;
import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one server stand-in on loopback for the whole run, the app pointed at
 * it, and helpers to wait for replies that arrive on the main looper. Each test starts with no
 * stored preferences (SPUtils keeps them across tests) and ends with its activities destroyed
 * (their EventBus subscribers would outlive it).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Created on the first test and kept for the rest of the run, so its state carries from test
     * to test.
     */
    protected static StubServer server;
    /**
     * Static so that controllers created by the static helpers can be destroyed in
     * closeActivities.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = new StubServer(0);
        }
        // Set on every test, before any activity starts, so the app talks to this server.
        System.setProperty("xiaoju.server", server.url());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network, so code that checks for a connection before a request
        // finds one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Before
    public void clearPreferences() {
        // This drops the token and bind flags left by the previous test.
        SPUtils.getInstance().clear();
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> c : STARTED) {
            c.destroy();
        }
        STARTED.clear();
    }

    /** A new user on the server whose token the app has stored, bound to phone and WeChat. */
    protected StubServer.User loggedIn() {
        StubServer.User u = server.newUser();
        // The phone number is built from the uid, so each user gets a distinct 11-digit number.
        // For example, uid 5 gives 13910000005.
        u.tel = "139" + (10000000 + u.uid);
        // The same 20 goes to the server and to the preferences, so the two agree.
        u.bindTel = 20;
        u.bindWx = 20;
        u.wx = "wx" + u.uid;
        server.newToken(u);
        SPUtils.getInstance().put("token", u.token);
        SPUtils.getInstance().put("bindTel", 20);
        SPUtils.getInstance().put("bindWx", 20);
        return u;
    }

    /** Starts the activity; it is destroyed after the test. */
    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        // Recorded here so closeActivities destroys it after the test.
        STARTED.add(c);
        // setup takes the activity through create, start and resume. idle then runs what those
        // steps posted.
        T a = c.setup().get();
        idle();
        return a;
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    /** Starts the activity that the given one started last, which must be of the class. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // This consumes the most recent intent, so a second call sees an earlier one.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, i);
    }

    /** The main screen of the logged-in user, once its tabs and the user's data have loaded. */
    protected static MainActivity main(StubServer.User u) {
        MainActivity main = start(MainActivity.class);
        // The uid check stops a static user left over from an earlier test from passing the wait.
        waitFor("the tabs and the user's data", () -> ((ViewGroup) main.findViewById(R.id.main_bottom_tab_view)).getChildCount() > 0
                && MyApplication.getUserInfo() != null && MyApplication.getUserInfo().getUid() == u.uid);
        return main;
    }

    /** Taps the bottom tab with that title and returns the page's fragment of that type. */
    protected static <T extends Fragment> T tab(MainActivity main, String title, Class<T> type) {
        ViewGroup tabs = main.findViewById(R.id.main_bottom_tab_view);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Only a tab whose whole text equals the title is tapped, and every such tab is
            // tapped.
            if (texts(tabs.getChildAt(i)).equals(title)) {
                tabs.getChildAt(i).performClick();
            }
        }
        // Idling lets the tab's fragment change happen before the search.
        idle();
        return fragment(main, type);
    }

    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // When two fragments have the same type, the earlier one in the manager is returned.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The last shown dialog of the class that is still showing, or null. */
    protected static <T extends Dialog> T showing(Class<T> cls) {
        T found = null;
        // The loop does not stop at a match, so the last shown dialog wins over older ones still
        // open.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) {
                found = cls.cast(d);
            }
        }
        return found;
    }

    /** Waits for a dialog of the class to show and returns it. */
    protected static <T extends Dialog> T dialog(Class<T> cls) {
        waitFor("a " + cls.getSimpleName(), () -> showing(cls) != null);
        // The dialog is looked up again because the wait keeps no result.
        return showing(cls);
    }

    /** The texts of the rows a list shows, one string per row; the list is laid out first. */
    protected static List<String> rows(View list) {
        RecyclerView r = (RecyclerView) list;
        // The list is measured by hand so it binds its rows: 720 px wide and at most 5000 px tall.
        // Rows below that height are not bound and are left out.
        r.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        r.layout(0, 0, 720, r.getMeasuredHeight());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++) {
            rows.add(texts(r.getChildAt(i)));
        }
        return rows;
    }

    /** Types text at the cursor as a keyboard does, through the view's input connection. */
    protected static void type(EditText e, String text) {
        // A newCursorPosition of 1 leaves the cursor after the inserted text. The text goes in at
        // the current selection.
        e.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    /** Hands the image back to the ACTION_PICK the activity started last. */
    protected static void pick(Activity a, Uri image) {
        // This consumes the request, so each tap on an image button is answered once.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Passing back the started intent keeps the request code the activity expects.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        idle();
    }

    /** A new file in the app's cache folder. */
    protected static File file(String name, String content) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writing replaces any earlier file of the same name.
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    protected static void idle() {
        // Runs only the tasks due now, not those posted with a later delay.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; the replies come from other threads. */
    protected static void waitFor(String what, BooleanSupplier cond) {
        // The 10 s budget is wall-clock time, since the replies come from real threads.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                // The pause gives the server and network threads time between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The text of the latest toast, also of one with an icon (ToastUtil.imageToast), or null. */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // A toast with its own view has no plain text, so the texts under its view are read
        // instead.
        return t != null && t.getView() != null ? texts(t.getView()) : ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        // Comparing from the expected text means a null toast never matches.
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** The activity the given one started last, or null. */
    protected static String nextStarted(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Like follow, this consumes the intent.
        return i == null ? null : i.getComponent().getClassName();
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** All texts shown under a view, joined by " | " (for the start command and assertions). */
    protected static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // Invisible and gone views are skipped along with all their children, so only what shows
        // is collected.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views add nothing, so no doubled separators appear.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // A separator goes only between texts: "a" then "b" give "a | b". Button texts count,
            // since Button is a TextView.
            b.append(b.length() == 0 ? "" : " | ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }
}
