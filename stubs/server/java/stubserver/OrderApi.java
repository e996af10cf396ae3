// Part of the replacement for the app's HTTP API server, which can't be had: shop and person-to-person orders,
// evaluations, deliverers (shundai), accounts and withdrawals. No payment backend: an order stays unpaid
// (state 1) until send_shop_payment_order reports its payment.
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

import static stubserver.ApiServer.*;

class OrderApi {
    static final double MAX_WITHDRAW = 5000;

    interface Filter {
        boolean test(Order o);
    }

    static void register() {
        route("send_shop_order", r -> {
            User buyer = user(r.s("buyerUserId"));
            List<String> names = r.list("shopProductNamesStr"), prices = r.list("shopProductPricesStr"),
                    oriPrices = r.list("shopProductShopPricesStr"), counts = r.list("shopProductCountsStr"),
                    images = r.list("shopProductImagesStr");
            if (buyer == null || names.isEmpty() || r.s("allPrice").isEmpty()) return "-1";
            Order o = new Order();
            o.id = nextId();
            o.state = 1;
            o.shopId = r.s("shopId", "0");
            o.normalProductId = r.s("normalProductId", "-1");
            o.sellerId = r.s("shopMasterUserId");
            o.buyerId = buyer.id;
            o.realName = r.s("buyerUserRealName");
            o.telephone = r.s("buyerContactTelephone");
            o.address = r.s("buyerUserAddress");
            o.addressDetail = r.s("buyerUserAddressDetail");
            o.transportPrice = r.d("transportPrice", 0);
            o.shundaiPrice = r.d("shundaiPrice", 0);
            o.allPrice = r.d("allPrice", 0);
            o.orderAccountId = r.s("orderAccountId", "001");
            for (int i = 0; i < names.size(); i++) {
                OrderItem it = new OrderItem();
                it.title = names.get(i);
                it.price = i < prices.size() ? prices.get(i) : "0";
                it.oriPrice = i < oriPrices.size() ? Double.parseDouble(oriPrices.get(i)) : 0;
                it.count = i < counts.size() ? (int) Double.parseDouble(counts.get(i)) : 1;
                it.image = i < images.size() ? images.get(i) : defaultPhoto(r);
                o.items.add(it);
            }
            ORDERS.put(o.id, o);
            // The order string is built but never signed: it names sign_type RSA2 yet has no sign
            // field, and its app_id is 0. Alipay's app payment only accepts a signed string from a
            // registered app, so no real payment can follow. The order moves on only when
            // send_shop_payment_order reports it paid.
            String biz = "{\"out_trade_no\":\"" + o.id + "\",\"total_amount\":\"" + r.s("allPrice")
                    + "\",\"subject\":\"order " + o.id + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            return "app_id=0&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                    + "&charset=utf-8&format=json&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(time(now()), StandardCharsets.UTF_8) + "&version=1.0";
        });
        route("send_shop_payment_order", r -> {
            Order o = ORDERS.get(r.s("orderId"));
            if (o == null || o.state != 1 || Math.abs(r.d("allPrice", -1) - o.allPrice) > 0.001) return "-1";
            o.state = 2;
            o.paymentType = r.s("paymentType");
            o.orderAccountId = r.s("orderAccountId", o.orderAccountId);
            o.payTime = time(now());
            return o.id;
        });
        route("get_shop_order_detail", r -> {
            Order o = ORDERS.get(r.s("orderId"));
            return o == null ? fail(r) : ok(json(o, r, r.s("myUserId")), r);
        });
        route("get_shop_order_msg", r -> list(r, o -> o.sellerId.equals(r.s("myUserId")) && o.state >= 2));
        route("my_bought_product", r -> list(r, o -> o.buyerId.equals(r.s("myUserId"))));
        route("get_shop_wait_deliver_orders", r -> list(r, o -> o.sellerId.equals(r.s("myUserId")) && o.state == 2));
        route("shop_order_transport_info_create", r -> {
            Order o = ORDERS.get(r.s("orderId"));
            if (o == null || o.state != 2) return "-1";
            o.state = 3;
            o.transportRange = r.s("transportRange");
            o.transportType = r.s("transportType");
            o.transportNumber = r.s("transportNumber");
            o.transportStartTime = time(now());
            return o.id;
        });
        route("agree_receiving", r -> {
            Order o = ORDERS.get(r.s("orderId"));
            if (o == null || !o.buyerId.equals(r.s("myUserId")) || (o.state != 3 && o.state != 4)) return "-1";
            o.state = 8;
            o.finishTime = time(now());
            settle(o);
            return o.id;
        });
        route("update_shop_order_state", r -> {
            Order o = ORDERS.get(r.s("orderId"));
            if (o == null || !o.sellerId.equals(r.s("myUserId"))) return "-1";
            o.state = r.i("orderState", o.state);
            return o.id;
        });
        route("apply_return", r -> {
            Order o = ORDERS.get(r.s("orderId"));
            if (o == null || !o.buyerId.equals(r.s("myUserId")) || (o.state < 2 || o.state > 5)) return "-1";
            o.state = 5;
            o.applyReturnReason = r.s("returnReason");
            o.applyReturnTime = time(now());
            o.applyReturnPrice = o.allPrice;
            return o.id;
        });
        route("refund_to_user", r -> {
            Order o = ORDERS.get(r.s("orderId"));
            if (o == null || !o.sellerId.equals(r.s("myUserId")) || o.state != 6) return "-1";
            o.state = 7;
            o.finishReturnTime = time(now());
            return o.id;
        });
        route("evaluate_shop_order", r -> {
            Order o = ORDERS.get(r.s("orderId"));
            if (o == null || !o.buyerId.equals(r.s("userId")) || o.state != 8) return "0";
            ShopEvaluate e = new ShopEvaluate();
            e.orderId = o.id;
            e.shopId = o.shopId;
            e.userId = o.buyerId;
            e.score = Math.max(1, Math.min(5, r.i("evaluateLevel", 5)));
            e.detail = r.s("evaluateDetail");
            SHOP_EVALUATES.add(e);
            o.state = 9;
            return "1";
        });

        // person-to-person deals and user evaluations
        route("finish_normal_product_business", r -> {
            Product p = PRODUCTS.get(r.s("productId"));
            if (p == null || !p.userId.equals(r.s("userId"))) return "0";
            p.isSold = true;
            return "1";
        });
        route("my_bought", r -> deals(r, true));
        route("my_sold", r -> deals(r, false));
        route("evaluate", r -> {
            String me = r.s("evaluateId");
            if (user(me) == null || user(r.s("evaluatedId")) == null) return "0";
            Evaluate e = new Evaluate();
            e.id = nextId();
            e.evaluatorId = me;
            e.evaluatedId = r.s("evaluatedId");
            e.orderId = r.s("orderId");
            e.productId = r.s("productId", "0");
            e.level = Math.max(1, Math.min(3, r.i("evaluateLevel", 3)));
            e.identity = r.i("evaluateIdentity", 1);
            e.detail = r.s("evaluateDetail");
            EVALUATES.add(e);
            Order o = ORDERS.get(e.orderId);
            if (o != null && e.identity == 1 && o.state == 8 && !e.productId.equals("0")) o.state = 9;
            if (o != null && e.identity == 2) o.isSellerEvaluated = 1;
            return "1";
        });
        route("user_evaluates", r -> {
            List<Object> all = new ArrayList<>();
            for (Evaluate e : EVALUATES)
                if (e.evaluatedId.equals(r.s("otherUserId"))) {
                    User u = user(e.evaluatorId);
                    all.add(0, m("evaluateId", e.id, "evaluateDetail", e.detail, "evaluateUserName", UserApi.name(u),
                            "evaluateUserPhoto", UserApi.photo(u, r), "evaluateTime", e.time, "evaluateLevel", e.level,
                            "evaluateUserIdentity", e.identity));
                }
            return page(all, r);
        });

        // deliverers (shundai)
        route("get_shop_shundai_orders", r -> list(r, o -> ShopApi.waitsForShundai(o, SHOPS.get(r.s("shopId")))));
        route("apply_shundai", r -> {
            Order o = ORDERS.get(r.s("orderId"));
            String me = r.s("myUserId");
            if (o == null || user(me) == null || !ShopApi.waitsForShundai(o, SHOPS.get(o.shopId))
                    || me.equals(o.buyerId) || me.equals(o.sellerId)) return "-1";
            if (application(o.id, me) != null) return "-2";
            ShundaiApply a = new ShundaiApply();
            a.id = nextId();
            a.orderId = o.id;
            a.shopId = o.shopId;
            a.userId = me;
            a.realName = r.s("realName");
            a.telephone = r.s("telephone");
            SHUNDAI_APPLIES.add(a);
            return "1";
        });
        route("get_shop_applying_shundai_orders", r -> list(r, o -> ShopApi.waitsForShundai(o, SHOPS.get(r.s("shopId")))
                && pending(o.id) > 0));
        route("get_my_shundai_orders", r -> {
            String me = r.s("userId");
            List<Order> all = new ArrayList<>();
            for (Order o : ORDERS.values()) if (application(o.id, me) != null) all.add(0, o);
            List<Object> out = new ArrayList<>();
            for (Order o : slice(all, r)) {
                Map<String, Object> j = json(o, r, me);
                if (application(o.id, me).status.equals("rejected")) j.put("orderState", 0);
                out.add(j);
            }
            return ok(out, r);
        });
        route("get_apply_shundai_members", r -> {
            List<Object> out = new ArrayList<>();
            for (ShundaiApply a : SHUNDAI_APPLIES)
                if (a.orderId.equals(r.s("orderId")) && a.status.equals("pending") && user(a.userId) != null) {
                    Map<String, Object> j = UserApi.json(user(a.userId), r, r.s("myUserId"));
                    j.putAll(m("shundaiId", a.id, "realName", a.realName, "telephone", a.telephone));
                    out.add(j);
                }
            return ok(out, r);
        });
        route("agree_apply_shundai", r -> {
            Order o = ORDERS.get(r.s("orderId"));
            ShundaiApply chosen = null;
            for (ShundaiApply a : SHUNDAI_APPLIES)
                if (o != null && a.orderId.equals(o.id) && (a.id.equals(r.s("shundaiId")) || a.userId.equals(r.s("userId")))) chosen = a;
            if (chosen == null || !ShopApi.waitsForShundai(o, SHOPS.get(o.shopId))) return "-1";
            for (ShundaiApply a : SHUNDAI_APPLIES) if (a.orderId.equals(o.id)) a.status = a == chosen ? "chosen" : "rejected";
            o.shundaiId = chosen.id;
            o.shundaiUserId = chosen.userId;
            o.shundaiUsername = chosen.realName;
            o.shundaiUserTel = chosen.telephone;
            return "1";
        });
        route("get_shundai_insurance_info", r -> {
            User u = user(r.s("userId"));
            return u != null && u.insured ? "1" : "0";
        });
        route("shundai_insurance_info", r -> {
            User u = user(r.s("userId"));
            if (u == null || r.s("name").isEmpty() || r.s("telephone").isEmpty()) return "-1";
            u.insured = true;
            return "1";
        });

        // accounts
        route("get_alipay_account_info", r -> {
            User u = user(r.s("userId"));
            return u == null ? "-1" : u.alipayUserId;
        });
        route("alipay_user_info_auth", r -> {
            User u = user(r.s("userId"));
            if (u == null || r.s("auth_code").isEmpty()) return "-1";
            u.alipayUserId = "2088" + String.format("%012d", Long.parseLong(u.id));
            return u.alipayUserId;
        });
        route("get_my_account", r -> {
            User u = user(r.s("myUserId"));
            if (u == null) return fail(r);
            double wait = 0;
            for (Order o : ORDERS.values()) {
                if (o.state >= 2 && o.state <= 4 && o.shopId.equals("0") && o.sellerId.equals(u.id)) wait += o.allPrice;
                if (o.state >= 2 && o.state <= 4 && o.shundaiUserId.equals(u.id)) wait += o.shundaiPrice;
            }
            return ok(m("finishAccount", u.finishAccount, "waitAccount", wait), r);
        });
        route("get_shop_account", r -> {
            Shop s = SHOPS.get(r.s("shopId"));
            if (s == null || !s.masterUserId.equals(r.s("myUserId"))) return fail(r);
            double wait = 0;
            for (Order o : ORDERS.values())
                if (o.state >= 2 && o.state <= 4 && o.shopId.equals(s.id)) wait += shopShare(o);
            return ok(m("finishAccount", s.finishAccount, "waitAccount", wait), r);
        });
        route("transform_account", r -> {
            User u = user(r.s("userId"));
            if (u == null) return "-1";
            if (u.lastWithdrawDay.equals(today())) return "-2";
            Withdraw w = new Withdraw();
            w.userId = u.id;
            w.amount = Math.min(u.finishAccount, MAX_WITHDRAW);
            w.payType = "\u652f\u4ed8\u5b9d";
            u.finishAccount -= w.amount;
            u.lastWithdrawDay = today();
            WITHDRAWS.add(w);
            return "1";
        });
        route("withdraw_record", r -> {
            List<Object> all = new ArrayList<>();
            for (Withdraw w : WITHDRAWS)
                if (w.userId.equals(r.s("myUserId"))) all.add(0, m("amount", w.amount, "time", w.time, "payType", w.payType));
            return page(all, r);
        });
    }

