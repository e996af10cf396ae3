// Part of the replacement for the app's HTTP API server, which can't be had: products, categories, search.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static stubserver.ApiServer.*;

class ProductApi {
    interface Filter {
        boolean test(Product p);
    }

    static void register() {
        route("post_product_2", r -> post(r));
        route("post_product", r -> {
            if (r.s("isFirst").equals("1")) return post(r);
            Product p = PRODUCTS.get(r.s("productId"));
            if (p == null || r.files.isEmpty()) return "0";
            int at = Math.min(Math.max(r.i("productImageIndex", p.images.size() + 1) - 1, 0), p.images.size());
            p.images.add(at, saveImage(r.files.get(0), r));
            return "1";
        });
        route("product_detail", r -> {
            Product p = PRODUCTS.get(r.s("productId"));
            if (p == null) return fail(r);
            p.readCount++;
            String me = r.s("myUserId");
            if (user(me) != null) {
                LinkedList<String> h = HISTORY.computeIfAbsent(me, k -> new LinkedList<>());
                h.remove(p.id);
                h.addFirst(p.id);
            }
            return ok(json(p, r, me), r);
        });
        route("want_product", r -> {
            if (user(r.s("myUserId")) == null || !PRODUCTS.containsKey(r.s("productId"))) return "0";
            WANTS.add(key(r.s("myUserId"), r.s("productId")));
            return "1";
        });
        route("update_market_product_url", r -> {
            Product p = PRODUCTS.get(r.s("productId"));
            if (p == null || !p.userId.equals(r.s("userId"))) return "0";
            List<String> kept = r.list("updateImageListStr"), keptAt = r.list("updateImageIndexStr"),
                    newAt = r.list("newImageIndexStr"), added = saveImages(r);
            Map<Integer, String> byPos = new TreeMap<>();
            for (int i = 0; i < kept.size() && i < keptAt.size(); i++) byPos.put(Integer.parseInt(keptAt.get(i).trim()), kept.get(i));
            for (int i = 0; i < added.size(); i++) byPos.put(i < newAt.size() ? Integer.parseInt(newAt.get(i).trim()) : 1000 + i, added.get(i));
            if (byPos.isEmpty()) return "0";
            p.images = new ArrayList<>(byPos.values());
            p.categoryId = r.s("categoryId", p.categoryId);
            p.title = r.s("productTitle", p.title);
            p.detail = r.s("productDetail", p.detail);
            p.price = r.s("productPrice", p.price);
            p.isNew = r.s("isNew").equals("1");
            return "1";
        });
        route("product_under", r -> ban(r, true));
        route("product_reserve_up", r -> ban(r, false));
        route("report_product", r -> report("product", r.s("productId"), r));
        // No screen of the app reads the reports: this list is the staff's view of them.
        route("reports", r -> ok(REPORTS, r));
        route("user_products", r -> {
            String other = r.s("otherUserId"), me = r.s("myUserId");
            return list(r, me, p -> p.userId.equals(other) && (other.equals(me) || !p.isBan));
        });
        route("my_want", r -> {
            String me = r.s("myUserId");
            return list(r, me, p -> has(WANTS, me, p.id));
        });
        for (String name : new String[]{"new_home_products_2", "new_home_products", "home_products", "new_home_products_visitor_mode"})
            route(name, r -> list(r, r.s("userId"), p -> visible(p) && sameCity(r.s("cityId"), p.cityId)));
        String[] typed = {"get_market_products", "1", "get_market_recommend_products", "1", "get_life_service_products", "2",
                "get_rent_house_products", "3", "get_rent_sth_products", "4", "get_invitation_products", "5", "get_change_sth_products", "6"};
        for (int i = 0; i < typed.length; i += 2) {
            int type = Integer.parseInt(typed[i + 1]);
            route(typed[i], r -> list(r, r.s("userId"), p -> p.type == type && visible(p) && sameCity(r.s("cityId"), p.cityId)));
        }
        route("product_category", r -> {
            String one = r.s("categoryLevelOneId", "1");
            List<JsonObject> out = new ArrayList<>();
            Set<String> twos = new HashSet<>();
            for (JsonObject c : categories()) {
                int level = c.get("categoryLevel").getAsInt();
                String parent = c.get("parentCategoryId").getAsString();
                if (level == 1 || (level == 2 && parent.equals(one))) out.add(c);
                if (level == 2 && parent.equals(one)) twos.add(c.get("categoryId").getAsString());
            }
            for (JsonObject c : categories())
                if (c.get("categoryLevel").getAsInt() == 3 && twos.contains(c.get("parentCategoryId").getAsString())) out.add(c);
            return ok(out, r);
        });
        route("product_category_ed", r -> list(r, r.s("myUserId"),
                p -> visible(p) && p.categoryId.equals(r.s("categoryId")) && sameCity(r.s("cityId"), p.cityId)));
        route("recommend_category", r -> {
            List<JsonObject> threes = new ArrayList<>();
            for (JsonObject c : categories()) if (c.get("categoryLevel").getAsInt() == 3) threes.add(c);
            threes.sort(Comparator.comparingInt(c -> -countIn(c.get("categoryId").getAsString())));
            return ok(threes.subList(0, Math.min(6, threes.size())), r);
        });
        route("search_product", r -> search(r, p -> true));
        route("search_product_category_ed", r -> search(r, p -> p.categoryId.equals(r.s("categoryId"))));
        route("search_products_by_type", r -> search(r, p -> p.type == r.i("productType", -1)));
        route("search_quanzi_product", r -> list(r, r.s("myUserId"), p -> visible(p)
                && p.quanziIds.contains(r.s("quanziId")) && (contains(p.title, r.s("keyWord")) || contains(p.detail, r.s("keyWord")))));
        route("search_recommend", r -> ok(lines("search_keywords.txt"), r));
    }

