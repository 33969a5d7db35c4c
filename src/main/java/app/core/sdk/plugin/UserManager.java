/*
 * Eager singleton holding one UserInfo reference: setUserInfo replaces it, and getUserInfo returns
 * it as stored, or null before any set.
 */
package app.core.sdk.plugin;

/** Keeps the signed-in player. */
public final class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    private UserInfo userInfo;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
