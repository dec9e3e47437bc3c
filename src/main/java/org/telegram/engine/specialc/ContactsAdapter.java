/*
 * Lists the users cached for the selected account whose id has a "specific_c"+id key in the
 * "mainconfig" preferences, and shows each in a UserCell. The id list starts empty and is rebuilt
 * only inside notifyDataSetChanged, so that method must be called before any rows appear.
 */
package org.telegram.engine.specialc;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

public class ContactsAdapter extends SafeBaseAdapter {

    ArrayList<Integer> userIds = new ArrayList<>();
    /**
     * The account is fixed when the adapter is created, and all user lookups use it.
     */
    int accountId = UserConfig.selectedAccount;
    private Context context;

    public ContactsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the presence of the key counts, not its value; ids are added in the iteration order of
     * the cached user map.
     */
    private void loadUserIds(){
        SharedPreferences preferences = ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Context.MODE_PRIVATE);
        Collection<TLRPC.User> users =  MessagesController.getInstance(accountId).getUsers().values();
        for (TLRPC.User user : users) {
            int id = user.id;
            if(preferences.contains("specific_c"+id)){
                userIds.add(id);
            }
        }
    }

    @Override
    public int getCount() {
        return userIds.size();
    }

    @Override
    public Object getItem(int position) {
        return MessagesController.getInstance(accountId).getUser(userIds.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View cell = view;
        if(cell==null){
            // Cells are created with a 10 dp leading inset and reused afterward.
            cell = new UserCell(context, 10);
        }
        TLRPC.User user = MessagesController.getInstance(accountId).getUser(userIds.get(position));
        ((UserCell)cell).setData(user);

        return cell;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing first keeps repeated refreshes from adding the same ids twice.
        userIds.clear();
        loadUserIds();
        super.notifyDataSetChanged();
    }
}
