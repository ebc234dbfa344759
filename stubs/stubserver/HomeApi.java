// Part of the stand-in for the app's REST server, which can't be had (see ApiServer).
package stubserver;

import static stubserver.ApiServer.obj;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in server, start-up and home: v1/sysconfig, v1/getPushInfo, v1/act/lucklist, and the
 * update package behind appVersion.downloadUrl.
 */
class HomeApi {

    static void register(ApiServer server) {
        Store store = server.store;
        store.files.put("jrjia-update.apk", new byte[64 * 1024]);
        store.files.put("banner1.png", png(new Color(0xE8, 0x6A, 0x2C), 64, 32));
        store.files.put("banner2.png", png(new Color(0x2C, 0x7B, 0xE8), 64, 32));

        server.on("v1/sysconfig", call -> obj(
                "privateKey", ApiServer.PRIVATE_KEY,
                "investAmountLow", store.investAmountLow, "investAmountHigh", store.investAmountHigh,
                "returnRateLow", store.returnRateLow, "returnRateHigh", store.returnRateHigh,
                "cashFee", store.cashFee, "cashFreeLimit", store.cashFreeLimit, "withdrawHigh", store.withdrawHigh,
                "incRateMax", store.incRateMax,
                "excapitalAmountReg", store.excapitalAmountReg, "excapitalDayReg", store.excapitalDayReg,
                "excapitalAmountShr", store.excapitalAmountShr, "excapitalDayShr", store.excapitalDayShr,
                "excapitalDayInv", store.excapitalDayInv, "excapitalDayInvRepeat", store.excapitalDayInv,
                "excapitalInvMax", store.excapitalInvMax, "excapitalInvFirst", store.excapitalInvFirst,
                "excapitalLimitInv", store.excapitalLimitInv,
                "version", store.maxVersion, "updateTime", String.valueOf(Store.now()),
                "appVersion", obj("maxVersion", store.maxVersion, "isForceUpdate", store.isForceUpdate,
                        "downloadUrl", server.baseUrl() + "files/jrjia-update.apk", "releaseDate", ""),
                "recommend", obj("status", store.recommendStatus, "maxExcapitalAmount", store.excapitalAmountShr,
                        "maxIncome", store.recommendMaxIncome, "startDuration", 0, "endDuration", 30,
                        "maxIncomeDay", store.recommendMaxIncomeDay)));

        server.on("v1/getPushInfo", call -> {
            String web = server.webBaseUrl();
            List<Object> banners = new ArrayList<>();
            banners.add(item(server.baseUrl() + "files/banner1.png", web + "act/banner1?from=banner", "新手专享", "", 1));
            banners.add(item(server.baseUrl() + "files/banner2.png", web + "act/banner2?from=banner", "安全保障", "", 2));
            List<Object> acts = new ArrayList<>();
            acts.add(item("", web + "act/shake?from=home", "摇一摇 领加息", "每天摇一摇，最高加息" + store.incRateMax + "%", 1));
            acts.add(item("", web + "act/app/invite?from=home", "邀请好友 赚收益",
                    "邀请一个好友最高得" + store.recommendMaxIncome + "元", 2));
            List<Object> safe = new ArrayList<>();
            safe.add(obj("title", "银行资金存管", "position", 1));
            safe.add(obj("title", "专业风控团队", "position", 2));
            safe.add(obj("title", "账户资金保险", "position", 3));
            return obj("version", 1, "banner", banners, "act", acts, "safe", safe);
        });

        server.on("v1/act/lucklist", call -> {
            List<Object> list = new ArrayList<>();
            for (Store.Coupon coupon : store.coupons) {
                list.add(obj("incRate", coupon.incRate, "mobile", InviteApi.mask(coupon.user.mobile)));
            }
            return obj("incRateMax", store.incRateMax, "count", list.size(), "list", list);
        });
    }

    private static Map<String, Object> item(String imgUrl, String landingUrl, String title, String description, int position) {
        return obj("imgUrl", imgUrl, "landingUrl", landingUrl, "title", title, "description", description, "position", position);
    }

    /** A small solid placeholder picture (the banners, the share logo). */
    static byte[] png(Color color, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
