/*
 * Starts the app: registers the activity with AppContext, MaActivity and AppBootstrap, then builds
 * and wires the AndroidAdManager and hands it to the game. Finally it stacks an empty full-screen
 * FrameLayout for splash ads.
 */
package pin.ball;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.telmelio.game.PinBallGame;
import com.widget.activity.MaActivity;

import unnamed.AppBootstrap;
import unnamed.AppContext;

/**
 * 启动页：建立 AndroidAdManager 与游戏，开屏广告放在游戏画面之上的 splashAdLayout 中
 */
public class GameActivity extends AndroidApplication {
    public FrameLayout splashAdLayout;
    AndroidAdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.set(this);
        MaActivity.track(this);
        AppBootstrap.init(this);
        adManager = new AndroidAdManager(this);
        adManager.init();
        adManager.registerListeners();
        // The manager is initialized and its listeners are registered before the game receives it.
        initialize(new PinBallGame(adManager), new AndroidApplicationConfiguration());
        splashAdLayout = new FrameLayout(this);
        // This must follow initialize, which sets the game view as content; addContentView then
        // layers this layout over the game view.
        addContentView(splashAdLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
