/*
 * Pairs a menu with the callback told of its events; both fields are mutable.
 */
package menuview;

import menu.MenuCallback;
import menu.MenuModel;

/**
 * An action bar's menu and who is told of it.
 */
public final class ActionMenu {
    public MenuCallback callback;
    public MenuModel menu;
}
