/*
 * Keeps queue records in a SQLCipher-encrypted greenDAO database and offers the reads, writes and
 * counts the app needs on them through one shared instance. init opens the file through the
 * helper; when the file is in a format this cipher setup can't read, it hands over to
 * migrateFrom3x, which converts the file or deletes and rebuilds it. Every query method goes
 * through daoSession, so init must have succeeded first. Each public data method is synchronized
 * on the single instance, which serializes them across threads. Records carry a local key,
 * id_local, and a server id string; enable, needUpLoad and queueState decide which queries see a
 * record and which records wait for upload.
 */
package com.talvatia.pay.fzgpos.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talvatia.pay.fzgpos.gen.DaoMaster;
import com.talvatia.pay.fzgpos.gen.DaoSession;
import com.talvatia.pay.fzgpos.gen.QueueInfoModelDao;
import com.talvatia.pay.fzgpos.model.QueueInfoModel;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

import org.greenrobot.greendao.query.QueryBuilder;

public class SqliteManager
{
    private static final String TAG = "SqliteManager";
    /**
     * Created lazily by getInstance under the class lock, so concurrent first calls still share
     * one object, which then keeps its session for the life of the process.
     */
    private static SqliteManager instance;
    /**
     * Both are assigned by init or by migrateFrom3x and stay null until one of them succeeds; a
     * query method called before that fails on daoSession, and getQueueInfoModelWithId turns that
     * failure into a null result.
     */
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * The same name goes to the helper, to getDatabasePath and to deleteDatabase, so opening,
     * migrating and deleting all act on one file in the app's database directory.
     */
    private final String dbName = "peldarex.a8.sqlite";
    /**
     * The same key opens the file in both cipher formats; changing it makes an existing file
     * unreadable, which init would then treat as a file to migrate or rebuild.
     */
    private final String dbPwd = "peldarex";

    public static synchronized SqliteManager getInstance()
    {
        if (instance == null)
        {
            instance = new SqliteManager();
        }
        return instance;
    }

    public void init(Context c)
    {
        QueryBuilder.LOG_SQL = false; // 关闭sql语句日志
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(c, dbName);
        // A fresh install has no file yet, so the helper creates one and this branch succeeds; an
        // existing file written with other cipher settings is what fails here.
        try
        {
            // 第一次初始化：尝试以 SQLCipher 4.x 格式打开
            daoMaster = new DaoMaster(helper.getEncryptedWritableDb(dbPwd));
            daoSession = daoMaster.newSession();
            Log.i(TAG, "数据库打开成功（4.x 格式，新安装）");
        } catch (Exception e)
        {
            // 打开失败：可能是旧版本 3.x 数据库，尝试迁移
            // Only a file that this format can't read goes on to the migration, whose path can end
            // by deleting the file; any other failure (a locked file, a full disk) is thrown, so the
            // queued data stays.
            if (!String.valueOf(e.getMessage()).contains("file is not a database"))
            {
                throw e;
            }
            Log.w(TAG, "4.x 格式打开失败，尝试迁移 3.x 旧数据库", e);
            // On every path that returns, migrateFrom3x leaves daoMaster and daoSession set; if
            // its final rebuild fails as well, that exception leaves init.
            migrateFrom3x(c);
        }
    }

