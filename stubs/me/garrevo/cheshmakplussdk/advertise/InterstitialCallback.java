/*
 * Stand-in for the ad SDK's interstitial callback (the SDK is not served). No ad is ever served.
 */
package me.garrevo.cheshmakplussdk.advertise;

public interface InterstitialCallback {
    void onAdLoaded();

    void onAdFailedToLoad();

    void onAdOpened();

    void onAdClosed();
}
