/*
 * Rewarded-video scene: the constructor loads its screen and names the scene, and getPlacementName
 * gives the base controller its placement.
 */
package unnamed;

public class AutoReboundDialog extends RewardedVideoController {
    public AutoReboundDialog() {
        stage.loadScreen(StringDecryptor.decrypt(""));
        setSceneName(StringDecryptor.decrypt(""));
    }

    @Override
    protected String getPlacementName() {
        return StringDecryptor.decrypt("");
    }
}
