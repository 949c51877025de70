/*
 * Maps QueueInfoModel objects to rows of the QUEUE_INFO_MODEL SQLite table for greenDAO's
 * AbstractDao, keyed by the Long id_local stored in the auto-incrementing _id column. The
 * Properties ordinals, the column order in createTable, the 1-based indexes used by both
 * bindValues overloads and the 0-based cursor offsets in readKey and both readEntity methods all
 * follow one column order, so a change to any of them must be made in every place. Writing goes
 * from entity through bindValues to a statement; reading goes from a cursor through readEntity
 * into a new or existing entity. After an insert, updateKeyAfterInsert copies the new row id back
 * into the entity.
 */
package com.talvatia.pay.fzgpos.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvatia.pay.fzgpos.model.QueueInfoModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

//greenDAO 实体对应的数据库表操作
/**
 * DAO for table "QUEUE_INFO_MODEL".
 */
public class QueueInfoModelDao extends AbstractDao<QueueInfoModel, Long> {

    /**
     * The createTable and dropTable SQL write this name out inside quotes instead of reading this
     * constant, so a rename must change those strings too.
     */
    public static final String TABLENAME = "QUEUE_INFO_MODEL";

    /**
     * Properties of entity QueueInfoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal: the cursor reads it at offset plus
         * that number and bindValues binds it at that number plus one; only Id_local is marked as
         * primary key, mapped to the _id column.
         */
        public final static Property Id_local = new Property(0, Long.class, "id_local", true, "_id");
        public final static Property QueueCd = new Property(1, String.class, "queueCd", false, "QUEUE_CD");
        public final static Property QueueState = new Property(2, String.class, "queueState", false, "QUEUE_STATE");
        public final static Property GuestsNum = new Property(3, Long.class, "guestsNum", false, "GUESTS_NUM");
        public final static Property QueueTime = new Property(4, Long.class, "queueTime", false, "QUEUE_TIME");
        public final static Property CallNum = new Property(5, Long.class, "callNum", false, "CALL_NUM");
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(7, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property QueueSetId = new Property(8, Long.class, "queueSetId", false, "QUEUE_SET_ID");
        /**
         * boolean.class rather than Boolean marks a primitive field, matching the NOT NULL column
         * and the unconditional binds and reads used for this one, Enable, PushFlag and
         * UploadTimes.
         */
        public final static Property NeedUpLoad = new Property(9, boolean.class, "needUpLoad", false, "NEED_UP_LOAD");
        public final static Property MchntCd = new Property(10, String.class, "mchntCd", false, "MCHNT_CD");
        public final static Property ShopId = new Property(11, String.class, "shopId", false, "SHOP_ID");
        public final static Property Timestamp = new Property(12, String.class, "timestamp", false, "TIMESTAMP");
        public final static Property DeskType = new Property(13, String.class, "deskType", false, "DESK_TYPE");
        public final static Property MchName = new Property(14, String.class, "mchName", false, "MCH_NAME");
        public final static Property QrCode = new Property(15, String.class, "qrCode", false, "QR_CODE");
        public final static Property YdCodeUrl = new Property(16, String.class, "ydCodeUrl", false, "YD_CODE_URL");
        /**
         * Id is an ordinary nullable text column, separate from the Id_local key that getKey and
         * hasKey work with.
         */
        public final static Property Id = new Property(17, String.class, "id", false, "ID");
        public final static Property Enable = new Property(18, boolean.class, "enable", false, "ENABLE");
        public final static Property LoginId = new Property(19, String.class, "loginId", false, "LOGIN_ID");
        public final static Property PushFlag = new Property(20, boolean.class, "pushFlag", false, "PUSH_FLAG");
        public final static Property UploadTimes = new Property(21, int.class, "uploadTimes", false, "UPLOAD_TIMES");
        public final static Property Phone = new Property(22, String.class, "phone", false, "PHONE");
        public final static Property QueueChannel = new Property(23, String.class, "queueChannel", false, "QUEUE_CHANNEL");
    }


