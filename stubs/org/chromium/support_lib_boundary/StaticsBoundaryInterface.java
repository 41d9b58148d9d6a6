package org.chromium.support_lib_boundary;

/**
 * Stand-in for the WebView provider's statics boundary.
 */
public interface StaticsBoundaryInterface {
}
