package biometric;

import androidx.lifecycle.B_2;

/**
 * The biometric screen's state; pendingFlag is true while a cancel waits to be acted on.
 */
public class BiometricState {
    public B_2 pendingFlag;

    public static void updateValue(B_2 value, Object newValue) {
        value.setValue(newValue);
    }
}
