/*
 * Tests three horizontal picker cells: opener themes, touch effects and toolbar designs. Each is
 * built from items with a drawable, shown at a fixed size, and overridden in an anonymous subclass
 * so its hook methods append to hooks. The tests check that each tile draws its image and label,
 * that a tap moves the checked RadioButton or the full alpha, and which hooks fire and in what
 * order.
 */
package org.telegram.ui.Cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.telegram.TestUtil.find;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.city.pluse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.telegram.TestUtil;
import org.telegram.ui.Components.RadioButton;
import org.telegram.ui.Components.RecyclerListView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerCellsTest {

    private Activity activity;
    /**
     * Hook calls in the order made; entries can be strings, items or theme ids.
     */
    private final List<Object> hooks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = TestUtil.host();
    }

    /**
     * Works only for positions already bound; findViewHolderForAdapterPosition returns null
     * otherwise, so the tests use the first tiles that fit the shown width.
     */
    private static View item(RecyclerListView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Draws one tile, requires that some drawable was drawn, and returns the first text run as the
     * tile's label.
     */
    private static String label(View item) {
        ShadowLegacyCanvas canvas = TestUtil.draw(item, 1);
        assertTrue(canvas.getDescription().contains("drawable/"));
        // the title's baseline lies inside the tile, so it shows
        assertTrue(canvas.getDrawnTextEvent(0).y < item.getHeight());
        return canvas.getDrawnTextEvent(0).text;
    }

    @Test
    public void openerListShowsItsItemsAndATapSelects() {
        ArrayList<OpenerHorizontalListCell.ThemeItem> items = new ArrayList<>();
        for (String path : new String[]{"Night.attheme", "Day", "Blue"}) {
            OpenerHorizontalListCell.ThemeItem item = new OpenerHorizontalListCell.ThemeItem();
            item.setPath(path);
            item.setResId(R.drawable.tip6);
            items.add(item);
        }
        OpenerHorizontalListCell list = TestUtil.show(new OpenerHorizontalListCell(activity, items) {
            @Override
            protected void onSelectionChanged() {
                hooks.add("selection");
            }

            @Override
            protected void onThemeSelected(ThemeItem theme) {
                hooks.add(theme);
            }
        }, 320, 200);
        // The path "Night.attheme" is labelled without its extension, while "Day" is shown as it
        // is.
        assertEquals("Night", label(item(list, 0)));
        assertEquals("Day", label(item(list, 1)));

        TestUtil.tap(item(list, 1));
        assertSame(items.get(1), list.selectedTheme);
        assertTrue(find(item(list, 1), RadioButton.class).isChecked());
        assertFalse(find(item(list, 0), RadioButton.class).isChecked());
        TestUtil.longPress(item(list, 2));
        // The tap on item 1 fires no hook. The long press on item 2 fires onSelectionChanged, then
        // onThemeSelected with that item.
        assertEquals(List.of("selection", items.get(2)), hooks);
    }

    @Test
    public void touchEffectListShowsItsItemsAndATapSelects() {
        ArrayList<TouchEffectListCell.TouchEffectItem> items = new ArrayList<>();
        for (String name : new String[]{"Dots", "Snow"}) {
            TouchEffectListCell.TouchEffectItem item = new TouchEffectListCell.TouchEffectItem();
            item.setName(name);
            item.setResId(R.drawable.flake_7);
            items.add(item);
        }
        TouchEffectListCell list = TestUtil.show(new TouchEffectListCell(activity, items) {
            @Override
            protected void onSelectionChanged() {
                // selectedItem is already the tapped item when this hook runs, so the hook records
                // item 1.
                hooks.add(selectedItem);
            }
        }, 320, 200);
        assertEquals("Snow", label(item(list, 1)));

        TestUtil.tap(item(list, 1));
        assertTrue(find(item(list, 1), RadioButton.class).isChecked());
        assertFalse(find(item(list, 0), RadioButton.class).isChecked());
        assertEquals(List.of(items.get(1)), hooks);
    }

    @Test
    public void toolbarDesignsRestoreTheSavedOneAndReportATappedTheme() {
        // The saved value 1 selects the item at index 1 (theme id 20), whose tile is labelled with
        // its id.
        activity.getSharedPreferences("ctconfig", Context.MODE_PRIVATE).edit().putInt("ToolbarTheme", 1).apply();
        ArrayList<ToolbarDesignListCell.ToolbarDesignItem> items = new ArrayList<>();
        for (int themeId : new int[]{10, 20, 30}) {
            ToolbarDesignListCell.ToolbarDesignItem item = new ToolbarDesignListCell.ToolbarDesignItem();
            item.setThemeId(themeId);
            item.setResId(R.drawable.tip6);
            items.add(item);
        }
        ToolbarDesignListCell list = TestUtil.show(new ToolbarDesignListCell(activity, items) {
            @Override
            protected void onThemeIdChanged(int themeId) {
                hooks.add(themeId);
            }
        }, 320, 300);
        // Lets posted work, such as restoring the saved selection, run before the assertions.
        TestUtil.idle();
        assertEquals("20", label(item(list, 1)));
        assertEquals(1f, item(list, 1).getAlpha(), 0);
        assertEquals(0.5f, item(list, 0).getAlpha(), 0);
        // Restoring the saved selection must not report a change, while a tap reports the tapped
        // item's theme id, 30.
        assertTrue(hooks.isEmpty());

        TestUtil.tap(item(list, 2));
        assertEquals(List.of(30), hooks);
        // The selected tile has alpha 1 and the others 0.5, so the selection moves from index 1 to
        // index 2.
        assertEquals(1f, item(list, 2).getAlpha(), 0);
        assertEquals(0.5f, item(list, 1).getAlpha(), 0);
    }
}
