/*
 * Drives the main screen and the flows it leads to under Robolectric against a StubServer. Each
 * test creates a logged-in stub user, starts screens for that user, and then checks tabs, dialogs,
 * started activities, toasts and the user record the server holds. The tests share state through
 * SPUtils flags ("bindTel", "bindWx", "bindAli") and through fields of StubServer.User. The tests
 * themselves use 10 for an unbound account and 20 for a bound one. Work that finishes later is
 * awaited with waitFor or waitForToast, which poll a condition. tap and clickText are helpers for
 * clicks, and PartTimeTest imports tap.
 */
package com.app.xiaoju;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.xiaoju.activity.BaseaAtivity.NewUserActivity;
import com.app.xiaoju.activity.BindingAliActivity;
import com.app.xiaoju.activity.BindingTelActivity;
import com.app.xiaoju.activity.BindingWeChartActivity;
import com.app.xiaoju.activity.FoundSignActivity;
import com.app.xiaoju.activity.HomeRecyclerItemDetailsActivity;
import com.app.xiaoju.activity.InviteActivity;
import com.app.xiaoju.activity.MainActivity;
import com.app.xiaoju.activity.RechargeActivity;
import com.app.xiaoju.application.MyApplication;
import com.app.xiaoju.widget.BindWXDialog;
import com.app.xiaoju.widget.NewUserDialog;
import com.app.xiaoju.widget.SignRemindDialog;
import com.app.xiaoju.widget.TipsDialog;
import com.app.xiaoju.wxapi.WXEntryActivity;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.MainApi;
import stubserver.StubServer;

import static com.app.xiaoju.LoginTest.click;
import static com.app.xiaoju.LoginTest.newTel;
import static com.app.xiaoju.LoginTest.refusesBadInput;
import static com.app.xiaoju.LoginTest.weChatReply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: the main screen, the daily alert, the new-user reward and the account bindings. */
public class MainTest extends AppTest {

