/*
 * A single-method callback, so callers can pass lambdas such as the tests' counters.
 */
package source;

/**
 * Told when a source has changed.
 */
public interface UpdateListener {
    void onSourceUpdated();
}
