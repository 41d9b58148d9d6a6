/*
 * A callback that is handed the LoadingSource asking to load more data.
 */
package source;

/**
 * Told when a source asks to load more.
 */
public interface ContinueLoadingListener {
    void onContinueLoadingRequested(LoadingSource source);
}
