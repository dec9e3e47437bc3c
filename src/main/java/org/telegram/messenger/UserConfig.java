/*
 * Per-account record of the signed-in user, persisted in SharedPreferences. getCurrentUser loads
 * the stored user on its first call, setCurrentUser replaces the user in memory, and saveConfig
 * writes the user back. The methods that touch the user are synchronized on the instance, so these
 * steps do not interleave.
 */
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;

import org.telegram.tgnet.TLRPC;

public class UserConfig {

    public static final int MAX_ACCOUNT_COUNT = 5;
    public static int selectedAccount;

    private static final UserConfig[] Instance = new UserConfig[MAX_ACCOUNT_COUNT];

    private final int currentAccount;
    private TLRPC.User currentUser;
    private boolean configLoaded;

    public static synchronized UserConfig getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new UserConfig(num);
        }
        return Instance[num];
    }

    private UserConfig(int instance) {
        currentAccount = instance;
    }

    private SharedPreferences getPreferences() {
        // Account 0 keeps the plain name and other accounts get their number appended; for
        // example, account 2 uses "userconfig2".
        return ApplicationLoader.applicationContext.getSharedPreferences(currentAccount == 0 ? "userconfig" : "userconfig" + currentAccount, Context.MODE_PRIVATE);
    }

    public synchronized void saveConfig(boolean withFile) {
        SharedPreferences.Editor editor = getPreferences().edit();
        // With no current user nothing is put, so the values already stored stay as they are.
        if (currentUser != null) {
            editor.putInt("user_id", currentUser.id);
            editor.putString("first_name", currentUser.first_name);
            editor.putString("last_name", currentUser.last_name);
            editor.putString("username", currentUser.username);
        }
        // commit writes synchronously and blocks the caller; apply returns at once and writes in
        // the background.
        if (withFile) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    private synchronized void loadConfig() {
        if (configLoaded) {
            return;
        }
        SharedPreferences preferences = getPreferences();
        int id = preferences.getInt("user_id", 0);
        // A stored id of 0 means there is no user, so currentUser stays null and getClientUserId
        // returns 0.
        if (id != 0) {
            currentUser = new TLRPC.User();
            currentUser.id = id;
            currentUser.first_name = preferences.getString("first_name", "");
            currentUser.last_name = preferences.getString("last_name", "");
            currentUser.username = preferences.getString("username", null);
        }
        configLoaded = true;
    }

    public synchronized TLRPC.User getCurrentUser() {
        loadConfig();
        return currentUser;
    }

    public synchronized void setCurrentUser(TLRPC.User user) {
        currentUser = user;
        // Marking the config as loaded stops a later getCurrentUser from replacing this user, even
        // a null one, with the stored values.
        configLoaded = true;
    }

    public int getClientUserId() {
        TLRPC.User user = getCurrentUser();
        return user != null ? user.id : 0;
    }
}
