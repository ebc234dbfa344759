// Part of the stand-in for the app's REST server, which can't be had (see ApiServer).
package stubserver;

import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.page;

import stubserver.ApiServer.ApiError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server, messages and feedback: a user's messages by page (newest first), marking one
 * read, whether any came since the last list, and storing what the feedback screen sends. A new
 * account finds a welcome message (AccountApi); Store.postMessage sends others.
 */
class MessageApi {

    /** The longest feedback, as the feedback screen allows it. */
    static final int FEEDBACK_MAX = 1000;

    static void register(ApiServer server) {
        Store store = server.store;

        server.on("v1/usr/message/list", call -> {
            List<Store.Message> all = store.messages(call.user());
            List<Object> messages = new ArrayList<>();
            for (Store.Message message : all) {
                messages.add(obj("id", message.id, "title", message.title, "content", message.content,
                        "sendTime", message.sendTime, "isRead", message.read ? 1 : 0));
            }
            return page(call, messages, "messages", "ts", latest(all));
        });

        server.on("v1/usr/message/setReadFlag", call -> {
            for (Store.Message message : store.messages(call.user())) {
                if (String.valueOf(message.id).equals(call.param("mid"))) {
                    message.read = true;
                    return null;
                }
            }
            throw new ApiError("3180", "消息不存在");
        });

        // ts is what the last first page answered: the messages after it are new.
        server.on("v1/usr/message/queryNewMsg", call -> {
            List<Store.Message> all = store.messages(call.user());
            long seen = call.param("ts").matches("\\d{1,9}") ? Long.parseLong(call.param("ts")) : 0;
            int count = 0;
            for (Store.Message message : all) {
                if (message.id > seen) {
                    count++;
                }
            }
            return obj("ts", latest(all), "isExist", count > 0 ? "1" : "0", "msgCount", String.valueOf(count));
        });

        server.on("v1/usr/feedback/submit", call -> {
            Store.User user = call.user();
            String content;
            try {
                // The app URL-encodes the text before the form encodes it again.
                content = URLDecoder.decode(call.param("content"), "UTF-8").trim();
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                throw new ApiError("3100", "参数错误");
            }
            if (content.isEmpty()) {
                throw new ApiError("3181", "请填写反馈内容");
            }
            if (content.length() > FEEDBACK_MAX) {
                throw new ApiError("3182", "反馈内容不能超过" + FEEDBACK_MAX + "字");
            }
            store.feedbacks.add(store.new Feedback(user, content));
            return null;
        });
    }

    /** The id of the user's newest message (the list is newest first), "0" when there is none. */
    private static String latest(List<Store.Message> newestFirst) {
        return newestFirst.isEmpty() ? "0" : String.valueOf(newestFirst.get(0).id);
    }
}
