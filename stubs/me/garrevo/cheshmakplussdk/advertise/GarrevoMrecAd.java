/*
 * Stand-in for the ad SDK's banner (MREC) view (the SDK is not served): the view stays empty and
 * reports that no ad loaded.
 */
package me.garrevo.cheshmakplussdk.advertise;

import android.content.Context;
import android.widget.FrameLayout;

public class GarrevoMrecAd extends FrameLayout {

    public GarrevoMrecAd(Context context) {
        super(context);
    }

    public void setCallback(MrecCallback callback) {
        callback.onAdFailedToLoad();
    }
}
