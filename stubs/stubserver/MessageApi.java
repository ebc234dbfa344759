package stubserver;

import static stubserver.ApiServer.obj;

import stubserver.ApiServer.ApiError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server, messages and feedback: a user's messages by page (newest first), marking one
 * read, whether any came since the last list, and storing what the feedback screen sends. A new
 * account finds a welcome message; Store.postMessage sends others.
 */
class MessageApi {

    /** Messages a page of v1/usr/message/list. */
    static final int PAGE_SIZE = 10;
    /** The longest feedback, as the feedback screen allows it. */
    static final int FEEDBACK_MAX = 1000;

    static void register(ApiServer server) {
        Store store = server.store;

        // v1/register is AccountApi's (registered before this class); the new account then finds a
        // welcome message.
        ApiServer.Endpoint register = server.endpoints.get("v1/register");
        server.on("v1/register", call -> {
            Object profile = register.handle(call);
            store.postMessage(store.userByMobile(call.param("mobile")), "欢迎注册",
                    "感谢您的注册！有任何问题，可在账户设置中提交问题反馈或联系在线客服。");
            return profile;
        });

        server.on("v1/usr/message/list", call -> {
            List<Store.Message> all = store.messages(call.user());
            int page = call.param("page").matches("\\d{1,9}") ? Math.max(1, Integer.parseInt(call.param("page"))) : 1;
            List<Object> messages = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                Store.Message message = all.get(i);
                messages.add(obj("id", message.id, "title", message.title, "content", message.content,
                        "sendTime", message.sendTime, "isRead", message.read ? 1 : 0));
            }
            return obj("ts", latest(all), "pageCount", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE),
                    "pageNum", page, "messages", messages);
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
