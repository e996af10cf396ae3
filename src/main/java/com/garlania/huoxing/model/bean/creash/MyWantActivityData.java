/*
 * Adds paging state and a first product id to the inherited lists and positions, and is
 * Serializable through CommonCrashData. Its returned-count field is realProductsBackCount rather
 * than realBackCount as in MyHistoryActivityData, so code handling both snapshots cannot share one
 * accessor.
 */
package com.garlania.huoxing.model.bean.creash;

public class MyWantActivityData extends CommonCrashData {
    private boolean isLoadMore;
    private int page;
    private int size;
    /**
     * Stored as given and not checked against the inherited products list.
     */
    private String firstProductId;
    private int realProductsBackCount;

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getFirstProductId() {
        return firstProductId;
    }

    public void setFirstProductId(String firstProductId) {
        this.firstProductId = firstProductId;
    }

    public int getRealProductsBackCount() {
        return realProductsBackCount;
    }

    public void setRealProductsBackCount(int realProductsBackCount) {
        this.realProductsBackCount = realProductsBackCount;
    }

}
