/*
 * Shows a two-column grid of toolbar design tiles and tracks which one is selected; each tile
 * draws a bitmap resource with its theme id as a caption. The adapter binds each ToolbarDesignItem
 * from the caller's list to an InnerThemeView. It marks as selected the item whose position
 * matches the "ToolbarTheme" value stored in the "ctconfig" preferences. A tap calls
 * setSelectedItem with click set, which fires the onThemeIdChanged hook and dims every visible
 * tile except the chosen one; a long press goes to onItemLongPressed. While attached, the list
 * listens for file load results on five NotificationCenter instances and clears its pending maps
 * from them.
 */
package org.telegram.ui.Cells;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RadioButton;
import org.telegram.ui.Components.RecyclerListView;

public class ToolbarDesignListCell extends RecyclerListView implements NotificationCenter.NotificationCenterDelegate {

    /**
     * The tile shown at full opacity; every other tile is drawn at half alpha. It is set both by
     * taps and by binding the saved position.
     */
    public ToolbarDesignItem selectedItem;
    private GridLayoutManager layoutManager;
    private ArrayList<ToolbarDesignItem> items;
    /**
     * Pending loads keyed by the location string that fileDidLoad and fileDidFailToLoad deliver as
     * their first argument.
     */
    private HashMap<String, ToolbarDesignItem> pendingByName = new HashMap<>();
    /**
     * Reverse map from an item to its pending name; whether an entry is present decides how a
     * finished load is refreshed in didReceivedNotification.
     */
    private HashMap<ToolbarDesignItem, String> pendingNames = new HashMap<>();

    /**
     * Last size reported by the adapter, overwritten on every getItemCount call.
     */
    private int itemCount;

    /**
     * When true, onDraw adds a one-pixel divider along the bottom edge.
     */
    private boolean showDivider;

    /**
     * The given list is kept by reference, so the adapter reads its current contents on every
     * count and bind.
     */
    public ToolbarDesignListCell(Context context, ArrayList<ToolbarDesignItem> designItems) {
        super(context);
        items = designItems;

        setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
        setItemAnimator(null);
        setLayoutAnimation(null);
        // A grid of two columns.
        layoutManager = new GridLayoutManager(context, 2) {
            // Predictive item animations are off for this strip.
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        setPadding(0, 0, 0, 0);
        setClipToPadding(false);
        setLayoutManager(layoutManager);
        setAdapter(new ToolbarDesignAdapter(context));
        setOnItemClickListener((view, position) -> {
            onItemClick(view, position);
        });

        setOnItemLongClickListener((view, position) -> {

            return onItemLongClick(view, position);
        });
    }

    private void refreshChildren(ToolbarDesignItem item) {
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            if (child instanceof InnerThemeView) {
                ToolbarDesignItem info = ((InnerThemeView) child).item;


            }
        }
    }

    /**
     * Hops to the UI thread before touching child views, because it is reached from a runnable on
     * the global queue.
     */
    private void postRefresh(final ToolbarDesignItem item) {
        AndroidUtilities.runOnUIThread(() -> refreshItem(item));
    }

