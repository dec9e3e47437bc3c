/*
 * Draws one bitmap, scaled to a square of the given size, at the position held in mouseX and
 * mouseY over a transparent layer. The image is loaded by a MouseCursor built on the first draw,
 * which reads imageRes and size at that moment.
 */
package org.telegram.engine.effects.mouse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.FrameLayout;

import org.telegram.messenger.ApplicationLoader;

public class MouseView extends FrameLayout {
    private MouseCursor cursor;
    Bitmap bitmap;
    Paint paint;
    /**
     * Starts at -500 so the image sits off-screen until the position is changed.
     */
    float mouseX = -500;
    float mouseY = -500;
    int imageRes;
    int size;

    public MouseView(Context context, int imageRes, int size) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        this.imageRes = imageRes;
        this.size = size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cursor == null) {
            cursor = new MouseCursor();
        }
        cursor.drawCursor(canvas);
    }

    private class MouseCursor {
        public MouseCursor() {
            Bitmap decodedBitmap = BitmapFactory.decodeResource(ApplicationLoader.applicationContext.getResources(), imageRes);
            bitmap = Bitmap.createScaledBitmap(decodedBitmap, size, size, false);
            paint = new Paint();
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);
        }

        public void drawCursor(Canvas canvas) {
            // The position is the image's top-left corner, not its center.
            canvas.drawBitmap(bitmap, mouseX, mouseY, null);
        }
    }
}
