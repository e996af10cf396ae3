/*
 * Stores recommended categories in the recommend_categories SQLite table and reads them back as
 * Category beans, through a UserAccountDB helper that each instance creates. addCategory writes
 * one row, getById returns the first row with a matching _id or null, and getAll returns every row
 * in reverse query order; close releases the helper once the caller is done.
 */
package com.garlania.huoxing.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garlania.huoxing.model.bean.Category;
import com.garlania.huoxing.model.db.UserAccountDB;

import java.util.ArrayList;
import java.util.List;

public class RecommendCategoryDao {
    private final UserAccountDB mHelper;

    public RecommendCategoryDao(Context ctx) {
        mHelper = new UserAccountDB(ctx);
    }

    /**
     * replace inserts the row, or, when the table keeps _id unique as
     * RecommendCategoryTable.CREATE_TAB declares, deletes the existing row with that _id first, so
     * adding a category again updates its name instead of failing.
     */
    public void addCategory(Category category) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("_id", category.getCategoryId());
        values.put("category_name", category.getCategoryName());

        db.replace("recommend_categories", null, values);
    }

    public Category getById(String categoryId) {
        Category category = null;
        SQLiteDatabase db = mHelper.getReadableDatabase();
        //根据分类ID在数据库中查找指定的分类
        Cursor cursor = db.rawQuery("select * from recommend_categories where _id=?",
                new String[]{categoryId});
        // A fresh cursor sits before the first row, so moveToNext reads only the first match; with
        // no match it returns false and the method returns null.
        if (cursor.moveToNext()) {
            //找到了分类记录
            category = new Category();
            category.setCategoryId(cursor.getString(cursor.getColumnIndex("_id")));
            category.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
        }
        cursor.close();
        return category;
    }

    public List<Category> getAll() {
        List<Category> categories = new ArrayList<>();

        SQLiteDatabase db = mHelper.getReadableDatabase();
        //查询全部分类，按倒序取出
        Cursor cursor = db.rawQuery("select * from recommend_categories",
                new String[]{});
        // Walks from the last row back to the first, so rows returned as A, B, C come out as C, B,
        // A; an empty table makes moveToLast return false and yields an empty list.
        if (cursor.moveToLast()) {
            while (!cursor.isBeforeFirst()) {
                Category category = new Category();
                category.setCategoryId(cursor.getString(cursor.getColumnIndex("_id")));
                category.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
                categories.add(category);

                cursor.moveToPrevious();
            }
        }
        cursor.close();
        return categories;
    }

    public void close() {
        mHelper.close();
    }
}
