/* Stand-in for the GPX parser's document: tracks holds its tracks. */
package io.ticofab.androidgpxparser.parser.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds tracks only; the library's Gpx also has waypoints and routes.
 */
public class Gpx {

    public final List<Track> tracks = new ArrayList<>();
}
