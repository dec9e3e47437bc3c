/*
 * Lets the user pick a decorative style for their display name from a fixed list of templates,
 * each with a placeholder where the name goes. createView builds a list whose rows show every
 * template already filled with the name passed in the bundle. Tapping a row opens a preview dialog
 * laid out like a chat header with the user's avatar. From there the user can copy the styled text
 * or apply it. Applying it updates the first name locally and in the cache, broadcasts the change,
 * sends a profile update request, and closes the screen.
 */
package org.telegram.engine.config;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.city.pluse.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.SimpleTextView;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextSettingsCell;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.LayoutHelper;

public class ProfileNameFragment extends BaseFragment {

    /**
     * Read from the "name" bundle key, which defaults to null. Both the row text and the preview
     * fill the templates with this value exactly as given.
     */
    public String name;
    private Context context;
    /**
     * Stays empty until populateStyles runs in createView. The adapter reads row text from here by
     * position.
     */
    public ArrayList<String> styles;

    // @@@@NAME@@@@ is replaced by the entered name
    String[] templates = new String[]{
            "\u2582\u2583\u2584\u2585\u2586\u2587\u2593\u2592\u2591@@@@NAME@@@@\u2591\u2592\u2593\u2587\u2586\u2585\u2584\u2583\u2582",
            "\u25cf\u25ac\u25ac\u0e51\u2585\u2586\u2587\u2588\u06e9\u06e9@@@@NAME@@@@\u06e9\u06e9\u2588\u2587\u2586\u2585\u25cf\u25ac\u25ac\u0e51",
            "\u02d9\u0387\u0660\u2022\u25cf\u2665@@@@NAME@@@@\u2665\u25cf\u2022\u0660\u0387\u02d9",
            "\u25cf\u25ac\u25ac\u0e51\u06e9\u06e9\u0e51@@@@NAME@@@@\u0e51\u06e9\u06e9\u0e51\u25ac\u25ac\u25cf",
            "( \uff65_\uff65)\u00bb(\uff9f\uff70\uff9f)\u00bb@@@@NAME@@@@\u00ab(\uff9f\uff70\uff9f)\u00ab( \uff65_\uff65)",
            "\u0b9c\u06e9\u06e9\u0b9c @@@@NAME@@@@\u0b9c\u06e9\u06e9\u0b9c ",
            "\u2730\u2730(\u00af`*\u2022.@@@@NAME@@@@.\u2022*\u00b4\u00af)\u2730\u2730",
            "(\u273f\u25e0\u203f\u25e0\u2665)@@@@NAME@@@@(\u2665\u25e0\u203f\u25e0\u273f)",
            "\u2022\u00a4\u00bb((\u00af\u2665\u00af))\u00ab\u00a4\u2022@@@@NAME@@@@\u2022\u00a4\u00bb((\u00af\u2665\u00af))\u00ab\u00a4\u2022",
            "\u2219\u2219\u2219\u2219\u2219\u00b7\u25ab\u25ab\u1d52\u1d3c\u1d52 @@@@NAME@@@@\u1d52\u1d3c\u1d52\u25ab\u25ab\u00b7\u2219\u2219\u2219\u2219\u2219",
            "\u02d9\u0387\u0660\u2022\u25cf\u2665 \u01b8\u0335\u0321\u04dc\u0335\u0328\u0304\u01b7@@@@NAME@@@@\u01b8\u0335\u0321\u04dc\u0335\u0328\u0304\u01b7 \u2665\u25cf\u2022\u0660\u0387\u02d9",
            "\u266a\u266b\u2022*\u00a8*\u2022.\u00b8\u00b8\u2764@@@@NAME@@@@ \u2764\u00b8\u00b8.\u2022*\u00a8*\u2022\u266b\u266a",
            "(\u00af`\u273f.\u00b8(\u00af`\u2019\u2665.@@@@NAME@@@@.\u2665\u2019\u00b4\u00af)\u00b8.\u273f \u2018\u00b4\u00af)",
            "\u2013\u2013\u2013\u2013\u2022(-\u2022 @@@@NAME@@@@\u2022-)\u2022\u2013\u2013\u2013\u2013",
            ".:**:.\u2606*.:\uff61.\u273f@@@@NAME@@@@\u273f.\uff61.:* \u2606:**:.",
            "\u0131l\u0131ll|\u0332\u0305\u0305\u25cf\u0332\u0305\u0305|\u0332\u0305\u0305=\u0332\u0305\u0305|\u0332\u0305\u0305\u25cf\u0332\u0305\u0305|ll\u0131l\u0131@@@@NAME@@@@\u0131l\u0131ll|\u0332\u0305\u0305\u25cf\u0332\u0305\u0305|\u0332\u0305\u0305=\u0332\u0305\u0305|\u0332\u0305\u0305\u25cf\u0332\u0305\u0305|ll\u0131l\u0131",
            "\u2730\u2730(\u00af`*\u2022.\u00b8,\u00a4\u00b0 @@@@NAME@@@@\u00b0\u00a4,\u00b8.\u2022*\u00b4\u00af)\u2730\u2730",
            "\u266a\u266b\u2022*\u00a8*\u2022.\u00b8\u00b8 @@@@NAME@@@@\u00b8\u00b8.\u2022*\u00a8*\u2022\u266b\u266a",
            "\u2014(\u2022\u00b7\u00f7[ @@@@NAME@@@@]\u00f7\u00b7\u2022)\u2014",
            "\u2606:*\u00b4\u00a8`*:.\u2606(\u00af`*\u2022.\u00b8,\u00a4\u00b0\u00b4 @@@@NAME@@@@\u2606:*\u00b4\u00a8`*:.\u2606(\u00af`*\u2022.\u00b8,\u00a4\u00b0\u00b4 ",
            "\u02dc\u201d*\u00b0\u2022.\u02dc\u201d*\u00b0\u2022@@@@NAME@@@@\u2022\u00b0*\u201d\u02dc.\u2022\u00b0*\u201d\u02dc",
            "\u25d4\u035c\u0361\u25d4 @@@@NAME@@@@ \u25d4\u035c\u0361\u25d4",
            "\u2018\u00b0\u00ba\u00f8\u2022\u2764\u2022.\u00b8@@@@NAME@@@@\u00b8.\u2022\u2764\u2022\u00f8\u00ba\u00b0\u2018",
            "\u25e6\u2022\u25cf\u25c9\u273f@@@@NAME@@@@\u273f\u25c9\u25cf\u2022\u25e6",
            ".\u2022\u266b\u2022\u266c\u2022@@@@NAME@@@@\u2022\u266c\u2022\u266b\u2022.",
            "\u266a\u266b\u2022*\u00a8*\u2022.\u00b8\u00b8@@@@NAME@@@@\u00b8.\u2022*\u00a8*\u2022\u266b\u266a",
            "(#)o\u00b0*\u00b0o..(#)..o\u00b0@@@@NAME@@@@(#)o\u00b0*\u00b0o..(#)..o\u00b0"
    };

