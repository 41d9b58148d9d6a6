/*
 * A menu that can report its root and notify its callback when it closes.
 */
package menu;

/**
 * A menu; closing it tells its callback.
 */
public class MenuModel {
    public MenuCallback callback;

    public MenuModel getRootMenu() {
        return this;
    }

    public void close(boolean allMenusAreClosing) {
        // With no callback set, close does nothing.
        if (callback != null) {
            callback.onCloseMenu(this, allMenusAreClosing);
        }
    }
}
