/*
 * Drives the found tab, the daily sign-in screen, the carve-up screen and the feedback screen
 * through Robolectric against the shared StubServer from AppTest, then checks both what the views
 * show and what the server recorded. Tests seed server state directly (users, sign-in streaks,
 * video ratio, credits) before starting an activity, tap views with performClick, and wait with
 * waitFor because replies reach the main looper from other threads. The helpers image, week, sign
 * and signedYesterday turn views and server records into values the assertions compare. The server
 * is static and lives through the whole run, so the test that changes the video ratio sets it back
 * at its end.
 */
package com.app.xiaoju;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.activity.CarveUpActivity;
import com.app.xiaoju.activity.CoupleActivity;
import com.app.xiaoju.activity.FoundSignActivity;
import com.app.xiaoju.activity.MainActivity;
import com.app.xiaoju.fragment.FoundFragment;
import com.app.xiaoju.fragment.MyFragment;
import com.app.xiaoju.model.RefreshUserData;
import com.app.xiaoju.widget.CarveUpDialog;
import com.app.xiaoju.widget.HbDialog;
import com.app.xiaoju.widget.HbOpenDialog;
import com.app.xiaoju.widget.SignDialog;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.FoundApi;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the found tab, the daily sign-in, the carve-up and the feedback. */
public class FoundTest extends AppTest {

    // ---- helpers ----

