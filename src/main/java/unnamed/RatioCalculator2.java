/*
 * Computes value/total capped at 1, giving 0 for nonpositive input; 3 of 4 gives 0.75.
 */
package unnamed;

public class RatioCalculator2 {
    public float ratio(int value, int total) {
        if (total <= 0 || value <= 0) {
            return 0;
        }
        float f = (float) value / total;
        if (f > 1) {
            f = 1;
        }
        return f;
    }
}
