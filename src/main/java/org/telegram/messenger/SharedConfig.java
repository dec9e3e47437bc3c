/*
 * Process-wide proxy settings held in static fields: the list of known proxies, the proxy in use
 * and a camera flag.
 */
package org.telegram.messenger;

import java.util.ArrayList;

public class SharedConfig {

    public static ArrayList<ProxyInfo> proxyList = new ArrayList<>();
    public static ProxyInfo currentProxy;
    public static boolean inappCamera;

    public static class ProxyInfo {

        public String address;
        public int port;
        public String username;
        public String password;
        public String secret;
        public boolean fromDatabase;

        /**
         * The fields below hold the results of proxy checks, not settings; the constructor leaves
         * them at their zero defaults.
         */
        public long proxyCheckPingId;
        public long ping;
        public boolean checking;
        public boolean available;
        public long availableCheckTime;

        public ProxyInfo(String address, int port, String username, String password, String secret, boolean fromDatabase) {
            this.address = address;
            this.port = port;
            this.username = username;
            this.password = password;
            this.secret = secret;
            this.fromDatabase = fromDatabase;
        }
    }
}
