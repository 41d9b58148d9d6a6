/*
 * Wraps the given array without copying it, so later writes to that array show through get. An
 * out-of-range index throws ArrayIndexOutOfBoundsException.
 */
package source;

import media.TrackGroupInfo;

/**
 * The track groups of a period, in order.
 */
public final class TrackGroupSet {
    public final int length;
    private final TrackGroupInfo[] groups;

    public TrackGroupSet(TrackGroupInfo[] groups) {
        this.groups = groups;
        this.length = groups.length;
    }

    public TrackGroupInfo get(int index) {
        return groups[index];
    }
}
