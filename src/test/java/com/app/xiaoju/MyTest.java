/*
 * Tests the "my" tab and the screens it opens: the user header, income lists, withdrawals, VIP
 * recharge and the about page. myTab starts the main screen, switches to the tab and waits until
 * the header shows the user id. Tests add money with server.credit(user, type, title, amount)
 * before opening screens. Amounts are in hundredths (1234 shows as 12.34元), and type 1 to 3 picks
 * the income list a record lands in. Flags 10 and 20 mean unset and set, for the binding fields
 * and isVip alike. Screens started directly with start() read the current user's state, so a test
 * changes fields on the user and starts a fresh screen to see the change.
 */
package com.app.xiaoju;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.app.xiaoju.activity.AboutUsActivity;
import com.app.xiaoju.activity.BindingAliActivity;
import com.app.xiaoju.activity.BindingTelActivity;
import com.app.xiaoju.activity.BindingWeChartActivity;
import com.app.xiaoju.activity.CoupleActivity;
import com.app.xiaoju.activity.IncomeActivity;
import com.app.xiaoju.activity.IssueActivity;
import com.app.xiaoju.activity.MainActivity;
import com.app.xiaoju.activity.MyEmbodyActivity;
import com.app.xiaoju.activity.PublishMyActivity;
import com.app.xiaoju.activity.QuestionMoreActivity;
import com.app.xiaoju.activity.RechargeActivity;
import com.app.xiaoju.activity.TaskProgressActivity;
import com.app.xiaoju.activity.WebActivity;
import com.app.xiaoju.activity.WithdrawActivity;
import com.app.xiaoju.fragment.MyFragment;
import com.app.xiaoju.fragment.MyIncomeFragment;
import com.app.xiaoju.model.WithdrawModel;
import com.app.xiaoju.utils.ChannelUtil;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: the my tab and the screens it opens. */
public class MyTest extends AppTest {

    /** The main screen on the my tab, once the tab shows the user's data. */
    static MainActivity myTab(StubServer.User u) {
        MainActivity main = main(u);
        // tab() switches to the labelled tab and returns its fragment; the header lives in that
        // fragment's view.
        View my = tab(main, "我的", MyFragment.class).getView();
        // The id label takes its prefix only once the user's data has arrived, so the prefix marks
        // the load as done.
        waitFor("the user's data", () -> text(my.findViewById(R.id.user_head_id)).startsWith("Id："));
        return main;
    }

