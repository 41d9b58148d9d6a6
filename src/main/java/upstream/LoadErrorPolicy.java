/*
 * Returns a minimum retry count of 3 for every data type.
 */
package upstream;

/**
 * How often a failed load is tried again.
 */
public final class LoadErrorPolicy {
    public int getMinRetryCount(int dataType) {
        return 3;
    }
}
