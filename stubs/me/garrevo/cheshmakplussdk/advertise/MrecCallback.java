/*
 * Stand-in for the ad SDK's banner (MREC) callback (the SDK is not served). No ad is ever served.
 */
package me.garrevo.cheshmakplussdk.advertise;

public interface MrecCallback {
    void onAdLoaded();

    void onAdFailedToLoad();

    void onAdOpened();

    void onAdClosed();
}
