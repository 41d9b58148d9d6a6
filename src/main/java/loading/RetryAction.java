/*
 * Describes the loader's next step after an error, with an optional delay and an error count
 * reset.
 */
package loading;

/**
 * What a loader does after an error: type 0 or 1 retries, 2 stops, 3 stops with a fatal error.
 */
public final class RetryAction {
    public final int type;
    // Unset (-9223372036854775807L) takes the loader's own delay.
    public final long retryDelay;
    public final boolean resetErrorCount;

    public RetryAction(int type, long retryDelay, boolean resetErrorCount) {
        this.type = type;
        this.retryDelay = retryDelay;
        this.resetErrorCount = resetErrorCount;
    }

    public boolean isRetry() {
        // Types 2, 3 and any other value are not retries.
        return type == 0 || type == 1;
    }
}
