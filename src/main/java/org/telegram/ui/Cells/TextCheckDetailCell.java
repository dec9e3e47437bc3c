/*
 * Lays out a vertical column at the start edge, holding a 16dp label over a 13dp grey detail line,
 * with a framework Switch at the end edge, mirrored for RTL. setTextAndValueAndCheck fills the row
 * in one call. A null value hides the detail line entirely. The divider flag decides both whether
 * onDraw runs and whether a line is drawn along the bottom pixel row. The height is at least 48dp
 * and otherwise grows with the text.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * A switch row: a text, an optional grey detail line and the switch. The row's own click listener
 * flips the switch, so the switch takes no touches itself.
 */
public class TextCheckDetailCell extends FrameLayout {

    private final TextView textView;
    private final TextView valueTextView;
    private final Switch checkBox;
    private boolean needDivider;

    public TextCheckDetailCell(Context context) {
        super(context);
        setMinimumHeight(AndroidUtilities.dp(48));

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        // The column keeps 21dp on its start side and 70dp on its end side, which is the space
        // left for the switch, plus 10dp above and below.
        addView(textLayout, LayoutHelper.createFrame(-1, -2, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL, LocaleController.isRTL ? 70 : 21, 10, LocaleController.isRTL ? 21 : 70, 10));

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        textView.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
        textLayout.addView(textView);

        valueTextView = new TextView(context);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        valueTextView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText2"));
        valueTextView.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
        textLayout.addView(valueTextView);

        checkBox = new Switch(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        // The switch is centred vertically, 21dp in from the end edge.
        addView(checkBox, LayoutHelper.createFrame(-2, -2, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL, 21, 0, 21, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width becomes exact at whatever size the parent allows, even under wrap_content. The
        // height spec is passed through unchanged, so the text column decides it.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    public void setTextAndCheck(String text, boolean checked, boolean divider) {
        // Passes a null value, which hides the detail line, and multiline false.
        setTextAndValueAndCheck(text, null, checked, false, divider);
    }

    public void setTextAndValueAndCheck(String text, String value, boolean checked, boolean multiline, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        // GONE rather than INVISIBLE, so a missing detail takes no height.
        valueTextView.setVisibility(value != null ? VISIBLE : GONE);
        // Only the detail line can wrap. With multiline true, a long value may take several lines.
        valueTextView.setSingleLine(!multiline);
        checkBox.setChecked(checked);
        needDivider = divider;
        setWillNotDraw(!divider);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // The line covers the bottom pixel row of the content, because this cell adds no extra
            // pixel for it in onMeasure.
            canvas.drawLine(LocaleController.isRTL ? 0 : AndroidUtilities.dp(20), getMeasuredHeight() - 1, getMeasuredWidth() - (LocaleController.isRTL ? AndroidUtilities.dp(20) : 0), getMeasuredHeight() - 1, Theme.dividerPaint);
        }
    }
}
