/*
 * Maps three platform callbacks onto the game: ad results go to adController.onResult, AB config
 * updates MoneyState, and server time sets the reward time. Each body runs later inside
 * postRunnable.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.telmelio.game.AdManager;

/**
 * 平台回调游戏：Android 在 UI 线程调用，每个回调都转到 GL 线程执行
 */
public class AdCallbackListener implements AdListener {
    private final AdManager adManager;

    public AdCallbackListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdEvent(final int positionId, final String result) {
        // The position id and result string are forwarded unchanged.
        Gdx.app.postRunnable(() -> adManager.adController.onResult(positionId, result));
    }

    @Override
    public void onAbConfig(AbTestConfig config) {
        Gdx.app.postRunnable(() -> {
            // Reads the current MoneyState, copies three AB values into it, marks it ready and
            // writes it back with setState.
            MoneyState state = adManager.gameContext.getState();
            state.realMoney = config.luckyGoldSwitch;
            state.mode = config.gameNewValue;
            state.canShoot = config.funRateSwitch;
            state.ready = true;
            adManager.gameContext.setState(state);
        });
    }

    @Override
    public void onServerTime(final long millis) {
        Gdx.app.postRunnable(() -> adManager.gameContext.setRewardTime(millis));
    }
}
