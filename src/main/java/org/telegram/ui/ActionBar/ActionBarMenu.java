/*
 * Row of icon buttons on the right of an action bar; clicking an item sends that item's id to the
 * bar's listener.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.telegram.ui.Components.LayoutHelper;

public class ActionBarMenu extends LinearLayout {

    private final ActionBar parentActionBar;

    public ActionBarMenu(Context context, ActionBar actionBar) {
        super(context);
        parentActionBar = actionBar;
    }

    public ImageView addItem(int id, int icon) {
        ImageView item = new ImageView(getContext());
        item.setImageResource(icon);
        item.setScaleType(ImageView.ScaleType.CENTER);
        item.setBackground(Theme.getSelectorDrawable(false));
        item.setOnClickListener(v -> parentActionBar.onItemClick(id));
        // Each item is 48 dp wide and as tall as the row; items appear in the order they are
        // added.
        addView(item, LayoutHelper.createLinear(48, -1));
        return item;
    }
}
