/*
 * Ad resource contract with separate recycle and release operations.
 */
package unnamed;

/**
 * 广告资源（ResourceHolder 持有）
 */
public interface HeldResource {
    void recycle();

    void release();
}
