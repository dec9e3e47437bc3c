/*
 * Shows a five-column grid of touch effect tiles, each a 48dp-square bitmap with its name
 * underneath and a radio button marking the selected one. The adapter binds each TouchEffectItem
 * from the caller's list to an InnerThemeView. A tap selects the tile through setSelectedItem,
 * which calls the onSelectionChanged hook and animates the radio buttons of the visible tiles; a
 * long press goes to onItemLongPressed. While attached, the list listens for file load results on
 * five NotificationCenter instances and removes the matching entries from its pending maps.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.city.pluse.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RadioButton;
import org.telegram.ui.Components.RecyclerListView;

public class TouchEffectListCell extends RecyclerListView implements NotificationCenter.NotificationCenterDelegate {

    /**
     * The tile whose radio button is checked, compared by reference; it stays null until a tap or
     * a caller sets it.
     */
    public TouchEffectItem selectedItem;
    private GridLayoutManager layoutManager;
    private ArrayList<TouchEffectItem> items;
    /**
     * Pending loads keyed by the location string that both file notifications carry as their first
     * argument.
     */
    private HashMap<String, TouchEffectItem> pendingByName = new HashMap<>();
    /**
     * Reverse map from an item to its pending name; its presence picks the refresh path in
     * didReceivedNotification.
     */
    private HashMap<TouchEffectItem, String> pendingNames = new HashMap<>();
    /**
     * Refreshed with the list size each time the adapter is asked for its count.
     */
    private int itemCount;

    /**
     * Enables the one-pixel bottom divider drawn in onDraw.
     */
    private boolean showDivider;

    /**
     * The list is held by reference, so later changes to it show up on the next count or bind.
     */
    public TouchEffectListCell(Context context, ArrayList<TouchEffectItem> effectItems) {
        super(context);
        items = effectItems;

        setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
        setItemAnimator(null);
        setLayoutAnimation(null);
        // A grid of five columns.
        layoutManager = new GridLayoutManager(context, 5) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        setPadding(0, 0, 0, 0);
        setClipToPadding(false);
        setLayoutManager(layoutManager);
        setAdapter(new TouchEffectAdapter(context));
        setOnItemClickListener((view, position) -> {
            onItemClick(view, position);
        });

        setOnItemLongClickListener((view, position) -> {
            return onItemLongClick(view, position);
        });
    }

    private void refreshChildren(TouchEffectItem item) {
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            if (child instanceof InnerThemeView) {
                TouchEffectItem info = ((InnerThemeView) child).item;


            }
        }
    }

    /**
     * Moves the refresh onto the UI thread, since this runs from a runnable on the global queue.
     */
    private void postRefresh(final TouchEffectItem item) {
        AndroidUtilities.runOnUIThread(() -> refreshItem(item));
    }

    /**
     * Selects the tapped tile and nudges the list sideways until the tile is fully visible.
     * Example: a left edge at -12px scrolls by -12px minus 8dp; a right edge 25px past the list
     * width scrolls by 25px.
     */
    private void onItemClick(View view, int position) {
        setSelectedItem(((InnerThemeView) view).item);
        int left = view.getLeft();
        int right = view.getRight();
        if (left < 0) {
            int offset = left - AndroidUtilities.dp(8);
            smoothScrollBy(offset, 0);
        } else if (right > getMeasuredWidth()) {
            int offset = right - getMeasuredWidth();
            smoothScrollBy(offset, 0);
        }
    }

    /**
     * Hands the tile's item to onItemLongPressed and always returns true.
     */
    private boolean onItemLongClick(View view, int position) {
        onItemLongPressed(((InnerThemeView) view).item);
        return true;
    }

    private void refreshItem(final TouchEffectItem item) {
        refreshChildren(item);
    }


    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Only locations still in pendingByName are acted on; each is removed from both maps so a
        // repeated notification finds nothing.
        if (id == NotificationCenter.fileDidLoad) {
            final String location = (String) args[0];
            final File path = (File) args[1];
            final TouchEffectItem info = this.pendingByName.get(location);
            if (info != null) {
                this.pendingByName.remove(location);

                final String pending = this.pendingNames.remove(info);
                // A name still pending for the item means a refresh through the global queue and
                // then the UI thread; with none, the visible tiles are refreshed right away.
                if (pending != null) {
                    Utilities.globalQueue.postRunnable(() -> {
                        postRefresh(info);
                    });
                } else {
                    this.refreshChildren(info);
                }
            }
        } else if (id == NotificationCenter.fileDidFailToLoad) {
            final String location = (String) args[0];
            this.pendingByName.remove(location);
        }
    }

    /**
     * Hook for subclasses, called on every setSelectedItem, including when the same item is
     * selected again.
     */
    protected void onSelectionChanged() {

    }

    /**
     * The new selection is stored first so each child's updateChecked sees it. Only children
     * attached at that moment are updated.
     */
    public void setSelectedItem(TouchEffectItem item) {
        selectedItem = item;
        onSelectionChanged();
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            if (child instanceof InnerThemeView) {
                ((InnerThemeView) child).updateChecked();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Observes account indexes 0 to 4; the detach loop removes exactly these registrations and
        // must be kept matching.
        for (int a = 0; a < 5; a++) {
            NotificationCenter.getInstance(a).addObserver(this, NotificationCenter.fileDidLoad);
            NotificationCenter.getInstance(a).addObserver(this, NotificationCenter.fileDidFailToLoad);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (int a = 0; a < 5; a++) {
            NotificationCenter.getInstance(a).removeObserver(this, NotificationCenter.fileDidLoad);
            NotificationCenter.getInstance(a).removeObserver(this, NotificationCenter.fileDidFailToLoad);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Follows the background change with invalidateViews so the rows repaint as well.
        super.setBackgroundColor(color);
        invalidateViews();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn on the bottom pixel row with a 20dp start inset: from 20dp to the width in
        // left-to-right layouts, from 0 to the width minus 20dp in right-to-left ones.
        if (showDivider) {
            canvas.drawLine(LocaleController.isRTL ? 0 : AndroidUtilities.dp(20), getMeasuredHeight() - 1, getMeasuredWidth() - (LocaleController.isRTL ? AndroidUtilities.dp(20) : 0), getMeasuredHeight() - 1, Theme.dividerPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // While the list can scroll back toward its start, the grandparent is told not to
        // intercept, so backward drags stay with this list.
        if (getParent() != null && getParent().getParent() != null) {
            getParent().getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(-1));
        }
        return super.onInterceptTouchEvent(e);
    }

    protected void onItemLongPressed(TouchEffectItem item) {

    }

    private class TouchEffectAdapter extends RecyclerListView.SelectionAdapter {
        private Context context;

        TouchEffectAdapter(Context ctx) {
            context = ctx;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return false;
        }

        @Override
        public int getItemCount() {
            itemCount = items.size();
            return itemCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerListView.Holder(new InnerThemeView(context));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            InnerThemeView child = (InnerThemeView) holder.itemView;
            // Binding never changes the selection; the radio state is set when the tile attaches
            // or when setSelectedItem runs.
            child.bind(items.get(position));
        }
    }

    /**
     * Holds a display name and the drawable resource shown on its tile.
     */
    public static class TouchEffectItem {

        String name;
        int resId;

        public int getResId() {
            return resId;
        }

        public String getName() {
            return name;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Tile for one TouchEffectItem. It paints a scaled resource bitmap and its name itself, and
     * signals selection with a radio button placed 27dp in and 40dp down.
     */
    private class InnerThemeView extends FrameLayout {

        private Drawable background;
        private TouchEffectItem item;
        private RadioButton radioButton;
        private float accentState;
        private RectF bounds = new RectF();
        private TextPaint textPaint;
        private boolean pressed;
        private Drawable bubbleIn;
        private Drawable bubbleOut;

        public InnerThemeView(Context context) {
            super(context);

            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

            setWillNotDraw(false);

            // mutate gives these drawables their own state, so edits to them stay local to this
            // tile.
            bubbleIn = context.getResources().getDrawable(R.drawable.minibubble_in).mutate();
            bubbleOut = context.getResources().getDrawable(R.drawable.minibubble_out).mutate();

            textPaint.setTextSize(AndroidUtilities.dp(13));
            // The title uses the medium typeface loaded from the app's assets.
            textPaint.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            radioButton = new RadioButton(context);
            radioButton.setSize(AndroidUtilities.dp(20));
            addView(radioButton, LayoutHelper.createFrame(22, 22, Gravity.LEFT | Gravity.TOP, 27, 40, 0, 0));
        }

        private int getResId() {
            return item.getResId();
        }

        /**
         * The name must be non-null. A trailing ".attheme" is stripped without regard to case, so
         * "Wave.ATTHEME" becomes "Wave", while "Wave" is unchanged.
         */
        private String getTitle() {
            String name = item.getName();
            if (name.toLowerCase().endsWith(".attheme")) {
                name = name.substring(0, name.lastIndexOf('.'));
            }
            return name;
        }

        /**
         * Rebinding a recycled tile also restores the radio button's 27dp left margin.
         */
        public void bind(TouchEffectItem themeInfo) {
            item = themeInfo;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) radioButton.getLayoutParams();
            layoutParams.leftMargin = AndroidUtilities.dp(27);
            radioButton.setLayoutParams(layoutParams);
        }

        /**
         * Animates the radio button to match whether this tile's item is the selected one.
         */
        public void updateChecked() {
            radioButton.setChecked(selectedItem == item, true);
        }

        @Keep
        public float getAccentState() {
            return accentState;
        }


        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Sets the radio state without animation when a tile attaches, so recycled tiles show
            // the current selection at once.
            radioButton.setChecked(selectedItem == item, false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // bounds covers 48dp wide from 11dp to 108dp; its center defines the touch hot area.
            int top = AndroidUtilities.dp(11);
            bounds.set(0, top, AndroidUtilities.dp(48), top + AndroidUtilities.dp(97));

            // Name
            String text = getTitle();
            int width = getMeasuredWidth() - AndroidUtilities.dp(15);
            // The name is shortened with an ellipsis to the tile width less 15dp and centered in
            // the 48dp column. For a 48dp tile the limit is 33dp, so the widest title starts at
            // 7.5dp.
            text = TextUtils.ellipsize(text, textPaint, width, TextUtils.TruncateAt.END).toString();
            int textWidth = (int) Math.ceil(textPaint.measureText(text));
            textPaint.setColor(Theme.getColor("windowBackgroundWhiteBlackText"));

            canvas.drawText(text, (AndroidUtilities.dp(48) - textWidth) / 2, AndroidUtilities.dp(100), textPaint);
            Resources res = getResources();

            // resId must decode to a bitmap, since decodeResource returns null if it cannot. The
            // image is decoded on every draw, scaled to 48 by 48dp, and drawn at the top-left
            // corner.
            Bitmap image = BitmapFactory.decodeResource(res,getResId());
            Bitmap bitmap = Bitmap.createScaledBitmap(image, AndroidUtilities.dp(48), AndroidUtilities.dp(48), false);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
            // Reports the tile as a checkable button with its name as text and its checked state
            // taken from the radio button. On API 21 and later it adds click and a long-click
            // action labeled with the localized "more options" text.
            super.onInitializeAccessibilityNodeInfo(info);
            info.setText(getTitle());
            info.setClassName(Button.class.getName());
            info.setChecked(radioButton.isChecked());
            info.setCheckable(true);
            info.setEnabled(true);
            if (Build.VERSION.SDK_INT >= 21) {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK.getId(), LocaleController.getString("AccDescrMoreOptions", R.string.AccDescrMoreOptions)));
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The tile is fixed at 48dp wide by 108dp high, whatever the parent offers, so the
            // title at its 100dp baseline shows below the image.
            super.onMeasure(MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(48), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(108), MeasureSpec.EXACTLY));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Normal touch handling applies unless a background drawable and a bound item are both
            // present.
            if (background == null || item == null) {
                return super.onTouchEvent(event);
            }
            final int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                float x = event.getX();
                float y = event.getY();

                // The hot area lies right of 24dp and above 49.5dp, that is 10dp above the 59.5dp
                // center. A down there sets pressed, and an up there gives a key-tap haptic and
                // calls onItemLongPressed.
                if (x > bounds.centerX() && y < bounds.centerY() - AndroidUtilities.dp(10)) {
                    if (action == MotionEvent.ACTION_DOWN) {
                        pressed = true;
                    } else {
                        performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                        onItemLongPressed(item);
                    }
                }

                if (action == MotionEvent.ACTION_UP) {
                    pressed = false;
                }
            }

            // Claims the gesture only after a down in the hot area; every up resets the flag.
            return pressed;
        }

        @Keep
        public void setAccentState(float value) {
            accentState = value;
            invalidate();
        }
    }
}
