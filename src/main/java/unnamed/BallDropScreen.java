/*
 * Runs the main gameplay board. It steps a Box2D physics world every frame while play is running,
 * turns touches on two input areas into cannon and shooter actions, and spawns, counts and clears
 * ball actors held in a single group node. onLayout first resolves the child nodes, then applies
 * the current reward-prop state, and only then registers player-event and touch listeners, because
 * those listeners use the resolved nodes. A shared phase flag, recomputed in act from whether a
 * dialog, overlay or drag tutorial is showing, gates both physics stepping and the local delay
 * scheduler. Coin awards credit the bank at once and play a floating amount that later flies an
 * icon to a slot, while collision hits feed per-round stats that are reported when the ball count
 * reaches zero.
 */
package unnamed;

import com.bridedex.Amount;
import com.bridedex.Debug;
import com.bridedex.FuiContext;
import com.bridedex.Image;
import com.bridedex.Label;
import com.bridedex.MovieClip;
import com.bridedex.SceneNode;
import com.bridedex.Scheduler;
import com.bridedex.ShaderPipeline;
import com.bridedex.TouchEvent;
import com.bridedex.TouchListener;
import com.zaldarel.tween.EaseType;
import com.zaldarel.tween.Tween;
import com.zaldarel.tween.Tweens;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;
import com.welnoTra.AdPointId;
import com.telmelio.game.AdManager;
import com.telmelio.game.GameContext;
import com.telmelio.game.GameResources;
import com.telmelio.game.PlayerEventType;

// 关卡主舞台：负责物理世界推进、投球拖拽、奖励道具效果、金币飞出和自动回弹等主玩法表现。
// Core gameplay scene: drives physics, input, level reward effects, coin flyouts and ball tools.
public class BallDropScreen extends SceneNode {
    /**
     * Per-frame physics callback registered in bindUpdateListener; kept so onDispose can remove it
     * from the stage.
     */
    private FuiContext.Updatable updateListener;
    TweenActor popupPanel;

    public BallShooter ballShooter;               // 弹珠发射器

    /**
     * Parent of every ball actor on the board; its child count is the ball count used for the
     * 15-ball limit, ad timing and round end.
     */
    private SceneNode ballGroup;
    /**
     * Active drag tutorial, if any; while non-null, act keeps play paused, and onTouchDown clears
     * it when the press comes from the matching side.
     */
    private DragTutorial dragInput;

    // 奖励面板和计时显示组件
    // Reward panel and timer display components
    private GoalBoard rewardPanel;
    /**
     * Stage-level layer resolved in onLayout, where the mode panels opened by player events are
     * added.
     */
    private SceneNode popupLayer;
    private Label timerLabel;                    //倒计时显示面板

    /**
     * True only during the 5-second window started by showRewardEffect(true); isAutoReboundActive
     * reports it.
     */
    private boolean autoReboundActive;
    /**
     * Resolved from uiRoot in onLayout; the local variable of the same name in bindPopupButtons is
     * a different node, the input area for left-side touches.
     */
    public PhysicsBall rightCannon;
    private LevelScene aimIndicator;
    private SceneNode ballGuide;
    private SceneNode ballLayer;
    public PhysicsActor leftCannon;
    /**
     * Set on each left-side press; onTouchMoved calls releaseAim only when it is true, so
     * releaseAim pairs with a preceding beginAim.
     */
    private boolean shotInBounds;
    /**
     * Keeps the guide balls and their sound to once per multi-ball spell; refreshBallLayer resets
     * it when the count falls to one or fewer.
     */
    private boolean bonusSpawned;
    /**
     * Counterpart of autoReboundActive for the non-rebound branch of showRewardEffect; cleared
     * after 5 seconds.
     */
    private boolean secondaryEffectActive;
    private SceneNode uiRoot;
    /**
     * Mode panel opened by OnCloseDialog; removed before any new mode panel is added, so at most
     * one of these is tracked.
     */
    private SceneNode pendingEffect;

    /**
     * Mirrored into ballController.phase by startPhase and stopPhase, so the controller and this
     * screen agree on whether play is running.
     */
    int phase = 1;  // Simple state: 1 = running, 0 = stopped

    // 定时器，用于统一处理多个延迟任务
    // Timer for delayed tasks
    Scheduler delayedActions = new Scheduler();

    // 额外球模式：每次按下时在触点额外生成一个球
    // Extra-ball mode — each press also drops a ball at the touch point
    public boolean extraBallMode = false;

    /**
     * Any true value here makes act stop the phase, freezing physics and delayed tasks.
     */
    private boolean overlayVisible = false;

    // 多球时显示的辅助球图片
    // Guide ball images shown while several balls are in play
    private Array<Image> guideBalls = new Array<>();

    /**
     * Filled by handleInputEvent and playBallTransition, then reported to the tracker and reset by
     * refreshBallLayer once no balls remain.
     */
    public RoundHitStats hitStats = new RoundHitStats();

    private final AdManager adManager;
    private final GameResources gameConfig;
    private GameContext gameContext;
    private final BallController ballController;
    /**
     * Created in the constructor and set to null on dispose; the update listener and draw both
     * check for null so nothing touches a disposed world.
     */
    public PhysicsWorld physics;                      // 物理世界（box2d）

    /**
     * Requires the stage to be an AdManager, because of the cast below. The walls are built from
     * the configured shapes here, before layout, so applyRewardProps in onLayout can find the wall
     * fixtures by label.
     */
    public BallDropScreen() {
        adManager = (AdManager) stage;
        gameConfig = adManager.gameContext.resources;
        setSizeLimited(stage.getScaleXValue(), stage.getScaleX());
        gameContext = adManager.gameContext;
        ballController = gameContext.ballController;

        // 物理模拟
        // Physics simulation
        physics = new PhysicsWorld(stage);
        physics.buildFromShapes(gameConfig.wallWorldShape);
    }

