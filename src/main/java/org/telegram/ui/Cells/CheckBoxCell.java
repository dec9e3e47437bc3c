/*
 * Builds a row from a framework check box at the start edge, a single-line label, and a value at
 * the end edge, mirrored when LocaleController.isRTL is set. setText fills all three and sets the
 * divider flag. That flag adds one pixel to the fixed height in onMeasure and turns drawing on or
 * off, so onDraw runs only when there is a line to draw.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * A check box with its text and an optional value. The cell's own click listener toggles it, so
 * the box takes no touches itself.
 */
public class CheckBoxCell extends FrameLayout {

    private final TextView textView;
    private final TextView valueTextView;
    private final CheckBox checkBox;
    private boolean needDivider;

    /**
     * Every caller passes type 1, the dialog row; it is the only type.
     */
    public CheckBoxCell(Context context, int type) {
        super(context);
        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        // The box sits 12dp in from the start edge and is centred vertically.
        addView(checkBox, LayoutHelper.createFrame(-2, -2, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL, 12, 0, 12, 0));

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        textView.setSingleLine(true);
        textView.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
        // The label fills the cell with 56dp on the start side, which leaves room for the box, and
        // 21dp on the end side.
        addView(textView, LayoutHelper.createFrame(-1, -1, Gravity.TOP | Gravity.LEFT, LocaleController.isRTL ? 21 : 56, 0, LocaleController.isRTL ? 56 : 21, 0));

        valueTextView = new TextView(context);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        valueTextView.setTextColor(Theme.getColor("windowBackgroundWhiteValueText"));
        valueTextView.setGravity((LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
        // The value wraps its width and sits at the end edge, 21dp clear of it, centred vertically
        // across the full height.
        addView(valueTextView, LayoutHelper.createFrame(-2, -1, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, 21, 0, 21, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is exactly 48dp, plus one pixel when a divider is wanted, whatever height the
        // parent offers. The line drawn at height - 1 therefore takes that extra pixel instead of
        // covering content.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(48) + (needDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    public void setText(String text, String value, boolean checked, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        checkBox.setChecked(checked);
        needDivider = divider;
        // A view marked will-not-draw skips onDraw, so this flag must follow needDivider.
        setWillNotDraw(!divider);
    }

    /**
     * The new state is shown at once, animated or not.
     */
    public void setChecked(boolean checked, boolean animated) {
        checkBox.setChecked(checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // The line runs along the last pixel row and stops 20dp short of the start edge, which
            // is the left edge unless isRTL is set.
            canvas.drawLine(LocaleController.isRTL ? 0 : AndroidUtilities.dp(20), getMeasuredHeight() - 1, getMeasuredWidth() - (LocaleController.isRTL ? AndroidUtilities.dp(20) : 0), getMeasuredHeight() - 1, Theme.dividerPaint);
        }
    }
}
