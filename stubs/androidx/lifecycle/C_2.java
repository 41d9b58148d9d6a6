package androidx.lifecycle;

/**
 * Stand-in for the lifecycle library's observer.
 */
public interface C_2 {
    void s(Object value);
}
