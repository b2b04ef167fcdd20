/*
 * Drives the publish flows end to end under Robolectric against StubServer. Each test logs a user
 * in, opens a screen and acts on its views, then checks both what the UI shows and what the server
 * recorded in server.publish.demands, server.publish.submissions or server.objects. The demand
 * helper seeds demands straight into the server's shared list. Tests that compare sizes therefore
 * read a count first and look at the entries appended after it. Tests wait on toasts or conditions
 * rather than fixed delays, except the one that lines a queued reply up against the page's
 * destruction.
 */
package com.app.xiaoju;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.activity.IssueActivity;
import com.app.xiaoju.activity.MainActivity;
import com.app.xiaoju.activity.PublishMyActivity;
import com.app.xiaoju.activity.PublishRecyclerItemDetailsActivity;
import com.app.xiaoju.fragment.MyFragment;
import com.app.xiaoju.fragment.PublishFragment;
import com.app.xiaoju.widget.CustomDialog;
import com.app.xiaoju.widget.PublishDialog;
import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.PublishApi;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: publish a demand, my published list, a published item's details, the FAQ. */
public class PublishTest extends AppTest {

    /**
     * Appends a demand owned by u with price "5" and the given status. Its id is the list size
     * plus one, so on an empty list the first gets id 1 and ids follow insertion order.
     */
    static PublishApi.Demand demand(StubServer.User u, String title, int status) {
        PublishApi.Demand d = new PublishApi.Demand();
        d.uid = u.uid;
        d.title = title;
        d.desc = title + "的描述";
        d.price = "5";
        d.status = status;
        // Size and add stay under one lock, so two callers of this method cannot take the same id.
        synchronized (server.publish.demands) {
            d.id = server.publish.demands.size() + 1;
            server.publish.demands.add(d);
        }
        return d;
    }

    /**
     * Returns the server's own list, so sizes read from it grow as the app publishes.
     */
    static List<PublishApi.Demand> demands() {
        return server.publish.demands;
    }

    /** Taps 发布 on the publish tab and waits out the one-second count before the confirmation. */
    static PublishDialog commit(View page) {
        page.findViewById(R.id.publish_commit).performClick();
        // Moves the main looper's clock forward one second before the confirmation dialog is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return dialog(PublishDialog.class);
    }

    @Test
    public void publishADemandWithTwoImages() throws Exception {
        StubServer.User u = loggedIn();
        MainActivity a = main(u);
        View page = tab(a, "发布", PublishFragment.class).getView();
        ((EditText) page.findViewById(R.id.publish_name)).setText("关注公众号");
        ((EditText) page.findViewById(R.id.publish_ed_desc)).setText("关注后截图");
        // The counter is the description length out of 100, and "关注后截图" has 5 characters.
        assertEquals("5/100", text(page.findViewById(R.id.publish_text_num)));
        ((Spinner) page.findViewById(R.id.publish_spinner)).setSelection(1);
        ((EditText) page.findViewById(R.id.publish_price)).setText("2.5");
        ((EditText) page.findViewById(R.id.publish_phone_num)).setText("13800002222");
        page.findViewById(R.id.item_task_commit_img).performClick();
        // Each tap on the image slot is answered by pick with a new file whose text content is
        // checked later against server.objects.
        pick(a, Uri.fromFile(file("a.jpg", "image a.jpg")));
        page.findViewById(R.id.item_task_commit_img).performClick();
        pick(a, Uri.fromFile(file("b.jpg", "image b.jpg")));
        // Read before committing, so the new demand sits at index before.
        int before = demands().size();

        PublishDialog confirm = commit(page);
        // The CustomDialog is expected while the confirmation is up and must be gone once the
        // success toast shows.
        assertNotNull(showing(CustomDialog.class));
        confirm.findViewById(R.id.affirm).performClick();
        waitForToast("上传任务成功");
        assertNull(showing(CustomDialog.class));
        assertEquals(before + 1, demands().size());
        PublishApi.Demand d = demands().get(before);
        assertEquals(u.uid, d.uid);
        // Joining with | lets one assert cover title, description, type, price and phone. Spinner
        // position 1 gives the type "关注点赞".
        assertEquals("关注公众号|关注后截图|关注点赞|2.5|13800002222", String.join("|", d.title, d.desc, d.type, d.price, d.tel));
        assertEquals(2, d.images.size());
        // The urls come in the order the uploads end.
        Set<String> got = new HashSet<>();
        for (String url : d.images) {
            // Each url is the server url plus an object key. Stripping the prefix leaves the key,
            // and its stored bytes are the picked file's text.
            got.add(new String(server.objects.get(url.replace(server.url(), ""))));
        }
        assertEquals(new HashSet<>(Arrays.asList("image a.jpg", "image b.jpg")), got);
    }