    /**
     * Selects the tapped tile, then scrolls sideways so it is fully in view. Example: a tile whose
     * left edge is at -30px scrolls by -30px minus 8dp, leaving an 8dp gap on the start side; a
     * tile whose right edge is 40px past the list width scrolls by exactly 40px.
     */
    private void onItemClick(View view, int position) {
        setSelectedItem(((InnerThemeView) view).item, true);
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
     * Passes the tile's item to onItemLongPressed and always reports the long press as handled.
     */
    private boolean onItemLongClick(View view, int position) {
        onItemLongPressed(((InnerThemeView) view).item);
        return true;
    }

    private void refreshItem(final ToolbarDesignItem item) {
        refreshChildren(item);
    }


    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // A finished load is matched by its location string, and only a name found in
        // pendingByName is acted on. Both maps drop the entry, so later notifications for that
        // location are ignored.
        if (id == NotificationCenter.fileDidLoad) {
            final String location = (String) args[0];
            final File path = (File) args[1];
            final ToolbarDesignItem info = this.pendingByName.get(location);
            if (info != null) {
                this.pendingByName.remove(location);

                final String pending = this.pendingNames.remove(info);
                // An item that still had a pending name is refreshed by way of the global queue
                // and then the UI thread; otherwise the visible tiles are refreshed directly.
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
     * Hook for subclasses. It receives the chosen item's theme id and is called only when the
     * selection comes from a tap.
     */
    protected void onThemeIdChanged(int themeId) {

    }

    /**
     * Stores the selection before walking the children, so each updateAlpha compares against the
     * new item. The item must be non-null when click is true, since its theme id is read. Only
     * attached children are updated here.
     */
    public void setSelectedItem(ToolbarDesignItem item, boolean click) {
        selectedItem = item;
        if (click) {
            onThemeIdChanged(item.getThemeId());
        }
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            if (child instanceof InnerThemeView) {
                ((InnerThemeView) child).updateAlpha();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers on account indexes 0 to 4; onDetachedFromWindow removes the same two observers
        // from the same five instances, so the two loops must stay in step.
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
        // Also calls invalidateViews so the rows are redrawn along with the background.
        super.setBackgroundColor(color);
        invalidateViews();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The divider sits on the last pixel row and is inset 20dp on the start side. In
        // left-to-right layouts it runs from 20dp to the full width; in right-to-left layouts,
        // from 0 to the width minus 20dp.
        if (showDivider) {
            canvas.drawLine(LocaleController.isRTL ? 0 : AndroidUtilities.dp(20), getMeasuredHeight() - 1, getMeasuredWidth() - (LocaleController.isRTL ? AndroidUtilities.dp(20) : 0), getMeasuredHeight() - 1, Theme.dividerPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Asks the grandparent to stop intercepting while this list can still scroll back toward
        // its start, so a backward drag scrolls the list instead of its container.
        if (getParent() != null && getParent().getParent() != null) {
            getParent().getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(-1));
        }
        return super.onInterceptTouchEvent(e);
    }

    protected void onItemLongPressed(ToolbarDesignItem item) {

    }

    private class ToolbarDesignAdapter extends RecyclerListView.SelectionAdapter {
        private Context context;

        ToolbarDesignAdapter(Context ctx) {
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
            child.bind(items.get(position));
            // The saved selection is read on every bind. Binding the stored position (0 when
            // nothing is saved) selects that item without firing onThemeIdChanged.
            SharedPreferences preferences = ApplicationLoader.applicationContext.getSharedPreferences("ctconfig", Activity.MODE_PRIVATE);
            int savedPosition = preferences.getInt("ToolbarTheme", 0);
            if (savedPosition == position) {
                setSelectedItem(items.get(position), false);
            }
        }
    }

    /**
     * Holds a theme id together with the drawable resource shown on its tile.
     */
    public static class ToolbarDesignItem {

        int themeId;
        int resId;

        public int getResId() {
            return resId;
        }

        public int getThemeId() {
            return themeId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public void setThemeId(int themeId) {
            this.themeId = themeId;
        }
    }

    /**
     * Tile for one ToolbarDesignItem. It draws its caption and a scaled resource bitmap itself,
     * carries a radio button placed 27dp in and 40dp down, and shows selection through its alpha.
     */
    private class InnerThemeView extends FrameLayout {

        private Drawable background;

        private ToolbarDesignItem item;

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

            // mutate gives each tile its own drawable state, so changes made to these copies do
            // not reach other users of the same resources.
            bubbleIn = context.getResources().getDrawable(R.drawable.minibubble_in).mutate();
            bubbleOut = context.getResources().getDrawable(R.drawable.minibubble_out).mutate();

            textPaint.setTextSize(AndroidUtilities.dp(13));

            radioButton = new RadioButton(context);
            radioButton.setSize(AndroidUtilities.dp(20));
            addView(radioButton, LayoutHelper.createFrame(22, 22, Gravity.LEFT | Gravity.TOP, 27, 40, 0, 0));
        }

        private int getResId() {
            return item.getResId();
        }

        /**
         * The caption is the theme id in decimal, with a trailing ".attheme" removed if present
         * (matched without regard to case). For id 12 the title is "12".
         */
        private String getTitle() {
            String name = item.getThemeId() + "";
            if (name.toLowerCase().endsWith(".attheme")) {
                name = name.substring(0, name.lastIndexOf('.'));
            }
            return name;
        }

        public void bind(ToolbarDesignItem themeInfo) {
            item = themeInfo;
            // Resets the radio button's left margin to 27dp every time a recycled tile is rebound.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) radioButton.getLayoutParams();
            layoutParams.leftMargin = AndroidUtilities.dp(27);
            radioButton.setLayoutParams(layoutParams);
        }

        /**
         * Selection is matched by reference, so only the exact object stored in selectedItem is
         * shown at full alpha.
         */
        public void updateAlpha() {
            setAlpha(selectedItem == item ? 1f : 0.5f);
        }

        @Keep
        public float getAccentState() {
            return accentState;
        }


        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Reapplies the alpha on attach because setSelectedItem only reaches tiles that were
            // attached when it ran.
            setAlpha(selectedItem == item ? 1f : 0.5f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // bounds spans 48dp wide, from 11dp down to 108dp; onTouchEvent uses its center to
            // locate the hot area.
            int top = AndroidUtilities.dp(11);
            bounds.set(0, top, AndroidUtilities.dp(48), top + AndroidUtilities.dp(97));

            // Name
            String text = getTitle();
            int width = getMeasuredWidth() - AndroidUtilities.dp(15);
            // The title is ellipsized to the tile width less 15dp, then centered in the 48dp
            // column. For example, a 30dp-wide title starts at 9dp.
            text = TextUtils.ellipsize(text, textPaint, width, TextUtils.TruncateAt.END).toString();
            int textWidth = (int) Math.ceil(textPaint.measureText(text));
            textPaint.setColor(Theme.getColor("windowBackgroundWhiteBlackText"));

            canvas.drawText(text, (AndroidUtilities.dp(48) - textWidth) / 2, AndroidUtilities.dp(100), textPaint);
            Resources res = getResources();

            // resId must name a decodable bitmap, because decodeResource returns null otherwise.
            // On every draw the bitmap is decoded, scaled to the canvas width by 48dp, and drawn
            // at the tile's top-left corner.
            Bitmap image = BitmapFactory.decodeResource(res,getResId());
            Bitmap bitmap = Bitmap.createScaledBitmap(image, canvas.getWidth(), AndroidUtilities.dp(48), false);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
            // Presents the tile as a checkable button titled with its caption, with its checked
            // state mirrored from the radio button. From API 21 it also offers click and a
            // long-click action labeled with the localized "more options" text.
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
            // Width comes from the parent while the height is fixed at 108dp, so the title at its
            // 100dp baseline shows below the image.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(108), MeasureSpec.EXACTLY));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Falls back to normal handling unless both a background drawable and a bound item are
            // present.
            if (background == null || item == null) {
                return super.onTouchEvent(event);
            }
            final int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                float x = event.getX();
                float y = event.getY();

                // With bounds centered at 24dp by 59.5dp, the hot area lies right of 24dp and
                // above 49.5dp. A down there sets pressed; an up there plays a key-tap haptic and
                // passes the item to onItemLongPressed.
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

            // The gesture is claimed only after a down inside the hot area, and any up clears the
            // flag again.
            return pressed;
        }

        @Keep
        public void setAccentState(float value) {
            accentState = value;
            invalidate();
        }
    }
}
