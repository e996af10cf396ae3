/*
 * Saves paging and position state for several lists so they can be restored: the main article
 * list, the follower-article list, the nearby quanzi list, a currentGuangchangPage number and the
 * viewpageIndex. It extends CommonCrashData and reuses inherited fields for the main list, its
 * position and the nearby quanzi items instead of declaring its own. Every accessor reads or
 * overwrites one field, with no checks and no required call order.
 */
package com.garlania.huoxing.model.bean.creash;

import com.garlania.huoxing.model.bean.Article;
import com.garlania.huoxing.model.bean.QuanziItem;

import java.util.List;

public class FragmentQuanziData extends CommonCrashData {
    int nearbyQuanziRealCount;
    int nearbyQuanziListPage;
    String firstArticleId;
    /**
     * These four share one declaration but have separate accessors. Each starts at 0, so a saved
     * page of 0 cannot be told apart from one never saved.
     */
    int size, realBackCount, page, refreshCount;
    boolean isLoadMore;
    int viewpageIndex;

    List<Article>followerArticles;

    /**
     * The follower-article list keeps its own load-more flag, batch count, size, page and
     * position, separate from the main-list fields above. Saving or restoring one list leaves the
     * other untouched.
     */
    boolean isFollowerArticlesLoadMore;
    int followerArticlesBachCount;
    int followerArticlesSize;
    int followerArticlesPage;

    int currFollowerArticlesPos;

    int currentGuangchangPage;

    public int getCurrFollowerArticlesPos() {
        return currFollowerArticlesPos;
    }

    public void setCurrFollowerArticlesPos(int currFollowerArticlesPos) {
        this.currFollowerArticlesPos = currFollowerArticlesPos;
    }

    public int getCurrentGuangchangPage() {
        return currentGuangchangPage;
    }

    public void setCurrentGuangchangPage(int currentGuangchangPage) {
        this.currentGuangchangPage = currentGuangchangPage;
    }

    public int getFollowerArticlesPage() {
        return followerArticlesPage;
    }

    public void setFollowerArticlesPage(int followerArticlesPage) {
        this.followerArticlesPage = followerArticlesPage;
    }

    public int getFollowerArticlesSize() {
        return followerArticlesSize;
    }

    public void setFollowerArticlesSize(int followerArticlesSize) {
        this.followerArticlesSize = followerArticlesSize;
    }

    public int getFollowerArticlesBachCount() {
        return followerArticlesBachCount;
    }

    public void setFollowerArticlesBachCount(int followerArticlesBachCount) {
        this.followerArticlesBachCount = followerArticlesBachCount;
    }

    public boolean isFollowerArticlesLoadMore() {
        return isFollowerArticlesLoadMore;
    }

    public void setFollowerArticlesLoadMore(boolean followerArticlesLoadMore) {
        isFollowerArticlesLoadMore = followerArticlesLoadMore;
    }

    public List<Article> getFollowerArticles() {
        return followerArticles;
    }

    public void setFollowerArticles(List<Article> followerArticles) {
        this.followerArticles = followerArticles;
    }

    public int getViewpageIndex() {
        return viewpageIndex;
    }

    public void setViewpageIndex(int viewpageIndex) {
        this.viewpageIndex = viewpageIndex;
    }

    /**
     * Reads currArticlesPos, a field inherited from CommonCrashData rather than declared here.
     * getCurrFollowerArticlesPos is the separate position for followerArticles.
     */
    public int getPos() {
        return currArticlesPos;
    }

    public void setPos(int pos) {
        this.currArticlesPos = pos;
    }

    /**
     * Both accessors work on the inherited quanziItems field, so CommonCrashData code that reads
     * quanziItems sees the same list passed to setNearbyQuanziList.
     */
    public List<QuanziItem> getNearbyQuanziList() {
        return quanziItems;
    }

    public void setNearbyQuanziList(List<QuanziItem> nearbyQuanziList) {
        this.quanziItems = nearbyQuanziList;
    }

    /**
     * Works on the inherited articles field, not on followerArticles; the two lists are stored
     * independently.
     */
    public List<Article> getArticleList() {
        return articles;
    }

    public void setArticleList(List<Article> articleList) {
        this.articles = articleList;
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

    public int getNearbyQuanziListPage() {
        return nearbyQuanziListPage;
    }

    public void setNearbyQuanziListPage(int nearbyQuanziListPage) {
        this.nearbyQuanziListPage = nearbyQuanziListPage;
    }

    public int getNearbyQuanziRealCount() {
        return nearbyQuanziRealCount;
    }

    public void setNearbyQuanziRealCount(int nearbyQuanziRealCount) {
        this.nearbyQuanziRealCount = nearbyQuanziRealCount;
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    public void setRefreshCount(int refreshCount) {
        this.refreshCount = refreshCount;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    /**
     * Nothing here ties it to the first entry of articles; it holds whatever id was last set.
     */
    public String getFirstArticleId() {
        return firstArticleId;
    }

    public void setFirstArticleId(String firstArticleId) {
        this.firstArticleId = firstArticleId;
    }

}
