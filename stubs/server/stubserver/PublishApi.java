/*
 * Server stand-in, publish tab: the users' published demands (众包需求) with their review state, the
 * submissions made on a demand, and the FAQ.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.map;

public class PublishApi {
    /** A published demand. status: 10 审核中, 20 审核通过, 30 审核未通过 (set by the review, which is not in the app). */
    public static class Demand {
        public int id, uid, status = 10;
        public String title, desc, type, price, tel;
        public List<String> images = new ArrayList<>();
    }

    static final String[][] FAQ = {
            {"如何提现？", "在我的页面点击提现，绑定支付宝后即可申请，1-3个工作日到账。"},
            {"任务审核需要多久？", "提交截图后一般24小时内审核完成。"},
            {"如何发布需求？", "在发布页填写需求标题、描述、预算和联系电话，上传示例图片后确认发布，审核通过后展示给其他用户。"}};

    /** All demands, oldest first; a demand's id is its place in this list plus one. */
    public final List<Demand> demands = new ArrayList<>();
    /** Submissions on demands: uid, demand id, images (list of {index, url}). */
    public final List<Map<String, Object>> submissions = new ArrayList<>();

    PublishApi(StubServer s) {
        s.route("v1/crowd", c -> {
            StubServer.User u = c.user();
            if (c.str("title").trim().isEmpty() || c.str("desc").trim().isEmpty()) {
                throw new StubServer.Reply(9002, "请填写需求标题和描述");
            }
            Demand d = new Demand();
            d.uid = u.uid;
            d.title = c.str("title");
            d.desc = c.str("desc");
            d.type = c.str("type");
            d.price = c.str("price");
            d.tel = c.str("tel");
            for (String url : c.str("example").split(",")) {
                if (!url.isEmpty()) {
                    d.images.add(url);
                }
            }
            synchronized (demands) {
                d.id = demands.size() + 1;
                demands.add(d);
            }
            return map("id", d.id);
        });
        s.route("v1/crowdList", c -> {
            StubServer.User u = c.user();
            int page = Math.max(1, c.num("page", 1));
            int limit = Math.max(1, c.num("limit", 20));
            List<Object> list = new ArrayList<>();
            synchronized (demands) {
                int skip = (page - 1) * limit;
                for (int i = demands.size() - 1; i >= 0 && list.size() < limit; i--) {
                    Demand d = demands.get(i);
                    if (d.uid == u.uid && skip-- <= 0) {
                        list.add(map("id", d.id, "title", d.title, "desc", d.desc, "status", d.status));
                    }
                }
            }
            return map("list", list);
        });
        s.route("v1/crowdDetail", c -> {
            c.user();
            Demand d = demand(c.num("id", 0));
            String example = d.images.isEmpty() ? "" : d.images.get(0);
            return map("title", d.title, "desc", d.desc, "price", d.price, "example", example,
                    "detail", map("tid", "crowd" + d.id, "high_id", d.id, "high_name", d.title, "high_url", example, "price", d.price));
        });
        s.route("v1/faq", c -> {
            c.user();
            List<Object> list = new ArrayList<>();
            for (String[] f : FAQ) {
                list.add(map("issue", f[0], "answer", f[1]));
            }
            return map("list", list);
        });
    }

    private Demand demand(int id) throws StubServer.Reply {
        synchronized (demands) {
            if (id < 1 || id > demands.size()) {
                throw new StubServer.Reply(9002, "需求不存在");
            }
            return demands.get(id - 1);
        }
    }

    /** v1/active for a published item (tid "crowd<id>", handed on by TaskApi): records the screenshots handed in on an approved demand. */
    public Object active(StubServer.Call c) throws StubServer.Reply {
        StubServer.User u = c.user();
        Demand d = demand(c.num("highId", 0));
        if (d.status != 20) {
            throw new StubServer.Reply(9002, "需求未通过审核");
        }
        List<Map<String, String>> images = StubServer.GSON.fromJson(c.str("images"), new TypeToken<List<Map<String, String>>>() {
        }.getType());
        if (images == null || images.isEmpty()) {
            throw new StubServer.Reply(9002, "请上传截图");
        }
        synchronized (submissions) {
            submissions.add(map("uid", u.uid, "id", d.id, "images", images));
        }
        return map("id", d.id);
    }
}