    static double shopShare(Order o) {
        return o.allPrice - (o.shundaiUserId.isEmpty() ? 0 : o.shundaiPrice);
    }

    /** Credits the seller (the shop, or the user of a person-to-person deal) and the deliverer of a finished order. */
    static void settle(Order o) {
        if (o.settled) return;
        o.settled = true;
        Shop s = SHOPS.get(o.shopId);
        if (s != null) s.finishAccount += shopShare(o);
        else if (user(o.sellerId) != null) user(o.sellerId).finishAccount += o.allPrice;
        if (user(o.shundaiUserId) != null) user(o.shundaiUserId).finishAccount += o.shundaiPrice;
    }

    static ShundaiApply application(String orderId, String userId) {
        for (ShundaiApply a : SHUNDAI_APPLIES) if (a.orderId.equals(orderId) && a.userId.equals(userId)) return a;
        return null;
    }

    static int pending(String orderId) {
        int n = 0;
        for (ShundaiApply a : SHUNDAI_APPLIES) if (a.orderId.equals(orderId) && a.status.equals("pending")) n++;
        return n;
    }

    /** my_bought / my_sold: the person-to-person products bought or sold by myUserId, once shipped. */
    static Object deals(Req r, boolean bought) {
        String me = r.s("myUserId");
        List<Order> all = new ArrayList<>();
        for (Order o : ORDERS.values())
            if (!o.normalProductId.equals("-1") && o.state >= 3 && PRODUCTS.containsKey(o.normalProductId)
                    && (bought ? o.buyerId : o.sellerId).equals(me)) all.add(0, o);
        List<Object> out = new ArrayList<>();
        for (Order o : slice(all, r)) {
            Map<String, Object> j = ProductApi.json(PRODUCTS.get(o.normalProductId), r, me);
            User buyer = user(o.buyerId);
            boolean evaluated = bought ? o.state == 9 : o.isSellerEvaluated == 1;
            for (Evaluate e : EVALUATES) if (e.evaluatorId.equals(me) && e.productId.equals(o.normalProductId)) evaluated = true;
            j.putAll(m("orderCreateTime", o.createTime, "isEvaluated", evaluated, "otherUserId", o.buyerId,
                    "otherUserName", UserApi.name(buyer), "otherUserPhoto", UserApi.photo(buyer, r)));
            out.add(j);
        }
        return ok(out, r);
    }

