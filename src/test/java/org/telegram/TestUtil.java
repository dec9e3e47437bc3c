package org.telegram;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowChoreographer;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.LaunchActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a user would: starts it, finds views, taps them.
 */
public class TestUtil {

    public static LaunchActivity start() {
        // frames come only as the clock moves, so looping animations let the looper go idle
        ShadowChoreographer.setPaused(true);
        // The idle runs the work posted while the activity was starting.
        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
        idle();
        return activity;
    }

    /** A plain Activity on the screen, for a caller's views. */
    public static Activity host() {
        // Paused for the same reason as in start.
        ShadowChoreographer.setPaused(true);
        return Robolectric.setupActivity(Activity.class);
    }

    /** Puts the view, made with a host's context, on its screen at the given size in pixels. */
    public static <T extends View> T show(T view, int width, int height) {
        // The view must be made with an Activity's context, or this cast fails.
        Activity activity = (Activity) view.getContext();
        FrameLayout content = new FrameLayout(activity);
        content.addView(view, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(content);
        idle();
        return view;
    }

    /** Lets time pass frame by frame. */
    public static void advance(long millis) {
        // Steps of 16 ms, about one frame at 60 fps, rounded up to whole frames. For example, 5100
        // ms runs 319 steps, or 5104 ms.
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Draws the view the given number of times and returns what was drawn. */
    public static ShadowLegacyCanvas draw(View view, int frames) {
        // createBitmap rejects a zero size, so a view not yet laid out still draws onto a 1 by 1
        // bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < frames; i++) {
            view.draw(canvas);
        }
        return Shadow.extract(canvas);
    }

    /** Drops the account's UserConfig, so the next one reads what was saved, as after a restart. */
    public static void restartUserConfig() throws Exception {
        // Looked up by name, so renaming UserConfig's "Instance" array breaks this at run time,
        // not at compile time.
        Field instances = UserConfig.class.getDeclaredField("Instance");
        instances.setAccessible(true);
        ((UserConfig[]) instances.get(null))[UserConfig.selectedAccount] = null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static ActionBarLayout layout(LaunchActivity activity) {
        // Expects the ActionBarLayout to be the first child of the content view, where
        // LaunchActivity puts it.
        return (ActionBarLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static <T extends View> T find(View root, Class<T> type) {
        // Depth first, and the root itself counts, so the first match in layout order wins.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, and TextViews with empty text add
        // nothing.
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The shown screen: the action bar's texts, then each row's texts joined by " | ". */
    public static List<String> screen(LaunchActivity activity) {
        ActionBarLayout layout = layout(activity);
        List<String> lines = new ArrayList<>(texts(find(layout, ActionBar.class)));
        // The screen must hold a RecyclerListView, or this loop throws a NullPointerException.
        RecyclerListView list = find(layout, RecyclerListView.class);
        // Every adapter position is scrolled into view in turn, so rows below the screen are
        // included.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            List<String> texts = texts(row(list, position));
            if (!texts.isEmpty()) {
                lines.add(String.join(" | ", texts));
            }
        }
        return lines;
    }

    /** Scrolls the row into view and returns it. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        // Throws a NullPointerException if the idle above did not lay out the row.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row whose first text is the given one. */
    public static View rowWithText(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = row(list, position);
            List<String> texts = texts(row);
            if (!texts.isEmpty() && texts.get(0).equals(text)) {
                return row;
            }
        }
        // Fails the test when no row matches.
        throw new AssertionError("no row " + text);
    }

    /** A tap in the middle of a view, as the touch screen delivers it to the view's window. */
    public static void tap(View view) {
        tap(view, view.getWidth() / 2f);
    }

    /** A tap the given pixels right of the view's left edge, halfway down it. */
    public static void tap(View view, float offsetX) {
        touch(view, offsetX, 0);
    }

    public static void longPress(View view) {
        touch(view, view.getWidth() / 2f, ViewConfiguration.getLongPressTimeout() + 100);
    }

    private static void touch(View view, float offsetX, long holdMillis) {
        // Brings the view on screen first, so that the window coordinates below hit it.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The event goes to the root view, so it uses window coordinates.
        float x = location[0] + offsetX;
        float y = location[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long downTime = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        // The hold is 0 for a tap. longPress holds 100 ms past the timeout, so the long press
        // fires before the up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        // Uses the same downTime, which ties the up to the down.
        root.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
