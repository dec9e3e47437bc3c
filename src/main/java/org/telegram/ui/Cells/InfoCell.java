/*
 * Wraps a 14dp grey TextView whose colour is read from Theme once, at construction, and aligned to
 * the start edge for the locale.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * A note in grey below a section.
 */
public class InfoCell extends FrameLayout {

    private final TextView textView;

    public InfoCell(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText4"));
        textView.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
        // The height wraps the text, so a note of several lines makes the cell taller. There is
        // 10dp above the text and 17dp below it.
        addView(textView, LayoutHelper.createFrame(-1, -2, Gravity.TOP | Gravity.LEFT, 21, 10, 21, 17));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
