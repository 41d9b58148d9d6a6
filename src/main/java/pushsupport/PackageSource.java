/*
 * Implementations return the current target package name for push messages.
 */
package pushsupport;

/**
 * Tells which package the push messages are for.
 */
public interface PackageSource {
    String getCurrentPackage();
}
