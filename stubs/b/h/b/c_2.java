/* Stand-in for the compat activity helper's static state that the launcher reads before a request. */
package b.h.b;

public class c_2 {

    public static int b;
}
