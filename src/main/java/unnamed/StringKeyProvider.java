/*
 * Rewarded-video scene that loads its own layout, names itself and supplies a fixed placement
 * name.
 */
package unnamed;

public class StringKeyProvider extends RewardedVideoController {
    public StringKeyProvider() {
        stage.loadScreen(StringDecryptor.decrypt(""));
        setSceneName(StringDecryptor.decrypt(""));
    }

    @Override
    protected String getPlacementName() {
        return StringDecryptor.decrypt("");
    }
}
