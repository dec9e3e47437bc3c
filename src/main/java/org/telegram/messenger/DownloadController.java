package org.telegram.messenger;

public class DownloadController {

    private static final DownloadController[] Instance = new DownloadController[UserConfig.MAX_ACCOUNT_COUNT];

    /**
     * One instance per account slot; num must be 0 to MAX_ACCOUNT_COUNT - 1, or the array access
     * throws.
     */
    public static synchronized DownloadController getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new DownloadController();
        }
        return Instance[num];
    }

    public void checkAutodownloadSettings() {
        // this app keeps no auto-download presets, so closing a dialog leaves nothing to update
    }
}
