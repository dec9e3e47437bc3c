/*
 * Draws a falling-character effect in green on a transparent layer. Each column keeps a row
 * counter. On every onDraw, a lazily built RainDrawer draws one random letter per column at that
 * row and advances the counter. It then invalidates the view so the next frame follows.
 */
package org.telegram.engine.effects.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.util.Log;

import java.util.Random;

public class MatrixRainView extends FrameLayout {
    private RainDrawer drawer;

    private Paint paint;

    private int textSize = 30;
    private char[] glyphs = "ABCDEFGHIJKLMNOPQRSTUVWSYZabcdefghijklmnopqrstuvwyz".toCharArray();

    private int maxY = 100;

    /**
     * The column count is fixed from 1080 px and the 30 px text size, giving 36 columns whatever
     * the view's real width.
     */
    private int columnCount = 1080 / textSize;
    private int[] columnY = new int[columnCount + 1];

    private Random random = new Random();

    public MatrixRainView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);

        for (int i = 0; i < columnCount; i++) {
            // Start rows are 1..50, so columns begin at staggered heights.
            columnY[i] = random.nextInt(maxY / 2) + 1;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawer == null) {
            drawer = new RainDrawer();
        }
        drawer.drawRain(this, canvas);
    }

    public class RainDrawer {
        public RainDrawer() {
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GREEN);
            paint.setTextSize(textSize);
        }

        public void drawRain(View parentView, Canvas canvas) {
            if (parentView == null || canvas == null) {
                return;
            }

            for (int i = 0; i < columnY.length; i++) {
                for (int j = 0; j < 5; j++) {
                    Log.i("D", "" + j);
                }
                canvas.drawText(
                        "" + glyphs[random.nextInt(glyphs.length)],
                        (textSize * i),
                        (columnY[i] * textSize),
                        paint
                );
                // Once a column is below 100 px (row 4 or more; row 4 draws at y 120), it has a
                // 2.5% chance per frame to reset. The increment below then restarts it at row 1.
                if (columnY[i] * textSize > maxY && Math.random() > 0.975) {
                    columnY[i] = 0;
                }
                columnY[i]++;
            }


            parentView.invalidate();

        }

    }
}
