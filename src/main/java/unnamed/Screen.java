/*
 * Minimal lifecycle for an ad view: pause it or dispose of it.
 */
package unnamed;

/**
 * 广告视图（ScreenHolder 持有）
 */
public interface Screen {
    void pause();

    void dispose();
}
