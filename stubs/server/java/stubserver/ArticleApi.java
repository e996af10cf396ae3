// Part of the replacement for the app's HTTP API server, which can't be had: articles (the square) and the
// comments of articles and products.
package stubserver;

import java.util.*;

import static stubserver.ApiServer.*;

class ArticleApi {
    interface Filter {
        boolean test(Article a);
    }

    static void register() {
        route("post_article_2", r -> post(r));
        route("post_article", r -> {
            if (r.s("isFirst").equals("1")) return post(r);
            Article a = ARTICLES.get(r.s("articleId"));
            if (a == null || r.files.isEmpty()) return "0";
            int at = Math.min(Math.max(r.i("articleImageIndex", a.images.size() + 1) - 1, 0), a.images.size());
            a.images.add(at, saveImage(r.files.get(0), r));
            return "1";
        });
        route("article_detail", r -> {
            Article a = ARTICLES.get(r.s("articleId"));
            if (a == null) return fail(r);
            Map<String, Object> j = json(a, r, r.s("myUserId"));
            j.put("comments", comments("article", a.id, r, r.s("myUserId")));
            return ok(j, r);
        });
        route("delete_article", r -> {
            Article a = ARTICLES.get(r.s("articleId"));
            String me = r.s("myUserId");
            if (a == null || !(a.userId.equals(me) || me.equals(UserApi.CUSTOMER_SERVICE_ID))) return "0";
            ARTICLES.remove(a.id);
            return "1";
        });
        route("report_article", r -> ProductApi.report("article", r.s("articleId"), r));
        route("user_articles", r -> list(r, r.s("myUserId"), a -> a.userId.equals(r.s("otherUserId"))));
        for (String name : new String[]{"new_quanzi_guangchang_articles_2", "new_quanzi_guangchang_articles",
                "new_quanzi_guangchang_articles_visitor_mode", "quanzi_guangchang_articles"})
            route(name, r -> list(r, r.s("userId"), a -> a.isPublic && sameCity(r.s("cityId"), a.cityId)));
        route("quanzi_guangchang_follower_articles", r -> list(r, r.s("userId"), a -> has(FOLLOWS, r.s("userId"), a.userId)));
        route("like_article", r -> mark(ARTICLE_LIKES, r, true));
        route("cancel_like_article", r -> mark(ARTICLE_LIKES, r, false));
        route("collect_article", r -> mark(ARTICLE_COLLECTS, r, true));
        route("cancel_collect_article", r -> mark(ARTICLE_COLLECTS, r, false));

        route("get_product_comment", r -> ok(comments("product", r.s("productId"), r, r.s("myUserId")), r));
        route("get_article_comment", r -> ok(comments("article", r.s("articleId"), r, r.s("myUserId")), r));
        route("product_comment", r -> comment("product", r.s("productId"), PRODUCTS.containsKey(r.s("productId")), r));
        route("article_comment", r -> comment("article", r.s("articleId"), ARTICLES.containsKey(r.s("articleId")), r));
        route("like_product_comment", r -> likeComment(r));
        route("like_article_comment", r -> likeComment(r));
    }

    static Object post(Req r) {
        User u = user(r.s("userId"));
        if (u == null) return "0";
        Article a = new Article();
        a.id = nextId();
        a.userId = u.id;
        a.detail = r.s("articleDetail");
        a.quanziIds = r.list("quanziIds");
        a.isPublic = !r.s("isPublic").equals("0");
        a.images = saveImages(r);
        a.lat = u.lat;
        a.lng = u.lng;
        a.cityId = u.cityId;
        ARTICLES.put(a.id, a);
        return "1";
    }

    static Object mark(Set<String> rel, Req r, boolean on) {
        String me = r.any("myUserId", "userId");
        if (user(me) == null || !ARTICLES.containsKey(r.s("articleId"))) return "0";
        set(rel, me, r.s("articleId"), on);
        return "1";
    }

    static Object likeComment(Req r) {
        String me = r.s("myUserId");
        if (user(me) == null || !COMMENTS.containsKey(r.s("commentId"))) return "0";
        set(COMMENT_LIKES, me, r.s("commentId"), r.s("isLike").equals("1"));
        return "1";
    }

