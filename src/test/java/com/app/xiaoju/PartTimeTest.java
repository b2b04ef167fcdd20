/*
 * Tests the part-time tab and the screens its zones open: high-value tasks, video tasks, the task
 * zone and the offer list. The class runs on a screen 1500dp tall. partTime opens the tab and
 * waits for a known task row, and zone taps one of the list header's images and follows the
 * started screen. ratio sets the server's weights for the two ad networks, and
 * TTAdSdk.skipNextVideo makes the next video count as skipped. Claimed tasks are read back through
 * server.task.mine(u), and balances are in hundredths.
 */
package com.app.xiaoju;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.activity.BaseaAtivity.NewUserActivity;
import com.app.xiaoju.activity.BindingTelActivity;
import com.app.xiaoju.activity.BindingWeChartActivity;
import com.app.xiaoju.activity.CarveUpActivity;
import com.app.xiaoju.activity.EasyTaskActivity;
import com.app.xiaoju.activity.HighTaskActivity;
import com.app.xiaoju.activity.HomeRecyclerItemDetailsActivity;
import com.app.xiaoju.activity.MainActivity;
import com.app.xiaoju.activity.PartTimeJobEasyTaskActivity;
import com.app.xiaoju.activity.PartTimeJobHighTaskActivity;
import com.app.xiaoju.activity.PartTimeJobMagnanimityTaskActivity;
import com.app.xiaoju.activity.PartTimeJobTaskZoneActivity;
import com.app.xiaoju.activity.RechargeActivity;
import com.app.xiaoju.fragment.HomeFragment;
import com.app.xiaoju.fragment.PartTimeJobFragment;
import com.app.xiaoju.widget.BindPhoneDialog;
import com.app.xiaoju.widget.BindWXDialog;
import com.app.xiaoju.widget.GiveUpDialog;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.app.xiaoju.HomeTaskTest.list;
import static com.app.xiaoju.HomeTaskTest.tapRow;
import static com.app.xiaoju.MainTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part-time tab and the screens it opens: high tasks, video tasks, task zone, 天降码币. */
@Config(qualifiers = "h1500dp")
public class PartTimeTest extends AppTest {

    /** MainActivity of a logged-in user, switched to the part-time tab once its list has loaded. */
    static MainActivity partTime(StubServer.User u) {
        MainActivity main = main(u);
        tab(main, "兼职", PartTimeJobFragment.class);
        // The novel-app task is the row the tests use to know the list has loaded.
        waitFor("part-time tasks", () -> texts(list(main, PartTimeJobFragment.class)).contains("下载注册小说APP"));
        return main;
    }

    static <T extends Activity> T zone(MainActivity main, int image, Class<T> cls) {
        // The zone images sit in the list's header, so they are looked up in the list.
        list(main, PartTimeJobFragment.class).findViewById(image).performClick();
        return follow(main, cls);
    }

    /** The server's weights of the ad networks: Pangle, Oneway. */
    static void ratio(int tt, int oneway) {
        server.video.ratio[0] = tt;
        server.video.ratio[1] = oneway;
    }

