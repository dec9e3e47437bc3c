/*
 * Picks the proxy with the lowest measured ping from the saved list and switches the connection to
 * it, when both the smart selection option in the ctconfig preferences and the proxy itself are
 * enabled. scheduleSmartSelect posts startSmartSelect after a delay. startSmartSelect clears both
 * pause flags and queues selectBestProxy, which applies the best fresh result and then starts
 * checkProxies for stale entries. Each check reply stores its ping, may switch to that proxy, and
 * calls reselectProxy to move to the fastest proxy once most checks are done.
 */
package org.telegram.engine.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.RequestTimeDelegate;

/**
 * Здесь включаем/выключаем умный выбор ближайшего прокси.
 */
public class ProxyAutoSelector {
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built object.
     */
    private static volatile ProxyAutoSelector instance;

    /**
     * Gate read by applyProxy: while it is true, no switch happens. A successful check reply sets
     * it after switching, so only the first reply in a round switches directly.
     */
    private boolean autoSwitchPaused;

    // Set by pauseAutoSelect until the next startSmartSelect; meanwhile check replies switch
    // nothing.
    private boolean selectPaused;

    /**
     * Kept as fields so the same Runnable objects can later be removed from the global queue with
     * cancelRunnable.
     */
    public Runnable selectRunnable = this::selectBestProxy;

    public Runnable smartSelectRunnable = this::runSmartSelect;

