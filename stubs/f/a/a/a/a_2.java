/*
 * Stand-in for the GPX parser library: reads a GPX 1.1 document with org.xmlpull into its tracks,
 * their segments and their points (latitude, longitude, time).
 */
package f.a.a.a;

import android.util.Xml;

import f.a.a.a.b.Time;
import f.a.a.a.b.Track;
import f.a.a.a.b.e_2;
import f.a.a.a.b.l;
import f.a.a.a.b.m;

import java.io.IOException;
import java.io.InputStream;
import java.time.OffsetDateTime;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class a_2 {

    public e_2 b(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        e_2 gpx = new e_2();
        Track track = null;
        m segment = null;
        l point = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                switch (parser.getName()) {
                    case "trk":
                        gpx.a.add(track = new Track());
                        break;
                    case "trkseg":
                        if (track != null) track.a.add(segment = new m());
                        break;
                    case "trkpt":
                        point = new l();
                        point.a = Double.valueOf(parser.getAttributeValue(null, "lat"));
                        point.b = Double.valueOf(parser.getAttributeValue(null, "lon"));
                        if (segment != null) segment.a.add(point);
                        break;
                    case "time":
                        if (point != null) point.c = new Time(
                                OffsetDateTime.parse(parser.nextText().trim()).toInstant().toEpochMilli());
                        break;
                }
            } else if (event == XmlPullParser.END_TAG && "trkpt".equals(parser.getName())) {
                point = null;
            }
        }
        return gpx;
    }
}
