/*
 * Keeps search keywords in a local SQLite table, each title stored next to the pinyin that PinYin
 * produces for it. A single adapter per application context wraps a private SQLiteOpenHelper that
 * creates the table. inserInfo fills the table in one transaction, deleteAll empties it, and
 * queryInfo returns the titles whose pinyin contains a given fragment.
 */
package com.sollevik.dxzlsp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sollevik.dxzlsp.weidgt.pinyin.PinYin;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索关键词库：每个标题和它的拼音一起保存，按拼音模糊查询
 */
public class DatabaseAdapter {

    private static final String DB_NAME = "keyword.db";
    private static final String TABLE = "keyword";

    private static DatabaseAdapter instance;
    private Context context;
    private DBHelper helper;

    private DatabaseAdapter(Context context) {
        this.context = context;
        helper = new DBHelper(context);
    }

    /**
     * 每个应用实例一个
     */
    public static synchronized DatabaseAdapter getIntance(Context context) {
        // Compares by identity with the stored application context, so any context from the same
        // app reuses the instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DatabaseAdapter(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 清空关键词
     */
    public void deleteAll() {
        // Removes every row but keeps the table.
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * 保存关键词及其拼音
     */
    public void inserInfo(ArrayList<String> titles) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The transaction makes the batch of inserts commit together; an exception before
        // setTransactionSuccessful rolls back every row. db.insert reports a failed row by
        // returning -1 rather than throwing, so such a row does not undo the others. Duplicate
        // titles are stored again because no column is unique.
        db.beginTransaction();
        try {
            for (String title : titles) {
                ContentValues values = new ContentValues();
                values.put("title", title);
                values.put("pinyin", PinYin.getPinYin(title));
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 拼音中包含pinyin的关键词
     */
    public List<String> queryInfo(String pinyin) {
        List<String> list = new ArrayList<String>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT title FROM " + TABLE + " WHERE pinyin LIKE ?", new String[]{"%" + pinyin + "%"});
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            // Schema version 1; raising it runs onUpgrade, which drops the table and every saved
            // keyword.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, pinyin TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
