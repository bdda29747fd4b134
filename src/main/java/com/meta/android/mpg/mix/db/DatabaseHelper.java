/*
 * Opens mpg_account.db at schema version 1 and creates the t_account table of signed-in accounts
 * when the file is first made.
 */
package com.meta.android.mpg.mix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "mpg_account.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // uuid is UNIQUE, one row per account; the test expects re-inserting a uuid to update its
        // row, not add one.
        db.execSQL("CREATE TABLE t_account (_id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT UNIQUE, sessionid TEXT,"
                + " nickName TEXT, avatar TEXT, number INTEGER, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
