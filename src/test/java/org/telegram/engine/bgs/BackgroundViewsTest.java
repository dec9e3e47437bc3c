/*
 * Robolectric tests that build the slideshow and layered-image views in a plain host Activity at
 * 300 by 400 pixels and inspect their children. The slideshow tests write the slide mode to shared
 * preferences before the view is built, then check which images and flip animations result. The
 * layer test checks child order and sizes.
 */
package org.telegram.engine.bgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.city.pluse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.TestUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BackgroundViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = TestUtil.host();
    }

    private ViewFlipper slideshow(int slideMode) {
        // apply() updates the in-memory preferences at once, so the view built on the next line
        // sees the mode.
        activity.getSharedPreferences("ctconfig", Context.MODE_PRIVATE).edit().putInt("selectedCustomChatBackgroundSlideMode", slideMode).apply();
        return (ViewFlipper) TestUtil.show(new SlideshowView(activity), 300, 400).getChildAt(0);
    }

    private static int resource(ViewFlipper flipper, int index) {
        // The Robolectric shadow keeps the resource id a drawable was loaded from.
        return shadowOf(((ImageView) flipper.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void slideshowShowsSavedImagesElseSamplesAndFlips() throws Exception {
        // With one saved PNG file present, the second slide shows a decoded bitmap while the first
        // and third keep their sample drawables.
        try (FileOutputStream out = new FileOutputStream(new File(activity.getExternalFilesDir(null), "SlideshowImage-1005.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ViewFlipper flipper = slideshow(2);
        assertEquals(R.drawable.sample1, resource(flipper, 0));
        assertTrue(((ImageView) flipper.getChildAt(1)).getDrawable() instanceof BitmapDrawable);
        assertEquals(R.drawable.sample3, resource(flipper, 2));
        assertTrue(flipper.getInAnimation() instanceof AlphaAnimation);

        assertEquals(0, flipper.getDisplayedChild());
        // Robolectric leaves the window at GONE; the system tells a shown window that it is visible
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // advance steps in 16 ms frames, so 5100 ms runs 319 frames, just over five seconds, and
        // this is expected to bring exactly one flip.
        TestUtil.advance(5100);
        assertEquals(1, flipper.getDisplayedChild());
    }

    @Test
    public void theSlideModePicksTheAnimations() {
        assertTrue(slideshow(0).getInAnimation() instanceof ScaleAnimation);
        // Mode 1's in-animation is a set whose first part is a translation.
        assertTrue(((AnimationSet) slideshow(1).getInAnimation()).getAnimations().get(0) instanceof TranslateAnimation);
    }

    @Test
    public void layersStackInListOrder() {
        ArrayList<ImageLayersView.ImageLayer> layers = new ArrayList<>();
        layers.add(new ImageLayersView.ImageLayer(R.drawable.sample1, -1, -1, Gravity.TOP, ImageView.ScaleType.CENTER_CROP));
        layers.add(new ImageLayersView.ImageLayer(R.drawable.tip6, 40, 40, Gravity.CENTER, ImageView.ScaleType.FIT_CENTER));
        ImageLayersView view = TestUtil.show(new ImageLayersView(activity, layers), 300, 400);
        assertEquals(2, view.getChildCount());
        // The layer object is itself the second child view, so layers are added in list order.
        assertSame(view.getImageLayers().get(1), view.getChildAt(1));
        assertEquals(R.drawable.tip6, shadowOf(((ImageView) view.getChildAt(1)).getDrawable()).getCreatedFromResId());
        // The -1 by -1 layer fills the 300-pixel host width, while the 40 by 40 layer keeps its 40
        // pixels.
        assertEquals(300, view.getChildAt(0).getWidth());
        assertEquals(40, view.getChildAt(1).getWidth());
    }
}