    static Object post(Req r) {
        User u = user(r.s("userId"));
        if (u == null || r.files.isEmpty()) return "0";
        Product p = new Product();
        p.id = nextId();
        p.userId = u.id;
        p.type = r.i("productType", 0);
        p.categoryId = r.s("categoryId", "0");
        p.title = r.s("productTitle");
        p.detail = r.s("productDetail");
        p.price = r.s("productPrice", "0");
        p.quanziIds = r.list("quanziIds");
        p.isNew = r.s("isNew").equals("1") || r.s("isNew").equals("true");
        p.images = saveImages(r);
        p.lat = u.lat;
        p.lng = u.lng;
        p.cityId = u.cityId;
        PRODUCTS.put(p.id, p);
        return "1";
    }

    static Object ban(Req r, boolean ban) {
        Product p = PRODUCTS.get(r.s("productId"));
        if (p == null) return "0";
        p.isBan = ban;
        return "1";
    }

    static Object report(String what, String id, Req r) {
        REPORTS.add(new LinkedHashMap<>(Map.of("type", what, "id", id, "detail", r.s("detail"), "userId", r.s("myUserId"))));
        return "1";
    }

    static boolean visible(Product p) {
        return !p.isBan && !p.isSold;
    }

    static Object search(Req r, Filter f) {
        String word = r.s("keyWord");
        boolean everywhere = r.s("noRange").equals("1");
        return list(r, r.s("myUserId"), p -> visible(p) && f.test(p) && (contains(p.title, word) || contains(p.detail, word))
                && (everywhere || sameCity(r.s("cityId"), p.cityId)));
    }

    /** A page of the matching products, newest first, as ResponseObject<List<Product>>. */
    static Object list(Req r, String me, Filter f) {
        List<Product> all = new ArrayList<>();
        for (Product p : PRODUCTS.values()) if (f.test(p)) all.add(0, p);
        List<Object> out = new ArrayList<>();
        for (Product p : slice(all, r)) out.add(json(p, r, me));
        return ok(out, r);
    }

    static List<JsonObject> categories() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data("categories.json").getAsJsonArray()) out.add(e.getAsJsonObject());
        return out;
    }

    static String categoryName(String id) {
        for (JsonObject c : categories()) if (c.get("categoryId").getAsString().equals(id)) return c.get("categoryName").getAsString();
        return "";
    }

    static int countIn(String categoryId) {
        int n = 0;
        for (Product p : PRODUCTS.values()) if (p.categoryId.equals(categoryId)) n++;
        return n;
    }

    static int wantCount(String productId) {
        return firsts(WANTS, productId).size();
    }

    static int commentCount(String target, String id) {
        int n = 0;
        for (Comment c : COMMENTS.values()) if (c.target.equals(target) && c.targetId.equals(id)) n++;
        return n;
    }

    /** A product as the app's Product bean, flags relative to the requester me. */
    static Map<String, Object> json(Product p, Req r, String me) {
        User owner = user(p.userId);
        List<Object> quanzi = new ArrayList<>();
        for (String q : p.quanziIds) if (QUANZI.containsKey(q)) quanzi.add(QuanziApi.json(QUANZI.get(q), r, me));
        return m("productId", p.id, "categoryId", p.categoryId, "categoryName", categoryName(p.categoryId),
                "userId", p.userId, "userName", UserApi.name(owner), "userPhoto", UserApi.photo(owner, r),
                "productImage", p.images.get(0), "productImages", p.images, "productTitle", p.title,
                "productDetail", p.detail, "productPrice", p.price, "productWantNumber", wantCount(p.id),
                "readCount", p.readCount, "collectCount", firsts(PRODUCT_COLLECTS, p.id).size(),
                "commentsCount", commentCount("product", p.id), "isCollected", has(PRODUCT_COLLECTS, me, p.id),
                "isFollowUser", has(FOLLOWS, me, p.userId), "userSoldCount", UserApi.soldCount(p.userId),
                "userAppUseTime", UserApi.appUseDays(owner), "userCommQuanziCount", UserApi.commonQuanzi(me, p.userId),
                "userNewVisitTime", UserApi.hoursSinceVisit(owner), "productType", p.type, "createTimeStamp", p.createdAt,
                "lat", p.lat, "lng", p.lng, "distance", km(r.pos(me), p.lat, p.lng), "isNew", p.isNew,
                "isBan", p.isBan, "isSold", p.isSold, "quanziItems", quanzi, "isToCommunity", quanzi.isEmpty() ? 0 : 1,
                "firstRequestId", p.id);
    }
}