    /** Adds a comment; answers ResponseObject<String> with the new comment id. */
    static Object comment(String target, String targetId, boolean exists, Req r) {
        User u = user(r.s("myUserId"));
        String detail = r.s("commentDetail");
        if (u == null || !exists || detail.isEmpty()) return fail(r);
        Comment parent = COMMENTS.get(r.s("parentCommentId"));
        Comment c = new Comment();
        c.id = nextId();
        c.target = target;
        c.targetId = targetId;
        c.userId = u.id;
        c.parentId = parent == null ? "0" : parent.parentId.equals("0") ? parent.id : parent.parentId;
        c.detail = detail;
        COMMENTS.put(c.id, c);
        return ok(c.id, r);
    }

    /** The first (page+1)*size top-level comments of a target, newest first, each followed by its replies. */
    static List<Object> comments(String target, String targetId, Req r, String me) {
        int want = (Math.max(r.i("page", 0), 0) + 1) * Math.max(r.i("size", 3), 0);
        List<Comment> tops = new ArrayList<>();
        for (Comment c : COMMENTS.values())
            if (c.target.equals(target) && c.targetId.equals(targetId) && c.parentId.equals("0")) tops.add(0, c);
        List<Object> out = new ArrayList<>();
        for (Comment top : tops.subList(0, Math.min(want, tops.size()))) {
            out.add(json(top, r, me));
            for (Comment c : COMMENTS.values()) if (c.parentId.equals(top.id)) out.add(json(c, r, me));
        }
        return out;
    }

    static Map<String, Object> json(Comment c, Req r, String me) {
        User u = user(c.userId);
        Comment parent = COMMENTS.get(c.parentId);
        User pu = parent == null ? null : user(parent.userId);
        boolean liked = has(COMMENT_LIKES, me, c.id);
        return m("commentId", c.id, "parentCommentId", c.parentId, "commentUserId", c.userId,
                "commentUserName", UserApi.name(u), "commentUserPhoto", UserApi.photo(u, r),
                "parentCommentUserId", parent == null ? "" : parent.userId, "parentCommentUserName", UserApi.name(pu),
                "commentDetail", c.detail, "createTimeStamp", c.createdAt,
                "likesCount", firsts(COMMENT_LIKES, c.id).size(), "isLiked", liked, "liked", liked);
    }

    /** A page of matching articles, newest first, as ResponseObject<List<Article>>. */
    static Object list(Req r, String me, Filter f) {
        List<Article> all = new ArrayList<>();
        for (Article a : ARTICLES.values()) if (f.test(a)) all.add(0, a);
        List<Object> out = new ArrayList<>();
        for (Article a : slice(all, r)) out.add(json(a, r, me));
        return ok(out, r);
    }

    /** An article as the app's Article bean; flags and distance relative to the requester me. */
    static Map<String, Object> json(Article a, Req r, String me) {
        User u = user(a.userId);
        List<String> ids = new ArrayList<>(), names = new ArrayList<>();
        for (String q : a.quanziIds)
            if (QUANZI.containsKey(q)) {
                ids.add(q);
                names.add(QUANZI.get(q).name);
            }
        boolean liked = has(ARTICLE_LIKES, me, a.id), collected = has(ARTICLE_COLLECTS, me, a.id);
        return m("articleId", a.id, "userId", a.userId, "userName", UserApi.name(u), "userPhoto", UserApi.photo(u, r),
                "detail", a.detail, "images", a.images, "distance", km(r.pos(me), a.lat, a.lng),
                "createTimeStamp", a.createdAt, "likesCount", firsts(ARTICLE_LIKES, a.id).size(),
                "commentCount", ProductApi.commentCount("article", a.id), "collectCount", firsts(ARTICLE_COLLECTS, a.id).size(),
                "isLiked", liked, "liked", liked, "isCollected", collected, "collected", collected,
                "isFollowUser", has(FOLLOWS, me, a.userId), "followUser", has(FOLLOWS, me, a.userId),
                "quanziIds", ids, "quanziNames", names);
    }
}
