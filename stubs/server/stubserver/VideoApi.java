/*
 * Server stand-in, part-time tab: the scrolling messages (the latest payouts), the carve status, the
 * video tasks and the task zone (each video watched counts towards every unfinished task of its board;
 * a task whose goal is reached is claimed once and pays its reward), the ad network ratio, the
 * 天降码币 task list, and the 九易 offer-wall host (token and paged offer list), reached at its own
 * paths through the same base URL setting.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.map;
import static stubserver.StubServer.money;

public class VideoApi {
    /** Video tasks {title, desc, goal, reward in cents}: watch goal videos, then claim the reward once. */
    public static class Board {
        final List<Object[]> tasks = new ArrayList<>();
        /** Videos watched, and the ids of the tasks claimed, by uid. */
        public final Map<Integer, Integer> watched = new ConcurrentHashMap<>();
        public final Map<Integer, Set<Integer>> claimed = new ConcurrentHashMap<>();

        Board add(String title, String desc, int goal, long reward) {
            tasks.add(new Object[]{title, desc, goal, reward});
            return this;
        }

        /** 10 watch, 20 claim, 30 claimed. */
        int status(StubServer.User u, int i) {
            if (claimed.getOrDefault(u.uid, new HashSet<>()).contains(i + 1)) {
                return 30;
            }
            return watched.getOrDefault(u.uid, 0) >= (int) tasks.get(i)[2] ? 20 : 10;
        }

        Object list(StubServer.User u) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < tasks.size(); i++) {
                int goal = (int) tasks.get(i)[2];
                list.add(map("id", i + 1, "status", status(u, i), "title", tasks.get(i)[0], "desc", tasks.get(i)[1],
                        "finish_num", String.valueOf(Math.min(goal, watched.getOrDefault(u.uid, 0))), "goal", goal));
            }
            return map("list", list);
        }

        Object claim(StubServer s, StubServer.Call c) throws StubServer.Reply {
            StubServer.User u = c.user();
            int i = c.num("id", 0) - 1;
            synchronized (this) {
                if (i < 0 || i >= tasks.size() || status(u, i) != 20) {
                    throw new StubServer.Reply(9002, i >= 0 && i < tasks.size() && status(u, i) == 30 ? "已领取" : "任务未完成");
                }
                claimed.computeIfAbsent(u.uid, k -> new HashSet<>()).add(i + 1);
            }
            s.credit(u, 1, (String) tasks.get(i)[0], (long) tasks.get(i)[3]);
            return null;
        }
    }

    public final Board videos = new Board().add("观看1个视频", "看完一个视频即可领取", 1, 10)
            .add("观看3个视频", "累计看完3个视频", 3, 30).add("观看5个视频", "累计看完5个视频", 5, 60);
    public final Board zone = new Board().add("专区视频1次", "看完专区视频", 1, 20).add("专区视频2次", "累计看完2个专区视频", 2, 50);
    /** Weights of the two ad networks: "10" Pangle, "20" Oneway. */
    public final int[] ratio = {50, 50};
    /** 天降码币 tasks {id, title}; each is a list of 九易 offers of that many entries. */
    public final List<Object[]> lots = new ArrayList<>();
    /** 九易 tokens issued, to {uid, lot id}. */
    public final Map<String, int[]> jiuYiTokens = new ConcurrentHashMap<>();

    VideoApi(StubServer s) {
        lots.add(new Object[]{1, "高额试玩", 23});
        lots.add(new Object[]{2, "注册送币", 4});
        s.route("v1/rollMessage", c -> {
            c.user();
            List<Object> list = new ArrayList<>();
            synchronized (s) {
                for (int i = s.incomes.size() - 1; i >= 0 && list.size() < 10; i--) {
                    Object[] in = s.incomes.get(i);
                    list.add(map("message", "用户" + in[0] + "完成" + in[2] + "，获得" + money((long) in[3]) + "元"));
                }
            }
            return map("list", list);
        });
        s.route("v1/carveStatus", c -> {
            if (c.user().isVip != 20) {
                throw new StubServer.Reply(9002, "开通会员后可参与瓜分");
            }
            return null;
        });
        s.route("v1/videoConfig", c -> map("ratio", map("10", ratio[0], "20", ratio[1])));
        s.route("v1/videoTask", c -> videos.list(c.user()));
        s.route("v1/videoReq", c -> videos.watched.merge(c.user().uid, 1, Integer::sum));
        s.route("v1/videoDraw", c -> videos.claim(s, c));
        s.route("v1/zoneVideoList", c -> zone.list(c.user()));
        s.route("v1/zoneVideoLook", c -> zone.watched.merge(c.user().uid, 1, Integer::sum));
        s.route("v1/zoneVideoAward", c -> zone.claim(s, c));
        s.route("v1/lotsList", c -> {
            c.user();
            List<Object> list = new ArrayList<>();
            for (Object[] lot : lots) {
                list.add(map("id", lot[0], "title", lot[1]));
            }
            return map("list", list);
        });
        s.route("app/json/act/getToken", c -> {
            if (s.user(c.num("uid", 0)) == null || c.num("id", 0) < 1 || c.num("id", 0) > lots.size()) {
                throw new StubServer.Reply(9002, "参数错误");
            }
            String token = StubServer.md5("jiuyi" + c.str("uid") + ":" + c.str("id"));
            jiuYiTokens.put(token, new int[]{c.num("uid", 0), c.num("id", 0)});
            return map("token", token);
        });
        s.route("app/json/act/getList", c -> {
            int[] owner = jiuYiTokens.get(c.str("token"));
            if (owner == null) {
                throw new StubServer.Reply(9002, "token无效");
            }
            Object[] lot = lots.get(owner[1] - 1);
            int total = (int) lot[2], page = Math.max(1, c.num("page", 1));
            List<Object> list = new ArrayList<>();
            for (int n = (page - 1) * 10 + 1; n <= Math.min(total, page * 10); n++) {
                list.add(map("icon", "", "name", lot[1] + "#" + n, "label", List.of(n % 2 == 0 ? "注册" : "试玩"),
                        "price", money(100 + 10L * n), "cplKey", "jy" + lot[0] + "-" + n));
            }
            return map("pageNum", (total + 9) / 10, "list", list);
        });
    }
}
