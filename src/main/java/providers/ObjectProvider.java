/*
 * Supplies an object on each call; implementations decide which one.
 */
package providers;

/**
 * Gives an object when asked; handed in by the caller.
 */
public interface ObjectProvider {
    Object get();
}