    /**
     * Clicks the view with this id inside the dialog, then calls idle() so the caller can check
     * the dialog's outcome right after. If the dialog has no such view, findViewById returns null
     * and the click throws.
     */
    static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    @Test
    public void mainScreenBuildsTabsLoadsUserAndSendsPushToken() {
        StubServer.User u = loggedIn();
        idle();
        MainActivity main = main(u);
        ViewGroup tabs = main.findViewById(R.id.main_bottom_tab_view);
        // texts joins the labels with " | ". The bar must show all six tabs in this order.
        assertEquals("兼职 | 首页 | 邀请 | 发布 | 发现 | 我的", texts(tabs));
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.main_view_pager);
        // The pager opens on item 1, the second label, not on the first tab.
        assertEquals(1, pager.getCurrentItem());
        tabs.getChildAt(4).performClick();
        idle();
        assertEquals(4, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(4).isSelected());
        // Tab 2 starts InviteActivity instead of switching pages, so the pager stays on item 4.
        tabs.getChildAt(2).performClick();
        assertEquals(InviteActivity.class.getName(), nextStarted(main));
        assertEquals(4, pager.getCurrentItem());
        // Main has fetched the bind flags into SPUtils by now. A fresh user's Alipay flag reads
        // 10, meaning not bound.
        assertEquals(10, SPUtils.getInstance().getInt("bindAli"));
        // The lambda is checked on each poll: the token stored locally must equal the token the
        // server recorded for this uid.
        waitFor("the push token", () -> SPUtils.getInstance().getString("deviceToken").equals(server.main.pushTokens.get(u.uid)));
    }

    @Test
    public void mainScreenGuardsBindingsChecksNetworkAndShowsOnlyTabsTurnedOn() throws Exception {
        loggedIn();
        // The flag is set before MainActivity starts, so the redirect to BindingTelActivity
        // happens even with no network.
        SPUtils.getInstance().put("bindTel", 10);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline: the retry layout shows and no tabs are built.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity offline = start(MainActivity.class);
        assertEquals(BindingTelActivity.class.getName(), nextStarted(offline));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.retry_layout).getVisibility());
        assertEquals(0, ((ViewGroup) offline.findViewById(R.id.main_bottom_tab_view)).getChildCount());

        pointAppAtServer();
        StubServer.User u = loggedIn();
        SPUtils.getInstance().put("bindWx", 10);
        // Turning server tabs 3 and 4 off (10) leaves four labels. The finally block sets them
        // back to 20 so later code in this test sees all six tabs.
        server.main.tabs[3] = 10;
        server.main.tabs[4] = 10;
        try {
            MainActivity main = main(u);
            // With "bindWx" at 10 the main screen sends the user to bind WeChat first.
            assertEquals(BindingWeChartActivity.class.getName(), nextStarted(main));
            assertEquals("兼职 | 首页 | 邀请 | 我的", texts(main.findViewById(R.id.main_bottom_tab_view)));
        } finally {
            server.main.tabs[3] = 20;
            server.main.tabs[4] = 20;
        }

        // 5G and Ethernet are working networks as well: the tabs are built on each.
        NetworkInfo fiveG = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_NR, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(fiveG);
        main(loggedIn());
        NetworkInfo ethernet = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET,
                0, true, NetworkInfo.State.CONNECTED);
        // The Ethernet info is registered under its type as well as set active, so lookups by type
        // and of the active network find the same info. main() completing is the only check here.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, ethernet);
        shadowOf(cm).setActiveNetworkInfo(ethernet);
        main(loggedIn());
    }

    @Test
    public void newUserAlertLeadsToTipsWithVipLink() {
        MainActivity main = main(loggedIn());
        // A user whose reward is not taken sees NewUserDialog first, and rule_finish on it leads
        // to TipsDialog.
        tap(dialog(NewUserDialog.class), R.id.rule_finish);
        TipsDialog tips = dialog(TipsDialog.class);
        // Finds the server task whose name the dialog shows. get() throws, failing the test, if
        // the name matches none.
        StubServer.Task task = server.tasks.stream().filter(t -> t.name.equals(text(tips.findViewById(R.id.tips_name)))).findFirst().get();
        // today_num shows the count of all server tasks.
        assertEquals(String.valueOf(server.tasks.size()), text(tips.findViewById(R.id.today_num)));
        assertEquals(task.issue, text(tips.findViewById(R.id.tips_prepaid)));
        assertEquals(StubServer.money(task.clubPrice), text(tips.findViewById(R.id.tips_vip_price)));
        // open_vip starts RechargeActivity and also dismisses the tips.
        tap(tips, R.id.open_vip);
        assertEquals(RechargeActivity.class.getName(), nextStarted(main));
        assertNull(showing(TipsDialog.class));
    }

    @Test
    public void alertForVipWithRewardTakenShowsTipsThenSignReminder() {
        StubServer.User u = loggedIn();
        // rewardStatus 20 (taken) skips NewUserDialog, and isVip 20 hides the VIP link in the
        // tips.
        u.rewardStatus = 20;
        u.isVip = 20;
        MainActivity main = main(u);
        TipsDialog tips = dialog(TipsDialog.class);
        assertNull(showing(NewUserDialog.class));
        assertEquals(View.GONE, tips.findViewById(R.id.open_vip).getVisibility());
        // start_task on the tips leads to the sign reminder, whose button opens the sign screen
        // and then closes the reminder.
        tap(tips, R.id.start_task);
        SignRemindDialog sign = showing(SignRemindDialog.class);
        tap(sign, R.id.sign_btn);
        assertEquals(FoundSignActivity.class.getName(), nextStarted(main));
        assertNull(showing(SignRemindDialog.class));
    }

    @Test
    public void tipsDialogClaimsTaskAfterWeChatIsBound() {
        StubServer.User u = loggedIn();
        u.rewardStatus = 20;
        MainActivity main = main(u);
        TipsDialog tips = dialog(TipsDialog.class);
        // The flag is changed after the dialog is already showing, so the bind check happens when
        // click_task is tapped, not when the dialog opens.
        SPUtils.getInstance().put("bindWx", 10);
        tap(tips, R.id.click_task);
        BindWXDialog bindWx = showing(BindWXDialog.class);
        tap(bindWx, R.id.btn_enter);
        assertEquals(BindingWeChartActivity.class.getName(), nextStarted(main));

        SPUtils.getInstance().put("bindWx", 20);
        // The same tips dialog is still open after the WeChat prompt. With "bindWx" now 20 the tap
        // claims a task, closes the tips and opens the details later.
        tap(tips, R.id.click_task);
        assertNull(showing(TipsDialog.class));
        waitFor("the task details", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeRecyclerItemDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent must carry a non-empty high_id.
        assertTrue(!details.getStringExtra("high_id").isEmpty());
    }

    @Test
    public void newUserRewardPaysAfterThreeVideos() {
        StubServer.User u = loggedIn();
        MainActivity main = main(u);
        tap(dialog(NewUserDialog.class), R.id.get_new_user);
        assertNull(showing(NewUserDialog.class));
        // get_new_user closes the dialog and opens NewUserActivity on the main screen.
        NewUserActivity reward = follow(main, NewUserActivity.class);
        for (int i = 0; i < 3; i++) {
            click(reward, R.id.video_start);
        }
        // left_text counts the whole videos watched, so three watches read "3".
        assertEquals("3", text(reward.findViewById(R.id.left_text)));
        click(reward, R.id.click_btn);
        waitForToast("领取成功");
        // The server credits NEW_USER_REWARD once in its stored units and marks the reward taken
        // with 20. money() formats the same value for display.
        assertEquals(MainApi.NEW_USER_REWARD, u.balance);
        assertEquals(20, u.rewardStatus);
        // The app fetches the user's data again after the claim, so the cached info lags and must
        // be awaited.
        waitFor("the user's data again", () -> MyApplication.getUserInfo().getReward_status() == 20);
        assertEquals(StubServer.money(MainApi.NEW_USER_REWARD), MyApplication.getUserInfo().getBalance());
    }

    @Test
    public void newUserRewardNeedsThreeWholeVideosAndPaysOnce() {
        StubServer.User u = loggedIn();
        NewUserActivity reward = start(NewUserActivity.class);
        click(reward, R.id.video_start);
        click(reward, R.id.video_start);
        // skipNextVideo makes the next video count as skipped. A skip gives a toast and leaves the
        // count at 2.
        TTAdSdk.skipNextVideo = true;
        click(reward, R.id.video_start);
        assertEquals("跳过视频没有奖励", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(reward.findViewById(R.id.left_text)));
        click(reward, R.id.click_btn);
        // Claiming with two whole videos is refused with a toast.
        assertEquals("请观看视频三次，即可领取奖励", toast());

        // A fourth watch brings the count to 3, so the claim pays. A second claim is refused, and
        // the balance still equals one reward.
        click(reward, R.id.video_start);
        click(reward, R.id.click_btn);
        waitForToast("领取成功");
        click(reward, R.id.click_btn);
        waitForToast("新人奖励已领取");
        assertEquals(MainApi.NEW_USER_REWARD, u.balance);
    }

    @Test
    public void bindPhone() {
        StubServer.User u = loggedIn();
        // The phone is cleared and the flag set to 10 on both the server and local storage, so the
        // main screen routes to BindingTelActivity.
        u.tel = null;
        u.bindTel = 10;
        SPUtils.getInstance().put("bindTel", 10);
        MainActivity main = main(u);
        BindingTelActivity bind = follow(main, BindingTelActivity.class);
        String tel = newTel();
        type(bind.findViewById(R.id.phone_num), tel);
        click(bind, R.id.phone_gain_code);
        waitForToast("验证码获取成功");
        // The code comes from the server's captcha map, keyed by the number typed.
        type(bind.findViewById(R.id.phone_code), server.login.captchas.get(tel));
        click(bind, R.id.phone_binding);
        waitForToast("手机号绑定成功");
        // A successful bind sets the local flag to 20, finishes the screen and writes the number
        // and flag 20 to the server's user.
        assertEquals(20, SPUtils.getInstance().getInt("bindTel"));
        assertTrue(bind.isFinishing());
        assertEquals(tel, u.tel);
        assertEquals(20, u.bindTel);
    }

    @Test
    public void bindPhoneRefusesEmptyShortNumberEmptyAndWrongCode() {
        StubServer.User u = loggedIn();
        BindingTelActivity bind = start(BindingTelActivity.class);
        // refusesBadInput returns the number it typed. The screen must stay open and the server's
        // number must not change.
        String tel = refusesBadInput(bind, R.id.phone_binding);
        assertTrue(!bind.isFinishing() && !tel.equals(u.tel));
    }

    @Test
    public void bindWeChat() {
        StubServer.User u = loggedIn();
        u.wx = null;
        u.bindWx = 10;
        SPUtils.getInstance().put("bindWx", 10);
        MainActivity main = main(u);
        BindingWeChartActivity bind = follow(main, BindingWeChartActivity.class);
        // The bind button has no id, so it is found by its text.
        clickText(bind.findViewById(android.R.id.content), "绑定微信");
        // System.nanoTime makes the code unique, so no other user already holds it.
        String code = "wxbind" + System.nanoTime();
        // Starting WXEntryActivity with weChatReply's intent plays the sign-in callback carrying
        // the code. The open BindingWeChartActivity then finishes once the bind succeeds.
        start(WXEntryActivity.class, weChatReply(code));
        waitForToast("微信绑定成功");
        assertEquals(20, SPUtils.getInstance().getInt("bindWx"));
        assertTrue(bind.isFinishing());
        assertEquals(code, u.wx);
    }

    @Test
    public void bindWeChatRefusesAccountOfAnotherUser() {
        StubServer.User other = loggedIn();
        // The second loggedIn() leaves a different user current, so the WeChat id of the first
        // belongs to someone else.
        loggedIn();
        SPUtils.getInstance().put("bindWx", 10);
        BindingWeChartActivity bind = start(BindingWeChartActivity.class);
        start(WXEntryActivity.class, weChatReply(other.wx));
        waitForToast("该微信已被绑定");
        // A refused bind keeps the flag at 10 and leaves the screen open.
        assertEquals(10, SPUtils.getInstance().getInt("bindWx"));
        assertTrue(!bind.isFinishing());
    }

    @Test
    public void bindAlipayFromMyTab() {
        StubServer.User u = loggedIn();
        MainActivity main = main(u);
        // my_embody routes by "bindAli", so the test waits until the flags have loaded before
        // tapping it.
        waitFor("the bind flags", () -> SPUtils.getInstance().getInt("bindAli") == 10);
        main.findViewById(R.id.my_embody).performClick();
        BindingAliActivity bind = follow(main, BindingAliActivity.class);
        click(bind, R.id.Ali_bind);
        // An empty account is refused first. "alipay" is then refused as a wrong form.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        EditText num = bind.findViewById(R.id.bind_ali_num);
        type(num, "alipay");
        click(bind, R.id.Ali_bind);
        assertEquals("请输入正确的账号", ShadowToast.getTextOfLatestToast());
        type(bind.findViewById(R.id.bind_ali_name), "张三");
        // selectAll before typing, so the earlier text is selected when the number is entered.
        num.selectAll();
        type(num, "13912345678");
        click(bind, R.id.Ali_bind);
        waitForToast("绑定支付宝成功");
        assertEquals(20, SPUtils.getInstance().getInt("bindAli"));
        assertTrue(bind.isFinishing());
        // A number in phone form with a name is accepted, stored on the server and flagged 20.
        assertEquals("13912345678", u.aliAccount);
        assertEquals(20, u.bindAli);
    }

    /** Clicks the clickable text view that shows the text (a view with no id). */
    static void clickText(View v, String s) {
        // Searches depth first and clicks every clickable TextView whose text matches, not only
        // the first. Views that are not clickable are passed over.
        if (v instanceof TextView && v.isClickable() && s.equals(text(v))) {
            v.performClick();
            idle();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickText(((ViewGroup) v).getChildAt(i), s);
            }
        }
    }
}
