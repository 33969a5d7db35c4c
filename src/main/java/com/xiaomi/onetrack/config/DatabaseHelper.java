/*
 * Opens the local SQLite database for configuration records at schema version 1. The first time
 * the database is created, it runs one decoded SQL statement to build the table and logs that it
 * did so.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import protect.strings.strings.codec.codec.NativeAdManager;
import protect.strings.strings.codec.codec.StringDecoder;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String columnA = null;
    public static final String columnB = null;
    public static final String columnC = null;
    public static final String columnD = null;
    public static final String columnE = null;
    public static final String columnF = null;
    public static final String columnG = null;
    public static final String columnH = null;
    private static final String columnI = null;
    /**
     * Passed to SQLiteOpenHelper, which calls onUpgrade only when this number is greater than the
     * version stored in an existing database file.
     */
    private static final int databaseVersion = 1;

    public DatabaseHelper(Context context) {
        // The database name is decoded each time a helper is built, and the null factory makes
        // Android use its default cursor class.
        super(context, NativeAdManager.decode(new byte[]{}, 51), null, databaseVersion);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase database) {
        String createTableSql = StringDecoder.decode(new byte[]{}, 174);
        // execSQL runs a single statement, and any SQLException it throws leaves onCreate, so the
        // database open fails.
        database.execSQL(createTableSql);
        Log.d(NativeAdManager.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 113));
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
