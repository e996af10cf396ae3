/*
 * Saves paging state for separate product and article lists so it can be restored: the user id,
 * and for each list a requested page and size, a returned count, a load-more flag and a first id.
 * It also saves the currViewPageIndex. Its fields and accessors match MyCollectionActivityData one
 * for one, but the two classes share only CommonCrashData. A change to one is therefore not
 * carried into the other, and neither can stand in for the other. Every accessor reads or
 * overwrites one field with no checks.
 */
package com.garlania.huoxing.model.bean.creash;

public class MyPublishActivityData extends CommonCrashData{
    String myUserId;

    /**
     * Each count is stored as given and reads 0 until set; nothing here compares it with
     * reqArticlesSize or reqProductsSize.
     */
    int realArticlesBackCount;
    int realProductsBackCount;

    /**
     * The product and article paging values are kept apart, so setting one list's page or size
     * leaves the other's unchanged.
     */
    int reqProductsPage;
    int reqProductsSize;
    int reqArticlesPage;
    int reqArticlesSize;

    boolean isLoadMoreProducts;
    boolean isLoadMoreArticles;

    String firstArticleId;
    String firstProductId;

    int currViewPageIndex;

    public int getRealArticlesBackCount() {
        return realArticlesBackCount;
    }

    public void setRealArticlesBackCount(int realArticlesBackCount) {
        this.realArticlesBackCount = realArticlesBackCount;
    }

    public int getRealProductsBackCount() {
        return realProductsBackCount;
    }

    public void setRealProductsBackCount(int realProductsBackCount) {
        this.realProductsBackCount = realProductsBackCount;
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
