/*
 * Adds paging state (a load-more flag, page, size and realBackCount) to the inherited lists and
 * positions. It is Serializable through CommonCrashData, so these fields are serialized together
 * with the base ones.
 */
package com.garlania.huoxing.model.bean.creash;

public class MyHistoryActivityData extends CommonCrashData {
    private boolean isLoadMore;
    private int page;
    private int size;
    private int realBackCount;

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

    public int getRealBackCount() {
        return realBackCount;
    }

    public void setRealBackCount(int realBackCount) {
        this.realBackCount = realBackCount;
    }

}
