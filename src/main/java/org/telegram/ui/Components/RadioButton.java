/*
 * A View that draws a themed ring sized by size and centred in its measured area, adding a filled
 * dot while checked. Each setter only stores its value and invalidates, and onDraw reads that
 * state.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/**
 * A ring, with a dot inside while checked.
 */
public class RadioButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isChecked;
    private int size = AndroidUtilities.dp(16);

    public RadioButton(Context context) {
        super(context);
        paint.setStrokeWidth(AndroidUtilities.dp(2));
    }

    public void setSize(int value) {
        size = value;
        invalidate();
    }

    /**
     * The new state is drawn at once, animated or not.
     */
    public void setChecked(boolean checked, boolean animated) {
        isChecked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return isChecked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 2dp stroke straddles the radius, so taking 1dp off keeps the ring's outer edge at
        // size / 2. The default 16dp gives a radius of 7dp and a 3.5dp dot.
        float radius = size / 2f - AndroidUtilities.dp(1);
        paint.setColor(Theme.getColor(isChecked ? "radioBackgroundChecked" : "radioBackground"));
        // Style is set on every draw because a previous checked draw left the shared paint in
        // FILL.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f, radius, paint);
        if (isChecked) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f, radius / 2, paint);
        }
    }
}
