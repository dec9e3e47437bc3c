/*
 * Signs the selected account's current user in through ConnectionsManager, then stores and saves
 * the user it gets back. It then shows an ActionBarLayout that opens on ChatSettingsActivity. Back
 * presses and activity results are passed on to that layout.
 */
package org.telegram.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.ui.ActionBar.ActionBarLayout;

public class LaunchActivity extends Activity {

    private ActionBarLayout actionBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserConfig userConfig = UserConfig.getInstance(UserConfig.selectedAccount);
        // The user returned by signIn replaces the stored one before saveConfig, so the saved
        // config holds what signIn returned.
        userConfig.setCurrentUser(ConnectionsManager.getInstance(UserConfig.selectedAccount).signIn(userConfig.getCurrentUser()));
        userConfig.saveConfig(true);

        actionBarLayout = new ActionBarLayout(this);
        setContentView(actionBarLayout);
        actionBarLayout.presentFragment(new ChatSettingsActivity(), false);
    }

    @Override
    public void onBackPressed() {
        actionBarLayout.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        actionBarLayout.onActivityResult(requestCode, resultCode, data);
    }
}
