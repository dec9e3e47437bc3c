/*
 * Builds a settings screen of 31 list rows whose values live mostly in the private "ctconfig"
 * SharedPreferences file; the in-app camera switch is stored in the global main settings instead.
 * onFragmentCreate must run first: it numbers the rows, loads the preferences and sets the default
 * sticky size. createView then attaches ChatSettingsAdapter, which turns each position into a view
 * type, creates the matching cell and binds it from the stored values. List taps go to onRowClick,
 * which either flips a stored boolean and updates the tapped cell in place, or opens a dialog,
 * another fragment or a screen. Three custom cells write their own preferences directly: the
 * message animation picker, the sticky size slider with a live preview, and the chat background
 * panel. Slideshow images picked in that panel come back through onActivityResultFragment and are
 * copied into the app's external files folder.
 */
package org.telegram.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.city.pluse.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.telegram.engine.config.TextChangerLauncher;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.DownloadController;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Adapters.ChatBackgroundAdapter;
import org.telegram.ui.Cells.CheckBoxCell;
import org.telegram.ui.Cells.ChatPreviewView;
import org.telegram.ui.Cells.EmptyCell;
import org.telegram.ui.Cells.InfoCell;
import org.telegram.ui.Cells.MessageCell;
import org.telegram.ui.Cells.TextCheckDetailCell;
import org.telegram.ui.Cells.TextDescriptionCell;
import org.telegram.ui.Cells.TextDetailSettingsCell;
import org.telegram.ui.Cells.TextSettingsCell;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RadioButton;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.SeekBarView;

public class ChatSettingsActivity extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {

    /**
     * Assigned each time the chat background row is bound and read by onActivityResultFragment,
     * which shows a picked image in them at once. They stay null until that row has been bound at
     * least once, and they point at the views of the most recently bound background row.
     */
    private ImageView slideshowImageView1;
    private ImageView slideshowImageView2;
    private ImageView slideshowImageView3;
    /**
     * Request codes for the three slideshow pickers. Each code is also part of the name of the
     * copied image, so the first slot's copy is SlideshowImage-1004.png in the external files
     * folder, and onBindViewHolder finds it again by the same code.
     */
    private static int slideshowRequest1 = 1004;
    private static int slideshowRequest2 = 1005;
    private static int slideshowRequest3 = 1006;
	/**
	 * Each field holds a list position. All of them are 0 until onFragmentCreate numbers them, and
	 * rowCount is then the item count the adapter reports.
	 */
	private int messagesSettingsHeaderRow, textChangerRow, cloudButtonRow,stickerSizeHeaderRow, shadowRowTop,favoriteMessagesRow, controlSettingsHeaderRow, videoMessageRearCameraRow,shadowRowAfterCamera,shadowRowAfterStickers, confirmationAudioRow, deleteForEveryoneRow, exactCountRow, shadowRowEnd,bioBarRow,chatsBarShowRow, chatsBarPositionRow,paintIconRow,idRowInProfileRow,showEditButtonRow, gifAsVideoRow, showCameraInGalleryRow, inappCameraRow, chatsBarSettingsHeaderRow, additionalSettingsHeaderRow, shadowRowAfterCloud, shadowRowAfterAnimation,chatGalleryHeaderRow, rowCount;
	private int customStickySizeRow;
	private int messageAnimationModeRow, chatBackgroundRow;
    private RecyclerListView listView;

    /**
     * Opened in onFragmentCreate from the private "ctconfig" file. The adapter, the dialogs and
     * all three custom cells read and write it, so none of them may run before onFragmentCreate
     * has set it.
     */
    SharedPreferences preferences;
	
    private ChatSettingsAdapter adapter;

	/**
	 * Five localized labels filled in the constructor, indexed 0 to 4 by the stored ShowHiddenBy
	 * value; the order of the array is the meaning of each index.
	 */
	String[] hiddenByOptions;
    /**
     * Copies fromFile byte for byte into toFile, creating it or truncating an existing file, and
     * reads up to 1024 bytes per pass until read returns -1 at the end of the input. Any
     * exception, such as a source path that does not exist, is caught and dropped, so the caller
     * gets no sign of failure and a partly written target file may be left behind.
     */
    public static void copyFile(String fromFile, String toFile) {
        // Both streams are closed when the block ends, whether it copied all or failed.
        try (InputStream in = new FileInputStream(fromFile);
             // Create output stream
             OutputStream out = new FileOutputStream(toFile)) {

            // Copy the bits from input stream to output stream
            int length;
            byte[] buffer = new byte[1024];
            // read may fill only part of the buffer, so only length bytes are written; writing the
            // whole buffer would repeat stale bytes from the previous pass into the copy.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();
        } catch (Exception e) {}
    }

	public ChatSettingsActivity() {
		hiddenByOptions = new String[] {LocaleController.getString("NewMessageLongClick", R.string.NewMessageLongClick),
				LocaleController.getString("ShakePhone", R.string.ShakePhone),
				LocaleController.getString("SearchLongClick", R.string.SearchLongClick),
				LocaleController.getString("ActionBarLongClick", R.string.ActionBarLongClick),
				LocaleController.getString("ActionBarFiveTaps", R.string.ActionBarFiveTaps)};
	}



