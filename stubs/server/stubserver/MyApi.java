/*
 * Server stand-in, my tab: income records (from the core's incomes), withdrawal settings,
 * withdrawals and their records, the VIP offer, its questions and comments, and VIP orders. The
 * order string is what the app hands to Alipay; Alipay is a billing service not rebuilt here, so
 * no order is ever marked paid and nothing here makes a user VIP.
 */
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.map;
import static stubserver.StubServer.money;

public class MyApi {
    /** Withdrawal amounts in yuan; the first is for VIP users only. */
    static final int[] AMOUNTS = {1, 10, 30, 50, 100};
    static final String REAL_PRICE = "19.90", PRICE = "39.90";
    /** Each user's withdrawals, newest last: {title, time, status, cents}. */
    public final Map<Integer, List<Object[]>> withdrawals = new ConcurrentHashMap<>();
    /** Each user's VIP orders: out_trade_no to price. Unpaid, as Alipay never answers here. */
    public final Map<Integer, Map<String, String>> orders = new ConcurrentHashMap<>();

    MyApi(StubServer s) {
        s.route("v1/incomeRecode", c -> {
            StubServer.User u = c.user();
            List<Object> list = new ArrayList<>();
            synchronized (s) {
                for (Object[] r : s.incomes) {
                    if ((int) r[0] == u.uid && (int) r[1] == c.num("status", 1)) {
                        list.add(0, map("title", r[2], "time", time((long) r[4]), "award", "+" + money((long) r[3])));
                    }
                }
            }
            return map("list", page(list, c));
        });
        s.route("v1/withdrawSet", c -> {
            StubServer.User u = c.user();
            List<Object> set = new ArrayList<>();
            for (int i = 0; i < AMOUNTS.length; i++) {
                boolean enough = u.balance >= AMOUNTS[i] * 100L, vipOnly = i == 0;
                set.add(map("title", AMOUNTS[i] + "元", "value", AMOUNTS[i], "usable", enough && (!vipOnly || u.isVip == 20),
                        "is_vip", vipOnly && (u.isVip != 20 || enough) ? 20 : 10));
            }
            return map("userInfo", s.routes.get("/v1/personal").handle(c), "withdrawSet", set, "rule", List.of(
                    map("desc", "1、1元提现仅限会员，其他金额人人可提"),
                    map("desc", "2、提现需绑定手机号、微信和支付宝"),
                    map("desc", "3、提现申请审核后1-3个工作日到账")));
        });
        s.route("v1/withdraw", c -> {
            StubServer.User u = c.user();
            int i = 0;
            while (i < AMOUNTS.length && AMOUNTS[i] != c.num("value", 0)) {
                i++;
            }
            if (i == AMOUNTS.length) {
                throw new StubServer.Reply(9002, "请选择提现金额");
            } else if (u.bindTel != 20 || u.bindWx != 20 || u.bindAli != 20) {
                throw new StubServer.Reply(9002, "请先绑定手机号、微信和支付宝");
            } else if (i == 0 && u.isVip != 20) {
                throw new StubServer.Reply(9002, "请充值会员即可提现");
            }
            synchronized (s) {
                if (u.balance < AMOUNTS[i] * 100L) {
                    throw new StubServer.Reply(9002, "余额不足，不可以提现");
                }
                u.balance -= AMOUNTS[i] * 100L;
            }
            withdrawals.computeIfAbsent(u.uid, k -> new ArrayList<>())
                    .add(new Object[]{"提现" + AMOUNTS[i] + "元到支付宝", time(System.currentTimeMillis()), "审核中", AMOUNTS[i] * 100L});
            return null;
        });
        s.route("v1/withdrawRecode", c -> {
            List<Object> list = new ArrayList<>();
            for (Object[] w : withdrawals.getOrDefault(c.user().uid, List.of())) {
                list.add(0, map("title", w[0], "time", w[1], "status", w[2]));
            }
            return map("list", page(list, c));
        });
        s.route("v1/vipSet", c -> {
            StubServer.User u = c.user();
            return map("nickname", u.nickname, "realPrice", REAL_PRICE, "price", PRICE,
                    "intro", "开通会员，任务收益翻倍", "subject", u.isVip == 20 ? "会员特权已开通" : "您还不是会员",
                    "btn_text", u.isVip == 20 ? "续费会员" : "立即开通", "privilege", List.of(
                            map("title", "收益翻倍", "desc", "会员任务单价更高"), map("title", "1元提现", "desc", "会员可提1元")));
        });
        s.route("v1/vipComment", c -> {
            c.user();
            return map("total", "1286人提问", "issue", List.of(
                    map("q", "开通会员有什么好处？", "a", "任务收益翻倍，还能1元提现。", "avatar", "", "nickname", "小桔客服", "vipNum", 1),
                    map("q", "会员可以退款吗？", "a", "开通后不支持退款。", "avatar", "", "nickname", "小桔客服", "vipNum", 2),
                    map("q", "会员多久生效？", "a", "支付成功后立即生效。", "avatar", "", "nickname", "小桔客服", "vipNum", 3)),
                    "comment", List.of(map("c", "开了会员，一周多赚了几十块。", "avatar", "", "nickname", "桔友1024", "vipNum", 12)));
        });
        s.route("v1/place", c -> {
            StubServer.User u = c.user();
            if (!REAL_PRICE.equals(c.str("price"))) {
                throw new StubServer.Reply(9002, "付款金额错误");
            }
            String no = "XJ" + System.currentTimeMillis() + u.uid;
            orders.computeIfAbsent(u.uid, k -> new ConcurrentHashMap<>()).put(no, REAL_PRICE);
            String biz = "{\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + REAL_PRICE
                    + "\",\"subject\":\"小桔会员\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String order = "app_id=xiaoju&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + URLEncoder.encode(biz, StandardCharsets.UTF_8);
            // Alipay signs an app pay string with the merchant's RSA key and also expects
            // sign_type, timestamp and version; this stub leaves those out and signs with md5, so
            // only this stub's own checks can read the sign.
            return map("placeString", order + "&sign=" + StubServer.md5(order));
        });
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    /** The page "page" of "limit" rows (20 when not sent). */
    static List<Object> page(List<Object> all, StubServer.Call c) {
        int limit = c.num("limit", 20), from = Math.max(0, (c.num("page", 1) - 1) * limit);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size())));
    }
}
