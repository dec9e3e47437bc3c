/*
 * Builds a stack of images inside one frame, with one ImageView for each ImageLayer in the given
 * list. Views are added in list order, so later entries draw over earlier ones. The constructor
 * copies each layer's drawable resource id and scale type onto a new ImageView, and turns its
 * width, height and gravity into frame layout params. The created views are kept so callers can
 * reach and change them after construction.
 */
package org.telegram.engine.bgs;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

import org.telegram.ui.Components.LayoutHelper;

public class ImageLayersView extends FrameLayout {

    /**
     * Same order as the constructor's input list, so index i here is the view built from
     * images.get(i).
     */
    private ArrayList<ImageView> layers;

    public ImageLayersView(Context context, ArrayList<ImageLayer> images) {
        super(context);

        setBackgroundColor(Color.TRANSPARENT);

        layers = new ArrayList<>();
        for(int i = 0; i < images.size(); i++) {
            ImageLayer layer = images.get(i);

            ImageView img = new ImageView(context);
            img.setScaleType(layer.getScaleType());
            img.setImageResource(layer.getImageResId());
            // Width, height and gravity go to LayoutHelper.createFrame unchanged; ImageLayer
            // applies no validation or conversion of its own.
            addView(img, LayoutHelper.createFrame(layer.getWidth(), layer.getHeight(), layer.getGravity()));
            layers.add(img);
        }
    }

    public ArrayList<ImageView> getImageLayers() {
        return layers;
    }

    /**
     * Holds the values given to its constructor, which the getters return unchanged.
     */
    public static class ImageLayer {
        int imageResId;
        int width;
        int height;
        int gravity;
        ImageView.ScaleType scaleType;

        public ImageLayer(
                int imageResId,
                int width,
                int height,
                int gravity,
                ImageView.ScaleType scaleType
        ) {
            this.imageResId = imageResId;
            this.width = width;
            this.height = height;
            this.gravity = gravity;
            this.scaleType = scaleType;
        }

        public int getImageResId() {
            return imageResId;
        }

        public int getGravity() {
            return gravity;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public ImageView.ScaleType getScaleType() {
            return scaleType;
        }
    }
}