    /**
     * Only the bundle is read here; the styles list starts empty.
     */
    public ProfileNameFragment(Bundle bundle, ProfileMakerFragment profileMaker) {
        super(bundle);
        styles = new ArrayList<>();
        name = bundle.getString("name", null);
    }

    /**
     * Adds the templates in array order, so styles.get(i) equals templates[i]. This lets the list
     * rows and the preview dialog refer to the same style by the same position.
     */
    private void populateStyles() {
        styles.addAll(Arrays.asList(templates));
    }

    private void showPreviewDialog(Context context, View view, int position) {

        // An empty name opens no dialog, so nothing can be copied or applied.
        if(name.length() < 1) {
            return;
        }

        // The position is the tapped row. Rows map one-to-one onto templates because the adapter
        // counts templates.length.
        String template = templates[position];
        // Every placeholder is replaced. For example, a template "x@@@@NAME@@@@x" with name "Ann"
        // gives "xAnnx".
        String outName = template.replace("@@@@NAME@@@@", name);

        AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
        builder.setTitle(LocaleController.getString("InAppPreview", R.string.InAppPreview));
        LinearLayout linearLayout = new LinearLayout(getParentActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        builder.setView(linearLayout);

        // The 60-high holder arranges a 46-size avatar at the left, the styled name 60 from the
        // left at top 8, and a status line at top 30 below it.
        FrameLayout avatarHolder = new FrameLayout(context);
        linearLayout.addView(avatarHolder, LayoutHelper.createLinear(-1, 60, Gravity.TOP | Gravity.LEFT, 24, 6, 24, 0));

        BackupImageView avatar = new BackupImageView(context);
        avatar.setRoundRadius(AndroidUtilities.dp(25));
        TLRPC.User user = UserConfig.getInstance(currentAccount).getCurrentUser();
        AvatarDrawable avatarDrawable = new AvatarDrawable(user);
        // The AvatarDrawable is passed as the placeholder for the user's photo at the "50_50"
        // size.
        avatar.setImage(ImageLocation.getForUser(user, false), "50_50", avatarDrawable, user);
        avatarHolder.addView(avatar, LayoutHelper.createFrame(46, 46, Gravity.TOP | Gravity.LEFT, 0, 0, 0, 0));

        SimpleTextView titleView = new SimpleTextView(context);
        titleView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        titleView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        titleView.setTextSize(16);
        // Long decorated names scroll instead of being cut off at the edge.
        titleView.setScrollNonFitText(true);
        titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        avatarHolder.addView(titleView, LayoutHelper.createFrame(-1, -2, Gravity.TOP | Gravity.LEFT, 60, 8, 0, 0));
        titleView.setText(outName);

        SimpleTextView onlineView = new SimpleTextView(context);
        onlineView.setTextColor(Theme.getColor("chat_status"));
        onlineView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        onlineView.setTextSize(12);
        avatarHolder.addView(onlineView, LayoutHelper.createFrame(-1, -2, Gravity.TOP | Gravity.LEFT, 60, 30, 0, 0));
        // The status line shows the fixed "Lately" text, whatever the user's real status is.
        onlineView.setText(LocaleController.getString("Lately", R.string.Lately));

        // Each button captures the same filled-in text. Apply writes it as the first name, Copy
        // puts it on the clipboard, and Cancel only closes the dialog.
        builder.setPositiveButton(LocaleController.getString("ApplyTheme", R.string.ApplyTheme), (dialog, which) -> onApplyStyle(outName, dialog, which));
        builder.setNeutralButton(LocaleController.getString("Copy", R.string.Copy), (dialog, which) -> onCopyStyle(outName, dialog, which));
        builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), (dialog, which) -> dialog.cancel());