    public static ProxyAutoSelector getInstance() {
        ProxyAutoSelector localInstance = instance;
        if (localInstance == null) {
            synchronized (ProxyAutoSelector.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new ProxyAutoSelector();
                }
            }
        }
        return localInstance;
    }

    private void runSmartSelect() {
        startSmartSelect();
    }

    private void checkProxies() {
        int count = SharedConfig.proxyList.size();
        for (int i = 0; i < count; i++) {
            SharedConfig.ProxyInfo proxy = SharedConfig.proxyList.get(i);

            // A proxy with a request in flight is skipped, so it never gets two checks at once.
            if (proxy.checking)
                continue;

            long currentTime = SystemClock.elapsedRealtime();
            // Rechecks only results older than two minutes (120000 ms), the same window that
            // selectBestProxy treats as fresh.
            if (currentTime - proxy.availableCheckTime >= 2 * 60 * 1000) {
                proxy.checking = true;
                proxy.proxyCheckPingId = ConnectionsManager.getInstance(UserConfig.selectedAccount).checkProxy(proxy.address, proxy.port, proxy.username, proxy.password, proxy.secret, new RequestTimeDelegate() {
                    @Override
                    public void run(long time) {
                        proxy.availableCheckTime = SystemClock.elapsedRealtime();
                        proxy.checking = false;
                        // A time of -1 marks the proxy unreachable; ping 0 also keeps it out of
                        // the selection loops, which require ping > 0.
                        if (time == -1) {
                            proxy.ping = 0;
                            proxy.available = false;
                        } else {
                            proxy.ping = time;
                            proxy.available = true;
                            if (!autoSwitchPaused) {
                                applyProxy(proxy);
                                autoSwitchPaused = true;
                            }
                        }
                        AndroidUtilities.runOnUIThread(() -> NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.proxyCheckDone, proxy));
                        // Runs after every reply, so the choice is revised as results arrive.
                        reselectProxy();
                    }
                });
            }
        }
    }

    private void applyProxy(SharedConfig.ProxyInfo p) {
        // Switches only if the proxy setting is on, no pause is set, and the target differs from
        // the current proxy, so picking the same proxy again causes no reconnect.
        if (MessagesController.getGlobalMainSettings().getBoolean("proxy_enabled", false) && !autoSwitchPaused && p != SharedConfig.currentProxy) {
            SharedPreferences.Editor editor = MessagesController.getGlobalMainSettings().edit();
            editor.putString("proxy_ip", p.address);
            editor.putString("proxy_pass", p.password);
            editor.putString("proxy_user", p.username);
            editor.putInt("proxy_port", p.port);
            editor.putString("proxy_secret", p.secret);
            editor.putBoolean("proxy_enabled", true);

            // With a non-empty secret, the calls-over-proxy preference is turned off.
            if (!p.secret.isEmpty())
                editor.putBoolean("proxy_enabled_calls", false);

            editor.commit();

            SharedConfig.currentProxy = p;
            ConnectionsManager.setProxySettings(true, p.address, p.port, p.username, p.password, p.secret);

            AndroidUtilities.runOnUIThread(() -> NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.proxySettingsChanged));
        }
    }

    /**
     * Removes a queued selectBestProxy and blocks both switching paths until startSmartSelect
     * clears the flags; checks already sent still record their results.
     */
    public void pauseAutoSelect() {
        Utilities.globalQueue.cancelRunnable(selectRunnable);
        autoSwitchPaused = true;
        selectPaused = true;
    }

    public void cancelSmartSelect() {
        Utilities.globalQueue.cancelRunnable(smartSelectRunnable);
    }

    public void reselectProxy() {
        int count = SharedConfig.proxyList.size();
        SharedConfig.ProxyInfo availableProxy = null;
        int proxiesChecking = 0;
        for (int i = 0; i < count; i++) {
            SharedConfig.ProxyInfo proxy = SharedConfig.proxyList.get(i);

            if (proxy.checking) {
                proxiesChecking++;
                continue;
            }

            if (proxy.available && proxy.ping > 0) {
                if (availableProxy == null || availableProxy.ping > proxy.ping) {
                    availableProxy = proxy;
                }
            }
        }

        // Waits while more than a third of the list is still being checked, using integer
        // division: for 7 proxies, 7/3 is 2, so it returns while 3 or more checks are pending.
        if (proxiesChecking > SharedConfig.proxyList.size() / 3)
            return;

        if (availableProxy != null && !selectPaused) {
            // autoSwitchPaused is cleared only around this call so that the gate in applyProxy
            // lets it through, then set again so that later check replies do not switch on their
            // own.
            autoSwitchPaused = false;
            applyProxy(availableProxy);
            autoSwitchPaused = true;
        }
    }

    public void scheduleSmartSelect() {
        SharedPreferences preferences = ApplicationLoader.applicationContext.getSharedPreferences("ctconfig", Context.MODE_PRIVATE);
        if (preferences.getBoolean("smart_proxy_select", false) &&
                MessagesController.getGlobalMainSettings().getBoolean("proxy_enabled", false) &&
                !SharedConfig.proxyList.isEmpty()) {
            cancelSmartSelect();
            // Cancelling first means repeated calls restart the 5000 ms delay instead of queueing
            // several runs.
            Utilities.globalQueue.postRunnable(smartSelectRunnable, 5000);
        }
    }

    public void startSmartSelect() {
        SharedPreferences preferences = ApplicationLoader.applicationContext.getSharedPreferences("ctconfig", Context.MODE_PRIVATE);
        if (preferences.getBoolean("smart_proxy_select", false) &&
                MessagesController.getGlobalMainSettings().getBoolean("proxy_enabled", false) &&
                !SharedConfig.proxyList.isEmpty()) {
            // Drops any queued selectBestProxy before both flags are cleared and a fresh one is
            // posted.
            pauseAutoSelect();
            autoSwitchPaused = false;
            selectPaused = false;
            Utilities.globalQueue.postRunnable(selectRunnable);
        }
    }

    private void selectBestProxy() {
        int count = SharedConfig.proxyList.size();

        SharedConfig.ProxyInfo availableProxy = null;
        for (int i = 0; i < count; i++) {
            SharedConfig.ProxyInfo p = SharedConfig.proxyList.get(i);

            if (p.checking)
                continue;

            long currentTime = SystemClock.elapsedRealtime();
            if (currentTime - p.availableCheckTime < 2 * 60 * 1000 && p.available) {
                if (p.ping > 0 && (availableProxy == null || availableProxy.ping > p.ping))
                    availableProxy = p;
            }
        }

        // If nothing fresh qualifies, no switch happens here; the first successful check reply may
        // switch instead.
        if (availableProxy != null && !autoSwitchPaused) {
            applyProxy(availableProxy);
        }

        // Starts checks for stale entries; their replies finish the selection through
        // reselectProxy.
        checkProxies();
    }
}
