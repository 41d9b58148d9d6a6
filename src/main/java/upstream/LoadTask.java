/*
 * load runs on the loader's own thread, while cancelLoad runs on whichever thread cancels.
 */
package upstream;

import java.io.IOException;

/**
 * Work that a TaskLoader runs off the caller's thread.
 */
public interface LoadTask {
    void load() throws IOException;

    void cancelLoad();
}
