/*
 * Server stand-in, main screen: the bottom-tab table, the user's data, the push token, the daily
 * task alert and the new-user reward.
 */
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.map;
import static stubserver.StubServer.money;

public class MainApi {
    /** The new-user reward, in cents: paid once, after the three reward videos. */
    public static final long NEW_USER_REWARD = 100;
    /** Status of the six tabs (part-time, home, invitation, publish, found, my); 20 = shown. */
    public final int[] tabs = {20, 20, 20, 20, 20, 20};
    /** The Umeng push token each user's device reported last, by uid. */
    public final Map<Integer, String> pushTokens = new ConcurrentHashMap<>();

    MainApi(StubServer s) {
        s.route("v1/homeTab", c -> {
            StubServer.User u = c.user();
            List<Object> list = new ArrayList<>();
            for (int t : tabs) {
                list.add(map("status", t));
            }
            return map("list", list, "vipStatus", u.isVip == 20 ? 10 : 20);
        });
        s.route("v1/personal", c -> {
            StubServer.User u = c.user();
            return map("uid", u.uid, "nickname", u.nickname, "avatar", u.avatar, "balance", money(u.balance),
                    "today_money", money(u.today), "total", money(u.total),
                    "vip_subject", u.isVip == 20 ? "会员特权已开通" : "开通会员，收益翻倍", "vip_btn", u.isVip == 20 ? "已开通" : "立即开通",
                    "is_vip", u.isVip, "reward_status", u.rewardStatus,
                    "bind_tel", u.bindTel, "bind_wx", u.bindWx, "bind_ali", u.bindAli);
        });
        s.route("v1/ymPushToken", c -> {
            StubServer.User u = c.user();
            if (c.str("deviceToken").isEmpty()) {
                throw new StubServer.Reply(9002, "推送token为空");
            }
            pushTokens.put(u.uid, c.str("deviceToken"));
            return map("deviceToken", c.str("deviceToken"));
        });
        // Today's alert: what the catalogue pays a user and a member, and the task of the day. The
        // app itself shows the new-user dialog first while the user's reward_status is 10.
        s.route("v1/alertTask", c -> {
            c.user();
            long price = 0, vip = 0;
            for (StubServer.Task t : s.tasks) {
                price += t.price;
                vip += t.clubPrice;
            }
            StubServer.Task t = s.tasks.get(LocalDate.now().getDayOfYear() % s.tasks.size());
            return map("count", s.tasks.size(), "price", money(price), "vip_price", money(vip),
                    "task", map("high_id", t.highId, "task_type", t.type, "high_name", t.name, "issue", t.issue,
                            "price", money(t.price), "club_price", money(t.clubPrice)));
        });
        s.route("v1/nReward", c -> {
            StubServer.User u = c.user();
            synchronized (u) {
                if (u.rewardStatus == 20) {
                    throw new StubServer.Reply(9002, "新人奖励已领取");
                }
                u.rewardStatus = 20;
            }
            s.credit(u, 3, "新人奖励", NEW_USER_REWARD);
            return map("reward", money(NEW_USER_REWARD));
        });
    }
}
