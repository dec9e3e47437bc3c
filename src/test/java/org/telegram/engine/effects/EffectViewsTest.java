/*
 * Robolectric tests for the effect views. Each view is created under a host activity, laid out at
 * 300 by 200 through show, and moved forward with TestUtil.advance or drawn onto a recording
 * canvas. The tests then check child geometry, alpha, translations, drawn text and bitmaps, or the
 * number of running animators. field and set reach private state by reflection, either to inspect
 * a simulation or to fix its values before a draw.
 */
package org.telegram.engine.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.animation.AnimationHandler;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.telegram.TestUtil;
import org.telegram.engine.effects.floatflakes.FlakesView;
import org.telegram.engine.effects.mouse.MouseView;
import org.telegram.engine.effects.opener.OpenerView;
import org.telegram.engine.effects.toolbar.FadeView;
import org.telegram.engine.effects.toolbar.GradientShimmerView;
import org.telegram.engine.effects.toolbar.MatrixRainView;
import org.telegram.engine.effects.toolbar.RainbowShimmerView;
import org.telegram.engine.effects.toolbar.StripedView;
import org.telegram.engine.effects.touch.TouchParticleView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EffectViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = TestUtil.host();
    }

    private static <T extends View> T show(T view) {
        return TestUtil.show(view, 300, 200);
    }

    /**
     * getDeclaredField looks only at the runtime class, so a field declared in a superclass is not
     * found.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void set(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    @Test
    public void flakesDriftInAsTheViewDraws() throws Exception {
        FlakesView view = show(new FlakesView(activity));
        // records the alpha that each image is drawn with
        List<Integer> drawn = new ArrayList<>();
        // Only the drawBitmap overload taking left and top is recorded; the paint must not be
        // null, or getAlpha would throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.add(paint.getAlpha());
            }
        };
        // A hundred frames give the simulation time to spawn flakes; at least two are needed so
        // that both types occur.
        for (int frame = 0; frame < 100; frame++) {
            view.draw(canvas);
        }
        List<?> flakes = (List<?>) field(field(view, "simulation"), "activeFlakes");
        assertTrue(flakes.size() > 1);

        // each image flake is drawn with its own fade, not that of the dot drawn before it
        List<Integer> expected = new ArrayList<>();
        // Types alternate 0 and 1, and alpha rises as (i + 1) / n. Only type 1 counts as an image.
        // With n = 4: i = 1 gives 255 × 2 / 4 = 127.5, cast to 127, and i = 3 gives 255.
        for (int i = 0; i < flakes.size(); i++) {
            set(flakes.get(i), "type", i % 2);
            set(flakes.get(i), "alpha", (i + 1f) / flakes.size());
            if (i % 2 == 1) {
                expected.add((int) (255 * (i + 1f) / flakes.size()));
            }
        }
        drawn.clear();
        view.draw(canvas);
        assertEquals(expected, drawn);
    }

    @Test
    public void mouseDrawsItsImageAtThePointer() {
        MouseView view = show(new MouseView(activity, com.city.pluse.R.drawable.flake_7, 40));
        String drawn = TestUtil.draw(view, 1).getDescription();
        // Before any pointer event the image is drawn at (-500,-500).
        assertTrue(drawn, drawn.contains("flake_7") && drawn.contains("(-500,-500)"));
    }

    @Test
    public void openerHalvesSlideApartThenGo() {
        OpenerView view = show(new OpenerView(activity));
        TestUtil.advance(50);
        LinearLayout halves = (LinearLayout) view.getChildAt(0);
        assertEquals(2, halves.getChildCount());
        // After 50 ms the right half is 150 px wide, half of the 300 px view. By 3500 ms the view
        // has removed its content.
        assertEquals(150, halves.getChildAt(1).getWidth());
        TestUtil.advance(3500);
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void fadeCrossesItsHalves() {
        FadeView view = show(new FadeView(activity));
        ViewGroup halves = (ViewGroup) view.getChildAt(0);
        TestUtil.advance(60);
        float left = halves.getChildAt(0).getAlpha();
        // The two halves' alphas must add to 1 at both samples, while the left alpha changes
        // between 60 ms and 140 ms.
        assertEquals(1f, left + halves.getChildAt(1).getAlpha(), 0.001f);
        TestUtil.advance(80);
        assertNotEquals(left, halves.getChildAt(0).getAlpha(), 0.001f);
        assertEquals(1f, halves.getChildAt(0).getAlpha() + halves.getChildAt(1).getAlpha(), 0.001f);
    }

    @Test
    public void shimmersScrollTwoCopiesOneWidthApart() {
        for (FrameLayout view : new FrameLayout[]{new GradientShimmerView(activity), new RainbowShimmerView(activity)}) {
            show(view);
            TestUtil.advance(1200);
            float first = view.getChildAt(0).getTranslationX();
            // For both shimmer views the two copies sit exactly one view width (300 px) apart, and
            // that gap holds while the first copy moves.
            assertEquals(300f, Math.abs(view.getChildAt(1).getTranslationX() - first), 1f);
            TestUtil.advance(1200);
            assertNotEquals(first, view.getChildAt(0).getTranslationX(), 1f);
            assertEquals(300f, Math.abs(view.getChildAt(1).getTranslationX() - view.getChildAt(0).getTranslationX()), 1f);
        }
    }

    @Test
    public void matrixRainDrawsALetterPerColumn() {
        // drawn as the screen draws it: through its window
        ShadowLegacyCanvas canvas = TestUtil.draw(show(new MatrixRainView(activity)).getRootView(), 1);
        // One frame draws 37 text runs; the run at index 5 is a single character placed at x =
        // 150.
        assertEquals(37, canvas.getTextHistoryCount());
        assertEquals(1, canvas.getDrawnTextEvent(5).text.length());
        assertEquals(150f, canvas.getDrawnTextEvent(5).x, 0);
    }

    @Test
    public void toolbarLoopsStopWhenTheirViewLeavesTheWindowAndRunOnItsReturn() {
        FrameLayout toolbar = new FrameLayout(activity);
        for (View view : new View[]{new FadeView(activity), new GradientShimmerView(activity), new RainbowShimmerView(activity), new StripedView(activity)}) {
            toolbar.addView(view);
        }
        // The starting count is taken first, since other animations may already be running. Each
        // of the four views adds one animator while attached, stops it on detach and starts it
        // again on reattach.
        int running = AnimationHandler.getAnimationCount();
        ViewGroup screen = (ViewGroup) show(toolbar).getParent();
        TestUtil.advance(50);
        assertEquals(running + 4, AnimationHandler.getAnimationCount());

        screen.removeView(toolbar);
        TestUtil.advance(50);
        assertEquals(running, AnimationHandler.getAnimationCount());

        screen.addView(toolbar);
        TestUtil.advance(50);
        assertEquals(running + 4, AnimationHandler.getAnimationCount());
    }

    @Test
    public void stripesFillTheWidth() {
        StripedView view = show(new StripedView(activity));
        TestUtil.advance(50);
        ViewGroup stripes = (ViewGroup) view.getChildAt(0);
        // Ten stripes alternate yellow and gray, starting with yellow, and their widths must add
        // to the full 300 px.
        assertEquals(10, stripes.getChildCount());
        int width = 0;
        for (int i = 0; i < stripes.getChildCount(); i++) {
            assertEquals(i % 2 == 0 ? Color.YELLOW : Color.GRAY, ((ColorDrawable) stripes.getChildAt(i).getBackground()).getColor());
            width += stripes.getChildAt(i).getWidth();
        }
        assertEquals(300, width);
    }

    @Test
    public void aTouchSpawnsABurstOfEightParticles() throws Exception {
        for (int type = 0; type < 2; type++) {
            TouchParticleView view = show(new TouchParticleView(activity, type));
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 80, 0));
            // A touch adds no particles at once. After two drawn frames there are 8, and only type
            // 1 draws the flake_7 image.
            assertEquals(0, ((List<?>) field(view, "particles")).size());
            String drawn = TestUtil.draw(view, 2).getDescription();
            assertEquals(8, ((List<?>) field(view, "particles")).size());
            assertEquals(type == 1, drawn.contains("flake_7"));
        }
    }
}
