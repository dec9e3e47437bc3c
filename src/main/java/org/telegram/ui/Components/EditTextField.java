/*
 * An EditText with nothing added, offering only the context constructor.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.EditText;

public class EditTextField extends EditText {

    public EditTextField(Context context) {
        super(context);
    }
}
