/*
 * Stand-in for the ad SDK's interstitial ad (the SDK is not served): no ad ever loads, so callers
 * go straight on.
 */
package me.garrevo.cheshmakplussdk.advertise;

import android.app.Activity;

public class GarrevoInterstitialAd {

    public GarrevoInterstitialAd(Activity activity, InterstitialCallback callback) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // nothing is loaded, so nothing is shown
    }
}
