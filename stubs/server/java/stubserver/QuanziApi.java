// Part of the replacement for the app's HTTP API server, which can't be had: circles (quanzi).
package stubserver;

import com.google.gson.JsonElement;

import java.util.*;

import static stubserver.ApiServer.*;

class QuanziApi {
    interface Filter {
        boolean test(Quanzi q);
    }

    static void register() {
        route("get_quanzi_type", r -> ok(data("quanzi_types.json"), r));
        route("get_create_quanzi_power", r -> {
            User u = user(r.s("myUserId"));
            return ok(u != null && u.canCreateQuanzi, r);
        });
        route("add_quanzi_creator", r -> {
            User u = user(r.s("creatorId"));
            if (u == null) return "0";
            u.canCreateQuanzi = true;
            return "1";
        });
        route("create_quanzi", r -> {
            User u = user(r.s("myUserId"));
            if (u == null || !u.canCreateQuanzi || r.s("quanziName").isEmpty()) return "0";
            Quanzi q = new Quanzi();
            q.id = nextId();
            q.masterId = u.id;
            q.typeId = r.s("quanziTypeId", "0");
            q.name = r.s("quanziName");
            q.introduce = r.s("quanziIntroduce");
            q.photo = r.files.isEmpty() ? defaultPhoto(r) : saveImage(r.files.get(0), r);
            q.lat = u.lat;
            q.lng = u.lng;
            q.cityId = u.cityId;
            QUANZI.put(q.id, q);
            MEMBERS.add(key(u.id, q.id));
            return "1";
        });
        route("edit_quanzi", r -> {
            Quanzi q = QUANZI.get(r.s("quanziId"));
            User u = user(r.s("myUserId"));
            if (q == null || u == null || !q.masterId.equals(u.id)) return "0";
            q.typeId = r.s("quanziTypeId", q.typeId);
            q.name = r.s("quanziName", q.name);
            q.introduce = r.s("quanziIntroduce", q.introduce);
            if (r.s("isUpdateQuanziPhoto").equals("1") && !r.files.isEmpty()) q.photo = saveImage(r.files.get(0), r);
            if (r.s("isUpdateLocation").equals("1") || r.s("isUpdateLocation").equals("true")) {
                q.lat = u.lat;
                q.lng = u.lng;
                q.cityId = u.cityId;
            }
            return "1";
        });
        route("quanzi_base_info", r -> {
            Quanzi q = QUANZI.get(r.s("quanziId"));
            return q == null ? fail(r) : ok(json(q, r, r.s("myUserId")), r);
        });
        route("quanzi_articles", r -> ArticleApi.list(r, r.s("myUserId"), a -> a.quanziIds.contains(r.s("quanziId"))));
        String[] typed = {"quanzi_products", "-1", "get_quanzi_normal_products", "0", "get_quanzi_market_products", "1",
                "get_quanzi_life_service_products", "2", "get_quanzi_rent_house_products", "3",
                "get_quanzi_rent_sth_products", "4", "get_quanzi_change_sth_products", "6"};
        for (int i = 0; i < typed.length; i += 2) {
            int type = Integer.parseInt(typed[i + 1]);
            route(typed[i], r -> ProductApi.list(r, r.s("myUserId"), p -> ProductApi.visible(p)
                    && p.quanziIds.contains(r.s("quanziId")) && (type < 0 || p.type == type)));
        }
        route("quanzi_members", r -> {
            Quanzi q = QUANZI.get(r.s("quanziId"));
            if (q == null) return fail(r);
            List<Object> out = new ArrayList<>();
            for (String id : slice(firsts(MEMBERS, q.id), r)) {
                User u = user(id);
                if (u == null) continue;
                Map<String, Object> j = UserApi.json(u, r, r.s("myUserId"));
                j.put("isQuanziMaster", u.id.equals(q.masterId));
                j.put("quanziMaster", u.id.equals(q.masterId));
                out.add(j);
            }
            return ok(out, r);
        });
        route("join_quanzi", r -> {
            if (user(r.s("myUserId")) == null || !QUANZI.containsKey(r.s("quanziId"))) return "0";
            MEMBERS.add(key(r.s("myUserId"), r.s("quanziId")));
            return "1";
        });
        route("leave_quanzi", r -> {
            Quanzi q = QUANZI.get(r.s("quanziId"));
            if (q == null || q.masterId.equals(r.s("myUserId"))) return "0";
            MEMBERS.remove(key(r.s("myUserId"), q.id));
            return "1";
        });
        route("myjoin_quanzi", r -> list(r, r.s("userId"), q -> has(MEMBERS, r.s("userId"), q.id), false));
        route("select_quanzi_list", r -> list(r, r.s("userId"), q -> has(MEMBERS, r.s("userId"), q.id), false));
        route("user_join_quanzi_data", r -> list(r, r.s("myUserId"), q -> has(MEMBERS, r.s("userId"), q.id), false));
        for (String name : new String[]{"new_nearby_quanzi", "nearby_quanzi", "new_nearby_quanzi_visitor_mode"})
            route(name, r -> list(r, r.s("userId"), q -> sameCity(r.s("cityId"), q.cityId), true));
        route("search_quanzi", r -> list(r, r.s("myUserId"), q -> sameCity(r.s("cityId"), q.cityId)
                && (contains(q.name, r.s("keyWord")) || contains(q.introduce, r.s("keyWord"))), true));
    }

    /** Matching quanzi as ResponseObject<List<QuanziItem>>, nearest first (paged) or in creation order (whole). */
    static Object list(Req r, String me, Filter f, boolean nearby) {
        double[] from = r.pos(me);
        List<Quanzi> all = new ArrayList<>();
        for (Quanzi q : QUANZI.values()) if (f.test(q)) all.add(q);
        if (nearby) all.sort(Comparator.comparingDouble(q -> dist(from[0], from[1], q.lat, q.lng)));
        List<Object> out = new ArrayList<>();
        for (Quanzi q : nearby ? slice(all, r) : all) out.add(json(q, r, me));
        return ok(out, r);
    }

    static Map<String, Object> type(String typeId) {
        for (JsonElement t : data("quanzi_types.json").getAsJsonArray())
            if (t.getAsJsonObject().get("typeId").getAsString().equals(typeId))
                return m("typeId", typeId, "typeName", t.getAsJsonObject().get("typeName").getAsString());
        return m("typeId", typeId, "typeName", "");
    }

    /** A quanzi as the app's QuanziItem bean; isJoined and distance relative to the requester me. */
    static Map<String, Object> json(Quanzi q, Req r, String me) {
        long since = now() - 86400000L;
        int newArticles = 0, newProducts = 0;
        for (Article a : ARTICLES.values()) if (a.quanziIds.contains(q.id) && a.createdAt > since) newArticles++;
        for (Product p : PRODUCTS.values()) if (p.quanziIds.contains(q.id) && p.createdAt > since) newProducts++;
        return m("quanziId", q.id, "quanziName", q.name, "quanziPhoto", q.photo, "quanziMasterId", q.masterId,
                "quanziIntroduce", q.introduce, "quanziNotice", q.notice, "newArticleCount", newArticles,
                "newProductCount", newProducts, "membersCount", firsts(MEMBERS, q.id).size(),
                "isJoined", has(MEMBERS, me, q.id), "quanziType", type(q.typeId), "lat", q.lat, "lng", q.lng,
                "distance", km(r.pos(me), q.lat, q.lng));
    }
}
