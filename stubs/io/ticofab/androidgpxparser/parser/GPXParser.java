/*
 * Stand-in for the GPX parser library: reads a GPX 1.1 document with org.xmlpull into its tracks,
 * their segments and their points (latitude, longitude, time).
 */
package io.ticofab.androidgpxparser.parser;

import android.util.Xml;

import io.ticofab.androidgpxparser.parser.domain.Gpx;
import io.ticofab.androidgpxparser.parser.domain.Track;
import io.ticofab.androidgpxparser.parser.domain.TrackPoint;
import io.ticofab.androidgpxparser.parser.domain.TrackSegment;

import java.io.IOException;
import java.io.InputStream;

import org.joda.time.DateTime;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads only tracks, segments and track points with latitude, longitude and time; the library also
 * reads waypoints, routes, metadata and elevation.
 */
public class GPXParser {

    public Gpx parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        Gpx gpx = new Gpx();
        Track track = null;
        TrackSegment segment = null;
        TrackPoint point = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                switch (parser.getName()) {
                    case "trk":
                        gpx.tracks.add(track = new Track());
                        break;
                    case "trkseg":
                        if (track != null) track.trackSegments.add(segment = new TrackSegment());
                        break;
                    case "trkpt":
                        point = new TrackPoint();
                        point.latitude = Double.valueOf(parser.getAttributeValue(null, "lat"));
                        point.longitude = Double.valueOf(parser.getAttributeValue(null, "lon"));
                        if (segment != null) segment.trackPoints.add(point);
                        break;
                    case "time":
                        if (point != null) point.time = DateTime.parse(parser.nextText().trim());
                        break;
                }
            } else if (event == XmlPullParser.END_TAG && "trkpt".equals(parser.getName())) {
                point = null;
            }
        }
        return gpx;
    }
}
