/*
 * Bundles a colour key with the view, paints, drawables, list classes, field names and callback
 * tied to it, plus a bit set of change flags, all in final fields set once by the constructor. The
 * shorter constructor forwards to the full one. It wraps its single paint in a one-element array
 * and leaves the field-name list null.
 */
package org.telegram.ui.ActionBar;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Names which colour key a part of a screen takes, so that a theme change can repaint it.
 */
public class ThemeDescription {

    /**
     * Each flag is a distinct power of two, so flags combine with |. For example, FLAG_BACKGROUND
     * | FLAG_SELECTOR is 9, and a single flag is tested with (changeFlags & FLAG_SELECTOR) != 0.
     */
    public static final int FLAG_BACKGROUND = 1;
    public static final int FLAG_CELLBACKGROUNDCOLOR = 2;
    public static final int FLAG_BACKGROUNDFILTER = 4;
    public static final int FLAG_SELECTOR = 8;
    public static final int FLAG_LISTGLOWCOLOR = 16;
    public static final int FLAG_AB_ITEMSCOLOR = 32;
    public static final int FLAG_AB_TITLECOLOR = 64;
    public static final int FLAG_AB_SELECTORCOLOR = 128;

    public interface ThemeDescriptionDelegate {
        void didSetColor();
    }

    public final View viewToInvalidate;
    public final int changeFlags;
    public final Class[] listClasses;
    public final String[] listClassesFieldName;
    public final Paint[] paintToUpdate;
    public final Drawable[] drawablesToUpdate;
    public final ThemeDescriptionDelegate delegate;
    public final String currentKey;

    public ThemeDescription(View view, int flags, Class[] classes, Paint paint, Drawable[] drawables, ThemeDescriptionDelegate themeDescriptionDelegate, String key) {
        // A null paint stays null instead of becoming an array that holds null.
        this(view, flags, classes, null, paint != null ? new Paint[]{paint} : null, drawables, themeDescriptionDelegate, key);
    }

    public ThemeDescription(View view, int flags, Class[] classes, String[] classesFields, Paint[] paint, Drawable[] drawables, ThemeDescriptionDelegate themeDescriptionDelegate, String key) {
        viewToInvalidate = view;
        changeFlags = flags;
        listClasses = classes;
        listClassesFieldName = classesFields;
        paintToUpdate = paint;
        drawablesToUpdate = drawables;
        delegate = themeDescriptionDelegate;
        currentKey = key;
    }
}
