/*
 * Builds a list row with a fixed height of 64 dp that shows a user's round avatar, name and online
 * status. In right-to-left locales the layout is mirrored by swapping margins and gravity. The
 * constructor lays out all child views from a leading inset, padding. setData stores the user and
 * calls updateViews, which loads the avatar, formats the name and picks a coloured status line.
 */
package org.telegram.engine.specialc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.city.pluse.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.SimpleTextView;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.CheckBox;
import org.telegram.ui.Components.LayoutHelper;

@SuppressLint("RtlHardcoded")
public class UserCell extends FrameLayout {

    private AvatarDrawable avatarDrawable;
    private BackupImageView avatarView;
    private SimpleTextView nameView;
    private SimpleTextView statusView;
    private ImageView iconView;
    private TLRPC.User user;
    private CheckBox checkBox;

    /**
     * Status text colours: blue when the user counts as online, grey otherwise.
     */
    private int onlineColor;
    private int offlineColor;

    /**
     * The account is fixed when the cell is created, and all status lookups use it.
     */
    int currentAccount = UserConfig.selectedAccount;

    public UserCell(Context context, int padding) {
        super(context);

        offlineColor = 0xffa8a8a8;
        onlineColor = 0xff3b84c0;

        avatarDrawable = new AvatarDrawable();

        avatarView = new BackupImageView(context);
        avatarView.setRoundRadius(AndroidUtilities.dp(24));
        // The 48 dp avatar sits padding+7 dp from the leading edge and 8 dp from the top; a radius
        // of 24 dp makes it a circle.
        addView(avatarView, LayoutHelper.createFrame(48, 48, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 0 : padding + 7, 8, LocaleController.isRTL ? padding + 7 : 0, 0));

        nameView = new SimpleTextView(context);
        nameView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        nameView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        nameView.setTextSize(16);
        nameView.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP);

        // With padding 10 the avatar spans 17..65 dp, so the name starts at 78, leaving a 13 dp
        // gap; -1 makes the width match the parent, minus a 28 dp trailing margin.
        addView(nameView, LayoutHelper.createFrame(-1, 20.0f, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 28 : padding + 68, 11.5f, LocaleController.isRTL ? padding + 68 : 28, 0));

        statusView = new SimpleTextView(context);
        statusView.setTextSize(14);
        statusView.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP);

        // The status line sits 23 dp below the name, at the same horizontal inset.
        addView(statusView, LayoutHelper.createFrame(-1, 20.0f, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 28 : padding + 68, 34.5f, LocaleController.isRTL ? padding + 68 : 28, 0));

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setVisibility(GONE);
        addView(iconView, LayoutHelper.createFrame(-2, -2.0f, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL, LocaleController.isRTL ? 0 : 16, 0, LocaleController.isRTL ? 16 : 0, 0));

        checkBox = new CheckBox(context, R.drawable.round_check2);
        checkBox.setVisibility(INVISIBLE);
        // The checkbox spans padding+37..padding+59 by 38..60 dp, which overlaps the lower
        // trailing corner of the avatar (padding+7..padding+55 by 8..56).
        addView(checkBox, LayoutHelper.createFrame(22, 22, (!LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, LocaleController.isRTL ? 0 : padding + 37, 38, LocaleController.isRTL ? padding + 37 : 0, 0));
    }

    /**
     * Does nothing until a user has been set; all content comes from the stored user.
     */
    public void updateViews(){
        if (user == null) {
            return;
        }
        this.avatarDrawable.setInfo(user);
        this.avatarView.setImage(ImageLocation.getForUser(this.user, false), "50_50", this.avatarDrawable, user);
        this.nameView.setText(ContactsController.formatName(user.first_name, user.last_name));
        // A user is shown as online if it is the account's own user, if its status expiry is later
        // than the current server time, or if its id is in onlinePrivacy; otherwise the formatted
        // last-seen text is shown in grey.
        if (user.id == UserConfig.getInstance(currentAccount).getClientUserId() || ((this.user.status != null && this.user.status.expires > ConnectionsManager.getInstance(currentAccount).getCurrentTime()) || MessagesController.getInstance(currentAccount).onlinePrivacy.containsKey(this.user.id))) {
            this.statusView.setTextColor(this.onlineColor);
            this.statusView.setText(LocaleController.getString("Online", R.string.Online));
        } else {
            this.statusView.setTextColor(this.offlineColor);
            this.statusView.setText(LocaleController.formatUserStatus(currentAccount, this.user));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the parent's width exactly and forces the height to 64 dp, whatever the children
        // measure.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(64), MeasureSpec.EXACTLY));
    }

    /**
     * A null user clears the text and the avatar, and updateViews then returns early, so a reused
     * cell goes blank instead of showing the previous user.
     */
    public void setData(TLRPC.User user) {
        if (user == null) {
            nameView.setText("");
            statusView.setText("");
            avatarView.setImageDrawable(null);
        }
        this.user = user;
        updateViews();
    }
}
