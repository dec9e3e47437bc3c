/*
 * Tests that UserUpdateHandler records other users' username, display name, photo and phone
 * changes in the tbl_user_update table and posts mainUserInfoChanged for each one. Changes to the
 * signed-in user are neither stored nor announced. signIn sets user id 1 as the current user and
 * collects every mainUserInfoChanged id into told. stored reads the rows back through a newly
 * opened UserUpdateStore.
 */
package org.telegram.engine.cupdates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.engine.config.UserUpdateStore;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserUpdateHandlerTest {

    /**
     * JUnit creates a new test instance for each test, so this list starts empty every time.
     */
    private final List<Integer> told = new ArrayList<>();

    @Before
    public void signIn() {
        TLRPC.User self = new TLRPC.User();
        self.id = 1;
        // Id 1 becomes the signed-in user; ownChangesAreNotRecorded uses this id to check that the
        // user's own changes are skipped.
        UserConfig.getInstance(UserConfig.selectedAccount).setCurrentUser(self);
        NotificationCenter.getInstance(UserConfig.selectedAccount).addObserver((id, account, args) -> told.add(id), NotificationCenter.mainUserInfoChanged);
    }

    private static TLRPC.User user(int id, String username) {
        TLRPC.User user = new TLRPC.User();
        user.id = id;
        user.username = username;
        return user;
    }

    /** The stored rows as "type value user handled", read from a newly opened store. */
    private static List<String> stored() {
        List<String> rows = new ArrayList<>();
        // A new store object opens the database for each read, so the rows come from storage.
        SQLiteDatabase database = new UserUpdateStore(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (Cursor cursor = database.rawQuery("SELECT type, value, user_id, handled, timestamp FROM tbl_user_update ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getInt(0) + " " + cursor.getString(1) + " " + cursor.getInt(2) + " " + cursor.getInt(3));
                // The timestamp column holds epoch milliseconds as text. An age that divides to 0
                // minutes means the row was written within the last minute.
                long age = System.currentTimeMillis() - Long.parseLong(cursor.getString(4));
                assertEquals(0, age / 60000);
            }
        }
        database.close();
        return rows;
    }

    @Test
    public void otherUsersChangesAreRecorded() {
        UserUpdateHandler handler = new UserUpdateHandler();
        TLRPC.TL_updateUserName rename = new TLRPC.TL_updateUserName();
        rename.user_id = 7;
        rename.username = "new_name";
        handler.onUserNameUpdated(user(7, "old_name"), rename);

        // the same username means the display name changed
        TLRPC.TL_updateUserName display = new TLRPC.TL_updateUserName();
        display.user_id = 7;
        display.username = "old_name";
        display.first_name = "Sara";
        display.last_name = "Karimi";
        handler.onUserNameUpdated(user(7, "old_name"), display);

        TLRPC.TL_updateUserPhoto photo = new TLRPC.TL_updateUserPhoto();
        photo.user_id = 7;
        handler.onUserPhotoUpdated(user(7, null), photo);

        TLRPC.TL_updateUserPhone phone = new TLRPC.TL_updateUserPhone();
        phone.user_id = 7;
        phone.phone = "989120000000";
        handler.onUserPhoneUpdated(user(7, null), phone);

        // Expected type codes are 1 for username, 2 for display name (first and last name joined
        // by a space), 3 for photo with a null value and 4 for phone. Every row has user 7 and
        // handled set to 1, and each change posts one notification.
        assertEquals(List.of("1 new_name 7 1", "2 Sara Karimi 7 1", "3 null 7 1", "4 989120000000 7 1"), stored());
        assertEquals(4, told.size());
    }

    @Test
    public void ownChangesAreNotRecorded() {
        UserUpdateHandler handler = new UserUpdateHandler();
        TLRPC.TL_updateUserPhone phone = new TLRPC.TL_updateUserPhone();
        phone.user_id = 1;
        phone.phone = "989120000000";
        // Both updates carry user id 1, the signed-in user, so no rows and no notifications are
        // expected.
        handler.onUserPhoneUpdated(user(1, null), phone);
        TLRPC.TL_updateUserPhoto photo = new TLRPC.TL_updateUserPhoto();
        photo.user_id = 1;
        handler.onUserPhotoUpdated(user(1, null), photo);
        assertEquals(List.of(), stored());
        assertEquals(0, told.size());
    }
}
