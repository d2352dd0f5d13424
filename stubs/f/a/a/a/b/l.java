/* Stand-in for the GPX parser's track point: a latitude, b longitude, c time. */
package f.a.a.a.b;

public class l {

    public Double a, b;
    public Time c;
}
