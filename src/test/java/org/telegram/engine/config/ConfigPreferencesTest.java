/*
 * Checks that a ConfigPreferences subclass that sets prefsName stores its values in the
 * SharedPreferences file of that name, and that a second instance reads them back.
 */
package org.telegram.engine.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigPreferencesTest {

    /** A subclass as callers write them: it names its file, then reads and writes through it. */
    static class TranslationConfig extends ConfigPreferences {
        TranslationConfig() {
            prefsName = "translation";
        }
    }

    @Test
    public void aSubclassUsesItsOwnFile() {
        new TranslationConfig().putString("language", "fa");
        TranslationConfig config = new TranslationConfig();
        assertEquals("fa", config.getString("language", "en"));
        // A key that was never written gives back the supplied default.
        assertEquals(3, config.getInt("missing", 3));
        // Reading the file directly shows the value landed in "translation" and not in some other
        // file.
        assertEquals("fa", RuntimeEnvironment.getApplication().getSharedPreferences("translation", Context.MODE_PRIVATE).getString("language", null));
    }
}