    /** A page of matching orders, newest first, as ResponseObject<List<ShopOrder>>. */
    static Object list(Req r, Filter f) {
        List<Order> all = new ArrayList<>();
        for (Order o : ORDERS.values()) if (f.test(o)) all.add(0, o);
        List<Object> out = new ArrayList<>();
        for (Order o : slice(all, r)) out.add(json(o, r, r.any("myUserId", "userId")));
        return ok(out, r);
    }

    /** An order as the app's ShopOrder bean; a person-to-person deal shows the seller in the shop fields. */
    static Map<String, Object> json(Order o, Req r, String me) {
        Shop s = SHOPS.get(o.shopId);
        User seller = user(o.sellerId), buyer = user(o.buyerId);
        List<Object> items = new ArrayList<>();
        for (OrderItem it : o.items)
            items.add(m("productTitle", it.title, "productPrice", it.price, "shopOriPrice", it.oriPrice,
                    "shopCartProductCount", it.count, "productImage", it.image, "productImages", List.of(it.image),
                    "shopId", o.shopId));
        double distance = s == null || buyer == null ? 0 : round1(dist(buyer.lat, buyer.lng, s.lat, s.lng));
        return m("shopOrderId", o.id, "orderState", o.state, "shopId", o.shopId,
                "shopName", s != null ? s.name : UserApi.name(seller),
                "shopPhoto", s != null ? s.photo : UserApi.photo(seller, r), "shopMasterUserId", o.sellerId,
                "shopMasterTelephone", s != null ? s.masterTelephone : seller == null ? "" : seller.telephone,
                "normalProductId", o.normalProductId, "buyerUserId", o.buyerId, "buyerUserPhoto", UserApi.photo(buyer, r),
                "buyerUserRealName", o.realName, "buyerContactTelephone", o.telephone, "buyerUserAddress", o.address,
                "buyerUserAddressDetail", o.addressDetail, "orderProducts", items, "orderAllPrice", o.allPrice,
                "orderTransportPrice", o.transportPrice, "discountPrice", 0.0, "applyReturnPrice", o.applyReturnPrice,
                "shundaiPrice", o.shundaiPrice, "userShopDistance", distance, "paymentType", o.paymentType,
                "orderAccountId", o.orderAccountId, "orderFinishPayTime", o.payTime, "orderFinishTime", o.finishTime,
                "transportStartTime", o.transportStartTime, "applyReturnTime", o.applyReturnTime,
                "finishReturnTime", o.finishReturnTime, "transportRange", o.transportRange,
                "transportType", o.transportType, "transportNumber", o.transportNumber,
                "applyReturnReason", o.applyReturnReason, "isSellerEvaluated", o.isSellerEvaluated,
                "shundaiId", o.shundaiId, "shundaiUserId", o.shundaiUserId, "shundaiUsername", o.shundaiUsername,
                "shundaiUserTel", o.shundaiUserTel);
    }
}
