/*
 * Answers whether the current user is unlocked, using the UserManager from the context captured
 * when the shared instance is built.
 */
package app.state;

import android.content.Context;
import android.os.UserManager;

public final class UserUnlockState {
    public Context context = AppContextHolder.getContext();
    public boolean unlocked = false;

    public static final UserUnlockState instance = new UserUnlockState();

    // Once the user has been seen unlocked, the result is cached.
    public final boolean isUnlocked() {
        if (!unlocked) {
            if (context == null) {
                return false;
            }
            // A null UserManager or a still-locked user leaves the flag false, so the next call
            // asks again.
            UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
            if (userManager != null) {
                unlocked = userManager.isUserUnlocked();
            } else {
                unlocked = false;
            }
        }
        return unlocked;
    }
}
