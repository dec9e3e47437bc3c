/*
 * Extends RecyclerView with tap and long-press callbacks that report the touched row and its
 * adapter position. A GestureDetector is fed every touch through an item touch listener that never
 * intercepts, so rows and scrolling still get the events. When a row is attached and the adapter
 * is a SelectionAdapter, the adapter decides that row's enabled state.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows report taps and long presses to the item listeners. Every row
 * reports, enabled or not: the listeners check a row's enabled state themselves.
 */
public class RecyclerListView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        /**
         * Returning true marks the long press as handled and makes the row give haptic feedback.
         */
        boolean onItemClick(View view, int position);
    }

    public abstract static class SelectionAdapter extends Adapter<ViewHolder> {
        public abstract boolean isEnabled(ViewHolder holder);
    }

    public static class Holder extends ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public RecyclerListView(Context context) {
        super(context);
        GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child != null && onItemClickListener != null) {
                    // The position may be RecyclerView.NO_POSITION when the row's adapter position
                    // is not known, such as while adapter changes are pending.
                    onItemClickListener.onItemClick(child, getChildAdapterPosition(child));
                }
                return child != null;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                // Haptic feedback follows only when a listener is set and it returns true.
                if (child != null && onItemLongClickListener != null && onItemLongClickListener.onItemClick(child, getChildAdapterPosition(child))) {
                    child.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
                gestureDetector.onTouchEvent(e);
                // Because this never intercepts, a tap seen here is still delivered to the row
                // itself.
                return false;
            }
        });
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        ViewHolder holder = getChildViewHolder(child);
        // Attachment happens each time a new or recycled row appears, so its enabled state is
        // refreshed from the adapter every time.
        if (getAdapter() instanceof SelectionAdapter && holder != null) {
            child.setEnabled(((SelectionAdapter) getAdapter()).isEnabled(holder));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setGlowColor(int color) {
        // Only edge effects made through this factory take the colour.
        setEdgeEffectFactory(new EdgeEffectFactory() {
            @Override
            protected EdgeEffect createEdgeEffect(RecyclerView view, int direction) {
                EdgeEffect edgeEffect = new EdgeEffect(view.getContext());
                edgeEffect.setColor(color);
                return edgeEffect;
            }
        });
    }

    public void invalidateViews() {
        // Only attached children are redrawn, and nothing is rebound.
        for (int a = 0, count = getChildCount(); a < count; a++) {
            getChildAt(a).invalidate();
        }
    }
}
