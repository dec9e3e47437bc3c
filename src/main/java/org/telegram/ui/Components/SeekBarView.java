/*
 * Keeps a progress in 0..1, draws it as a thin track with a filled part and a round thumb, and
 * changes it from touch or from accessibility scroll actions. Both paths go through setProgress,
 * which clamps and redraws, and then report to the SeekBarDelegate. Touch handling and onDraw
 * share one mapping, with the thumb centre running from thumbSize / 2 to the width minus thumbSize
 * / 2, so the thumb stays under the finger.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/**
 * A track with a thumb that is dragged between progress 0 and 1.
 */
public class SeekBarView extends FrameLayout {

    public interface SeekBarDelegate {
        void onProgressChanged(boolean isDragging, float progress);

        /**
         * Number of steps for one accessibility scroll; zero or less means a step of 0.05.
         */
        int getRange();

        void onDragStateChanged(boolean isStart);

        CharSequence getContentDescription();
    }

    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int thumbSize = AndroidUtilities.dp(24);
    private float progress;
    /**
     * Set from a down until its up or cancel; it also enlarges the thumb.
     */
    private boolean pressed;
    private boolean reportChanges;
    private SeekBarDelegate delegate;
    private SeekBarAccessibilityDelegate accessibilityDelegate;

    public SeekBarView(Context context) {
        super(context);
        // A FrameLayout skips onDraw by default, so drawing must be switched on for the track to
        // appear.
        setWillNotDraw(false);
        innerPaint.setColor(Theme.getColor("player_progressBackground"));
        outerPaint.setColor(Theme.getColor("player_progress"));
    }

    public void setDelegate(SeekBarDelegate seekBarDelegate) {
        delegate = seekBarDelegate;
    }

    /**
     * With changes reported, the delegate hears of every move of a drag, not only of its end.
     */
    public void setReportChanges(boolean value) {
        reportChanges = value;
    }

    public void setProgress(float value) {
        // Out-of-range input is clamped, so 1.3 becomes 1 and -0.2 becomes 0.
        progress = Math.max(0, Math.min(1, value));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        int trackWidth = getMeasuredWidth() - thumbSize;
        if (action == MotionEvent.ACTION_DOWN) {
            pressed = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            delegate.onDragStateChanged(true);
        } else if (!pressed) {
            // A move or up with no preceding down here is refused.
            return false;
        }
        if (trackWidth > 0) {
            // A down also jumps the thumb to the finger. A width of 248 and a thumb of 24 give a
            // track of 224, so x = 124 maps to (124 - 12) / 224 = 0.5. The guard skips this before
            // layout, when the track is zero or negative.
            setProgress((ev.getX() - thumbSize / 2f) / trackWidth);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pressed = false;
            // The final value is reported as not dragging before the drag-end call.
            delegate.onProgressChanged(false, progress);
            delegate.onDragStateChanged(false);
        } else if (reportChanges) {
            delegate.onProgressChanged(true, progress);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int y = getMeasuredHeight() / 2;
        int thumbX = (int) ((getMeasuredWidth() - thumbSize) * progress) + thumbSize / 2;
        canvas.drawRect(thumbSize / 2f, y - AndroidUtilities.dp(1), getMeasuredWidth() - thumbSize / 2f, y + AndroidUtilities.dp(1), innerPaint);
        canvas.drawRect(thumbSize / 2f, y - AndroidUtilities.dp(1), thumbX, y + AndroidUtilities.dp(1), outerPaint);
        // The radius is half the thumb size while pressed and a third otherwise, 12 or 8 for a
        // thumb size of 24.
        canvas.drawCircle(thumbX, y, pressed ? thumbSize / 2f : thumbSize / 3f, outerPaint);
    }

    public SeekBarAccessibilityDelegate getSeekBarAccessibilityDelegate() {
        if (accessibilityDelegate == null) {
            accessibilityDelegate = new SeekBarAccessibilityDelegate();
        }
        return accessibilityDelegate;
    }

    /**
     * Lets a host view offer the seek bar to accessibility services: a scroll action steps the
     * progress by one unit of the delegate's range (a twentieth without one).
     */
    public class SeekBarAccessibilityDelegate {

        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            info.setClassName("android.widget.SeekBar");
            info.setContentDescription(delegate.getContentDescription());
            if (progress > 0) {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
            }
            if (progress < 1) {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
            }
        }

        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            int direction;
            if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
                direction = 1;
            } else if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
                direction = -1;
            } else {
                // Other actions return false so the host can handle them itself.
                return false;
            }
            int range = delegate.getRange();
            // A range of 10 steps by 0.1, and setProgress clamps at both ends.
            setProgress(progress + direction * (range > 0 ? 1f / range : 0.05f));
            // This is reported as a finished change; no drag start or end is signalled.
            delegate.onProgressChanged(false, progress);
            host.invalidate();
            return true;
        }
    }
}
