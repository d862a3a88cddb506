/*
 * Returns a new RatioCalculator on every call; nothing is cached.
 */
package unnamed;

public class Dependencies {
    public RatioCalculator getRatioCalculator() {
        return new RatioCalculator();
    }
}
