// Part of the replacement for the app's HTTP API server, which can't be had: shops and their products.
package stubserver;

import java.util.*;

import static stubserver.ApiServer.*;

class ShopApi {
    interface Filter {
        boolean test(Shop s);
    }

    static void register() {
        route("create_shop", r -> {
            User u = user(r.s("myUserId"));
            if (u == null || r.s("shopName").isEmpty()) return "0";
            Shop s = new Shop();
            s.id = nextId();
            s.masterUserId = u.id;
            fill(s, r);
            s.photo = r.files.isEmpty() ? defaultPhoto(r) : saveImage(r.files.get(0), r);
            SHOPS.put(s.id, s);
            return "1";
        });
        route("edit_shop", r -> {
            Shop s = SHOPS.get(r.s("shopId"));
            if (s == null || !s.masterUserId.equals(r.s("myUserId"))) return "0";
            fill(s, r);
            if (r.s("isUpdateShopPhoto").equals("1") && !r.files.isEmpty()) s.photo = saveImage(r.files.get(0), r);
            return "1";
        });
        route("post_shop_authentication", r -> {
            Shop s = SHOPS.get(r.s("shopId"));
            if (s == null || !s.masterUserId.equals(r.s("userId")) || r.files.isEmpty()) return "0";
            s.authImages = saveImages(r);
            s.masterName = r.s("name", s.masterName);
            s.masterTelephone = r.s("telephone", s.masterTelephone);
            s.isAuthentication = true;
            return "1";
        });
        route("shop_base_info", r -> {
            Shop s = SHOPS.get(r.s("shopId"));
            return s == null ? fail(r) : ok(json(s, r, r.s("myUserId")), r);
        });
        route("get_shop_products", r -> products(r, p -> p.shopId.equals(r.s("shopId")) && !p.isBan));
        route("get_shop_under_ed_products", r -> products(r, p -> p.shopId.equals(r.s("shopId")) && p.isBan));
        route("shop_product_under", r -> {
            ShopProduct p = SHOP_PRODUCTS.get(r.s("productId"));
            if (p == null) return "0";
            p.isBan = r.s("state").equals("1");
            return "1";
        });
        route("post_shop_product", r -> {
            Shop s = SHOPS.get(r.s("shopId"));
            if (s == null || !s.masterUserId.equals(r.s("userId"))) return "0";
            boolean edit = r.s("isUpdate").equals("1");
            ShopProduct p = edit ? SHOP_PRODUCTS.get(r.s("productId")) : new ShopProduct();
            if (p == null || (edit && !p.shopId.equals(s.id)) || (!edit && r.files.isEmpty())) return "0";
            if (edit) {
                List<String> kept = r.list("updateImageListStr"), keptAt = r.list("updateImageIndexStr"),
                        newAt = r.list("newImageIndexStr"), added = saveImages(r);
                Map<Integer, String> byPos = new TreeMap<>();
                for (int i = 0; i < kept.size() && i < keptAt.size(); i++) byPos.put(Integer.parseInt(keptAt.get(i).trim()), kept.get(i));
                for (int i = 0; i < added.size(); i++)
                    byPos.put(i < newAt.size() ? Integer.parseInt(newAt.get(i).trim()) : 1000 + i, added.get(i));
                if (byPos.isEmpty()) return "0";
                p.images = new ArrayList<>(byPos.values());
            } else {
                p.id = nextId();
                p.shopId = s.id;
                p.images = saveImages(r);
                SHOP_PRODUCTS.put(p.id, p);
            }
            p.categoryId = r.s("categoryId", "0");
            p.title = r.s("productTitle");
            p.detail = r.s("productDetail");
            p.price = r.s("saleProductPrice", "0");
            p.oriPrice = r.d("shopProductPrice", 0);
            return "1";
        });
        route("add_shop_product_sold_count", r -> {
            List<String> ids = r.list("shopProductIdsStr"), counts = r.list("shopProductCountsStr");
            for (int i = 0; i < ids.size() && i < counts.size(); i++) {
                ShopProduct p = SHOP_PRODUCTS.get(ids.get(i));
                if (p == null) continue;
                int n = (int) Double.parseDouble(counts.get(i));
                p.saleCount += n;
                SHOPS.get(p.shopId).salesVolume += n;
            }
            return "1";
        });
        route("get_nearby_shops", r -> list(r, r.s("myUserId"), s -> sameCity(r.s("cityId"), s.cityId)));
        route("get_nearby_recommend_shops", r -> list(r, r.any("myUserId", "userId"),
                s -> !s.isBan && sameCity(r.s("cityId"), s.cityId)));
        route("get_nearby_shundai_shops", r -> list(r, r.s("myUserId"),
                s -> !s.isBan && s.isAgreeShundai == 1 && sameCity(r.s("cityId"), s.cityId)));
        route("get_my_shops_url", r -> list(r, r.s("userId"), s -> s.masterUserId.equals(r.s("userId"))));
        route("update_shop_state", r -> {
            Shop s = SHOPS.get(r.s("shopId"));
            if (s == null || !s.masterUserId.equals(r.s("myUserId"))) return "0";
            s.isBan = r.s("state").equals("0");
            return "1";
        });
        route("get_shop_evaluates", r -> {
            List<Object> all = new ArrayList<>();
            for (ShopEvaluate e : SHOP_EVALUATES)
                if (e.shopId.equals(r.s("shopId"))) {
                    User u = user(e.userId);
                    all.add(0, m("username", UserApi.name(u), "userPhoto", UserApi.photo(u, r), "detail", e.detail,
                            "evaluateTime", e.time, "score", e.score));
                }
            return page(all, r);
        });
        route("report_shop", r -> ProductApi.report("shop", r.s("shopId"), r));
    }

