package androidx.lifecycle;

/**
 * Stand-in for the lifecycle library's observer, which no registry here serves.
 */
public interface C_2 {
    void s(Object value);
}
