package mapmodel;

/**
 * A marker on the map.
 */
public final class MapMarker {
}
