// Part of the replacement for the app's HTTP API server, which can't be had: accounts, profiles, location.
package stubserver;

import com.google.gson.JsonElement;

import java.util.*;

import static stubserver.ApiServer.*;

class UserApi {
    static final String CUSTOMER_SERVICE_ID = "2";

    static void register() {
        User service = new User();
        service.id = CUSTOMER_SERVICE_ID;
        service.name = "\u5ba2\u670d";
        service.telephone = data("customer_service.json").getAsJsonObject().get("telephone").getAsString();
        USERS.put(service.id, service);

        route("create_account", r -> account(find(u -> u.telephone.equals(r.s("telephone"))), r, u -> u.telephone = r.s("telephone")));
        route("create_account_by_qq", r -> account(find(u -> u.qqPid.equals(r.s("qqPid"))), r, u -> u.qqPid = r.s("qqPid")));
        route("create_account_by_wechat", r -> account(find(u -> u.wechatId.equals(r.s("weChatPid"))), r, u -> u.wechatId = r.s("weChatPid")));
        route("delete_account", r -> USERS.remove(r.s("userId")) != null);
        route("delete_user_all_info", r -> {
            User u = user(r.s("userId"));
            if (u == null) return "0";
            for (Order o : ORDERS.values())
                if ((u.id.equals(o.buyerId) || u.id.equals(o.sellerId)) && o.state >= 2 && o.state <= 6) return "-1";
            u.deleted = true;
            return "1";
        });
        route("bind_qq", r -> bind(r, r.s("qqPid"), true));
        route("bind_wechat", r -> bind(r, r.s("wechatId"), false));
        route("bind_telephone", r -> {
            User u = user(r.s("myUserId"));
            if (u == null) return "-1";
            if (find(o -> o.telephone.equals(r.s("telephone"))) != null) return "0";
            u.telephone = r.s("telephone");
            return "1";
        });
        route("user_basic_info", r -> {
            User u = user(r.any("myUserId", "userId"));
            if (u == null) return fail(r);
            u.lastVisitAt = now();
            return ok(json(u, r, u.id), r);
        });
        route("user_detail", r -> {
            User u = user(r.s("otherUserId"));
            return u == null ? fail(r) : ok(json(u, r, r.s("myUserId")), r);
        });
        route("update_user_name", r -> update(r, u -> u.name = r.s("userName")));
        route("update_introduce", r -> update(r, u -> u.introduce = r.s("introduce")));
        route("update_gender", r -> update(r, u -> u.gender = r.i("gender", -1)));
        route("update_user_range", r -> update(r, u -> u.range = r.i("range", 5)));
        route("update_university", r -> update(r, u -> u.university = r.s("university")));
        route("update_profession", r -> update(r, u -> u.professionId = r.i("profession", -1)));
        route("update_birth", r -> update(r, u -> u.birthDay = r.s("birth")));
        route("update_user_photo", r -> update(r, u -> {
            if (!r.files.isEmpty()) u.photo = saveImage(r.files.get(0), r);
        }));
        route("professions_category", r -> ok(data("professions.json"), r));
        route("user_location_change", r -> {
            User u = user(r.s("userId"));
            if (u == null) return "0";
            u.cityId = r.s("cityPostalCode");
            u.adCode = r.s("adCode");
            u.lat = r.d("latitude", u.lat);
            u.lng = r.d("longitude", u.lng);
            u.lastVisitAt = now();
            return "1";
        });
        route("user_ip", r -> "1");
    }

    interface Edit {
        void apply(User u);
    }

    interface Test {
        boolean test(User u);
    }

    static User find(Test t) {
        for (User u : USERS.values()) if (!u.deleted && t.test(u)) return u;
        return null;
    }

    /** The [status, userId] reply of the create_account calls: "0" for an existing account, "1" for a new one. */
    static Object account(User found, Req r, Edit identity) {
        if (found != null) {
            found.lastVisitAt = now();
            return Arrays.asList("0", found.id);
        }
        User u = new User();
        u.id = nextId();
        u.name = r.s("userName").isEmpty() ? "user" + u.id : r.s("userName");
        u.photo = r.s("userPhoto").isEmpty() ? null : r.s("userPhoto");
        identity.apply(u);
        USERS.put(u.id, u);
        return Arrays.asList("1", u.id);
    }

    static Object bind(Req r, String pid, boolean qq) {
        User u = user(r.s("myUserId"));
        if (u == null || pid.isEmpty()) return "-1";
        User other = find(o -> pid.equals(qq ? o.qqPid : o.wechatId));
        if (other != null && other != u) return "0";
        if (qq) u.qqPid = pid;
        else u.wechatId = pid;
        return "1";
    }

    static Object update(Req r, Edit e) {
        User u = user(r.s("myUserId"));
        if (u == null) return "0";
        e.apply(u);
        return "1";
    }

    static String photo(User u, Req r) {
        return u == null || u.photo == null ? defaultPhoto(r) : u.photo;
    }

    static String name(User u) {
        return u == null ? "" : u.name;
    }

    static int soldCount(String userId) {
        int n = 0;
        for (Product p : PRODUCTS.values()) if (p.userId.equals(userId) && p.isSold) n++;
        return n;
    }

    static int appUseDays(User u) {
        return u == null ? 0 : (int) ((now() - u.registeredAt) / 86400000L);
    }

    static int hoursSinceVisit(User u) {
        return u == null ? -1 : (int) ((now() - u.lastVisitAt) / 3600000L);
    }

    static int commonQuanzi(String a, String b) {
        int n = 0;
        for (String q : seconds(MEMBERS, a)) if (has(MEMBERS, b, q)) n++;
        return n;
    }

    /** A user as the app's User bean; flags and distance relative to the requester me. */
    static Map<String, Object> json(User u, Req r, String me) {
        User viewer = user(me);
        List<Object> quanzi = new ArrayList<>();
        for (String q : seconds(MEMBERS, u.id)) quanzi.add(QuanziApi.json(QUANZI.get(q), r, me));
        Map<String, Object> out = m("userId", u.id, "name", u.name, "nick", u.name, "photo", photo(u, r),
                "telephone", u.telephone, "hxid", u.id, "QQ", u.qqPid, "qq", u.qqPid, "wechat", u.wechatId,
                "gender", u.gender, "range", u.range, "birthDay", u.birthDay, "introduce", u.introduce,
                "university", u.university, "collectCount", seconds(PRODUCT_COLLECTS, u.id).size() + seconds(ARTICLE_COLLECTS, u.id).size(),
                "historyCount", HISTORY.getOrDefault(u.id, new LinkedList<>()).size(),
                "followCount", seconds(FOLLOWS, u.id).size(), "fansCount", firsts(FOLLOWS, u.id).size(),
                "quanziItems", quanzi, "userNewVisitTime", hoursSinceVisit(u),
                "distanceToMe", viewer == null ? "0.0" : km(new double[]{viewer.lat, viewer.lng}, u.lat, u.lng),
                "userAppUseTime", appUseDays(u), "userSoldCount", soldCount(u.id),
                "userCommQuanziCount", commonQuanzi(me, u.id),
                "isFollowed", has(FOLLOWS, me, u.id), "followed", has(FOLLOWS, me, u.id),
                "userLatitude", u.lat, "userLongitude", u.lng);
        for (JsonElement p : data("professions.json").getAsJsonArray())
            if (p.getAsJsonObject().get("professionId").getAsInt() == u.professionId) out.put("profession", p);
        return out;
    }
}
