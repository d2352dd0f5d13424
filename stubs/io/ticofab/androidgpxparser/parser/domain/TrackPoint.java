/* Stand-in for the GPX parser's track point: its latitude, longitude and time. */
package io.ticofab.androidgpxparser.parser.domain;

import org.joda.time.DateTime;

/**
 * No elevation here, unlike the library's track point.
 */
public class TrackPoint {

    public Double latitude, longitude;
    public DateTime time;
}