        showDialog(builder.create());
    }

    /**
     * Closes the screen right after sending the update, without waiting for the server's answer.
     */
    private void onApplyStyle(String style, DialogInterface dialog, int which) {
        updateFirstName(style);
        finishFragment();
    }

    /**
     * Copying leaves both the dialog flow and this screen open, so the user can still preview
     * other styles.
     */
    private void onCopyStyle(String style, DialogInterface dialog, int which) {
        AndroidUtilities.addToClipboard(style);
        Toast.makeText(getParentActivity(), LocaleController.getString("TextCopied", R.string.TextCopied), Toast.LENGTH_SHORT).show();
    }

    /**
     * Makes the given text the whole first name and clears the last name. The local user, the
     * cached user and saved config are updated, and the UI is notified, before the request is
     * sent. If the request later fails, these local changes are not undone.
     */
    public void updateFirstName(String firstName) {
        TLRPC.User user = UserConfig.getInstance(currentAccount).getCurrentUser();
        // Returns early only when the first name already matches and the last name is an empty
        // string. A null last name therefore still sends a request.
        if (user.first_name != null && user.first_name.equals(firstName) && user.last_name != null && user.last_name.equals("")) {
            return;
        }
        TLRPC.TL_account_updateProfile req = new TLRPC.TL_account_updateProfile();
        req.flags = 3;
        req.first_name = firstName;
        user.first_name = firstName;
        req.last_name = "";
        user.last_name = "";
        // The cached user may be a separate object from UserConfig's current user, so it is
        // updated on its own when present.
        TLRPC.User cachedUser = MessagesController.getInstance(currentAccount).getUser(UserConfig.getInstance(currentAccount).getClientUserId());
        if (cachedUser != null) {
            cachedUser.first_name = req.first_name;
            cachedUser.last_name = req.last_name;
        }

        UserConfig.getInstance(currentAccount).saveConfig(true);
        // mainUserInfoChanged and updateInterfaces are posted after saving, so listeners read the
        // new name.
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.mainUserInfoChanged);
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.updateInterfaces, 1);
        // Only success shows a toast; errors are silently ignored. The answer comes on the
        // network thread, so the toast, with the context captured in createView, is shown on the
        // UI thread.
        ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> {
            if (error == null) {
                AndroidUtilities.runOnUIThread(() -> Toast.makeText(context, LocaleController.getString("ChangedSuccessfuly", R.string.ChangedSuccessfuly), Toast.LENGTH_SHORT).show());
            }
        });
    }

    @Override
    public View createView(Context context) {
        // Stored for the success toast in updateFirstName, which runs after the network reply.
        this.context = context;

        actionBar.createMenu();
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("profilemaker", R.string.ProfileMaker));
        actionBar.setAllowOverlayTitle(true);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Only id -1 is handled, and it closes this fragment; the menu is created with no
                // other items.
                if(id == -1) {
                    finishFragment();
                }
            }
        });

        FrameLayout listHolder = new FrameLayout(context);
        RecyclerListView list = new RecyclerListView(context);
        list.setVerticalScrollBarEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setGlowColor(Theme.getColor("avatar_backgroundActionBarBlue"));
        listHolder.addView(list, LayoutHelper.createFrame(-1, -1, Gravity.TOP | Gravity.LEFT));

        // The adapter is attached before populateStyles runs. This works because rows are bound
        // during layout after createView returns, and by then styles is filled.
        list.setAdapter(new StylesAdapter(context));
        list.setOnItemClickListener((view, position) -> showPreviewDialog(context, view, position));

        populateStyles();
        listHolder.setBackgroundColor(Theme.getColor("windowBackgroundGray"));
        fragmentView = listHolder;
        return listHolder;
    }

    /**
     * Each row is a centered TextSettingsCell showing one template with the current name filled
     * in.
     */
    private class StylesAdapter extends RecyclerListView.SelectionAdapter {

        private final Context mContext;

        public StylesAdapter(Context context) {
            mContext = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return true;
        }

        @Override
        public int getItemCount() {
            // The count comes from templates while binding reads styles. The two agree only after
            // populateStyles has run, and only if it ran once.
            return templates.length;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only reused for the same row.
            // onCreateViewHolder ignores the type and always builds the same cell.
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextSettingsCell textView = (TextSettingsCell) holder.itemView;
            textView.getTextView().setGravity(Gravity.CENTER);
            textView.setText(styles.get(position).replace("@@@@NAME@@@@", name), true);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = new TextSettingsCell(mContext);
            v.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
            return new RecyclerListView.Holder(v);
        }
    }
}
