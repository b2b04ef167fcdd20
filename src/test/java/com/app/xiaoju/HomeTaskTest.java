/*
 * Exercises the home tab and the task flow against the shared StubServer: the task list and its
 * header shortcuts, claiming a task, which opens its details, giving up a held task, submitting
 * inputs and screenshots, and the progress screen. Tests seed claims in server.task.mine(u)
 * directly, drive the screens with taps, and check both the views and the Claim records the server
 * keeps. The helpers home, list, tapRow and claim build on AppTest's start, follow and waitFor, so
 * each step waits for the server's reply before the next tap. Media answers MediaStore queries so
 * picked content Uris resolve to test files, and the h1500dp qualifier runs every test on a
 * 1500dp-tall screen.
 */
package com.app.xiaoju;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.activity.EasyTaskActivity;
import com.app.xiaoju.activity.HighTaskActivity;
import com.app.xiaoju.activity.HomeRecyclerItemDetailsActivity;
import com.app.xiaoju.activity.InviteTaskActivity;
import com.app.xiaoju.activity.MagnanimityTaskActivity;
import com.app.xiaoju.activity.MainActivity;
import com.app.xiaoju.activity.TaskProgressActivity;
import com.app.xiaoju.activity.WebActivity;
import com.app.xiaoju.fragment.HomeFragment;
import com.app.xiaoju.model.TaskDetailModel;
import com.app.xiaoju.widget.GiveUpDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;
import stubserver.TaskApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab and the task flow: list, claim and give-up, details, submit with screenshots, progress. */
@Config(qualifiers = "h1500dp")
public class HomeTaskTest extends AppTest {

    /** MainActivity of a logged-in user, on the home tab once its task list has loaded. */
    static MainActivity home(StubServer.User u) {
        MainActivity main = main(u);
        // The list counts as loaded once it shows any price (元) or the empty text 暂无任务; (?s) lets
        // . also match line breaks.
        waitFor("home tasks", () -> texts(list(main, HomeFragment.class)).matches("(?s).*(元|暂无任务).*"));
        return main;
    }

    /** The task list of a tab of the main screen (the tabs use the same view id). */
    static RecyclerView list(MainActivity main, Class<? extends Fragment> tab) {
        // Every tab's fragment holds its own list under home_recycler_item, so the fragment is
        // found first and the id looked up inside its view.
        return fragment(main, tab).getView().findViewById(R.id.home_recycler_item);
    }

