/* Stand-in for osmdroid's tile sources: MAPNIK is the default one, OpenStreetMap's Mapnik. */
package org.osmdroid.tileprovider.tilesource;

/**
 * MAPNIK is an empty source here, with no name or tile URLs, unlike osmdroid's.
 */
public class TileSourceFactory {

    public static final ITileSource MAPNIK = new ITileSource() {
    };
}
