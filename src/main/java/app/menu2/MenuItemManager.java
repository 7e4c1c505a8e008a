package app.menu2;

/**
 * The menu adapter that a MainView activity hands to its dialogs (MainView.getAdapter()).
 */
public interface MenuItemManager {
}
