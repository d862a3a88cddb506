/*
 * Wraps a network name that is set once and never changed.
 */
package unnamed;

/**
 * 广告所属的网络
 */
public class AdNetwork {
    private final String name;

    public AdNetwork(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
