package com.talvatia.pay.fzgpos.manager;

import android.content.Context;
import android.database.Cursor;

import com.talvatia.pay.fzgpos.gen.DaoMaster;
import com.talvatia.pay.fzgpos.gen.QueueInfoModelDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级时保留排队数据：旧表改名，按新结构建表，拷贝两表共有的列（新增的非空列填0），再删旧表
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        String table = "\"" + QueueInfoModelDao.TABLENAME + "\"";
        String old = "\"" + QueueInfoModelDao.TABLENAME + "_OLD\"";
        db.execSQL("ALTER TABLE " + table + " RENAME TO " + old);
        DaoMaster.createAllTables(db, false);
        List<String> oldColumns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + old + ")", null);
        while (cursor.moveToNext()) {
            oldColumns.add(cursor.getString(1));
        }
        cursor.close();
        StringBuilder columns = new StringBuilder();
        StringBuilder values = new StringBuilder();
        cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(1);
            boolean kept = oldColumns.contains(name);
            // 第4列notnull：旧表没有的可空列留空即可
            if (!kept && cursor.getInt(3) == 0) {
                continue;
            }
            String sep = columns.length() > 0 ? "," : "";
            columns.append(sep).append('"').append(name).append('"');
            values.append(sep).append(kept ? "\"" + name + "\"" : "0");
        }
        cursor.close();
        db.execSQL("INSERT INTO " + table + " (" + columns + ") SELECT " + values + " FROM " + old);
        db.execSQL("DROP TABLE " + old);
    }
}
