/*
 * Reads and writes one named SharedPreferences file for subclasses. The file is opened lazily on
 * first access. Subclasses set prefsName, and each getter or setter first calls init with it,
 * which opens the file and an editor once and reuses them afterwards.
 */
package org.telegram.engine.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.telegram.messenger.ApplicationLoader;

public class ConfigPreferences {

    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    protected String prefsName;
    private int mode = Activity.MODE_PRIVATE;

    protected int getInt(String key, int defaultValue) {
        init(this.prefsName);
        return preferences.getInt(key, defaultValue);
    }

    protected String getString(String key, String defaultValue) {
        init(this.prefsName);
        return preferences.getString(key, defaultValue);
    }

    protected void putString(String key, String value) {
        init(this.prefsName);
        editor.putString(key, value);
        // commit writes to storage synchronously before returning.
        editor.commit();
    }

    protected void init(String name) {
        // Only the first init call takes effect, so a different name passed later is ignored and
        // the first file stays in use.
        if(preferences == null) {
            this.context = ApplicationLoader.applicationContext;
            this.prefsName = name;
            preferences = context.getSharedPreferences(this.prefsName, this.mode);
            editor = preferences.edit();
        }
    }

}