    /**
     * Builds a DAO with no owning session; DaoSession uses the two-argument form instead.
     */
    public QueueInfoModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * Form used by DaoSession, which links this DAO to its session.
     */
    public QueueInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id keeps SQLite from reusing row ids of deleted rows; the four NOT
        // NULL columns are the ones bound and read as primitives, while every other column may
        // hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"QUEUE_INFO_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id_local
                "\"QUEUE_CD\" TEXT," + // 1: queueCd
                "\"QUEUE_STATE\" TEXT," + // 2: queueState
                "\"GUESTS_NUM\" INTEGER," + // 3: guestsNum
                "\"QUEUE_TIME\" INTEGER," + // 4: queueTime
                "\"CALL_NUM\" INTEGER," + // 5: callNum
                "\"CREATE_TIME\" TEXT," + // 6: createTime
                "\"UPDATE_TIME\" TEXT," + // 7: updateTime
                "\"QUEUE_SET_ID\" INTEGER," + // 8: queueSetId
                "\"NEED_UP_LOAD\" INTEGER NOT NULL ," + // 9: needUpLoad
                "\"MCHNT_CD\" TEXT," + // 10: mchntCd
                "\"SHOP_ID\" TEXT," + // 11: shopId
                "\"TIMESTAMP\" TEXT," + // 12: timestamp
                "\"DESK_TYPE\" TEXT," + // 13: deskType
                "\"MCH_NAME\" TEXT," + // 14: mchName
                "\"QR_CODE\" TEXT," + // 15: qrCode
                "\"YD_CODE_URL\" TEXT," + // 16: ydCodeUrl
                "\"ID\" TEXT," + // 17: id
                "\"ENABLE\" INTEGER NOT NULL ," + // 18: enable
                "\"LOGIN_ID\" TEXT," + // 19: loginId
                "\"PUSH_FLAG\" INTEGER NOT NULL ," + // 20: pushFlag
                "\"UPLOAD_TIMES\" INTEGER NOT NULL ," + // 21: uploadTimes
                "\"PHONE\" TEXT," + // 22: phone
                "\"QUEUE_CHANNEL\" TEXT);"); // 23: queueChannel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true
        // the drop is skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUEUE_INFO_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QueueInfoModel entity) {
        // Clearing first leaves every parameter NULL, so a null field that is skipped below is
        // written as NULL rather than a value from an earlier bind of the same statement.
        stmt.clearBindings();
 
        Long id_local = entity.getId_local();
        if (id_local != null) {
            // Statement indexes are 1-based, so each field's index is its Property ordinal plus
            // one; a null id_local leaves _id NULL and SQLite assigns the next row id on insert.
            stmt.bindLong(1, id_local);
        }
 
        String queueCd = entity.getQueueCd();
        if (queueCd != null) {
            stmt.bindString(2, queueCd);
        }
 
        String queueState = entity.getQueueState();
        if (queueState != null) {
            stmt.bindString(3, queueState);
        }
 
        Long guestsNum = entity.getGuestsNum();
        if (guestsNum != null) {
            stmt.bindLong(4, guestsNum);
        }
 
        Long queueTime = entity.getQueueTime();
        if (queueTime != null) {
            stmt.bindLong(5, queueTime);
        }
 
        Long callNum = entity.getCallNum();
        if (callNum != null) {
            stmt.bindLong(6, callNum);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(8, updateTime);
        }
 
        Long queueSetId = entity.getQueueSetId();
        if (queueSetId != null) {
            stmt.bindLong(9, queueSetId);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; readEntity turns any
        // non-zero value back into true.
        stmt.bindLong(10, entity.getNeedUpLoad() ? 1L: 0L);
 
        String mchntCd = entity.getMchntCd();
        if (mchntCd != null) {
            stmt.bindString(11, mchntCd);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(12, shopId);
        }
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(13, timestamp);
        }
 
        String deskType = entity.getDeskType();
        if (deskType != null) {
            stmt.bindString(14, deskType);
        }
 
        String mchName = entity.getMchName();
        if (mchName != null) {
            stmt.bindString(15, mchName);
        }
 
        String qrCode = entity.getQrCode();
        if (qrCode != null) {
            stmt.bindString(16, qrCode);
        }
 
        String ydCodeUrl = entity.getYdCodeUrl();
        if (ydCodeUrl != null) {
            stmt.bindString(17, ydCodeUrl);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(18, id);
        }
        stmt.bindLong(19, entity.getEnable() ? 1L: 0L);
 
        String loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindString(20, loginId);
        }
        stmt.bindLong(21, entity.getPushFlag() ? 1L: 0L);
        // uploadTimes is a primitive int with no null check; it is widened to long for the bind,
        // so 3 is bound as 3L.
        stmt.bindLong(22, entity.getUploadTimes());
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(23, phone);
        }
 
        String queueChannel = entity.getQueueChannel();
        if (queueChannel != null) {
            // queueChannel at index 24 is the last of 24 parameters, for ordinal 23 and the final
            // column in createTable.
            stmt.bindString(24, queueChannel);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QueueInfoModel entity) {
        // Same binding as the DatabaseStatement overload but on a raw Android SQLiteStatement;
        // both must be kept identical or rows written by the two paths would differ.
        stmt.clearBindings();
 
        Long id_local = entity.getId_local();
        if (id_local != null) {
            stmt.bindLong(1, id_local);
        }
 
        String queueCd = entity.getQueueCd();
        if (queueCd != null) {
            stmt.bindString(2, queueCd);
        }
 
        String queueState = entity.getQueueState();
        if (queueState != null) {
            stmt.bindString(3, queueState);
        }
 
        Long guestsNum = entity.getGuestsNum();
        if (guestsNum != null) {
            stmt.bindLong(4, guestsNum);
        }
 
        Long queueTime = entity.getQueueTime();
        if (queueTime != null) {
            stmt.bindLong(5, queueTime);
        }
 
        Long callNum = entity.getCallNum();
        if (callNum != null) {
            stmt.bindLong(6, callNum);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(8, updateTime);
        }
 
        Long queueSetId = entity.getQueueSetId();
        if (queueSetId != null) {
            stmt.bindLong(9, queueSetId);
        }
        stmt.bindLong(10, entity.getNeedUpLoad() ? 1L: 0L);
 
        String mchntCd = entity.getMchntCd();
        if (mchntCd != null) {
            stmt.bindString(11, mchntCd);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(12, shopId);
        }
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(13, timestamp);
        }
 
        String deskType = entity.getDeskType();
        if (deskType != null) {
            stmt.bindString(14, deskType);
        }
 
        String mchName = entity.getMchName();
        if (mchName != null) {
            stmt.bindString(15, mchName);
        }
 
        String qrCode = entity.getQrCode();
        if (qrCode != null) {
            stmt.bindString(16, qrCode);
        }
 
        String ydCodeUrl = entity.getYdCodeUrl();
        if (ydCodeUrl != null) {
            stmt.bindString(17, ydCodeUrl);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(18, id);
        }
        stmt.bindLong(19, entity.getEnable() ? 1L: 0L);
 
        String loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindString(20, loginId);
        }
        stmt.bindLong(21, entity.getPushFlag() ? 1L: 0L);
        stmt.bindLong(22, entity.getUploadTimes());
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(23, phone);
        }
 
        String queueChannel = entity.getQueueChannel();
        if (queueChannel != null) {
            stmt.bindString(24, queueChannel);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset plus 0; isNull is checked
        // first so a NULL _id yields null instead of a number from getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QueueInfoModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, 0 for a plain query; with
        // offset 5, for example, phone at ordinal 22 is read from column 27. Each nullable column
        // is tested with isNull so a SQL NULL becomes a Java null instead of a default number.
        QueueInfoModel entity = new QueueInfoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id_local
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // queueCd
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // queueState
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // guestsNum
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // queueTime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // callNum
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // updateTime
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // queueSetId
            cursor.getShort(offset + 9) != 0, // needUpLoad
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mchntCd
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // shopId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // timestamp
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // deskType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // mchName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // qrCode
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // ydCodeUrl
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // id
            cursor.getShort(offset + 18) != 0, // enable
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // loginId
            cursor.getShort(offset + 20) != 0, // pushFlag
            cursor.getInt(offset + 21), // uploadTimes
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // phone
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // queueChannel
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QueueInfoModel entity, int offset) {
        // Refills an existing entity from the same cursor positions as the constructor form above,
        // overwriting every field including the key, so a reused object keeps no values from its
        // previous row.
        entity.setId_local(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQueueCd(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQueueState(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGuestsNum(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setQueueTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCallNum(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdateTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setQueueSetId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setNeedUpLoad(cursor.getShort(offset + 9) != 0);
        entity.setMchntCd(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setShopId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTimestamp(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDeskType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMchName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setQrCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setYdCodeUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setEnable(cursor.getShort(offset + 18) != 0);
        entity.setLoginId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPushFlag(cursor.getShort(offset + 20) != 0);
        entity.setUploadTimes(cursor.getInt(offset + 21));
        entity.setPhone(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setQueueChannel(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(QueueInfoModel entity, long rowId) {
        // The row id SQLite assigned to _id is written into id_local and returned as the key; an
        // insert that got row 42 leaves getId_local() at 42.
        entity.setId_local(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QueueInfoModel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId_local();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(QueueInfoModel entity) {
        // Unlike getKey, this calls the getter directly, so the entity must not be null; true
        // means it already holds a row id, as after an insert or a read.
        return entity.getId_local() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
