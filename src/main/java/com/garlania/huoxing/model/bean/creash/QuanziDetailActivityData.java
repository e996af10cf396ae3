/*
 * Stores a detail view's state as plain fields on top of what CommonCrashData holds: the selected
 * page index, the viewing user's id, a QuanziItem and a separate quanziId, and paging values for
 * general products, articles and six product categories. Each category repeats one set of values,
 * namely a product list, the count the last request returned, the first item's id, the requested
 * page and size, and a load-more flag. Each set is read and written only through its own
 * accessors, so one category never affects another. No method checks or links values, so code
 * restoring this state must set every related field itself.
 */
package com.garlania.huoxing.model.bean.creash;

import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.QuanziItem;

import java.util.List;

public class QuanziDetailActivityData extends CommonCrashData {

    /**
     * Index of the selected page, held as a plain int; nothing checks it against any page count,
     * and an unset value reads 0.
     */
    int currViewPageIndex;
    /**
     * Id of the viewing user; no accessor derives it from quanzi or from any product list.
     */
    String myUserId;
    /**
     * This id and firstArticleId serve the general product and article lists; both start null and
     * change only through their own setters.
     */
    String firstProductId;
    String firstArticleId;

    /**
     * The two load-more flags are independent: setting one never clears the other, and both start
     * false.
     */
    boolean isLoadMoreProducts;
    boolean isLoadMoreArticles;
    /**
     * Requested page and size for general products and articles, stored exactly as given, so zero
     * or negative values are kept.
     */
    int reqProductsPage;
    int reqProductsSize;
    int reqArticlesPage;
    int reqArticlesSize;
    /**
     * Counts of items actually returned, kept apart from the requested sizes: after
     * setReqProductsSize(20) and setRealProductBackCount(7) both read back 20 and 7, since nothing
     * compares them.
     */
    int realProductBackCount;
    int realArticleBackCount;

    /* 生活服务 */
    List<Product> lifeServiceProducts;

    /**
     * With the list declared above, these fields form the lifeService group; the back count is
     * stored on its own, so it need not equal the list's size.
     */
    int realLifeServiceProductBackCount;
    String firstLifeServiceProductId;

    /**
     * Request values for this group alone; changing them leaves the page and size of every other
     * group untouched.
     */
    int reqLifeServiceProductsPage;
    int reqLifeServiceProductsSize;
    boolean isLoadMoreLifeServiceProducts;

    /* 求租房租房出售房子 */
    List<Product> rentHouseProducts;
    /**
     * Returned count and first id for the rentHouseProducts list, followed by its own page, size
     * and load-more flag.
     */
    int realRentHouseProductBackCount;
    String firstRentHouseProductId;

    int reqRentHouseProductsPage;
    int reqRentHouseProductsSize;
    boolean isLoadMoreRentHouseProducts;

    /* 求租东西出租东西出售东西 */
    List<Product> rentSthProducts;

    /**
     * The rentSthProducts group, laid out like the others; its list is stored and returned by
     * reference, so edits made to it show through later getter calls.
     */
    int realRentSthProductBackCount;
    String firstRentSthProductId;
    /**
     * Page, size and flag for rentSth requests only; their defaults are 0, 0 and false.
     */
    int reqRentSthProductsPage;
    int reqRentSthProductsSize;
    boolean isLoadMoreRentSthProducts;

    /* 交换 */
    List<Product> changeSthProducts;

    /**
     * Returned count for the changeSthProducts list, followed by that group's first id and request
     * values.
     */
    int realChangeSthProductBackCount;

    String firstChangeSthProductId;
    int reqChangeSthProductsPage;
    int reqChangeSthProductsSize;
    boolean isLoadMoreChangeSthProducts;

    /* 日常用品 */
    List<Product> normalProducts;

    /**
     * Returned count for normalProducts, with the group's first id, page, size and load-more flag
     * below.
     */
    int realNormalProductBackCount;

    String firstNormalProductId;
    int reqNormalProductsPage;
    int reqNormalProductsSize;
    boolean isLoadMoreNormalProducts;

