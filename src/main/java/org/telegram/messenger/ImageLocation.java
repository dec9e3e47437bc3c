package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class ImageLocation {

    public TLRPC.FileLocation location;

    /**
     * Users carry only their small photo here, so big and small both name it; null when the user
     * has no photo.
     */
    public static ImageLocation getForUser(TLRPC.User user, boolean big) {
        if (user == null || user.photo == null || user.photo.photo_small == null) {
            return null;
        }
        // The location is the photo's own object, not a copy, so changes to that photo show here.
        ImageLocation imageLocation = new ImageLocation();
        imageLocation.location = user.photo.photo_small;
        return imageLocation;
    }
}
