/*
 * Keeps a product search's parameters and paging state in plain fields on top of what
 * CommonCrashData holds: type, quanziId and categoryId filters, keyword, page and size, returned
 * and refresh counts, a load-more flag and Tag. Each accessor reads or writes one field directly
 * with no checks, so callers must keep related values consistent.
 */
package com.garlania.huoxing.model.bean.creash;

public class ProductSearchActivityData extends CommonCrashData {

    /**
     * Fields have package access, so code in this package can change them without the setters;
     * unset ints read 0, isLoadMore false and the strings null.
     */
    int productType;
    String quanziId;
    String categoryId;
    int page;
    int size;
    int realBackCount;
    int refreshCount;
    boolean isLoadMore;
    String keyWord;
    int Tag;

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getTag() {
        return Tag;
    }

    public void setTag(int tag) {
        // The parameter differs from the field only in letter case, so this unqualified name
        // writes the field Tag.
        Tag = tag;
    }

    public String getQuanziId() {
        return quanziId;
    }

    public void setQuanziId(String quanziId) {
        this.quanziId = quanziId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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
        // The parameter drops the is prefix, so the unqualified assignment reaches the field
        // without this.
        isLoadMore = loadMore;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