    /* 跳蚤市场 */
    List<Product> marketProducts;

    /**
     * Returned count for marketProducts, the last category group, with its first id and request
     * values below.
     */
    int realMarketProductBackCount;

    String firstMarketProductId;
    int reqMarketProductsPage;
    int reqMarketProductsSize;
    boolean isLoadMoreMarketProducts;



    /**
     * The QuanziItem and quanziId are stored separately: setQuanzi does not update quanziId and
     * setQuanziId does not touch quanzi, so a caller setting one must set the other to keep them
     * matching.
     */
    QuanziItem quanzi;
    /**
     * The only private field here, so other classes in the package reach it only through
     * getQuanziId and setQuanziId.
     */
    private String quanziId;

    /**
     * Returns the stored list itself, not a copy, and null until setChangeSthProducts has run.
     */
    public List<Product> getChangeSthProducts() {
        return changeSthProducts;
    }

    /**
     * Keeps the caller's list by reference; passing null clears the list while this group's
     * counts, page and flag stay as they were.
     */
    public void setChangeSthProducts(List<Product> changeSthProducts) {
        this.changeSthProducts = changeSthProducts;
    }

    public int getReqChangeSthProductsPage() {
        return reqChangeSthProductsPage;
    }

    public void setReqChangeSthProductsPage(int reqChangeSthProductsPage) {
        this.reqChangeSthProductsPage = reqChangeSthProductsPage;
    }

    public int getReqChangeSthProductsSize() {
        return reqChangeSthProductsSize;
    }

    public void setReqChangeSthProductsSize(int reqChangeSthProductsSize) {
        this.reqChangeSthProductsSize = reqChangeSthProductsSize;
    }

    public boolean isLoadMoreChangeSthProducts() {
        return isLoadMoreChangeSthProducts;
    }

    public void setLoadMoreChangeSthProducts(boolean loadMoreChangeSthProducts) {
        // The parameter drops the is prefix, so this unqualified name writes the field; the other
        // load-more setters below follow the same pattern.
        isLoadMoreChangeSthProducts = loadMoreChangeSthProducts;
    }

    public String getFirstChangeSthProductId() {
        return firstChangeSthProductId;
    }

    public void setFirstChangeSthProductId(String firstChangeSthProductId) {
        this.firstChangeSthProductId = firstChangeSthProductId;
    }

    public int getRealChangeSthProductBackCount() {
        return realChangeSthProductBackCount;
    }

    public void setRealChangeSthProductBackCount(int realChangeSthProductBackCount) {
        this.realChangeSthProductBackCount = realChangeSthProductBackCount;
    }

    /**
     * Same reference semantics as the other list getters: the list returned is the one last passed
     * to setRentHouseProducts.
     */
    public List<Product> getRentHouseProducts() {
        return rentHouseProducts;
    }

    public void setRentHouseProducts(List<Product> rentHouseProducts) {
        this.rentHouseProducts = rentHouseProducts;
    }

    /**
     * Reads back the last page set for this group, or 0 if none was set.
     */
    public int getReqRentHouseProductsPage() {
        return reqRentHouseProductsPage;
    }

    public void setReqRentHouseProductsPage(int reqRentHouseProductsPage) {
        this.reqRentHouseProductsPage = reqRentHouseProductsPage;
    }

    public int getReqRentHouseProductsSize() {
        return reqRentHouseProductsSize;
    }

    public void setReqRentHouseProductsSize(int reqRentHouseProductsSize) {
        this.reqRentHouseProductsSize = reqRentHouseProductsSize;
    }

    public boolean isLoadMoreRentHouseProducts() {
        return isLoadMoreRentHouseProducts;
    }

    public void setLoadMoreRentHouseProducts(boolean loadMoreRentHouseProducts) {
        isLoadMoreRentHouseProducts = loadMoreRentHouseProducts;
    }

    public String getFirstRentHouseProductId() {
        return firstRentHouseProductId;
    }

    public void setFirstRentHouseProductId(String firstRentHouseProductId) {
        this.firstRentHouseProductId = firstRentHouseProductId;
    }

