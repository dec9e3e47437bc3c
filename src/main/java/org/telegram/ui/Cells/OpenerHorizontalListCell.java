/*
 * Shows a horizontally scrolling strip of theme items. Each item is drawn as an icon bitmap with
 * its file name below it and a radio button that marks the current selection. The outer view owns
 * the item list and the shared selectedTheme field. Each item view reads selectedTheme to check
 * its own radio button, and setSelectedTheme pushes a change to every visible child. A tap selects
 * an item and scrolls it fully into view, while a long press hands the item to onThemeSelected for
 * subclasses to handle. While attached, the view listens for file-load and load-failure
 * notifications on account instances 0 to 4 and clears matching entries from its pending maps.
 */
package org.telegram.ui.Cells;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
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
import androidx.recyclerview.widget.LinearLayoutManager;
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

/**
 * The list passed to the constructor is stored by reference, so changes the caller makes to it
 * show up the next time the adapter reads its size.
 */
public class OpenerHorizontalListCell extends RecyclerListView implements NotificationCenter.NotificationCenterDelegate {

   private LinearLayoutManager layoutManager;
   private boolean drawDivider;
   private int itemCount;
   /**
    * Items compare against this by reference (==), so it must be the same instance held in the
    * themes list for its radio button to show as checked.
    */
   public ThemeItem selectedTheme;
   /**
    * Keyed by file path; an entry is dropped when that path either loads or fails to load.
    */
   private HashMap<String, ThemeItem> pendingByPath = new HashMap<>();
   /**
    * Reverse lookup from item to a path; if an entry exists when its file loads, the refresh goes
    * through the global queue and then the UI thread instead of running at once.
    */
   private HashMap<ThemeItem, String> pathByTheme = new HashMap<>();
   private ArrayList<ThemeItem> themes;

   private class ThemeAdapter extends RecyclerListView.SelectionAdapter {

      private Context context;

      ThemeAdapter(Context ctx) {
         context = ctx;
      }

      @Override
      public boolean isEnabled(RecyclerView.ViewHolder holder) {
         return false;
      }

      @Override
      public int getItemCount() {
         // Caches the size last reported to the RecyclerView.
         itemCount = themes.size();
         return itemCount;
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         InnerThemeView view = (InnerThemeView) holder.itemView;
         // First and last flags come from the position; with a single theme both are true, so the
         // item gets both the 22dp leading and 22dp trailing space.
         view.bind(themes.get(position), position == getItemCount() - 1, position == 0);
      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return new RecyclerListView.Holder(new InnerThemeView(context));
      }
   }

   public static class ThemeItem {
      /**
       * Drawable resource decoded as the item's icon in onDraw.
       */
      int resId;
      /**
       * Shown as the item's name, with a trailing ".attheme" removed.
       */
      String path;

      public int getResId(){ return resId; }
      public String getPath(){ return path; }

      public void setResId(int resId) { this.resId = resId; }
      public void setPath(String path) { this.path = path; }
   }

   private class InnerThemeView extends FrameLayout {

      private Drawable backgroundDrawable;
      private Drawable bubbleInDrawable;
      private Drawable bubbleOutDrawable;
      private RectF bounds = new RectF();
      private Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      private TextPaint textPaint;
      private ThemeItem theme;
      private RadioButton radioButton;
      private boolean pressed;
      private ArgbEvaluator argbEvaluator = null;
      private float accentState;
      private boolean isLast;
      private boolean isFirst;
      private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
      private Matrix matrix = new Matrix();

      public InnerThemeView(Context context) {
         super(context);

         textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
         argbEvaluator = new ArgbEvaluator();
         setWillNotDraw(false);

         // mutate() gives this view its own drawable state, so tinting it cannot change other
         // users of the same resource.
         bubbleInDrawable = context.getResources().getDrawable(R.drawable.minibubble_in).mutate();
         bubbleOutDrawable = context.getResources().getDrawable(R.drawable.minibubble_out).mutate();
         textPaint.setTextSize(AndroidUtilities.dp(13));

         radioButton = new RadioButton(context);
         radioButton.setSize(AndroidUtilities.dp(20));

         // The radio button is 22dp square, placed 27dp from the left and 40dp from the top; bind
         // moves it to 49dp for the first item.
         addView(radioButton, LayoutHelper.createFrame(22, 22, Gravity.LEFT | Gravity.TOP, 27, 40, 0, 0));
      }
      private int getIconResId() {
         return theme.resId;
      }

      private String getThemeName() {
         String name= theme.getPath();
         // The check ignores case and cuts at the last dot, so "Night.ATTHEME" becomes "Night",
         // while "my.theme.txt" stays whole.
         if (name.toLowerCase().endsWith(".attheme")) {
            name = name.substring(0, name.lastIndexOf('.'));
         }
         return name;
      }

