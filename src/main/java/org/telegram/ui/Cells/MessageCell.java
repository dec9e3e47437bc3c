/*
 * Draws one preview message by hand instead of with child views. onMeasure sizes the cell from the
 * message, and onDraw recomputes the same width and places either a tinted bubble with its text or
 * a sticker image at the start or end edge. A message with null text is drawn as a sticker, and
 * both passes take its side length from getStickerSize.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;

import com.city.pluse.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.ui.ActionBar.Theme;

/**
 * One message of the chat preview: a text in a bubble, or a sticker as large as the message
 * object says.
 */
public class MessageCell extends View {

    private final MessageObject messageObject;
    private final Drawable bubbleDrawable;
    private final Drawable stickerDrawable;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public MessageCell(Context context, MessageObject message) {
        super(context);
        messageObject = message;
        // mutate gives this cell its own drawable state, so the colour filter set next does not
        // tint other drawables loaded from the same resource.
        bubbleDrawable = context.getResources().getDrawable(message.isOut ? R.drawable.minibubble_out : R.drawable.minibubble_in).mutate();
        // MULTIPLY scales each channel of the bubble image by the theme colour.
        bubbleDrawable.setColorFilter(new PorterDuffColorFilter(Theme.getColor(message.isOut ? "chat_outBubble" : "chat_inBubble"), PorterDuff.Mode.MULTIPLY));
        stickerDrawable = context.getResources().getDrawable(R.drawable.tip6);
        textPaint.setTextSize(AndroidUtilities.dp(15));
        textPaint.setColor(Theme.getColor("windowBackgroundWhiteBlackText"));
    }

    public MessageObject getMessageObject() {
        return messageObject;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = messageObject.messageText == null ? messageObject.getStickerSize() : AndroidUtilities.dp(40);
        // Takes all the width offered. The height is the sticker side or the 40dp bubble, plus an
        // 8dp gap below.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + AndroidUtilities.dp(8));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = messageObject.messageText;
        // A text bubble is the text's width rounded up, plus 24dp for 12dp of padding on each
        // side. For example, text measuring 100.2 px gives 101 px + dp(24).
        int width = text == null ? messageObject.getStickerSize() : (int) Math.ceil(textPaint.measureText(text, 0, text.length())) + AndroidUtilities.dp(24);
        // outgoing messages sit at the end of the line, which is the left in right-to-left
        boolean atRight = messageObject.isOut != (getLayoutDirection() == LAYOUT_DIRECTION_RTL);
        // The message sits 10dp in from whichever edge it belongs to.
        int left = atRight ? getMeasuredWidth() - AndroidUtilities.dp(10) - width : AndroidUtilities.dp(10);
        if (text == null) {
            // The sticker is drawn square, width by width, from the top of the cell.
            stickerDrawable.setBounds(left, 0, left + width, width);
            stickerDrawable.draw(canvas);
        } else {
            bubbleDrawable.setBounds(left, 0, left + width, AndroidUtilities.dp(40));
            bubbleDrawable.draw(canvas);
            // A baseline at 26dp keeps the text inside the 40dp bubble, starting past the 12dp
            // left padding.
            canvas.drawText(text, 0, text.length(), left + AndroidUtilities.dp(12), AndroidUtilities.dp(26), textPaint);
        }
    }
}