    public int getRealRentHouseProductBackCount() {
        return realRentHouseProductBackCount;
    }

    /**
     * Stores the count as given, with no check against rentHouseProducts' size.
     */
    public void setRealRentHouseProductBackCount(int realRentHouseProductBackCount) {
        this.realRentHouseProductBackCount = realRentHouseProductBackCount;
    }

    public List<Product> getRentSthProducts() {
        return rentSthProducts;
    }

    /**
     * Replaces only the rentSth list; that group's page, size and counts keep their values.
     */
    public void setRentSthProducts(List<Product> rentSthProducts) {
        this.rentSthProducts = rentSthProducts;
    }

    public int getReqRentSthProductsPage() {
        return reqRentSthProductsPage;
    }

    public void setReqRentSthProductsPage(int reqRentSthProductsPage) {
        this.reqRentSthProductsPage = reqRentSthProductsPage;
    }

    public int getReqRentSthProductsSize() {
        return reqRentSthProductsSize;
    }

    public void setReqRentSthProductsSize(int reqRentSthProductsSize) {
        this.reqRentSthProductsSize = reqRentSthProductsSize;
    }

    public boolean isLoadMoreRentSthProducts() {
        return isLoadMoreRentSthProducts;
    }

    public void setLoadMoreRentSthProducts(boolean loadMoreRentSthProducts) {
        isLoadMoreRentSthProducts = loadMoreRentSthProducts;
    }

    public String getFirstRentSthProductId() {
        return firstRentSthProductId;
    }

    public void setFirstRentSthProductId(String firstRentSthProductId) {
        this.firstRentSthProductId = firstRentSthProductId;
    }

    public int getRealRentSthProductBackCount() {
        return realRentSthProductBackCount;
    }

    public void setRealRentSthProductBackCount(int realRentSthProductBackCount) {
        this.realRentSthProductBackCount = realRentSthProductBackCount;
    }

    /**
     * Returns the lifeService list by reference, or null before it is set.
     */
    public List<Product> getLifeServiceProducts() {
        return lifeServiceProducts;
    }

    public void setLifeServiceProducts(List<Product> lifeServiceProducts) {
        this.lifeServiceProducts = lifeServiceProducts;
    }

    public int getReqLifeServiceProductsPage() {
        return reqLifeServiceProductsPage;
    }

    /**
     * Accepts any int, including zero or negative pages, without adjustment.
     */
    public void setReqLifeServiceProductsPage(int reqLifeServiceProductsPage) {
        this.reqLifeServiceProductsPage = reqLifeServiceProductsPage;
    }

    public int getReqLifeServiceProductsSize() {
        return reqLifeServiceProductsSize;
    }

    public void setReqLifeServiceProductsSize(int reqLifeServiceProductsSize) {
        this.reqLifeServiceProductsSize = reqLifeServiceProductsSize;
    }

    public boolean isLoadMoreLifeServiceProducts() {
        return isLoadMoreLifeServiceProducts;
    }

    public void setLoadMoreLifeServiceProducts(boolean loadMoreLifeServiceProducts) {
        isLoadMoreLifeServiceProducts = loadMoreLifeServiceProducts;
    }

    public String getFirstLifeServiceProductId() {
        return firstLifeServiceProductId;
    }

    public void setFirstLifeServiceProductId(String firstLifeServiceProductId) {
        this.firstLifeServiceProductId = firstLifeServiceProductId;
    }

    public int getRealLifeServiceProductBackCount() {
        return realLifeServiceProductBackCount;
    }

    public void setRealLifeServiceProductBackCount(int realLifeServiceProductBackCount) {
        this.realLifeServiceProductBackCount = realLifeServiceProductBackCount;
    }

    /**
     * The normal group's request values are read back exactly as last set, independent of the
     * market group below.
     */
    public int getReqNormalProductsPage() {
        return reqNormalProductsPage;
    }

    public void setReqNormalProductsPage(int reqNormalProductsPage) {
        this.reqNormalProductsPage = reqNormalProductsPage;
    }

