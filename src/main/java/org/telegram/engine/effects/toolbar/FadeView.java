/*
 * Cross-fades two side-by-side colored panels back and forth without end. The panels are built in
 * the constructor. After the first layout, an animator starts that runs 0 to 10 and back, and each
 * value sets complementary alphas on the two panels. The attach and detach hooks start and cancel
 * that same animator.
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

public class FadeView extends FrameLayout {
    private final View leftView;
    private final View rightView;

    // the endless loop, started after the first layout
    private ValueAnimator anim;

    public FadeView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(linearLayout, LayoutHelper.createFrame(-1, -1));

        leftView = new View(context);
        leftView.setBackgroundColor(Color.RED);
        linearLayout.addView(leftView, LayoutHelper.createLinear(-1, -1, 1f, Gravity.CENTER));

        rightView = new View(context);
        rightView.setBackgroundColor(Color.BLUE);
        linearLayout.addView(rightView, LayoutHelper.createLinear(-1, -1, 1f, Gravity.CENTER));

        // Runs on the first layout pass only, since the listener removes itself, so the animator
        // is created once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                anim = ValueAnimator.ofInt(0, 10);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(ValueAnimator.INFINITE);
                anim.setRepeatMode(ValueAnimator.RESTART);
                anim.setDuration(200);
                // This later call replaces RESTART. The count runs 0..10 over 200 ms and then back
                // down, so a full fade cycle takes 400 ms.
                anim.setRepeatMode(ValueAnimator.REVERSE);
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
            // The two alphas always sum to 1: value 3 gives the left panel 0.3 and the right panel
            // 0.7.
            int value = (int) animation.getAnimatedValue();
            leftView.setAlpha(value / 10f);
            rightView.setAlpha((10 - value) / 10f);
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
