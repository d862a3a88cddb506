/*
 * Game screen that connects to the running game when entered and turns results into feedback.
 * onEnter casts the game to AdManager, caches its game context and finds the stage, HUD and toast
 * layer by path. onStart refreshes state, notifies the ad callback, schedules music after 0.6
 * seconds and calls reloadAbConfig. handleResult and showMessage use those lookups, so they must
 * run after onEnter.
 */
package unnamed;

import com.bridedex.FuiContext;
import com.bridedex.LevelData;
import com.bridedex.Screen;
import com.zaldarel.tween.Tweens;
import com.telmelio.game.AdManager;
import com.telmelio.game.BaseScene;
import com.telmelio.game.GameContext;
import com.telmelio.game.ResultCode;

public class GameScene extends Screen {

  public BallDropScreen stage;

  public AdManager activity;

  GameContext gameState;

  public HudScene hud;

  public FuiContext.KeyDownListener keyDownListener;

  public FuiContext.KeyUpListener keyUpListener;
  public ToastLayer toastLayer;

  public GameScene() {
    setName(StringDecryptor.decrypt(""));
  }

  public void playMusic() {
    activity.soundSystem.playMusic(StringDecryptor.decrypt(""));
  }

  public BallDropScreen getStage() {
    return stage;
  }

  public void open(Class<? extends BaseScene> type, Object... args) {
    activity.getDialogs().show(type, args);
  }

  public void showMessage(String message) {
    // Messages are posted only while the decoded settings flag is enabled; otherwise they are
    // dropped without notice.
    if (game.settings.isEnabled(StringDecryptor.decrypt(""))) {
      MessageEvent event = new MessageEvent(message);
      toastLayer.post(event);
    }
  }
  @Override
  protected void onExit() {
    super.onExit();
    if (stage != null) {
      stage.updateUi();
    }
  }

  @Override
  protected void onEnter(LevelData previousScreen) {
    super.onEnter(previousScreen);
    activity = (AdManager) game;
    gameState = activity.gameContext;
    // Path lookups return general nodes; a node of another type fails on the cast, and a missing
    // one fails on the calls that follow.
    stage = (BallDropScreen) findByPath(new String[] {StringDecryptor.decrypt("")});
    hud = (HudScene) findByPath(new String[] {StringDecryptor.decrypt("")});
    hud.initViews();
    toastLayer = (ToastLayer) findByPath(new String[] {StringDecryptor.decrypt("")});
    toastLayer.bind(gameState);
  }


  @Override
  protected void onDispose() {
    super.onDispose();
    // Each listener is unregistered from the game and then nulled, so a second dispose skips it.
    if (keyUpListener != null) {
      game.removeKeyUpListener(keyUpListener);
      keyUpListener = null;
    }
    if (keyDownListener != null) {
      game.removeKeyDownListener(keyDownListener);
      keyDownListener = null;
    }
  }


  @Override
  protected void onStart() {
    super.onStart();
    gameState.refresh();
    gameState.adManager.adCallback.enterGame();

    addTween(Tweens.delay(0.6f, this::playMusic));
    new DebugKeyHandler(this);
    gameState.adManager.adCallback.reloadAbConfig();
  }

  public void handleResult(ResultCode result) {
    if (!result.isOk()) {
      activity.soundSystem.play(StringDecryptor.decrypt(""));
    }
    String tip = gameState.getResultTip(result);
    String message;
    // With no tip for this result, the message becomes a decoded prefix followed by the result's
    // toString.
    if (tip.isEmpty()) {
      message = StringDecryptor.decrypt("") + result.toString();
    } else {
      message = tip;
    }
    showMessage(message);
  }
}
