/*
 * Stores proxy entries in a local SQLite table through a single shared helper. insertProxy and
 * clearProxies write, and getProxies reads every row back as SharedConfig.ProxyInfo objects. When
 * reading, the server column is passed through TranslationHelper.decodeBase64 and the port text is
 * parsed to an integer. Each method opens the database, does its work, and closes it again.
 */
package org.telegram.engine.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import org.telegram.engine.TranslationHelper;
import org.telegram.messenger.SharedConfig;

public class ProxyDatabase extends SQLiteOpenHelper {
    /**
     * One shared helper holds the application context, so it does not keep an Activity alive.
     */
    private static ProxyDatabase instance;

    private ProxyDatabase(Context context) {
        // Database file "proxies", schema version 2. onUpgrade is empty, so a version change
        // leaves the existing table as it is.
        super(context, "proxies", null, 2);
    }

    public static synchronized ProxyDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ProxyDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Stores the values as given. Because getProxies decodes the server with decodeBase64, callers
     * must store the server already encoded.
     */
    public void insertProxy(String server, int port, String secret) {
        SQLiteDatabase database = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("server", server);
        values.put("port", port);
        values.put("secret", secret);

        database.insert("tbl_proxy", null, values);
        // Closed after each write; the next call opens it again.
        database.close();
    }

    public void clearProxies() {
        SQLiteDatabase database = getWritableDatabase();
        // Removes every row. SQLite's AUTOINCREMENT counter is not reset, so new ids continue from
        // the last one used.
        String query = "DELETE FROM tbl_proxy";
        database.execSQL(query);
        database.close();
    }

    /**
     * The caller owns the returned cursor and must close it while the database is still open.
     */
    public Cursor queryProxies(SQLiteDatabase database) {
        String query = "SELECT * FROM tbl_proxy";
        return database.rawQuery(query, null);
    }

    public ArrayList<SharedConfig.ProxyInfo> getProxies() {
        SQLiteDatabase database = getReadableDatabase();

        ArrayList<SharedConfig.ProxyInfo> proxies = new ArrayList<>();
        Cursor cursor = queryProxies(database);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // For each row, the server is decoded, the port is parsed from its text (a
                    // stored 1080 reads as "1080", then 1080), two empty strings are passed, and
                    // the secret is passed raw with true.
                    proxies.add(
                            new SharedConfig.ProxyInfo(
                                    TranslationHelper.decodeBase64(
                                            cursor.getString(
                                                    cursor.getColumnIndex("server")
                                            )
                                    ),
                                    Integer.valueOf(
                                            cursor.getString(
                                                    cursor.getColumnIndex("port")
                                            )
                                    ),
                                    "",
                                    "",
                                    cursor.getString(
                                            cursor.getColumnIndex("secret")
                                    ),
                                    true
                            )
                    );
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        // The database is closed only after the cursor, so all rows have been read first.
        database.close();
        return proxies;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // id is assigned automatically, so inserts need only server, port and secret.
        database.execSQL(
                "CREATE TABLE tbl_proxy(" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "server TEXT, " +
                        "port INTEGER, " +
                        "secret TEXT);"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVer, int newVer) {

    }
}
