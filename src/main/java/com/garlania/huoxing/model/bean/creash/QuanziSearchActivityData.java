/*
 * Holds keyword search state for a list of QuanziItem entries: the list itself, the keyword, a
 * list position, page and size, a refresh count and a load-more flag, each behind a direct getter
 * and setter with no checks.
 */
package com.garlania.huoxing.model.bean.creash;

import com.garlania.huoxing.model.bean.QuanziItem;

import java.util.List;

/**
 * Extends no class, unlike its neighbours here, so it carries only the seven fields below.
 */
public class QuanziSearchActivityData {

    List<QuanziItem> quanziItems;
    String keyWord;
    /**
     * Stored as given; nothing checks it against the size of quanziItems.
     */
    int currentListPos;
    int page;
    int size;
    int refreshCount;
    boolean isLoadMore;

    public int getCurrentListPos() {
        return currentListPos;
    }

    public void setCurrentListPos(int currentListPos) {
        this.currentListPos = currentListPos;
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

    public List<QuanziItem> getQuanziItems() {
        return quanziItems;
    }

    /**
     * Keeps the list by reference, and getQuanziItems returns that same object.
     */
    public void setQuanziItems(List<QuanziItem> quanziItems) {
        this.quanziItems = quanziItems;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        // The parameter drops the is prefix, so this unqualified name writes the field.
        isLoadMore = loadMore;
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    public void setRefreshCount(int refreshCount) {
        this.refreshCount = refreshCount;
    }
}
