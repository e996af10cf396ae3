/*
 * Saves paging state for a products list and an articles list so they can be restored: a user id,
 * and for each list a requested page and size, a returned count, a load-more flag and a first id.
 * It also saves the currViewPageIndex. It extends CommonCrashData and declares the same fields and
 * accessors as MyPublishActivityData. Each accessor reads or overwrites one field with no checks.
 */
package com.garlania.huoxing.model.bean.creash;

public class MyCollectionActivityData extends CommonCrashData {
    String myUserId;

    /**
     * Nothing relates these counts to the requested sizes below; each is stored as given and reads
     * 0 until set.
     */
    int realArticlesBackCount;
    int realProductsBackCount;

    int reqProductsPage;
    int reqProductsSize;
    int reqArticlesPage;
    int reqArticlesSize;

    /**
     * Both flags start false and change only through their setters. The products flag and the
     * articles flag are independent of each other.
     */
    boolean isLoadMoreProducts;
    boolean isLoadMoreArticles;

    /**
     * Both ids start null, and nothing here keeps them tied to any loaded list.
     */
    String firstArticleId;
    String firstProductId;

    /**
     * Stored with no range check; it reads 0 until set, the same value as index 0.
     */
    int currViewPageIndex;
    public int getRealProductsBackCount() {
        return realProductsBackCount;
    }

    public void setRealProductsBackCount(int realProductsBackCount) {
        this.realProductsBackCount = realProductsBackCount;
    }

    public int getRealArticlesBackCount() {
        return realArticlesBackCount;
    }

    public void setRealArticlesBackCount(int realArticlesBackCount) {
        this.realArticlesBackCount = realArticlesBackCount;
    }

    public int getReqProductsPage() {
        return reqProductsPage;
    }

    public void setReqProductsPage(int reqProductsPage) {
        this.reqProductsPage = reqProductsPage;
    }

    public int getReqProductsSize() {
        return reqProductsSize;
    }

    public void setReqProductsSize(int reqProductsSize) {
        this.reqProductsSize = reqProductsSize;
    }

    public int getReqArticlesPage() {
        return reqArticlesPage;
    }

    public void setReqArticlesPage(int reqArticlesPage) {
        this.reqArticlesPage = reqArticlesPage;
    }

    public int getReqArticlesSize() {

        return reqArticlesSize;
    }

    public void setReqArticlesSize(int reqArticlesSize) {
        this.reqArticlesSize = reqArticlesSize;
    }

    public boolean isLoadMoreProducts() {
        return isLoadMoreProducts;
    }

    public void setLoadMoreProducts(boolean loadMoreProducts) {
        isLoadMoreProducts = loadMoreProducts;
    }

    public boolean isLoadMoreArticles() {
        return isLoadMoreArticles;
    }

    public void setLoadMoreArticles(boolean loadMoreArticles) {
        isLoadMoreArticles = loadMoreArticles;
    }

    public String getFirstArticleId() {
        return firstArticleId;
    }

    public void setFirstArticleId(String firstArticleId) {
        this.firstArticleId = firstArticleId;
    }

    public String getFirstProductId() {
        return firstProductId;
    }

    public void setFirstProductId(String firstProductId) {
        this.firstProductId = firstProductId;
    }

    public int getCurrViewPageIndex() {
        return currViewPageIndex;
    }

    public void setCurrViewPageIndex(int currViewPageIndex) {
        this.currViewPageIndex = currViewPageIndex;
    }

    public String getMyUserId() {
        return myUserId;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }
}
