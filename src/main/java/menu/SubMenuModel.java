/*
 * A menu whose root is found by walking parentMenu upward until a plain MenuModel returns itself.
 */
package menu;

/**
 * A menu opened from an item of its parent menu.
 */
public class SubMenuModel extends MenuModel {
    public final MenuModel parentMenu;
    public final Object item;

    public SubMenuModel(MenuModel parentMenu, Object item) {
        this.parentMenu = parentMenu;
        this.item = item;
    }

    @Override
    public MenuModel getRootMenu() {
        // parentMenu must not be null, or this throws.
        return parentMenu.getRootMenu();
    }
}
