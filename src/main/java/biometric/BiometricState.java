/*
 * Holds the screen's observable flag and a helper that sets any LiveData value.
 */
package biometric;

import androidx.lifecycle.MutableLiveData;

/**
 * The biometric screen's state; pendingFlag is true while a cancel waits to be acted on.
 */
public class BiometricState {
    public MutableLiveData pendingFlag;

    public static void updateValue(MutableLiveData value, Object newValue) {
        // LiveData's setValue must be called on the main thread.
        value.setValue(newValue);
    }
}
