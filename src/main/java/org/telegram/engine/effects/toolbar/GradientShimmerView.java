/*
 * Slides two mirrored three-color gradient panels across the view in an endless loop, producing a
 * moving shimmer. Both panels fill the view. After the first layout, the width is read and an
 * animator sweeps from 0 to twice that width every 5000 ms, restarting each time. Each value moves
 * the left panel through shiftOffset and the right panel through wrapOffset. The attach and detach
 * hooks start and cancel that animator.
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

public class GradientShimmerView extends FrameLayout {
    private final View leftView;
    private final View rightView;
    private int width;
    private int duration;

    // the endless loop, started after the first layout
    private ValueAnimator anim;

    public GradientShimmerView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);

        leftView = new View(context);
        rightView = new View(context);
        initDuration();

        addView(leftView, LayoutHelper.createFrame(-1, -1.0f));
        addView(rightView, LayoutHelper.createFrame(-1, -1.0f));

        final int[] colors = {Color.parseColor("#e63cff"), Color.parseColor("#ff8e4a"), Color.parseColor("#3cced2")};
        // The two gradients run in opposite directions, so wherever one panel's edge meets the
        // other's, the colors match and no seam shows.
        ViewCompat.setBackground(leftView, new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{colors[0], colors[1], colors[2]}));
        ViewCompat.setBackground(rightView, new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colors[0], colors[1], colors[2]}));

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                width = getWidth();
                // Sweeping two widths lets each panel travel its full range before the loop
                // restarts.
                anim = ValueAnimator.ofInt(0, width * 2);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(ValueAnimator.INFINITE);
                anim.setRepeatMode(ValueAnimator.RESTART);
                anim.setDuration(duration);
                anim.addUpdateListener(updateListener);
                anim.start();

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
     * Moves the left panel from -width to +width; with width 1000 and value 1500, it sits at 500.
     */
    private int shiftOffset(int width, int value) {
        return value - width;
    }

    /**
     * Moves the right panel from 0 to width, then jumps it back two widths so it comes in from the
     * left; with width 1000, value 1500 gives -500. It always stays exactly one width from the
     * left panel, so together the two cover the view.
     */
    private int wrapOffset(int width, int value) {
        if (value <= width) {
            return value;
        }

        return value - width * 2;
    }

    /**
     * Called in the constructor before the layout listener, which reads the duration when it
     * builds the animator.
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
