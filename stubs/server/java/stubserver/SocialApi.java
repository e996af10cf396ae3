// Part of the replacement for the app's HTTP API server, which can't be had: follows, contacts, user reports,
// collections and browsing history.
package stubserver;

import java.util.*;

import static stubserver.ApiServer.*;

class SocialApi {
    static void register() {
        route("follow_user", r -> {
            String me = r.s("myUserId"), other = r.s("otherUserId");
            if (user(me) == null || user(other) == null || me.equals(other)) return "0";
            set(FOLLOWS, me, other, r.s("isFollow").equals("1"));
            return "1";
        });
        route("my_follow", r -> users(seconds(FOLLOWS, r.s("myUserId")), r));
        route("my_fans", r -> users(firsts(FOLLOWS, r.s("myUserId")), r));
        route("start_contact", r -> {
            String me = r.s("myUserId"), other = r.s("otherUserId");
            if (user(me) == null || user(other) == null || me.equals(other)) return "0";
            CONTACTS.add(key(me, other));
            CONTACTS.add(key(other, me));
            return "1";
        });
        route("contacts_basic_info", r -> {
            Req all = new Req();
            all.host = r.host;
            all.p.putAll(r.p);
            all.p.put("page", "0");
            all.p.put("size", String.valueOf(Integer.MAX_VALUE));
            return users(seconds(CONTACTS, r.any("myUserId", "userId")), all);
        });
        route("want_contact_products", r -> {
            String me = r.s("myUserId"), other = r.s("contactUserId");
            return ProductApi.list(r, me, p -> (p.userId.equals(other) && has(WANTS, me, p.id))
                    || (p.userId.equals(me) && has(WANTS, other, p.id)));
        });
        route("report_user", r -> ProductApi.report("user", r.s("userId"), r));

        route("cancel_or_collect_product", r -> {
            String me = r.s("myUserId");
            if (user(me) == null || !PRODUCTS.containsKey(r.s("productId"))) return "0";
            set(PRODUCT_COLLECTS, me, r.s("productId"), r.s("collectOrCancel").equals("1"));
            return "1";
        });
        route("my_collected_product", r -> ProductApi.list(r, r.s("myUserId"), p -> has(PRODUCT_COLLECTS, r.s("myUserId"), p.id)));
        route("my_collected_article", r -> ArticleApi.list(r, r.s("myUserId"), a -> has(ARTICLE_COLLECTS, r.s("myUserId"), a.id)));
        route("my_history", r -> {
            String me = r.s("myUserId");
            List<Object> out = new ArrayList<>();
            for (String id : slice(new ArrayList<>(HISTORY.getOrDefault(me, new LinkedList<>())), r))
                if (PRODUCTS.containsKey(id)) out.add(ProductApi.json(PRODUCTS.get(id), r, me));
            return ok(out, r);
        });
        route("clear_history", r -> {
            HISTORY.remove(r.s("myUserId"));
            return "1";
        });
    }

    /** A page of these users as ResponseObject<List<User>>, relative to myUserId. */
    static Object users(List<String> ids, Req r) {
        List<Object> out = new ArrayList<>();
        for (String id : slice(ids, r)) {
            User u = user(id);
            if (u != null) out.add(UserApi.json(u, r, r.any("myUserId", "userId")));
        }
        return ok(out, r);
    }
}
