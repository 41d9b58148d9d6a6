/*
 * Chooses between the given context and its device-protected storage context, depending on the
 * user's unlock state.
 */
package pushsupport;

import android.content.Context;

import app.state.UserUnlockState;

/**
 * Picks the context that the push code may use.
 */
public final class ContextUtil {
    // Device-protected storage while the user is still locked.
    public static Context resolveContext(Context context) {
        return UserUnlockState.instance.isUnlocked() ? context : context.createDeviceProtectedStorageContext();
    }
}
