/*
 * Plays a one-time opening split. Shortly after construction, the view fills itself with two
 * side-by-side colored halves. After a one-second pause, they slide apart to opposite sides over
 * one second. When the left slide ends, every child is removed and the transparent view is left
 * empty. The slide distance comes from the width read once, when the posted start runs.
 */
package org.telegram.engine.effects.opener;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.telegram.ui.Components.LayoutHelper;

public class OpenerView extends FrameLayout {
    int width = 0;
    private SplitAnimator splitAnimator;

    public OpenerView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        if (splitAnimator == null) {
            splitAnimator = new SplitAnimator();
            // Deferred with post so the start runs later on the main thread, not during
            // construction, when getWidth still returns 0.
            post(() -> {
                startSplit(context);
            });
        }

    }

    private void startSplit(Context context) {
        width = getWidth();
        splitAnimator.runSplitAnimation(context, width);
    }

    public class SplitAnimator {

        public void runSplitAnimation(Context context, int width) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            addView(linearLayout, LayoutHelper.createFrame(-1, -1));

            ImageView firstHalf = new ImageView(context);
            linearLayout.addView(firstHalf, LayoutHelper.createLinear(-1, -1, 1f));
            firstHalf.setBackgroundColor(Color.YELLOW);
            // Uses integer half width. For example, 1080 px moves each half 540 px, which is its
            // own width, since both halves share the row equally.
            Animation leftAnimation = new TranslateAnimation(0, -width / 2, 0, 0);
            leftAnimation.setInterpolator(new DecelerateInterpolator());
            leftAnimation.setStartOffset(1000);
            leftAnimation.setDuration(1000);
            // Keeps each half at its end position once the slide finishes.
            leftAnimation.setFillAfter(true);

            firstHalf.startAnimation(leftAnimation);

            ImageView secondHalf = new ImageView(context);
            linearLayout.addView(secondHalf, LayoutHelper.createLinear(-1, -1, 1f));
            secondHalf.setBackgroundColor(Color.BLUE);
            Animation rightAnimation = new TranslateAnimation(0, width / 2, 0, 0);
            rightAnimation.setInterpolator(new DecelerateInterpolator());
            rightAnimation.setStartOffset(1000);
            rightAnimation.setDuration(1000);
            rightAnimation.setFillAfter(true);

            secondHalf.startAnimation(rightAnimation);

            leftAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Both slides share the same delay and duration, so clearing on the end of the
                    // left one removes both halves together.
                    removeAllViews();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }
}
