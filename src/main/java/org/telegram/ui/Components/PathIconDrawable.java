/*
 * Parses the path data once, then scales and shifts it so its bounds fit a width by height box
 * with the aspect ratio kept, and paints it in one theme colour. Drawing only shifts the canvas so
 * that box sits at the centre of the current bounds.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.PathParser;

import org.telegram.ui.ActionBar.Theme;

/**
 * Draws SVG path data, fitted into width by height and centred in the bounds.
 */
public class PathIconDrawable extends Drawable {

    private final Path path;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int width;
    private final int height;

    public PathIconDrawable(View parentView, String pathData, int width, int height) {
        this.width = width;
        this.height = height;
        path = PathParser.createPathFromPathData(pathData);
        RectF pathBounds = new RectF();
        path.computeBounds(pathBounds, true);
        Matrix matrix = new Matrix();
        // CENTER keeps the aspect ratio: path bounds of 24 by 12 fitted into 48 by 48 are scaled
        // by 2 to 48 by 24 and moved down 12 to sit mid-box.
        matrix.setRectToRect(pathBounds, new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        path.transform(matrix);
        // The colour is read once here, so a later theme change does not recolour an existing
        // drawable.
        paint.setColor(Theme.getColor("avatar_backgroundActionBarBlue"));
        setCallback(parentView);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Bounds 100 wide and a width of 48 give a shift of 26 on x.
        canvas.translate(getBounds().centerX() - width / 2f, getBounds().centerY() - height / 2f);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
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
