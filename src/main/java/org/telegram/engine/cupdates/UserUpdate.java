/*
 * Mutable holder for one recorded change to another user, with the change type, the new value, the
 * user id, a handled flag and a timestamp string; UserUpdateHandler fills it through the setters
 * and hands it to UserUpdateStore.
 */
package org.telegram.engine.cupdates;

public class UserUpdate {

    /**
     * Epoch milliseconds written as a decimal string by UserUpdateHandler.
     */
    private String timestamp;
    private String value;
    /**
     * Codes set by UserUpdateHandler: 1 username, 2 name, 3 photo, 4 phone.
     */
    private int type;
    private int userId;
    private boolean handled;

    public UserUpdate(){}
    public UserUpdate(Long id, int type,String value,int userId,boolean handled,String timestamp){
        this.type = type;
        this.value = value;
        this.userId = userId;
        this.handled = handled;
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
