/*
 * Receives one call per load start, completion, error or cancel, each with a LoadRecord and the
 * load's data type.
 */
package events;

import java.io.IOException;

import source.LoadRecord;

/**
 * Told of each load; handed in by the caller.
 */
public interface LoadEvents {
    void loadStarted(LoadRecord record, int dataType, int trackType, Object format, int reason, Object data, long start, long end);

    void loadCompleted(LoadRecord record, int dataType);

    void loadError(LoadRecord record, int dataType, IOException error, boolean wasCanceled);

    void loadCanceled(LoadRecord record, int dataType);
}