	/**
	 * Adds one checkbox row for a boolean preference key to the dialog layout. defaultValue is the
	 * default both for the initial check state and for the first toggle. A tap reads the stored
	 * value rather than the cell's state, so it always flips what is stored. The caller passes
	 * false for divider only on the last row.
	 */
	private void addCheckRow(Activity context, String text, String key,
							 LinearLayout linearLayout, boolean defaultValue, boolean divider) {
		CheckBoxCell checkBoxCell = new CheckBoxCell(context, 1);
		checkBoxCell.setBackgroundDrawable(Theme.getSelectorDrawable(false));
		checkBoxCell.setText(text, "", true, divider);
		// Mirrors the padding for the layout direction: left-to-right gives 8dp on the left and
		// 16dp on the right, right-to-left swaps them, so the wider gap always sits on the side
		// away from the check box start.
		checkBoxCell.setPadding(
				LocaleController.isRTL ? AndroidUtilities.dp(16) : AndroidUtilities.dp(8), 0, LocaleController.isRTL ? AndroidUtilities.dp(8) : AndroidUtilities.dp(16), 0);
		checkBoxCell.setChecked(preferences.getBoolean(key, defaultValue), false);
		linearLayout.addView(checkBoxCell, LayoutHelper.createFrame(-1, 48.0f, Gravity.TOP | Gravity.LEFT, 0.0f, 0.0f, 0.0f, 0.0f));
		checkBoxCell.setOnClickListener(v -> {
			SharedPreferences.Editor edit = preferences.edit();
			boolean checked = preferences.getBoolean(key, defaultValue);
			// apply() updates the in-memory preference values at once and writes to disk in the
			// background, so the next tap on this row and the summary rebuilt by the dialog
			// callbacks both see the new value immediately.
			edit.putBoolean(key, !checked).apply();
			if (v instanceof CheckBoxCell) {
				((CheckBoxCell) v).setChecked(!checked,true);
			}
		});
	}
	/**
	 * Dispatches a list tap by comparing the position with each row field; every row has a
	 * distinct position, so at most one branch runs. The switch rows share one pattern: read the
	 * stored boolean with the same default that onBindViewHolder uses, store its negation, then
	 * set the tapped cell's switch so it changes without a rebind. If the default here and in
	 * onBindViewHolder ever differ, an unset key is drawn in one state but toggled as if it were
	 * the other.
	 */
	private void onRowClick(View view, int position) {
		// A view that reports itself disabled takes no action at all, whatever its position.
		if (!view.isEnabled()) {
			return;
		}
		if (position == cloudButtonRow) {
			showCloudButtonDialog();
		}else if (position == favoriteMessagesRow) {
			presentFragment(new FavoriteMessagesFragment());
		} else if (position == chatsBarPositionRow) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
			builder.setTitle(LocaleController.getString("ChatsBarPosition", R.string.ChatsBarPosition));
			// The options are listed in index order, so the stored ChatsBarPosition becomes 0 for
			// Top and 1 for Right when onChatsBarPositionChosen saves which.
			List<String> options = new ArrayList<>();
			options.add(LocaleController.getString("Top", R.string.Top));
			options.add(LocaleController.getString("Right",R.string.Right));
			final CharSequence[] items = options.toArray(new CharSequence[options.size()]);
			builder.setItems(items, (di, which) -> onChatsBarPositionChosen(di, which));
			builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
			showDialog(builder.create());
		} else if (position == textChangerRow) {
			TextChangerLauncher.open(getParentActivity(),ChatSettingsActivity.this);
		}else if(position == videoMessageRearCameraRow) {
			// Worked example: with the key unset, the default true is read, false is written and
			// the switch turns off; a second tap reads false, writes true and turns it back on.
			boolean isActive = preferences.getBoolean("videomessageActiveRearCamera", true);
			preferences.edit().putBoolean("videomessageActiveRearCamera", !isActive).apply();
			if (view instanceof TextCheckDetailCell) {
				((TextCheckDetailCell) view).setChecked(!isActive);
			}
		}else if (position == deleteForEveryoneRow) {
			boolean isActive = preferences.getBoolean("ActiveDeleteMessageForEveryone", true);
			preferences.edit().putBoolean("ActiveDeleteMessageForEveryone", !isActive).apply();
			if (view instanceof TextCheckDetailCell) {
				((TextCheckDetailCell) view).setChecked(!isActive);
			}
		}else if (position == bioBarRow) {
			boolean isActive = preferences.getBoolean("BioBarShow", true);
			preferences.edit().putBoolean("BioBarShow", !isActive).apply();
			if (view instanceof TextCheckDetailCell) {
				((TextCheckDetailCell) view).setChecked(!isActive);
			}
		}else if (position == showEditButtonRow) {
			boolean isActive = preferences.getBoolean("show_edit_button", true);
			preferences.edit().putBoolean("show_edit_button", !isActive).apply();
			if (view instanceof TextCheckDetailCell) {
				((TextCheckDetailCell) view).setChecked(!isActive);
			}
		} else if (position == idRowInProfileRow) {
			boolean isActive = preferences.getBoolean("showIdRowInProfile", false);
			preferences.edit().putBoolean("showIdRowInProfile", !isActive).apply();
			if (view instanceof TextCheckDetailCell) {
				((TextCheckDetailCell) view).setChecked(!isActive);
			}
		}else if (position == paintIconRow) {
			boolean isActive = preferences.getBoolean("showPaintIcon", true);
			preferences.edit().putBoolean("showPaintIcon", !isActive).apply();
			if (view instanceof TextCheckDetailCell) {
				((TextCheckDetailCell) view).setChecked(!isActive);
			}
		} else if (position == chatsBarShowRow) {
			boolean isActive = preferences.getBoolean("ChatsBarShow", true);
			preferences.edit().putBoolean("ChatsBarShow", !isActive).apply();
			if (view instanceof TextCheckDetailCell) {
				((TextCheckDetailCell) view).setChecked(!isActive);
			}
		}
		else if (position == confirmationAudioRow) {
			boolean isActive = preferences.getBoolean("confirmationAudio", true);
			preferences.edit().putBoolean("confirmationAudio", !isActive).apply();
			if (view instanceof TextCheckDetailCell) {
				((TextCheckDetailCell) view).setChecked(!isActive);
			}
		} else if (position == exactCountRow) {
			boolean isActive = preferences.getBoolean("exactCount", false);
			preferences.edit().putBoolean("exactCount", !isActive).apply();

			if (view instanceof TextCheckDetailCell) {
				((TextCheckDetailCell) view).setChecked(!isActive);
			}
		} else if (position == gifAsVideoRow) {
			boolean isActive = preferences.getBoolean("playGifAsVideo", true);
			preferences.edit().putBoolean("playGifAsVideo", !isActive).apply();
			if (view instanceof TextCheckDetailCell) {
				((TextCheckDetailCell) view).setChecked(!isActive);
			}
		} else if (position == inappCameraRow) {
			// This local shadows the field on purpose: the in-app camera switch is kept in the
			// global main settings rather than in ctconfig, and onBindViewHolder reads it from the
			// same global settings.
			SharedPreferences preferences = MessagesController.getGlobalMainSettings();
			boolean isChecked = preferences.getBoolean("inappCamera", false);

			preferences.edit().putBoolean("inappCamera", !isChecked).apply();
			if (view instanceof TextCheckDetailCell) {
				((TextCheckDetailCell) view).setChecked(!isChecked);
			}
			// SharedConfig.inappCamera is refreshed from the value just stored, so code that reads
			// the static field sees the change at once instead of after the settings are loaded
			// again.
			SharedConfig.inappCamera = preferences.getBoolean("inappCamera", false);
		} else if(position == showCameraInGalleryRow) {
			boolean enabled = preferences.getBoolean("showCameraInGallery", true);
			preferences.edit().putBoolean("showCameraInGallery", !enabled).apply();
			if (view instanceof TextCheckDetailCell) {
				((TextCheckDetailCell) view).setChecked(!enabled);
			}
		}
	}
	/**
	 * Saves which as ChatsBarPosition, then rebinds every row and redraws the list; the null
	 * checks let it return quietly when the list or adapter has not been built.
	 */
	private void onChatsBarPositionChosen(DialogInterface d, int which) {
		preferences.edit().putInt("ChatsBarPosition", which).apply();
		if (listView != null) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			listView.invalidate();
			listView.invalidateViews();
		}
	}
	/**
	 * All three cloud dialog callbacks only rebind the list. The check rows have already written
	 * their cloud_button_* keys on each tap, so rebinding is what rebuilds the cloud button row's
	 * summary from those keys.
	 */
	private void onCloudDialogDismissed(final DialogInterface dialogInterface) {
		adapter.notifyDataSetChanged();
	}

	private void onCloudDialogClosed(final DialogInterface dialogInterface) {
		adapter.notifyDataSetChanged();
	}
	private void onCloudOkClicked(DialogInterface d, int which) {
		adapter.notifyDataSetChanged();
	}
	/**
	 * Shows one check row per chat kind, each writing its own cloud_button_* key as soon as it is
	 * tapped, so the OK button saves nothing itself and only refreshes the list. The defaults
	 * passed here must match the ones the summary in onBindViewHolder uses: false for
	 * cloud_button_me and true for the other five, otherwise an unset key is shown differently in
	 * the dialog and in the summary.
	 */
	private void showCloudButtonDialog() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
			builder.setTitle(LocaleController.getString("ShowCloudButton", R.string.ShowCloudButton));
			builder.setSubtitle(LocaleController.getString("ShowCloudButtonInfo", R.string.ShowCloudButtonInfo));

			LinearLayout linearLayout = new LinearLayout(getParentActivity());
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			this.addCheckRow(getParentActivity(), LocaleController.getString("ShowFavButtonForMe", R.string.ShowFavButtonForMe), "cloud_button_me", linearLayout, false, true);
			this.addCheckRow(getParentActivity(), LocaleController.getString("Contacts", R.string.Contacts), "cloud_button_contacts", linearLayout, true, true);
			this.addCheckRow(getParentActivity(), LocaleController.getString("Robots", R.string.Robots), "cloud_button_robots", linearLayout, true, true);
			this.addCheckRow(getParentActivity(), LocaleController.getString("Supergroups", R.string.Supergroups), "cloud_button_supergroups", linearLayout, true, true);
			this.addCheckRow(getParentActivity(), LocaleController.getString("Groups", R.string.Groups), "cloud_button_groups", linearLayout, true, true);
			this.addCheckRow(getParentActivity(), LocaleController.getString("Channels", R.string.Channels), "cloud_button_channels", linearLayout, true, false);
			builder.setView(linearLayout);
			builder.setNegativeButton(LocaleController.getString("OK", R.string.OK), (d, which) -> onCloudOkClicked(d, which));
			builder.setOnDismissListener(dialog -> onCloudDialogDismissed(dialog));
			Dialog dialog = this.showDialog(builder.create());
			dialog.setOnDismissListener(dialog1 -> onCloudDialogClosed(dialog1));
		} catch (Exception e) {
			// Any exception while building or showing the dialog is logged through FileLog rather
			// than propagating to the click handler.
			FileLog.e(e);
		}
	}

    /**
     * Builds the view tree: a gray FrameLayout holding the list and, added after it, the action
     * bar at the top. The back button arrives as item id -1 and closes the fragment. The adapter
     * is created here, so it stays null until this runs, which is why onResume checks it before
     * use.
     */
    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
		actionBar.setTitle(LocaleController.getString("ChatSettings", R.string.ChatSettings));
		actionBar.setSubtitle(LocaleController.getString("AdvancedSettings", R.string.AdvancedSettings));

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        adapter = new ChatSettingsAdapter(context);

        fragmentView = new FrameLayout(context);
		FrameLayout frameLayout = (FrameLayout) fragmentView;
		frameLayout.setBackgroundColor(Theme.getColor("windowBackgroundGray"));

        listView = new RecyclerListView(context);
        // Turning off predictive item animations, together with the null item animator set below,
        // makes notifyDataSetChanged rebind rows in place without any change animation.
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });

        listView.setVerticalScrollBarEnabled(false);
        listView.setItemAnimator(null);
        listView.setLayoutAnimation(null);
		// Width and height -1 mean match parent; the 56 top margin keeps the first row out from
		// under the action bar that is added on top afterwards.
		frameLayout.addView(listView, LayoutHelper.createFrame(-1, -1, Gravity.TOP | Gravity.LEFT, 0, 56, 0, 0));
		listView.setAdapter(adapter);
        // Every tap, enabled row or not, is forwarded to onRowClick with the tapped view and its
        // adapter position.
        listView.setOnItemClickListener((view, position) -> onRowClick(view, position));

		// Added after the list, at the top of the frame; the list starts 56dp down, below the bar.
		frameLayout.addView(actionBar);

        return fragmentView;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {

    }


    /**
     * Lists, for the theme system, which views or cell classes take which theme color keys; each
     * entry pairs a target with a flag and one color key. The check box of TextCheckDetailCell
     * gets two entries, one for the track color and one for the checked track color.
     */
    @Override
    public ArrayList<ThemeDescription> getThemeDescriptions() {
        ArrayList<ThemeDescription> themeDescriptions = new ArrayList<>();

        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_CELLBACKGROUNDCOLOR, new Class[]{TextSettingsCell.class, TextDescriptionCell.class, TextCheckDetailCell.class}, null, null, null, "windowBackgroundWhite"));
        themeDescriptions.add(new ThemeDescription(fragmentView, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, "windowBackgroundGray"));

        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, "actionBarDefault"));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_LISTGLOWCOLOR, null, null, null, null, "actionBarDefault"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_ITEMSCOLOR, null, null, null, null, "actionBarDefaultIcon"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_TITLECOLOR, null, null, null, null, "actionBarDefaultTitle"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SELECTORCOLOR, null, null, null, null, "actionBarDefaultSelector"));

        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_SELECTOR, null, null, null, null, "listSelectorSDK21"));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{View.class}, Theme.dividerPaint, null, null, "divider"));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextSettingsCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlackText"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextSettingsCell.class}, new String[]{"valueTextView"}, null, null, null, "windowBackgroundWhiteValueText"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextDescriptionCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlueHeader"));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_BACKGROUNDFILTER, new Class[]{InfoCell.class}, null, null, null, "windowBackgroundGrayShadow"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{InfoCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteGrayText4"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextCheckDetailCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlackText"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextCheckDetailCell.class}, new String[]{"valueTextView"}, null, null, null, "windowBackgroundWhiteGrayText2"));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextCheckDetailCell.class}, new String[]{"checkBox"}, null, null, null, "switchTrack"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextCheckDetailCell.class}, new String[]{"checkBox"}, null, null, null, "switchTrackChecked"));

        return themeDescriptions;
    }


    /**
     * Handles the result of one of the three slideshow pickers. The picked content URI is resolved
     * to a file path through the MediaStore DATA column of the first result row, decoded into the
     * matching image view, then copied to the external files folder. A cancelled pick or a result
     * without data does nothing.
     */
    @Override
    public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
        super.onActivityResultFragment(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();

            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = ApplicationLoader.applicationContext.getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            // The request code selects the slot. Example: code 1005 fills the second image view
            // and is copied to SlideshowImage-1005.png, the name onBindViewHolder checks when the
            // row is bound again. Any other code returns before the copy.
            if (requestCode == slideshowRequest1) {
				slideshowImageView1.setImageBitmap(BitmapFactory.decodeFile(picturePath));

			} else if (requestCode == slideshowRequest2) {
				slideshowImageView2.setImageBitmap(BitmapFactory.decodeFile(picturePath));

			} else if (requestCode == slideshowRequest3) {
				slideshowImageView3.setImageBitmap(BitmapFactory.decodeFile(picturePath));

			} else {
				return;
			}
            // The copy keeps the picked file's bytes unchanged; only its name has to match the one
            // onBindViewHolder builds from the same request code.
            copyFile(picturePath, getParentActivity().getExternalFilesDir(null) + "/SlideshowImage-" + requestCode + ".png");


        }

    }


	/**
	 * Called when a dialog shown by this fragment is dismissed, and asks the current account's
	 * download controller to check its autodownload settings again.
	 */
	@Override
	protected void onDialogDismiss(Dialog dialog) {
		DownloadController.getInstance(currentAccount).checkAutodownloadSettings();
	}
    @Override
    public boolean onFragmentCreate() {
		super.onFragmentCreate();

		// Row positions are handed out in display order, each taking the next index. rowCount ends
		// as the item count: 31 rows, positions 0 through 30. Every row must also be listed in
		// getItemViewType, and clickable rows in isEnabled, onRowClick and onBindViewHolder,
		// because those match on these fields. The indices are not persisted, so inserting a row
		// here simply shifts the later ones.
		rowCount = 0;

		messagesSettingsHeaderRow = rowCount++;
		textChangerRow = rowCount++;
		shadowRowTop = rowCount++;

		controlSettingsHeaderRow = rowCount++;
		videoMessageRearCameraRow = rowCount++;
		confirmationAudioRow = rowCount++;
		deleteForEveryoneRow = rowCount++;
		exactCountRow = rowCount++;
        gifAsVideoRow = rowCount++;
        messageAnimationModeRow = rowCount++;
        shadowRowAfterAnimation = rowCount++;

		stickerSizeHeaderRow = rowCount++;
		customStickySizeRow = rowCount++;
		shadowRowAfterStickers = rowCount++;

		chatGalleryHeaderRow = rowCount++;
		showCameraInGalleryRow = rowCount++;
		inappCameraRow = rowCount++;
		chatBackgroundRow = rowCount++;
		shadowRowAfterCamera = rowCount++;

		additionalSettingsHeaderRow = rowCount++;
		bioBarRow = rowCount++;
		paintIconRow = rowCount++;
		idRowInProfileRow = rowCount++;
		showEditButtonRow = rowCount++;
		favoriteMessagesRow = rowCount++;
		cloudButtonRow = rowCount++;
		shadowRowAfterCloud = rowCount++;

		chatsBarSettingsHeaderRow = rowCount++;
		chatsBarShowRow = rowCount++;
		chatsBarPositionRow = rowCount++;
		shadowRowEnd = rowCount++;

        // Loaded after the rows are numbered; both steps must finish before createView, since the
        // adapter reads rowCount and preferences as soon as the list binds.
        preferences = ApplicationLoader.applicationContext.getSharedPreferences("ctconfig", Context.MODE_PRIVATE);
		// defaultStickySize is both the slider's upper limit and the size used when none is
		// stored. On a phone it is half the shorter display side, so a 1080 by 2340 pixel display
		// gives 540; on a tablet it is 0.4 of the minimum tablet side.
		if (AndroidUtilities.isTablet()) {
			defaultStickySize = AndroidUtilities.getMinTabletSide() * 0.4f;
		} else {
			defaultStickySize = Math.min(AndroidUtilities.displaySize.x, AndroidUtilities.displaySize.y) * 0.5f;
		}
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        getMessagesController().cancelLoadFullUser(getUserConfig().getClientUserId());
        getNotificationCenter().removeObserver(this, NotificationCenter.updateInterfaces);
    }

    /**
     * Rebinding every row reads the preferences again, so values changed while this fragment was
     * not in front show when it returns; before createView the adapter is still null and is
     * skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void restoreSelfArgs(Bundle args) {

    }

    @Override
    public void saveSelfArgs(Bundle args) {
    }

    /**
     * Row for choosing the message animation mode. It holds three preview tiles, each running its
     * own looping animation, and stores the choice as message_animation_mode: 0 for the first
     * tile, 1 for the second and 2 for the third. The tiles sit side by side because
     * onBindViewHolder sets horizontal orientation on each bind.
     */
    private class ChatAnimationCell extends LinearLayout {
        /**
         * A 100dp tall tile with three bubble rows, incoming on the left, outgoing on the right
         * and incoming on the left again, plus a radio button at the bottom center that marks the
         * chosen mode. The three row layouts are the views that playEntranceAnimation moves.
         */
        private class InnerThemeView extends FrameLayout {

            private Drawable inBubbleDrawable;
            private Drawable outBubbleDrawable;

            private RadioButton radioButton;
            private boolean hasLeftInset;

            /**
             * Read and written only through the accessors below; setting it triggers a redraw of
             * the tile.
             */
            private float accentState;

            /**
             * Reused on every draw instead of allocating a new rectangle each frame.
             */
            private RectF bounds = new RectF();

            private TextPaint textPaint;

            private final LinearLayout topRow;
            private final ImageView topImage;
            private final LinearLayout middleRow;
            private final ImageView middleImage;
            private final LinearLayout bottomRow;
            private final ImageView bottomImage;


            public InnerThemeView(Context context) {
                super(context);
                textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                setWillNotDraw(false);


                // mutate() gives these drawables their own state, so the color filters set below
                // tint only this tile's bubbles and not other uses of the same drawable resources.
                inBubbleDrawable = context.getResources().getDrawable(R.drawable.minibubble_in).mutate();
                outBubbleDrawable = context.getResources().getDrawable(R.drawable.minibubble_out).mutate();
                // MULTIPLY tints the bubble shapes with the theme's incoming and outgoing bubble
                // colors as they are at construction; a later theme change does not retint an
                // existing tile.
                inBubbleDrawable.setColorFilter(new PorterDuffColorFilter(Theme.getColor("chat_inBubble"),PorterDuff.Mode.MULTIPLY));
                outBubbleDrawable.setColorFilter(new PorterDuffColorFilter(Theme.getColor("chat_outBubble"),PorterDuff.Mode.MULTIPLY));

                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                // These paddings are 20 raw pixels, passed without dp conversion.
                linearLayout.setPadding(20, 20, 20, 20);
		        addView(linearLayout,LayoutHelper.createFrame(-1, -1, Gravity.NO_GRAVITY));
                topRow = new LinearLayout(context);
				topRow.setGravity(Gravity.LEFT);
				// Each row spans the tile's width, and its gravity places the bubble: left for the
				// two incoming rows, right for the middle outgoing row.
				linearLayout.addView(topRow, LayoutHelper.createLinear(-1, -2, 0, 0, 5, 0, 0));
				topImage = new ImageView(context);
				topImage.setImageDrawable(inBubbleDrawable);
                // Each bubble image is 50 wide and as tall as its drawable; the top and bottom
                // images share the same incoming drawable instance.
                topRow.addView(topImage, LayoutHelper.createFrame(50, -2.0f));
				middleRow = new LinearLayout(context);
                linearLayout.addView(middleRow, LayoutHelper.createFrame(-1, -2.0f, 0, 0.0f, 5.0f, 0.0f, 0.0f));
				middleRow.setGravity(Gravity.RIGHT);
				middleImage = new ImageView(context);
				middleImage.setImageDrawable(outBubbleDrawable);
                middleRow.addView(middleImage, LayoutHelper.createFrame(50, -2.0f));
				bottomRow = new LinearLayout(context);
                bottomRow.setGravity(Gravity.LEFT);
                linearLayout.addView(bottomRow, LayoutHelper.createLinear(-1, -2, 0, 0, 5, 0, 0));
				bottomImage = new ImageView(context);
				bottomImage.setImageDrawable(inBubbleDrawable);
                bottomRow.addView(bottomImage, LayoutHelper.createFrame(50, -2.0f));


                textPaint.setTextSize(AndroidUtilities.dp(13));

                radioButton = new RadioButton(context);
                radioButton.setSize(AndroidUtilities.dp(20));
                // A 22 by 22 radio centered at the bottom, 6 above the edge; it is a direct child
                // of this FrameLayout, so it sits over the bubble column rather than below it.
                addView(radioButton, LayoutHelper.createFrame(22, 22.0f, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0.0f, 0.0f, 0.0f, 6.0f));

                setBackgroundResource(R.drawable.rectangle_border_low);
            }
            /**
             * Accessibility text for the tile; all three tiles report the same text and differ
             * only in their checked state.
             */
            private String getLabel() {
                return "theme";
            }

			@Keep
			public float getAccentState() {
				return accentState;
			}

			@Keep
			public void setAccentState(float value) {
				accentState = value;
				invalidate();
			}
			@Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
            }
			/**
			 * Moves the radio to the new state with its animation; the three tiles are kept
			 * exclusive by the select methods of ChatAnimationCell.
			 */
			public void setChecked(boolean checked) {
				radioButton.setChecked(checked, true);
			}
			// mode 0 scales the bubbles in, 1 slides them in sideways, 2 lifts them in from below; each loops
			public void playEntranceAnimation(int mode) {
			// The listener is added only when the observer is still alive; otherwise the tile is
			// left without any animation.
			ViewTreeObserver viewTreeObserver = getViewTreeObserver();
				if (!viewTreeObserver.isAlive()) {
					return;
				}
				viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The listener removes itself first, so setup runs once, on the first
						// layout pass, when getWidth and the image heights are real values instead
						// of 0.
						InnerThemeView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);

						int width = getWidth();
						// Mode 0 timeline: a 200ms delay, then each row scales up from half size
						// while fading in over 600ms, top, middle and bottom in turn. After a
						// 1000ms pause the rows fade out bottom first at 150ms each, and set1
						// starts again. One cycle takes 200 + 3 × 600 + 1000 + 3 × 150 = 3450ms.
						if (mode == 0) {
							InnerThemeView.this.topRow.setAlpha(0.0f);
							InnerThemeView.this.middleRow.setAlpha(0.0f);
							InnerThemeView.this.bottomRow.setAlpha(0.0f);

							// The pivot is at the row's left edge and the image's bottom, so the
							// incoming bubble grows out of its lower left corner.
							InnerThemeView.this.topRow.setPivotX(0);
							InnerThemeView.this.topRow.setPivotY(topImage.getHeight());
							final AnimatorSet set1 = new AnimatorSet();
							set1.playTogether(ObjectAnimator.ofFloat(InnerThemeView.this.topRow, View.SCALE_X, 0.5f, 1.0f),
									ObjectAnimator.ofFloat(InnerThemeView.this.topRow, View.SCALE_Y, 0.5f, 1.0f),
									ObjectAnimator.ofFloat(InnerThemeView.this.topRow, View.ALPHA, 0.0f, 1.0f)
							);
							set1.setInterpolator(new OvershootInterpolator(1.02f));
							set1.setDuration(600);
							set1.setStartDelay(200);
							set1.addListener(new Animator.AnimatorListener() {
								@Override
								public void onAnimationStart(Animator animation) {
								}

								@Override
								public void onAnimationEnd(Animator animation) {
									// The middle row pivots on its right edge at the full tile
									// width, where its right-aligned outgoing bubble sits.
									middleRow.setPivotX(width);
									middleRow.setPivotY(middleImage.getHeight());
									final AnimatorSet set2 = new AnimatorSet();
									set2.playTogether(ObjectAnimator.ofFloat(middleRow, View.SCALE_X, 0.5f, 1.0f),
											ObjectAnimator.ofFloat(middleRow, View.SCALE_Y, 0.5f, 1.0f),
											ObjectAnimator.ofFloat(middleRow, View.ALPHA, 0.0f, 1.0f)
									);
									set2.setInterpolator(new OvershootInterpolator(1.02f));
									set2.setDuration(600);
									set2.addListener(new Animator.AnimatorListener() {
										@Override
										public void onAnimationStart(Animator animation) {
										}

										@Override
										public void onAnimationEnd(Animator animation) {
											bottomRow.setPivotX(0);
											bottomRow.setPivotY(bottomImage.getHeight());
											final AnimatorSet set3 = new AnimatorSet();
											set3.playTogether(ObjectAnimator.ofFloat(bottomRow, View.SCALE_X, 0.5f, 1.0f),
													ObjectAnimator.ofFloat(bottomRow, View.SCALE_Y, 0.5f, 1.0f),
													ObjectAnimator.ofFloat(bottomRow, View.ALPHA, 0.0f, 1.0f)
											);
											set3.setInterpolator(new OvershootInterpolator(1.02f));
											set3.setDuration(600);
											set3.addListener(new Animator.AnimatorListener() {
												@Override
												public void onAnimationStart(Animator animation) {

												}

												@Override
												public void onAnimationEnd(Animator animation) {
													final AnimatorSet set4 = new AnimatorSet();
													// playSequentially with one duration on the set
													// gives each of the three fades 150ms, run one after
													// another in bottom, middle, top order.
													set4.playSequentially(ObjectAnimator.ofFloat(bottomRow, View.ALPHA, 1.0f, 0.0f), ObjectAnimator.ofFloat(middleRow, View.ALPHA, 1.0f, 0.0f), ObjectAnimator.ofFloat(topRow, View.ALPHA, 1.0f, 0.0f));
													set4.setInterpolator(new DecelerateInterpolator());
													set4.setDuration(150);
													set4.setStartDelay(1000);
													set4.addListener(new Animator.AnimatorListener() {
														@Override
														public void onAnimationStart(Animator animation) {

														}

														@Override
														public void onAnimationEnd(Animator animation) {
															// Restarting set1 reuses its listener, which builds
															// new set2 and set3 objects on every pass, so the
															// cycle repeats; the 200ms start delay stays on set1
															// and applies to each repeat.
															set1.start();
														}

														@Override
														public void onAnimationCancel(Animator animation) {

														}

														@Override
														public void onAnimationRepeat(Animator animation) {

														}
													});
													set4.start();
												}

												@Override
												public void onAnimationCancel(Animator animation) {

												}

												@Override
												public void onAnimationRepeat(Animator animation) {

												}
											});
											set3.start();
										}

										@Override
										public void onAnimationCancel(Animator animation) {

										}

										@Override
										public void onAnimationRepeat(Animator animation) {

										}
									});
									set2.start();
								}

								@Override
								public void onAnimationCancel(Animator animation) {

								}

								@Override
								public void onAnimationRepeat(Animator animation) {

								}
							});
							set1.start();
						} else if (mode == 1) {
							// Mode 1 places each row a full tile width off toward its bubble's
							// side before the first frame: left for the incoming rows, right for
							// the middle outgoing row, so each slides in from its own side.
							InnerThemeView.this.topRow.setTranslationX(-width);
							InnerThemeView.this.middleRow.setTranslationX(width);
							InnerThemeView.this.bottomRow.setTranslationX(-width);

							final AnimatorSet set2 = new AnimatorSet();
							set2.playTogether(ObjectAnimator.ofFloat(InnerThemeView.this.topRow, View.TRANSLATION_X, -width, 0)
							);
							set2.setInterpolator(new OvershootInterpolator(1.02f));
							set2.setDuration(600);
							set2.setStartDelay(200);
							set2.addListener(new Animator.AnimatorListener() {
								@Override
								public void onAnimationStart(Animator animation) {
								}

								@Override
								public void onAnimationEnd(Animator animation) {
									final AnimatorSet set3 = new AnimatorSet();
									set3.playTogether(ObjectAnimator.ofFloat(middleRow, View.TRANSLATION_X, width, 0)
									);
									set3.setInterpolator(new OvershootInterpolator(1.02f));
									set3.setDuration(600);
									set3.addListener(new Animator.AnimatorListener() {
										@Override
										public void onAnimationStart(Animator animation) {
										}

										@Override
										public void onAnimationEnd(Animator animation) {
											final AnimatorSet set4 = new AnimatorSet();
											set4.playTogether(ObjectAnimator.ofFloat(bottomRow, View.TRANSLATION_X, -width, 0)
											);
											set4.setInterpolator(new OvershootInterpolator(1.02f));
											set4.setDuration(600);
											set4.addListener(new Animator.AnimatorListener() {
												@Override
												public void onAnimationStart(Animator animation) {
												}

												@Override
												public void onAnimationEnd(Animator animation) {
													final AnimatorSet set5 = new AnimatorSet();
													// The exit slides the rows back out, bottom first,
													// 250ms each after a 1000ms pause; a cycle takes 200
													// + 3 × 600 + 1000 + 3 × 250 = 3750ms before set2
													// restarts with its 200ms delay.
													set5.playSequentially(ObjectAnimator.ofFloat(bottomRow, View.TRANSLATION_X, 0, -width), ObjectAnimator.ofFloat(middleRow, View.TRANSLATION_X, 0, width), ObjectAnimator.ofFloat(topRow, View.TRANSLATION_X, 0, -width));
													set5.setInterpolator(new DecelerateInterpolator());
													set5.setDuration(250);
													set5.setStartDelay(1000);
													set5.addListener(new Animator.AnimatorListener() {
														@Override
														public void onAnimationStart(Animator animation) {

														}

														@Override
														public void onAnimationEnd(Animator animation) {
															// Restarting set2 runs its listener again, which
															// creates the following sets afresh, so this mode
															// also loops.
															set2.start();
														}

														@Override
														public void onAnimationCancel(Animator animation) {

														}

														@Override
														public void onAnimationRepeat(Animator animation) {

														}
													});
													set5.start();
												}

												@Override
												public void onAnimationCancel(Animator animation) {

												}

												@Override
												public void onAnimationRepeat(Animator animation) {

												}
											});
											set4.start();
										}

										@Override
										public void onAnimationCancel(Animator animation) {

										}

										@Override
										public void onAnimationRepeat(Animator animation) {

										}
									});
									set3.start();
								}

								@Override
								public void onAnimationCancel(Animator animation) {

								}

								@Override
								public void onAnimationRepeat(Animator animation) {

								}
							});
							set2.start();
						} else if (mode == 2) {
							// Mode 2 starts each row 50 raw pixels lower and fully transparent;
							// each then rises and fades in over 600ms.
							InnerThemeView.this.topRow.setTranslationY(50);
							InnerThemeView.this.middleRow.setTranslationY(50);
							InnerThemeView.this.bottomRow.setTranslationY(50);

							InnerThemeView.this.topRow.setAlpha(0.0f);
							InnerThemeView.this.middleRow.setAlpha(0.0f);
							InnerThemeView.this.bottomRow.setAlpha(0.0f);

							final AnimatorSet set1 = new AnimatorSet();
							set1.playTogether(
									ObjectAnimator.ofFloat(InnerThemeView.this.topRow, View.TRANSLATION_Y, 50, 0),
									ObjectAnimator.ofFloat(InnerThemeView.this.topRow, View.ALPHA, 0.0f, 1.0f)
							);
							set1.setInterpolator(new OvershootInterpolator(1.02f));
							set1.setDuration(600);
							set1.setStartDelay(200);
							set1.addListener(new Animator.AnimatorListener() {
								@Override
								public void onAnimationStart(Animator animation) {
								}

								@Override
								public void onAnimationEnd(Animator animation) {
									final AnimatorSet set2 = new AnimatorSet();
									set2.playTogether(
											ObjectAnimator.ofFloat(InnerThemeView.this.middleRow, View.TRANSLATION_Y, 50, 0),
											ObjectAnimator.ofFloat(InnerThemeView.this.middleRow, View.ALPHA, 0.0f, 1.0f)
									);
									set2.setInterpolator(new OvershootInterpolator(1.02f));
									set2.setDuration(600);
									set2.addListener(new Animator.AnimatorListener() {
										@Override
										public void onAnimationStart(Animator animation) {
										}

										@Override
										public void onAnimationEnd(Animator animation) {

											final AnimatorSet set3 = new AnimatorSet();
											set3.playTogether(
													ObjectAnimator.ofFloat(InnerThemeView.this.bottomRow, View.TRANSLATION_Y, 50, 0),
													ObjectAnimator.ofFloat(InnerThemeView.this.bottomRow, View.ALPHA, 0.0f, 1.0f)
											);
											set3.setInterpolator(new OvershootInterpolator(1.02f));
											set3.setDuration(600);
											set3.addListener(new Animator.AnimatorListener() {
												@Override
												public void onAnimationStart(Animator animation) {
												}

												@Override
												public void onAnimationEnd(Animator animation) {
													final AnimatorSet set4 = new AnimatorSet();
													// The exit fades the rows out at 200ms each after a
													// 1000ms pause, so a cycle takes 200 + 3 × 600 +
													// 1000 + 3 × 200 = 3600ms before set1 restarts.
													set4.playSequentially(ObjectAnimator.ofFloat(bottomRow, View.ALPHA, 1.0f, 0.0f), ObjectAnimator.ofFloat(middleRow, View.ALPHA, 1.0f, 0.0f), ObjectAnimator.ofFloat(topRow, View.ALPHA, 1.0f, 0.0f));
													set4.setInterpolator(new DecelerateInterpolator());
													set4.setDuration(200);
													set4.setStartDelay(1000);
													set4.addListener(new Animator.AnimatorListener() {
														@Override
														public void onAnimationStart(Animator animation) {

														}

														@Override
														public void onAnimationEnd(Animator animation) {
															set1.start();
														}

														@Override
														public void onAnimationCancel(Animator animation) {

														}

														@Override
														public void onAnimationRepeat(Animator animation) {

														}
													});
													set4.start();
												}

												@Override
												public void onAnimationCancel(Animator animation) {

												}

												@Override
												public void onAnimationRepeat(Animator animation) {

												}
											});
											set3.start();
										}

										@Override
										public void onAnimationCancel(Animator animation) {

										}

										@Override
										public void onAnimationRepeat(Animator animation) {

										}
									});
									set2.start();

								}

								@Override
								public void onAnimationCancel(Animator animation) {

								}

								@Override
								public void onAnimationRepeat(Animator animation) {

								}
							});
							set1.start();
						}
					}
				});
			}


            /**
             * The width spec passes through unchanged, but the height is forced to exactly 100dp
             * whatever the parent offers.
             */
            @Override
            protected void onMeasure(int width, int height) {
                super.onMeasure(width, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(100), MeasureSpec.EXACTLY));
            }

            @Override
            protected void onDraw(Canvas canvas) {
                // bounds becomes a 76 by 97 dp box starting 11dp from the top, shifted 22dp to the
                // right when hasLeftInset is set.
                int x = hasLeftInset ? AndroidUtilities.dp(22) : 0;
                int y = AndroidUtilities.dp(11);
                bounds.set(x, y, x + AndroidUtilities.dp(76), y + AndroidUtilities.dp(97));

				textPaint.setColor(Theme.getColor("windowBackgroundWhiteBlackText"));
            }

            /**
             * Exposes the tile as a checkable button whose checked state follows the radio; on API
             * 21 and newer it also lists a click action and a long click labelled with the
             * more-options description.
             */
            @Override
            public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(info);
                info.setText(getLabel());
                info.setClassName(Button.class.getName());
                info.setChecked(radioButton.isChecked());
                info.setCheckable(true);
                info.setEnabled(true);
                if (Build.VERSION.SDK_INT >= 21) {
                    info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                    info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_LONG_CLICK, LocaleController.getString("AccDescrMoreOptions", R.string.AccDescrMoreOptions)));
                }
            }
        }
        /**
         * Each tile's animation waits for its first global layout, which only happens once the
         * tile has been added here and measured, so requesting it before addView is enough.
         */
        public ChatAnimationCell(Context context) {
            super(context);

            final InnerThemeView zoom = new InnerThemeView(context);
			zoom.playEntranceAnimation(0);
            // All three tiles take weight 1.0 and 10 margins on every side, so they share the row
            // width equally.
            addView(zoom, LayoutHelper.createLinear(-1, -1, 1.0f, Gravity.NO_GRAVITY, 10, 10, 10, 10));
            final InnerThemeView slide = new InnerThemeView(context);
			slide.playEntranceAnimation(1);
            addView(slide, LayoutHelper.createLinear(-1, -1, 1.0f, Gravity.NO_GRAVITY, 10, 10, 10, 10));
            final InnerThemeView fade = new InnerThemeView(context);
			fade.playEntranceAnimation(2);
            addView(fade, LayoutHelper.createLinear(-1, -1, 1.0f, Gravity.NO_GRAVITY, 10, 10, 10, 10));

            zoom.setOnClickListener(v -> selectFirstAnimationMode(zoom, slide, fade, v));
            slide.setOnClickListener(v -> selectSecondAnimationMode(zoom, slide, fade, v));
            fade.setOnClickListener(v -> selectThirdAnimationMode(zoom, slide, fade, v));
            // The stored mode checks the matching tile and clears the other two; a stored value
            // other than 0, 1 or 2 leaves all three unchecked.
            int selectedMode = preferences.getInt("message_animation_mode", 0);
			switch (selectedMode) {
				case 0:
					zoom.setChecked(true);
					slide.setChecked(false);
					fade.setChecked(false);
					break;
				case 1:
					zoom.setChecked(false);
					slide.setChecked(true);
					fade.setChecked(false);
					break;
				case 2:
					zoom.setChecked(false);
					slide.setChecked(false);
					fade.setChecked(true);
					break;
			}
        }
		/**
		 * Each select method stores its own mode and checks only its own tile, keeping the three
		 * radios mutually exclusive by hand.
		 */
		private void selectFirstAnimationMode(InnerThemeView zoom, InnerThemeView slide, InnerThemeView fade, View v)
		{
			preferences.edit().putInt("message_animation_mode", 0).apply();
			zoom.setChecked(true);
			slide.setChecked(false);
			fade.setChecked(false);
		}

		private void selectSecondAnimationMode(InnerThemeView zoom, InnerThemeView slide, InnerThemeView fade, View v)
		{
			preferences.edit().putInt("message_animation_mode", 1).apply();
			zoom.setChecked(false);
			slide.setChecked(true);
			fade.setChecked(false);
		}

		private void selectThirdAnimationMode(InnerThemeView zoom, InnerThemeView slide, InnerThemeView fade, View v)
		{
			preferences.edit().putInt("message_animation_mode", 2).apply();
			zoom.setChecked(false);
			slide.setChecked(false);
			fade.setChecked(true);
		}
	}
	/**
	 * Set in onFragmentCreate; StickySizeCell reads it both as its default size and as the
	 * slider's upper limit.
	 */
	float defaultStickySize;
	/**
	 * Slider row for the custom sticky size, stored as the float customStickySize. The slider runs
	 * from 120 up to defaultStickySize, the current size is printed at its right end divided by
	 * 10, and a ChatPreviewView below re-lays out its message cells for each new size. The cell
	 * must be built after onFragmentCreate, because maxStickySize copies defaultStickySize when
	 * the cell is created.
	 */
	private class StickySizeCell extends FrameLayout {

		private int lastMeasuredWidth;
		/**
		 * The slider range is maxStickySize minus minStickySize; with a maximum of 540 it spans
		 * 540 − 120 = 420 units.
		 */
		private int minStickySize = 120;
		private int maxStickySize = (int) defaultStickySize;
		float stickySize;
		/**
		 * True from construction until the first refreshPreview call, which returns at once and
		 * clears it.
		 */
		boolean skipNextRefresh;

		private TextPaint valuePaint;
		private SeekBarView seekBar;
		private ChatPreviewView chatPreview;

		public StickySizeCell(Context context) {
			super(context);

			// An unset key means defaultStickySize, so the slider first sits at its right end:
			// (540 − 120) / 420 = 1.0.
			stickySize = preferences.getFloat("customStickySize", defaultStickySize);
			skipNextRefresh = true;

			setWillNotDraw(false);

			valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			valuePaint.setTextSize(AndroidUtilities.dp(16));

			seekBar = new SeekBarView(context);
			seekBar.setReportChanges(true);
			seekBar.setDelegate(new SeekBarView.SeekBarDelegate() {
				@Override
				public void onProgressChanged(boolean isDragging, float progress) {
					// Maps slider progress to a whole size: progress 0.5 over the range 120 to 540
					// gives round(120 + 420 × 0.5) = 330, which is then saved and applied.
					applyStickySize(Math.round(minStickySize + (maxStickySize - minStickySize) * progress));
				}

				@Override
				public int getRange() {
					return maxStickySize - minStickySize;
				}

				@Override
				public void onDragStateChanged(boolean isStart) {

				}

				@Override
				public CharSequence getContentDescription() {
					// Reports the same rounded size that onProgressChanged would apply for the
					// current progress, for example 330 at the midpoint.
					return String.valueOf(Math.round(minStickySize + (maxStickySize - minStickySize) * seekBar.getProgress()));
				}
			});
			// The seekbar itself is hidden from accessibility; the cell forwards node info and
			// actions to the seekbar's delegate, so a single node stands for the slider.
			seekBar.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
			// 38 tall and 5 from the top, with a 39 right margin that leaves room for the value
			// drawn in onDraw at 39dp from the right edge.
			addView(seekBar, LayoutHelper.createFrame(-1, 38, Gravity.TOP | Gravity.LEFT, 5, 5, 39, 0));

			// The last argument is false only when the current language name equals the literal
			// given here, and true for every other language.
			chatPreview = new ChatPreviewView(context,parentLayout, 0, !LocaleController.getCurrentLanguageName().equals("فارسی"));
			if (Build.VERSION.SDK_INT >= 19) {
				chatPreview.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
			}

			// Starts 53 from the top, below the seekbar, which ends at 5 + 38 = 43.
			addView(chatPreview, LayoutHelper.createFrame(-1, -1, Gravity.TOP | Gravity.LEFT, 0, 53, 0, 0));
			chatPreview.setPadding(0, AndroidUtilities.dp(11), 0, 0);
		}

		/**
		 * Saves the size, then makes every preview message cell rebuild its message layout,
		 * measure again and redraw, so the preview shows the new size; refreshPreview then redraws
		 * this cell, the preview and the slider. It runs for each progress change the seekbar
		 * reports, so each step writes the preference.
		 */
		private void applyStickySize(int size) {
			preferences
					.edit()
					.putFloat("customStickySize", size)
					.apply();

			stickySize = size;
			MessageCell[] cells = chatPreview.getCells();
			for (int i = 0; i < cells.length; i++) {
				cells[i].getMessageObject().resetLayout();
				cells[i].requestLayout();
				cells[i].invalidate();
			}
			refreshPreview();
		}

		/**
		 * Redraws this cell, the preview messages and the slider, except on the first call after
		 * construction, which only clears skipNextRefresh.
		 */
		public void refreshPreview() {
			if (skipNextRefresh) {
				skipNextRefresh = false;
				return;
			}
			super.invalidate();

			chatPreview.invalidateMessages();
			seekBar.invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			valuePaint.setColor(Theme.getColor("windowBackgroundWhiteValueText"));
			// The cast applies before the division, so the integer size is divided by 10: a stored
			// 335.0 prints 33. The text is drawn 39dp from the right edge, in the gap beside the
			// seekbar, on a 28dp baseline.
			canvas.drawText("" + (int)stickySize / 10, getMeasuredWidth() - AndroidUtilities.dp(39), AndroidUtilities.dp(28), valuePaint);
		}

		@Override
		public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
			super.onInitializeAccessibilityNodeInfo(info);
			seekBar.getSeekBarAccessibilityDelegate().onInitializeAccessibilityNodeInfo(this, info);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Progress is set from stickySize only when the width changes, including the first
			// measure since lastMeasuredWidth starts at 0; later measures at the same width leave
			// the slider where the user put it. Example: 330 gives (330 − 120) / 420 = 0.5.
			if (lastMeasuredWidth != width) {
				seekBar.setProgress((stickySize - minStickySize) / (float)(maxStickySize - minStickySize));
				lastMeasuredWidth = width;
			}
		}

		@Override
		public boolean performAccessibilityAction(int action, Bundle arguments) {
			// The cell's own handling goes first; only actions it does not handle are passed to
			// the seekbar's delegate.
			return super.performAccessibilityAction(action, arguments) || seekBar.getSeekBarAccessibilityDelegate().performAccessibilityAction(this, action, arguments);
		}
	}

    /**
     * Maps row positions to view types, creates the matching cell for each type and binds it from
     * stored values. Binding reads preferences each time, so notifyDataSetChanged is enough to
     * show any changed value.
     */
    private class ChatSettingsAdapter extends RecyclerListView.SelectionAdapter {

		private Context context;
		public ChatSettingsAdapter(Context context) {
			this.context = context;
		}
		/**
		 * Each picker opens the gallery with its own request code, which onActivityResultFragment
		 * uses to know which of the three slots the result fills.
		 */
		private void pickSlideshowImage1(View view) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, slideshowRequest1);
		}
		private void pickSlideshowImage2(View view) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, slideshowRequest2);
		}
		private void pickSlideshowImage3(View view) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, slideshowRequest3);
		}
		/**
		 * Shows a short toast naming the clicked item: position 2 gives "You clicked <name> on row
		 * number 2", with the name taken from the clicked adapter.
		 */
		private void showItemClickToast(ChatBackgroundAdapter adapter, View view, int position)
		{
			String message = "You clicked " + adapter.getItemName(position) + " on row number " + position;
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(context, message, duration);
			toast.show();
		}
		/**
		 * Stores the chat background mode picked in the radio group as
		 * selectedCustomChatBackground and shows its extra controls: 0 and 1 hide both panels, 2
		 * shows the slideshow settings, 3 shows the image list. An id not listed returns without
		 * storing anything.
		 */
		private void onBackgroundModeChanged(LinearLayout elementsLayout, RecyclerView imageList, RadioGroup group, int checkedId)
		{
			switch (checkedId) {
				case R.id.noChange:
					elementsLayout.setVisibility(View.GONE);
					imageList.setVisibility(View.GONE);
					preferences.edit().putInt("selectedCustomChatBackground", 0).apply();
					break;
				case R.id.transparent:
					elementsLayout.setVisibility(View.GONE);
					imageList.setVisibility(View.GONE);
					preferences.edit().putInt("selectedCustomChatBackground", 1).apply();
					break;
				case R.id.slideshow:
					elementsLayout.setVisibility(View.VISIBLE);
					imageList.setVisibility(View.GONE);
					preferences.edit().putInt("selectedCustomChatBackground", 2).apply();
					break;


				case R.id.liveBackground:
					elementsLayout.setVisibility(View.GONE);
					imageList.setVisibility(View.VISIBLE);
					preferences.edit().putInt("selectedCustomChatBackground", 3).apply();
					break;
				default:
					return;
			}
		}

		/**
		 * The three slide mode selectors each check one radio, clear the other two and store 0, 1
		 * or 2 under selectedCustomChatBackgroundSlideMode; the click is taken by the whole row
		 * container, not only the radio.
		 */
		private void selectZoomMode(android.widget.RadioButton zoom, android.widget.RadioButton slide, android.widget.RadioButton fade, View v)
		{
			zoom.setChecked(true);
			slide.setChecked(false);
			fade.setChecked(false);
			preferences.edit().putInt("selectedCustomChatBackgroundSlideMode", 0).apply();
		}

		private void selectSlideMode(android.widget.RadioButton zoom, android.widget.RadioButton slide, android.widget.RadioButton fade, View v)
		{
			zoom.setChecked(false);
			slide.setChecked(true);
			fade.setChecked(false);
			preferences.edit().putInt("selectedCustomChatBackgroundSlideMode", 1).apply();
		}

		private void selectFadeMode(android.widget.RadioButton zoom, android.widget.RadioButton slide, android.widget.RadioButton fade, View v)
		{
			zoom.setChecked(false);
			slide.setChecked(false);
			fade.setChecked(true);
			preferences.edit().putInt("selectedCustomChatBackgroundSlideMode", 2).apply();
		}

        @Override
        public int getItemCount() {
            // rowCount is final once onFragmentCreate has run, so the list always has 31 items.
            return rowCount;
        }

        @Override
        public int getItemViewType(int position) {
			// View types are: 3 switch rows, 4 section headers, 1 shadow separators, 2 plain text
			// rows, 6 rows with a detail line, 5 the message animation modes, 20 the chat background
			// and 21 the sticky size slider. Any position not
			// listed returns 0. onCreateViewHolder has no case for 0 or 1, so both become an
			// EmptyCell.
			if (position == exactCountRow || position == gifAsVideoRow ||position == showCameraInGalleryRow || position == inappCameraRow || position == videoMessageRearCameraRow ||  position == confirmationAudioRow || position == bioBarRow || position == deleteForEveryoneRow || position == paintIconRow || position == idRowInProfileRow || position == showEditButtonRow || position == chatsBarShowRow) {
				return 3;
			} else if (position == controlSettingsHeaderRow || position == additionalSettingsHeaderRow || position == chatGalleryHeaderRow || position == chatsBarSettingsHeaderRow|| position == stickerSizeHeaderRow || position == messagesSettingsHeaderRow) {
				return 4;
			} else if (position == shadowRowAfterAnimation || position == shadowRowTop  || position == shadowRowEnd || position == shadowRowAfterStickers || position == shadowRowAfterCamera || position == shadowRowAfterCloud) {
				return 1;
			} else if (position == textChangerRow || position == favoriteMessagesRow) {
				return 2;
			} else if (position == chatsBarPositionRow || position == cloudButtonRow) {
				return 6;
			} else if(position == customStickySizeRow) {
				return 21;
			} else if (position == messageAnimationModeRow) {
				return 5;
			} else if (position == chatBackgroundRow) {
				return 20;
			}
			return 0;
        }

        /**
         * Only these 16 positions react to taps. A holder with no adapter position reports -1,
         * which matches no row, so it counts as disabled.
         */
        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
			int position = holder.getAdapterPosition();
            return position == textChangerRow || position == chatsBarPositionRow || position == favoriteMessagesRow || position == cloudButtonRow || position == exactCountRow || position == gifAsVideoRow || position == showCameraInGalleryRow || position == inappCameraRow || position == confirmationAudioRow || position == deleteForEveryoneRow || position == bioBarRow || position == chatsBarShowRow || position == paintIconRow || position == idRowInProfileRow || position == showEditButtonRow || position == videoMessageRearCameraRow;
        }

        /**
         * Fills a cell for position i, choosing the branch first by the holder's view type and
         * then by the row field; a type without a case here, such as a shadow row, is left as
         * created.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
			switch (holder.getItemViewType()) {
				case 2: {
					TextSettingsCell textCell = (TextSettingsCell) holder.itemView;
					if (i == 1005) {
						int value = preferences.getInt("ShowHiddenBy", 0);
						String hiddenByOpt = hiddenByOptions[value];
						textCell.setTextAndValue(LocaleController.getString("ShowHiddenBy", R.string.ShowHiddenBy), hiddenByOpt, true);
					} else if (i == textChangerRow) {
						// The text changer row is drawn without a divider, the favorites row with
						// one.
						textCell.setText(LocaleController.getString("TextChanger", R.string.TextChanger), false);
					} else if (i == favoriteMessagesRow) {
						textCell.setText(LocaleController.getString("FavoriteMessages", R.string.FavoriteMessages), true);
					}
					break;
				}

				case 3: {
					TextCheckDetailCell textCell = (TextCheckDetailCell) holder.itemView;

					String text;
					// The first two rows also carry a description line and use
					// setTextAndValueAndCheck; the other rows show only a label and a switch. Each
					// default here matches the one onRowClick uses when toggling the same key.
					if (i == deleteForEveryoneRow) {
						text = LocaleController.getString("ActiveDeleteMessageForEveryone", R.string.ActiveDeleteMessageForEveryone);
						String value = LocaleController.getString("ActiveDeleteMessageForEveryoneDesc", R.string.ActiveDeleteMessageForEveryoneDesc);
						textCell.setTextAndValueAndCheck(text, value, preferences.getBoolean("ActiveDeleteMessageForEveryone", true), true, true);
					} else if (i == videoMessageRearCameraRow) {
						text = LocaleController.getString("VideoMessageIsRearCameraRow", R.string.VideoMessageIsRearCameraRow);
						String value = LocaleController.getString("VideoMessageIsRearCameraRowDesc", R.string.VideoMessageIsRearCameraRowDesc);
						textCell.setTextAndValueAndCheck(text, value, preferences.getBoolean("videomessageActiveRearCamera", true), true, true);
					} else if (i == confirmationAudioRow) {
						text = LocaleController.getString("ConfirmationAudio", R.string.ConfirmationAudio);
						textCell.setTextAndCheck(text, preferences.getBoolean("confirmationAudio", true), true);
					} else if (i == bioBarRow) {
						text = LocaleController.getString("BioBar", R.string.BioBar);
						textCell.setTextAndCheck(text, preferences.getBoolean("BioBarShow", true), true);
					} else if (i == chatsBarShowRow) {
						text = LocaleController.getString("ChatsBar", R.string.ChatsBar);
						textCell.setTextAndCheck(text, preferences.getBoolean("ChatsBarShow", true), true);
					} else if (i == idRowInProfileRow) {
						text = LocaleController.getString("ShowIdRowInProfile", R.string.ShowIdRowInProfile);
						textCell.setTextAndCheck(text, preferences.getBoolean("showIdRowInProfile", false), true);
					} else if (i == showEditButtonRow) {
						text = LocaleController.getString("ShowEditButton", R.string.ShowEditButton);
						textCell.setTextAndCheck(text, preferences.getBoolean("show_edit_button", true), true);
					} else if (i == paintIconRow) {
						text = LocaleController.getString("PaintIcon", R.string.PaintIcon);
						textCell.setTextAndCheck(text, preferences.getBoolean("showPaintIcon", true), true);
					} else if (i == exactCountRow) {
						text = LocaleController.getString("ShowExactCount", R.string.ShowExactCount);
						textCell.setTextAndCheck(text, preferences.getBoolean("exactCount", false), true);
					} else if (i == gifAsVideoRow) {
						text = LocaleController.getString("GifAsPlayer", R.string.GifAsPlayer);
						textCell.setTextAndCheck(text, preferences.getBoolean("playGifAsVideo", true), true);
					} else if (i == showCameraInGalleryRow) {
						text = LocaleController.getString("ShowCameraInGallery", R.string.ShowCameraInGallery);
						textCell.setTextAndCheck(text, preferences.getBoolean("showCameraInGallery", true), true);
					} else if (i == inappCameraRow) {
						// Read from the global main settings, the same store onRowClick writes for
						// this row, not from ctconfig.
						SharedPreferences mainPreferences = MessagesController.getGlobalMainSettings();
						textCell.setTextAndCheck(LocaleController.getString("DebugMenuEnableCamera", R.string.DebugMenuEnableCamera), mainPreferences.getBoolean("inappCamera", false), true);
					}
					break;
				}

				case 4: {
					TextDescriptionCell textCell = (TextDescriptionCell) holder.itemView;
					if (i == controlSettingsHeaderRow) {
						textCell.setText(LocaleController.getString("ControlSettings", R.string.ControlSettings));
					} else if (i == additionalSettingsHeaderRow) {
						textCell.setText(LocaleController.getString("AdditionalSettings", R.string.AdditionalSettings));
					} else if (i == chatGalleryHeaderRow) {
						textCell.setText(LocaleController.getString("ChatGallery", R.string.ChatGallery));
					} else if (i == chatsBarSettingsHeaderRow) {
						textCell.setText(LocaleController.getString("ChatsBarSettings", R.string.ChatsBarSettings));
					} else if (i == messagesSettingsHeaderRow) {
						textCell.setText(LocaleController.getString("MessagesSettings", R.string.MessagesSettings));
					} else if (i == stickerSizeHeaderRow) {
						textCell.setText(LocaleController.getString("StickreSize", R.string.StickreSize));
					}
					break;
				}

				case 6: {
					TextDetailSettingsCell textCell = (TextDetailSettingsCell) holder.itemView;
					if (i == chatsBarPositionRow) {
						String text = LocaleController.getString("ChatsBarPosition", R.string.ChatsBarPosition);
						String value = LocaleController.getString("ChatsBarPositionDetails", R.string.ChatsBarPositionDetails);
						textCell.setTextAndValue(text, value, true);
					} else if (i == cloudButtonRow) {
						// U+060C is the Arabic comma; with its space, the separator is two
						// characters long in either layout direction, which the trim below relies
						// on.
						String comma = LocaleController.isRTL ? "\u060c " : ", ";
						String s = "";
						// Defaults match the dialog's check rows: false for cloud_button_me and
						// true for the other five keys.
						if (preferences.getBoolean("cloud_button_me", false)) {
							s += LocaleController.getString("ShowFavButtonForMe", R.string.ShowFavButtonForMe) + comma;
						}
						if (preferences.getBoolean("cloud_button_contacts", true)) {
							s += LocaleController.getString("Contacts", R.string.Contacts) + comma;
						}
						if (preferences.getBoolean("cloud_button_robots", true)) {
							s += LocaleController.getString("Robots", R.string.Robots) + comma;
						}
						if (preferences.getBoolean("cloud_button_supergroups", true)) {
							s += LocaleController.getString("Supergroups", R.string.Supergroups) + comma;
						}
						if (preferences.getBoolean("cloud_button_groups", true)) {
							s += LocaleController.getString("Groups", R.string.Groups) + comma;
						}
						if (preferences.getBoolean("cloud_button_channels", true)) {
							s += LocaleController.getString("Channels", R.string.Channels) + comma;
						}
						// When every key is off nothing was appended, and the row shows the
						// SuggestStickersNone label instead of a list.
						if (s.equals("")) {
							s = LocaleController.getString("SuggestStickersNone", R.string.SuggestStickersNone);
						} else {
							// Drops the trailing two-character separator: with contacts and groups
							// enabled, "Contacts, Groups, " becomes "Contacts, Groups".
							s = s.substring(0, s.length() - 2);
						}
						textCell.setTextAndValue(LocaleController.getString("ShowCloudButton", R.string.ShowCloudButton), s, true);
					}
					break;
				}

				// Orientation is set on every bind, so the three animation tiles always sit side
				// by side.
				case 5:
					((ChatAnimationCell) holder.itemView).setOrientation(LinearLayout.HORIZONTAL);
					break;
				// The white background is applied again on each bind, on top of the one set when
				// the cell was created.
				case 21:
					((StickySizeCell) holder.itemView).setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
					break;
				case 20:
					// The inflated background layout is walked by child index: child 0 is the mode
					// radio group, child 1 the slideshow settings panel and child 2 the image
					// list. Reordering views in that layout file breaks these casts.
					LinearLayout settingsLayout = (LinearLayout) ((ViewGroup) holder.itemView).getChildAt(1);
					// Inside the settings panel, child 0 holds the slot images at children 1, 3
					// and 5, child 1 is the title text and child 2 holds the three slide mode
					// rows.
					LinearLayout openSlideshowLayout = (LinearLayout) settingsLayout.getChildAt(0);

					File path1 = context.getExternalFilesDir(null);
					// Each slot looks for the copy onActivityResultFragment wrote, named by the
					// slot's request code, and shows it when present; otherwise the view keeps
					// whatever the layout gave it.
					String filePath1 = path1 + "/" + "SlideshowImage" + "-" + slideshowRequest1 + ".png";
					// The slot fields are reassigned on every bind, so a picker result is shown in
					// the views of the last bound background row.
					slideshowImageView1 = (ImageView) openSlideshowLayout.getChildAt(1);
					slideshowImageView1.setOnClickListener(view -> pickSlideshowImage1(view));
					if ((new File(filePath1)).exists()) {
						slideshowImageView1.setImageBitmap(BitmapFactory.decodeFile(filePath1));
					}

					File path2 = context.getExternalFilesDir(null);
					String filePath2 = path2 + "/" + "SlideshowImage" + "-" + slideshowRequest2 + ".png";
					slideshowImageView2 = (ImageView) openSlideshowLayout.getChildAt(3);
					slideshowImageView2.setOnClickListener(view -> pickSlideshowImage2(view));
					if ((new File(filePath2)).exists()) {
						slideshowImageView2.setImageBitmap(BitmapFactory.decodeFile(filePath2));
					}

					File path3 = context.getExternalFilesDir(null);
					String filePath3 = path3 + "/" + "SlideshowImage" + "-" + slideshowRequest3 + ".png";
					slideshowImageView3 = (ImageView) openSlideshowLayout.getChildAt(5);
					slideshowImageView3.setOnClickListener(view -> pickSlideshowImage3(view));
					if ((new File(filePath3)).exists()) {
						slideshowImageView3.setImageBitmap(BitmapFactory.decodeFile(filePath3));
					}


					TextView optionsTitle = (TextView) settingsLayout.getChildAt(1);
					optionsTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
					optionsTitle.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
					optionsTitle.setEllipsize(TextUtils.TruncateAt.END);
					optionsTitle.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
					optionsTitle.setTextColor(Theme.getColor("windowBackgroundWhiteBlueHeader"));
					optionsTitle.setText(LocaleController.getString("SliderAnimation", R.string.SliderAnimation));



					RecyclerView imageList = (RecyclerView) ((ViewGroup) holder.itemView).getChildAt(2);
					ArrayList<Integer> drawableIds = new ArrayList<Integer>();
					drawableIds.add(R.drawable.tip6);
					drawableIds.add(R.drawable.tip6);
					drawableIds.add(R.drawable.tip6);
					// The image list scrolls horizontally, and every bind attaches a new adapter
					// over three copies of the same drawable.
					RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
					imageList.setLayoutManager(layoutManager);
					ChatBackgroundAdapter adapter = new ChatBackgroundAdapter(this.context, drawableIds);

					adapter.setOnItemClickListener((view, position) -> showItemClickToast(adapter, view, position));
					imageList.setAdapter(adapter);

					RadioGroup changeBackground=(RadioGroup)((ViewGroup) holder.itemView).getChildAt(0);
					// The listener is attached before the stored mode is checked below, so that
					// setChecked call already runs onBackgroundModeChanged, which stores the same
					// value and sets the same visibilities again.
					changeBackground.setOnCheckedChangeListener((group, checkedId) -> onBackgroundModeChanged(settingsLayout, imageList, group, checkedId));

					android.widget.RadioButton radioButton0 = (android.widget.RadioButton) changeBackground.getChildAt(0);
					android.widget.RadioButton radioButton1 = (android.widget.RadioButton) changeBackground.getChildAt(1);
					android.widget.RadioButton radioButton2 = (android.widget.RadioButton) changeBackground.getChildAt(2);

					radioButton0.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
					radioButton0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
					radioButton0.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
					radioButton0.setEllipsize(TextUtils.TruncateAt.END);
					radioButton0.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));

					radioButton1.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
					radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
					radioButton1.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
					radioButton1.setEllipsize(TextUtils.TruncateAt.END);
					radioButton1.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));

					radioButton2.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
					radioButton2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
					radioButton2.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
					radioButton2.setEllipsize(TextUtils.TruncateAt.END);
					radioButton2.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));

					radioButton0.setText(LocaleController.getString("Default", R.string.Default));
					radioButton1.setText(LocaleController.getString("Transparent", R.string.Transparent));
					radioButton2.setText(LocaleController.getString("Slideshow", R.string.Slideshow));

					// Only the stored values 0, 1 and 2 check a button and set panel visibility
					// here.
					int selectedCustomChatBackground = preferences.getInt("selectedCustomChatBackground", 0);
					switch (selectedCustomChatBackground) {
						case 0:
							radioButton0.setChecked(true);
							settingsLayout.setVisibility(View.GONE);
							imageList.setVisibility(View.GONE);
							break;
						case 1:
							radioButton1.setChecked(true);
							settingsLayout.setVisibility(View.GONE);
							imageList.setVisibility(View.GONE);
							break;
						case 2:
							radioButton2.setChecked(true);
							settingsLayout.setVisibility(View.VISIBLE);
							imageList.setVisibility(View.GONE);
							break;
					}

					// Each of the three mode rows holds its radio button at child 1, which the
					// casts below depend on.
					ViewGroup modeSettingsLayout = (LinearLayout) settingsLayout.getChildAt(2);
					LinearLayout zoomMode = (LinearLayout) modeSettingsLayout.getChildAt(0);
					LinearLayout slideMode = (LinearLayout) modeSettingsLayout.getChildAt(1);
					LinearLayout fadeMode = (LinearLayout) modeSettingsLayout.getChildAt(2);

					android.widget.RadioButton zoomRadioButton = (android.widget.RadioButton) zoomMode.getChildAt(1);
					android.widget.RadioButton slideRadioButton = (android.widget.RadioButton) slideMode.getChildAt(1);
					android.widget.RadioButton fadeRadioButton= (android.widget.RadioButton) fadeMode.getChildAt(1);


					zoomRadioButton.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
					zoomRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
					zoomRadioButton.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
					zoomRadioButton.setEllipsize(TextUtils.TruncateAt.END);
					zoomRadioButton.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));

					slideRadioButton.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
					slideRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
					slideRadioButton.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
					slideRadioButton.setEllipsize(TextUtils.TruncateAt.END);
					slideRadioButton.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));

					fadeRadioButton.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
					fadeRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
					fadeRadioButton.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
					fadeRadioButton.setEllipsize(TextUtils.TruncateAt.END);
					fadeRadioButton.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));

					zoomMode.setOnClickListener(v -> selectZoomMode(zoomRadioButton, slideRadioButton, fadeRadioButton, v));
					slideMode.setOnClickListener(v -> selectSlideMode(zoomRadioButton, slideRadioButton, fadeRadioButton, v));
					fadeMode.setOnClickListener(v -> selectFadeMode(zoomRadioButton, slideRadioButton, fadeRadioButton, v));

					zoomRadioButton.setText(LocaleController.getString("ZoomMode", R.string.ZoomMode));
					slideRadioButton.setText(LocaleController.getString("SlideMode", R.string.SlideMode));
					fadeRadioButton.setText(LocaleController.getString("FadeMode", R.string.FadeMode));

					// Each radio is checked by equality with the stored value, so exactly one is
					// checked for 0, 1 or 2, and none for any other value.
					int selectedCustomChatBackgroundSlideMode = preferences.getInt("selectedCustomChatBackgroundSlideMode", 0);
					zoomRadioButton.setChecked(selectedCustomChatBackgroundSlideMode == 0);
					slideRadioButton.setChecked(selectedCustomChatBackgroundSlideMode == 1);
					fadeRadioButton.setChecked(selectedCustomChatBackgroundSlideMode == 2);
					break;
			}

		}

        /**
         * Creates a fresh cell for a view type and gives it the white background; types without a
         * case, including 0 and 1, become an EmptyCell.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view;
            switch (viewType) {
                case 2:
                    view = new TextSettingsCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 3:
                    view = new TextCheckDetailCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 4:
                    view = new TextDescriptionCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 5:
                    view = new ChatAnimationCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    // The animation row gets 12dp side padding and 10dp at the top, and wraps its
                    // content in height.
                    view.setPadding(AndroidUtilities.dp(12),  AndroidUtilities.dp(10), AndroidUtilities.dp(12), 0);
                    final ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    view.setLayoutParams(layoutParams);
                    break;
                case 6:
                    view = new TextDetailSettingsCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
				case 20:
					// Inflated without a parent, so the root's own layout parameters are not
					// applied; a match-parent width, wrap-content height RecyclerView.LayoutParams
					// is set explicitly below instead.
					view = LayoutInflater.from(context).inflate(R.layout.background_effects_settings, null, false);
					view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
					final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

					// Padding of 15dp left, 10dp top and 21dp right, with none at the bottom.
					view.setPadding(AndroidUtilities.dp(15),  AndroidUtilities.dp(10), AndroidUtilities.dp(21), 0 );
					view.setLayoutParams(params);
					break;
				case 21:
					view = new StickySizeCell(context);
					view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
					break;
                default:
                    view = new EmptyCell(context);
                    break;
            }
            return new RecyclerListView.Holder(view);
        }


    }
}
