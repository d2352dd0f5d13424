/* Stand-in for osmdroid's tile sources: a is the default one, OpenStreetMap's Mapnik. */
package g.c.d.l;

public class f_2 {

    public static final f_2 a = new f_2();
}
