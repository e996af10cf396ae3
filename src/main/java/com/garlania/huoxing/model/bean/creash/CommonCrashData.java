/*
 * Base for screen snapshots that MyHistoryActivityData and MyWantActivityData extend with their
 * own paging state. It implements Serializable, so Java serialization of a snapshot also needs the
 * list implementations and their elements to be serializable. Lists default to null and positions
 * to 0, and quanziItems has no position of its own.
 */
package com.garlania.huoxing.model.bean.creash;

import com.garlania.huoxing.model.bean.Article;
import com.garlania.huoxing.model.bean.Evaluate;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.QuanziItem;
import java.io.Serializable;
import java.util.List;

/**
 * 崩溃恢复数据的公共部分：文章、商品、评价、圈子列表及各自的当前位置；字段包内可见，子类直接读写
 */
public class CommonCrashData implements Serializable {
    List<Article> articles;
    List<Product> products;
    List<Evaluate> evaluates;
    List<QuanziItem> quanziItems;
    /**
     * Each position pairs with the list of the same name, and nothing here checks it against that
     * list's size. For example, a restored position of 5 against a 3-item list must be clamped by
     * the code that reads it.
     */
    int currArticlesPos;
    int currProductsPos;
    int currEvaluatesPos;

    public List<Article> getArticles() {
        return articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public List<Evaluate> getEvaluates() {
        return evaluates;
    }

    public void setEvaluates(List<Evaluate> evaluates) {
        this.evaluates = evaluates;
    }

    public List<QuanziItem> getQuanziItems() {
        return quanziItems;
    }

    public void setQuanziItems(List<QuanziItem> quanziItems) {
        this.quanziItems = quanziItems;
    }

    public int getCurrArticlesPos() {
        return currArticlesPos;
    }

    public void setCurrArticlesPos(int currArticlesPos) {
        this.currArticlesPos = currArticlesPos;
    }

    public int getCurrProductsPos() {
        return currProductsPos;
    }

    public void setCurrProductsPos(int currProductsPos) {
        this.currProductsPos = currProductsPos;
    }

    public int getCurrEvaluatesPos() {
        return currEvaluatesPos;
    }

    public void setCurrEvaluatesPos(int currEvaluatesPos) {
        this.currEvaluatesPos = currEvaluatesPos;
    }

}
