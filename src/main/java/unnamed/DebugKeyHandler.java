/*
 * Only when com.bridedex.Debug reports debug drawing enabled does the constructor install key-up
 * and key-down listeners on the engine and store both on the host. Each key code maps to one test
 * action: resetting the screen, adding balls, gold or cash, driving the shooter and cannons,
 * toggling physics debug drawing, or opening a scene. Both listeners always return false.
 */
package unnamed;

import com.bridedex.FuiContext;
import com.badlogic.gdx.math.MathUtils;
import com.telmelio.game.AdManager;
import com.telmelio.game.GameContext;
import com.telmelio.game.PlayerEventType;

/**
 * 调试模式下的按键监听
 */
public class DebugKeyHandler {
    private final GameScene host;
    private final AdManager engine;          // 游戏引擎
    private final GameContext player;        // 玩家
    private final BallController ballController;   //玩家小球控制器
    private final BallDropScreen screen;
    private final PhysicsWorld physics;

    public DebugKeyHandler(GameScene host) {
        this.host = host;
        this.engine = host.activity;
        this.player = engine.gameContext;          // 玩家
        this.ballController = player.ballController;   //玩家小球控制器
        this.screen = host.getStage();
        this.physics = screen.physics;

        // With debug drawing off, no listener is created and the host's listener fields are left
        // as they were.
        if (com.bridedex.Debug.isDebugDrawEnabled()) {
            FuiContext.KeyUpListener keyUpListener = i -> {
                switch (i) {
                    case 9:
                        screen.reset();
                        break;
                    case 146:
                        // Queues the ball-change animation and then adds five balls; code 145 adds
                        // five timed balls without queuing any event.
                        player.queueEvent(PlayerEventType.OnBallChangedAni, new Object[0]);
                        ballController.addBalls(5);
                        break;
                    case 145:
                        ballController.addBallsWithTime(5, true);
                        break;
                    case 148:
                        // Gold is random from 2,000,000 to 10,000,000 in steps of 20 and is
                        // credited with no animation event.
                        player.goldBank.addGold(MathUtils.random(100000, 500000) * 20);
                        break;
                    case 149:
                        // Same range as code 148, but the gold animation is queued with the amount
                        // before the gold is credited; the int product fits easily before widening
                        // to long.
                        long gold = MathUtils.random(100000, 500000) * 20;
                        player.queueEvent(PlayerEventType.OnGoldChangedAni, Long.valueOf(gold));
                        player.goldBank.addGold(gold);
                        break;
                    case 151:
                        // Adds 10 to 50 cash with no event, while code 152 queues the cash
                        // animation and adds 20 times that, 200 to 1000.
                        player.goldBank.addCash(MathUtils.random(10, 50));
                        break;
                    case 152:
                        long cash = MathUtils.random(10, 50) * 20L;
                        player.queueEvent(PlayerEventType.OnCashChangedAni, Long.valueOf(cash));
                        player.goldBank.addCash(cash);
                        break;
                    case 41:
                        player.ballController.addTargetProgress(1);
                        break;
                    case 34:
                        player.ballController.addExtraBalls(5);
                        break;

                    // Key-up of 20 releases the shooter found at the decrypted UI path; the cast
                    // fails if that node is not a BallShooter.
                    case 20:
                        ((BallShooter) screen.getUiNode(new String[]{StringDecryptor.decrypt("")})).releaseAim();
                        break;

                    case 38:
                        screen.spawnBalls(MathUtils.random(5, 20));
                        break;
                    case 21:
                        screen.leftCannon.tweenToTarget();
                        break;
                    case 22:
                        screen.rightCannon.wobble();
                        break;

                    case 40:
                        player.dispatchEvent(PlayerEventType.auto_shoot_ball, Long.valueOf(10L));
                        break;
                    case 252:
                        // Toggles physics debug drawing by reading the current flag and setting
                        // its opposite.
                        boolean enabled = physics.isDebugDrawEnabled();
                        physics.setDebugDrawEnabled(!enabled);
                        break;

                    case 29:
                        host.open(SlotMachineScreen.class, new Object[0]);
                        break;

                    case 30:
                        // Passes an Integer 1 and a Long 10000L as the scene arguments.
                        host.open(MultipleVideoAd.class, new Object[]{1, 10000L});
                        break;
                    case 31:
                        host.open(TutorialScene.class, new Object[0]);
                        break;
                    case 32:
                        host.open(InfoScreen.class, new Object[0]);
                        break;
                    case 33:
                        host.open(DailyRewardScreen.class, new Object[0]);
                        break;

                    case 39:
                        // Three spins are added before the slot machine opens, whereas code 29
                        // opens it without adding any.
                        player.spinWheel.addSpins(3);
                        host.open(SlotMachineScreen.class, new Object[0]);
                        break;

                    default:
                        break;
                }
                return false;
            };
            engine.addKeyUpListener(keyUpListener);
            host.keyUpListener = keyUpListener;

            // 按下时的按键监听
            FuiContext.KeyDownListener keyDownListener = keycode -> {
                switch (keycode) {
                    // Key-down of 20 starts the shooter's hold timer, so the longer the key is
                    // held, the faster the launch when key-up releases it.
                    case 20:
                        ((BallShooter) screen.getUiNode(new String[]{StringDecryptor.decrypt("")})).beginAim();
                        break;
                    // Codes 21 and 22 fire the left or right side on press, while their key-up
                    // actions move the cannons.
                    case 21:
                        screen.fireLeft();
                        break;
                    case 22:
                        screen.fireRight();
                        break;
                    default:
                        break;
                }
                return false;
            };
            engine.addKeyDownListener(keyDownListener);
            host.keyDownListener = keyDownListener;
        }
    }
}
