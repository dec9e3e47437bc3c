/*
 * Keeps a fixed table of colours keyed by name and builds a shared divider paint and list
 * selectors from it. Java runs static initialisers top to bottom, so the block that fills the
 * table must stay above the block that reads "divider" from it. getColor is the only lookup the
 * other members use. It falls back to opaque black for any key that is not in the table.
 */
package org.telegram.ui.ActionBar;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.util.HashMap;

public class Theme {

    private static final HashMap<String, Integer> defaultColors = new HashMap<>();

    static {
        defaultColors.put("windowBackgroundWhite", 0xffffffff);
        defaultColors.put("windowBackgroundGray", 0xfff0f0f0);
        defaultColors.put("windowBackgroundGrayShadow", 0xff000000);
        defaultColors.put("windowBackgroundWhiteBlackText", 0xff222222);
        defaultColors.put("windowBackgroundWhiteValueText", 0xff3a8ccf);
        defaultColors.put("windowBackgroundWhiteBlueHeader", 0xff3a8ccf);
        defaultColors.put("windowBackgroundWhiteGrayText2", 0xff8a8a8a);
        defaultColors.put("windowBackgroundWhiteGrayText4", 0xff808080);
        defaultColors.put("divider", 0xffd9d9d9);
        defaultColors.put("listSelectorSDK21", 0x0f000000);
        defaultColors.put("actionBarDefault", 0xff527da3);
        defaultColors.put("actionBarDefaultIcon", 0xffffffff);
        defaultColors.put("actionBarDefaultTitle", 0xffffffff);
        defaultColors.put("actionBarDefaultSubtitle", 0xffd5e8f7);
        defaultColors.put("actionBarDefaultSelector", 0xff406d94);
        defaultColors.put("avatar_backgroundActionBarBlue", 0xff5093d3);
        defaultColors.put("chat_inBubble", 0xffffffff);
        defaultColors.put("chat_outBubble", 0xffefffde);
        defaultColors.put("chat_status", 0xff8a8a8a);
        defaultColors.put("radioBackground", 0xffb3b3b3);
        defaultColors.put("radioBackgroundChecked", 0xff37a9f0);
        defaultColors.put("player_progressBackground", 0xffe9eff5);
        defaultColors.put("player_progress", 0xff4b9fe3);
        defaultColors.put("switchTrack", 0xffa0b8cc);
        defaultColors.put("switchTrackChecked", 0xff52ade9);
    }

    /**
     * Shared by the cells that draw dividers. Its colour is fixed once, in the block below, when
     * the class loads.
     */
    public static Paint dividerPaint = new Paint();

    static {
        dividerPaint.setColor(getColor("divider"));
    }

    /**
     * An unknown or null key gives 0xff000000, opaque black, instead of null, so callers can unbox
     * the result without a check.
     */
    public static int getColor(String key) {
        Integer color = defaultColors.get(key);
        return color != null ? color : 0xff000000;
    }

    /**
     * StateListDrawable uses the first state set that matches, and the empty set matches every
     * state, so the pressed entry must be added first. When whiteBackground is false, the idle
     * state is colour 0, which is fully transparent.
     */
    public static Drawable getSelectorDrawable(boolean whiteBackground) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(getColor("listSelectorSDK21")));
        drawable.addState(new int[0], new ColorDrawable(whiteBackground ? getColor("windowBackgroundWhite") : 0));
        return drawable;
    }
}
