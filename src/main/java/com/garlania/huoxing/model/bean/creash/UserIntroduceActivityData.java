/*
 * Stores a user view's state as plain fields on top of what CommonCrashData holds: two user ids, a
 * User object, the selected page index, and the same set of paging values for products, articles
 * and evaluates. For each of the three lists it keeps the first item id, a load-more flag, the
 * requested page and size, and the count actually returned. Accessors read and write single fields
 * with no checks, so nothing keeps the three lists' values in step. The quanziItems accessors
 * override inherited ones and work on the inherited quanziItems field.
 */
package com.garlania.huoxing.model.bean.creash;

import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.model.bean.User;

import java.util.List;

public class UserIntroduceActivityData extends CommonCrashData {

    int currViewPageIndex;
    /**
     * otherUserId and myUserId are independent strings; nothing compares them or fills userInfo
     * from either.
     */
    String otherUserId;
    String myUserId;
    String firstProductId;
    String firstArticleId;
    /**
     * One first-item id per list, each null until its own setter runs.
     */
    String firstEvaluateId;

    /**
     * Three independent load-more flags, all false until set; setting one leaves the others
     * unchanged.
     */
    boolean isLoadMoreProducts;
    boolean isLoadMoreArticles;
    boolean isLoadMoreEvaluates;
    /**
     * Requested page and size for each list, stored as given with no range check; an unset page or
     * size reads 0.
     */
    int reqProductsPage;
    int reqProductsSize;
    int reqArticlesPage;
    int reqArticlesSize;
    int reqEvaluatesPage;
    int reqEvaluatesSize;

    /**
     * Counts the last responses returned, kept apart from the requested sizes: after
     * setReqEvaluatesSize(10) and setRealEvaluateBackCount(4) both read back 10 and 4, since
     * nothing compares them.
     */
    int realProductBackCount;
    int realArticleBackCount;
    int realEvaluateBackCount;

    /**
     * Held by reference; getUserInfo returns this same object, or null before setUserInfo.
     */
    User userInfo;

    public int getRealProductBackCount() {
        return realProductBackCount;
    }

    public void setRealProductBackCount(int realProductBackCount) {
        this.realProductBackCount = realProductBackCount;
    }

    public int getRealArticleBackCount() {
        return realArticleBackCount;
    }

    public void setRealArticleBackCount(int realArticleBackCount) {
        this.realArticleBackCount = realArticleBackCount;
    }

    public int getRealEvaluateBackCount() {
        return realEvaluateBackCount;
    }

    public void setRealEvaluateBackCount(int realEvaluateBackCount) {
        this.realEvaluateBackCount = realEvaluateBackCount;
    }

    /**
     * The evaluates request page is separate from the product and article pages; each setter
     * writes only its own field.
     */
    public int getReqEvaluatesPage() {
        return reqEvaluatesPage;
    }

    public void setReqEvaluatesPage(int reqEvaluatesPage) {
        this.reqEvaluatesPage = reqEvaluatesPage;
    }

    public int getReqEvaluatesSize() {
        return reqEvaluatesSize;
    }

    public void setReqEvaluatesSize(int reqEvaluatesSize) {
        this.reqEvaluatesSize = reqEvaluatesSize;
    }

    public String getMyUserId() {
        return myUserId;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

    /**
     * Returns the stored id without checking it against userInfo.
     */
    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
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

    public boolean isLoadMoreEvaluates() {
        return isLoadMoreEvaluates;
    }

    public void setLoadMoreEvaluates(boolean loadMoreEvaluates) {
        isLoadMoreEvaluates = loadMoreEvaluates;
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

    public String getFirstEvaluateId() {
        return firstEvaluateId;
    }

    public void setFirstEvaluateId(String firstEvaluateId) {
        this.firstEvaluateId = firstEvaluateId;
    }

    /**
     * Returns the stored index; nothing bounds it against the three lists.
     */
    public int getCurrViewPageIndex() {
        return currViewPageIndex;
    }

    public void setCurrViewPageIndex(int currViewPageIndex) {
        this.currViewPageIndex = currViewPageIndex;
    }

    /**
     * Overrides an inherited accessor and reads the inherited quanziItems field, which this class
     * does not declare; the list comes back by reference.
     */
    @Override
    public List<QuanziItem> getQuanziItems() {
        return quanziItems;
    }

    @Override
    public void setQuanziItems(List<QuanziItem> quanziItems) {
        this.quanziItems = quanziItems;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

}