    @Test
    public void myTabShowsTheUserAndOpensEachEntry() {
        StubServer.User u = loggedIn();
        server.credit(u, 3, "新人奖励", 1234);
        MainActivity main = myTab(u);
        assertEquals("昵称：" + u.nickname, text(main.findViewById(R.id.user_head_name)));
        assertEquals("Id：" + u.uid, text(main.findViewById(R.id.user_head_id)));
        assertEquals("余额：12.34元", text(main.findViewById(R.id.my_balance)));
        // A non-VIP user sees the VIP prompt and icon, and the publish entry is hidden.
        assertEquals("开通会员，收益翻倍", text(main.findViewById(R.id.vip_time)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.vip_img).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.my_publish).getVisibility());
        // ids and screens are parallel arrays: clicking ids[i] must start screens[i]. my_embody
        // goes to BindingAliActivity while "bindAli" is unbound.
        int[] ids = {R.id.vip_opening, R.id.my_embody, R.id.my_withdraw, R.id.my_income, R.id.my_issue,
                R.id.my_feedbask, R.id.my_couple, R.id.task_progress};
        Class<?>[] screens = {RechargeActivity.class, BindingAliActivity.class, WithdrawActivity.class, IncomeActivity.class,
                IssueActivity.class, CoupleActivity.class, AboutUsActivity.class, TaskProgressActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(main));
        }
        // With Alipay flagged bound, the same entry opens the withdraw screen instead.
        SPUtils.getInstance().put("bindAli", 20);
        main.findViewById(R.id.my_embody).performClick();
        assertEquals(MyEmbodyActivity.class.getName(), nextStarted(main));

        u.isVip = 20;
        // A fresh main screen reads the VIP flag: the icon hides, and publish is shown and opens
        // PublishMyActivity.
        MainActivity vip = myTab(u);
        assertEquals(View.GONE, vip.findViewById(R.id.vip_img).getVisibility());
        vip.findViewById(R.id.my_publish).performClick();
        follow(vip, PublishMyActivity.class);
    }

    @Test
    public void incomeTabsListTheUsersOwnRecordsByType() {
        // Credited to another user first, so each list must hold only the logged-in user's
        // records.
        server.credit(server.newUser(), 3, "别人的奖励", 99);
        StubServer.User u = loggedIn();
        server.credit(u, 1, "关注公众号并截图", 150);
        server.credit(u, 1, "填写问卷调查", 500);
        server.credit(u, 2, "徒弟提成", 30);
        server.credit(u, 3, "签到奖励", 20);
        MainActivity main = myTab(u);
        main.findViewById(R.id.my_income).performClick();
        IncomeActivity income = follow(main, IncomeActivity.class);
        TabLayout tabs = income.findViewById(R.id.income_tab);
        // Selects the last tab before the fragments are collected; the test then expects exactly
        // three pages, each a MyIncomeFragment (any other fragment fails the cast).
        tabs.getTabAt(2).select();
        idle();
        String[] expected = {"填写问卷调查", "徒弟提成", "签到奖励"};
        List<MyIncomeFragment> pages = new ArrayList<>();
        for (Fragment f : income.getSupportFragmentManager().getFragments()) {
            pages.add((MyIncomeFragment) f);
        }
        assertEquals(3, pages.size());
        for (MyIncomeFragment f : pages) {
            int type = f.getArguments().getInt("type");
            View list = f.getView().findViewById(R.id.income_recycle);
            // type comes from each page's arguments, 1 to 3, and expected[type - 1] is the first
            // row's title. Type 1 has two records and lists the later one, 500, first.
            waitFor("income type " + type, () -> rows(list).size() > 0 && rows(list).get(0).startsWith(expected[type - 1]));
            assertEquals(type == 1 ? 2 : 1, rows(list).size());
        }
        assertEquals("任务收入", tabs.getTabAt(0).getText());
        // The income tab's first row ends with +5.00, that is 500 hundredths.
        assertTrue(rows(pages.get(0).getView().findViewById(R.id.income_recycle)).get(0).endsWith("+5.00"));
    }

    @Test
    public void withdrawTakesTheAmountOffTheBalanceAndRefusesPastIt() {
        StubServer.User u = loggedIn();
        u.bindAli = 20;
        server.credit(u, 1, "填写问卷调查", 3500);
        MainActivity main = myTab(u);
        SPUtils.getInstance().put("bindAli", 20);
        main.findViewById(R.id.my_embody).performClick();
        MyEmbodyActivity w = follow(main, MyEmbodyActivity.class);
        View grid = w.findViewById(R.id.money_btn_recycler);
        waitFor("the amounts", () -> rows(grid).size() == 5);
        // 3500 hundredths show as 35.00.
        assertEquals("35.00", text(w.findViewById(R.id.my_balance)));
        assertTrue(texts(w.findViewById(R.id.announcements)).contains("1元提现仅限会员"));
        assertEquals("1元 | 会员", rows(grid).get(0));
        assertEquals("10元", rows(grid).get(1));

        RecyclerView g = (RecyclerView) grid;
        // Child 0 (1元) is refused for a non-VIP, and child 3 is refused as more than the balance.
        // Child 2 is picked.
        g.getChildAt(0).performClick();
        assertEquals("请充值会员即可提现", toast());
        g.getChildAt(3).performClick();
        assertEquals("余额不足，不可以提现", toast());
        g.getChildAt(2).performClick();
        rows(grid);
        TextView thirty = g.getChildAt(2).findViewById(R.id.money_btn);
        // The picked amount's text is drawn in colorFF6900.
        assertEquals(w.getResources().getColor(R.color.colorFF6900), thirty.getCurrentTextColor());

        w.findViewById(R.id.commit).performClick();
        // Withdrawing child 2 leaves 3500 − 3000 = 500, shown as 5.00. The my tab updates too, and
        // the server records one withdrawal.
        waitFor("the new balance", () -> text(w.findViewById(R.id.my_balance)).equals("5.00"));
        assertEquals(500, u.balance);
        assertEquals("余额：5.00元", text(main.findViewById(R.id.my_balance)));
        assertEquals(1, server.my.withdrawals.get(u.uid).size());

        // The reloaded grid shows no amount picked, so a second commit sends none.
        ShadowToast.reset();
        w.findViewById(R.id.commit).performClick();
        waitForToast("请选择提现金额");
        assertEquals(500, u.balance);
        assertEquals(1, server.my.withdrawals.get(u.uid).size());
    }

    /**
     * Starts the withdraw screen for the current user and waits for its five amounts. Tests call
     * it again after changing the user, so the new screen reads the changed flags.
     */
    static MyEmbodyActivity withdrawScreen() {
        MyEmbodyActivity w = start(MyEmbodyActivity.class);
        waitFor("the amounts", () -> rows(w.findViewById(R.id.money_btn_recycler)).size() == 5);
        return w;
    }

    @Test
    public void withdrawNeedsPhoneAndWeChatAndLetsVipsTakeOneYuan() {
        StubServer.User u = loggedIn();
        u.bindAli = 20;
        server.credit(u, 3, "签到奖励", 150);
        u.bindTel = 10;
        MyEmbodyActivity w = withdrawScreen();
        // With the phone unbound, commit shows a toast and starts BindingTelActivity. The WeChat
        // check follows once the phone is bound.
        w.findViewById(R.id.commit).performClick();
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(BindingTelActivity.class.getName(), nextStarted(w));
        u.bindTel = 20;
        u.bindWx = 10;
        w = withdrawScreen();
        w.findViewById(R.id.commit).performClick();
        assertEquals("请先绑定微信号", ShadowToast.getTextOfLatestToast());
        assertEquals(BindingWeChartActivity.class.getName(), nextStarted(w));

        u.bindWx = 20;
        u.isVip = 20;
        MyEmbodyActivity vip = withdrawScreen();
        RecyclerView grid = vip.findViewById(R.id.money_btn_recycler);
        // A VIP may take the 1元 amount: 150 − 100 = 50, shown as 0.50.
        grid.getChildAt(0).performClick();
        vip.findViewById(R.id.commit).performClick();
        waitFor("the new balance", () -> text(vip.findViewById(R.id.my_balance)).equals("0.50"));
        assertEquals(50, u.balance);
    }

    @Test
    public void withdrawalRecordsPageAndRefresh() {
        StubServer.User u = loggedIn();
        List<Object[]> list = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            // Record i is i × 100 hundredths. Only record 25 is still under review.
            list.add(new Object[]{"提现" + i + "元到支付宝", "2024-01-01 10:00", i == 25 ? "审核中" : "已到账", i * 100L});
        }
        server.my.withdrawals.put(u.uid, list);
        MainActivity main = myTab(u);
        main.findViewById(R.id.my_withdraw).performClick();
        WithdrawActivity w = follow(main, WithdrawActivity.class);
        RecyclerView r = w.findViewById(R.id.my_withdraw_recycler);
        // A page holds 20 rows, and the newest record, 25, comes first.
        waitFor("the first page", () -> r.getAdapter().getItemCount() == 20);
        assertEquals("提现25元到支付宝 | 2024-01-01 10:00 | 审核中", rows(r).get(0));
        SmartRefreshLayout refresh = w.findViewById(R.id.my_withdraw_smart_refresh_layout);
        refresh.autoLoadMore();
        // Loading more adds the last 5 rows. A refresh then replaces the list with page one
        // instead of appending.
        waitFor("the second page", () -> r.getAdapter().getItemCount() == 25);
        refresh.autoRefresh();
        waitFor("page one again", () -> r.getAdapter().getItemCount() == 20);
    }

    @Test
    public void withdrawalRecordsPullAgainAfterAFailedLoadAndSkipAPageWithoutList() {
        StubServer.User u = loggedIn();
        List<Object[]> list = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            list.add(new Object[]{"提现" + i + "元到支付宝", "2024-01-01 10:00", "已到账", i * 100L});
        }
        server.my.withdrawals.put(u.uid, list);
        WithdrawActivity w = start(WithdrawActivity.class);
        RecyclerView r = w.findViewById(R.id.my_withdraw_recycler);
        waitFor("the first page", () -> r.getAdapter().getItemCount() == 20);
        SmartRefreshLayout refresh = w.findViewById(R.id.my_withdraw_smart_refresh_layout);
        // Points the app at a closed local port, so both the next load-more and the refresh fail
        // with the toast.
        System.setProperty("xiaoju.server", "http://127.0.0.1:1/");
        refresh.autoLoadMore();
        waitForToast("提现记录加载失败");
        ShadowToast.reset();
        // autoRefresh returns true only if the layout accepts a new refresh, which shows the
        // failed load-more was ended.
        assertTrue(refresh.autoRefresh());
        waitForToast("提现记录加载失败");
        System.setProperty("xiaoju.server", server.url());
        assertTrue(refresh.autoLoadMore());
        waitFor("the second page", () -> r.getAdapter().getItemCount() == 25);
        // A later page that comes back without a list adds nothing.
        w.getWithdrawSuccess(new WithdrawModel());
        assertEquals(25, r.getAdapter().getItemCount());
    }

    @Test
    public void vipRechargeAnswersUnpaidUnlessTheTestPays() {
        StubServer.User u = loggedIn();
        MainActivity main = myTab(u);
        main.findViewById(R.id.vip_opening).performClick();
        RechargeActivity r = follow(main, RechargeActivity.class);
        waitFor("the prices", () -> text(r.findViewById(R.id.vip_month_price)).equals("19.90元/月"));
        assertEquals("39.90元/月", text(r.findViewById(R.id.user_month_price)));
        assertEquals("立即开通", text(r.findViewById(R.id.vip_dredge)));
        waitFor("the questions", () -> rows(r.findViewById(R.id.vip_recycler)).size() == 2);
        assertEquals("1286人提问", text(r.findViewById(R.id.people_ask)));
        // The screen has the order once the reply is in; the server has it a little earlier.
        waitFor("the order", () -> server.my.orders.containsKey(u.uid) && ReflectionHelpers.getField(r, "placeString") != null);

        // PayTask answers unpaid unless testPayNext is set, so the first payment fails and isVip
        // stays 10.
        r.findViewById(R.id.vip_dredge).performClick();
        waitForToast("支付失败");
        assertEquals(10, u.isVip);
        PayTask.testPayNext = true;
        r.findViewById(R.id.vip_dredge).performClick();
        waitForToast("支付成功");
        // One payment consumes testPayNext, and it reads false again afterwards.
        assertFalse(PayTask.testPayNext);

        r.findViewById(R.id.question_more).performClick();
        QuestionMoreActivity q = follow(r, QuestionMoreActivity.class);
        waitFor("all questions", () -> rows(q.findViewById(R.id.vip_recycler)).size() == 3);
        assertTrue(rows(q.findViewById(R.id.user_recycler)).get(0).contains("开了会员"));
        // Opening the question screen places a second order, so the test waits for it before
        // paying. That payment fails again because testPayNext is no longer set.
        waitFor("the order", () -> server.my.orders.get(u.uid).size() == 2);
        q.findViewById(R.id.vip_dredge).performClick();
        waitForToast("支付失败");
        assertEquals(10, u.isVip);
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheAgreements() {
        MainActivity main = myTab(loggedIn());
        main.findViewById(R.id.my_couple).performClick();
        AboutUsActivity a = follow(main, AboutUsActivity.class);
        // The version line adds ChannelUtil's version name after the app title.
        assertEquals("小桔在线兼职 v" + ChannelUtil.getAppVersionName(a), text(a.findViewById(R.id.version)));
        // Each agreement entry opens a new WebActivity, and the shadow reports the page that
        // screen loaded last.
        a.findViewById(R.id.privacy_agreement).performClick();
        WebActivity web = follow(a, WebActivity.class);
        assertEquals("http://www.jobsapp.example/privacy.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        a.findViewById(R.id.privacy_user_agreement).performClick();
        web = follow(a, WebActivity.class);
        assertEquals("http://www.jobsapp.example/userAgree.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
