/*
 * Server stand-in, found tab: the rankings from the users' own totals, the seven-day sign-in with its
 * awards and reminder, the carve-up (瓜分) round of the day, and the feedback box.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.map;
import static stubserver.StubServer.money;

public class FoundApi {
    /** One user's sign-in state: the streak day signed last (1..7), on which date, and whether its award was paid. */
    public static class Sign {
        public int day;
        public LocalDate last;
        public boolean awarded;
        public int tips = 10;
    }

    /** One user's part in the carve-up round of a date: since when, and whether the share was claimed. */
    public static class Carve {
        public LocalDate date;
        public long since;
        public boolean claimed;
    }

    /** Award in cents of the days 1..6; day 7 gives a day of VIP instead. Days 3 and 6 pay a VIP twice and three times. */
    static final long[] AWARDS = {30, 40, 50, 60, 70, 80};
    static final long CARVE_POOL = 10000;
    static final String[] RULES = {"每日签到可领取红包，连续签到7天获得1天会员", "第3天会员双倍，第6天会员三倍", "断签后从第1天重新开始"};

    private final StubServer s;
    public final Map<Integer, Sign> signs = new ConcurrentHashMap<>();
    public final Map<Integer, Carve> carves = new ConcurrentHashMap<>();
    /** Every feedback: uid, content, images (list of {index, url}), type, wx, tel. */
    public final List<Map<String, Object>> feedbacks = new ArrayList<>();

    FoundApi(StubServer s) {
        this.s = s;
        s.route("v1/ranking", c -> {
            c.user();
            List<Object> money = new ArrayList<>();
            List<Object> recruit = new ArrayList<>();
            synchronized (s) {
                List<StubServer.User> all = new ArrayList<>(s.users);
                all.sort(Comparator.comparingLong((StubServer.User u) -> -u.total));
                for (StubServer.User u : all.subList(0, Math.min(10, all.size()))) {
                    if (u.total > 0) {
                        money.add(map("nickname", u.nickname, "money", money(u.total), "avatar", u.avatar));
                    }
                }
                all.sort(Comparator.comparingLong(u -> -recruits(u)));
                for (StubServer.User u : all.subList(0, Math.min(10, all.size()))) {
                    if (recruits(u) > 0) {
                        recruit.add(map("nickname", u.nickname, "recruit", recruits(u), "avatar", u.avatar));
                    }
                }
            }
            return map("money", money, "recruit", recruit);
        });
        s.route("v1/sign", c -> {
            StubServer.User u = c.user();
            Sign g = sign(u);
            int today = today(g);
            List<Object> days = new ArrayList<>();
            for (int d = 1; d <= 7; d++) {
                boolean signed = d < today || d == today && LocalDate.now().equals(g.last);
                days.add(map("sort", d, "title", "第" + d + "天", "is_today", d == today ? 20 : 10, "is_sign", signed ? 20 : 10,
                        "award", d < 7 ? money(AWARDS[d - 1]) : "1天会员", "vip_award", d < 7 ? money(AWARDS[d - 1] * vipTimes(d)) : "1天会员"));
            }
            List<Object> rules = new ArrayList<>();
            for (String r : RULES) {
                rules.add(map("rule", r));
            }
            return map("signData", days, "rule", rules, "signTips", g.tips);
        });
        s.route("v1/signIn", c -> {
            StubServer.User u = c.user();
            Sign g = sign(u);
            if (LocalDate.now().equals(g.last)) {
                throw new StubServer.Reply(9002, "今日已签到");
            }
            g.day = today(g);
            g.last = LocalDate.now();
            g.awarded = false;
            // Day 7's reward is one day of VIP.
            if (g.day == 7 && u.isVip != 20) {
                u.isVip = 20;
                u.vipUntil = System.currentTimeMillis() + 24 * 3600 * 1000L;
            }
            return map("sort", g.day);
        });
        s.route("v1/signAward", c -> {
            StubServer.User u = c.user();
            Sign g = sign(u);
            if (!LocalDate.now().equals(g.last) || g.day == 7 || g.awarded) {
                throw new StubServer.Reply(9002, g.awarded ? "今日奖励已领取" : "今日没有可领取的红包");
            }
            long cents = AWARDS[g.day - 1] * (u.isVip == 20 ? vipTimes(g.day) : 1);
            g.awarded = true;
            s.credit(u, 3, "签到奖励", cents);
            return map("award", money(cents));
        });
        s.route("v1/signTips", c -> {
            sign(c.user()).tips = 20;
            return "签到提醒已开启";
        });
        s.route("v1/carve", c -> {
            StubServer.User u = c.user();
            List<Object> list = new ArrayList<>();
            for (StubServer.User m : members()) {
                list.add(map("title", m.nickname, "status", qualified(m) ? 20 : 40));
            }
            return map("list", list, "activity_date", "活动日期：" + LocalDate.now() + "  瓜分" + money(CARVE_POOL) + "元", "status", carveStatus(u));
        });
        s.route("v1/carveApply", c -> {
            StubServer.User u = c.user();
            if (carveStatus(u) != 10) {
                throw new StubServer.Reply(9002, "您已报名");
            }
            Carve k = new Carve();
            k.date = LocalDate.now();
            k.since = System.currentTimeMillis();
            carves.put(u.uid, k);
            return "报名成功";
        });
        s.route("v1/carveAward", c -> {
            StubServer.User u = c.user();
            if (carveStatus(u) != 30) {
                throw new StubServer.Reply(9002, carveStatus(u) == 40 ? "您已领取" : "完成一个任务后才能瓜分");
            }
            long cents = CARVE_POOL / members().size();
            carves.get(u.uid).claimed = true;
            s.credit(u, 3, "瓜分红包", cents);
            return map("award", money(cents));
        });
        s.route("v1/feedback", c -> {
            StubServer.User u = c.user();
            if (c.str("content").trim().isEmpty()) {
                throw new StubServer.Reply(9002, "请输入反馈内容");
            }
            List<Map<String, String>> images = StubServer.GSON.fromJson(c.str("images"), new TypeToken<List<Map<String, String>>>() {
            }.getType());
            synchronized (feedbacks) {
                feedbacks.add(map("uid", u.uid, "content", c.str("content"), "images", images, "type", c.str("type"),
                        "wx", c.str("wx"), "tel", c.str("tel")));
            }
            return map();
        });
    }

    private Sign sign(StubServer.User u) {
        return signs.computeIfAbsent(u.uid, k -> new Sign());
    }

    /** The streak day that is today's: the day signed today, the next one after yesterday's, or day 1. */
    private static int today(Sign g) {
        if (LocalDate.now().equals(g.last)) {
            return g.day;
        }
        return LocalDate.now().minusDays(1).equals(g.last) && g.day < 7 ? g.day + 1 : 1;
    }

    private static long vipTimes(int day) {
        return day == 3 ? 2 : day == 6 ? 3 : 1;
    }

    private long recruits(StubServer.User u) {
        return s.users.stream().filter(x -> x.inviter == u.uid).count();
    }

    private List<StubServer.User> members() {
        List<StubServer.User> list = new ArrayList<>();
        synchronized (s) {
            for (StubServer.User u : s.users) {
                Carve k = carves.get(u.uid);
                if (k != null && LocalDate.now().equals(k.date)) {
                    list.add(u);
                }
            }
        }
        return list;
    }

    /** A member qualifies with a task income since applying. */
    private boolean qualified(StubServer.User u) {
        long since = carves.get(u.uid).since;
        synchronized (s) {
            return s.incomes.stream().anyMatch(i -> (int) i[0] == u.uid && (int) i[1] == 1 && (long) i[4] >= since);
        }
    }

    /** The user's state in today's round: 10 may apply, 20 applied, 30 may claim, 40 claimed (v1/carveStatus reads it too). */
    public int carveStatus(StubServer.User u) {
        Carve k = carves.get(u.uid);
        if (k == null || !LocalDate.now().equals(k.date)) {
            return 10;
        }
        return k.claimed ? 40 : qualified(u) ? 30 : 20;
    }
}
