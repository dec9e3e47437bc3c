package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.LinearLayout;

import com.city.pluse.R;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.Components.LayoutHelper;

/**
 * A short chat that previews the chat settings: an incoming text, then an outgoing sticker drawn
 * at the stored sticker size.
 */
public class ChatPreviewView extends LinearLayout {

    /**
     * The incoming text comes first and the outgoing sticker second; getCells hands out this array
     * itself, so callers rely on that order.
     */
    private final MessageCell[] cells;

    /**
     * The preview reads left to right unless leftToRight is false.
     */
    public ChatPreviewView(Context context, ActionBarLayout parentLayout, int type, boolean leftToRight) {
        super(context);
        setOrientation(VERTICAL);
        // MessageCell reads this direction to decide which side the outgoing message sits on.
        setLayoutDirection(leftToRight ? LAYOUT_DIRECTION_LTR : LAYOUT_DIRECTION_RTL);
        cells = new MessageCell[]{
                new MessageCell(context, new MessageObject(LocaleController.getString("StickerPreviewMessage", R.string.StickerPreviewMessage), false)),
                new MessageCell(context, new MessageObject(null, true))
        };
        for (MessageCell cell : cells) {
            // -1 and -2 are match_parent width and wrap_content height.
            addView(cell, LayoutHelper.createLinear(-1, -2.0f));
        }
    }

    public MessageCell[] getCells() {
        return cells;
    }

    public void invalidateMessages() {
        for (MessageCell cell : cells) {
            cell.invalidate();
        }
    }
}
