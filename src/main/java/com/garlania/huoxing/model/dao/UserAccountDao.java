/*
 * Saves and looks up user accounts in tab_account, and searches the school table by name, all
 * through a UserAccountDB helper that each instance creates. addAccount writes a User bean's six
 * fields; the two lookups rebuild a User from the first matching row or return null; close
 * releases the helper.
 */
package com.garlania.huoxing.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garlania.huoxing.model.bean.User;
import com.garlania.huoxing.model.db.UserAccountDB;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作用户账户信息的dao类
 */
public class UserAccountDao {
    private final UserAccountDB mHelper;

    public UserAccountDao(Context ctx) {
        mHelper = new UserAccountDB(ctx);
    }

    public void addAccount(User user) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("hxid", user.getHxid());
        values.put("name", user.getName());
        values.put("nick", user.getNick());
        values.put("photo", user.getPhoto());
        values.put("userid", user.getUserId());
        values.put("telephone", user.getTelephone());

        // replace inserts, or replaces a row that collides with a unique constraint of
        // tab_account, so saving the same account again overwrites its stored fields.
        db.replace("tab_account", null, values);
    }

    public User getAccountByHxId(String hxid) {
        User user = null;
        SQLiteDatabase db = mHelper.getReadableDatabase();
        //根据环信ID在数据库中查找指定的用户
        Cursor cursor = db.rawQuery("select * from tab_account where hxid=?",
                new String[]{hxid});
        // Only the first matching row is read; if several accounts share this ID the rest are
        // ignored, and if none match the method returns null.
        if (cursor.moveToNext()) {
            //找到了用户记录
            user = new User();
            user.setHxid(cursor.getString(cursor.getColumnIndex("hxid")));
            user.setName(cursor.getString(cursor.getColumnIndex("name")));
            user.setNick(cursor.getString(cursor.getColumnIndex("nick")));
            user.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
            user.setUserId(cursor.getString(cursor.getColumnIndex("userid")));
            user.setTelephone(cursor.getString(cursor.getColumnIndex("telephone")));
        }
        cursor.close();
        return user;
    }

    public User getAccountByTel(String tel) {
        User user = null;
        SQLiteDatabase db = mHelper.getReadableDatabase();
        //根据电话号码在数据库中查找指定的用户
        Cursor cursor = db.rawQuery("select * from tab_account where telephone=?",
                new String[]{tel});
        // Same row-to-User mapping as getAccountByHxId, keyed on telephone; the first match wins
        // and no match gives null.
        if (cursor.moveToNext()) {
            //找到了用户记录
            user = new User();
            user.setHxid(cursor.getString(cursor.getColumnIndex("hxid")));
            user.setName(cursor.getString(cursor.getColumnIndex("name")));
            user.setNick(cursor.getString(cursor.getColumnIndex("nick")));
            user.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
            user.setUserId(cursor.getString(cursor.getColumnIndex("userid")));
            user.setTelephone(cursor.getString(cursor.getColumnIndex("telephone")));
        }
        cursor.close();
        return user;
    }


    public void close() {
        mHelper.close();
    }

    /**
     * 获取学校信息
     */
    public List<String> getSchool(String str){
        List<String>list=new ArrayList<>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        // str is wrapped as a substring pattern: "大学" becomes "%大学%" and matches any name
        // containing it, an empty string matches every non-null name, null becomes "%null%", and
        // any % or _ inside str acts as a wildcard.
        Cursor cursor = db.rawQuery("select name from school where name LIKE ?",
                new String[]{"%" + str + "%"});
        // Names are collected in the order the query returns them; no match gives an empty list
        // rather than null.
        while (cursor.moveToNext()){
            list.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        return list;
    }

}
