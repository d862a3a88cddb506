/*
 * Makes load fail when a class looked up with Class.forName is absent. Any Throwable is logged and
 * turns into false.
 */
package unnamed;

/**
 * AdColony 适配器的基类：SDK 类存在才可用
 */
public abstract class AdColonyAdapterBase extends AdInitializerBase {

    @Override
    protected boolean isSdkAvailable() {
        try {
            Class.forName(StringDecryptor.decrypt(""));
            return true;
        } catch (Throwable e) {
            log(StringDecryptor.decrypt("") + e.getMessage());
            return false;
        }
    }
}
