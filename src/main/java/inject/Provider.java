/*
 * Supplies an object on each call; implementations decide which one.
 */
package inject;

/**
 * Gives an object when asked.
 */
public interface Provider {
    Object get();
}
