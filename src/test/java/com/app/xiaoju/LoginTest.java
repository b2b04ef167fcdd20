/*
 * Robolectric tests of starting the app and logging in. With permissions granted, the splash
 * reuses a stored token to reach the main screen. The login screen's privacy dialog guards both
 * login buttons. Phone login goes through a captcha the stub server records, and WeChat login
 * arrives as a reply intent to WXEntryActivity. State passes through SPUtils keys such as token,
 * consent, code and the bind flags, and the server address comes from the xiaoju.server system
 * property. The helpers grant permissions, agree the dialog, fake WeChat's reply, make fresh
 * numbers and check a phone form's errors.
 */
package com.app.xiaoju;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.xiaoju.activity.LoginActivity;
import com.app.xiaoju.activity.MainActivity;
import com.app.xiaoju.activity.PhoneLoginActivity;
import com.app.xiaoju.activity.SplashActivity;
import com.app.xiaoju.activity.WebActivity;
import com.app.xiaoju.application.MyApplication;
import com.app.xiaoju.widget.CustomDialog;
import com.app.xiaoju.widget.PrivacyAgreementDialog;
import com.app.xiaoju.wxapi.WXEntryActivity;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: the start, the splash's auto-login, the login screen, phone and WeChat login. */
public class LoginTest extends AppTest {
    /**
     * These are the permissions the splash asks for. splash() grants all of them, and the refusal
     * test answers with this same array and one denial per entry.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /** The intent WeChat's app sends WXEntryActivity after the user allowed the login. */
    static Intent weChatReply(String code) {
        // Builds the auth reply as WeChat's app would send it. The response fields go into the
        // extras, then the token key, content, SDK version and sending package. The content,
        // version and package passed to the checksum call are the same values put in the extras.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp";
        int sdk = 638058496;
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // idle lets the work posted by the click run before the caller checks its result.
        idle();
    }

    static String newTel() {
        // Gives 136 plus eight digits for a non-negative nanoTime. For example, 123456789 %
        // 90000000 = 33456789, plus 10000000 is 43456789, so the number is 13643456789. The
        // nanoTime value makes a clash with an earlier test's number unlikely.
        return "136" + (10000000 + System.nanoTime() % 90000000);
    }

    private SplashActivity splash() {
        // Permissions are granted before the start, so the splash goes straight to its token
        // check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        return start(SplashActivity.class);
    }

