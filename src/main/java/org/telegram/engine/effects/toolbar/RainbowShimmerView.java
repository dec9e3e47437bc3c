/*
 * Slides two identical multi-color diagonal gradient panels across the view in an endless loop,
 * producing a rainbow shimmer. Both panels fill the view. After the first layout, the width is
 * read and an animator sweeps from 0 to twice that width every 5000 ms, restarting each time. Each
 * value moves the left panel through shiftOffset and the right panel through wrapOffset. The
 * attach and detach hooks start and cancel that animator.
 */
package org.telegram.engine.effects.toolbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import org.telegram.ui.Components.LayoutHelper;

public class RainbowShimmerView extends FrameLayout {
    private final View leftView;
    private final View rightView;
    private int width;
    private int duration;

    // the endless loop, started after the first layout
    private ValueAnimator anim;

    public RainbowShimmerView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);

        leftView = new View(context);
        rightView = new View(context);
        initDuration();

        addView(leftView, LayoutHelper.createFrame(-1, -1.0f));
        addView(rightView, LayoutHelper.createFrame(-1, -1.0f));

        // The first and last entries share one color, and each is listed twice in the gradient. As
        // a result, both corner ends of every panel's diagonal gradient settle on that same color,
        // which the neighbouring panel also shows at its far end.
        final int[] colors = {Color.parseColor("#ff453c"), Color.parseColor("#ffa721"), Color.parseColor("#fcd83a"), Color.parseColor("#00b65f"), Color.parseColor("#019cdc"), Color.parseColor("#0075bf"), Color.parseColor("#924b9b"), Color.parseColor("#ff453c")};
        ViewCompat.setBackground(leftView, new GradientDrawable(GradientDrawable.Orientation.TR_BL, new int[]{colors[0], colors[0], colors[1], colors[2], colors[3], colors[4], colors[5], colors[6], colors[7], colors[7]}));
        ViewCompat.setBackground(rightView, new GradientDrawable(GradientDrawable.Orientation.TR_BL, new int[]{colors[0], colors[0], colors[1], colors[2], colors[3], colors[4], colors[5], colors[6], colors[7], colors[7]}));

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The width is read once, and the sweep range is built from it; later size changes
                // do not update it, because the listener removes itself below.
                width = getWidth();
                anim = ValueAnimator.ofInt(0, width * 2);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(ValueAnimator.INFINITE);
                anim.setRepeatMode(ValueAnimator.RESTART);
                anim.setDuration(duration);
                anim.addUpdateListener(updateListener);
                anim.start();

                // Self-removal keeps the animator from being rebuilt and restarted on every later
                // layout pass.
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
            leftView.setTranslationX(shiftOffset(width, value));
            rightView.setTranslationX(wrapOffset(width, value));
        }
    };

    /**
     * The left panel runs from -width to +width; with width 800 and value 200, it sits at -600.
     */
    private int shiftOffset(int width, int value) {
        return value - width;
    }

    /**
     * The right panel runs from 0 to width, then jumps back two widths to come in from the left;
     * width 800 and value 1000 give -600. It stays exactly one width from the left panel (at value
     * 1000 the left sits at 200), so the pair always covers the view.
     */
    private int wrapOffset(int width, int value) {
        if (value <= width) {
            return value;
        }

        return value - width * 2;
    }

    /**
     * Called in the constructor, before the layout listener reads the duration to build the
     * animator.
     */
    private void initDuration() {
        duration = 5000;
    }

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
