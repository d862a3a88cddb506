/*
 * Returns value divided by total, capped at 1, or 0 when either is zero or negative; for example,
 * 3 of 4 gives 0.75 and 5 of 4 gives 1.
 */
package unnamed;

public class RatioCalculator {

    public float ratio(int value, int total){
        if(total>0 && value>0) {
            float r = (float) value/(float)total;
            return r>1?1:r;
        }
        return  0;
    }
}