    /** The login screen with the privacy dialog agreed to. */
    private LoginActivity consented() {
        LoginActivity login = start(LoginActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        return login;
    }

    @Test
    public void splashLogsStoredUserIn() {
        StubServer.User u = loggedIn();
        // The bind state on the server user must be copied into SPUtils by the auto-login.
        u.bindAli = 20;
        String token = u.token;
        SplashActivity splash = splash();
        // The app as Android starts it: the manifest's application, then the launcher's layout.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.show_layout).getVisibility());
        // The splash must start the main screen and finish itself.
        waitFor("the main screen", () -> MainActivity.class.getName().equals(nextStarted(splash)));
        assertEquals(token, SPUtils.getInstance().getString("token"));
        assertEquals(20, SPUtils.getInstance().getInt("bindTel"));
        assertEquals(20, SPUtils.getInstance().getInt("bindAli"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashSendsUnknownTokenToLoginAndRetriesAfterFailure() {
        // An unknown token plus a server address on local port 1 makes the splash's request fail:
        // a 获取失败 toast, the retry layout instead of the show layout, and nothing started. With the
        // real address restored, retry sends the unknown token to the login screen.
        SPUtils.getInstance().put("token", "no-such-token");
        System.setProperty("xiaoju.server", "http://127.0.0.1:1/");
        SplashActivity splash = splash();
        waitForToast("获取失败");
        assertEquals(View.VISIBLE, splash.findViewById(R.id.retry_layout).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.show_layout).getVisibility());
        assertNull(nextStarted(splash));

        System.setProperty("xiaoju.server", server.url());
        click(splash, R.id.retry_btn);
        waitFor("the login screen", () -> LoginActivity.class.getName().equals(nextStarted(splash)));
    }

    @Test
    public void refusedPermissionsShowDialogAndCancelClosesApp() {
        // With nothing granted, the splash requests permissions with code 1. Denying all three
        // shows the 温馨提示 dialog, whose negative button finishes the splash.
        SplashActivity splash = start(SplashActivity.class);
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        splash.onRequestPermissionsResult(1, PERMISSIONS, denied);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("温馨提示"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginScreenAsksConsentAndOpensAgreements() {
        LoginActivity login = start(LoginActivity.class);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyAgreementDialog && privacy.isShowing());
        // After the dialog is dismissed, either login button shows it again and starts nothing.
        privacy.findViewById(R.id.btn_exit).performClick();
        assertFalse(privacy.isShowing());

        click(login, R.id.login_phone_text);
        assertTrue(privacy.isShowing());
        assertNull(nextStarted(login));
        click(login, R.id.login_wx_text);
        assertTrue(privacy.isShowing());

        TextView tips = privacy.findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        // The first clickable span in the tips is 《隐私政策》, and clicking it starts a screen with a
        // url extra.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(tips);
        assertEquals("http://www.portal.example/privacy.html", shadowOf(login).getNextStartedActivity().getStringExtra("url"));

        // Agreeing stores consent in SPUtils. After that the user agreement opens in a WebView and
        // the phone button starts PhoneLoginActivity.
        privacy.findViewById(R.id.btn_enter).performClick();
        assertEquals("用户已经确认协议", SPUtils.getInstance().getString("consent"));
        click(login, R.id.privacy_user_agreement);
        WebActivity page = follow(login, WebActivity.class);
        assertEquals("http://www.app-site.example/userAgree.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(login, R.id.login_phone_text);
        assertEquals(PhoneLoginActivity.class.getName(), nextStarted(login));

        // A new login screen shows a fresh privacy dialog even though consent is already stored.
        start(LoginActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() != privacy && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void phoneLoginWithCaptcha() {
        LoginActivity login = consented();
        click(login, R.id.login_phone_text);
        PhoneLoginActivity phone = follow(login, PhoneLoginActivity.class);
        String tel = newTel();
        type(phone.findViewById(R.id.phone_num), tel);
        // While the code request runs, a CustomDialog is shown. After the success toast it is
        // gone, and the button is disabled with a 已发送( countdown.
        phone.findViewById(R.id.phone_gain_code).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof CustomDialog && loading.isShowing());
        waitForToast("验证码获取成功");
        assertFalse(loading.isShowing());
        TextView gain = phone.findViewById(R.id.phone_gain_code);
        assertTrue(text(gain).startsWith("已发送(") && !gain.isEnabled());

        // The right captcha is read from the server's record for this number.
        type(phone.findViewById(R.id.phone_code), server.login.captchas.get(tel));
        click(phone, R.id.phone_login);
        waitFor("the main screen", () -> MainActivity.class.getName().equals(nextStarted(phone)));
        // Logging in creates a server user for the number. Its token is stored, and bindTel 20 and
        // bindWx 10 are saved.
        StubServer.User u = server.users.stream().filter(x -> tel.equals(x.tel)).findFirst().get();
        assertEquals(u.token, SPUtils.getInstance().getString("token"));
        assertEquals(20, SPUtils.getInstance().getInt("bindTel"));
        assertEquals(10, SPUtils.getInstance().getInt("bindWx"));
        // The main screen must be the next start, and both the phone and login screens must
        // finish.
        assertTrue(phone.isFinishing() && login.isFinishing());
    }

    @Test
    public void phoneLoginRefusesEmptyShortNumberAndWrongCaptcha() {
        PhoneLoginActivity phone = start(PhoneLoginActivity.class);
        String tel = refusesBadInput(phone, R.id.phone_login);
        assertNull(nextStarted(phone));
        // After all the refusals, no user was created for the number.
        assertTrue(server.users.stream().noneMatch(x -> tel.equals(x.tel)));
    }

    /**
     * The checks of a phone number and captcha form (phone login, phone binding): an empty or a
     * short number, an empty code, then a wrong code for a number that got one. Returns the number.
     */
    static String refusesBadInput(Activity a, int submit) {
        // The order matters. Asking for a code with no number, submitting a seven-digit number,
        // then submitting a valid number with no code each give their toast before any captcha
        // exists.
        click(a, R.id.phone_gain_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        EditText num = a.findViewById(R.id.phone_num);
        type(num, "1380013");
        click(a, submit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        String tel = newTel();
        num.selectAll();
        type(num, tel);
        click(a, submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(server.login.captchas.containsKey(tel));

        click(a, R.id.phone_gain_code);
        waitForToast("验证码获取成功");
        // Picks a code that surely differs from the stored one: 222222 if the server chose 111111,
        // else 111111.
        type(a.findViewById(R.id.phone_code), server.login.captchas.get(tel).equals("111111") ? "222222" : "111111");
        click(a, submit);
        waitForToast("验证码错误");
        return tel;
    }

    @Test
    public void weChatLogin() {
        LoginActivity login = consented();
        click(login, R.id.login_wx_text);
        // A code unique to this run, so the matching server user can be found by its wx field.
        String code = "wxcode" + System.nanoTime();
        // The faked reply makes WXEntryActivity store the code in SPUtils and finish. The login
        // screen then reaches the main screen with the new user's token stored and bindWx set to
        // 20.
        WXEntryActivity entry = start(WXEntryActivity.class, weChatReply(code));
        assertTrue(entry.isFinishing());
        assertEquals(code, SPUtils.getInstance().getString("code"));
        waitFor("the main screen", () -> MainActivity.class.getName().equals(nextStarted(login)));
        StubServer.User u = server.users.stream().filter(x -> code.equals(x.wx)).findFirst().get();
        assertEquals(u.token, SPUtils.getInstance().getString("token"));
        assertEquals(20, SPUtils.getInstance().getInt("bindWx"));
    }
}
