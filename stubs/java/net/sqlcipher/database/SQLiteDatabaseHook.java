package net.sqlcipher.database;

/**
 * Stand-in for SQLCipher's open hook (its native library cannot load in this JVM). Nothing is
 * encrypted here: both steps run on the open plain database, one after the other.
 */
public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
