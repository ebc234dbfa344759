// Part of the stand-in for the app's REST server, which can't be had (see ApiServer).
package stubserver;

import static stubserver.ApiServer.obj;

import stubserver.ApiServer.ApiError;

/**
 * Stand-in server, accounts: SMS codes, register (with a welcome message), log in, token refresh and
 * the login password.
 */
class AccountApi {

    static void register(ApiServer server) {
        Store store = server.store;

        server.on("v1/getVerifyCode", call -> {
            String type = call.param("vcodeType");
            String mobile = call.param("mobile");
            if ("2".equals(type)) {
                mobile = call.user().mobile;
            } else if ("0".equals(type) && store.userByMobile(mobile) != null) {
                throw new ApiError("3101", "该手机号已注册");
            } else if ("1".equals(type) && store.userByMobile(mobile) == null) {
                throw new ApiError("3105", "该手机号未注册");
            } else if (!"0".equals(type) && !"1".equals(type)) {
                throw new ApiError("3100", "参数错误");
            }
            store.sendSmsCode(mobile, type);
            return null;
        });

        server.on("v1/register", call -> {
            checkDecrypted(call);
            String mobile = call.param("mobile");
            if (store.userByMobile(mobile) != null) {
                throw new ApiError("3101", "该手机号已注册");
            }
            store.useSmsCode(mobile, "0", call.param("verifyCode"));
            Store.User user = store.addUser(mobile, call.param("passwd"));
            Store.User inviter = store.userById(call.param("inviteCode"));
            if (inviter != null) {
                user.inviterId = inviter.id;
            }
            store.postMessage(user, "欢迎注册",
                    "感谢您的注册！有任何问题，可在账户设置中提交问题反馈或联系在线客服。");
            return profile(store, user);
        });

        server.on("v1/login", call -> {
            checkDecrypted(call);
            Store.User user = store.userByMobile(call.param("mobile"));
            if (user == null) {
                throw new ApiError("3105", "该手机号未注册");
            }
            if (!user.password.equals(call.param("passwd"))) {
                throw new ApiError("3106", "手机号或密码错误");
            }
            return profile(store, user);
        });

        server.on("v1/usr/refreshTk", call -> {
            Store.User user = store.userById(call.param("uid"));
            if (user == null || user.token == null || !user.token.equals(call.param("tk"))) {
                throw new ApiError("3102", "登录已失效，请重新登录");
            }
            return obj("userId", user.id, "token", store.issueToken(user), "tokenValidPeriod", store.tokenValidMinutes);
        });

        server.on("v1/resetPasswd", call -> {
            Store.User user = store.userByMobile(call.param("mobile"));
            if (user == null) {
                throw new ApiError("3105", "该手机号未注册");
            }
            store.useSmsCode(user.mobile, "1", call.param("verifyCode"));
            user.password = call.param("passwd");
            user.token = null;
            return null;
        });

        server.on("v1/usr/modifyPasswd", call -> {
            Store.User user = call.user();
            if ("1".equals(call.param("pwdtype"))) {
                if (!user.password.equals(call.param("oldpasswd"))) {
                    throw new ApiError("3107", "原密码错误");
                }
                user.password = call.param("newpasswd");
                return null;
            }
            if ("2".equals(call.param("pwdtype"))) {
                CardApi.modifyTradePassword(user, call.param("oldpasswd"), call.param("newpasswd"));
                return null;
            }
            throw new ApiError("3100", "参数错误");
        });
    }

    /**
     * errCode 2003 also when a text encrypted with another key happened to decrypt with valid
     * padding: it then holds no fields.
     */
    static void checkDecrypted(ApiServer.Call call) {
        if (!call.ctext.containsKey("mobile")) {
            throw new ApiError("2003", "密钥无效");
        }
    }

    /** The session and profile answered by v1/login and v1/register (LoginConfig / RegisterConfig). */
    static Object profile(Store store, Store.User user) {
        return obj("loginId", user.mobile, "userId", user.id, "realName", user.realName, "idNumber", user.idNumber,
                "token", store.issueToken(user), "tokenValidPeriod", store.tokenValidMinutes, "type", 1,
                "isApproved", user.realName.isEmpty() ? 0 : 1,
                "hasTradePasswd", user.tradePassword == null ? 0 : 1,
                "hasBankcard", user.card != null && user.card.bound ? 1 : 0,
                "errCount", 0, "lockTime", 0, "hasSetGesture", false);
    }

}
