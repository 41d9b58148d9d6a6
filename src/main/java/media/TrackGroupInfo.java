package media;

/**
 * One group of tracks that a period offers.
 */
public final class TrackGroupInfo {
}
