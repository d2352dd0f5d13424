/* Stand-in for osmdroid's storage helper: isWritable(dir) tells whether dir can be written. */
package org.osmdroid.tileprovider.util;

import java.io.File;

public class StorageUtils {

    public static boolean isWritable(File dir) {
        return dir.isDirectory() && dir.canWrite();
    }
}
