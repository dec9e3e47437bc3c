/*
 * Localized strings and user status text. Strings are resolved from the app's resources through
 * the application context, and formatUserStatus turns a status expiry into one of four texts.
 */
package org.telegram.messenger;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import com.city.pluse.R;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

import java.util.Locale;

public class LocaleController {

    /**
     * Read once from the default locale when the class loads; a later locale change does not
     * update it.
     */
    public static boolean isRTL = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;

    public static String getString(String key, int res) {
        return ApplicationLoader.applicationContext.getString(res);
    }

    public static String getCurrentLanguageName() {
        Locale locale = Locale.getDefault();
        return locale.getDisplayLanguage(locale);
    }

    public static String formatUserStatus(int currentAccount, TLRPC.User user) {
        if (user == null || user.status == null || user.status.expires == 0) {
            return getString("ALongTimeAgo", R.string.ALongTimeAgo);
        } else if (user.status.expires < 0) {
            return getString("Lately", R.string.Lately);
        } else if (user.status.expires > ConnectionsManager.getInstance(currentAccount).getCurrentTime()) {
            return getString("Online", R.string.Online);
        }
        // expires is in seconds and DateFormat wants milliseconds; multiplying by 1000L works in
        // long, because an int product would overflow for any current time in seconds.
        CharSequence date = DateFormat.format("yyyy-MM-dd HH:mm", user.status.expires * 1000L);
        return ApplicationLoader.applicationContext.getString(R.string.LastSeenDate, date);
    }
}
