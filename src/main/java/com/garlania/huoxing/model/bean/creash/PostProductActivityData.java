/*
 * Mutable draft of a product post: product id, image paths, chosen quanzi, text fields, price and
 * category. It does not implement Serializable, and no method checks one field against another.
 */
package com.garlania.huoxing.model.bean.creash;

import com.garlania.huoxing.model.bean.QuanziItem;
import java.util.List;

public class PostProductActivityData {
    private String productId;
    /**
     * count is separate from imagePathList, so nothing here keeps it equal to the list size;
     * callers must update both together.
     */
    private int count;
    private List<String> imagePathList;
    private List<QuanziItem> selectQuanzi;
    private String title;
    private String detail;
    /**
     * Price stays a String, so input such as "12.5" or an empty field is kept exactly as typed and
     * must be parsed before any arithmetic.
     */
    private String price;
    /**
     * categoryId and categoryName are set independently, and setting one does not update the
     * other.
     */
    private String categoryId;
    private String categoryName;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getImagePathList() {
        return imagePathList;
    }

    public void setImagePathList(List<String> imagePathList) {
        this.imagePathList = imagePathList;
    }

    public List<QuanziItem> getSelectQuanzi() {
        return selectQuanzi;
    }

    public void setSelectQuanzi(List<QuanziItem> selectQuanzi) {
        this.selectQuanzi = selectQuanzi;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

}