    @Test
    public void partTimeTabShowsMessagesBannerZonesAndClaims() {
        StubServer.User u = loggedIn();
        u.isVip = 20;
        // Balance 250 reads as 累计收入：2.50元. The other user's credit of 150 feeds the message line,
        // matched with any user number.
        u.balance = 250;
        server.credit(server.newUser(), 1, "关注公众号并截图", 150);
        MainActivity main = partTime(u);
        View tab = fragment(main, PartTimeJobFragment.class).getView();
        waitFor("messages", () -> text(tab.findViewById(R.id.text_banner)).matches("用户\\d+完成关注公众号并截图，获得1.50元"));
        waitFor("income", () -> text(tab.findViewById(R.id.home_title_total_text)).equals("累计收入：2.50元"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.new_user_img).getVisibility());
        tab.findViewById(R.id.new_user_img).performClick();
        assertEquals(NewUserActivity.class.getName(), nextStarted(main));

        RecyclerView list = list(main, PartTimeJobFragment.class);
        // A VIP sees the banner and not the VIP entry; a non-VIP sees the reverse, as checked
        // later in this class.
        waitFor("banner", () -> list.findViewById(R.id.home_banner).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.open_vip).getVisibility());
        // The banner's first child holds its two pages, which start RechargeActivity and
        // CarveUpActivity.
        ViewGroup pages = (ViewGroup) ((ViewGroup) list.findViewById(R.id.home_banner)).getChildAt(0);
        assertEquals(2, pages.getChildCount());
        pages.getChildAt(0).performClick();
        assertEquals(RechargeActivity.class.getName(), nextStarted(main));
        pages.getChildAt(1).performClick();
        assertEquals(CarveUpActivity.class.getName(), nextStarted(main));
        // images and opens are parallel arrays: tapping images[i] must start opens[i].
        int[] images = {R.id.hight_task_img, R.id.easy_task_img, R.id.invite_task_img, R.id.magnanimity_task_img};
        Class<?>[] opens = {PartTimeJobHighTaskActivity.class, PartTimeJobEasyTaskActivity.class,
                PartTimeJobTaskZoneActivity.class, PartTimeJobMagnanimityTaskActivity.class};
        for (int i = 0; i < images.length; i++) {
            list.findViewById(images[i]).performClick();
            assertEquals(opens[i].getName(), nextStarted(main));
        }

