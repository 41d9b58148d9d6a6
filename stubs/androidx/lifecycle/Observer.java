package androidx.lifecycle;

/**
 * Stand-in for the lifecycle library's observer.
 */
public interface Observer {
    void onChanged(Object value);
}
