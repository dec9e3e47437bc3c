package org.telegram.ui.ActionBar;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * One line of text.
 */
public class SimpleTextView extends TextView {

    public SimpleTextView(Context context) {
        super(context);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setIncludeFontPadding(false);
    }

    public void setTextSize(int size) {
        // Sizes are in dp, not sp, so the system font scale does not change them.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * Text too long for the line scrolls by instead of ending in an ellipsis.
     */
    public void setScrollNonFitText(boolean value) {
        setEllipsize(value ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        // A marquee scrolls only while the view is selected.
        setSelected(value);
    }
}