    @Test
    public void leavingThePageWhileTheImageUploadsSendsNoDemand() throws Exception {
        StubServer.User u = loggedIn();
        // Built here rather than through main, so the test keeps the controller and can destroy
        // the activity itself.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        waitFor("the tabs", () -> ((ViewGroup) a.findViewById(R.id.main_bottom_tab_view)).getChildCount() > 0);
        View page = tab(a, "发布", PublishFragment.class).getView();
        ((EditText) page.findViewById(R.id.publish_name)).setText("离开的需求");
        page.findViewById(R.id.item_task_commit_img).performClick();
        pick(a, Uri.fromFile(file("c.jpg", "image c.jpg")));
        // stored marks the object count, so the wait below ends once the image reaches the server.
        int before = demands().size(), stored = server.objects.size();
        commit(page).findViewById(R.id.affirm).performClick();
        waitFor("the upload", () -> server.objects.size() > stored);
        // The upload's reply waits on the main thread while the user leaves the page.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(300);
        // The activity is destroyed with the reply still queued, and idling then runs the reply.
        // The demand count must not change.
        c.destroy();
        idle();
        assertEquals(before, demands().size());
    }

    @Test
    public void closingTheConfirmationEndsTheLoadingAndTheDescriptionKeepsTo100() {
        StubServer.User u = loggedIn();
        MainActivity a = main(u);
        View page = tab(a, "发布", PublishFragment.class).getView();
        EditText desc = page.findViewById(R.id.publish_ed_desc);
        // A char array of 100 '\0' with each replaced gives 100 copies of one character, the full
        // limit.
        desc.setText(new String(new char[100]).replace('\0', '字'));
        desc.setSelection(100);
        // One more character at position 100 would make 101. The field stays at 100 with the
        // cursor at the end, and the limit toast shows.
        type(desc, "多");
        assertEquals(100, desc.length());
        assertEquals(100, desc.getSelectionStart());
        assertEquals("最多输入100字", ShadowToast.getTextOfLatestToast());
        // Two characters typed at once are cut back the same way.
        type(desc, "多多");
        assertEquals(100, desc.length());

        int before = demands().size();
        PublishDialog confirm = commit(page);
        // Closing with publish_finish must hide the confirmation, leave no CustomDialog and send
        // nothing.
        confirm.findViewById(R.id.publish_finish).performClick();
        idle();
        assertFalse(confirm.isShowing());
        assertNull(showing(CustomDialog.class));
        assertEquals(before, demands().size());

        ((EditText) page.findViewById(R.id.publish_name)).setText("无图需求");
        commit(page).findViewById(R.id.affirm).performClick();
        waitForToast("上传任务成功");
        assertEquals("无图需求", demands().get(demands().size() - 1).title);
        assertEquals(0, demands().get(demands().size() - 1).images.size());
        assertEquals(u.uid, demands().get(demands().size() - 1).uid);
    }

