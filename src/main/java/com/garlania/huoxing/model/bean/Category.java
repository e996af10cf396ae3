/*
 * Describes a category by id, name, level and parent id and name. The no-argument constructor
 * leaves every field at its default. The two-argument one sets only id and name, so level stays 0
 * and both parent fields stay null. Only id and name have setters.
 */
package com.garlania.huoxing.model.bean;

import java.io.Serializable;

public class Category implements Serializable {
    private String categoryId;
    private String categoryName;
    private int categoryLevel;
    private String parentCategoryId;
    private String parentCategoryName;

    /**
     * Leaves everything null or 0, so an instance built this way depends on the setters or on
     * reflection-based filling.
     */
    public Category() {
    }

    /**
     * Sets id and name only; categoryLevel stays 0 and the parent fields stay null.
     */
    public Category(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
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

    public int getCategoryLevel() {
        return categoryLevel;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    public String getParentCategoryName() {
        return parentCategoryName;
    }

}
