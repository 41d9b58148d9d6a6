package androidx.lifecycle;

import java.util.ArrayList;

/**
 * Stand-in for the lifecycle library's observable value: it tells each observer of a new value.
 */
public class B_2 {
    private final ArrayList<C_2> observers = new ArrayList<>();
    private Object value;

    public void observe(C_2 observer) {
        observers.add(observer);
    }

    public void setValue(Object value) {
        this.value = value;
        for (C_2 observer : observers) {
            observer.s(value);
        }
    }

    public Object getValue() {
        return value;
    }
}
