/*
 * Robolectric tests that drive the chat settings list by finding rows through their visible text,
 * tapping rows, dialogs, sliders and radio buttons, and then checking both the view state and the
 * stored value. setUp gives each test a fresh activity, its RecyclerListView and the ctconfig
 * preferences. restart() replaces only the activity and list, so a test can check that stored
 * values come back on a new screen. The Media provider answers the image-pick query with a file
 * path the test sets, which feeds the slideshow image flow.
 */
package org.telegram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.telegram.TestUtil.find;
import static org.telegram.TestUtil.rowWithText;
import static org.telegram.TestUtil.tap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.TestUtil;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.Cells.ChatPreviewView;
import org.telegram.ui.Cells.CheckBoxCell;
import org.telegram.ui.Cells.MessageCell;
import org.telegram.ui.Components.RadioButton;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.SeekBarView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ChatSettingsActivityTest {

    private LaunchActivity activity;
    private RecyclerListView list;
    /**
     * Holds the ctconfig preferences that most rows here write to; the in-app camera switch writes
     * to the global main settings instead.
     */
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        activity = TestUtil.start();
        // Every row lookup in these tests goes through the first RecyclerListView found in the
        // activity's layout.
        list = find(TestUtil.layout(activity), RecyclerListView.class);
        preferences = activity.getSharedPreferences("ctconfig", Context.MODE_PRIVATE);
    }

    /**
     * Keeps the preferences field and takes a new activity and list, so values stored before the
     * call must show up again in the rebuilt rows.
     */
    private void restart() {
        activity = TestUtil.start();
        list = find(TestUtil.layout(activity), RecyclerListView.class);
    }

    @Test
    public void switchRowsFlipTheirStoredValue() {
        // Each entry is the row title, its preference key and its expected initial state. The
        // expected state also serves as the getBoolean default, so an unset key reads as that
        // state and a tap must store the opposite: "Show exact member count" starts false and must
        // read true after the tap.
        Object[][] rows = {
                {"Rear camera for video messages", "videomessageActiveRearCamera", true},
                {"Confirm before sending voice messages", "confirmationAudio", true},
                {"Delete for everyone", "ActiveDeleteMessageForEveryone", true},
                {"Show exact member count", "exactCount", false},
                {"Play GIFs as video", "playGifAsVideo", true},
                {"Show camera in gallery", "showCameraInGallery", true},
                {"Show bio bar", "BioBarShow", true},
                {"Show paint icon", "showPaintIcon", true},
                {"Show ID in profile", "showIdRowInProfile", false},
                {"Show edit button", "show_edit_button", true},
                {"Show chats bar", "ChatsBarShow", true},
        };
        for (Object[] row : rows) {
            View view = rowWithText(list, (String) row[0]);
            // The row title is the assertion message, so a failure names the row.
            assertEquals((String) row[0], row[2], find(view, Switch.class).isChecked());
            tap(view);
            assertEquals((String) row[0], !(Boolean) row[2], preferences.getBoolean((String) row[1], (Boolean) row[2]));
            assertEquals((String) row[0], !(Boolean) row[2], find(view, Switch.class).isChecked());
        }
        // In-app camera is checked apart from the table because it is stored in
        // MessagesController's global main settings and in SharedConfig.inappCamera; it starts off
        // and one tap turns it on.
        View camera = rowWithText(list, "In-app camera");
        tap(camera);
        assertTrue(find(camera, Switch.class).isChecked());
        assertTrue(MessagesController.getGlobalMainSettings().getBoolean("inappCamera", false));
        assertTrue(SharedConfig.inappCamera);

        // After the reload each switch must show its flipped value, so the rows take their state
        // from storage and not from the views tapped earlier.
        restart();
        for (Object[] row : rows) {
            assertEquals((String) row[0], !(Boolean) row[2], find(rowWithText(list, (String) row[0]), Switch.class).isChecked());
        }
        assertTrue(find(rowWithText(list, "In-app camera"), Switch.class).isChecked());
    }

    @Test
    public void chatsBarPositionStoresTheChosenSide() {
        // The dialog's item index is the stored value: picking Right, index 1, stores 1 under
        // ChatsBarPosition.
        tap(rowWithText(list, "Chats bar position"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Top", shadowOf(dialog).getItems()[0].toString());
        assertEquals("Right", shadowOf(dialog).getItems()[1].toString());
        shadowOf(dialog).clickOnItem(1);
        assertEquals(1, preferences.getInt("ChatsBarPosition", 0));
    }

    /**
     * The dialog's custom view is a LinearLayout whose children are the checkboxes in order, so
     * index i matches keys[i].
     */
    private CheckBoxCell cloudBox(AlertDialog dialog, int index) {
        return (CheckBoxCell) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(index);
    }

    @Test
    public void cloudButtonSummaryFollowsTheCheckboxes() {
        tap(rowWithText(list, "Cloud button"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String[] keys = {"cloud_button_me", "cloud_button_contacts", "cloud_button_robots", "cloud_button_supergroups", "cloud_button_groups", "cloud_button_channels"};
        for (int i = 0; i < keys.length; i++) {
            // Each key is read with default false for the first key and true for the others, so an
            // unset key reads the same before and after the click.
            boolean before = preferences.getBoolean(keys[i], i > 0);
            cloudBox(dialog, i).performClick();
            assertEquals(keys[i], !before, preferences.getBoolean(keys[i], i > 0));
        }
        TestUtil.idle();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestUtil.idle();
        // After the loop only cloud_button_me is on (false flipped to true, every other key
        // flipped from true to false), so the summary's second text is that entry's label.
        assertEquals("My own messages", TestUtil.texts(rowWithText(list, "Cloud button")).get(1));

        // with nothing chosen the summary says so
        tap(rowWithText(list, "Cloud button"));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking the first box again turns cloud_button_me off, leaving every key off; the
        // dialog is then dismissed without its button, and the summary still becomes None.
        cloudBox(dialog, 0).performClick();
        dialog.dismiss();
        TestUtil.idle();
        assertEquals("None", TestUtil.texts(rowWithText(list, "Cloud button")).get(1));
    }

    private View stickerRow() {
        // Walks rows from position 0 until one holds a SeekBarView; the loop has no upper bound,
        // so such a row must exist.
        for (int position = 0; ; position++) {
            View row = TestUtil.row(list, position);
            if (find(row, SeekBarView.class) != null) {
                return row;
            }
        }
    }

    /**
     * Sends a down at the bar's centre, a move to toX and an up at toX, all with one timestamp,
     * then calls TestUtil.idle() before any assertion runs.
     */
    private void drag(SeekBarView seekBar, float toX) {
        long time = SystemClock.uptimeMillis();
        float y = seekBar.getHeight() / 2f;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, seekBar.getWidth() / 2f, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, toX, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, toX, y, 0));
        TestUtil.idle();
    }

    @Test
    public void stickerSizeSliderResizesThePreviewSticker() {
        View row = stickerRow();
        SeekBarView seekBar = find(row, SeekBarView.class);
        // The second cell of the preview is the one whose message object carries the sticker size.
        MessageCell sticker = find(row, ChatPreviewView.class).getCells()[1];
        // The default is half the shorter display side: 480x800 pixels gives 240.
        int defaultSize = Math.min(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels) / 2;
        assertEquals(defaultSize, sticker.getMessageObject().getStickerSize());

        // Dragging to x = 0 puts the slider at its low end, which stores and applies 120.
        drag(seekBar, 0);
        assertEquals(120f, preferences.getFloat("customStickySize", 0), 0);
        assertEquals(120, sticker.getMessageObject().getStickerSize());
        // For a size of 120 the drawn label reads 12, while the accessibility description below
        // keeps the full 120.
        assertEquals("12", TestUtil.draw(row, 1).getDrawnTextEvent(0).text);
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
        row.onInitializeAccessibilityNodeInfo(info);
        assertEquals("120", info.getContentDescription().toString());

        // an accessibility step moves the size by one, within the range
        assertTrue(row.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null));
        assertEquals(121f, preferences.getFloat("customStickySize", 0), 0);

        // Dragging to twice the bar's width goes past its end, and the stored and applied size
        // come out equal to the default size.
        drag(seekBar, seekBar.getWidth() * 2);
        assertEquals(defaultSize, preferences.getFloat("customStickySize", 0), 0);
        assertEquals(defaultSize, sticker.getMessageObject().getStickerSize());
    }

    @Test
    public void messageAnimationModeIsChosenByTappingItsPreview() {
        View row = null;
        // Scans rows by position and matches the cell by its class's simple name.
        for (int position = 0; row == null; position++) {
            View candidate = TestUtil.row(list, position);
            if (candidate.getClass().getSimpleName().equals("ChatAnimationCell")) {
                row = candidate;
            }
        }
        // Child 0 is mode 0 and starts checked; tapping child 1 stores 1 and moves the check, so
        // exactly one of the two radio buttons is on.
        View slide = ((ViewGroup) row).getChildAt(1);
        assertTrue(find(((ViewGroup) row).getChildAt(0), RadioButton.class).isChecked());
        tap(slide);
        assertEquals(1, preferences.getInt("message_animation_mode", 0));
        assertTrue(find(slide, RadioButton.class).isChecked());
        assertFalse(find(((ViewGroup) row).getChildAt(0), RadioButton.class).isChecked());
    }

    private ViewGroup backgroundRow() {
        // Child 0 of this row is the mode RadioGroup, child 1 the slide settings panel and child 2
        // the image list.
        return (ViewGroup) rowWithText(list, "Default");
    }

    @Test
    public void chatBackgroundModesAndSlideModesAreStored() {
        ViewGroup row = backgroundRow();
        View settings = row.getChildAt(1);
        // The settings panel stays hidden until mode 2 is chosen, and choosing mode 1 hides it
        // again.
        assertEquals(View.GONE, settings.getVisibility());
        RadioGroup modes = (RadioGroup) row.getChildAt(0);
        tap(modes.getChildAt(2));
        assertEquals(2, preferences.getInt("selectedCustomChatBackground", 0));
        assertEquals(View.VISIBLE, settings.getVisibility());

        // Child 2 of the panel holds the slide-mode options; in each option child 1 is its radio
        // button, so checking option 2 must uncheck option 0.
        ViewGroup slideModes = (ViewGroup) ((ViewGroup) settings).getChildAt(2);
        tap(slideModes.getChildAt(2));
        assertEquals(2, preferences.getInt("selectedCustomChatBackgroundSlideMode", 0));
        assertTrue(((android.widget.RadioButton) ((ViewGroup) slideModes.getChildAt(2)).getChildAt(1)).isChecked());
        assertFalse(((android.widget.RadioButton) ((ViewGroup) slideModes.getChildAt(0)).getChildAt(1)).isChecked());

        tap(modes.getChildAt(1));
        assertEquals(1, preferences.getInt("selectedCustomChatBackground", 0));
        assertEquals(View.GONE, settings.getVisibility());

        // the live background lists its images, and a tap names the one tapped
        tap(modes.getChildAt(3));
        assertEquals(3, preferences.getInt("selectedCustomChatBackground", 0));
        // Mode 3 shows the image RecyclerView; tapping its child at position 1 raises a toast
        // naming that image and row.
        RecyclerView images = (RecyclerView) row.getChildAt(2);
        assertEquals(View.VISIBLE, images.getVisibility());
        tap(images.getChildAt(1));
        assertEquals("You clicked tip6 on row number 1", ShadowToast.getTextOfLatestToast());
    }

    /** The gallery's answer to a pick: the picked image's file path. */
    public static class Media extends ContentProvider {
        /**
         * Set by the test before the provider is registered; every query returns a one-row cursor
         * with this value in the DATA column, whatever uri, projection or selection it gets.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        /**
         * getType, insert, delete and update answer null or 0; the test uses only query.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPickedSlideshowImageIsShownAndSaved() throws Exception {
        // An 8x8 PNG in the cache directory is the picked image, and its bytes are later compared
        // with the saved copy.
        File picture = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Media.path = picture.getPath();
        Robolectric.setupContentProvider(Media.class, "media");
        Intent data = new Intent().setData(Uri.parse("content://media/external/images/media/7"));

        // The image slots are child 0 of the background settings panel; the one at index 3 is
        // clicked to start a pick.
        ViewGroup images = (ViewGroup) ((ViewGroup) backgroundRow().getChildAt(1)).getChildAt(0);
        ImageView second = (ImageView) images.getChildAt(3);
        second.performClick();
        Intent pick = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning the started intent with RESULT_OK and the content URI completes the pick; the
        // path then comes from Media's cursor.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, data);

        assertTrue(second.getDrawable() instanceof BitmapDrawable);
        File saved = new File(activity.getExternalFilesDir(null), "SlideshowImage-1005.png");
        // Byte equality shows the picked file is copied unchanged into the external files
        // directory as SlideshowImage-1005.png.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(saved.toPath())));

        // a result for a request this screen did not make copies nothing
        shadowOf(activity).callOnActivityResult(999, Activity.RESULT_OK, data);
        // Request code 999 was not issued by this screen, and the directory still holds only the
        // one saved image.
        assertEquals(1, activity.getExternalFilesDir(null).list().length);
    }

    @Test
    public void favoriteMessagesOpensAndBackReturns() {
        // the short row takes the list's whole width: a tap near the right edge opens it
        tap(rowWithText(list, "Favorite messages"), list.getWidth() - 20);
        // The opened screen's title is the first text found in the ActionBar.
        assertEquals("Favorite messages", TestUtil.texts(find(TestUtil.layout(activity), ActionBar.class)).get(0));
        assertNotNull(find(TestUtil.layout(activity), ActionBar.class));
        // Back closes the favorites screen, so Chat Settings is again the first line of the screen
        // text.
        activity.onBackPressed();
        assertEquals("Chat Settings", TestUtil.screen(activity).get(0));
    }
}
