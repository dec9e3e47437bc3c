/*
 * Static screen metrics and UI helpers shared by the views. A static block reads the system
 * display metrics once, when the class loads, and dp, getMinTabletSide and statusBarHeight use
 * those stored values. Methods that touch assets, configuration or the clipboard go through
 * ApplicationLoader.applicationContext, so they need Application.onCreate to have run first.
 * runOnUIThread posts through a handler bound to the main looper.
 */
package org.telegram.messenger;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.Hashtable;

public class AndroidUtilities {

    /**
     * A font that loaded is stored under its asset path and reused on later calls; the
     * synchronized block keeps two threads from loading the same path at once.
     */
    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static float density;
    public static Point displaySize = new Point();
    public static int statusBarHeight;
    public static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    public static DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    static {
        // Resources.getSystem needs no Context, so these values exist before any Activity does;
        // they describe the whole display.
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        density = metrics.density;
        displaySize.set(metrics.widthPixels, metrics.heightPixels);
        // When the platform dimension is not found the identifier is 0, and statusBarHeight keeps
        // its default of 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
    }

    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        // Rounds up, so any positive size is at least one pixel: with density 2.625, dp(1) is
        // ceil(2.625) = 3.
        return (int) Math.ceil(density * value);
    }

    public static float dpf2(float value) {
        return density * value;
    }

    public static boolean isTablet() {
        // 600 dp of smallest width is the tablet threshold.
        return ApplicationLoader.applicationContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getMinTabletSide() {
        return Math.min(displaySize.x, displaySize.y);
    }

    public static Typeface getTypeface(String assetPath) {
        synchronized (typefaceCache) {
            // A failed load is not stored, so the next call tries the asset again and returns null
            // again if it still fails.
            if (!typefaceCache.containsKey(assetPath)) {
                try {
                    typefaceCache.put(assetPath, Typeface.createFromAsset(ApplicationLoader.applicationContext.getAssets(), assetPath));
                } catch (Exception e) {
                    FileLog.e(e);
                    return null;
                }
            }
            return typefaceCache.get(assetPath);
        }
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public static void runOnUIThread(Runnable runnable, long delay) {
        uiHandler.postDelayed(runnable, delay);
    }

    public static void addToClipboard(CharSequence str) {
        ClipboardManager clipboard = (ClipboardManager) ApplicationLoader.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("label", str));
    }
}
