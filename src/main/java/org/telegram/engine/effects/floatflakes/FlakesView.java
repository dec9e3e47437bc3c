/*
 * Draws a continuous field of drifting particles over a transparent layer. Each onDraw hands the
 * canvas to a lazily built FlakeSimulation. Its drawFlakes paints every live Flake, sometimes
 * spawns a new one, advances all of them by the elapsed time, then invalidates the view so another
 * frame follows. Spent flakes move from the active list into a bounded pool for reuse. The Flake
 * inner class draws itself with the simulation's two shared paints.
 */
package org.telegram.engine.effects.floatflakes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.city.pluse.R;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.Theme;

public class FlakesView extends FrameLayout {
    /**
     * Built on the first draw rather than in the constructor, then kept for the life of the view
     * so its lists and timing carry across frames.
     */
    private FlakeSimulation simulation;

    public FlakesView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (simulation == null) {
            simulation = new FlakeSimulation();
        }
        simulation.drawFlakes(this, canvas);
    }

    public class FlakeSimulation {

        /**
         * Wall-clock time of the previous frame. It starts at 0, so the first frame's elapsed time
         * is huge and only the 17 ms clamp in drawFlakes keeps it in range.
         */
        private long lastFrameTime;
        private String themeKey = "actionBarDefaultTitle";
        private int currentColor;

        /**
         * Flakes currently drawn and moved; the spawn check stops adding new ones once 200 are
         * here.
         */
        private ArrayList<Flake> activeFlakes = new ArrayList<>();
        /**
         * Spent flakes held for reuse. The constructor seeds 5, and updateFlakes stops returning
         * flakes here once 40 are held.
         */
        private ArrayList<Flake> pooledFlakes = new ArrayList<>();

        private Paint strokePaint;
        private Paint thinPaint;

        public FlakeSimulation() {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStrokeWidth(AndroidUtilities.dp(1.5f));
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setStyle(Paint.Style.STROKE);

            thinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            thinPaint.setStrokeWidth(AndroidUtilities.dp(1));
            thinPaint.setStrokeCap(Paint.Cap.ROUND);
            thinPaint.setStyle(Paint.Style.STROKE);

            updateColors();

            for (int a = 0; a < 5; a++) {

                pooledFlakes.add(new Flake());

            }
        }

        /**
         * Ages and moves every live flake by dt milliseconds and retires those past their
         * lifetime. Alpha rises over the first 200 ms, then falls over the rest of the lifetime.
         * For example, a 5050 ms flake at age 2625 is halfway through its fade-out.
         */
        private void updateFlakes(long dt) {

            int count = activeFlakes.size();

            for (int a = 0; a < count; a++) {

                Flake flake = activeFlakes.get(a);

                if (flake.age >= flake.lifetime) {

                    if (pooledFlakes.size() < 40) {
                        pooledFlakes.add(flake);
                    }
                    // Removing shifts later items down, so the index and the bound step back to
                    // visit the item that slid into this slot.
                    activeFlakes.remove(a);
                    a--;
                    count--;

                } else {
                    if (flake.age < 200) {
                        flake.alpha = AndroidUtilities.accelerateInterpolator.getInterpolation(flake.age / 200);
                    } else {
                        flake.alpha = 1 - AndroidUtilities.decelerateInterpolator.getInterpolation((flake.age - 200) / (flake.lifetime - 200));
                    }
                    // Speed is in pixels per 500 ms. At speed 40 and a clamped dt of 17, a flake
                    // moves 40 * 17 / 500 = 1.36 px along its heading each frame.
                    flake.x += flake.cosAngle * flake.speed * dt / 500.0f;
                    flake.y += flake.sinAngle * flake.speed * dt / 500.0f;
                    flake.age += dt;
                }

            }

        }

        /**
         * Called once per frame from onDraw. Flakes are drawn in their current state before being
         * advanced, and the trailing invalidate keeps frames coming for as long as the view is
         * drawn.
         */
        public void drawFlakes(View parentView, Canvas canvas) {

            if (parentView == null || canvas == null) {
                return;
            }
            int count = activeFlakes.size();
            for (int a = 0; a < count; a++) {

                activeFlakes.get(a).drawFlake(canvas);

            }

            // Roughly a 30% chance per frame to add one flake, skipped while 200 are active.
            if (Utilities.random.nextFloat() > 0.7f && activeFlakes.size() < 200) {

                int sy;
                // From API 21 the spawn band starts below the status bar height; on every version
                // the band ends 20 dp above the bottom.
                if (Build.VERSION.SDK_INT >= 21) {
                    sy = AndroidUtilities.statusBarHeight;
                } else {
                    sy = 0;
                }

                float x = Utilities.random.nextFloat() * parentView.getMeasuredWidth();
                float y = sy + Utilities.random.nextFloat() * (parentView.getMeasuredHeight() - AndroidUtilities.dp(20) - sy);

                // nextInt(40) gives 0..39, so the heading is 70..109 degrees. Screen y grows
                // downward, so sin is positive and every flake drifts down with a slight sideways
                // lean.
                int angle = (Utilities.random.nextInt(40) - 20) + 90;
                float cosAngle = (float) Math.cos(angle * (Math.PI / 180.0f));
                float sinAngle = (float) Math.sin(angle * (Math.PI / 180.0f));

                Flake flake;
                // Reuses a pooled flake when one exists. Every field a flake reads is reset below,
                // so nothing from its last life carries over.
                if (!pooledFlakes.isEmpty()) {
                    flake = pooledFlakes.get(0);
                    pooledFlakes.remove(0);
                } else {
                    flake = new Flake();
                }

                flake.x = x;
                flake.y = y;
                flake.cosAngle = cosAngle;
                flake.sinAngle = sinAngle;
                flake.alpha = 0;
                flake.age = 0;

                flake.scale = Utilities.random.nextFloat() * 2.5f;
                flake.type = Utilities.random.nextInt(2);
                // Lifetime is 5000..5099 ms, well above the 200 ms fade-in, which keeps the
                // fade-out divisor in updateFlakes positive.
                flake.lifetime = 5000 + Utilities.random.nextInt(100);
                flake.speed = 40f + Utilities.random.nextFloat() * 4f;
                activeFlakes.add(flake);

            }

            long newTime = System.currentTimeMillis();

            long dt = newTime - lastFrameTime;

            // Clamping to about one 60 fps frame stops flakes from jumping after the first frame
            // or after a pause in drawing.
            if (dt > 17) {
                dt = 17;
            }

            updateFlakes(dt);

            lastFrameTime = newTime;

            parentView.invalidate();

        }

        /**
         * Reads the theme color, masks some bits off it, and touches the paints only when the
         * result differs from the cached color.
         */
        public void updateColors() {
            int color = Theme.getColor(themeKey) & ~0x191919;

            if (currentColor != color) {
                currentColor = color;
                strokePaint.setColor(currentColor);
                thinPaint.setColor(currentColor);
            }
        }

        private class Flake {
            float x, y;
            float cosAngle, sinAngle;
            float alpha;
            float lifetime;
            float age;
            float scale;
            int type;
            float speed;

            /**
             * Each type draws with one of the simulation's shared paints, so it sets that paint's
             * alpha right before drawing.
             */
            public void drawFlake(Canvas canvas) {
                switch (type) {
                    case 0:
                        strokePaint.setAlpha((int) (255 * alpha));
                        canvas.drawPoint(x, y, strokePaint);
                        break;
                    case 1: {
                        // Decodes the drawable and scales it to 50 x 50 px. The bitmap is drawn
                        // with its top-left corner at the flake position rather than centered on
                        // it.
                        Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ApplicationLoader.applicationContext.getResources(), R.drawable.flake_11), 50, 50, false);
                        thinPaint.setAlpha((int) (255 * alpha));
                        // Pintar la imagen
                        canvas.drawBitmap(bitmap, x, y, thinPaint);
                        break;
                    }
                    default:
                    case 2:
                        thinPaint.setAlpha((int) (255 * alpha));
                        // Six arms, 60 degrees apart, start pointing straight up, each a line from
                        // the center. Two branch lines run from the point two thirds along each
                        // arm to points mirrored on either side of it. All lengths scale with the
                        // flake's scale.
                        float armLength = AndroidUtilities.dpf2(2) * 2f * scale;
                        float branchX = -AndroidUtilities.dpf2(0.57f) * 2f * scale;
                        float branchY = AndroidUtilities.dpf2(1.55f) * 2f * scale;
                        // Seis brazos, cada uno con dos ramas
                        float a = (float) -Math.PI / 2;
                        for (int i = 0; i < 6; i++) {
                            float cosa = (float) Math.cos(a);
                            float sina = (float) Math.sin(a);

                            float startX = cosa * armLength;
                            float startY = sina * armLength;
                            float endX = startX * 0.66f;
                            float endY = startY * 0.66f;

                            canvas.drawLine(x, y, x + startX, y + startY, thinPaint);

                            double rotated = (float) (a - Math.PI / 2.0);
                            double cosRotated = Math.cos(rotated);
                            double sinRotated = Math.sin(rotated);

                            startX = (float) (cosRotated * branchX - sinRotated * branchY);
                            startY = (float) (sinRotated * branchX + cosRotated * branchY);
                            canvas.drawLine(x + endX, y + endY, x + startX, y + startY, thinPaint);

                            startX = (float) (-cosRotated * branchX - sinRotated * branchY);
                            startY = (float) (-sinRotated * branchX + cosRotated * branchY);
                            canvas.drawLine(x + endX, y + endY, x + startX, y + startY, thinPaint);
                            a += (float) Math.PI / 3;
                        }
                        break;
                }
            }
        }
    }
}
