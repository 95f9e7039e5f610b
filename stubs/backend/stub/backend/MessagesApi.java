package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the backend's messages and comments part: each staff's messages, paged newest
 * first and marked read, and the comments on the staff with their replies; each comment comes
 * with a message that names it. The comments' photos and avatars are small PNGs that this
 * stand-in draws and serves itself. Each backend has its own MessagesApi (backend.messages).
 */
public class MessagesApi {
    static final int PAGE_SIZE = 10;

    public final List<Message> messages = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();

    public static class Message {
        public final String id;
        final int staffId;
        final String title;
        final String content;
        final long dateline;
        /**
         * The comment this message tells of; empty on other messages.
         */
        final String commentId;
        public volatile boolean read;

        Message(String id, int staffId, String title, String content, long dateline, String commentId) {
            this.id = id;
            this.staffId = staffId;
            this.title = title;
            this.content = content;
            this.dateline = dateline;
            this.commentId = commentId;
        }
    }

    public static class Comment {
        public final String id;
        final int staffId;
        final String memberName;
        final String content;
        final int score;
        public final long dateline;
        final int photos;
        public volatile String reply;

        Comment(String id, int staffId, String memberName, String content, int score, long dateline,
                int photos) {
            this.id = id;
            this.staffId = staffId;
            this.memberName = memberName;
            this.content = content;
            this.score = score;
            this.dateline = dateline;
            this.photos = photos;
        }
    }

    static MessagesApi register(Backend b) {
        MessagesApi api = new MessagesApi();
        api.seed(b.accounts.get(Backend.DEMO_MOBILE).id);

        // body {"page":n}: PAGE_SIZE messages of the staff a page, newest first.
        b.post("staff/mesg/items", call -> {
            int page;
            try {
                page = Integer.parseInt(call.text("page"));
            } catch (NumberFormatException e) {
                throw new Backend.Refused("页码有误");
            }
            List<Message> mine = new ArrayList<>();
            for (Message m : api.messages) {
                if (m.staffId == call.staff.id) mine.add(m);
            }
            mine.sort((x, y) -> Long.compare(y.dateline, x.dateline));
            JsonArray items = new JsonArray();
            for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
                Message m = mine.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("msg_id", m.id);
                item.addProperty("is_read", m.read ? "1" : "0");
                item.addProperty("title", m.title);
                item.addProperty("content", m.content);
                item.addProperty("dateline", m.dateline);
                item.addProperty("comment_id", m.commentId);
                items.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return data;
        });
        // body {"msg_id":"3"} or {"msg_id":"3,7,"}: marks each of the staff's messages named read.
        b.post("staff/mesg/read", call -> {
            List<Message> named = new ArrayList<>();
            for (String id : call.text("msg_id").split(",")) {
                if (id.trim().isEmpty()) continue;
                Message found = null;
                for (Message m : api.messages) {
                    if (m.staffId == call.staff.id && m.id.equals(id.trim())) found = m;
                }
                if (found == null) throw new Backend.Refused("消息不存在");
                named.add(found);
            }
            if (named.isEmpty()) throw new Backend.Refused("没有未读消息");
            for (Message m : named) m.read = true;
            return new JsonObject();
        });
        b.post("staff/comment/detail", call -> {
            Comment c = api.comment(call);
            JsonObject data = new JsonObject();
            data.addProperty("member_name", c.memberName);
            data.addProperty("member_face", b.url() + "pics/photo.png?face=" + c.id);
            data.addProperty("content", c.content);
            data.addProperty("score", c.score);
            data.addProperty("dateline", c.dateline);
            JsonArray photos = new JsonArray();
            for (int i = 1; i <= c.photos; i++) {
                photos.add(b.url() + "pics/photo.png?comment=" + c.id + "&n=" + i);
            }
            data.add("photos", photos);
            return data;
        });
        // body {"comment_id":"1","reply":".."}: keeps the staff's reply on the comment.
        b.post("staff/comment/reply", call -> {
            Comment c = api.comment(call);
            String reply = call.text("reply").trim();
            if (reply.isEmpty()) throw new Backend.Refused("回复内容不能为空");
            c.reply = reply;
            return new JsonObject();
        });
        // A plain square whose colour comes from the query, so each photo looks different.
        b.page("pics/photo.png", q -> {
            BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((String.valueOf(q).hashCode() * 47 & 0xff) / 255f, 0.5f, 0.9f);
            for (int x = 0; x < 120; x++) {
                for (int y = 0; y < 120; y++) image.setRGB(x, y, rgb);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new Backend.Content("image/png", out.toByteArray());
        });
        return api;
    }

    private Comment comment(Backend.Call call) throws Backend.Refused {
        for (Comment c : comments) {
            if (c.staffId == call.staff.id && c.id.equals(call.text("comment_id"))) return c;
        }
        throw new Backend.Refused("评论不存在");
    }

    /**
     * Adds an unread message for the staff; commentId names the comment it tells of, or is empty.
     */
    public Message message(int staffId, String title, String content, long dateline, String commentId) {
        Message m = new Message(String.valueOf(messages.size() + 1), staffId, title, content, dateline, commentId);
        messages.add(m);
        return m;
    }

    /**
     * A customer's comment on the staff, with the message that tells the staff of it.
     */
    public Comment comment(int staffId, String memberName, String content, int score, long dateline, int photos) {
        Comment c = new Comment(String.valueOf(comments.size() + 1), staffId, memberName, content, score,
                dateline, photos);
        comments.add(c);
        message(staffId, "评价提醒", memberName + "对您的配送服务做出了评价，快去看看吧", dateline, c.id);
        return c;
    }

    /**
     * The demo staff's two comments, one with photos and one without, and their messages (ids 1
     * and 2, unread), then 11 other messages (ids 3 to 13, of which 3, 4 and 13 unread): 13 in
     * all, more than a page; newest first they are 3, 4, 5, 1, 6 ... 13, 2.
     */
    private void seed(int staffId) {
        long now = System.currentTimeMillis() / 1000;
        comment(staffId, "王女士", "送餐很快，态度也很好，饭菜还是热的", 5, now - 7200, 3);
        comment(staffId, "陈先生", "汤洒了一点，其他都还不错", 4, now - 86400, 0);
        String[][] texts = {
                {"新订单提醒", "您有一笔新的配送订单，请及时接单"},
                {"转派结果", "您申请转派的订单已由其他配送员接手"},
        };
        for (int i = 0; i < 11; i++) {
            message(staffId, texts[i % 2][0], texts[i % 2][1], now - i * 3000L, "").read = i >= 2 && i != 10;
        }
    }
}
