package unnamed;

import com.bridedex.GameApp;
import com.badlogic.gdx.math.MathUtils;
import com.telmelio.game.PlayerEventType;

/**
 * 调试模式下的按键监听
 */
public class LevelController {
    private final GameScene host;
    private final com.telmelio.game.GameEngine engine;          // 游戏引擎
    private final com.telmelio.game.Player player;        // 玩家
    private final BallController ballController;   //玩家小球控制器
    private final GameStage gameState;
    private final PhysicsState switchState;

    public LevelController(GameScene host) {
        this.host = host;
        this.engine = host.activity;
        this.player = engine.player;          // 玩家
        this.ballController = player.ballController;   //玩家小球控制器
        this.gameState = host.getStage();
        this.switchState = gameState.physics;

        if (com.bridedex.Debug.isDebugDrawEnabled()) {
            GameApp.KeyUpListener keyUpListener = i -> {
                switch (i) {
                    case 9:
                        gameState.reset();
                        break;
                    case 146:
                        player.postEvent(PlayerEventType.OnBallChangedAni, new Object[0]);
                        ballController.addBalls(5);
                        break;
                    case 145:
                        ballController.addBallPower(5);
                        break;
                    case 148:
                        player.rewards.addGold(MathUtils.random(100000, 500000) * 20);
                        break;
                    case 149:
                        player.postEvent(PlayerEventType.OnGoldChangedAni,
                                Long.valueOf(MathUtils.random(100000, 500000) * 20));
                        player.rewards.addGold(MathUtils.random(100000, 500000) * 20);
                        break;
                    case 151:
                        player.rewards.addCash(MathUtils.random(10, 50));
                        break;
                    case 152:
                        player.postEvent(PlayerEventType.OnCashChangedAni,
                                Long.valueOf(MathUtils.random(10, 50) * 20L));
                        player.rewards.addCash(MathUtils.random(10, 50) * 20);
                        break;
                    case 41:
                        player.ballController.advanceTarget(1);
                        break;
                    case 34:
                        player.ballController.addExtraBalls(5);
                        break;

                    case 20:
                        ((ControlActor) gameState.getUiNode(new String[]{k9ztVw.lgy509("")})).release();
                        break;

                    case 38:
                        gameState.spawnBalls(MathUtils.random(5, 20));
                        break;
                    case 21:
                        gameState.leftCannon.release();
                        break;
                    case 22:
                        gameState.rightCannon.release();
                        break;

                    case 40:
                        player.triggerEvent(PlayerEventType.auto_shoot_ball, Long.valueOf(10L));
                        break;
                    case 252:
                        boolean is = switchState.isEnabled();
                        switchState.setEnabled(!is);
                        break;

                    case 29:
                        host.open(SlotMachineScreen.class, new Object[0]);
                        break;

                    case 30:
                        host.open(MultipleVideoAd.class, new Object[]{1, 10000L});
                        break;
                    case 31:
                        host.open(WidgetBox.class, new Object[0]);
                        break;
                    case 32:
                        host.open(InfoScreen.class, new Object[0]);
                        break;
                    case 33:
                        host.open(DailyRewardScreen.class, new Object[0]);
                        break;

                    case 39:
                        player.slotModel.addSpins(3);
                        host.open(SlotMachineScreen.class, new Object[0]);
                        break;

                    default:
                        break;
                }
                return false;
            };
            engine.addKeyUpListener(keyUpListener);
            host.subscription = keyUpListener;

            // 按下时的按键监听
            GameApp.KeyDownListener tweenRangeListener = keycode -> {
                switch (keycode) {
                    case 20:
                        ((ControlActor) gameState.getUiNode(new String[]{k9ztVw.lgy509("")})).press();
                        break;
                    case 21:
                        gameState.pressLeft();
                        break;
                    case 22:
                        gameState.pressRight();
                        break;
                    default:
                        break;
                }
                return false;
            };
            engine.addKeyDownListener(tweenRangeListener);
            host.tweenHandle = tweenRangeListener;
        }
    }
}
