/*
 * Stand-in for the messenger's server connection and its sign-in, which this project does not
 * have. It keeps the account's user as the server would, answers TL_account_updateProfile, times
 * proxy checks with a real TCP connect and records the proxy in use. Nothing else is served.
 */
package org.telegram.tgnet;

import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.UserConfig;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

public class ConnectionsManager {

    // the id a new local user gets at sign-in
    public static final int LOCAL_USER_ID = 100000;

    private static final ConnectionsManager[] Instance = new ConnectionsManager[UserConfig.MAX_ACCOUNT_COUNT];
    private static final AtomicInteger lastRequestId = new AtomicInteger();

    // the proxy the connection goes through, null when none
    public static volatile SharedConfig.ProxyInfo proxy;

    private TLRPC.User user;

    public static synchronized ConnectionsManager getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new ConnectionsManager();
        }
        return Instance[num];
    }

    /**
     * Resumes the session of the saved user, or signs in a new local user with an empty name.
     * Returns the signed-in user as the client keeps it.
     */
    public synchronized TLRPC.User signIn(TLRPC.User saved) {
        user = copy(saved);
        if (user == null) {
            user = new TLRPC.User();
            user.id = LOCAL_USER_ID;
            user.first_name = "";
            user.last_name = "";
        }
        return copy(user);
    }

    private static TLRPC.User copy(TLRPC.User from) {
        if (from == null) {
            return null;
        }
        TLRPC.User user = new TLRPC.User();
        user.id = from.id;
        user.first_name = from.first_name;
        user.last_name = from.last_name;
        user.username = from.username;
        return user;
    }

    public int getCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Answers on a thread of its own, as the server connection does.
     */
    public int sendRequest(TLObject object, RequestDelegate completionBlock) {
        TLObject response = null;
        TLRPC.TL_error error = null;
        synchronized (this) {
            // Only account.updateProfile gets an answer. Any other request gets error 400, where
            // the real connection sends it to the server.
            if (object instanceof TLRPC.TL_account_updateProfile && user != null) {
                TLRPC.TL_account_updateProfile req = (TLRPC.TL_account_updateProfile) object;
                if ((req.flags & 1) != 0) {
                    user.first_name = req.first_name;
                }
                if ((req.flags & 2) != 0) {
                    user.last_name = req.last_name;
                }
                response = copy(user);
            } else {
                error = new TLRPC.TL_error();
                error.code = 400;
                error.text = user == null ? "AUTH_KEY_UNREGISTERED" : "METHOD_INVALID";
            }
        }
        TLObject finalResponse = response;
        TLRPC.TL_error finalError = error;
        new Thread(() -> completionBlock.run(finalResponse, finalError)).start();
        return lastRequestId.incrementAndGet();
    }

    /**
     * Times a TCP connect to the proxy off the main thread and reports it in whole milliseconds,
     * at least 1, or -1 when it fails.
     */
    public long checkProxy(String address, int port, String username, String password, String secret, RequestTimeDelegate requestTimeDelegate) {
        int pingId = lastRequestId.incrementAndGet();
        new Thread(() -> {
            long time;
            long start = System.nanoTime();
            try (Socket socket = new Socket()) {
                // Only a plain TCP connect is timed, and username, password and secret are
                // ignored. The real check goes through the proxy itself.
                socket.connect(new InetSocketAddress(address, port), 10000);
                time = Math.max(1, (System.nanoTime() - start) / 1000000);
            } catch (IOException e) {
                time = -1;
            }
            requestTimeDelegate.run(time);
        }).start();
        return pingId;
    }

    public static void setProxySettings(boolean enabled, String address, int port, String username, String password, String secret) {
        proxy = enabled ? new SharedConfig.ProxyInfo(address, port, username, password, secret, false) : null;
    }
}
