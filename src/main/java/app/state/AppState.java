package app.state;

/**
 * The app's configuration, as AppStateHolder holds it.
 */
public final class AppState {
}