    /** Taps the row of a list that shows the text. */
    static void tapRow(RecyclerView list, String text) {
        // Only the child views the list has laid out are searched; a row that is not among them
        // fails with the whole list's text in the message.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                // Lets the work the click posted run on the main looper before the caller goes on.
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Claims the task of the row on the home tab and opens its details as the app does. */
    static HomeRecyclerItemDetailsActivity claim(MainActivity main, String task) {
        tapRow(list(main, HomeFragment.class), task);
        // The claim goes to the server first and the details are started only after its reply,
        // hence the wait before follow.
        waitFor("details started", () -> shadowOf(main).peekNextStartedActivity() != null);
        HomeRecyclerItemDetailsActivity d = follow(main, HomeRecyclerItemDetailsActivity.class);
        // The details load after start; the title matching the task name marks them as loaded.
        waitFor("details", () -> text(d.findViewById(R.id.task_detail_title_tv)).equals(task));
        return d;
    }

    /** The gallery's MediaStore: a picked Uri's row gives the file's path in its DATA column. */
    public static class Media extends ContentProvider {
        static final List<File> files = new ArrayList<>();

        static Uri uri(File f) {
            files.add(f);
            return Uri.parse("content://media/external/images/media/" + (files.size() - 1));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Answers any query with one row holding the path of the file at the Uri's index;
            // projection, selection and order are ignored.
            c.addRow(new Object[]{files.get(Integer.parseInt(uri.getLastPathSegment())).getPath()});
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri reports image/jpeg, whatever file it names.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void homeTabShowsIncomeTasksAndShortcuts() {
        StubServer.User u = loggedIn();
        // Amounts are in cents: balance 1234 shows 累计收入：12.34元 and today 56 shows 今日收入：0.56元.
        u.balance = 1234;
        u.today = 56;
        MainActivity main = home(u);
        waitFor("income", () -> text(main.findViewById(R.id.home_title_total_text)).equals("累计收入：12.34元"));
        assertEquals("今日收入：0.56元", text(main.findViewById(R.id.home_title_today_money_text)));
        List<String> list = rows(list(main, HomeFragment.class));
        assertTrue(list.toString(), list.contains("下载注册小说APP | 小说APP | 3.00元") && list.contains("关注公众号并截图 | 公众号 | 1.50元"));
        int[] images = {R.id.hight_task_img, R.id.easy_task_img, R.id.invite_task_img, R.id.magnanimity_task_img};
        Class<?>[] opens = {HighTaskActivity.class, EasyTaskActivity.class, InviteTaskActivity.class, MagnanimityTaskActivity.class};
        // The four header images open these four activities in order; nextStarted takes each
        // intent off the queue, so each click is checked alone.
        for (int i = 0; i < images.length; i++) {
            list(main, HomeFragment.class).findViewById(images[i]).performClick();
            assertEquals(opens[i].getName(), nextStarted(main));
        }
    }

    @Test
    public void headerStaysWhenNoTaskIsLeft() {
        StubServer.User u = loggedIn();
        // Every server task is recorded as already claimed by this user with state 20, which
        // leaves the home list with no task to show.
        for (StubServer.Task t : server.tasks) {
            TaskApi.Claim c = new TaskApi.Claim();
            c.tid = "done" + t.highId;
            c.task = t;
            c.state = 20;
            server.task.mine(u).add(c);
        }
        MainActivity main = home(u);
        // The header shortcuts sit inside the list, so they must still be found and work when no
        // task row is left.
        View header = list(main, HomeFragment.class).findViewById(R.id.hight_task_img);
        assertNotNull(header);
        header.performClick();
        assertEquals(HighTaskActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void claimAndGiveUpTheHeldTask() {
        StubServer.User u = loggedIn();
        MainActivity main = home(u);
        RecyclerView list = list(main, HomeFragment.class);
        HomeRecyclerItemDetailsActivity d = claim(main, "下载注册小说APP");
        // Once claimed, the row shows 进行中 in place of its price.
        waitFor("row in progress", () -> rows(list).contains("下载注册小说APP | 小说APP | 进行中"));
        // The details intent's high_id extra carries the claim's tid, which must match the one
        // claim the server holds with state 10.
        String tid = d.getIntent().getStringExtra("high_id");
        assertEquals(10, server.task.mine(u).get(0).state);
        assertEquals(tid, server.task.mine(u).get(0).tid);
        // Closes the details so the home list is tapped next.
        d.findViewById(R.id.title_layout_left_image).performClick();

        tapRow(list, "关注公众号并截图");
        // While a task is held, tapping another task shows the give-up dialog and starts no
        // details.
        GiveUpDialog giveUp = dialog(GiveUpDialog.class);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // Confirming removes the claim on the server, and the reloaded list shows the first task
        // with its price again.
        giveUp.findViewById(R.id.btn_enter).performClick();
        waitForToast("放弃任务成功");
        assertTrue(server.task.mine(u).isEmpty());
        waitFor("list reloaded", () -> rows(list).contains("下载注册小说APP | 小说APP | 3.00元"));
    }

    @Test
    public void detailsShowStepsExamplesInputsCopyLinkAndPreview() {
        StubServer.User u = loggedIn();
        HomeRecyclerItemDetailsActivity d = claim(home(u), "下载注册小说APP");
        // Price, need text, steps, one example upload, one input row and the copy text all come
        // from the server's task details.
        assertEquals("3.00", text(d.findViewById(R.id.task_detail_price_tv)));
        assertEquals("下载小说APP，用手机号注册并登录", text(d.findViewById(R.id.task_detail_need_tv)));
        List<String> steps = rows(d.findViewById(R.id.task_detail_step_recycle));
        assertTrue(steps.toString(), steps.contains("第1步： | 打开链接下载APP") && steps.contains("第2步： | 填写邀请码XJ2024注册"));
        assertEquals(1, ((RecyclerView) d.findViewById(R.id.task_upload_recycle)).getAdapter().getItemCount());
        assertEquals(List.of("注册手机号"), rows(d.findViewById(R.id.up_info_recycle)));
        assertEquals("XJ2024", text(d.findViewById(R.id.copy_text)));

        // Copying puts the copy text on the clipboard as the first item of the primary clip.
        d.findViewById(R.id.extract_text).performClick();
        waitForToast("文字已复制");
        ClipboardManager cb = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XJ2024", cb.getPrimaryClip().getItemAt(0).getText().toString());

        // The start button opens WebActivity with the task's link in the url extra.
        d.findViewById(R.id.task_detail_start_tv).performClick();
        Intent web = shadowOf(d).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://novel.app.example/download", web.getStringExtra("url"));

        RecyclerView stepList = d.findViewById(R.id.task_detail_step_recycle);
        ImageView step = stepList.getChildAt(0).findViewById(R.id.demo_img);
        // Step images arrive asynchronously; the preview is tapped only once the first one has a
        // drawable.
        waitFor("step image", () -> step.getDrawable() != null);
        tapRow(stepList, "打开链接下载APP");
        // The preview dialog has no btn_enter, which tells it apart from the give-up dialog.
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing() && preview.findViewById(R.id.btn_enter) == null);
    }

    @Test
    public void tapsBeforeTheDetailsLoadDoNothing() {
        StubServer.User u = loggedIn();
        MainActivity main = home(u);
        tapRow(list(main, HomeFragment.class), "下载注册小说APP");
        waitFor("details started", () -> shadowOf(main).peekNextStartedActivity() != null);
        // Only created: the details' reply waits on the main looper, so the taps come before it.
        ActivityController<HomeRecyclerItemDetailsActivity> c = Robolectric.buildActivity(HomeRecyclerItemDetailsActivity.class, shadowOf(main).getNextStartedActivity()).create();
        HomeRecyclerItemDetailsActivity d = c.get();
        // Before the details load, submit and start must do nothing: no activity is started.
        d.findViewById(R.id.task_commit_picture_tv).performClick();
        d.findViewById(R.id.task_detail_start_tv).performClick();
        assertNull(shadowOf(d).getNextStartedActivity());
        // The details still load afterwards; this controller is not in AppTest's list, so the test
        // destroys it itself.
        waitFor("details", () -> text(d.findViewById(R.id.task_detail_title_tv)).equals("下载注册小说APP"));
        c.destroy();
    }

    @Test
    public void submitUploadsScreenshotAndRecordsIt() throws Exception {
        StubServer.User u = loggedIn();
        MainActivity main = home(u);
        HomeRecyclerItemDetailsActivity d = claim(main, "下载注册小说APP");
        File shot = file("shot1.png", "screenshot one");
        d.findViewById(R.id.item_task_commit_img).performClick();
        // The screenshot is picked as a file Uri from the cache folder.
        pick(d, Uri.fromFile(shot));
        RecyclerView inputs = d.findViewById(R.id.up_info_recycle);
        ((EditText) inputs.getChildAt(0).findViewById(R.id.name)).setText("13912345678");
        d.findViewById(R.id.task_commit_picture_tv).performClick();
        waitForToast("提交任务成功");
        // A successful submit finishes the details with RESULT_OK.
        assertTrue(d.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());

        TaskApi.Claim c = server.task.mine(u).get(0);
        // The claim moves to state 20 with the input under tel and one image URL.
        assertEquals(20, c.state);
        assertEquals("13912345678", c.inputs.get("tel"));
        assertEquals(1, c.images.size());
        String key = c.images.get(0).substring(server.url().length());
        // With the server base stripped, the image key sits under xiaoju/task/, keeps the picked
        // file's .png extension and holds its bytes.
        assertTrue(key, key.startsWith("xiaoju/task/") && key.endsWith(".png"));
        assertEquals("screenshot one", new String(server.objects.get(key), StandardCharsets.UTF_8));

        // Hands RESULT_OK back to MainActivity as the finished details would, so the home list
        // reloads without the submitted task.
        shadowOf(main).receiveResult(d.getIntent(), Activity.RESULT_OK, d.getIntent());
        RecyclerView list = list(main, HomeFragment.class);
        waitFor("submitted task gone", () -> !texts(list).contains("下载注册小说APP") && texts(list).contains("关注公众号并截图"));
    }

    @Test
    public void submitChecksInputsAndImageCountAndKeepsPickOrder() throws Exception {
        StubServer.User u = loggedIn();
        HomeRecyclerItemDetailsActivity d = claim(home(u), "下载注册小说APP");
        d.findViewById(R.id.task_commit_picture_tv).performClick();
        // Submitting with the input empty is refused with a toast that names the input.
        waitForToast("请输入注册手机号");
        ((EditText) ((RecyclerView) d.findViewById(R.id.up_info_recycle)).getChildAt(0).findViewById(R.id.name)).setText("139");
        d.findViewById(R.id.task_commit_picture_tv).performClick();
        // With the input filled but no image, the count check asks for exactly 1 image and the
        // claim stays at state 10.
        waitForToast("图片数量应该是1");
        assertEquals(10, server.task.mine(u).get(0).state);
        d.finish();

        // Another task, two screenshots, picked as MediaStore Uris that resolve to the test's files.
        server.task.mine(u).clear();
        // Clearing the claims frees the user to claim another task, and a new home screen reloads
        // the list.
        MainActivity main = home(u);
        HomeRecyclerItemDetailsActivity d2 = claim(main, "关注公众号并截图");
        // This task shows the start image instead of the start text.
        assertEquals(View.VISIBLE, d2.findViewById(R.id.task_detail_start_img).getVisibility());
        assertEquals(View.GONE, d2.findViewById(R.id.task_detail_start_tv).getVisibility());
        Robolectric.setupContentProvider(Media.class, "media");
        d2.findViewById(R.id.item_task_commit_img).performClick();
        pick(d2, Media.uri(file("first.jpg", "first picked")));
        d2.findViewById(R.id.item_task_commit_img).performClick();
        // A cancelled pick adds no image, so exactly two images are sent.
        shadowOf(d2).receiveResult(shadowOf(d2).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
        d2.findViewById(R.id.item_task_commit_img).performClick();
        pick(d2, Media.uri(file("second.jpg", "second picked")));
        d2.findViewById(R.id.task_commit_picture_tv).performClick();
        waitForToast("提交任务成功");
        // The images reach the server in the order they were picked, not in file or upload order.
        List<String> images = server.task.mine(u).get(0).images;
        assertEquals("first picked", new String(server.objects.get(images.get(0).substring(server.url().length())), StandardCharsets.UTF_8));
        assertEquals("second picked", new String(server.objects.get(images.get(1).substring(server.url().length())), StandardCharsets.UTF_8));
    }

    @Test
    public void inputRowsBoundToAnotherEntryShowAndKeepThatEntrysText() {
        StubServer.User u = loggedIn();
        HomeRecyclerItemDetailsActivity d = claim(home(u), "填写问卷调查");
        RecyclerView inputs = d.findViewById(R.id.up_info_recycle);
        // Two input rows, in the order the server lists them.
        waitFor("inputs", () -> rows(inputs).equals(List.of("昵称", "城市")));
        ((EditText) inputs.getChildAt(0).findViewById(R.id.name)).setText("小明");
        ((EditText) inputs.getChildAt(1).findViewById(R.id.name)).setText("北京");
        // Each row is bound again to the other entry, as a scrolled list reuses its rows.
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<TaskDetailModel.DetailBean.BasicBean, ?> adapter = (BaseQuickAdapter<TaskDetailModel.DetailBean.BasicBean, ?>) inputs.getAdapter();
        // Reversing the data and setting it again binds each row view to the other entry, as
        // reused rows in a scrolled list would be.
        List<TaskDetailModel.DetailBean.BasicBean> swapped = new ArrayList<>(adapter.getData());
        Collections.reverse(swapped);
        adapter.setNewInstance(swapped);
        // Each row shows the text typed for its entry, not the text of the view that held it
        // before.
        assertEquals(List.of("城市 | 北京", "昵称 | 小明"), rows(inputs));
        ((EditText) inputs.getChildAt(0).findViewById(R.id.name)).setText("上海");
        d.findViewById(R.id.task_commit_picture_tv).performClick();
        waitForToast("提交任务成功");
        TaskApi.Claim c = server.task.mine(u).get(0);
        // The server gets both inputs under their own keys, with the later edit for city.
        assertEquals("小明|上海", c.inputs.get("nickname") + "|" + c.inputs.get("city"));
    }

    @Test
    public void progressListsSubmissionsAndTheirReview() {
        StubServer.User u = loggedIn();
        // The first two server tasks are recorded as submitted (state 20) with tid p plus the
        // task's highId.
        for (StubServer.Task t : server.tasks.subList(0, 2)) {
            TaskApi.Claim c = new TaskApi.Claim();
            c.tid = "p" + t.highId;
            c.task = t;
            c.state = 20;
            server.task.mine(u).add(c);
        }
        // Approving claim p1 raises the balance to 300 before the app is started.
        server.task.review(u, "p1", true);
        assertEquals(300, u.balance);
        MainActivity main = home(u);
        main.findViewById(R.id.task_progress).performClick();
        TaskProgressActivity p = follow(main, TaskProgressActivity.class);
        RecyclerView list = p.findViewById(R.id.task_progress_recycle);
        waitFor("progress", () -> texts(list).contains("关注公众号并截图"));
        String shown = texts(list);
        // 关注公众号并截图 must come before 下载注册小说APP in the progress list, and both the pending and the
        // approved review state must show.
        assertTrue(shown, shown.indexOf("关注公众号并截图") < shown.indexOf("下载注册小说APP"));
        assertTrue(shown, shown.contains("审核中") && shown.contains("审核通过"));
    }
}
