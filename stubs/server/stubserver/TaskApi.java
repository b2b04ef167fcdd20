/*
 * Server stand-in, tasks: the task list, a claim (one unfinished task per user), give-up, the
 * details of a claimed task, the submit with its inputs and uploaded screenshots, and the list of
 * submissions with their review state. The review is the operator's work, outside the app: review()
 * passes or fails a submission, and a pass pays the task's price (the club price to a VIP).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static stubserver.StubServer.map;
import static stubserver.StubServer.money;

public class TaskApi {
    /** A user's claim of a task; state 10 in progress, 20 submitted, 30 passed, 40 failed. */
    public static class Claim {
        public String tid;
        public StubServer.Task task;
        public int state = 10;
        public final Map<String, String> inputs = new HashMap<>();
        public final List<String> images = new ArrayList<>();
        public long time;
    }

    /** Each user's claims, oldest first, by uid. */
    public final Map<Integer, List<Claim>> claims = new ConcurrentHashMap<>();
    private final StubServer s;
    private final AtomicInteger lastTid = new AtomicInteger(5000);

    TaskApi(StubServer s) throws IOException {
        this.s = s;
        String demo = s.url() + "xiaoju/demo/";
        // The catalogue's step, example and QR images: one plain placeholder under each name.
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/stubserver/demo.png"));
        for (String name : new String[]{"s1", "e1", "qr", "e2", "e3"}) {
            s.objects.put("xiaoju/demo/" + name + ".png", png);
        }
        StubServer.Task t = s.tasks.get(0);
        t.detail = "下载小说APP，用手机号注册并登录";
        t.url = "http://novel.app.example/download";
        t.copy = "XJ2024";
        t.steps.add(new String[]{"打开链接下载APP", demo + "s1.png"});
        t.steps.add(new String[]{"填写邀请码XJ2024注册", ""});
        t.examples.add(demo + "e1.png");
        t.inputs.add(new String[]{"tel", "注册手机号"});
        t = s.tasks.get(1);
        t.detail = "扫码关注公众号，截图关注成功页";
        t.image = demo + "qr.png";
        t.steps.add(new String[]{"保存二维码，微信扫码关注", ""});
        t.examples.add(demo + "e2.png");
        t.examples.add(demo + "e3.png");
        t = s.tasks.get(2);
        t.detail = "填写问卷，提交你的昵称和城市";
        t.url = "http://survey.app.example/q1";
        t.steps.add(new String[]{"打开问卷填写", ""});
        t.inputs.add(new String[]{"nickname", "昵称"});
        t.inputs.add(new String[]{"city", "城市"});

        s.route("v1/task", c -> {
            List<Claim> mine = mine(c.user());
            List<Object> list = new ArrayList<>();
            for (StubServer.Task task : s.tasks) {
                Claim held = last(mine, task);
                if (task.type == c.num("type", 10) && (held == null || held.state == 10 || held.state == 40)) {
                    list.add(map("high_id", task.highId, "high_name", task.name, "issue", task.issue,
                            "price", money(task.price), "club_price", money(task.clubPrice),
                            "task_status", held != null && held.state == 10 ? 10 : 0));
                }
            }
            return map("list", list);
        });
        s.route("v1/click", c -> {
            List<Claim> mine = mine(c.user());
            StubServer.Task task = null;
            for (StubServer.Task x : s.tasks) {
                if (x.highId == c.num("highId", 0) && x.type == c.num("type", 10)) {
                    task = x;
                }
            }
            if (task == null) {
                throw new StubServer.Reply(9002, "任务不存在");
            }
            synchronized (mine) {
                Claim open = open(mine);
                if (open != null) {
                    if (open.task != task) {
                        throw new StubServer.Reply(9002, "您有未完成的任务");
                    }
                    return map("tid", open.tid);
                }
                Claim held = last(mine, task);
                if (held != null && held.state != 40) {
                    throw new StubServer.Reply(9002, "该任务已提交");
                }
                Claim cl = new Claim();
                cl.tid = String.valueOf(lastTid.incrementAndGet());
                cl.task = task;
                mine.add(cl);
                return map("tid", cl.tid);
            }
        });
        s.route("v1/giveUp", c -> {
            List<Claim> mine = mine(c.user());
            synchronized (mine) {
                Claim cl = claim(mine, c.str("tid"));
                if (cl == null || cl.state != 10) {
                    throw new StubServer.Reply(9002, "没有进行中的任务");
                }
                mine.remove(cl);
                return null;
            }
        });
        s.route("v1/taskDetail", c -> {
            Claim cl = claim(mine(c.user()), c.str("tid"));
            if (cl == null) {
                throw new StubServer.Reply(9002, "任务不存在");
            }
            StubServer.Task task = cl.task;
            List<Object> steps = new ArrayList<>(), shots = new ArrayList<>(), basic = new ArrayList<>();
            for (String[] step : task.steps) {
                List<String> img = new ArrayList<>();
                if (!step[1].isEmpty()) {
                    img.add(step[1]);
                }
                steps.add(map("sort", steps.size() + 1, "content", step[0], "img", img));
            }
            for (String img : task.examples) {
                shots.add(map("img", img));
            }
            for (String[] in : task.inputs) {
                basic.add(map("name", in[0], "title", in[1]));
            }
            return map("detail", map("tid", cl.tid, "high_id", task.highId, "high_name", task.name,
                    "high_detail", task.detail, "high_icon", task.icon, "high_url", task.url, "high_image", task.image,
                    "price", money(task.price), "copy_str", task.copy,
                    "procedure", steps, "screenshot", shots, "basic", basic));
        });
        // A published item's submission (tid "crowd<id>") is the publish area's.
        s.route("v1/active", c -> c.str("tid").startsWith("crowd") ? s.publish.active(c) : submit(c));
        s.route("v1/schedule", c -> {
            List<Object> list = new ArrayList<>();
            List<Claim> mine = mine(c.user());
            synchronized (mine) {
                for (int i = mine.size() - 1; i >= 0; i--) {
                    Claim cl = mine.get(i);
                    if (cl.state != 10) {
                        list.add(map("high_name", cl.task.name,
                                "sub_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(cl.time)),
                                "text", cl.state == 20 ? "审核中" : cl.state == 30 ? "审核通过" : "审核未通过"));
                    }
                }
            }
            int limit = Math.max(1, c.num("limit", 20)), from = (Math.max(1, c.num("page", 1)) - 1) * limit;
            return map("list", list.subList(Math.min(from, list.size()), Math.min(from + limit, list.size())));
        });
    }

    /** A submit of a claimed task: every input filled, one uploaded image per example screenshot. */
    private Object submit(StubServer.Call c) throws StubServer.Reply {
        List<Claim> mine = mine(c.user());
        synchronized (mine) {
            Claim cl = claim(mine, c.str("tid"));
            if (cl == null || cl.state != 10) {
                throw new StubServer.Reply(9002, "任务不存在或已提交");
            }
            Map<String, String> inputs = new HashMap<>();
            for (JsonElement e : new JsonParser().parse(c.str("basic").isEmpty() ? "[]" : c.str("basic")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                inputs.put(o.get("name").getAsString(), o.has("content") ? o.get("content").getAsString() : "");
            }
            for (String[] in : cl.task.inputs) {
                if (inputs.getOrDefault(in[0], "").trim().isEmpty()) {
                    throw new StubServer.Reply(9002, "请输入" + in[1]);
                }
            }
            List<String> images = new ArrayList<>();
            for (JsonElement e : new JsonParser().parse(c.str("images").isEmpty() ? "[]" : c.str("images")).getAsJsonArray()) {
                String url = e.getAsJsonObject().get("url").getAsString();
                if (!url.startsWith(s.url()) || !s.objects.containsKey(url.substring(s.url().length()))) {
                    throw new StubServer.Reply(9002, "图片未上传");
                }
                images.add(url);
            }
            if (images.size() != cl.task.examples.size()) {
                throw new StubServer.Reply(9002, "图片数量应该是" + cl.task.examples.size());
            }
            cl.inputs.putAll(inputs);
            cl.images.addAll(images);
            cl.state = 20;
            cl.time = System.currentTimeMillis();
            return null;
        }
    }

    /** The operator's review of a submission: a pass pays the user (a VIP gets the club price). */
    public void review(StubServer.User u, String tid, boolean pass) {
        Claim cl = claim(mine(u), tid);
        if (cl != null && cl.state == 20) {
            cl.state = pass ? 30 : 40;
            if (pass) {
                s.credit(u, 1, cl.task.name, u.isVip == 20 ? cl.task.clubPrice : cl.task.price);
            }
        }
    }

    public List<Claim> mine(StubServer.User u) {
        return claims.computeIfAbsent(u.uid, k -> new ArrayList<>());
    }

    private static Claim open(List<Claim> mine) {
        for (Claim cl : mine) {
            if (cl.state == 10) {
                return cl;
            }
        }
        return null;
    }

    private static Claim claim(List<Claim> mine, String tid) {
        synchronized (mine) {
            for (Claim cl : mine) {
                if (cl.tid.equals(tid)) {
                    return cl;
                }
            }
        }
        return null;
    }

    private static Claim last(List<Claim> mine, StubServer.Task task) {
        Claim held = null;
        synchronized (mine) {
            for (Claim cl : mine) {
                if (cl.task == task) {
                    held = cl;
                }
            }
        }
        return held;
    }
}
