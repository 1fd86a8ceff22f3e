/*
 * Opens a local SQLite database file at schema version 1. On first creation it makes one table
 * with an autoincrement key and a title column of up to 200 characters.
 */
package com.solvivik.smart.recipe.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(@Nullable Context context) {
        // The version is compared with the one stored in the file to decide whether onUpgrade
        // runs.
        super(context, "my_database.db1", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table t_person1 " +
                                   "(_id integer primary key autoincrement," +
                                    "title varchar(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
