/*
 * Event bus. Observers register for an event id, and postNotificationName calls every observer
 * registered for that id on the posting thread, passing the instance's account number and the
 * arguments. There is one instance per account and one global instance. Registration, removal and
 * the start of posting share the observers map under the same lock.
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationCenter {

    /**
     * Ids are handed out in declaration order when the class loads, starting at 1: fileDidLoad is
     * 1 and proxySettingsChanged is 6. Adding an event shifts the ids of the events after it.
     */
    private static int totalEvents = 1;

    public static final int fileDidLoad = totalEvents++;
    public static final int fileDidFailToLoad = totalEvents++;
    public static final int mainUserInfoChanged = totalEvents++;
    public static final int updateInterfaces = totalEvents++;
    public static final int proxyCheckDone = totalEvents++;
    public static final int proxySettingsChanged = totalEvents++;

    private static final NotificationCenter[] Instance = new NotificationCenter[UserConfig.MAX_ACCOUNT_COUNT];
    /**
     * Account -1 marks events that belong to no account.
     */
    private static final NotificationCenter globalInstance = new NotificationCenter(-1);

    private final HashMap<Integer, ArrayList<NotificationCenterDelegate>> observers = new HashMap<>();
    private final int currentAccount;

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, int account, Object... args);
    }

    public static synchronized NotificationCenter getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new NotificationCenter(num);
        }
        return Instance[num];
    }

    public static NotificationCenter getGlobalInstance() {
        return globalInstance;
    }

    private NotificationCenter(int account) {
        currentAccount = account;
    }

    public void postNotificationName(int id, Object... args) {
        ArrayList<NotificationCenterDelegate> delegates;
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list == null) {
                return;
            }
            // a copy, so an observer may add or remove observers while it is told
            delegates = new ArrayList<>(list);
        }
        // Observers are called outside the lock, so a slow observer does not hold up registrations
        // on other threads.
        for (NotificationCenterDelegate delegate : delegates) {
            delegate.didReceivedNotification(id, currentAccount, args);
        }
    }

    public void addObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list == null) {
                observers.put(id, list = new ArrayList<>());
            }
            // Registering the same observer twice for one id keeps a single entry, so it is called
            // once per post.
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    public void removeObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list != null) {
                // Removing an observer that is not registered does nothing; an emptied list stays
                // in the map.
                list.remove(observer);
            }
        }
    }
}
