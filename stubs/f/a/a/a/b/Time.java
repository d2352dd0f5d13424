/* Stand-in for the GPX parser's point time: b is its epoch millis. */
package f.a.a.a.b;

public class Time {

    public final long b;

    public Time(long b) {
        this.b = b;
    }
}