    /** Sets the shop fields that create_shop and edit_shop send. */
    static void fill(Shop s, Req r) {
        s.name = r.s("shopName", s.name);
        s.desc = r.s("shopIntroduce", s.desc);
        s.address = r.s("shopAddress", s.address);
        s.cityId = r.s("cityId", s.cityId);
        s.adCode = r.s("adCode", s.adCode);
        s.lat = r.d("shopLat", s.lat);
        s.lng = r.d("shopLng", s.lng);
        s.transportPrice = r.d("transportPrice", s.transportPrice);
        s.minSalePrice = r.d("minSalePrice", s.minSalePrice);
        s.everyMileTransportPrice = r.d("everyMileTransportPrice", s.everyMileTransportPrice);
        s.selfSetShundaiPrice = r.d("selfSetShundaiPrice", s.selfSetShundaiPrice);
        s.isAgreeShundai = r.i("isAgreeShundai", s.isAgreeShundai);
        s.isSelfSetShundaiPrice = r.i("isSelfSetShundaiPrice", s.isSelfSetShundaiPrice);
        s.masterName = r.s("name", s.masterName);
        s.masterTelephone = r.s("telephone", s.masterTelephone);
    }

    interface ProductFilter {
        boolean test(ShopProduct p);
    }

    static Object products(Req r, ProductFilter f) {
        List<ShopProduct> all = new ArrayList<>();
        for (ShopProduct p : SHOP_PRODUCTS.values()) if (f.test(p)) all.add(0, p);
        List<Object> out = new ArrayList<>();
        for (ShopProduct p : slice(all, r)) out.add(json(p, r, r.s("myUserId")));
        return ok(out, r);
    }

    /** Shops as ResponseObject<List<Shop>>, nearest first. */
    static Object list(Req r, String me, Filter f) {
        double[] from = r.pos(me);
        List<Shop> all = new ArrayList<>();
        for (Shop s : SHOPS.values()) if (f.test(s)) all.add(s);
        all.sort(Comparator.comparingDouble(s -> dist(from[0], from[1], s.lat, s.lng)));
        List<Object> out = new ArrayList<>();
        for (Shop s : slice(all, r)) out.add(json(s, r, me));
        return ok(out, r);
    }

    static int waitTransportCount(Shop s) {
        int n = 0;
        for (Order o : ORDERS.values()) if (waitsForShundai(o, s)) n++;
        return n;
    }

    /** An order of this shop that is paid, not shipped and has no deliverer, in a shop that lets deliverers take it. */
    static boolean waitsForShundai(Order o, Shop s) {
        return s != null && s.isAgreeShundai == 1 && s.id.equals(o.shopId) && o.state == 2 && o.shundaiUserId.isEmpty();
    }

    static double score(Shop s) {
        double sum = 0;
        int n = 0;
        for (ShopEvaluate e : SHOP_EVALUATES)
            if (e.shopId.equals(s.id)) {
                sum += e.score;
                n++;
            }
        return n == 0 ? 5.0 : round1(sum / n);
    }

    /** A shop as the app's Shop bean; distance relative to the requester. */
    static Map<String, Object> json(Shop s, Req r, String me) {
        double[] from = r.pos(me);
        List<Object> shown = new ArrayList<>();
        for (ShopProduct p : SHOP_PRODUCTS.values())
            if (p.shopId.equals(s.id) && !p.isBan && shown.size() < 3) shown.add(json(p, r, me));
        return m("shopId", s.id, "shopCityId", s.cityId, "shopAdCode", s.adCode, "shopMasterName", s.masterName,
                "shopMasterUserId", s.masterUserId, "shopMasterTelephone", s.masterTelephone,
                "isAuthentication", s.isAuthentication, "shopAddress", s.address,
                "distance", round1(dist(from[0], from[1], s.lat, s.lng)), "shopName", s.name, "shopDesc", s.desc,
                "shopPhoto", s.photo, "everyMileTransportPrice", s.everyMileTransportPrice,
                "transportPrice", s.transportPrice, "shopLat", s.lat, "shopLng", s.lng, "shopScore", score(s),
                "shopSalesVolume", s.salesVolume, "minSalePrice", s.minSalePrice, "isBan", s.isBan,
                "shopShowProducts", shown, "isSelfSetShundaiPrice", s.isSelfSetShundaiPrice,
                "selfSetShundaiPrice", s.selfSetShundaiPrice, "isAgreeShundai", s.isAgreeShundai,
                "waitTransportCount", waitTransportCount(s));
    }

    /** A shop product as the app's ShopProduct bean; userId is the shop master. */
    static Map<String, Object> json(ShopProduct p, Req r, String me) {
        Shop s = SHOPS.get(p.shopId);
        User master = user(s.masterUserId);
        double[] from = r.pos(me);
        return m("productId", p.id, "categoryId", p.categoryId, "categoryName", ProductApi.categoryName(p.categoryId),
                "userId", s.masterUserId, "userName", UserApi.name(master), "userPhoto", UserApi.photo(master, r),
                "productImage", p.images.get(0), "productImages", p.images, "productTitle", p.title,
                "productDetail", p.detail, "productPrice", p.price, "createTimeStamp", p.createdAt,
                "lat", s.lat, "lng", s.lng, "distance", km(from, s.lat, s.lng), "isBan", p.isBan,
                "shopId", s.id, "shopLat", s.lat, "shopLng", s.lng, "shopOriPrice", p.oriPrice,
                "shopCartProductCount", 0, "shopProductSaleCount", p.saleCount);
    }
}
