/*
 * A fixed, read-only list over a copy of the given items; AbstractList's add and set throw.
 */
package collect;

import java.util.AbstractList;

/**
 * An unmodifiable list of the items it is built with.
 */
public final class ItemList extends AbstractList<Object> {
    private final Object[] items;

    public ItemList(Object... items) {
        // Cloned so later writes to the caller's array don't show in the list.
        this.items = items.clone();
    }

    @Override
    public int size() {
        return items.length;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }
}
