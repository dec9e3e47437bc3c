/*
 * Robolectric tests for automatic proxy selection and for the proxy database. Each test starts
 * from a new ProxyAutoSelector, an empty SharedConfig.proxyList, no current proxy and a clock
 * moved ten minutes ahead. It then adds proxies that point at loopback ports, which are either
 * listening or already closed, and sets the two flags that gate selection. It drives the selector
 * through start, schedule, cancel, pause or reselect. Where checks run, it waits for them with
 * awaitChecks before asserting on SharedConfig.currentProxy, the saved preferences,
 * ConnectionsManager.proxy or the posted notifications. The selector, the list and the preferences
 * are all static, which is why setUp resets them.
 */
package org.telegram.engine.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.telegram.TestUtil;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.SharedConfig;
import org.telegram.tgnet.ConnectionsManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class ProxyTest {

    /**
     * Sockets kept listening so their proxies answer checks; closeServers closes them after each
     * test so ports are not held across tests.
     */
    private final List<ServerSocket> servers = new ArrayList<>();
    private ProxyAutoSelector selector;

    @Before
    public void setUp() throws Exception {
        // a selector of its own for each test, as after a start
        Field instance = ProxyAutoSelector.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        selector = ProxyAutoSelector.getInstance();
        // The proxy list and the current proxy are static and shared by every test, so both are
        // emptied before each one.
        SharedConfig.proxyList.clear();
        SharedConfig.currentProxy = null;
        // every proxy result starts stale
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
    }

    @After
    public void closeServers() throws IOException {
        for (ServerSocket server : servers) {
            server.close();
        }
    }

    /**
     * Port 0 lets the system pick a free loopback port. An unreachable proxy closes its socket at
     * once, so nothing listens on that port. The port and secret given here are what the
     * assertions later compare with the saved preferences.
     */
    private SharedConfig.ProxyInfo proxy(boolean reachable) throws IOException {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        if (reachable) {
            servers.add(server);
        } else {
            server.close();
        }
        SharedConfig.ProxyInfo proxy = new SharedConfig.ProxyInfo("127.0.0.1", server.getLocalPort(), "", "", "ee" + server.getLocalPort(), true);
        SharedConfig.proxyList.add(proxy);
        return proxy;
    }

    private void settings(boolean smart, boolean enabled) {
        // The smart flag lives in the "ctconfig" preferences and the enabled flag in the main
        // settings; nothingIsCheckedWithEitherSettingOff shows that no check runs unless both are
        // true.
        RuntimeEnvironment.getApplication().getSharedPreferences("ctconfig", Context.MODE_PRIVATE).edit().putBoolean("smart_proxy_select", smart).apply();
        MessagesController.getGlobalMainSettings().edit().putBoolean("proxy_enabled", enabled).apply();
    }

    /** Waits until every proxy of the list has an answer to its check. */
    private void awaitChecks() throws InterruptedException {
        // One 10-second deadline is shared by the whole loop, not given to each proxy. A proxy
        // counts as answered once it is not checking and has a nonzero ping id. The short sleep
        // and TestUtil.idle afterwards let work posted after the last reply run before the caller
        // asserts.
        long end = System.currentTimeMillis() + 10000;
        for (SharedConfig.ProxyInfo proxy : SharedConfig.proxyList) {
            while ((proxy.checking || proxy.proxyCheckPingId == 0) && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        }
        Thread.sleep(50);
        TestUtil.idle();
    }

    @Test
    public void databaseKeepsProxiesAcrossReopening() throws Exception {
        Field instance = ProxyDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        // The address is stored Base64-encoded, yet the assertions below read it back in plain
        // form.
        ProxyDatabase.getInstance(context).insertProxy(Base64.encodeToString("proxy.example.org".getBytes(), Base64.DEFAULT), 443, "ee1234");
        ProxyDatabase.getInstance(context).insertProxy(Base64.encodeToString("second.example.org".getBytes(), Base64.DEFAULT), 8080, "");

        // Dropping the singleton again forces a new instance, so the reads come from storage and
        // not from the instance that wrote them. Rows come back in insertion order.
        instance.set(null, null);
        ArrayList<SharedConfig.ProxyInfo> proxies = ProxyDatabase.getInstance(context).getProxies();
        assertEquals(2, proxies.size());
        assertEquals("proxy.example.org", proxies.get(0).address);
        assertEquals(443, proxies.get(0).port);
        assertEquals("ee1234", proxies.get(0).secret);
        assertEquals("second.example.org", proxies.get(1).address);

        ProxyDatabase.getInstance(context).clearProxies();
        assertTrue(ProxyDatabase.getInstance(context).getProxies().isEmpty());
    }

    @Test
    public void smartSelectAppliesTheReachableProxy() throws Exception {
        settings(true, true);
        // One closed port and one open port. Only the open one may be marked available and
        // applied.
        SharedConfig.ProxyInfo down = proxy(false);
        SharedConfig.ProxyInfo up = proxy(true);
        List<Integer> told = new ArrayList<>();
        NotificationCenter.NotificationCenterDelegate observer = (id, account, args) -> told.add(id);
        NotificationCenter.getGlobalInstance().addObserver(observer, NotificationCenter.proxySettingsChanged);
        NotificationCenter.getGlobalInstance().addObserver(observer, NotificationCenter.proxyCheckDone);

        selector.startSmartSelect();
        awaitChecks();
        // Observers are removed from the global NotificationCenter so they do not keep collecting
        // ids in later tests.
        NotificationCenter.getGlobalInstance().removeObserver(observer, NotificationCenter.proxySettingsChanged);
        NotificationCenter.getGlobalInstance().removeObserver(observer, NotificationCenter.proxyCheckDone);

        assertFalse(down.available);
        assertTrue(up.available);
        assertTrue(up.ping >= 1);
        assertSame(up, SharedConfig.currentProxy);
        SharedPreferences main = MessagesController.getGlobalMainSettings();
        assertEquals("127.0.0.1", main.getString("proxy_ip", null));
        assertEquals(up.port, main.getInt("proxy_port", 0));
        assertEquals(up.secret, main.getString("proxy_secret", null));
        assertFalse(main.getBoolean("proxy_enabled_calls", true));
        assertEquals(up.port, ConnectionsManager.proxy.port);
        assertTrue(told.contains(NotificationCenter.proxySettingsChanged));
        // proxyCheckDone is expected once for each of the two proxies, whether the check succeeded
        // or failed.
        assertEquals(2, told.stream().filter(id -> id == NotificationCenter.proxyCheckDone).count());
    }

    @Test
    public void reselectTakesTheLowestPingOnceAtMostAThirdIsChecking() throws Exception {
        settings(true, true);
        SharedConfig.ProxyInfo slow = proxy(true);
        SharedConfig.ProxyInfo fast = proxy(true);
        SharedConfig.ProxyInfo pending = proxy(true);
        slow.available = fast.available = true;
        slow.ping = 50;
        fast.ping = 20;
        // Two of three proxies are checking, which is more than a third, so reselection must pick
        // nothing yet.
        pending.checking = slow.checking = true;
        selector.reselectProxy();
        assertNull(SharedConfig.currentProxy);

        // Now one of three is checking, exactly a third. The available proxy with the lowest ping
        // wins: fast (20) over slow (50). Pending was never marked available.
        slow.checking = false;
        selector.reselectProxy();
        assertSame(fast, SharedConfig.currentProxy);
    }

    @Test
    public void aPauseHoldsAgainstCheckRepliesUntilTheNextStart() throws Exception {
        settings(true, true);
        SharedConfig.ProxyInfo proxy = proxy(true);
        proxy.available = true;
        proxy.ping = 5;
        // Even an available proxy with ping 5 is not applied while paused. Only the later
        // startSmartSelect lifts the pause, and its check of the open port then selects the proxy.
        selector.pauseAutoSelect();
        // what each check reply runs
        selector.reselectProxy();
        assertNull(SharedConfig.currentProxy);

        selector.startSmartSelect();
        awaitChecks();
        assertSame(proxy, SharedConfig.currentProxy);
    }

    @Test
    public void aResultOlderThanTwoMinutesDoesNotCount() throws Exception {
        settings(true, true);
        SharedConfig.ProxyInfo stale = proxy(false);
        stale.available = true;
        stale.ping = 5;
        // The check time is set three minutes back, past the two-minute limit. The port is closed,
        // so the fresh check marks the proxy unavailable and nothing is selected.
        stale.availableCheckTime = SystemClock.elapsedRealtime() - 3 * 60 * 1000;
        selector.startSmartSelect();
        awaitChecks();
        assertNull(SharedConfig.currentProxy);
        assertFalse(stale.available);
    }

    @Test
    public void nothingIsCheckedWithEitherSettingOff() throws Exception {
        SharedConfig.ProxyInfo proxy = proxy(true);
        // Each flag is switched off in turn. The 300 ms sleep gives any check time to begin; a
        // ping id still 0 means none was sent.
        settings(false, true);
        selector.startSmartSelect();
        settings(true, false);
        selector.startSmartSelect();
        Thread.sleep(300);
        assertEquals(0, proxy.proxyCheckPingId);
        assertNull(SharedConfig.currentProxy);
    }

    @Test
    public void scheduledSelectRunsFiveSecondsAfterTheLatestCall() throws Exception {
        settings(true, true);
        SharedConfig.ProxyInfo proxy = proxy(true);
        // First call at 0 s, second at 3 s. If each call restarts the 5 s delay, the run is due at
        // 8 s. At 7 s nothing may have run, although the first call alone would have fired at 5 s.
        // At 9 s the check runs.
        selector.scheduleSmartSelect();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        selector.scheduleSmartSelect();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        Thread.sleep(300);
        assertEquals(0, proxy.proxyCheckPingId);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        awaitChecks();
        assertSame(proxy, SharedConfig.currentProxy);
    }

    @Test
    public void cancelAndPauseDropWhatIsPending() throws Exception {
        settings(true, true);
        SharedConfig.ProxyInfo proxy = proxy(true);
        selector.scheduleSmartSelect();
        selector.cancelSmartSelect();
        // Six seconds is past the 5 s delay, so the cancelled run would have fired by now.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));

        // A task blocked on the latch holds the global queue, so anything startSmartSelect posts
        // there stays pending until after pauseAutoSelect. Once released, that queued work must
        // send no check.
        CountDownLatch busy = new CountDownLatch(1);
        org.telegram.messenger.Utilities.globalQueue.postRunnable(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        });
        selector.startSmartSelect();
        selector.pauseAutoSelect();
        busy.countDown();
        Thread.sleep(300);
        assertEquals(0, proxy.proxyCheckPingId);
    }
}
