package org.telegram.tgnet;

public class TLRPC {

    public static class User extends TLObject {
        /**
         * An id of 0 is read as "no user" by UserConfig.
         */
        public int id;
        public String first_name;
        public String last_name;
        public String username;
        public UserProfilePhoto photo;
        public UserStatus status;
    }

    public static class UserProfilePhoto extends TLObject {
        public FileLocation photo_small;
    }

    /**
     * expires is the server time in seconds until which the user counts as online; below zero it
     * says only that the user was seen lately.
     */
    public static class UserStatus extends TLObject {
        public int expires;
    }

    public static class FileLocation extends TLObject {
        public long volume_id;
        public int local_id;
    }

    public static class TL_updateUserPhone extends TLObject {
        public int user_id;
        public String phone;
    }

    public static class TL_updateUserPhoto extends TLObject {
        public int user_id;
    }

    public static class TL_updateUserName extends TLObject {
        public int user_id;
        public String first_name;
        public String last_name;
        public String username;
    }

    /**
     * Flag bit 0 carries first_name, bit 1 last_name.
     */
    public static class TL_account_updateProfile extends TLObject {
        /**
         * Set bit 0 (value 1) for first_name and bit 1 (value 2) for last_name; both fields give
         * 3.
         */
        public int flags;
        public String first_name;
        public String last_name;
    }

    public static class TL_error extends TLObject {
        public int code;
        public String text;
    }
}
