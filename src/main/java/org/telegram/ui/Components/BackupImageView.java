/*
 * A center-cropped ImageView that loads a photo from a JPEG in the app's files directory when one
 * exists for the given location, and otherwise shows the thumb drawable passed in. setRoundRadius
 * clips the view to a rounded rectangle. The ImageReceiver field is created with the view and
 * returned as is.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.ImageReceiver;

import java.io.File;

public class BackupImageView extends ImageView {

    private final ImageReceiver imageReceiver = new ImageReceiver();

    public BackupImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Shows the photo when its file is in the app's files, named by the location as
     * "volume_local.jpg"; else the thumb.
     */
    public void setImage(ImageLocation imageLocation, String filter, Drawable thumb, Object parentObject) {
        Bitmap bitmap = null;
        if (imageLocation != null) {
            File file = new File(getContext().getFilesDir(), imageLocation.location.volume_id + "_" + imageLocation.location.local_id + ".jpg");
            // decodeFile runs on the calling thread and returns null if the file cannot be
            // decoded, in which case the thumb is shown instead.
            bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        }
        setImageDrawable(bitmap != null ? new BitmapDrawable(getResources(), bitmap) : thumb);
    }

    public void setRoundRadius(int value) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed when it is requested, so the rounded rectangle follows
                // the view's current size.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), value);
            }
        });
        // Without this, the outline only shapes the shadow and nothing is clipped.
        setClipToOutline(true);
    }

    public ImageReceiver getImageReceiver() {
        return imageReceiver;
    }
}
