package org.telegram.messenger;

import android.content.Context;

/**
 * A message of the chat preview: a text, or a sticker when messageText is null.
 */
public class MessageObject {

    public final CharSequence messageText;
    public final boolean isOut;
    private int stickerSize;

    public MessageObject(CharSequence text, boolean out) {
        messageText = text;
        isOut = out;
    }

    /**
     * The sticker's side in pixels: the stored customStickySize, or by default half the shorter
     * screen side (two fifths of it on tablets). Computed once until resetLayout.
     */
    public int getStickerSize() {
        // 0 means not yet computed; resetLayout sets it back to 0.
        if (stickerSize == 0) {
            // A 1080×2340 phone gives 540; a 1600×2560 tablet gives 1600 × 0.4 = 640.
            float defaultSize = AndroidUtilities.isTablet() ? AndroidUtilities.getMinTabletSide() * 0.4f : Math.min(AndroidUtilities.displaySize.x, AndroidUtilities.displaySize.y) * 0.5f;
            // The stored float is truncated to an int; a stored value below 1 gives 0, so the next
            // call reads it again.
            stickerSize = (int) ApplicationLoader.applicationContext.getSharedPreferences("ctconfig", Context.MODE_PRIVATE).getFloat("customStickySize", defaultSize);
        }
        return stickerSize;
    }

    public void resetLayout() {
        stickerSize = 0;
    }
}
