/*
 * Stand-in for osmdroid's map settings, starting from that library's documented defaults; the map
 * stand-in reads none of them, PlaybackActivity stores and restores them.
 */
package g.c.b;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class a_2 {

    public long a = 20000;                      // GPS wait time, ms
    public boolean b, c, d_4, e;                // debug: mode, map view, tile provider, downloading
    public boolean f = true;                    // hardware acceleration
    public String g = "osmdroid";               // user agent value
    public Map<String, String> h = new HashMap<>(); // additional HTTP request properties
    public short i = 9;                         // cached map tiles
    public short j = 2, k = 8;                  // tile download / file system threads
    public short l = 40, m = 40;                // tile download / file system queue sizes
    public long n = 600L * 1024 * 1024;         // tile cache max bytes
    public long o = 500L * 1024 * 1024;         // tile cache trim bytes
    public File q, r;                           // base path, tile cache
    public long s;                              // expiration extended duration
    public Long t;                              // expiration override, none when null
    public int u = 1000, v = 500;               // zoom speed default, short animation speed
    public boolean w = true;                    // map view recycler
    public short x;                             // cache tile overshoot
    public boolean B = true;                    // tile downloader follows redirects
    public String C;                            // the app's own user agent

    /** The base path; the default is "osmdroid" on the external storage. */
    public File c(Context context) {
        if (q == null) q = new File(Environment.getExternalStorageDirectory(), "osmdroid");
        return q;
    }

    /** The tile cache; the default is "tiles" under the base path. */
    public File e(Context context) {
        if (r == null) r = new File(c(context), "tiles");
        return r;
    }

    public File d() {
        return e(null);
    }
}
