/*
 * Tests for the SDK by loading the subclass's class name with Class.forName. Any Throwable,
 * linkage errors included, is logged with its message and means the SDK is unavailable.
 */
package unnamed;

/**
 * Facebook Audience Network 适配器的基类：getClassName() 给出的 SDK 类存在才可用
 */
public abstract class AudienceNetworkInitializer extends AdInitializerBase {

    abstract String getClassName();

    @Override
    protected boolean isSdkAvailable() {
        try {
            Class.forName(getClassName());
            return true;
        } catch (Throwable e) {
            log(StringDecryptor.decrypt("") + e.getMessage());
            return false;
        }
    }
}
