/*
 * Holds a post-article screen's draft: a product id, a public flag, a count, the text, image paths
 * and selected quanzi items, each behind a getter and setter. It does not extend CommonCrashData.
 */
package com.garlania.huoxing.model.bean.creash;

import com.garlania.huoxing.model.bean.QuanziItem;

import java.util.List;

public class PostArticleActivityData {
    String productId;
    boolean isPublic;
    /**
     * Stored independently of imagePathList and selectQuanzi; nothing here ties it to either
     * list's size.
     */
    int count;
    String articleText;
    /**
     * Both lists are kept by reference, so changes made to them after a setter call show up here.
     */
    List<String> imagePathList;
    List<QuanziItem> selectQuanzi;

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public String getArticleText() {
        return articleText;
    }

    public void setArticleText(String articleText) {
        this.articleText = articleText;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
