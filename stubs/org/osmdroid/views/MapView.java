/*
 * Stand-in for osmdroid's map view, a renderer that is not rebuilt here: it draws no tiles and
 * fetches nothing, but holds the tile source, the zoom, the centre and the overlays it is given.
 */
package org.osmdroid.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    public g.c.d.l.f_2 tileSource;
    public double zoom;
    public g.c.e.e_2 center;
    private final List<Object> overlays = new ArrayList<>();
    private final g.c.f.d_2 controller = new g.c.f.d_2(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTileSource(g.c.d.l.f_2 tileSource) {
        this.tileSource = tileSource;
    }

    public g.c.a.b_2 getController() {
        return controller;
    }

    /** Sets the zoom level. */
    public void f(double zoom) {
        this.zoom = zoom;
    }

    public List<Object> getOverlays() {
        return overlays;
    }

    public List<Object> getOverlayManager() {
        return overlays;
    }
}
