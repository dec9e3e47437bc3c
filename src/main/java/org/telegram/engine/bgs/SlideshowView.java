/*
 * Shows a full-size, auto-playing slideshow of three images in a ViewFlipper that changes picture
 * every five seconds. The in and out animations come from a stored preference index. Each slide
 * loads a PNG from the app's external files directory if that file exists, and falls back to a
 * bundled sample drawable if it does not. Everything is set up once in the constructor, and
 * nothing reloads later.
 */
package org.telegram.engine.bgs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.city.pluse.R;

import java.io.File;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.Components.LayoutHelper;

public class SlideshowView extends FrameLayout {
    private Context context;

    /**
     * These ids only build file names, so the first slide reads "SlideshowImage-1004.png", the
     * second 1005 and the third 1006.
     */
    private static int firstImageId = 1004;
    private static int secondImageId = 1005;
    private static int thirdImageId = 1006;

    private ViewFlipper flipper;

    public SlideshowView(Context context) {
        super(context);
        this.context = context;

        flipper = new ViewFlipper(this.context);
        addView(flipper, LayoutHelper.createFrame(-1, -1.0f));

        SharedPreferences chatPreferences = ApplicationLoader.applicationContext.getSharedPreferences("ctconfig", Activity.MODE_PRIVATE);
        // The stored value indexes both animation arrays directly, so it must be 0, 1 or 2; the
        // default 0 picks the zoom pair.
        int selectedAnimation = chatPreferences.getInt("selectedCustomChatBackgroundSlideMode", 0);

        // The two arrays are matched by position: index 1 pairs slide_in_left with
        // slide_out_right, and index 2 pairs fade_in with fade_out.
        int[] animationIn = new int[] {
                R.anim.zoom_in_animation,
                android.R.anim.slide_in_left,
                android.R.anim.fade_in,
        };
        int[] animationOut = new int[] {
                R.anim.zoom_out_animation,
                android.R.anim.slide_out_right,
                android.R.anim.fade_out,
        };

        Animation in = AnimationUtils.loadAnimation(this.context, animationIn[selectedAnimation]);
        Animation out = AnimationUtils.loadAnimation(this.context, animationOut[selectedAnimation]);
        flipper.setInAnimation(in);
        flipper.setOutAnimation(out);

        // The interval is in milliseconds. With auto start on, the flipper begins cycling once it
        // is attached to a window, with no separate start call.
        flipper.setFlipInterval(5000);
        flipper.setAutoStart(true);

        File dataDir = this.context.getExternalFilesDir(null);

        ImageView firstImage = new ImageView(this.context);
        firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Slides are added in order, so the flipper shows first, second, then third, and then
        // wraps around.
        flipper.addView(firstImage, LayoutHelper.createFrame(-1, -1.0f));
        // The path is the directory's string form plus the name, for example "<external files
        // dir>/SlideshowImage-1004.png".
        String firstPicturePath = dataDir + "/SlideshowImage-" + firstImageId + ".png";
        File firstPictureFile = new File(firstPicturePath);
        // The user's picture takes priority; the sample drawable is used only when no file exists
        // at that path.
        if(firstPictureFile.exists()) {
            firstImage.setImageBitmap(BitmapFactory.decodeFile(firstPicturePath));
        } else {
            firstImage.setImageResource(R.drawable.sample1);
        }

        ImageView secondImage = new ImageView(this.context);
        secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        flipper.addView(secondImage, LayoutHelper.createFrame(-1, -1.0f));
        String secondPicturePath = dataDir + "/SlideshowImage-" + secondImageId + ".png";
        File secondPictureFile = new File(secondPicturePath);
        if(secondPictureFile.exists()) {
            secondImage.setImageBitmap(BitmapFactory.decodeFile(secondPicturePath));
        } else {
            secondImage.setImageResource(R.drawable.sample2);
        }

        ImageView thirdImage = new ImageView(this.context);
        thirdImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        flipper.addView(thirdImage, LayoutHelper.createFrame(-1, -1.0f));
        String thirdPicturePath = dataDir + "/SlideshowImage-" + thirdImageId + ".png";
        File thirdPictureFile = new File(thirdPicturePath);
        if(thirdPictureFile.exists()) {
            thirdImage.setImageBitmap(BitmapFactory.decodeFile(thirdPicturePath));
        } else {
            thirdImage.setImageResource(R.drawable.sample3);
        }
    }
}
