package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

/**
 * Stand-in for the WebView provider: it offers the features it is given, and a handler answering
 * null for both of its objects.
 */
public final class StandInProviderFactory implements WebViewProviderFactoryBoundaryInterface {
    public final String[] features;
    /**
     * Answers null to every call, unlike a real provider's working handlers.
     */
    public final InvocationHandler handler = (proxy, method, args) -> null;

    public StandInProviderFactory(String... features) {
        this.features = features;
    }

    @Override
    public String[] getSupportedFeatures() {
        return features;
    }

    @Override
    public InvocationHandler getWebkitToCompatConverter() {
        return handler;
    }

    @Override
    public InvocationHandler getStatics() {
        return handler;
    }
}
