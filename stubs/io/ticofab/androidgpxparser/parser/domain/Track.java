/* Stand-in for the GPX parser's track: trackSegments holds its segments. */
package io.ticofab.androidgpxparser.parser.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds segments only; the library's Track also has a name and description.
 */
public class Track {

    public final List<TrackSegment> trackSegments = new ArrayList<>();
}
