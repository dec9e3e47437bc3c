/*
 * Robolectric tests that walk the profile name maker as a user would. A known user is installed,
 * the app is started, the "Text changer" row is tapped, and a name is entered before Done leads to
 * the list of name styles. Tapping a style opens a preview dialog whose buttons apply the styled
 * name to the account or copy it. Applying is checked three ways: by the local user and the
 * notifications sent, by the server's answer to a later request, and by the user read back after
 * UserConfig is dropped.
 */
package org.telegram.engine.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.telegram.TestUtil.find;
import static org.telegram.TestUtil.tap;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.TestUtil;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.Cells.CheckBoxCell;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.EditTextField;
import org.telegram.ui.Components.RecyclerListView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ProfileMakerFragmentTest {

    private ActionBarLayout layout;

    @Before
    public void openFromTheTextChangerRow() {
        TLRPC.User user = new TLRPC.User();
        user.id = 42;
        user.first_name = "Ali";
        user.last_name = "Reza";
        // The user is set before start because LaunchActivity signs in and saves whatever current
        // user it finds.
        UserConfig.getInstance(0).setCurrentUser(user);
        layout = TestUtil.layout(TestUtil.start());
        tap(TestUtil.rowWithText(find(layout, RecyclerListView.class), "Text changer"));
    }

    /** Enters the name on the maker screen and goes on to the styles with Done. */
    private ProfileNameFragment styles(String name) {
        find(layout, EditTextField.class).setText(name);
        tap(find(layout, ActionBarMenu.class).getChildAt(0));
        return (ProfileNameFragment) layout.getLastFragment();
    }

    /** Lets the main thread run until the server's answer, which comes on its own thread, is handled. */
    private static void awaitAnswer(BooleanSupplier handled) throws InterruptedException {
        // Waits at most 500 rounds of 10 ms, about five seconds, idling the main looper each round
        // so callbacks posted from the network thread can run. On timeout it just returns, and the
        // caller's assertions then fail.
        for (int i = 0; i < 500 && !handled.getAsBoolean(); i++) {
            Thread.sleep(10);
            TestUtil.idle();
        }
    }

    private AlertDialog preview(int position) {
        tap(TestUtil.row(find(layout, RecyclerListView.class), position));
        // This is null when no dialog has been shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void makerPrefillsTheNameAndDoneShowsItInEveryStyle() {
        assertTrue(layout.getLastFragment() instanceof ProfileMakerFragment);
        // The editor starts with the first and last name joined by a space.
        assertEquals("Ali Reza", find(layout, EditTextField.class).getText().toString());
        CheckBoxCell capitalize = find(layout, CheckBoxCell.class);
        // Tapping the checkbox cell turns on capitalization, which the styles screen receives as
        // "ALI REZA".
        tap(capitalize);
        assertTrue(find(capitalize, android.widget.CheckBox.class).isChecked());
        tap(find(layout, ActionBarMenu.class).getChildAt(0));

        ProfileNameFragment fragment = (ProfileNameFragment) layout.getLastFragment();
        assertEquals("ALI REZA", fragment.name);
        RecyclerListView list = find(layout, RecyclerListView.class);
        assertEquals(fragment.templates.length, list.getAdapter().getItemCount());
        // Only the first and last rows are checked; each shows its template with the placeholder
        // replaced by the name.
        for (int position : new int[]{0, fragment.templates.length - 1}) {
            assertEquals(fragment.templates[position].replace("@@@@NAME@@@@", "ALI REZA"), TestUtil.texts(TestUtil.row(list, position)).get(0));
        }
    }

    @Test
    public void previewThenApplyRenamesTheUserEverywhere() throws Exception {
        ProfileNameFragment fragment = styles("Ali");
        String styled = fragment.templates[2].replace("@@@@NAME@@@@", "Ali");
        AlertDialog dialog = preview(2);
        List<String> texts = TestUtil.texts(shadowOf(dialog).getView());
        assertEquals(styled, texts.get(0));
        // Below the styled name the preview shows a status line, and its image view holds an
        // avatar drawable.
        assertEquals("last seen recently", texts.get(1));
        assertTrue(find(shadowOf(dialog).getView(), BackupImageView.class).getDrawable() instanceof AvatarDrawable);

        List<Integer> told = new ArrayList<>();
        // The observer records notification ids in arrival order, so the later equality also
        // checks their order.
        NotificationCenter.NotificationCenterDelegate observer = (id, account, args) -> told.add(id);
        NotificationCenter.getInstance(0).addObserver(observer, NotificationCenter.mainUserInfoChanged);
        NotificationCenter.getInstance(0).addObserver(observer, NotificationCenter.updateInterfaces);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtil.idle();
        NotificationCenter.getInstance(0).removeObserver(observer, NotificationCenter.mainUserInfoChanged);
        NotificationCenter.getInstance(0).removeObserver(observer, NotificationCenter.updateInterfaces);

        assertEquals(styled, UserConfig.getInstance(0).getCurrentUser().first_name);
        // The whole styled text goes into the first name, and the last name is emptied.
        assertEquals("", UserConfig.getInstance(0).getCurrentUser().last_name);
        assertEquals(List.of(NotificationCenter.mainUserInfoChanged, NotificationCenter.updateInterfaces), told);
        // The success toast comes only after the server's answer, hence the wait.
        awaitAnswer(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Changed successfully", ShadowToast.getTextOfLatestToast());
        // After applying, the styles screen is closed and the maker is on top again.
        assertTrue(layout.getLastFragment() instanceof ProfileMakerFragment);

        // the server keeps the new name: an empty update answers with its copy of the user
        TLObject[] reply = new TLObject[1];
        // The response is handled on the network thread, and the one-slot array lets the lambda
        // store it.
        ConnectionsManager.getInstance(0).sendRequest(new TLRPC.TL_account_updateProfile(), (response, error) -> reply[0] = response);
        awaitAnswer(() -> reply[0] != null);
        assertEquals(styled, ((TLRPC.User) reply[0]).first_name);
        assertEquals("", ((TLRPC.User) reply[0]).last_name);

        // and a restarted UserConfig reads the saved user back
        TestUtil.restartUserConfig();
        assertEquals(styled, UserConfig.getInstance(0).getCurrentUser().first_name);
        // The restored user keeps the id 42.
        assertEquals(42, UserConfig.getInstance(0).getClientUserId());
    }

    @Test
    public void copyPutsTheStyledNameOnTheClipboard() {
        ProfileNameFragment fragment = styles("Ali");
        // The neutral button is the copy action.
        preview(0).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestUtil.idle();
        ClipboardManager clipboard = (ClipboardManager) layout.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(fragment.templates[0].replace("@@@@NAME@@@@", "Ali"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyNameOpensNoPreview() {
        styles("");
        assertNull(preview(0));
    }

    @Test
    public void applyingTheNameTheUserHasSendsNothing() {
        ProfileNameFragment fragment = styles("Ali");
        TLRPC.User user = UserConfig.getInstance(0).getCurrentUser();
        // The current user is given exactly the name that style 1 would produce, so applying it
        // changes nothing.
        user.first_name = fragment.templates[1].replace("@@@@NAME@@@@", "Ali");
        user.last_name = "";
        preview(1).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtil.idle();
        // Nothing changed, so no success toast appears, yet the styles screen still closes.
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(layout.getLastFragment() instanceof ProfileMakerFragment);
    }
}
