/* Stand-in for osmdroid's map controller type. */
package g.c.a;

public interface b_2 {
}