    // 事件绑定与生命周期
    // Event wiring and lifecycle
    private void bindPlayerEvents() {
        // Physics stepping begins only once this runs from onLayout. Every listener below is
        // registered with this screen as owner, so gameContext.unregister(this) in onDispose
        // removes all of them.
        bindUpdateListener();

        gameContext.addListener(
            this,
            PlayerEventType.OnSecondTick,
            () -> tickSecond()
        );

        gameContext.addListener(
                this,
                PlayerEventType.OnAimsBuffStart,
                () -> {
                    if (Debug.enabled) {
                        Debug.log(StringDecryptor.decrypt(""),
                                new Object[]{StringDecryptor.decrypt("")});
                    }
                    // Drops the previous pending panel so a buff start never stacks on top of a
                    // close-dialog panel.
                    if (pendingEffect != null) {
                        pendingEffect.remove();
                        pendingEffect = null;
                    }
                    // With an empty board no buff panel is shown, and play is not paused.
                    if (getBallCount() <= 0) {
                        if (Debug.enabled) {
                            Debug.log(StringDecryptor.decrypt(""),
                                    new Object[]{StringDecryptor.decrypt("")});
                        }
                        return;
                    }
                    // Sets the overlay flag before adding the panel, so act pauses play from the
                    // next frame while the mode-2 panel is up.
                    setOverlayVisible(true);
                    popupLayer.addChild(new ModeActor(this, 2));
                }
        );

        gameContext.addListener(
                this,
                PlayerEventType.OnAimsBuffEnd,
                () -> {
                    if (Debug.enabled) {
                        Debug.log(StringDecryptor.decrypt(""),
                                new Object[]{StringDecryptor.decrypt("")});
                    }
                }
        );

        gameContext.addListener(
                this,
                PlayerEventType.OnStarPropBallChanged,
                () -> showStarProps()
        );

        gameContext.addListener(
                this,
                PlayerEventType.OnRewardAutoReboundProps,
                () -> applyAutoRebound()
        );

        gameContext.addListener(
                this,
                PlayerEventType.OnRewardAutoWallProps,
                () -> applyRewardProps()
        );

        gameContext.addListener(
                this,
                PlayerEventType.OnInitBallGuideAni,
                this::showBallGuide
        );

        gameContext.addListener(
                this,
                PlayerEventType.OnBallLayerChanged,
                () -> refreshBallLayer()
        );

        // The first argument must be a boxed Integer game id, because of the cast; with null or
        // empty arguments nothing is shown.
        gameContext.addActionListener(this, PlayerEventType.OnCashOutOk, (args) -> {
            if (args != null && args.length > 0) {
                int gameId = (int) args[0];
                adManager.getDialogs().show(CashOutDialog.class, new Object[]{gameId});
            }
        });

        // The first argument must be a boxed Long ball count; it is narrowed to int for
        // spawnBalls, and the same count is appended to the text passed to the intro dialog.
        gameContext.addActionListener(this,PlayerEventType.auto_shoot_ball, (args) -> {
            if (args.length > 0){
                long count = (long) args[0];
                spawnBalls((int) count);
                adManager.getDialogs().show(IntroScene.class, new Object[]{StringDecryptor.decrypt("") + count});
            }
        });
        gameContext.addActionListener(this, PlayerEventType.OnCloseDialog, (args) -> {

            // Clears the last tracked panel first, so a repeated close event replaces the panel
            // instead of stacking a second one.
            if (pendingEffect != null) {
                pendingEffect.remove();
                pendingEffect = null;
            }

            if (adManager.getDialogs().isShowing()) {
                if (Debug.enabled) {
                    Debug.log(StringDecryptor.decrypt(""),
                            new Object[]{StringDecryptor.decrypt("")});
                }
                return;
            }
            // checkShotAssist puts text on this panel when it issues a fresh ball; while it holds
            // text, no mode panel is opened.
            if (popupPanel.hasText()) {
                if (Debug.enabled) {
                    Debug.log(StringDecryptor.decrypt(""),
                            new Object[]{StringDecryptor.decrypt("")});
                }
                return;
            }
            if (getBallCount() <= 0) {
                if (Debug.enabled) {
                    Debug.log(StringDecryptor.decrypt(""),
                            new Object[]{StringDecryptor.decrypt("")});
                }
                return;
            }

            // Reached only when no dialog is showing, the panel is empty and at least one ball is
            // on the board; the new mode-1 panel becomes pendingEffect so the next event can
            // remove it.
            setOverlayVisible(true);
            ModeActor panel = new ModeActor(this, 1);
            popupLayer.addChild(panel);
            pendingEffect = panel;
        });

        gameContext.addListener(
                this,
                PlayerEventType.OnBallChanged,
                () -> ballChanged()
        );
    }

    /**
     * Sizes the target to the stage and centers it at half the stage's width and height; for a
     * 1080 by 1920 stage that is (540, 960).
     */
    private void placeAtCenter(SceneNode target) {
        target.setSizeLimited(stage.getScaleXValue(), stage.getScaleX());
        Debug.center(target, stage.getScaleXValue() * 0.5f, stage.getScaleX() * 0.5f);
    }

    /**
     * Changes state only on the running-to-stopped transition, so act can call this every frame
     * without repeated writes.
     */
    private void stopPhase() {
        if (phase == 1) {
            phase = 0;
            gameContext.ballController.phase = 0;
        }
    }

