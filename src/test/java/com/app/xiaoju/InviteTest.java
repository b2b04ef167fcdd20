/*
 * Robolectric tests of the invite features, run against the base class's StubServer. A friend
 * registers by POSTing a phone number to the inviter's link over plain HTTP, and the server
 * credits task earnings directly. The tests then drive the invite screen, the WeChat share round
 * trip, the QR dialog, the invitee list and the invite task list, and check what the server and
 * the screens show. The static helpers build state in order: invitee registers and takes the
 * server's newest user, inviteScreen waits until the counts and the link are both in, and uids
 * reads ids off the list's row strings.
 */
package com.app.xiaoju;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.activity.InviteActivity;
import com.app.xiaoju.activity.InviteDetailedActivity;
import com.app.xiaoju.activity.InviteTaskActivity;
import com.app.xiaoju.activity.MainActivity;
import com.app.xiaoju.fragment.HomeFragment;
import com.app.xiaoju.fragment.InvitationFragment;
import com.app.xiaoju.wxapi.WXEntryActivity;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: the invite screen, sharing, the QR code, the invitee list and the invite tasks. */
public class InviteTest extends AppTest {

    /** Opens the invite link as a friend would and registers the phone there; returns the page. */
    static String register(String link, String tel) throws IOException {
        // setDoOutput(true) turns the request into a POST and must be set before getOutputStream,
        // which refuses to give a body stream otherwise.
        HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(("tel=" + tel).getBytes(StandardCharsets.UTF_8));
        }
        // The request is sent once the body stream is closed and the reply is read. A reply status
        // of 400 or above makes getInputStream throw, so a failed registration surfaces as an
        // IOException, not as page text.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static StubServer.User invitee(StubServer.User inviter, String tel) throws IOException {
        // The success text is checked first, because the helper then simply takes the last user in
        // the server's list; without the check a refused registration would return an older user.
        assertTrue(register(server.url() + "invite?uid=" + inviter.uid, tel).contains("注册成功"));
        return server.users.get(server.users.size() - 1);
    }

    /** The invite screen, opened by the main screen's invitation tab, with its data (the link too) loaded. */
    static InviteActivity inviteScreen(StubServer.User u) {
        MainActivity main = main(u);
        // The invitation tab must have a view before the invite screen is followed from the main
        // screen.
        assertNotNull(tab(main, "邀请", InvitationFragment.class).getView());
        InviteActivity a = follow(main, InviteActivity.class);
        // Both conditions are needed. The count text ending in 人 shows the counts arrived, and the
        // private link field must be non-null before any test copies, shares or encodes it.
        waitFor("the invite data", () -> text(a.findViewById(R.id.invite_people_number)).endsWith("人")
                && ReflectionHelpers.getField(a, "link") != null);
        return a;
    }

    static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads item 0 of the primary clip. This only works after something was copied, since an
        // empty clipboard has no primary clip.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void inviteScreenShowsCountsMoneyAndRulesAndCopiesTheLink() throws IOException {
        StubServer.User u = loggedIn();
        StubServer.User friend = invitee(u, "13700000001");
        invitee(u, "13700000002");
        // A 1000 credit to one invitee shows on the inviter's screen as 1元 of earnings and as a
        // 1.00元 commission row in yqhy_xz.
        server.credit(friend, 1, "填写问卷调查", 1000);
        InviteActivity a = inviteScreen(u);
        // The two registrations above give 2人.
        assertEquals("2人", text(a.findViewById(R.id.invite_people_number)));
        assertEquals("1元", text(a.findViewById(R.id.invite_money)));
        assertTrue(rows(a.findViewById(R.id.yqhy_xz)).contains("ID " + u.uid + " 获得徒弟提成 1.00元"));

        // The rules dialog opens on click and closes through its rule_finish button.
        a.findViewById(R.id.invite_rules).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.rule_finish).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Copying toasts 链接已复制 and puts invite?uid=<uid> on the clipboard.
        a.findViewById(R.id.invite_fzlj_1).performClick();
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        assertEquals(server.url() + "invite?uid=" + u.uid, clipboard());
        // The copied link works as a registration page. The first use of a number registers it, a
        // second use of the same number is refused, and the newest user records u as the inviter.
        assertTrue(register(clipboard(), "13700000003").contains("注册成功"));
        assertTrue(register(clipboard(), "13700000003").contains("该手机号已注册"));
        assertEquals(u.uid, server.users.get(server.users.size() - 1).inviter);
    }

    @Test
    public void shareSendsTheLinkToWeChatAndItsReplyShowsShareDone() throws Exception {
        StubServer.User u = loggedIn();
        // An installed package named com.tencent.mm lets the share click find WeChat and start its
        // activity.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        InviteActivity a = inviteScreen(u);
        a.findViewById(R.id.invite_wx).performClick();
        // The SDK delivers the share as a started activity whose extras carry the message, so the
        // page URL, title, scene and thumbnail are read from that bundle.
        waitFor("the share request", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Bundle req = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras();
        assertEquals(server.url() + "invite?uid=" + u.uid, req.getString("_wxwebpageobject_webpageUrl"));
        assertEquals("小桔在线兼职，做任务赚零花钱", req.getString("_wxobject_title"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.getInt("_wxapi_sendmessagetowx_req_scene"));
        // The message must carry a non-empty thumbnail.
        assertTrue(req.getByteArray("_wxobject_thumbdata").length > 0);
        // The Moments button sends the same kind of request with the Timeline scene, not the
        // Session scene.
        a.findViewById(R.id.invite_pyq).performClick();
        waitFor("the Moments request", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        req = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.getInt("_wxapi_sendmessagetowx_req_scene"));

        // Builds WeChat's answer: an OK SendMessageToWX.Resp in a bundle with the token key, sent
        // through MMessageActV2.send to the app's package. The resulting intent is started as
        // WXEntryActivity, which should toast 分享完成.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = a.getPackageName();
        args.bundle = b;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        MMessageActV2.send(a, args);
        start(WXEntryActivity.class, shadowOf(a).getNextStartedActivity());
        waitForToast("分享完成");
    }

    @Test
    public void qrCodeDecodesBackToTheLinkAndNeedsOne() throws Exception {
        StubServer.User u = loggedIn();
        InviteActivity a = inviteScreen(u);
        a.findViewById(R.id.invite_ewm).performClick();
        ImageView qr = ShadowDialog.getLatestDialog().findViewById(R.id.ewm_share_img);
        Bitmap bm = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // getPixels fills the array row by row with the bitmap width as stride, which is the
        // layout RGBLuminanceSource expects.
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        // The generated image itself, so read as a pure barcode (a finder search misreads some links).
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
        // The decoded text must be exactly the invite link.
        assertEquals(server.url() + "invite?uid=" + u.uid, text);

        // A screen started with an unknown token has no link, so the QR button toasts 生成失败 and the
        // copy button toasts 链接复制失败 instead of acting.
        SPUtils.getInstance().put("token", "expired");
        InviteActivity none = start(InviteActivity.class);
        none.findViewById(R.id.invite_ewm).performClick();
        assertEquals("生成失败", ShadowToast.getTextOfLatestToast());
        none.findViewById(R.id.invite_fzlj_1).performClick();
        assertEquals("链接复制失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteeListSortsAndSearchesByUid() throws IOException {
        StubServer.User u = loggedIn();
        StubServer.User a = invitee(u, "13600000001"), b = invitee(u, "13600000002"), c = invitee(u, "13600000003");
        // The join times are moved back by 3000000, 2000000 and 1000000, so the registration order
        // a, b, c is also the time order, with gaps between them.
        a.joined -= 3000000;
        b.joined -= 2000000;
        c.joined -= 1000000;
        // a gets two credited tasks, c one and b none. Sorting by tasks, most first, therefore
        // gives a, c, b, and a's first row ends in " | 2".
        server.credit(a, 1, "填写问卷调查", 500);
        server.credit(a, 1, "关注公众号并截图", 150);
        server.credit(c, 1, "填写问卷调查", 500);
        InviteActivity invite = inviteScreen(u);
        invite.findViewById(R.id.people_number_detailed).performClick();
        InviteDetailedActivity d = follow(invite, InviteDetailedActivity.class);
        View list = d.findViewById(R.id.invite_num_detailed);
        waitFor("the invitees", () -> rows(list).size() == 3);
        // The default order is by join time: a, b, c.
        assertEquals(List.of(a.uid, b.uid, c.uid), uids(list));
        assertTrue(rows(list).get(0).endsWith(" | 2"));

        d.findViewById(R.id.task_sort).performClick();
        waitFor("by tasks, most first", () -> uids(list).equals(List.of(a.uid, c.uid, b.uid)));
        EditText search = d.findViewById(R.id.search_id);
        // The check right after setText, with no wait, means the uid search filters the shown rows
        // at once.
        search.setText(String.valueOf(b.uid));
        assertEquals(List.of(b.uid), uids(list));
        // The adapter's data list is kept by reference, so the wait can tell when the time sort's
        // reply has replaced it. After that the b filter must still apply.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        Object shown = ((BaseQuickAdapter<?, ?>) adapter).getData();
        d.findViewById(R.id.time_sort).performClick();
        waitFor("the sort reply", () -> ((BaseQuickAdapter<?, ?>) adapter).getData() != shown);
        assertEquals(List.of(b.uid), uids(list));
        // Clearing the search brings back all three in time order.
        search.setText("");
        waitFor("all by time", () -> uids(list).equals(List.of(a.uid, b.uid, c.uid)));
    }

    /**
     * Each row starts with the uid before the first " | ". split takes a regex, hence the escaped
     * bar; for the row "12 | … | 2" this adds 12.
     */
    static List<Integer> uids(View list) {
        List<Integer> ids = new java.util.ArrayList<>();
        for (String r : rows(list)) {
            ids.add(Integer.parseInt(r.split(" \\| ")[0]));
        }
        return ids;
    }

    @Test
    public void inviteTasksShowTheirStateAndClaimPaysOnce() throws IOException {
        StubServer.User u = loggedIn();
        // One invitee with a credited task and two without. The one-friend task is met and
        // claimable, the three-friend task ends in 审核中, and the ten-friend task shows its 20.00元
        // reward.
        server.credit(invitee(u, "13500000001"), 1, "填写问卷调查", 500);
        invitee(u, "13500000002");
        invitee(u, "13500000003");
        MainActivity main = main(u);
        RecyclerView tasks = tab(main, "首页", HomeFragment.class).getView().findViewById(R.id.home_recycler_item);
        // The invite task button sits in the home list adapter's header layout, not in the list
        // rows.
        View header = ((BaseQuickAdapter<?, ?>) tasks.getAdapter()).getHeaderLayout();
        header.findViewById(R.id.invite_task_img).performClick();
        InviteTaskActivity t = follow(main, InviteTaskActivity.class);
        View list = t.findViewById(R.id.invite_recycler_item);
        waitFor("the tasks", () -> rows(list).size() == 3);
        // Row fields are title, rule, 已邀请(, the valid count, /target) and the action state.
        assertEquals("邀请1位好友 | 好友完成1个任务即为有效邀请 | 已邀请( | 1 | /1) | 领取奖励", rows(list).get(0));
        assertTrue(rows(list).get(1).endsWith("/3) | 审核中"));
        assertTrue(rows(list).get(2).endsWith("/10) | 20.00元"));

        // Claiming the first task adds 100 once. A second click only toasts 奖励已领取, and the unmet
        // ten-friend task toasts 未达到领取条件, so the balance stays at before + 100.
        long before = u.balance;
        ((RecyclerView) list).getChildAt(0).performClick();
        waitFor("the claimed task", () -> rows(list).get(0).endsWith("已领取"));
        assertEquals(before + 100, u.balance);
        ((RecyclerView) list).getChildAt(0).performClick();
        waitForToast("奖励已领取");
        ((RecyclerView) list).getChildAt(2).performClick();
        waitForToast("未达到领取条件");
        assertEquals(before + 100, u.balance);
    }
}
