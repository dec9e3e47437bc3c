/*
 * Top bar of a fragment: a fixed-height frame holding a title column, an optional back button on
 * the left and an optional menu on the right. The back button reports id -1 and menu items report
 * their own ids, both through onItemClick to the single listener set by
 * setActionBarMenuOnItemClick. The back button and the menu are created on first request and
 * reused after that.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;

public class ActionBar extends FrameLayout {

    public interface ActionBarMenuOnItemClick {
        void onItemClick(int id);
    }

    private ImageView backButtonImageView;
    private final SimpleTextView titleTextView;
    private final SimpleTextView subtitleTextView;
    private ActionBarMenu menu;
    private ActionBarMenuOnItemClick actionBarMenuOnItemClick;
    private boolean allowOverlayTitle;

    public ActionBar(Context context) {
        super(context);
        setBackgroundColor(Theme.getColor("actionBarDefault"));

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The left and right margins leave room for the back button and the menu; the title column
        // fills the space between them.
        addView(titleLayout, LayoutHelper.createFrame(-1, -1, Gravity.TOP | Gravity.LEFT, 72, 0, 56, 0));

        titleTextView = new SimpleTextView(context);
        titleTextView.setTextSize(18);
        titleTextView.setTextColor(Theme.getColor("actionBarDefaultTitle"));
        titleTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        titleLayout.addView(titleTextView);

        subtitleTextView = new SimpleTextView(context);
        subtitleTextView.setTextSize(14);
        subtitleTextView.setTextColor(Theme.getColor("actionBarDefaultSubtitle"));
        // The subtitle stays hidden until setSubtitle receives non-null text, so a bar without a
        // subtitle centers the title alone.
        subtitleTextView.setVisibility(GONE);
        titleLayout.addView(subtitleTextView);
    }

    public static int getCurrentActionBarHeight() {
        // 56 dp, for example 147 px at density 2.625.
        return AndroidUtilities.dp(56);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly this value whatever the parent offers; the width follows
        // the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getCurrentActionBarHeight(), MeasureSpec.EXACTLY));
    }

    public void setBackButtonImage(int resource) {
        if (backButtonImageView == null) {
            backButtonImageView = new ImageView(getContext());
            backButtonImageView.setScaleType(ImageView.ScaleType.CENTER);
            backButtonImageView.setBackground(Theme.getSelectorDrawable(false));
            // The back button shares onItemClick with the menu and uses id -1, so a menu item
            // given id -1 could not be told apart from it.
            backButtonImageView.setOnClickListener(v -> onItemClick(-1));
            addView(backButtonImageView, LayoutHelper.createFrame(56, -1, Gravity.TOP | Gravity.LEFT));
        }
        backButtonImageView.setImageResource(resource);
    }

    void onItemClick(int id) {
        // Clicks that arrive before a listener is set are dropped.
        if (actionBarMenuOnItemClick != null) {
            actionBarMenuOnItemClick.onItemClick(id);
        }
    }

    public ActionBarMenu createMenu() {
        if (menu == null) {
            menu = new ActionBarMenu(getContext(), this);
            addView(menu, LayoutHelper.createFrame(-2, -1, Gravity.TOP | Gravity.RIGHT));
        }
        return menu;
    }

    public void setTitle(CharSequence value) {
        titleTextView.setText(value);
    }

    public void setSubtitle(CharSequence value) {
        subtitleTextView.setText(value);
        // null hides the subtitle line; empty text keeps the line visible but blank.
        subtitleTextView.setVisibility(value != null ? VISIBLE : GONE);
    }

    /**
     * Whether the title may stay on top of an action mode; this bar has no action mode.
     */
    public void setAllowOverlayTitle(boolean value) {
        allowOverlayTitle = value;
    }

    public void setActionBarMenuOnItemClick(ActionBarMenuOnItemClick listener) {
        actionBarMenuOnItemClick = listener;
    }
}
