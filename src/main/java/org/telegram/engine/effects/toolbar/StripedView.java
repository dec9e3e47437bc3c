/*
 * Fills the view with alternating yellow and gray vertical stripes and runs an endless animator
 * alongside them. The stripes are added to a horizontal row on the first layout, once the width is
 * known. The same pass starts an animator that counts 0 to 10 and back every 200 ms. The attach
 * and detach hooks start and cancel it.
 */
package org.telegram.engine.effects.toolbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.telegram.ui.Components.LayoutHelper;

public class StripedView extends FrameLayout {
    // the endless loop, started after the first layout
    private ValueAnimator anim;

    public StripedView(Context context) {
        super(context);

        setBackgroundColor(Color.TRANSPARENT);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(linearLayout, LayoutHelper.createFrame(-1, -1));

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = getWidth();
                // width / 30, so 1080 px gives 36 stripes about 30 px wide.
                int stripeCount = width / 30;
                // Even indexes are yellow and odd ones gray. Every stripe has weight 1, so the row
                // splits the width evenly. A width under 30 px gives no stripes at all.
                for (int i = 0; i < stripeCount; i++) {
                    View stripe = new View(context);
                    int color = i % 2 == 0 ? Color.YELLOW : Color.GRAY;
                    stripe.setBackgroundColor(color);
                    linearLayout.addView(stripe, LayoutHelper.createLinear(-1, -1, 1f, Gravity.CENTER));
                }

                anim = ValueAnimator.ofInt(0, 10);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(ValueAnimator.INFINITE);
                anim.setRepeatMode(ValueAnimator.RESTART);
                anim.setDuration(200);
                // This later REVERSE call replaces RESTART, so the count goes up to 10 and back
                // down in each cycle.
                anim.setRepeatMode(ValueAnimator.REVERSE);
                anim.addUpdateListener(updateListener);
                anim.start();

                // Removed after the first pass. Adding stripes triggers another layout, and
                // without removal each pass would add a fresh set of stripes and start a new
                // animator.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

            }
        });
    }

    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (int) animation.getAnimatedValue();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // a view put back on a window runs its loop again
        if (anim != null) {
            anim.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // the loop never ends on its own, so it stops with the view
        if (anim != null) {
            anim.cancel();
        }
    }
}
