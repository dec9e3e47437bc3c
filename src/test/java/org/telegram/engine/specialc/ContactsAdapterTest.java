/*
 * Checks that ContactsAdapter lists only users whose "specific_c" plus id preference is true, each
 * with a status line and its colour. user puts users into the selected account's
 * MessagesController cache. The adapter reports 0 items until notifyDataSetChanged, which is when
 * it reads the cache and the flags. Native graphics mode makes the name's text layout measure real
 * glyph heights.
 */
package org.telegram.engine.specialc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.telegram.TestUtil;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsAdapterTest {

    /**
     * expires is compared with the server time. A future value such as now + 60 shows as online,
     * and -1 shows as last seen recently.
     */
    private static TLRPC.User user(int id, String first, String last, int expires) {
        TLRPC.User user = new TLRPC.User();
        user.id = id;
        user.first_name = first;
        user.last_name = last;
        user.status = new TLRPC.UserStatus();
        user.status.expires = expires;
        MessagesController.getInstance(UserConfig.selectedAccount).getUsers().put(id, user);
        return user;
    }

    @Test
    public void listsTheMarkedUsersWithTheirStatus() {
        // Emptying the shared cache keeps users put there by other tests out of the list.
        MessagesController.getInstance(UserConfig.selectedAccount).getUsers().clear();
        int now = ConnectionsManager.getInstance(UserConfig.selectedAccount).getCurrentTime();
        user(11, "Sara", "Karimi", now + 60);
        user(12, "Omid", null, -1);
        user(13, "Not", "Marked", now + 60);
        // User 13 has no flag, so only users 11 and 12 are listed, giving a count of 2.
        MessagesController.getGlobalMainSettings().edit().putBoolean("specific_c11", true).putBoolean("specific_c12", true).apply();

        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout parent = new FrameLayout(activity);
        ContactsAdapter adapter = new ContactsAdapter(activity);
        assertEquals(0, adapter.getCount());
        adapter.notifyDataSetChanged();
        assertEquals(2, adapter.getCount());

        UserCell online = null;
        UserCell lately = null;
        // The order of the two rows is not assumed; each cell is identified by its first text.
        for (int position = 0; position < 2; position++) {
            UserCell cell = (UserCell) adapter.getView(position, null, parent);
            List<String> texts = TestUtil.texts(cell);
            if (texts.get(0).equals("Sara Karimi")) {
                online = cell;
            } else {
                assertEquals("Omid", texts.get(0));
                lately = cell;
            }
        }
        assertEquals("online", TestUtil.texts(online).get(1));
        // Child 2 of a UserCell is the status text; online is drawn in blue and the other status
        // in gray.
        assertEquals(0xff3b84c0, ((TextView) online.getChildAt(2)).getCurrentTextColor());
        assertEquals("last seen recently", TestUtil.texts(lately).get(1));
        assertEquals(0xffa8a8a8, ((TextView) lately.getChildAt(2)).getCurrentTextColor());

        // the name's line is tall enough for its letters
        TextView name = (TextView) TestUtil.show(online, 320, 64).getChildAt(1);
        assertTrue(name.getLayout().getHeight() <= name.getHeight());
    }
}
