/*
 * Opens the named queue database with the generated helper, so the queue table is created the
 * first time the file is opened.
 */
package com.talvatia.pay.fzgpos.manager;

import android.content.Context;

import com.talvatia.pay.fzgpos.gen.DaoMaster;

/**
 * 排队数据库的打开帮助类（表由DaoMaster.OpenHelper创建）
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper
{

    public MySQLiteOpenHelper(Context context, String name)
    {
        super(context, name);
    }
}
