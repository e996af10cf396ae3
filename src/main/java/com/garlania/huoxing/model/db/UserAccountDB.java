/*
 * SQLiteOpenHelper calls onCreate only when account.db does not yet exist, so the tables and
 * school rows are written once per install. Editing the CREATE statements later does not alter a
 * database that already exists.
 */
package com.garlania.huoxing.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garlania.huoxing.model.dao.RecommendCategoryTable;
import com.garlania.huoxing.model.dao.SchoolTable;

/**
 * 本地数据库：账号表、推荐分类表、学校表（创建时写入学校数据）
 */
public class UserAccountDB extends SQLiteOpenHelper {
    private static final String DB_NAME = "account.db";
    private static final int DB_VERSION = 1;

    /**
     * hxid is the primary key, so the table holds at most one row per hxid.
     */
    private static final String CREATE_ACCOUNT_TAB = "create table tab_account (" +
            "hxid text primary key," +
            "name text," +
            "nick text," +
            "photo text," +
            "userid text," +
            "telephone text);";

    public UserAccountDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_ACCOUNT_TAB);
        db.execSQL(RecommendCategoryTable.CREATE_TAB);
        db.execSQL(SchoolTable.CREATE_TAB);
        String[] initData = {SchoolTable.INIT_SCHOOL_DATA_1, SchoolTable.INIT_SCHOOL_DATA_2,
                SchoolTable.INIT_SCHOOL_DATA_3, SchoolTable.INIT_SCHOOL_DATA_4, SchoolTable.INIT_SCHOOL_DATA_5,
                SchoolTable.INIT_SCHOOL_DATA_6, SchoolTable.INIT_SCHOOL_DATA_7, SchoolTable.INIT_SCHOOL_DATA_8,
                SchoolTable.INIT_SCHOOL_DATA_9};
        //每条语句以分号结尾，逐条执行
        for (String data : initData) {
            // Because every ';' ends a piece, the school data strings must not contain ';' inside
            // quoted values.
            for (String sql : data.split(";")) {
                // Skips the empty piece after a trailing ';' and any whitespace-only piece.
                if (!sql.trim().isEmpty()) {
                    db.execSQL(sql.trim());
                }
            }
        }
    }

    /**
     * Runs only when DB_VERSION rises above the stored version, and as written it changes nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
