/*
 * Builds a screen whose action bar has a back arrow and a localised title. Its body is a grey
 * frame holding only a centred, localised notice text. The view is stored in fragmentView as well
 * as returned.
 */
package org.telegram.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.city.pluse.R;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * The favorite messages. Nothing in the app marks a message as favorite yet, so the list is empty.
 */
public class FavoriteMessagesFragment extends BaseFragment {

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("FavoriteMessages", R.string.FavoriteMessages));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Only id -1 closes the screen; other menu ids are ignored.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Theme.getColor("windowBackgroundGray"));
        TextView emptyView = new TextView(context);
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        emptyView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText2"));
        emptyView.setText(LocaleController.getString("NoFavoriteMessages", R.string.NoFavoriteMessages));
        // -2 is the value of Android's WRAP_CONTENT, so the text takes its own size and is centred
        // in the frame.
        frameLayout.addView(emptyView, LayoutHelper.createFrame(-2, -2, Gravity.CENTER));
        fragmentView = frameLayout;
        return fragmentView;
    }
}
