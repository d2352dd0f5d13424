/* Stand-in for the GPX parser's track segment: trackPoints holds its points. */
package io.ticofab.androidgpxparser.parser.domain;

import java.util.ArrayList;
import java.util.List;

public class TrackSegment {

    public final List<TrackPoint> trackPoints = new ArrayList<>();
}
