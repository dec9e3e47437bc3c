/*
 * Joins first and last name with a single space, skipping parts that are null or empty.
 */
package org.telegram.messenger;

import android.text.TextUtils;

public class ContactsController {

    public static String formatName(String firstName, String lastName) {
        StringBuilder result = new StringBuilder();
        if (!TextUtils.isEmpty(firstName)) {
            result.append(firstName);
        }
        if (!TextUtils.isEmpty(lastName)) {
            // The space goes in only when both parts exist: (null, "B") gives "B", and ("A", "")
            // gives "A".
            if (result.length() > 0) {
                result.append(' ');
            }
            result.append(lastName);
        }
        return result.toString();
    }
}
