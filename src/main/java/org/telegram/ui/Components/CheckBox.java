/*
 * A plain View that stretches its single drawable, loaded from the resource id it is given, over
 * its full measured size on every draw.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Shows its check image across its size.
 */
public class CheckBox extends View {

    private final Drawable checkDrawable;

    public CheckBox(Context context, int resId) {
        super(context);
        // mutate keeps later state changes on this drawable from reaching other drawables loaded
        // from the same resource.
        checkDrawable = context.getResources().getDrawable(resId).mutate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds are reset on each draw, so they follow any change in size.
        checkDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        checkDrawable.draw(canvas);
    }
}
