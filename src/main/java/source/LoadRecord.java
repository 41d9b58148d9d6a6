package source;

import datasource.DataRequest;

/**
 * What a load event reports about one load.
 */
public final class LoadRecord {
    // Guards the ids that loads take.
    public static final Object idLock = new Object();

    public DataRequest request;
    public long loadDuration;

    public LoadRecord(long loadDuration) {
        this.loadDuration = loadDuration;
    }

    public LoadRecord(DataRequest request) {
        this.request = request;
    }
}
