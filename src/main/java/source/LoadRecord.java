/*
 * A mutable record of one load. Each constructor fills only its own field, leaving request null or
 * loadDuration zero.
 */
package source;

import datasource.DataRequest;

/**
 * What a load event reports about one load.
 */
public final class LoadRecord {
    public DataRequest request;
    public long loadDuration;

    public LoadRecord(long loadDuration) {
        this.loadDuration = loadDuration;
    }

    public LoadRecord(DataRequest request) {
        this.request = request;
    }
}
