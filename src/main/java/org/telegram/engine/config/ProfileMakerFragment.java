/*
 * Builds a screen where the user types a display name, can switch it to upper case, and passes it
 * on to ProfileNameFragment. createView places an MREC ad, a prompt, a name field filled from the
 * current account's first and last name, a capitalize checkbox and an info text in one vertical
 * container. Tapping done shows a loaded interstitial ad, whose close callback then opens the next
 * screen, or opens that screen at once if no ad is loaded. The capitalize flag is shared by the
 * checkbox listener and both open paths, and the text is read only when the next screen is opened.
 */
package org.telegram.engine.config;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.city.pluse.R;

import me.garrevo.cheshmakplussdk.advertise.GarrevoInterstitialAd;
import me.garrevo.cheshmakplussdk.advertise.GarrevoMrecAd;
import me.garrevo.cheshmakplussdk.advertise.InterstitialCallback;
import me.garrevo.cheshmakplussdk.advertise.MrecCallback;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CheckBoxCell;
import org.telegram.ui.Cells.TextDescriptionCell;
import org.telegram.ui.Cells.InfoCell;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.PathIconDrawable;
import org.telegram.ui.Components.EditTextField;

public class ProfileMakerFragment extends BaseFragment {
    /**
     * Assigned in createView after the menu listener is set; the done handler treats null or a not
     * yet loaded ad the same way, by opening the next screen directly.
     */
    private GarrevoInterstitialAd interstitialAd;
    private EditTextField nameField;
    PathIconDrawable avatarDrawable;
    BackupImageView avatarView;
    /**
     * When true, the name passed on is upper-cased; the checkbox flips it and it is read only when
     * the next screen opens.
     */
    boolean capitalize = false;

    @Override
    public View createView(Context context) {

        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("ProfileMaker", R.string.ProfileMaker));
        actionBar.setAllowOverlayTitle(true);

