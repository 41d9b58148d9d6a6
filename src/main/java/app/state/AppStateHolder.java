/*
 * Single shared holder for an AppState that stays null until assigned.
 */
package app.state;

public final class AppStateHolder {
    public AppState config = null;

    public static final AppStateHolder instance = new AppStateHolder();
}
