/*
 * Server stand-in, main screen: the bottom-tab table and the user's data.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.map;
import static stubserver.StubServer.money;

public class MainApi {
    /** Status of the six tabs (part-time, home, invitation, publish, found, my); 20 = shown. */
    public final int[] tabs = {20, 20, 20, 20, 20, 20};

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
    }
}
