/*
 * Mutable flag: markFailed sets failed, and nothing here clears it.
 */
package unnamed;

/**
 * 一次展示的结果
 */
public class AdResult {
    public boolean failed;

    public void markFailed() {
        failed = true;
    }
}
