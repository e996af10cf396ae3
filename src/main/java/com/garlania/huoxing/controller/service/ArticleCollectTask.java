/*
 * Collect and cancel-collect requests for an article, sent through ArticleLikeTask.execute with
 * the same form fields, background thread and ignored result as likes; the second argument is only
 * a log tag.
 */
package com.garlania.huoxing.controller.service;

public class ArticleCollectTask {

    public static void executeCollectArticleTask(String articleId, String userId) {
        ArticleLikeTask.execute("http://203.0.113.10:8080/HuoXing_war_exploded/api/collect_article", "Collect_Article_Url", articleId, userId);
    }

    public static void executeCancelCollectArticleTask(String articleId, String userId) {
        ArticleLikeTask.execute("http://203.0.113.10:8080/HuoXing_war_exploded/api/cancel_collect_article", "Cancel_Collect_Article_Url", articleId, userId);
    }
}
