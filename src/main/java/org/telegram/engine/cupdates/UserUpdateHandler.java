/*
 * Records changes to other users' phone, photo and name as UserUpdate entries. Each method skips a
 * null user and any update about the selected account's own user, fills a UserUpdate marked
 * handled with a type code and the current time, saves it through UserUpdateStore, then posts
 * mainUserInfoChanged on the selected account's NotificationCenter. Any exception in that sequence
 * is caught and dropped, so callers never see a failure and a failed save sends no notification.
 */
package org.telegram.engine.cupdates;

import android.text.TextUtils;

import org.telegram.engine.config.UserUpdateStore;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

public class UserUpdateHandler {

    /**
     * One store per handler, built from the application context, which must already be set when
     * the handler is constructed.
     */
    private UserUpdateStore store;

    public UserUpdateHandler(){
        store = new UserUpdateStore(ApplicationLoader.applicationContext);
    }

    public void onUserPhoneUpdated(TLRPC.User user,TLRPC.TL_updateUserPhone phoneUpdate){
        // The own-account check uses the selected account, not the account the update came from;
        // phoneUpdate must not be null.
        if(user != null && phoneUpdate.user_id != UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId())
            try{
                UserUpdate userUpdate = new UserUpdate();
                userUpdate.setUserId(user.id);
                userUpdate.setHandled(true);
                userUpdate.setValue(phoneUpdate.phone);
                // Type 4, with the new phone number as the value.
                userUpdate.setType(4);
                // Current time in epoch ms as text, e.g. 1700000000000 becomes "1700000000000".
                userUpdate.setTimestamp(String.valueOf(System.currentTimeMillis()));
                store.addUpdate(userUpdate);
                // Reached only when addUpdate returned without throwing.
                NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationName(NotificationCenter.mainUserInfoChanged);
            }catch (Exception e){

            }
    }

    /**
     * Photo changes carry no value: the entry keeps a null value and records only type 3 and the
     * time.
     */
    public void onUserPhotoUpdated(TLRPC.User user, TLRPC.TL_updateUserPhoto photoUpdate){
        if(user != null && photoUpdate.user_id != UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId())
            try{
                UserUpdate userUpdate = new UserUpdate();
                userUpdate.setUserId(user.id);
                userUpdate.setHandled(true);
                userUpdate.setType(3);
                userUpdate.setTimestamp(String.valueOf(System.currentTimeMillis()));
                store.addUpdate(userUpdate);
                NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationName(NotificationCenter.mainUserInfoChanged);
            }catch (Exception e){

            }
    }

    /**
     * nameUpdate must not be null; the branch below compares the username on the given user object
     * with the one in the update.
     */
    public void onUserNameUpdated(TLRPC.User user,TLRPC.TL_updateUserName nameUpdate){
        if(user != null && nameUpdate.user_id != UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId())
            try{
                UserUpdate userUpdate = new UserUpdate();
                userUpdate.setUserId(user.id);
                userUpdate.setHandled(true);
                // Same username means the first/last name changed (type 2), otherwise the username did (type 1)
                if(TextUtils.equals(user.username, nameUpdate.username)) {
                    // Type 2 stores the update's first and last name, formatted into one display
                    // name, as the value.
                    userUpdate.setValue(ContactsController.formatName(nameUpdate.first_name, nameUpdate.last_name));
                    userUpdate.setType(2);
                } else {
                    // Type 1 stores the update's username as the value.
                    userUpdate.setValue(nameUpdate.username);
                    userUpdate.setType(1);
                }
                userUpdate.setTimestamp(String.valueOf(System.currentTimeMillis()));
                store.addUpdate(userUpdate);
                NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationName(NotificationCenter.mainUserInfoChanged);
            }catch (Exception e){

            }
    }

}
