/*
 * Mutable snapshot of the home product feed: the loaded products, paging counters and flags, and
 * where the user was in the list. Unlike the activity snapshots, it neither extends
 * CommonCrashData nor implements Serializable. No method checks one field against another, so
 * callers must keep page, size, the list and the position consistent themselves.
 */
package com.garlania.huoxing.model.bean.creash;

import com.garlania.huoxing.model.bean.Product;
import java.util.List;

public class FragmentHomeData {
    private List<Product> homeProductsList;
    private boolean isFirst;
    private boolean isLoadMore;
    private int realBackCount;
    private int size;
    private int page;
    /**
     * Stored as given; nothing here ties it to the contents of homeProductsList.
     */
    private String firstProductId;
    /**
     * Index into homeProductsList, not bounded here; the default of 0 means the top of the list.
     */
    private int currentProductPosition;

    public List<Product> getHomeProductsList() {
        return homeProductsList;
    }

    public void setHomeProductsList(List<Product> homeProductsList) {
        this.homeProductsList = homeProductsList;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    public int getRealBackCount() {
        return realBackCount;
    }

    public void setRealBackCount(int realBackCount) {
        this.realBackCount = realBackCount;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getFirstProductId() {
        return firstProductId;
    }

    public void setFirstProductId(String firstProductId) {
        this.firstProductId = firstProductId;
    }

    public int getCurrentProductPosition() {
        return currentProductPosition;
    }

    public void setCurrentProductPosition(int currentProductPosition) {
        this.currentProductPosition = currentProductPosition;
    }

}
