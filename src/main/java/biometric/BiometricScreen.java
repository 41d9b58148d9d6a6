/*
 * A dialog that owns one authentication's CancellationSignal and state; cancel records why before
 * it signals.
 */
package biometric;

import android.app.Dialog;
import android.content.Context;
import android.os.CancellationSignal;

/**
 * The dialog that runs a biometric authentication.
 */
public class BiometricScreen extends Dialog {
    public BiometricState viewModel = new BiometricState();
    public final CancellationSignal authentication = new CancellationSignal();
    public int cancelReason;

    public BiometricScreen(Context context) {
        super(context);
    }

    // Cancels the authentication, keeping why.
    public void cancel(int reason) {
        // Set before the signal fires, so code run by cancel on this thread already sees the
        // reason.
        cancelReason = reason;
        authentication.cancel();
    }
}
