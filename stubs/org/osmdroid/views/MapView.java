/*
 * Stand-in for osmdroid's map view, a renderer that is not rebuilt here: it draws no tiles and
 * fetches nothing, but holds the tile source, the zoom, the centre and the overlays it is given.
 */
package org.osmdroid.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.osmdroid.api.IMapController;
import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.util.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain View here, where osmdroid's MapView is a ViewGroup.
 */
public class MapView extends View {

    public ITileSource tileSource;
    public double zoom;
    public GeoPoint center;
    private final List<Object> overlays = new ArrayList<>();
    private final MapController controller = new MapController(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTileSource(ITileSource tileSource) {
        this.tileSource = tileSource;
    }

    public IMapController getController() {
        return controller;
    }

    /** Sets the zoom level. */
    public void setZoomLevel(double zoom) {
        this.zoom = zoom;
    }

    public List<Object> getOverlays() {
        return overlays;
    }

    /**
     * Returns the same list as getOverlays, where osmdroid returns an OverlayManager.
     */
    public List<Object> getOverlayManager() {
        return overlays;
    }
}
