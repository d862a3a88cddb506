package unnamed;

public class RatioCalculator {

    public float ratio(int a, int total){
        if(total>0 && a>0) {
            float r = (float) a/(float)total;
            return r>1?1:r;
        }
        return  0;
    }
}
