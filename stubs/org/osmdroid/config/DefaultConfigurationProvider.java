/*
 * Stand-in for osmdroid's map settings, starting from that library's documented defaults; the map
 * stand-in reads none of them, PlaybackActivity stores and restores them.
 */
package org.osmdroid.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Fields are public here, where osmdroid keeps them protected behind getters and setters, and
 * there is no load or save of preferences.
 */
public class DefaultConfigurationProvider {

    public long gpsWaitTime = 20000;
    public boolean debugMode, debugMapView, debugTileProviders, debugMapTileDownloader;
    public boolean isMapViewHardwareAccelerated = true;
    public String userAgentValue = "osmdroid";
    public Map<String, String> mAdditionalHttpRequestProperties = new HashMap<>();
    public short cacheMapTileCount = 9;
    public short tileDownloadThreads = 2, tileFileSystemThreads = 8;
    public short tileDownloadMaxQueueSize = 40, tileFileSystemMaxQueueSize = 40;
    public long tileFileSystemCacheMaxBytes = 600L * 1024 * 1024;
    public long tileFileSystemCacheTrimBytes = 500L * 1024 * 1024;
    public File osmdroidBasePath, osmdroidTileCache;
    public long expirationAdder;
    public Long expirationOverride;                 // none when null
    public int animationSpeedDefault = 1000, animationSpeedShort = 500;
    public boolean mapViewRecycler = true;
    public short cacheTileOvershoot;
    public boolean mTileDownloaderFollowRedirects = true;
    public String mNormalizedUserAgent;             // the app's own user agent

    /** The base path; the default is "osmdroid" on the external storage. */
    public File getOsmdroidBasePath(Context context) {
        if (osmdroidBasePath == null)
            osmdroidBasePath = new File(Environment.getExternalStorageDirectory(), "osmdroid");
        return osmdroidBasePath;
    }

    /** The tile cache; the default is "tiles" under the base path. */
    public File getOsmdroidTileCache(Context context) {
        if (osmdroidTileCache == null) osmdroidTileCache = new File(getOsmdroidBasePath(context), "tiles");
        return osmdroidTileCache;
    }

    public File getOsmdroidTileCache() {
        return getOsmdroidTileCache(null);
    }
}
