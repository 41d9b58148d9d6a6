/*
 * Notified when a menu closes, and asked on each submenu open.
 */
package menu;

/**
 * Told when menus close or a submenu opens; handed in by the caller.
 */
public interface MenuCallback {
    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuModel subMenu);
}
