/*
 * Per-account holder of known users, keyed by user id. It also gives access to the global
 * "mainconfig" preferences. getInstance creates one instance per account slot on first request.
 */
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;

import org.telegram.tgnet.TLRPC;

import java.util.concurrent.ConcurrentHashMap;

public class MessagesController {

    private static final MessagesController[] Instance = new MessagesController[UserConfig.MAX_ACCOUNT_COUNT];

    /**
     * getUsers returns this live map, so callers that add users change what getUser returns.
     */
    private final ConcurrentHashMap<Integer, TLRPC.User> users = new ConcurrentHashMap<>();
    public ConcurrentHashMap<Integer, Integer> onlinePrivacy = new ConcurrentHashMap<>();

    /**
     * num must be below UserConfig.MAX_ACCOUNT_COUNT; otherwise the array index throws.
     */
    public static synchronized MessagesController getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new MessagesController();
        }
        return Instance[num];
    }

    public static SharedPreferences getGlobalMainSettings() {
        return ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Context.MODE_PRIVATE);
    }

    public TLRPC.User getUser(Integer id) {
        return users.get(id);
    }

    public ConcurrentHashMap<Integer, TLRPC.User> getUsers() {
        return users;
    }

    public void cancelLoadFullUser(int uid) {
        // full user info is never loaded here, so there is no pending load to cancel
    }
}