    /**
     * 从 SQLCipher 3.x 迁移到 4.x 格式的私有方法
     */
    private void migrateFrom3x(Context c)
    {
        // 计算数据库文件路径
        File dbFile = c.getDatabasePath(dbName);

        // 以 SQLCipher 3.x 的参数打开，再执行迁移
        SQLiteDatabaseHook hook = new SQLiteDatabaseHook()
        {
            // preKey runs before the key is applied, so these settings decide how the key is
            // derived and how pages are read; they have to match the settings the file was written
            // with.
            @Override
            public void preKey(SQLiteDatabase database)
            {
                // 旧版本 3.x 的参数设置（兼容性处理）
                database.rawExecSQL("PRAGMA cipher_default_kdf_iter = 64000;");
                database.rawExecSQL("PRAGMA kdf_iter = 64000;");
                database.rawExecSQL("PRAGMA cipher_default_page_size = 1024;");
                database.rawExecSQL("PRAGMA cipher_hmac_algorithm = HMAC_SHA1;");
                database.rawExecSQL("PRAGMA cipher_kdf_algorithm = PBKDF2_HMAC_SHA1;");
            }

            // postKey runs once the key has been applied with the settings above; cipher_migrate
            // rewrites the file in place in the library's current default format, so the helper
            // can open it afterwards with its own settings.
            @Override
            public void postKey(SQLiteDatabase database)
            {
                // 执行 3.x -> 4.x 迁移
                database.rawExecSQL("PRAGMA cipher_migrate;");
            }
        };

        SQLiteDatabase db = null;
        try
        {
            // The native libraries must be loaded before the static open below can run.
            SQLiteDatabase.loadLibs(c);
            db = SQLiteDatabase.openOrCreateDatabase(dbFile, dbPwd, null, hook);
            Log.i(TAG, "数据库迁移（3.x -> 4.x）完成");

        } catch (Exception e)
        {
            // On this path the old file is deleted, so the reopen below creates an empty database
            // and every stored record, including those still flagged for upload, is gone.
            Log.e(TAG, "数据库迁移失败", e);
            // 迁移失败时，删除旧数据库文件，重建
            deleteDatabaseFile(c);
        } finally
        {
            // The handle is closed before the helper opens the same file again; a failure while
            // closing is dropped so the reopen still runs.
            if (db != null) try
            {
                db.close();
            } catch (Exception ignored)
            {
            }
        }

        // 迁移完成后，再次初始化 DAO
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(c, dbName);
        try
        {
            daoMaster = new DaoMaster(helper.getEncryptedWritableDb(dbPwd));
            daoSession = daoMaster.newSession();
            Log.i(TAG, "迁移后数据库打开成功");
        } catch (Exception e2)
        {
            Log.e(TAG, "迁移后仍无法打开数据库，删除旧库重建", e2);
            // 最后手段：删除旧数据库重建
            deleteDatabaseFile(c);
            // 重新初始化一次（3.x 方案仍然打不开，就用 4.x 新建）
            MySQLiteOpenHelper helper2 = new MySQLiteOpenHelper(c, dbName);
            // This last open is not caught, so if it fails too, the exception propagates out of
            // init and the session fields keep their earlier values.
            daoMaster = new DaoMaster(helper2.getEncryptedWritableDb(dbPwd));
            daoSession = daoMaster.newSession();
        }
    }

    /**
     * 删除数据库文件（当迁移失败时调用）
     */
    private void deleteDatabaseFile(Context context)
    {
        // Exceptions from deleteDatabase are logged and swallowed, so the caller still goes on to
        // open the file again.
        try
        {
            context.deleteDatabase(dbName);
            Log.w(TAG, "旧数据库文件已删除，将重建");
        } catch (Exception e)
        {
            Log.e(TAG, "删除旧数据库文件失败", e);
        }
    }

