package org.telegram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.TestUtil;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /** The start: prints the first screen, as the README's start command shows it. */
    @Test
    public void startShowsChatSettings() {
        List<String> screen = TestUtil.screen(TestUtil.start());
        System.out.println(String.join("\n", screen));
        assertEquals("Chat Settings", screen.get(0));
        assertEquals("Advanced Settings", screen.get(1));
        assertEquals("Messages", screen.get(2));
        assertEquals("Text changer", screen.get(3));
        assertTrue(screen.contains("Favorite messages"));
        assertTrue(screen.contains("Chats bar position | Top or right of the chat list"));
    }
}