      public void bind(ThemeItem t, boolean last, boolean first) {
         theme = t;
         isFirst = first;
         isLast = last;

         FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) radioButton.getLayoutParams();
         // 49dp is 27dp plus the extra 22dp leading space that onMeasure and onDraw give the first
         // item.
         layoutParams.leftMargin = AndroidUtilities.dp(isFirst ? 49 : 27);
         radioButton.setLayoutParams(layoutParams);
      }

      public void updateChecked() {
         // Animated here; onAttachedToWindow sets the same state without animation, so a rebound
         // view does not animate on appearing.
         radioButton.setChecked(selectedTheme == theme, true);
      }

      @Keep
      public float getAccentState() {
         return accentState;
      }

      @Override
      protected void onAttachedToWindow() {
         super.onAttachedToWindow();
         radioButton.setChecked(selectedTheme == theme, false);
      }

      @Override
      protected void onDraw(Canvas canvas) {
         // The card bounds are 76 by 97dp starting 11dp down, shifted 22dp right for the first
         // item.
         int x = isFirst ? AndroidUtilities.dp(22) : 0;
         int y = AndroidUtilities.dp(11);
         bounds.set(x, y, x + AndroidUtilities.dp(76), y + AndroidUtilities.dp(97));

         // set text
         String text = getThemeName();
         // For a middle item the measured width is 91dp (76 + 15), leaving 76dp for text; a first
         // item that is not last has 113dp, leaving 103dp.
         int width = getMeasuredWidth() - AndroidUtilities.dp(isFirst ? 10 : 15) - (isLast ? AndroidUtilities.dp(7) : 0);
         text = TextUtils.ellipsize(text, textPaint, width, TextUtils.TruncateAt.END).toString();
         int textWidth = (int) Math.ceil(textPaint.measureText(text));
         textPaint.setColor(Theme.getColor("windowBackgroundWhiteBlackText"));
         // Centers the possibly ellipsized name within the 76dp column starting at x, with its
         // baseline at 100dp.
         canvas.drawText(text, x + (AndroidUtilities.dp(76) - textWidth) / 2, AndroidUtilities.dp(100), textPaint);

         // set icon
         int res = getIconResId();
         Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res);
         // The icon is scaled to 76dp square without filtering and drawn from the top, so it
         // overlaps the upper part of bounds.
         Bitmap newBitMap = Bitmap.createScaledBitmap(bitmap, AndroidUtilities.dp(76), AndroidUtilities.dp(76), false);
         canvas.drawBitmap(newBitMap, x , 0 , null);
      }

      @Override
      public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
         super.onInitializeAccessibilityNodeInfo(info);
         // Accessibility reports the item as a checkable button named after its theme file.
         info.setText(getThemeName());
         info.setClassName(Button.class.getName());
         info.setChecked(radioButton.isChecked());
         info.setCheckable(true);
         info.setEnabled(true);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK.getId(), LocaleController.getString("AccDescrMoreOptions", R.string.AccDescrMoreOptions)));
         }
      }

      @Override
      protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
         // Width is 76dp, plus 22dp if first, plus 22dp if last or 15dp otherwise; height is fixed
         // at 148dp.
         widthMeasureSpec = MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(76 + (isFirst ? 22 : 0) + (isLast ? 22 : 15)), MeasureSpec.EXACTLY);
         heightMeasureSpec = MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(148), MeasureSpec.EXACTLY);
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }

      @Override
      public boolean onTouchEvent(MotionEvent event) {
         // Custom hit handling runs only when both backgroundDrawable and theme are set; otherwise
         // the default touch handling applies.
         if (backgroundDrawable == null || theme == null) {
            return super.onTouchEvent(event);
         }
         int action = event.getAction();
         if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            // The hit area is the right half of bounds, above a point 10dp over its center. For a
            // middle item, bounds span x 0 to 76dp and y 11 to 108dp, so a touch counts when x >
            // 38dp and y < 49.5dp.
            if (x > bounds.centerX() && y < bounds.centerY() - AndroidUtilities.dp(10)) {
               if (action == MotionEvent.ACTION_DOWN) {
                  pressed = true;
               } else {
                  performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                  onThemeSelected(theme);
               }
            }
            if (action == MotionEvent.ACTION_UP) {
               pressed = false;
            }
         }
         // Returning true after a down inside the area keeps the gesture coming to this view; the
         // up clears pressed again.
         return pressed;
      }

      @Keep
      public void setAccentState(float state) {
         // @Keep keeps this accessor name, so property animation that looks it up by reflection
         // still finds it; each change redraws the item.
         accentState = state;
         invalidate();
      }
   }

   public OpenerHorizontalListCell(Context context, ArrayList<ThemeItem> themeItems) {
      super(context);
      themes=themeItems;
      setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
      // Item and layout animations are switched off, so changes to the list take effect without
      // animating.
      setItemAnimator(null);
      setLayoutAnimation(null);
      layoutManager = new LinearLayoutManager(context) {
         @Override
         public boolean supportsPredictiveItemAnimations() {
            return false;
         }
      };
      setPadding(0, 0, 0, 0);
      setClipToPadding(false);
      layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      setLayoutManager(layoutManager);
      setAdapter(new ThemeAdapter(context));
      setOnItemClickListener((view, position) -> {
         InnerThemeView innerThemeView = (InnerThemeView) view;
         setSelectedTheme(innerThemeView.theme);
         // A partly hidden item is scrolled into view, with 8dp of slack on the left.
         int left = view.getLeft();
         int right = view.getRight();
         if (left < 0) {
            // A negative left scrolls the content right by that amount plus 8dp, e.g. left = -30dp
            // scrolls by -38dp; a right overflow scrolls by exactly the overflow.
            smoothScrollBy(left - AndroidUtilities.dp(8), 0);
         } else if (right > getMeasuredWidth()) {
            smoothScrollBy(right - getMeasuredWidth(), 0);
         }
      });
      setOnItemLongClickListener((view, position) -> {
         InnerThemeView cell = (InnerThemeView) view;
         // Returning true consumes the long press, so it does not also count as a tap.
         onThemeSelected(cell.theme);
         return true;
      });

   }

   private void refreshChildren(ThemeItem theme) {
      int count = getChildCount();
      for (int a = 0; a < count; a++) {
         View view = getChildAt(a);
         if (view instanceof InnerThemeView) {
            InnerThemeView cell = (InnerThemeView) view;
            theme = cell.theme;
         }
      }
   }

   private void postRefresh(ThemeItem theme) {
      // Moves the refresh from the background queue back onto the UI thread, where child views can
      // be touched.
      AndroidUtilities.runOnUIThread(() -> refreshTheme(theme));
   }

   private void refreshTheme(ThemeItem theme) {
      refreshChildren(theme);
   }

   @Override
   public void didReceivedNotification(int id, int account, Object... args) {
      if (id == NotificationCenter.fileDidLoad) {
         // The notification carries the file path first and the loaded File second.
         String path = (String) args[0];
         File file = (File) args[1];
         ThemeItem theme = pendingByPath.get(path);
         if (theme != null) {
            pendingByPath.remove(path);
            String parent = pathByTheme.remove(theme);
            if (parent != null) {
               // Both map entries are removed before the refresh is posted, so a repeat
               // notification for the same path finds nothing to do.
               Utilities.globalQueue.postRunnable(() -> postRefresh(theme));
            } else {
               refreshChildren(theme);
            }
         }
      } else if (id == NotificationCenter.fileDidFailToLoad) {
         String path = (String) args[0];
         // A failed load clears only the pending entry; any pathByTheme entry for that item stays.
         pendingByPath.remove(path);
      }
   }

   public void setSelectedTheme(ThemeItem theme) {
      selectedTheme = theme;
      // Subclasses are told of the change before the visible children update their radio buttons.
      onSelectionChanged();
      int count = getChildCount();
      for (int a = 0; a < count; a++) {
         View child = getChildAt(a);
         if (child instanceof InnerThemeView) {
            InnerThemeView cell = (InnerThemeView) child;
            cell.updateChecked();
         }
      }
   }

   protected void onSelectionChanged() {

   }

   protected void onThemeSelected(ThemeItem theme) {

   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Observers are added on five account instances; onDetachedFromWindow removes the same
      // pairs, so registrations stay balanced.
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
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if (drawDivider) {
         // The divider sits one pixel above the bottom edge, inset 20dp on the leading side: left
         // in LTR, right in RTL.
         canvas.drawLine(LocaleController.isRTL ? 0 : AndroidUtilities.dp(20), getMeasuredHeight() - 1, getMeasuredWidth() - (LocaleController.isRTL ? AndroidUtilities.dp(20) : 0), getMeasuredHeight() - 1, Theme.dividerPaint);
      }
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent e) {
      if (getParent() != null && getParent().getParent() != null) {
         // While the list can still scroll back toward its start, the grandparent is told not to
         // intercept, so backward drags reach the list; at the start it may take the gesture.
         getParent().getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(-1));
      }
      return super.onInterceptTouchEvent(e);
   }

   @Override
   public void setBackgroundColor(int color) {
      super.setBackgroundColor(color);
      invalidateViews();
   }
}