    @Test
    public void myPublishedListPagesNewestFirstWithReviewStates() {
        StubServer.User u = loggedIn();
        // The test sets isVip to 20 before the my tab loads and then expects my_publish to be
        // visible.
        u.isVip = 20;
        // Seeds 23 demands: 需求23 has status 10, 需求22 has status 20 and the rest have 30. Newest
        // first, the rows read 23, 22 and 21 with "审核中", "审核通过" and "审核未通过".
        for (int i = 1; i <= 23; i++) {
            demand(u, "需求" + i, i == 23 ? 10 : i == 22 ? 20 : 30);
        }
        // Another user's demand is added last. Page 2 ending at 23 rows, not 24, shows it is left
        // out.
        demand(server.newUser(), "别人的需求", 20);
        MainActivity m = main(u);
        View mine = tab(m, "我的", MyFragment.class).getView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.my_publish).getVisibility());
        mine.findViewById(R.id.my_publish).performClick();
        PublishMyActivity a = follow(m, PublishMyActivity.class);
        RecyclerView list = a.findViewById(R.id.my_publish_recycler);
        waitFor("3 rows", () -> rows(list).size() >= 3);
        assertEquals("需求23 | 需求23的描述 | 审核中", rows(list).get(0));
        assertEquals("需求22 | 需求22的描述 | 审核通过", rows(list).get(1));
        assertEquals("需求21 | 需求21的描述 | 审核未通过", rows(list).get(2));
        // A first page of 20 leaves 3 of the 23 for page 2.
        assertEquals(20, list.getAdapter().getItemCount());

        RefreshLayout refresh = a.findViewById(R.id.my_publish_smart_refresh_layout);
        // A new token on the server leaves the app's saved token stale, so loading more fails with
        // "请求未登录". Saving the new token under "token" lets the retry load the remaining 3.
        server.newToken(u);
        refresh.autoLoadMore();
        waitForToast("请求未登录");
        SPUtils.getInstance().put("token", u.token);
        refresh.autoLoadMore();
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 23);
        // autoRefresh returns true when a refresh starts, and reloading page 1 drops the list back
        // to 20.
        assertTrue(refresh.autoRefresh());
        waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 20);

        // Child 1 is 需求22. In the list, the other user's demand is last and 需求23 is second-last,
        // so 需求22 is at size minus 3.
        list.getChildAt(1).performClick();
        PublishRecyclerItemDetailsActivity d = follow(a, PublishRecyclerItemDetailsActivity.class);
        assertEquals(demands().get(demands().size() - 3).id, d.getIntent().getIntExtra("id", -1));
    }

    @Test
    public void detailsShowTheDemandStartItAndSubmitScreenshots() throws Exception {
        StubServer.User u = loggedIn();
        PublishApi.Demand dm = demand(u, "下载注册", 20);
        // The first image url is what the start button passes on as "url".
        dm.images.add(server.url() + "xiaoju/task/example.jpg");
        PublishMyActivity list = start(PublishMyActivity.class);
        RecyclerView rv = list.findViewById(R.id.my_publish_recycler);
        waitFor("the demand", () -> rows(rv).contains("下载注册 | 下载注册的描述 | 审核通过"));
        rv.getChildAt(0).performClick();
        PublishRecyclerItemDetailsActivity a = follow(list, PublishRecyclerItemDetailsActivity.class);
        waitFor("the detail", () -> text(a.findViewById(R.id.task_detail_title_tv)).equals("下载注册"));
        assertEquals("下载注册的描述", text(a.findViewById(R.id.task_detail_need_tv)));
        assertEquals("5", text(a.findViewById(R.id.task_detail_price_tv)));

        a.findViewById(R.id.task_detail_start_tv).performClick();
        assertEquals(dm.images.get(0), shadowOf(a).getNextStartedActivity().getStringExtra("url"));

        a.findViewById(R.id.item_task_commit_img).performClick();
        pick(a, Uri.fromFile(file("shot.png", "image shot.png")));
        a.findViewById(R.id.task_commit_picture_tv).performClick();
        waitForToast("提交任务成功");
        // The last submission holds uid, id and images. Each image is a map with a "url", whose
        // key in server.objects holds the screenshot's bytes.
        Map<String, Object> sub = server.publish.submissions.get(server.publish.submissions.size() - 1);
        assertEquals(u.uid, sub.get("uid"));
        assertEquals(dm.id, sub.get("id"));
        @SuppressWarnings("unchecked") List<Map<String, String>> images = (List<Map<String, String>>) sub.get("images");
        assertEquals(1, images.size());
        assertEquals("image shot.png", new String(server.objects.get(images.get(0).get("url").replace(server.url(), ""))));
    }

    @Test
    public void aDemandUnderReviewTakesNoSubmission() throws Exception {
        StubServer.User u = loggedIn();
        // A status-10 demand, shown as under review in the list test, must refuse the submission
        // and record nothing.
        PublishApi.Demand dm = demand(u, "审核中的需求", 10);
        int before = server.publish.submissions.size();
        PublishRecyclerItemDetailsActivity a = start(PublishRecyclerItemDetailsActivity.class,
                new android.content.Intent().putExtra("id", dm.id));
        waitFor("the detail", () -> text(a.findViewById(R.id.task_detail_title_tv)).equals("审核中的需求"));
        a.findViewById(R.id.item_task_commit_img).performClick();
        pick(a, Uri.fromFile(file("shot.png", "image shot.png")));
        a.findViewById(R.id.task_commit_picture_tv).performClick();
        waitForToast("提交任务失败");
        assertEquals(before, server.publish.submissions.size());
    }

    @Test
    public void aDetailThatFailsToLoadClosesTheScreen() {
        loggedIn();
        PublishRecyclerItemDetailsActivity a = start(PublishRecyclerItemDetailsActivity.class,
                new android.content.Intent().putExtra("id", demands().size() + 1));
        waitForToast("需求不存在");
        assertTrue(a.isFinishing());
    }

    @Test
    public void faqFromTheMyTab() {
        MainActivity m = main(loggedIn());
        tab(m, "我的", MyFragment.class).getView().findViewById(R.id.my_issue).performClick();
        IssueActivity a = follow(m, IssueActivity.class);
        RecyclerView faq = a.findViewById(R.id.my_faq_recycle);
        waitFor("3 rows", () -> rows(faq).size() >= 3);
        // The first FAQ row joins question and answer with " | ".
        assertEquals("如何提现？ | 在我的页面点击提现，绑定支付宝后即可申请，1-3个工作日到账。", rows(faq).get(0));
    }
}
