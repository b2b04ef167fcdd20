/*
 * Server stand-in, invitations: each user's invite link, the registration page it opens (a phone
 * number sent there becomes a new user under the inviter, as the real server's page would do), the
 * invite summary, the invitee list and the invite tasks. An invitee counts as verified once one of
 * its tasks has paid (the core's incomes of type 1); the core pays the inviter a tenth of it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.map;
import static stubserver.StubServer.money;

public class InviteApi {
    /** Invite tasks: {id, title, verified invitees needed, award in cents}. */
    static final int[][] TASKS = {{1, 1, 100}, {2, 3, 500}, {3, 10, 2000}};
    /** Ids of the invite tasks each user has claimed. */
    public final Map<Integer, Set<Integer>> claimed = new ConcurrentHashMap<>();

    InviteApi(StubServer s) {
        s.http.createContext("/invite", ex -> page(s, ex));
        s.route("v1/apprentice", c -> {
            StubServer.User u = c.user();
            long earned = 0;
            List<Object> consult = new ArrayList<>();
            synchronized (s) {
                for (Object[] r : s.incomes) {
                    if ((int) r[1] == 2 && (int) r[0] == u.uid) {
                        earned += (long) r[3];
                    }
                    if ((int) r[1] == 2 && consult.size() < 10) {
                        consult.add(0, map("desc", "ID " + r[0] + " 获得" + r[2] + " " + money((long) r[3]) + "元"));
                    }
                }
            }
            return map("link", link(s, u), "title", "小桔在线兼职，做任务赚零花钱", "desc", "我在小桔已赚" + money(u.total) + "元，快来一起赚",
                    "thumb", s.url() + "invite/thumb.png", "award_img", s.url() + "invite/thumb.png",
                    "invite_num", invitees(s, u).size(), "invite_money", (int) (earned / 100), "consult", consult);
        });
        s.route("v1/inviteList", c -> {
            List<StubServer.User> found = invitees(s, c.user());
            found.removeIf(i -> c.num("uid", 0) != 0 && c.num("uid", 0) != i.uid);
            Comparator<StubServer.User> by = "task_count".equals(c.str("sort"))
                    ? Comparator.comparing(i -> tasksDone(s, i)) : Comparator.comparing(i -> i.joined);
            found.sort("desc".equals(c.str("order")) ? by.reversed() : by);
            List<Object> list = new ArrayList<>();
            for (StubServer.User i : found) {
                list.add(map("uid", i.uid, "parent_time", MyApi.time(i.joined), "task_count", tasksDone(s, i)));
            }
            return map("list", MyApi.page(list, c));
        });
        s.route("v1/inviteTask", c -> {
            StubServer.User u = c.user();
            List<Object> list = new ArrayList<>();
            for (int[] t : TASKS) {
                list.add(map("id", t[0], "title", "邀请" + t[1] + "位好友", "issue", "好友完成1个任务即为有效邀请",
                        "tate", verified(s, u), "valid_num", t[1], "status", status(s, u, t), "award", money(t[2])));
            }
            return map("list", list);
        });
        s.route("v1/inviteDraw", c -> {
            StubServer.User u = c.user();
            for (int[] t : TASKS) {
                if (t[0] == c.num("id", 0)) {
                    int st = status(s, u, t);
                    if (st != 20) {
                        throw new StubServer.Reply(9002, st == 40 ? "奖励已领取" : "未达到领取条件");
                    }
                    claimed.computeIfAbsent(u.uid, k -> ConcurrentHashMap.newKeySet()).add(t[0]);
                    s.credit(u, 2, "邀请" + t[1] + "位好友奖励", t[2]);
                    return map("id", t[0]);
                }
            }
            throw new StubServer.Reply(9002, "任务不存在");
        });
    }

    public static String link(StubServer s, StubServer.User u) {
        return s.url() + "invite?uid=" + u.uid;
    }

    /** 10 not reached, 30 enough invitees but not all verified yet (审核中), 20 claimable, 40 claimed. */
    private int status(StubServer s, StubServer.User u, int[] t) {
        if (claimed.getOrDefault(u.uid, Set.of()).contains(t[0])) {
            return 40;
        }
        return verified(s, u) >= t[1] ? 20 : invitees(s, u).size() >= t[1] ? 30 : 10;
    }

    private static List<StubServer.User> invitees(StubServer s, StubServer.User u) {
        List<StubServer.User> list = new ArrayList<>();
        synchronized (s) {
            for (StubServer.User i : s.users) {
                if (i.inviter == u.uid) {
                    list.add(i);
                }
            }
        }
        return list;
    }

    private static int tasksDone(StubServer s, StubServer.User i) {
        int n = 0;
        synchronized (s) {
            for (Object[] r : s.incomes) {
                n += (int) r[0] == i.uid && (int) r[1] == 1 ? 1 : 0;
            }
        }
        return n;
    }

    private static int verified(StubServer s, StubServer.User u) {
        int n = 0;
        for (StubServer.User i : invitees(s, u)) {
            n += tasksDone(s, i) > 0 ? 1 : 0;
        }
        return n;
    }

    /**
     * The registration page of an invite link: GET /invite?uid=N shows a phone form; POST with tel
     * (form or query) registers the phone as a new user invited by N. /invite/thumb.png is the
     * share image.
     */
    private void page(StubServer s, HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(body);
        String q = ex.getRequestURI().getRawQuery() + "&" + body.toString(StandardCharsets.UTF_8);
        for (String kv : q.split("&")) {
            String[] a = kv.split("=", 2);
            p.put(a[0], a.length > 1 ? URLDecoder.decode(a[1], StandardCharsets.UTF_8) : "");
        }
        byte[] out;
        if (ex.getRequestURI().getPath().endsWith("thumb.png")) {
            ex.getResponseHeaders().add("Content-Type", "image/png");
            out = thumb();
        } else {
            String id = p.getOrDefault("uid", "");
            StubServer.User inviter = id.matches("\\d{1,9}") ? s.user(Integer.parseInt(id)) : null;
            String tel = p.getOrDefault("tel", ""), msg;
            if (inviter == null) {
                msg = "邀请链接无效";
            } else if (!ex.getRequestMethod().equals("POST")) {
                msg = "<form method=post>好友 " + inviter.uid + " 邀请你加入小桔：<input name=tel placeholder=手机号><button>注册</button></form>";
            } else if (!tel.matches("1\\d{10}")) {
                msg = "手机号格式不正确";
            } else {
                synchronized (s) {
                    boolean taken = s.users.stream().anyMatch(x -> tel.equals(x.tel));
                    if (!taken) {
                        StubServer.User u = s.newUser();
                        u.tel = tel;
                        u.bindTel = 20;
                        u.inviter = inviter.uid;
                    }
                    msg = taken ? "该手机号已注册" : "注册成功，下载小桔用手机号登录即可";
                }
            }
            StubServer.log("invite page " + p + " -> " + msg);
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            out = ("<html><body>" + msg + "</body></html>").getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private static byte[] thumb() throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(120, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                img.setRGB(x, y, 0xFF6900);
            }
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", b);
        return b.toByteArray();
    }
}
