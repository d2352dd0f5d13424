/* Stand-in for osmdroid's tile source type. */
package org.osmdroid.tileprovider.tilesource;

/**
 * Empty here; osmdroid's interface declares name() and the zoom and tile size methods.
 */
public interface ITileSource {
}