    static int image(View v) {
        // Gives the resource id that Robolectric's shadow records for the drawable, or 0 when the
        // ImageView has none yet, so tests can wait on R.drawable ids before an image has loaded.
        return ((ImageView) v).getDrawable() == null ? 0 : shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /** The sign-in screen's grid, once it shows the seven days of the week. */
    static RecyclerView week(FoundSignActivity a) {
        RecyclerView grid = a.findViewById(R.id.sign_btn_recycler);
        // rows lays the grid out before counting, so the wait ends once at least seven day cells
        // are bound to views, not merely once the adapter holds data.
        waitFor("7 rows", () -> rows(grid).size() >= 7);
        return grid;
    }

    FoundApi.Sign sign(StubServer.User u) {
        // computeIfAbsent gives each user one Sign record, created empty on first access, so a
        // test can write the streak before the app has ever signed in.
        return server.found.signs.computeIfAbsent(u.uid, k -> new FoundApi.Sign());
    }

    /** A logged-in user who signed in yesterday, on that day of the streak. */
    StubServer.User signedYesterday(int day) {
        StubServer.User u = loggedIn();
        // Setting the last sign-in to yesterday keeps the streak unbroken, so the next sign-in is
        // day + 1; for example day 6 becomes day 7 in the seventh-day test.
        sign(u).day = day;
        sign(u).last = LocalDate.now().minusDays(1);
        return u;
    }

    // ---- jobs ----

    @Test
    public void foundTabShowsTopFiveOfIncomeAndRecruitsAndOpensSignIn() {
        StubServer.User me = loggedIn();
        List<StubServer.User> top = new ArrayList<>();
        // Totals are in cents and fall by 100 per user: user 0 has 90000000000 (900000000.00元) and
        // user 3 has 90000000000 - 300 = 89999999700, shown as 899999997.00元.
        for (int i = 0; i < 6; i++) {
            StubServer.User u = server.newUser();
            u.total = 900_000_000_00L - i * 100;
            top.add(u);
        }
        // All forty new users name top.get(1) as inviter, so it heads the recruit ranking with 40人
        // whatever its income rank.
        for (int i = 0; i < 40; i++) {
            server.newUser().inviter = top.get(1).uid;
        }
        MainActivity a = main(me);
        FoundFragment f = tab(a, "发现", FoundFragment.class);
        RecyclerView money = f.getView().findViewById(R.id.found_income_ranking_list);
        waitFor("5 rows", () -> rows(money).size() >= 5);
        // Six users were seeded, so exactly five rows shows the ranking is cut at five.
        assertEquals(5, rows(money).size());
        assertEquals(top.get(0).nickname + " | 900000000.00元", rows(money).get(0));
        // Rows 1 and 3 carry rank images (phb_jp, group_2) and no rank text, while row 4 below
        // starts with its rank as text.
        assertEquals(R.drawable.phb_jp, image(money.getChildAt(0).findViewById(R.id.ranking_serial_num_img)));
        assertEquals(R.drawable.group_2, image(money.getChildAt(2).findViewById(R.id.ranking_serial_num_img)));
        assertEquals("4 | " + top.get(3).nickname + " | 899999997.00元", rows(money).get(3));
        RecyclerView recruits = f.getView().findViewById(R.id.found_income_accept_list);
        waitFor("1 row", () -> rows(recruits).size() >= 1);
        assertEquals(top.get(1).nickname + " | 40人", rows(recruits).get(0));

        // nextStarted only reads the intent the fragment started; the sign-in activity itself is
        // not launched here.
        f.getView().findViewById(R.id.found_sign).performClick();
        assertEquals(FoundSignActivity.class.getName(), nextStarted(a));
    }

    @Test
    public void signScreenShowsTheWeekRulesAndReminder() {
        // Day 2 was yesterday, so today is the third cell, the only one expected to show the 签到
        // button.
        signedYesterday(2);
        FoundSignActivity a = start(FoundSignActivity.class);
        RecyclerView grid = week(a);
        List<String> days = rows(grid);
        assertEquals("第1天", days.get(0));
        assertEquals("会员双倍 | 签到", days.get(2));
        assertEquals("会员三倍", days.get(5));
        // The seventh cell shows a reward of 1天 and the vip_2 image, which the seventh-day test
        // below relies on.
        assertEquals("第7天 | 1天", days.get(6));
        assertEquals(R.drawable.vip_2, image(grid.getChildAt(6).findViewById(R.id.sign_red_packet)));
        assertTrue(texts(a.findViewById(R.id.sign_rules)).contains("连续签到7天获得1天会员"));
        // The reminder switch starts on kg_g; the reminder test expects kg_k after one tap.
        assertEquals(R.drawable.kg_g, image(a.findViewById(R.id.sign_remind)));
    }

    /**
     * EventBus subscriber that records each RefreshUserData post; only the red-packet test
     * registers it, and it unregisters it there.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(RefreshUserData e) {
            got.add(e);
        }
    }

    @Test
    public void signInPlaysAVideoThenTheRedPacketPaysTheDay() {
        StubServer.User u = loggedIn();
        Events events = new Events();
        EventBus.getDefault().register(events);
        FoundSignActivity a = start(FoundSignActivity.class);
        RecyclerView grid = week(a);
        // Tapping today's cell signs in on the server before the red packet dialog shows; the
        // cell's text turns to 已签到 only once the reply lands, hence the wait.
        grid.getChildAt(0).performClick();
        HbDialog hb = dialog(HbDialog.class);
        assertEquals(1, sign(u).day);
        waitFor("today signed", () -> texts(grid.getChildAt(0)).equals("第1天 | 已签到"));

        hb.findViewById(R.id.open_hb).performClick();
        // Moves the main looper's clock on 1.5 seconds so work the app posted with a delay up to
        // that long runs before the opened dialog is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        HbOpenDialog open = dialog(HbOpenDialog.class);
        assertFalse(hb.isShowing());
        // Day 1 pays 30 cents: the dialog shows 0.30元 and the server balance goes from 0 to 30.
        assertEquals("0.30元", text(open.findViewById(R.id.money)));
        assertEquals(30, u.balance);
        // Exactly one RefreshUserData post for the opened packet, so the user's data is refreshed
        // once.
        assertEquals(1, events.got.size());
        EventBus.getDefault().unregister(events);

        // A second tap on the signed day does not sign again; it only shows the already-signed
        // toast.
        grid.getChildAt(0).performClick();
        waitForToast("今日已签到");
    }

    @Test
    public void signInVideoKeepsToTheServersRatioAndNeedsTheWholeVideo() {
        StubServer.User u = loggedIn();
        // The sign-in's video depends on the ratio the app reads from the server, so the test sets
        // it to 0 and 1 before starting the screen.
        server.video.ratio[0] = 0;
        server.video.ratio[1] = 1;
        FoundSignActivity a = start(FoundSignActivity.class);
        // Makes the next video end without being watched to the end; the wait below ends once the
        // flag has been cleared, that is once the video was played.
        TTAdSdk.skipNextVideo = true;
        week(a).getChildAt(0).performClick();
        waitFor("the video skipped", () -> !TTAdSdk.skipNextVideo);
        // A fresh FoundSignActivity reloads the week from the server and still shows day 1
        // unsigned, so a skipped video signs nothing.
        assertEquals("第1天 | 签到", rows(week(start(FoundSignActivity.class))).get(0));

        week(a).getChildAt(0).performClick();
        dialog(HbDialog.class);
        assertEquals(1, sign(u).day);
        // The second, full video signs day 1 and shows the red packet without the toast that asks
        // for the whole video.
        assertFalse(ShadowToast.showedToast("播放完视屏即可签到领奖"));
        // StubServer is static and shared across the run, so the ratio goes back to 50 and 50 for
        // the tests that follow.
        server.video.ratio[0] = 50;
        server.video.ratio[1] = 50;
    }

    @Test
    public void seventhDayGivesAVipDayInsteadOfARedPacket() {
        StubServer.User u = signedYesterday(6);
        FoundSignActivity a = start(FoundSignActivity.class);
        // Day 6 yesterday makes today day 7: SignDialog shows instead of HbDialog, the server sets
        // isVip to 20, and no money is paid.
        week(a).getChildAt(6).performClick();
        dialog(SignDialog.class);
        assertEquals(7, sign(u).day);
        assertEquals(20, u.isVip);
        assertEquals(0, u.balance);
    }

    @Test
    public void reminderSwitchTurnsOnThroughSignTips() {
        StubServer.User u = loggedIn();
        FoundSignActivity a = start(FoundSignActivity.class);
        // Waits for exactly seven bound cells, so the week has loaded before the switch is tapped.
        waitFor("the grid", () -> ((RecyclerView) a.findViewById(R.id.sign_btn_recycler)).getChildCount() == 7);
        a.findViewById(R.id.sign_remind).performClick();
        // The switch image only turns to kg_k after the server call, which stores tips as 20.
        waitFor("reminder on", () -> image(a.findViewById(R.id.sign_remind)) == R.drawable.kg_k);
        assertEquals(20, sign(u).tips);
    }

    @Test
    public void leavingSignInReturnsToTheOneMainActivity() throws Exception {
        loggedIn();
        FoundSignActivity a = start(FoundSignActivity.class);
        // Leaving sign-in starts MainActivity; the manifest must give it singleTask so that start
        // comes back to the one MainActivity already running.
        a.findViewById(R.id.found_sign_finish).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(a));
        ActivityInfo info = a.getPackageManager().getActivityInfo(new android.content.ComponentName(a, MainActivity.class), PackageManager.GET_META_DATA);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
    }

    @Test
    public void carveUpApplyQualifyAndClaim() {
        StubServer.User u = loggedIn();
        CarveUpActivity a = start(CarveUpActivity.class);
        // A fresh user first sees carve_up_btn_3; applying turns it to carve_up_btn_2 and adds the
        // user's nickname to the applicant list.
        waitFor("apply button", () -> image(a.findViewById(R.id.carve_up_btn)) == R.drawable.carve_up_btn_3);
        // The carve-up text carries today's date in the ISO form LocalDate.toString gives.
        assertTrue(text(a.findViewById(R.id.carve_up_text)).contains(LocalDate.now().toString()));
        a.findViewById(R.id.carve_up_btn).performClick();
        waitFor("applied", () -> image(a.findViewById(R.id.carve_up_btn)) == R.drawable.carve_up_btn_2);
        assertTrue(texts(a.findViewById(R.id.carve_up_recycler)).contains(u.nickname));

        // Credits the user 300 on the server, then a new CarveUpActivity reads the state afresh
        // and offers claiming with carve_up_btn_1.
        server.credit(u, 1, "任务", 300);
        CarveUpActivity b = start(CarveUpActivity.class);
        waitFor("claim button", () -> image(b.findViewById(R.id.carve_up_btn)) == R.drawable.carve_up_btn_1);
        long before = u.balance;
        b.findViewById(R.id.carve_up_btn).performClick();
        CarveUpDialog d = dialog(CarveUpDialog.class);
        // share is exactly the balance the claim added, and the dialog must show that same amount
        // as formatted by StubServer.money.
        long share = u.balance - before;
        assertTrue(share > 0);
        assertEquals("您瓜分到" + StubServer.money(share) + "元", text(d.findViewById(R.id.carve_up_money)));
        // After the claim the button settles on carve_up_btn_4.
        waitFor("claimed", () -> image(b.findViewById(R.id.carve_up_btn)) == R.drawable.carve_up_btn_4);
        d.findViewById(R.id.carve_up_finish).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedbackWithImagesFromTheMyTab() throws Exception {
        StubServer.User u = loggedIn();
        MainActivity m = main(u);
        tab(m, "我的", MyFragment.class).getView().findViewById(R.id.my_feedbask).performClick();
        // The 我的 tab's feedback entry starts CoupleActivity; follow checks that and launches it
        // with the same intent.
        CoupleActivity a = follow(m, CoupleActivity.class);
        ((EditText) a.findViewById(R.id.couple_edtv)).setText("提现一直在审核");
        // Seven characters of content give the counter 7/120.
        assertEquals("7/120", text(a.findViewById(R.id.publish_text_num)));
        ((Spinner) a.findViewById(R.id.publish_spinner)).setSelection(2);
        a.findViewById(R.id.item_task_commit_img).performClick();
        // Each tap on the add-image view starts ACTION_PICK, and pick answers it with a file Uri
        // in the cache folder.
        pick(a, Uri.fromFile(file("a.png", "image a.png")));
        a.findViewById(R.id.item_task_commit_img).performClick();
        pick(a, Uri.fromFile(file("b.jpg", "image b.jpg")));
        ((EditText) a.findViewById(R.id.publish_phone_num)).setText("13900001111");
        ((EditText) a.findViewById(R.id.publish_wx_num)).setText("wx_fb");
        a.findViewById(R.id.couple_button).performClick();
        waitForToast("反馈成功");

        // The server is shared by all tests, so the latest feedback entry is the one this test
        // sent.
        Map<String, Object> fb = server.found.feedbacks.get(server.found.feedbacks.size() - 1);
        assertEquals(u.uid, fb.get("uid"));
        assertEquals("提现一直在审核", fb.get("content"));
        assertEquals("30", fb.get("type"));
        assertEquals("wx_fb", fb.get("wx"));
        assertEquals("13900001111", fb.get("tel"));
        List<Map<String, String>> images = (List<Map<String, String>>) fb.get("images");
        assertEquals(2, images.size());
        List<String> got = new ArrayList<>();
        for (Map<String, String> i : images) {
            // Each image's url is the server base followed by an object key; stripping the base
            // finds the uploaded bytes, and both files must be there in any order.
            got.add(new String(server.objects.get(i.get("url").replace(server.url(), ""))));
        }
        assertTrue(got.contains("image a.png") && got.contains("image b.jpg"));
    }

    @Test
    public void feedbackKeepsTo120CharactersAndSixImagesAndNeedsContent() throws Exception {
        loggedIn();
        CoupleActivity a = start(CoupleActivity.class);
        for (int i = 0; i < 6; i++) {
            a.findViewById(R.id.item_task_commit_img).performClick();
            pick(a, Uri.fromFile(file(i + ".png", "image " + i)));
        }
        // After six images the add-image view is GONE, so no seventh can be picked.
        assertEquals(View.GONE, a.findViewById(R.id.item_task_commit_img).getVisibility());
        EditText text = a.findViewById(R.id.couple_edtv);
        a.findViewById(R.id.couple_button).performClick();
        // Sending with empty content is refused with a toast.
        waitForToast("请输入反馈内容");

        // 120 copies of one character fill the limit exactly, and the cursor goes to the end so
        // typing appends.
        text.setText(new String(new char[120]).replace('\0', '字'));
        text.setSelection(120);
        // Typed through the input connection as a keyboard would, one more character is dropped:
        // length and cursor stay at 120, the counter reads 120/120 and the limit toast shows.
        type(text, "多");
        assertEquals(120, text.length());
        assertEquals(120, text.getSelectionStart());
        assertEquals("120/120", text(a.findViewById(R.id.publish_text_num)));
        assertEquals("最多输入120字", ShadowToast.getTextOfLatestToast());
        // Two characters committed at once past the limit (a paste, or a word from the keyboard).
        type(text, "多多");
        // Still 120, so the limit also holds when one commit brings more than one character.
        assertEquals(120, text.length());
    }
}
