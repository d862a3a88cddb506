package unnamed;

/**
 * 一个已缓存的 Chartboost 插屏（按 location）
 */
public class AdRequest {
    final String location;

    public AdRequest(String location) {
        this.location = location;
    }
}