        // A free row lists name, type and two amounts. After a claim its amounts are replaced by
        // the in-progress label.
        assertTrue(rows(list).contains("下载注册小说APP | 小说APP | 3.00 | 4.50"));
        tapRow(list, "下载注册小说APP");
        waitFor("details started", () -> shadowOf(main).peekNextStartedActivity() != null);
        HomeRecyclerItemDetailsActivity d = follow(main, HomeRecyclerItemDetailsActivity.class);
        // The details screen receives the tid of the user's first claimed task as high_id.
        assertEquals(server.task.mine(u).get(0).tid, d.getIntent().getStringExtra("high_id"));
        waitFor("row in progress", () -> rows(list).contains("下载注册小说APP | 小说APP | 进行中"));
    }

    @Test
    public void vipEntryBindChecksAndGiveUpThenRetry() {
        StubServer.User u = loggedIn();
        MainActivity main = partTime(u);
        RecyclerView list = list(main, PartTimeJobFragment.class);
        waitFor("VIP entry", () -> list.findViewById(R.id.open_vip).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.home_banner).getVisibility());

        // With the phone unbound, a tap both starts BindingTelActivity and shows BindPhoneDialog,
        // whose button starts it again. The same holds on the high-task screen.
        SPUtils.getInstance().put("bindTel", 10);
        tapRow(list, "下载注册小说APP");
        assertEquals(BindingTelActivity.class.getName(), nextStarted(main));
        tap(showing(BindPhoneDialog.class), R.id.btn_enter);
        assertEquals(BindingTelActivity.class.getName(), nextStarted(main));
        PartTimeJobHighTaskActivity high = zone(main, R.id.hight_task_img, PartTimeJobHighTaskActivity.class);
        RecyclerView rv = high.findViewById(R.id.high_recycler_item);
        waitFor("high tasks", () -> texts(rv).contains("填写问卷调查"));
        tapRow(rv, "填写问卷调查");
        assertEquals(BindingTelActivity.class.getName(), nextStarted(high));
        tap(showing(BindPhoneDialog.class), R.id.btn_enter);
        assertEquals(BindingTelActivity.class.getName(), nextStarted(high));
        // The high-task screen is closed so the next starts are checked on the main screen.
        high.finish();
        SPUtils.getInstance().put("bindTel", 20);
        SPUtils.getInstance().put("bindWx", 10);
        tapRow(list, "下载注册小说APP");
        tap(showing(BindWXDialog.class), R.id.btn_enter);
        assertEquals(BindingWeChartActivity.class.getName(), nextStarted(main));
        // Nothing was claimed while a binding was missing.
        assertTrue(server.task.mine(u).isEmpty());
        SPUtils.getInstance().put("bindWx", 20);

        tapRow(list, "下载注册小说APP");
        waitFor("details started", () -> shadowOf(main).peekNextStartedActivity() != null);
        follow(main, HomeRecyclerItemDetailsActivity.class).finish();
        tapRow(list, "关注公众号并截图");
        // Tapping a second task while one is claimed asks to give up. Confirming drops the first,
        // claims the second and opens its details, leaving one claimed task.
        tap(dialog(GiveUpDialog.class), R.id.btn_enter);
        waitForToast("放弃任务成功");
        waitFor("retried claim", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(HomeRecyclerItemDetailsActivity.class.getName(), nextStarted(main));
        assertEquals(1, server.task.mine(u).size());
        assertEquals("关注公众号并截图", server.task.mine(u).get(0).task.name);
    }

    @Test
    public void highTasksClaimRefuseAndReloadOnReturn() {
        StubServer.User u = loggedIn();
        MainActivity main = partTime(u);
        PartTimeJobHighTaskActivity high = zone(main, R.id.hight_task_img, PartTimeJobHighTaskActivity.class);
        RecyclerView rv = high.findViewById(R.id.high_recycler_item);
        waitFor("high tasks", () -> rows(rv).contains("填写问卷调查 | 问卷 | 5.00 | 7.50"));
        tapRow(rv, "填写问卷调查");
        waitFor("details", () -> shadowOf(high).peekNextStartedActivity() != null);
        Intent details = shadowOf(high).getNextStartedActivity();
        assertEquals(HomeRecyclerItemDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The row in this zone turns to in-progress after the claim.
        waitFor("in progress", () -> rows(rv).contains("填写问卷调查 | 问卷 | 进行中"));

        list(main, HomeFragment.class).findViewById(R.id.hight_task_img).performClick();
        HighTaskActivity home = follow(main, HighTaskActivity.class);
        RecyclerView hl = home.findViewById(R.id.high_recycler_item);
        waitFor("home high tasks", () -> rows(hl).contains("填写问卷调查 | 问卷 | 进行中"));
        tapRow(hl, "下载注册小说APP");
        // Any other task is refused while one is still unfinished.
        waitForToast("您有未完成的任务");
        tapRow(hl, "填写问卷调查");
        waitFor("details again", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent again = shadowOf(home).getNextStartedActivity();
        // Tapping the claimed task again reopens the same high_id instead of claiming anew.
        assertEquals(details.getStringExtra("high_id"), again.getStringExtra("high_id"));

        // Once the server marks the task submitted, RESULT_OK is delivered to both list screens,
        // and each reloads and drops the row.
        server.task.mine(u).get(0).state = 20; // submitted on the details screen
        shadowOf(home).receiveResult(again, Activity.RESULT_OK, again);
        shadowOf(high).receiveResult(details, Activity.RESULT_OK, details);
        waitFor("reloaded", () -> !texts(hl).contains("填写问卷调查") && !texts(rv).contains("填写问卷调查"));
    }

    @Test
    public void videoTaskWatchClaimAndClaimed() {
        StubServer.User u = loggedIn();
        // Weights 100 and 0 make every video come from the first network.
        ratio(100, 0);
        MainActivity main = partTime(u);
        PartTimeJobEasyTaskActivity a = zone(main, R.id.easy_task_img, PartTimeJobEasyTaskActivity.class);
        RecyclerView rv = a.findViewById(R.id.easy_recycler_item);
        waitFor("videos", () -> rows(rv).contains("观看1个视频 | 看完一个视频即可领取 | 进度( | 0 | /1) | 去观看"));
        tapRow(rv, "观看1个视频");
        waitFor("watched", () -> rows(rv).contains("观看1个视频 | 看完一个视频即可领取 | 进度( | 1 | /1) | 领取奖励"));
        // One watch counts towards every video task, here 1 of 3 on the next row.
        assertTrue(rows(rv).contains("观看3个视频 | 累计看完3个视频 | 进度( | 1 | /3) | 去观看"));
        tapRow(rv, "观看1个视频");
        waitForToast("领取成功");
        // Claiming pays 10 hundredths, and the tab header then reads 0.10元.
        assertEquals(10, u.balance);
        View tab = fragment(main, PartTimeJobFragment.class).getView();
        waitFor("header refreshed", () -> text(tab.findViewById(R.id.home_title_total_text)).equals("累计收入：0.10元"));
        waitFor("claimed", () -> rows(rv).contains("观看1个视频 | 看完一个视频即可领取 | 进度( | 1 | /1) | 已领取"));
        tapRow(rv, "观看1个视频");
        // A claimed task answers with a toast and pays nothing more.
        waitForToast("已领取");
        assertEquals(10, u.balance);
    }

    @Test
    public void skippedVideosCountNothingAndRatioPicksTheNetwork() {
        StubServer.User u = loggedIn();
        MainActivity main = partTime(u);
        PartTimeJobEasyTaskActivity a = zone(main, R.id.easy_task_img, PartTimeJobEasyTaskActivity.class);
        RecyclerView rv = a.findViewById(R.id.easy_recycler_item);
        waitFor("videos", () -> texts(rv).contains("去观看"));
        // With all weight on the second network, its video also consumes the skip flag, so the
        // wait ends when the flag clears.
        ratio(0, 100);
        TTAdSdk.skipNextVideo = true;
        tapRow(rv, "观看1个视频");
        waitFor("oneway skipped", () -> !TTAdSdk.skipNextVideo);
        ratio(100, 0);
        TTAdSdk.skipNextVideo = true;
        tapRow(rv, "观看1个视频");
        waitForToast("跳过视频没有奖励");
        // Neither skip counted; getOrDefault covers a user with no entry yet.
        assertEquals(0, (int) server.video.videos.watched.getOrDefault(u.uid, 0));
        // A weight of 0 is never picked, so weights 0 and 1 send every video to the second
        // network.
        ratio(0, 1);
        tapRow(rv, "观看1个视频");
        waitFor("oneway watched", () -> rows(rv).contains("观看1个视频 | 看完一个视频即可领取 | 进度( | 1 | /1) | 领取奖励"));
        assertEquals("视频加载中...", toast()); // Pangle's video, weighted 0, would show its own toast
        assertEquals(1, (int) server.video.videos.watched.get(u.uid));
        // Watching alone pays nothing until the reward is claimed.
        assertEquals(0, u.balance);
    }

    @Test
    public void taskZoneWatchAndClaim() {
        StubServer.User u = loggedIn();
        ratio(0, 1);
        PartTimeJobTaskZoneActivity a = zone(partTime(u), R.id.invite_task_img, PartTimeJobTaskZoneActivity.class);
        RecyclerView rv = a.findViewById(R.id.task_zone_recycler);
        waitFor("zone", () -> rows(rv).contains("专区视频1次 | 进度( | 0 | /1) | 去观看"));
        TTAdSdk.skipNextVideo = true;
        tapRow(rv, "专区视频1次");
        waitFor("oneway skipped", () -> !TTAdSdk.skipNextVideo);
        ratio(100, 0);
        TTAdSdk.skipNextVideo = true;
        tapRow(rv, "专区视频1次");
        waitForToast("跳过视频没有奖励");
        // The zone keeps its own count, in video.zone and not in video.videos.
        assertEquals(0, (int) server.video.zone.watched.getOrDefault(u.uid, 0));
        ratio(0, 1);
        tapRow(rv, "专区视频1次");
        waitFor("watched", () -> rows(rv).contains("专区视频1次 | 进度( | 1 | /1) | 领取奖励"));
        assertEquals("视频加载中...", toast());
        tapRow(rv, "专区视频1次");
        waitForToast("领取成功");
        waitFor("claimed", () -> rows(rv).contains("专区视频1次 | 进度( | 1 | /1) | 已领取"));
        // The zone's claim pays 20 hundredths.
        assertEquals(20, u.balance);
    }

    @Test
    public void magnanimityListsOffersPagesAndOpensOne() {
        StubServer.User u = loggedIn();
        PartTimeJobMagnanimityTaskActivity a = zone(partTime(u), R.id.magnanimity_task_img, PartTimeJobMagnanimityTaskActivity.class);
        RecyclerView lots = a.findViewById(R.id.magnanimity_task_recycler_item);
        RecyclerView offers = a.findViewById(R.id.magnanimity_recycler_item);
        SmartRefreshLayout refresh = a.findViewById(R.id.smart_refresh_layout);
        // Offers come 10 to a page: 10, 20, then 23.
        waitFor("offers", () -> offers.getAdapter().getItemCount() == 10);
        TextView first = lots.getChildAt(0).findViewById(R.id.task_name_text);
        assertEquals("高额试玩", text(first));
        // The selected category, the first, is drawn in colorFF6900.
        assertEquals(a.getResources().getColor(R.color.colorFF6900), first.getCurrentTextColor());
        assertTrue(rows(offers).toString(), rows(offers).get(0).startsWith("高额试玩#1 | 试玩 | +1.10元"));
        assertTrue(refresh.autoLoadMore());
        waitFor("page 2", () -> offers.getAdapter().getItemCount() == 20);
        assertTrue(refresh.autoLoadMore());
        waitFor("page 3", () -> offers.getAdapter().getItemCount() == 23);
        // After the last page a further load-more is refused, and a refresh goes back to the first
        // 10.
        assertFalse(refresh.autoLoadMore());
        assertTrue(refresh.autoRefresh());
        waitFor("refreshed", () -> offers.getAdapter().getItemCount() == 10);

        tapRow(offers, "高额试玩#2");
        Dialog d = ShadowDialog.getLatestDialog();
        // Tapping an offer opens a dialog showing its task id.
        assertTrue(texts(d.getWindow().getDecorView()).contains("任务：jy1-2"));
        d.dismiss();
        tapRow(lots, "注册送币");
        // Picking another category loads its four offers and greys the first category out.
        waitFor("other offers", () -> offers.getAdapter().getItemCount() == 4 && rows(offers).get(0).startsWith("注册送币#1"));
        assertEquals(a.getResources().getColor(R.color.color888888),
                ((TextView) lots.getChildAt(0).findViewById(R.id.task_name_text)).getCurrentTextColor());
    }

    @Test
    public void aFailedOfferPageEndsTheLoadMoreAndTheRefresh() {
        StubServer.User u = loggedIn();
        PartTimeJobMagnanimityTaskActivity a = zone(partTime(u), R.id.magnanimity_task_img, PartTimeJobMagnanimityTaskActivity.class);
        RecyclerView offers = a.findViewById(R.id.magnanimity_recycler_item);
        SmartRefreshLayout refresh = a.findViewById(R.id.smart_refresh_layout);
        waitFor("offers", () -> offers.getAdapter().getItemCount() == 10);
        // A copy of the tokens is kept so they can be restored after the server has rejected every
        // token.
        Map<String, int[]> tokens = new HashMap<>(server.video.jiuYiTokens);
        server.video.jiuYiTokens.clear();
        assertTrue(refresh.autoLoadMore());
        waitForToast("token无效");
        ShadowToast.reset();
        // The failed load-more was ended, so a refresh is accepted; it fails with the same toast.
        assertTrue(refresh.autoRefresh());
        waitForToast("token无效");
        server.video.jiuYiTokens.putAll(tokens);
        // Once the tokens are restored, load-more is accepted again and brings page 2.
        assertTrue(refresh.autoLoadMore());
        waitFor("page 2", () -> offers.getAdapter().getItemCount() == 20);
    }

    @Test
    public void easyTaskShowsTitleAndEmptyList() {
        StubServer.User u = loggedIn();
        MainActivity main = partTime(u);
        // The home tab's easy-task image opens EasyTaskActivity, not the part-time zone's screen.
        list(main, HomeFragment.class).findViewById(R.id.easy_task_img).performClick();
        EasyTaskActivity a = follow(main, EasyTaskActivity.class);
        assertEquals("简单任务", text(a.findViewById(R.id.title_layout_midden_text)));
        // An empty list shows a single placeholder row.
        assertEquals(List.of("暂无任务"), rows(a.findViewById(R.id.easy_recycler_item)));
    }
}
