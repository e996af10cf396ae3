/*
 * Holds the SQL and column names for the recommend_categories table: CREATE_TAB builds it with a
 * unique text _id and a category_name, and DELETE_TAB drops it if present.
 */
package com.garlania.huoxing.model.dao;

public class RecommendCategoryTable {
    public static String CREATE_TAB = "create table recommend_categories(" +
            "_id text UNIQUE, " +
            "category_name TEXT"+
            ")";

    public static String DELETE_TAB = "DROP TABLE IF EXISTS recommend_categories;";

    /**
     * 表名
     */
    public static final String TAB_NAME = "recommend_categories";
    /**
     * 推荐分类ID
     */
    public static final String ID = "_id";

    /**
     * 推荐分类名称
     */
    public static final String NAME = "category_name";
}
