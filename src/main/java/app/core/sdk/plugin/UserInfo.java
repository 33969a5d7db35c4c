/*
 * Holds a player's uid and nikename through setters; only uid can be read back, and toString
 * prints both, with unset fields shown as null.
 */
package app.core.sdk.plugin;

/** The signed-in player. */
public class UserInfo {

    private String uid;
    private String nikename;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ", nikename=" + nikename + "}";
    }
}
