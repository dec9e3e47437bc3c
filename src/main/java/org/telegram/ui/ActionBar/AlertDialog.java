package org.telegram.ui.ActionBar;

import android.content.Context;

/**
 * The app's dialogs are the platform's alert dialogs; its Builder adds a subtitle.
 */
public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        /**
         * A line below the title, shown as the dialog's message.
         */
        public Builder setSubtitle(CharSequence subtitle) {
            // Replaces any message set before, since the subtitle and the message are the same
            // field.
            setMessage(subtitle);
            return this;
        }
    }
}
