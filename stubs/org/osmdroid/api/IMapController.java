/* Stand-in for osmdroid's map controller type. */
package org.osmdroid.api;

/**
 * Empty here; osmdroid's interface declares setCenter, setZoom and animateTo.
 */
public interface IMapController {
}
