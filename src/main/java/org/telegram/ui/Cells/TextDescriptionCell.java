/*
 * Shows one header TextView in blue, using a medium typeface loaded through
 * AndroidUtilities.getTypeface and aligned to the start edge. getTextView exposes that view
 * directly.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * A section header.
 */
public class TextDescriptionCell extends FrameLayout {

    private final TextView textView;

    public TextDescriptionCell(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setTextColor(Theme.getColor("windowBackgroundWhiteBlueHeader"));
        textView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        textView.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
        // There is 15dp above the text and 8dp below it. The height wraps the text, so a long
        // header grows the cell.
        addView(textView, LayoutHelper.createFrame(-1, -2, Gravity.TOP | Gravity.LEFT, 21, 15, 21, 8));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is made exact at the parent's size, and the height is left to the text.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public TextView getTextView() {
        return textView;
    }
}
