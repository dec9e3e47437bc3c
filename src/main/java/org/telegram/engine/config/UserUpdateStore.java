/*
 * Persists profile changes of other users as rows of tbl_user_update in a SQLite database managed
 * by SQLiteOpenHelper. Each addUpdate call inserts one row. The table is created by onCreate the
 * first time a writable database is requested, so addUpdate needs no schema check of its own.
 */
package org.telegram.engine.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.telegram.engine.cupdates.UserUpdate;

/**
 * The recorded changes of other users' profiles, in the "user_updates" database.
 */
public class UserUpdateStore extends SQLiteOpenHelper {

    /**
     * Database name "user_updates", schema version 1; onCreate runs only when no database of that
     * name exists yet.
     */
    public UserUpdateStore(Context context) {
        super(context, "user_updates", null, 1);
    }

    public void addUpdate(UserUpdate update) {
        SQLiteDatabase database = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("type", update.getType());
        values.put("value", update.getValue());
        values.put("user_id", update.getUserId());
        // SQLite has no boolean column type, so the handled flag is stored as 1 or 0 in an INTEGER
        // column.
        values.put("handled", update.isHandled() ? 1 : 0);
        values.put("timestamp", update.getTimestamp());

        database.insert("tbl_user_update", null, values);
        database.close();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(
                "CREATE TABLE tbl_user_update(" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "type INTEGER, " +
                        "value TEXT, " +
                        "user_id INTEGER, " +
                        "handled INTEGER, " +
                        "timestamp TEXT);"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVer, int newVer) {

    }
}
