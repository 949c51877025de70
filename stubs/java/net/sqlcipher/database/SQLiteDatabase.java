package net.sqlcipher.database;

import android.content.Context;

import java.io.File;

import net.sqlcipher.Cursor;

/**
 * Stand-in for SQLCipher's database (its native library is built for Android and cannot load in
 * this JVM). Nothing is encrypted here: passwords are ignored and every call hands on to the
 * platform's android.database.sqlite.SQLiteDatabase, so the file is a plain SQLite database.
 */
public class SQLiteDatabase {
    final android.database.sqlite.SQLiteDatabase mDb;

    public interface CursorFactory {
    }

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        mDb = db;
    }

    /** 平台的 SQLite 已可用, 没有本地库需要加载 */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, String password, CursorFactory factory, SQLiteDatabaseHook hook) {
        SQLiteDatabase db = new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null));
        if (hook != null) {
            hook.preKey(db);
            hook.postKey(db);
        }
        return db;
    }

    /** 原样执行一条语句 (也可以是返回行的 PRAGMA), 不取结果 */
    public void rawExecSQL(String sql) {
        android.database.Cursor cursor = mDb.rawQuery(sql, null);
        cursor.moveToFirst();
        cursor.close();
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new Cursor(mDb.rawQuery(sql, selectionArgs));
    }

    public void execSQL(String sql) {
        mDb.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        mDb.execSQL(sql, bindArgs);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(mDb.compileStatement(sql));
    }

    public void beginTransaction() {
        mDb.beginTransaction();
    }

    public void setTransactionSuccessful() {
        mDb.setTransactionSuccessful();
    }

    public void endTransaction() {
        mDb.endTransaction();
    }

    public boolean inTransaction() {
        return mDb.inTransaction();
    }

    public boolean isDbLockedByCurrentThread() {
        return mDb.isDbLockedByCurrentThread();
    }

    public void close() {
        mDb.close();
    }
}
