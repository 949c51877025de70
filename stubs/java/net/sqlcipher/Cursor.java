package net.sqlcipher;

import android.database.CursorWrapper;

/**
 * Stand-in for SQLCipher's cursor (its native library cannot load in this JVM). Nothing is
 * encrypted here: it wraps a cursor of the platform's android.database.sqlite.
 */
public class Cursor extends CursorWrapper {
    public Cursor(android.database.Cursor cursor) {
        super(cursor);
    }
}
