/*
 * Wraps an invocation handler as a dynamic proxy of one interface, so each call on that interface
 * goes to the handler.
 */
package boundary;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Turns the provider's invocation handlers into the boundary interfaces.
 */
public final class BoundaryReflection {
    // null stays null.
    public static Object castTo(Class<?> type, InvocationHandler handler) {
        return handler == null ? null : Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }
}
