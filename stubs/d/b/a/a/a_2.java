/* Stand-in for osmdroid's configuration holder: r() the one settings instance, C(dir) is dir writable. */
package d.b.a.a;

import java.io.File;

public class a_2 {

    private static final g.c.b.a_2 settings = new g.c.b.a_2();

    public static g.c.b.a_2 r() {
        return settings;
    }

    public static boolean C(File dir) {
        return dir.isDirectory() && dir.canWrite();
    }
}