        ActionBarMenu actionBarMenu = actionBar.createMenu();
        actionBarMenu.addItem(1, R.drawable.ic_ab_done);


        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Id -1 closes this fragment; id 1 is the done item added to the menu above.
                if (id == -1) {
                    finishFragment();
                } else if (id == 1) {
                    // A loaded interstitial is shown first; the next screen opens once it is closed
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        Bundle args = new Bundle();
                        // The name is read from the field at tap time; with capitalize on, "Ann
                        // Lee" becomes "ANN LEE" under the default locale. ProfileNameFragment
                        // receives it under the key "name", with this fragment as its second
                        // argument.
                        args.putString("name", (capitalize ? nameField.getText().toString().toUpperCase():nameField.getText().toString()));
                        presentFragment(new ProfileNameFragment(args, ProfileMakerFragment.this), false);

                    }
                }
            }
        });


        FrameLayout frameLayout = new FrameLayout(context);

        interstitialAd = new GarrevoInterstitialAd(getParentActivity(), new InterstitialCallback() {

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                // Opens the next screen 500 ms after the ad closes, on the UI thread, and reads
                // the field and flag at that moment rather than when done was tapped.
                AndroidUtilities.runOnUIThread(() -> openProfileNameFragment(),500);
            }

            // Builds the same bundle as the done handler; both paths must use the same key and the
            // same capitalize rule.
            private void openProfileNameFragment(){
                Bundle args = new Bundle();
                args.putString("name", (capitalize ? nameField.getText().toString().toUpperCase():nameField.getText().toString()));
                presentFragment(new ProfileNameFragment(args, ProfileMakerFragment.this), false);
            }
        });


        LinearLayout textFieldContainer = new LinearLayout(context);
        textFieldContainer.setOrientation(LinearLayout.VERTICAL);
        frameLayout.addView(textFieldContainer, LayoutHelper.createFrame(-1,-1));

        FrameLayout avatarContainer = new FrameLayout(context);

        avatarView = new BackupImageView(context);
        avatarView.getImageReceiver().setAutoRepeat(1);

        // Vector path data that PathIconDrawable draws at 16 by 16 dp.
        String path = "m418 282.6c13.4-21.1 20.2-44.9 20.2-70.8 0-88.3-79.8-175.3-178.9-175.3-100.1 0-178.9 88-178.9 175.3 0 46.6 16.9 73.1 29.1 86.1-19.3 23.4-30.9 52.3-34.6 86.1-2.5 22.7 3.2 41.4 17.4 57.3 14.3 16 51.7 35 148.1 35 41.2 0 119.9-5.3 156.7-18.3 49.5-17.4 59.2-41.1 59.2-76.2 0-41.5-12.9-74.8-38.3-99.2z";

        avatarDrawable = new PathIconDrawable(avatarView,path,AndroidUtilities.dp(16), AndroidUtilities.dp(16));
        avatarView.setImageDrawable(avatarDrawable);
        // The avatar view starts hidden.
        avatarView.setVisibility(View.INVISIBLE);


        GarrevoMrecAd garrevoMrecAd = new GarrevoMrecAd(context);
        garrevoMrecAd.setCallback(new MrecCallback() {

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }
        });

        // Full width and wrap content height, gravity 1 (horizontal centre), with a 20 dp top
        // margin.
        textFieldContainer.addView(garrevoMrecAd, LayoutHelper.createLinear(-1, -2.0f, 1, 0, 20, 0, 0));



        TextDescriptionCell enterName = new TextDescriptionCell(context);
        enterName.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
        enterName.setText(LocaleController.getString("EnterNameForProfileMaker", R.string.EnterNameForProfileMaker));

        textFieldContainer.addView(enterName, LayoutHelper.createLinear(-2, -2.0f, 1, 10, 10, 10, 10));
        enterName.getTextView().setGravity(Gravity.CENTER);




        nameField = new EditTextField(context);
        nameField.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));

        String userName = "";
        // Builds the starting text from the account's user: "Ann" and "Lee" give "Ann Lee", a
        // first name alone gives "Ann", a last name alone gives " Lee" with a leading space, and
        // neither leaves the field empty.
        if (UserConfig.getInstance(currentAccount).getCurrentUser().first_name != null && UserConfig.getInstance(currentAccount).getCurrentUser().first_name.length() > 0)
            userName += UserConfig.getInstance(currentAccount).getCurrentUser().first_name;
        if (UserConfig.getInstance(currentAccount).getCurrentUser().last_name != null && UserConfig.getInstance(currentAccount).getCurrentUser().last_name.length() > 0)
            userName += " " + UserConfig.getInstance(currentAccount).getCurrentUser().last_name;
        nameField.setText(userName);
        nameField.setTextSize(16);
        nameField.setInputType(InputType.TYPE_CLASS_TEXT);
        // Fixed 60 dp height at full width, with 20 dp side margins and a 10 dp top margin.
        textFieldContainer.addView(nameField, LayoutHelper.createLinear(LayoutParams.MATCH_PARENT, 60, 1,20,10,20, 0));
        nameField.setPadding(10,10,10,10);


        CheckBoxCell capitalizeCell = new CheckBoxCell(context, 1);
        textFieldContainer.addView(capitalizeCell, LayoutHelper.createLinear(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1, 10, 10, 10, 0));

        // The checkbox starts from the current flag, false on a new fragment, without animation.
        capitalizeCell.setText(LocaleController.getString("CapitalWords", R.string.CapitalWords), "", capitalize, false);
        capitalizeCell.setOnClickListener(view -> {
            toggleCapitalize(view);
        });


        InfoCell infoCell = new InfoCell(context);
        textFieldContainer.addView(infoCell, LayoutHelper.createLinear(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        infoCell.setText(LocaleController.getString("ProfileMakerInfo", R.string.ProfileMakerInfo));

        // BaseFragment keeps fragmentView as this screen's root view.
        fragmentView = frameLayout;

        return frameLayout;
    }

    /**
     * Flips the flag and animates the checkbox to match; view must be the CheckBoxCell registered
     * above, or the cast fails.
     */
    private void toggleCapitalize(View view) {
        capitalize = !capitalize;
        ((CheckBoxCell) view).setChecked(capitalize, true);
    }

}
