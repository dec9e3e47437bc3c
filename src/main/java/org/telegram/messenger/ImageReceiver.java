package org.telegram.messenger;

public class ImageReceiver {

    // how many times an animated image plays; the images shown here are still
    private int autoRepeat = 1;

    /**
     * Stores the value as given; no range is enforced.
     */
    public void setAutoRepeat(int value) {
        autoRepeat = value;
    }
}
