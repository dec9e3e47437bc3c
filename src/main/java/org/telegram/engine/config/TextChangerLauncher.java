package org.telegram.engine.config;

import android.app.Activity;

import org.telegram.ui.ActionBar.BaseFragment;

public class TextChangerLauncher {

    /**
     * Opens the profile name maker over the given fragment, in the activity that shows both.
     */
    public static void open(Activity activity, BaseFragment fragment) {
        // presentFragment returns false and nothing opens when the fragment is not in a container.
        fragment.presentFragment(new ProfileMakerFragment());
    }
}