    /**
     * Looks up two input areas; the first routes touches with rightSide set to true, the second
     * with it set to false. Both claim the press and treat release as a final drag.
     */
    private void bindPopupButtons() {
        SceneNode rewardLayer = findByPath(new String[]{StringDecryptor.decrypt("")});
        SceneNode rightCannon = findByPath(new String[]{StringDecryptor.decrypt("")});

        rewardLayer.getActionQueue(new TouchListener() {
            @Override
            public void touchDragged(final TouchEvent event) {
                BallDropScreen.this.onTouchMoved(event, true);
            }


            @Override
            public void touchCancel(final TouchEvent event) {}

            @Override
            public void touchUp(final TouchEvent event) {
                // Release reuses the drag handler, so a lift counts as one last move, which for
                // this area wobbles the right cannon again.
                touchDragged(event);
            }

            @Override
            public boolean touchDown(final TouchEvent ev) {
                BallDropScreen.this.onTouchDown(ev, true);
                // Returning true claims the touch, so the drag and up events for the same pointer
                // reach this listener.
                return true;
            }
        });

        rightCannon.getActionQueue(new TouchListener() {

            @Override
            public void touchDragged(final TouchEvent event) {
                // Left-side drag: releases the shooter's aim when the press began aiming, and
                // tweens the left cannon either way.
                BallDropScreen.this.onTouchMoved(event, false);
            }

            @Override
            public void touchUp(final TouchEvent event) {
                touchDragged(event);
            }

            @Override
            public void touchCancel(final TouchEvent event) {}

            @Override
            public boolean touchDown(TouchEvent event) {
                BallDropScreen.this.onTouchDown(event, false);
                return true;
            }
        });
    }

    // 每帧推进物理
    // Steps physics every frame
    private void bindUpdateListener() {
        // Steps physics only while phase is above 0 and the world exists, so pausing and disposal
        // both stop the simulation without removing the listener.
        FuiContext game = stage;
        FuiContext.Updatable listener = dt -> {
            if (phase > 0)
                if (physics != null){

                    physics.step(dt);
                }
        };

        game.addUpdateListener(listener);
        updateListener = listener;
    }

    private void applyAutoRebound() {

        // Wrapped as an action on the reward panel, so the rebound check and its animations run
        // when that panel next processes actions rather than inside the event callback.
        rewardPanel.addAction(Tweens.call(() -> {
            boolean active = gameContext.ballController.hasReboundProps();
            rewardPanel.setActive(active);
            if (active){
                // The message waits 0.5 s on the local scheduler, so a pause started at the same
                // time delays it further.
                delayedActions.schedule(0.5f, () ->{
                    showMessage(StringDecryptor.decrypt(""));
                });
                rewardPanel.findByPath(new String[]{StringDecryptor.decrypt("")}).actionQueue.play(StringDecryptor.decrypt(""), 0.2f, 4);
                rewardPanel.findByPath(new String[]{StringDecryptor.decrypt("")}).actionQueue.play(StringDecryptor.decrypt(""), 0.2f, 4);
            }
        }));
    }

