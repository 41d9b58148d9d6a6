package androidx.lifecycle;

import java.util.ArrayList;

/**
 * Stand-in for the lifecycle library's observable value: it tells each observer of a new value.
 */
public class MutableLiveData {
    private final ArrayList<Observer> observers = new ArrayList<>();
    private Object value;

    public void observeForever(Observer observer) {
        // Unlike LiveData, re-adding an observer duplicates it instead of ignoring it.
        observers.add(observer);
    }

    public void setValue(Object value) {
        this.value = value;
        for (Observer observer : observers) {
            observer.onChanged(value);
        }
    }

    public Object getValue() {
        return value;
    }
}