    /**
     * @param id model id（有可能为空）
     * @return 返回QueueInfoModel
     */
    public synchronized QueueInfoModel getQueueInfoModelWithId(String id)
    {
        try
        {
            // unique() throws when more than one row has this id; that failure, like a null
            // session, is caught and reported as null, the same result as no match.
            return daoSession.getQueueInfoModelDao().queryBuilder()
                    .where(QueueInfoModelDao.Properties.Id.eq(id))
                    .build().unique();
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param m  insertModel
     * @param fromNetwork 是否是网络请求添加进去的(true网络请求，false 本地添加）
     * @return 保存后的记录
     */
    public synchronized QueueInfoModel addQueue(QueueInfoModel m, boolean fromNetwork)
    {
        // 如果是网络请求添加的，先按id查找已保存的记录
        if (fromNetwork)
        {
            // unique() is not caught here, so two stored rows sharing this server id make addQueue
            // throw.
            QueueInfoModel insertModel = daoSession.getQueueInfoModelDao().queryBuilder()
                    .where(QueueInfoModelDao.Properties.Id.eq(m.id))
                    .build().unique();
            Long id_local;
            // 如果数据库有保存过 则用之前保存过的数据，否则设置新数据id_local
            if (insertModel == null)
            {
                // With no earlier row, insert adds the model and returns its new local key.
                id_local = daoSession.getQueueInfoModelDao().insert(m);
            } else
            {
                // Copying the stored key makes insertOrReplace overwrite that row, not add a
                // second one for the same server id. Example: server id "15" saved earlier as
                // id_local 7 is rewritten in row 7, and row 7 is returned.
                m.id_local = insertModel.id_local;
                id_local = daoSession.getQueueInfoModelDao().insertOrReplace(m);
            }
            // The row is read back by its key, so the caller gets what was stored, not the object
            // it passed in.
            return daoSession.getQueueInfoModelDao().queryBuilder()
                    .where(QueueInfoModelDao.Properties.Id_local.eq(id_local))
                    .build().unique();
        } else
        {
            // Local records keep whatever id_local the model carries; the key that insertOrReplace
            // returns is then used to read the row back.
            Long id_local = daoSession.getQueueInfoModelDao().insertOrReplace(m);
            return daoSession.getQueueInfoModelDao().queryBuilder()
                    .where(QueueInfoModelDao.Properties.Id_local.eq(id_local))
                    .build().unique();
        }
    }

    /**
     * @param m updateModel
     */
    public synchronized void updateQueue(QueueInfoModel m)
    {
        daoSession.getQueueInfoModelDao().update(m);
    }

    /**
     * @param setId     订阅号id
     * @param shopId    商家id
     * @param byServerId 是否按服务端id排序（否则按本地id排序）
     * @return 等待中和已叫号的队列
     */
    public synchronized List<QueueInfoModel> getQueueInfoList(long setId,
                                                              String shopId, boolean byServerId)
    {
        QueryBuilder<QueueInfoModel> qb = daoSession.getQueueInfoModelDao()
                .queryBuilder();
        // The two states form one OR group that is ANDed with the shop, enable and set filters, so
        // only enabled rows of this shop and set in state "00" or "01" are returned.
        qb.where(
                QueueInfoModelDao.Properties.ShopId.eq(shopId),
                QueueInfoModelDao.Properties.Enable.eq(true),
                QueueInfoModelDao.Properties.QueueSetId.eq(setId),
                qb.or(QueueInfoModelDao.Properties.QueueState.eq("00"),
                        QueueInfoModelDao.Properties.QueueState.eq("01")));

        if (byServerId)
        {
            // T is the table alias greenDAO uses. In SQLite, text that is not a number casts to 0
            // and NULL sorts before all values, so rows like that come first in this order.
            return qb.orderRaw("CAST(T.\"ID\" AS INTEGER) ASC").list();
        } else
        {
            return qb.orderAsc(QueueInfoModelDao.Properties.Id_local).list();
        }
    }

    public synchronized long getMoreQueueInfoList(long setId, String shopId)
    {
        QueryBuilder<QueueInfoModel> qb = daoSession.getQueueInfoModelDao()
                .queryBuilder();
        qb.where(QueueInfoModelDao.Properties.ShopId.eq(shopId),
                QueueInfoModelDao.Properties.Enable.eq(true),
                QueueInfoModelDao.Properties.QueueSetId.eq(setId),
                QueueInfoModelDao.Properties.QueueState.eq("00")
        );
        // count() ignores the ordering, so the result is the number of enabled rows of this shop
        // and set in state "00" alone.
        return qb.orderAsc(QueueInfoModelDao.Properties.Id_local).count();

    }

    /**
     * @return 查询已经删除的数据
     */
    public synchronized List<QueueInfoModel> getDeleteQueueInfoList(String shopId)
    {
        QueryBuilder<QueueInfoModel> qb = daoSession.getQueueInfoModelDao()
                .queryBuilder();
        qb.where(QueueInfoModelDao.Properties.ShopId.eq(shopId),
                QueueInfoModelDao.Properties.Enable.eq(true));
        // whereOr adds the three states as one OR group that is ANDed with the shop and enable
        // conditions. There is no set filter, so the list spans every queue set of the shop,
        // newest local key first.
        qb.whereOr(QueueInfoModelDao.Properties.QueueState.eq("02"),
                QueueInfoModelDao.Properties.QueueState.eq("03"),
                QueueInfoModelDao.Properties.QueueState.eq("04"));

        return qb.orderDesc(QueueInfoModelDao.Properties.Id_local).list();
    }

    /**
     * 获得等待叫号的队列总数
     */
    public synchronized Long getTypeCount(long id, String shopId)
    {
        QueryBuilder<QueueInfoModel> qb = daoSession.getQueueInfoModelDao()
                .queryBuilder();
        // The filter is the same as in getQueueInfoList, so for the same set and shop this counts
        // exactly the rows that list returns, state "01" included.
        qb.where(
                QueueInfoModelDao.Properties.ShopId.eq(shopId),
                QueueInfoModelDao.Properties.Enable.eq(true),
                QueueInfoModelDao.Properties.QueueSetId.eq(id),
                qb.or(QueueInfoModelDao.Properties.QueueState.eq("00"),
                        QueueInfoModelDao.Properties.QueueState.eq("01")));

        return qb.count();
    }

    /**
     * 清除数据：已上传的完结记录直接删除，其余标记为不可用并待上传
     */
    public synchronized void clearData()
    {
        // Only enabled rows are walked; rows that are already disabled keep their flags untouched.
        List<QueueInfoModel> allData = daoSession.getQueueInfoModelDao()
                .queryBuilder()
                .where(QueueInfoModelDao.Properties.Enable.eq(true)).list();
        for (QueueInfoModel item : allData)
        {
            // A row is deleted only if it is in state "02" or "03", has nothing left to upload and
            // already has a server id. Example: a row in "00" goes to the else branch and becomes
            // disabled, flagged and "03"; a "02" row with an empty id does the same.
            if (("02".equals(item.queueState) || "03".equals(item.queueState))
                    && !item.needUpLoad && !TextUtils.isEmpty(item.id))
            {
                daoSession.getQueueInfoModelDao().deleteByKey(item.id_local);
            } else
            {
                item.enable = false;
                item.needUpLoad = true;
                item.queueState = "03";
                daoSession.getQueueInfoModelDao().update(item);
            }
        }
    }

    /**
     * @return 已经修改但是未上传的数据
     */
    public synchronized List<QueueInfoModel> getNoEnableNotUploadData()
    {
        QueryBuilder<QueueInfoModel> qb = daoSession.getQueueInfoModelDao()
                .queryBuilder();
        // This matches the rows that clearData disables rather than deletes, plus any other
        // disabled row that still has the upload flag set.
        qb.where(QueueInfoModelDao.Properties.Enable.eq(false),
                QueueInfoModelDao.Properties.NeedUpLoad.eq(true));
        return qb.list();
    }

    /**
     * @return 获取保存的任务数据，用来提交到网络
     */
    public synchronized List<QueueInfoModel> getUploadTaskData()
    {
        QueryBuilder<QueueInfoModel> qb = daoSession.getQueueInfoModelDao()
                .queryBuilder();
        // Unlike getNoEnableNotUploadData, enable is not checked, so both enabled and disabled
        // rows awaiting upload are returned.
        qb.where(QueueInfoModelDao.Properties.NeedUpLoad.eq(true));
        return qb.list();
    }

    public synchronized void deleteByIdLocal(long id)
    {
        // The key is the local id_local, not the server id string.
        daoSession.getQueueInfoModelDao().deleteByKey(id);
    }

    /**
     * @param setId     订阅号id
     * @param shopId    商家id
     * @param byServerId 是否按服务端id排序（否则按本地id排序）
     * @return 返回队列号
     */
    public synchronized String getLastQueueCd(long setId, String shopId,
                                              boolean byServerId)
    {
        QueryBuilder<QueueInfoModel> qb = daoSession.getQueueInfoModelDao()
                .queryBuilder();
        // There is no state filter, so the newest row of the set is taken whatever its state; an
        // empty result gives "".
        qb.where(
                QueueInfoModelDao.Properties.ShopId.eq(shopId),
                QueueInfoModelDao.Properties.Enable.eq(true),
                QueueInfoModelDao.Properties.QueueSetId.eq(setId));

        List<QueueInfoModel> dataList;
        if (byServerId)
        {
            dataList = qb.orderRaw("CAST(T.\"ID\" AS INTEGER) DESC").limit(1)
                    .list();
        } else
        {
            dataList = qb.orderDesc(QueueInfoModelDao.Properties.Id_local)
                    .limit(1).list();
        }
        if (dataList != null && dataList.size() > 0)
        {
            return dataList.get(0).queueCd;
        }
        return "";
    }

    public synchronized String getLastCallQueueCd(long queueSetId,
                                                  String shopId, boolean byServerId)
    {
        // 获取最新的叫号队名
        QueryBuilder<QueueInfoModel> qb = daoSession.getQueueInfoModelDao()
                .queryBuilder();
        // The first query takes the newest row in state "01". If there is none, a second query
        // takes the oldest row in "00", and "" comes back only when both are empty. Example: local
        // keys 3 ("00"), 4 ("01") and 5 ("01") give row 5's code; with no "01" rows, row 3's.
        qb.where(
                QueueInfoModelDao.Properties.ShopId.eq(shopId),
                QueueInfoModelDao.Properties.Enable.eq(true),
                QueueInfoModelDao.Properties.QueueState.eq("01"),
                QueueInfoModelDao.Properties.QueueSetId.eq(queueSetId));
        List<QueueInfoModel> dataList = null;
        if (byServerId)
        {
            dataList = qb.orderRaw("CAST(T.\"ID\" AS INTEGER) DESC").limit(1)
                    .list();
        } else
        {
            dataList = qb.orderDesc(QueueInfoModelDao.Properties.Id_local)
                    .limit(1).list();
        }
        if (dataList != null && dataList.size() > 0)
        {
            return dataList.get(0).queueCd;
        }
        // 获取最早的正常排队的队名
        QueryBuilder<QueueInfoModel> qb1 = daoSession.getQueueInfoModelDao()
                .queryBuilder();
        qb1.where(
                QueueInfoModelDao.Properties.ShopId.eq(shopId),
                QueueInfoModelDao.Properties.Enable.eq(true),
                QueueInfoModelDao.Properties.QueueState.eq("00"),
                QueueInfoModelDao.Properties.QueueSetId.eq(queueSetId));
        List<QueueInfoModel> dataList1 = null;
        if (byServerId)
        {
            // Ascending order here, the opposite of the first query, picks the earliest "00" row.
            dataList1 = qb1.orderRaw("CAST(T.\"ID\" AS INTEGER) ASC")
                    .limit(1).list();
        } else
        {
            dataList1 = qb1.orderAsc(QueueInfoModelDao.Properties.Id_local)
                    .limit(1).list();
        }
        if (dataList1 != null && dataList1.size() > 0)
        {
            return dataList1.get(0).queueCd;
        } else
        {
            return "";
        }
    }

    /**
     * 获得本地库里可用的数据
     */
    public synchronized long getUseDataCount()
    {
        // Counts the enabled rows of every shop and set together.
        return daoSession.getQueueInfoModelDao().queryBuilder()
                .where(QueueInfoModelDao.Properties.Enable.eq(true)).count();
    }

    public synchronized String getMaxId(String shopId)
    {
        QueryBuilder<QueueInfoModel> qb = daoSession.getQueueInfoModelDao()
                .queryBuilder();
        // Rows whose pushFlag is true are left out of the maximum.
        qb.where(QueueInfoModelDao.Properties.ShopId.eq(shopId),
                QueueInfoModelDao.Properties.Enable.eq(true),
                QueueInfoModelDao.Properties.PushFlag.notEq(true));
        // id is a String column, so it is cast to order by number ("10" above "9").
        List<QueueInfoModel> datas = qb.orderRaw("CAST(T.\"ID\" AS INTEGER) DESC")
                .limit(1).list();

        if (datas != null && datas.size() > 0)
        {
            return datas.get(0).id;
        }
        // With no matching row the result is "0", so it still parses as a number.
        return "0";
    }

    /**
     * 查询数据库所有数据
     */
    public synchronized List<QueueInfoModel> getAllData()
    {
        // Returns every row, disabled ones included, in no set order.
        return daoSession.getQueueInfoModelDao().queryBuilder().list();
    }


}