    /**
     * Slot index i stands for star count i + 1; for example, with getStarBallNo() equal to 3, slot
     * index 2 gets one page value and the other four slots get the other.
     */
    private void showStarProps() {
        String[] images = new String[5];
        images[0] = StringDecryptor.decrypt("");
        images[1] = StringDecryptor.decrypt("");
        images[2] = StringDecryptor.decrypt("");
        images[3] = StringDecryptor.decrypt("");
        images[4] = StringDecryptor.decrypt("");
        for (int i = 0; i < images.length; i++) {
            int stars = i + 1;
            SceneNode item = uiRoot.findByPath(new String[]{images[i]});
            boolean use = gameContext.ballController.getStarBallNo() == stars;
            item.actionQueue.setPage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(use ? "" : ""));
        }
    }

    private Image createGuideBall(final String imgName) {
        Image b = new Image(imgName);
        b.setPositionXY(getScaleXValue() * 0.5f, getScaleX() * 0.5f);
        b.setUniformSize(1.6f);
        ballLayer.addChild(b);
        return b;
    }

    /**
     * With wall props owned, both wall fixtures become solid, because setSensor(false) lets them
     * collide, and the column art switches; without them, the fixtures turn into sensors that
     * balls pass through. The intro animation plays only when the right column was not already on
     * the page checked in hadImage, so calling this again does not replay it.
     */
    private void applyRewardProps() {
        boolean autoWall = gameContext.ballController.hasWallProps();
        SceneNode rightColumn = uiRoot.findByPath(new String[]{StringDecryptor.decrypt("")});
        SceneNode leftColumn = uiRoot.findByPath(new String[]{StringDecryptor.decrypt("")});
        Fixture rightFixture = physics.findFixtureByLabel(StringDecryptor.decrypt(""));
        Fixture leftFixture = physics.findFixtureByLabel(StringDecryptor.decrypt(""));
        String oldImage = rightColumn.actionQueue.getPage(StringDecryptor.decrypt(""));
        boolean hadImage = oldImage.equals(StringDecryptor.decrypt(""));
        rightColumn.actionQueue.setPage(StringDecryptor.decrypt(""), autoWall ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
        leftColumn.actionQueue.setPage(StringDecryptor.decrypt(""), autoWall ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
        if (autoWall){
            delayedActions.schedule(0.5f, () -> {
                showMessage(StringDecryptor.decrypt(""));
            });
            if(!hadImage){
                rightColumn.actionQueue.play(StringDecryptor.decrypt(""), 0.0f, 1);
                leftColumn.actionQueue.play(StringDecryptor.decrypt(""), 0.0f, 1);
            }
        }
        // The fixture change is queued as an action on this node instead of being made at once;
        // the captured autoWall value is the one read at call time.
        addAction(Tweens.call(() -> {
            rightFixture.setSensor(!autoWall);
            leftFixture.setSensor(!autoWall);
        }));
    }

    private void refreshBallLayer() {
        // Delay 0 runs this on the next scheduler update, after the spawn or removal that fired
        // the event, and only while play is running. Example: 3 balls drop to 1, so the guide
        // balls are removed, the sound plays, bonusSpawned resets, the full ad is preloaded and
        // the active count becomes 1; at 0 balls the same cleanup runs and, in addition, stats are
        // reported and reset and the round ends.
        delayedActions.schedule(0, () -> {
            int count = getBallCount();
            boolean multiple = count > 1;
            if (!multiple){
                if (guideBalls.size > 0){
                    for (int i = 0; i < guideBalls.size; i++) {
                        guideBalls.get(i).remove();
                    }
                    guideBalls.clear();
                }
                adManager.audio.play(StringDecryptor.decrypt(""));
                bonusSpawned = false;
            }
            uiRoot.actionQueue.setPage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(multiple ? "" : ""));
            if (count <= 0){
                adManager.tracker.trackRoundStats(ballController.getPlayerLevel(), ballController.getShootBallCount(), hitStats);
                hitStats.reset();
                gameContext.ballController.endRound();
            }
            if (count == 1) adManager.adController.loadFullAd(AdPointId.FullAd_Slot_Over);
            gameContext.ballController.setActiveBalls(count);
        }) ;
    }

    /**
     * Guide step 0 shows indicator 1001 unless guide 1 is finished; any other step shows that
     * step's indicator, in both cases after 0.1 s.
     */
    private void spawnAimGuide() {
        if (gameContext.ballController.getGuideStep() == 0){
            if (gameContext.ballController.isGuideFinished(1)){
                return;
            }
            spawnAimIndicator(1001, 0.1f, false);
        }else {
            spawnAimIndicator(gameContext.ballController.getGuideStep(), 0.1f, false);
        }
    }

    private void startPhase() {
        if (phase == 0) {
            phase = 1;
            gameContext.ballController.phase = 1;
        }
    }

    private void tickSecond() {
        updateTimer();
    }

    /**
     * With no cooldown nothing changes, so the label keeps its last state; a value of -1 or less
     * hides the label, and any other value is formatted as seconds, written into the label's
     * variable and applied.
     */
    private void updateTimer() {
        if (!ballController.hasTargetCooldown()) return;
        long d = ballController.getTargetCooldown();
        boolean visible = d > -1;
        if (visible){
            timerLabel.putVariable(StringDecryptor.decrypt(""), Debug.formatSeconds((int) d));
            timerLabel.applyVariables();
        }
        timerLabel.setVisible(visible);
    }


    /**
     * Calls checkShotAssist with false, so this path can issue a fresh ball but never opens the
     * daily reward screen.
     */
    private void ballChanged() {
        Debug.log(StringDecryptor.decrypt(""),
                new Object[]{Integer.valueOf(gameContext.ballController.getBallCount())});
        if (gameContext.ballController.getBallCount() >= 1) {
            checkShotAssist(false);
        }
    }

    // 运行时交互
    // Runtime interaction
    private boolean hasAimIndicator() {
        return aimIndicator != null;
    }

    /**
     * Builds seven guide images, each centered on this node through createGuideBall;
     * refreshBallLayer removes them once the count drops to one or fewer.
     */
    public void spawnGuideBalls() {
        uiRoot.actionQueue.setPage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        guideBalls.clear();
        String[] guideImages = {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
        };
        for (int i = 0; i < guideImages.length; i++) {
            Image guideBall = createGuideBall(guideImages[i]);
            guideBalls.add(guideBall);
        }
    }

    boolean isAutoReboundActive() {
        if (autoReboundActive)
            if (Debug.enabled)
                Debug.log(StringDecryptor.decrypt(""), new Object[]{StringDecryptor.decrypt("")});
        return autoReboundActive;

    }

    void updateUi() {
        updateAimIndicator();
    }


    /**
     * spawnBall refuses a new ball at 15 or more, so the board holds at most 15 balls.
     */
    public boolean isBallLimitReached() {
        return getBallCount() >= 15;
    }

    /**
     * The task id ends with the current star number; pickStarBall runs after 5 s on the context
     * scheduler, which this screen's phase does not gate.
     */
    public void scheduleTimerUpdate() {
        String taskId = StringDecryptor.decrypt("") + gameContext.ballController.getStarBallNo();
        Debug.log(StringDecryptor.decrypt(""), new Object[0]);
        gameContext.scheduler.schedule(5f, () -> gameContext.ballController.pickStarBall(), taskId);
    }

    boolean isCheerActive() {
        if (secondaryEffectActive)
            if (Debug.enabled)
                Debug.log(StringDecryptor.decrypt(""), new Object[]{StringDecryptor.decrypt("")});
        return secondaryEffectActive;

    }

    public void fireRight() {
        rightCannon.bounce();
    }

    /**
     * Runs its offer logic only when one ball remains. A full-screen ad is tried first, then the
     * rate dialog; if neither shows, hit type 18 or 19 picks a prop dialog. Example: type 18 with
     * the wall prop owned and rebound not owned opens AutoReboundDialog, while type 18 without the
     * wall prop opens StringKeyProvider. Type 19 mirrors this, and when both props are owned no
     * dialog opens.
     */
    public void handleDropAt(int propHitType){
        int count = getBallCount();
        if (count == 1) {
            // The showing is recorded before tryPlay, so the attempt counts even when no ad plays.
            adManager.adController.recordShown(AdPointId.FullAd_Slot_Over);
            boolean manual = adManager.adController.tryPlay(AdPointId.FullAd_Slot_Over);
            boolean offered;
            if(!manual){

                offered = gameContext.ballController.canShowRateDialog(1);
                if(offered){
                    adManager.getDialogs().show(RateDialog.class, new Object[]{Integer.valueOf(1)});
                    manual = true;
                }

            }

            boolean autoRebound = ballController.hasReboundProps();
            boolean autoWall = ballController.hasWallProps();


            if(!manual){
                switch (propHitType) {
                    case 18:
                        if (autoWall) {
                            if (!autoRebound) {
                                adManager.getDialogs().show(AutoReboundDialog.class, new Object[0]);
                            }
                        } else {
                            adManager.getDialogs().show(StringKeyProvider.class, new Object[0]);
                        }
                        break;
                    case 19:
                        if (autoRebound) {
                            if (!autoWall) {
                                adManager.getDialogs().show(StringKeyProvider.class, new Object[0]);
                            }
                        } else {
                            adManager.getDialogs().show(AutoReboundDialog.class, new Object[0]);
                        }
                        break;
                }
            }
            if (Debug.enabled)Debug.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + count, StringDecryptor.decrypt("") + manual, StringDecryptor.decrypt("") + autoRebound, StringDecryptor.decrypt("") + autoWall);
        }
        // Independent of the branch above, so for counts of 1 to 3 aim listeners are notified; at
        // 4 or more they are not.
        if (count <= 3) {
            gameContext.dispatchEvent(PlayerEventType.OnAimsChanged, new Object[0]);
        }
    }

    void showBallGuide() {
        // The 1.5 s delay runs on the local scheduler, so the check waits if play is paused.
        delayedActions.schedule(1.5f, () -> checkShotAssist(false));
     }

    /**
     * Clears the indicator's frame and re-centers its root, then sizes the overlay to this screen
     * and centers it on the stage; it is called again on every size change through updateUi.
     */
    public void updateAimIndicator() {
        if (hasAimIndicator()) {
            SceneNode immediateFrame = aimIndicator.getLevelRoot();
            if (immediateFrame != null) {
                aimIndicator.clearFrame();
                placeAtCenter(immediateFrame);
            }
            aimIndicator.setSizeLimited(getScaleXValue(), getScaleX());
            Debug.center(aimIndicator, stage.getScaleXValue() * 0.5f, stage.getScaleX() * 0.5f);
        }
    }

    @Override
    protected void notifySizeChanged() {
        super.notifySizeChanged();
        updateUi();
    }

    public void setOverlayVisible(final boolean visible) {
        overlayVisible = visible;
    }

    public void showMessage(final String text) {
        // Delay 0 defers the sound to the next running scheduler update, so messages queued during
        // a pause play only after play resumes.
        delayedActions.schedule(0, () -> stage.audio.playEffect(text, 0.5f, 1));
    }

    /**
     * Opens at most one tutorial and only if it was never completed; setting the overlay flag
     * pauses play until a matching press removes the tutorial.
     */
    void startDrag(final boolean fromLeft) {
        if (gameContext.ballController.isDragTutorialDone()) {
            return;
        } else if (dragInput != null) return;
        setOverlayVisible(true);
        DragTutorial tutorial = new DragTutorial(fromLeft);
        addChild(tutorial);
        dragInput = tutorial;
    }

    boolean hasNearbyBall() {
        for (SceneNode c : ballGroup.getChildren()) {
            // The body's y is multiplied by 100 before comparing with 1000; for example, a body at
            // y 8.5 gives 850, which counts as nearby, while y 12 gives 1200, which does not.
            if (c instanceof BallActor && ((BallActor) c).ball.getPosition().y * 100 < 1000.0f) {
                return true;
            }
        }
        return false;
    }

    public int getBallCount() {
        return ballGroup.getChildCount();
    }

    // 清空球台：移走台上所有的球
    // Clears the board: removes every ball on it
    public void reset() {
        // Removing every child also drops the ball count read by getBallCount to 0.
        ballGroup.removeChildren();
    }

    /**
     * Casts each child, so the group must hold only BallActor nodes or this throws
     * ClassCastException.
     */
    Array<BallActor> getBalls() {
        Array<BallActor> balls = new Array<>();
        for (SceneNode child : ballGroup.getChildren()) {
            balls.add((BallActor) child);
        }
        return balls;
    }

    public void fireLeft() {
        leftCannon.playSpin();
    }

    @Override
    protected void onDispose() {
        // Unregisters the event listeners first, then releases the physics world and the frame
        // callback; each reference is set to null so a second dispose skips it.
        super.onDispose();
        gameContext.unregister(this);
        if (physics != null) {
            physics.dispose();
            physics = null;
        }
        if (updateListener != null) {
            stage.removeUpdateListener(updateListener);
            updateListener = null;
        }
    }

    @Override
    protected void onLayout() {
        super.onLayout();
        // Nodes are resolved before anything below runs, because every later step reads these
        // fields.
        popupLayer = stage.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
        findByPath(new String[]{StringDecryptor.decrypt("")});
        ballGroup = findByPath(new String[]{StringDecryptor.decrypt("")});
        uiRoot = findByPath(new String[]{StringDecryptor.decrypt("")});
        ballLayer = uiRoot.findByPath(new String[]{StringDecryptor.decrypt("")});
        rightCannon = (PhysicsBall) uiRoot.findByPath(new String[]{StringDecryptor.decrypt("")});
        leftCannon = (PhysicsActor) uiRoot.findByPath(new String[]{StringDecryptor.decrypt("")});
        ballGuide = uiRoot.findByPath(new String[]{StringDecryptor.decrypt("")});
        Label guideLabel = (Label) ballGuide.findByPath(new String[]{StringDecryptor.decrypt("")});
        timerLabel = (Label) ballGuide.findByPath(new String[]{StringDecryptor.decrypt("")});
        ballShooter = (BallShooter) uiRoot.findByPath(new String[]{StringDecryptor.decrypt("")});
        rewardPanel = (GoalBoard) uiRoot.findByPath(new String[]{StringDecryptor.decrypt("")});
        popupPanel = (TweenActor) uiRoot.findByPath(new String[]{StringDecryptor.decrypt("")});

        // Prop, timer and star state is applied before the listeners are bound, so the screen
        // starts in the current state without waiting for an event.
        applyRewardProps();
        applyAutoRebound();
        updateTimer();
        showStarProps();
        bindPlayerEvents();
        fireFocusEvent();
        bindPopupButtons();
        // Shows the correct ball-count page and guide state as soon as the screen opens.
        refreshBallLayer();
        if (gameContext.ballController.isInTutorial()) {
            spawnAimGuide();
        }
        showBallGuide();
    }

    @Override
    public void act(final float delta) {
        // The phase is checked before it is recomputed below, so a dialog that opens this frame
        // still lets one scheduler update run and pauses from the next frame.
        if (phase > 0) {
            delayedActions.update(delta);
        }
        if (adManager.getDialogs().isShowing() || overlayVisible || dragInput != null) {
            stopPhase();
        } else {
            startPhase();
        }
    }

    public SceneNode getUiNode(String... path) {
        return uiRoot.findByPath(path);
    }

    /**
     * Reuses one indicator overlay; its remove listener sets the field to null, so the next call
     * creates a fresh one. The flip flag takes effect only when the overlay is created, and a
     * delay of 0 sets the level at once instead of scheduling it.
     */
    public void spawnAimIndicator(final int cannonNo, float delay, boolean flip) {
        if (aimIndicator == null) {
            aimIndicator = new LevelScene();
            adManager.getDialogs().addOverlay((SceneNode) aimIndicator);
            updateAimIndicator();
            if (flip) aimIndicator.setTutorialMode(flip);
            aimIndicator.addRemoveListener((SceneNode.Listener) node -> {
                aimIndicator = null;
            });
        }
        if(delay == 0)
            aimIndicator.setLevel(cannonNo);
        else
            delayedActions.schedule(delay, () -> aimIndicator.setLevel(cannonNo));
    }

    public void spawnBalls(int ballCount) {
        // Example for 3 balls: each spawns at a random x from 430 to 660 and y 280, is frozen as a
        // static, invisible body through an action, then is released at 0, 0.5 and 1.0 s. Once the
        // limit is hit, the return ends the whole task, so the guide-ball step below does not run.
        delayedActions.schedule(0, () -> {
            for (int i = 0; i < ballCount; i++) {
                BallActor temp = spawnBall(1, MathUtils.random(430, 660),280);
                if (temp == null) return;
                addAction(Tweens.call(() -> {
                    temp.ball.setType(BodyDef.BodyType.StaticBody);
                    temp.setAlpha(0);
                }));
                delayedActions.schedule(i * 0.5f, () -> {
                    addAction(Tweens.call(() -> {
                        temp.setAlpha(1);
                        temp.ball.setType(BodyDef.BodyType.DynamicBody);
                    }));
                });
            }
            // A single ball skips this step; its layer refresh comes from the event that spawnBall
            // dispatches.
            if (ballCount > 1){
                if (!bonusSpawned){
                    spawnGuideBalls();
                    bonusSpawned = true;
                    adManager.audio.play(StringDecryptor.decrypt(""));
                }
                refreshBallLayer();
            }
        });
    }

    // 显示奖励效果 5 秒后复原
    // Shows a reward effect and reverts it after 5 seconds
    private void showRewardEffect(boolean rebound) {
        SceneNode temp = getUiNode(StringDecryptor.decrypt(""));
        SceneNode BonusLeft = temp.findByPath(new String[]{StringDecryptor.decrypt("")});

        SceneNode BonusRight = getUiNode(StringDecryptor.decrypt(""));
        SceneNode rightPage = BonusRight.findByPath(new String[]{StringDecryptor.decrypt("")});
        if (rebound){
            autoReboundActive = true;
            temp.setEnabled(true);
            BonusLeft.actionQueue.setPage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }else {
            secondaryEffectActive = true;
            BonusRight.setEnabled(true);
            rightPage.actionQueue.setPage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        delayedActions.schedule(5, () -> {
            if (rebound){
                autoReboundActive = false;
                temp.setEnabled(false);
                BonusLeft.actionQueue.setPage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }else {
                secondaryEffectActive = false;
                BonusRight.setEnabled(false);
                rightPage.actionQueue.setPage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        });
    }

    @Override
    public void draw(final ShaderPipeline batch) {
        super.draw(batch);
        // Physics debug shapes are drawn after the scene, so they appear on top of it.
        if (physics != null) physics.renderDebug(batch, this);
    }

    /**
     * Skipped while the tutorial is running and guide 1 is unfinished. With two or fewer balls,
     * any ball whose center lies more than its own size beyond the stage removes every ball; for
     * example, on a 1080-wide stage a 60-wide ball at x 1150 triggers it. If the board is then
     * empty, one ball is taken from the controller and spawned just below the shooter, and only
     * when none can be taken and checkAutoBall is true does the daily reward screen open.
     */
    void checkShotAssist(boolean checkAutoBall) {
        if (gameContext.ballController.isInTutorial() && !gameContext.ballController.isGuideFinished(1)) {
            if (Debug.enabled)
                Debug.log(StringDecryptor.decrypt(""), new Object[0]);
            return;
        }

        float stageWidth = stage.getScaleXValue(), stageHeight = stage.getScaleX();
        boolean fall = false;
        if (getBallCount() <= 2) {
            for (SceneNode child : ballGroup.getChildren()) {
                float childWidth = child.getScaleXValue(), childHeight = child.getScaleX();
                Vector2 vector2 = child.localToParent(0.5f, 0.5f);
                if (vector2.x > stageWidth + childWidth || vector2.x < -childWidth) {
                    fall = true;
                }
                if (vector2.y > stageHeight + childHeight || vector2.y < -childHeight) {
                    fall = true;
                }
            }
        }

        if (fall) {
            ballGroup.removeChildren();

        }
        if (getBallCount() <= 0) {
            if (gameContext.ballController.takeBalls(1)) {

                Vector2 vector2 = pointOf(ballShooter, 0.5f, -0.1f);
                spawnBall(1, vector2.x, vector2.y);
                popupPanel.setText(StringDecryptor.decrypt(""));
                showMessage(StringDecryptor.decrypt(""));
            } else if (checkAutoBall) adManager.getDialogs().show(DailyRewardScreen.class, new Object[0]);

        }
    }


    // 按下：先结束拖拽教学，再发射
    // Press: ends the drag tutorial first, then fires
    private void onTouchDown(TouchEvent event, boolean rightSide) {
        // The tutorial ends only on the matching side: a right-side press ends a left tutorial and
        // a left-side press ends a right one. The overlay flag is cleared either way.
        if (dragInput != null) {
            setOverlayVisible(false);
            if (rightSide) {
                if (dragInput.isFromLeft()) {
                    dragInput.remove();
                    dragInput = null;
                    ballController.completeDragTutorial();
                }
            } else if (!dragInput.isFromLeft()) {
                dragInput.remove();
                dragInput = null;
                ballController.completeDragTutorial();
            }
        }
        // Runs before firing so an empty or lost board is refilled by the same press.
        checkShotAssist(true);
        Vector2 touchPoint = localToStage(event.stageX, event.stageY);

        if (extraBallMode){
            BallActor ball = spawnBall(1, touchPoint.x, touchPoint.y);
            if (ball != null) ball.setBallVelocity(0, -500f);
        }

        if (rightSide) {
            fireRight();
        } else {
            // Aiming starts only when the press is inside the target region and no ball sits low
            // in the world; otherwise the left cannon spins.
            shotInBounds = isInsideTarget(touchPoint) && !hasNearbyBall();
            if (shotInBounds) {
                ballShooter.beginAim();
            } else fireLeft();
        }
    }

    private void onTouchMoved(TouchEvent event, boolean rightSide) {
        // Only the cannon and shooter respond to a move; the converted point is not used.
        localToStage(event.stageX, event.stageY);
        if (rightSide) {
            rightCannon.wobble();
        } else {
            if (shotInBounds) ballShooter.releaseAim();
            leftCannon.tweenToTarget();
        }
    }

    /**
     * Both bounds are strict: (800, 1700) is inside, while (770, 1700) and (800, 1600) are not.
     */
    boolean isInsideTarget(Vector2 position) {
        float targetX = 770;
        float targetY = 1680;
        return position.x > targetX && position.y > targetY;
    }

    /**
     * Returns null at the limit, so callers must check for it. The count is recorded and
     * OnBallLayerChanged is dispatched after the child is added, so listeners see the new count.
     */
    private BallActor spawnBall(int id, float x, float y) {
        if (isBallLimitReached()) {
            if (Debug.enabled)
                Debug.log(StringDecryptor.decrypt(""), new Object[]{StringDecryptor.decrypt("") + getBallCount()});
            return null;
        } else {
            BallActor child = new BallActor(id);
            child.setPositionXY(x, y);
            ballGroup.addChild(child);
            gameContext.ballController.recordBallCount(getBallCount());
            gameContext.dispatchEvent(PlayerEventType.OnBallLayerChanged, new Object[0]);
            return child;
        }
    }

    /**
     * The amount doubles while a target cooldown is active and auto-shoot mode is off; for
     * example, 50 becomes 100. The same value is shown, added as gold and reported to the tracker.
     */
    void awardCoins(final long amount, final SceneNode anchor) {
        boolean doubleEnabled = gameContext.ballController.hasTargetCooldown();
        final long flyAmount = doubleEnabled && !ballController.isAutoShootMode() ? amount * 2 : amount;
        showCoinFlyout(flyAmount, true, anchor);
        gameContext.goldBank.addGold(flyAmount);
        adManager.tracker.onCoinsAdded();
        if (Debug.enabled)
            Debug.log(StringDecryptor.decrypt(""), new Object[]{StringDecryptor.decrypt("") + doubleEnabled, StringDecryptor.decrypt("") + Formatter.format(flyAmount)});
    }

    /**
     * Same doubling rule as awardCoins, but the amount is added as cash, shown with the non-coin
     * style and not reported to the tracker.
     */
    void awardCoinsPlain(final long amount, final SceneNode anchor) {
        boolean doubleEnabled = gameContext.ballController.hasTargetCooldown();
        final long flyAmount = doubleEnabled && !ballController.isAutoShootMode() ? amount * 2 : amount;
        showCoinFlyout(flyAmount, false, anchor);
        gameContext.goldBank.addCash(flyAmount);
        if (Debug.enabled)
            Debug.log(StringDecryptor.decrypt(""), new Object[]{StringDecryptor.decrypt("") + doubleEnabled, StringDecryptor.decrypt("") + Formatter.format(flyAmount)});
    }

    void playBallTransition(final SceneNode sourceNode, final boolean rebound) {
        // The effect is placed at the source node's center converted into the layer's space and
        // removed after 1.5 s; the reward count, dialog and effect are queued to run at the same
        // 1.5 s mark.
        SceneNode temp = stage.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
        Vector2 pos = temp.pointOf(sourceNode, 0.5f, 0.5f);
        SceneNode flyEffect = temp.createChild(StringDecryptor.decrypt(""));
        flyEffect.setPivot(0.5f, 0.5f, true);
        flyEffect.setPositionVec(pos);
        flyEffect.actionQueue.play(StringDecryptor.decrypt(""), 0, 1);
        flyEffect.addAction(Tweens.removeAfter(1.5f));
        addAction(Tweens.callAfter(1.5f, () -> {
            hitStats.countReward();
            adManager.getDialogs().show(RewardDialog.class, new Object[0]);
            showRewardEffect(rebound);
        }));
    }

    /**
     * Converts the source node's center into the layer's coordinates, then hands off to the
     * floating-amount display.
     */
    private void showCoinFlyout(final long amount, final boolean isCoin, SceneNode sourceNode) {
        showCoinFloat(amount, isCoin,
                stage.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")})
                        .pointOf(sourceNode, 0.5f, 0.5f));
    }

    /** 中文/English: 在指定坐标显示上浮的金额字，随后把图标飞向目标栏位。/ Show a rising amount at a position, then fly an icon to its target slot. */
    private void showCoinFloat(final long amount, final boolean isCoin, Vector2 startStage) {
        Amount number = new Amount(amount);
        SceneNode fly = stage.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
        SceneNode anchor = stage.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
        // The label style depends on isCoin: coin amounts use the compact formatter, other amounts
        // use the short string of the Amount value.
        SceneNode valueLabel = anchor.createChild(StringDecryptor.decrypt("") + StringDecryptor.decrypt(isCoin ? "" : ""));
        if (isCoin)
            valueLabel.setTitle(StringDecryptor.decrypt("") + Formatter.formatCompact(amount));
        else valueLabel.setTitle(StringDecryptor.decrypt("") + number.toShortString());
        valueLabel.setAlpha(0);
        valueLabel.setPositionXY(startStage.x, startStage.y);
        // Timeline: over 1 s the label rises 120 units while fading in, at 1.3 s it starts fading
        // out over 0.5 s and it is removed at 2 s; the icon flight below starts at 1.5 s.
        valueLabel.addAction(Tweens.moveBy(1, 0, -120, EaseType.QuartOut));
        valueLabel.addAction(Tweens.alphaTo(1, 1.f, EaseType.QuartOut));
        valueLabel.addAction(Tweens.sequence(new Tween[]{Tweens.delay(1.3f), Tweens.fadeTo(0.5f, 0)}));
        valueLabel.addAction(Tweens.removeAfter(2));
        valueLabel.addAction(Tweens.callAfter(1.5f, () -> {
            SceneNode defaultTargetSlot = stage.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
            // Coins fly to their own slot, while other amounts use the default slot.
            SceneNode targetSlot = isCoin ? stage.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")}) : defaultTargetSlot;
            MovieClip targetMarker = (MovieClip) fly.createChild(StringDecryptor.decrypt("") + StringDecryptor.decrypt(isCoin ? "" : ""));
            targetMarker.setPivot(0.5f, 0.5f, true);
            targetMarker.setSizeLimited(100f, 100f);
            targetMarker.setUniformSize(0.7f);
            // The marker starts from the label's center at the moment the flight starts, not from
            // the original start point.
            Vector2 markerLocalPoint = valueLabel.localToParent(0.5f, 0.5f);
            Vector2 markerStartStage = fly.localToStage(markerLocalPoint.x, markerLocalPoint.y);
            targetMarker.setPositionXY(markerStartStage.x, markerStartStage.y);
            Vector2 slotLocalPoint = targetSlot.localToParent(0.5f, 0.5f);
            Vector2 flyEndPoint = fly.localToStage(slotLocalPoint.x, slotLocalPoint.y);
            Tween grow = Tweens.scaleTo(0.8f, 1.f, EaseType.QuartOut);
            grow.setDelay(0.5f);
            targetMarker.addAction(grow);
            Tween moveToSlot = Tweens.moveTo(0.8f, flyEndPoint.x, flyEndPoint.y, EaseType.QuartOut);
            moveToSlot.setDelay(0.5f);
            // After a 0.5 s delay the marker moves to the slot, then jumps to frame 12, fades out
            // and removes itself; the growth and the zoom at 1.3 s run alongside this sequence.
            targetMarker.addAction(Tweens.sequence(new Tween[]{moveToSlot, Tweens.call(() -> {
                targetMarker.gotoFrame(12);
            }), Tweens.fadeTo(0.2f, 0), Tweens.removeSelf()}));
            targetMarker.addAction(Tweens.sequence(new Tween[]{Tweens.delay(1.3f), Tweens.zoomTo(0.2f, 2)}));
        }));

    }

    public void handleInputEvent(CollisionData en) {
        // A hit whose type matches the current target counts toward it before the per-type
        // tallies; types other than 1, 2, 3 and 11 affect only target progress.
        if (en.type == ballController.buildTargetInfo().targetType) ballController.addTargetProgress(1);
        switch (en.type) {
            case 1:
                if (en.isSuccess()) hitStats.countType1Success();
                else hitStats.countType1Fail();
                break;
            case 2:
                if (en.isSuccess()) hitStats.countType2Success();
                else hitStats.countType2Fail();
                break;
            case 3:
                hitStats.countType3();
                break;
            case 11:
                hitStats.countType11();
                break;
        }
    }
}
