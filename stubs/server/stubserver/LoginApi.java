/*
 * Server stand-in, accounts: phone captchas, login by phone, WeChat code or stored token, and the
 * phone / WeChat / Alipay bindings. WeChat's own server is not here: the auth code that the app
 * hands in stands for the WeChat account.
 */
package stubserver;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.map;

public class LoginApi {
    /** Captchas issued and not yet used, by phone number; the server's log prints each one. */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Random random = new Random();

    LoginApi(StubServer s) {
        s.route("v1/captcha", c -> {
            String tel = tel(c);
            String code = String.valueOf(100000 + random.nextInt(900000));
            captchas.put(tel, code);
            StubServer.log("captcha for " + tel + ": " + code);
            return null;
        });
        s.route("v1/getToken", c -> {
            StubServer.User u;
            if (!c.str("tel").isEmpty()) {
                String tel = checkCaptcha(c);
                u = find(s, x -> tel.equals(x.tel));
                if (u == null) {
                    u = s.newUser();
                    u.tel = tel;
                    u.bindTel = 20;
                }
            } else if (!c.str("code").isEmpty()) {
                String wx = c.str("code");
                u = find(s, x -> wx.equals(x.wx));
                if (u == null) {
                    u = s.newUser();
                    u.wx = wx;
                    u.bindWx = 20;
                }
            } else {
                u = c.user();
            }
            if (u != c.user) {
                s.newToken(u);
            }
            return map("token", u.token, "bind_tel", u.bindTel, "bind_wx", u.bindWx, "bind_ali", u.bindAli);
        });
        s.route("v1/bindTel", c -> {
            StubServer.User u = c.user();
            String tel = checkCaptcha(c);
            if (find(s, x -> x != u && tel.equals(x.tel)) != null) {
                throw new StubServer.Reply(701, "该手机号已被绑定");
            }
            u.tel = tel;
            u.bindTel = 20;
            return map("tel", tel);
        });
        s.route("v1/bindWeChat", c -> {
            StubServer.User u = c.user();
            String wx = c.str("code");
            if (wx.isEmpty() || find(s, x -> x != u && wx.equals(x.wx)) != null) {
                throw new StubServer.Reply(9002, "该微信已被绑定");
            }
            u.wx = wx;
            u.bindWx = 20;
            return map("wx", wx);
        });
        s.route("v1/bindAli", c -> {
            StubServer.User u = c.user();
            if (c.str("account").isEmpty()) {
                throw new StubServer.Reply(9002, "请输入账号");
            }
            u.aliAccount = c.str("account");
            u.aliName = c.str("name");
            u.bindAli = 20;
            return map("account", u.aliAccount);
        });
    }

    private interface Match {
        boolean test(StubServer.User u);
    }

    private static StubServer.User find(StubServer s, Match m) {
        synchronized (s) {
            for (StubServer.User u : s.users) {
                if (m.test(u)) {
                    return u;
                }
            }
        }
        return null;
    }

    private static String tel(StubServer.Call c) throws StubServer.Reply {
        String tel = c.str("tel");
        if (!tel.matches("1\\d{10}")) {
            throw new StubServer.Reply(701, "手机号格式不正确");
        }
        return tel;
    }

    private String checkCaptcha(StubServer.Call c) throws StubServer.Reply {
        String tel = tel(c);
        if (!c.str("captcha").equals(captchas.get(tel))) {
            throw new StubServer.Reply(703, "验证码错误");
        }
        captchas.remove(tel);
        return tel;
    }
}