    public int getReqNormalProductsSize() {
        return reqNormalProductsSize;
    }

    public void setReqNormalProductsSize(int reqNormalProductsSize) {
        this.reqNormalProductsSize = reqNormalProductsSize;
    }

    public boolean isLoadMoreNormalProducts() {
        return isLoadMoreNormalProducts;
    }

    public void setLoadMoreNormalProducts(boolean loadMoreNormalProducts) {
        isLoadMoreNormalProducts = loadMoreNormalProducts;
    }

    public String getFirstNormalProductId() {
        return firstNormalProductId;
    }

    public void setFirstNormalProductId(String firstNormalProductId) {
        this.firstNormalProductId = firstNormalProductId;
    }

    public int getRealNormalProductBackCount() {
        return realNormalProductBackCount;
    }

    public void setRealNormalProductBackCount(int realNormalProductBackCount) {
        this.realNormalProductBackCount = realNormalProductBackCount;
    }

    /**
     * Page for market requests only; the shared reqProductsPage is a separate field.
     */
    public int getReqMarketProductsPage() {
        return reqMarketProductsPage;
    }

    public void setReqMarketProductsPage(int reqMarketProductsPage) {
        this.reqMarketProductsPage = reqMarketProductsPage;
    }

    public int getReqMarketProductsSize() {
        return reqMarketProductsSize;
    }

    public void setReqMarketProductsSize(int reqMarketProductsSize) {
        this.reqMarketProductsSize = reqMarketProductsSize;
    }

    public boolean isLoadMoreMarketProducts() {
        return isLoadMoreMarketProducts;
    }

    public void setLoadMoreMarketProducts(boolean loadMoreMarketProducts) {
        isLoadMoreMarketProducts = loadMoreMarketProducts;
    }

    public String getFirstMarketProductId() {
        return firstMarketProductId;
    }

    public void setFirstMarketProductId(String firstMarketProductId) {
        this.firstMarketProductId = firstMarketProductId;
    }

    public int getRealMarketProductBackCount() {
        return realMarketProductBackCount;
    }

    public void setRealMarketProductBackCount(int realMarketProductBackCount) {
        this.realMarketProductBackCount = realMarketProductBackCount;
    }

    /**
     * Returns the normal list as stored, by reference and possibly null.
     */
    public List<Product> getNormalProducts() {
        return normalProducts;
    }

    /**
     * Stores the list reference only; realNormalProductBackCount must be set separately if it
     * should match.
     */
    public void setNormalProducts(List<Product> normalProducts) {
        this.normalProducts = normalProducts;
    }

    public List<Product> getMarketProducts() {
        return marketProducts;
    }

    public void setMarketProducts(List<Product> marketProducts) {
        this.marketProducts = marketProducts;
    }

    /**
     * Count for the general products, distinct from each category's own back count.
     */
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

    /**
     * Reads the private quanziId, which may differ from the id carried by quanzi, since no code
     * ties them.
     */
    public String getQuanziId() {
        return quanziId;
    }

    /**
     * Writing the id does not replace or update the stored QuanziItem.
     */
    public void setQuanziId(String quanziId) {
        this.quanziId = quanziId;
    }

    public String getMyUserId() {
        return myUserId;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

    /**
     * General request page, separate from every category's page field.
     */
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

    /**
     * Flag for the general products, independent of each category's load-more flag.
     */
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

    /**
     * Returns the stored index with no clamping.
     */
    public int getCurrViewPageIndex() {
        return currViewPageIndex;
    }

    public void setCurrViewPageIndex(int currViewPageIndex) {
        this.currViewPageIndex = currViewPageIndex;
    }

    /**
     * Returns the QuanziItem by reference, or null before setQuanzi.
     */
    public QuanziItem getQuanzi() {
        return quanzi;
    }

    /**
     * Keeps the caller's object; later changes to it are seen through getQuanzi.
     */
    public void setQuanzi(QuanziItem quanzi) {
        this.quanzi = quanzi;
    }
}
