package unnamed;

public class StringKeyProvider extends RewardedVideoController {
    public StringKeyProvider() {
        AdConfig.logScreen(StringDecryptor.decrypt(""));
        setSceneName(StringDecryptor.decrypt(""));
    }

    @Override
    protected String getPlacementName() {
        return StringDecryptor.decrypt("");
    }
}
