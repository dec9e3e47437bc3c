/*
 * Draws a filled circle in one of seven fixed colours, with the uppercase first letters of the
 * first and last name centred on it. setInfo picks the colour and letters from a user and asks for
 * a redraw. draw scales the text to the current bounds on every call, so the same drawable works
 * at any size.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import org.telegram.tgnet.TLRPC;

/**
 * The user's initials on a colour picked by the user's id.
 */
public class AvatarDrawable extends Drawable {

    private static final int[] colors = {0xffe56555, 0xfff28c48, 0xff8e85ee, 0xff76c84d, 0xff5fbed5, 0xff549cdd, 0xfff2749a};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String initials = "";

    public AvatarDrawable() {
        // Until setInfo receives a user, the circle uses the first colour and the initials are
        // empty.
        paint.setColor(colors[0]);
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public AvatarDrawable(TLRPC.User user) {
        this();
        setInfo(user);
    }

    public void setInfo(TLRPC.User user) {
        if (user == null) {
            return;
        }
        // The remainder is taken before abs, so a negative id still maps into 0..6. For example,
        // id -10 gives -10 % 7 = -3, which becomes colour 3.
        paint.setColor(colors[Math.abs(user.id % colors.length)]);
        initials = (firstLetter(user.first_name) + firstLetter(user.last_name)).toUpperCase();
        invalidateSelf();
    }

    private static String firstLetter(String name) {
        // offsetByCodePoints keeps a letter made of a surrogate pair whole. A null or empty name
        // gives "".
        return TextUtils.isEmpty(name) ? "" : name.substring(0, name.offsetByCodePoints(0, 1));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2f, paint);
        // The letters are 40% of the bounds' height.
        textPaint.setTextSize(bounds.height() * 0.4f);
        // ascent is negative, so subtracting half of ascent + descent moves the baseline down
        // until the glyphs are centred on the circle's centre.
        canvas.drawText(initials, bounds.exactCenterX(), bounds.exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
