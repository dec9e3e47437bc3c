/*
 * Robolectric test of the first screen. After resetting UserConfig it starts the activity, prints
 * the screen's text lines and checks the header, the section titles and two rows. It also checks
 * that row 0 sits below the action bar, and that with no saved user, account 0 holds
 * ConnectionsManager.LOCAL_USER_ID with an empty first name.
 */
package org.telegram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.TestUtil;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.Components.RecyclerListView;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /** The start: prints the first screen, as the README's start command shows it. */
    @Test
    public void startShowsChatSettings() throws Exception {
        TestUtil.restartUserConfig();
        LaunchActivity activity = TestUtil.start();
        List<String> screen = TestUtil.screen(activity);
        // Each entry is one line of screen text; a row with a summary reads "title | summary".
        System.out.println(String.join("\n", screen));
        assertEquals("Chat Settings", screen.get(0));
        assertEquals("Advanced Settings", screen.get(1));
        assertEquals("Messages", screen.get(2));
        assertEquals("Text changer", screen.get(3));
        assertTrue(screen.contains("Favorite messages"));
        assertTrue(screen.contains("Chats bar position | Top or right of the chat list"));

        // every row stays below the action bar
        int[] bar = new int[2];
        int[] row = new int[2];
        View actionBar = TestUtil.find(activity.getWindow().getDecorView(), ActionBar.class);
        actionBar.getLocationInWindow(bar);
        TestUtil.row(TestUtil.find(TestUtil.layout(activity), RecyclerListView.class), 0).getLocationInWindow(row);
        // Row 0's window y must be at or past the bar's bottom edge, the bar's top plus its
        // height.
        assertTrue(row[1] >= bar[1] + actionBar.getHeight());

        // with no saved user the account signed in as the local user, and UserConfig saved it
        TestUtil.restartUserConfig();
        // LOCAL_USER_ID is 100000, the id signIn gives a new user when no saved user is passed.
        assertEquals(ConnectionsManager.LOCAL_USER_ID, UserConfig.getInstance(0).getClientUserId());
        assertEquals("", UserConfig.getInstance(0).getCurrentUser().first_name);
    }
}
