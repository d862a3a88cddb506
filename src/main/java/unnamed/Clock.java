/*
 * Routes monotonic nanosecond time reads through one place.
 */
package unnamed;

public final class Clock {
    public static long nanoTime() {
        return System.nanoTime();
    }
}
