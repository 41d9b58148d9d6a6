/*
 * Gets the marker whose info window was clicked, one call per click.
 */
package listeners;

import mapmodel.MapMarker;

/**
 * Told when a marker's info window is clicked.
 */
public interface InfoWindowClickHandler {
    void onInfoWindowClick(MapMarker marker);
}
