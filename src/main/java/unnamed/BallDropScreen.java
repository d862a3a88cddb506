package unnamed;

import com.bridedex.BigNumber;
import com.bridedex.GameStage;
import com.bridedex.ImageNode;
import com.bridedex.MovieClip;
import com.bridedex.RenderBatch;
import com.bridedex.TaskTimer;
import com.bridedex.TextLabel;
import com.bridedex.TouchEvent;
import com.bridedex.TouchListener;
import com.bridedex.UiNode;
import com.bridedex.Utils;
import com.zaldarel.tween.EaseType;
import com.zaldarel.tween.Tween;
import com.zaldarel.tween.Tweens;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;
import com.welnoTra.AdPointId;
import com.bridedex.GameApp;
import com.telmelio.game.GameConfig;
import com.telmelio.game.PlayerEventType;
import com.telmelio.game.PlayerEvents;

// 关卡主舞台：负责物理世界推进、投球拖拽、奖励道具效果、金币飞出和自动回弹等主玩法表现。
// Core gameplay scene: drives physics, input, level reward effects, coin flyouts and ball tools.
public class BallDropScreen extends UiNode {
    private GameStage.FrameListener updateListener;
    TweenActor popupPanel;

    public BallShooter ballShooter;               // 弹珠发射器

    private UiNode ballGroup;
    private DragTutorial dragInput;

    // 奖励面板和计时显示组件
    // Reward panel and timer display components
    private GoalBoard rewardPanel;
    private DialogLayer actionQueue2;
    private TextLabel timerLabel;                    //倒计时显示面板

    private boolean autoReboundActive;
    public PhysicsBall rightCannon;
    private LevelScene aimIndicator;
    private UiNode ballGuide;
    private UiNode ballLayer;
    public PhysicsActor leftCannon;
    private boolean shotInBounds;
    private boolean bonusSpawned;
    private boolean secondaryEffectActive;
    private UiNode uiRoot;
    private UiNode pendingEffect;

    int phase = 1;  // Simple state: 1 = running, 0 = stopped

    // 定时器，用于统一处理多个延迟任务
    // Timer for delayed tasks
    TaskTimer delayedActions = new TaskTimer();

    // 额外球模式：每次按下时在触点额外生成一个球
    // Extra-ball mode — each press also drops a ball at the touch point
    public boolean extraBallMode = false;

    private boolean overlayVisible = false;

    // 多球时显示的辅助球图片
    // Guide ball images shown while several balls are in play
    private Array<ImageNode> guideBalls = new Array<>();

    public AdCounters effectEmitter = new AdCounters();

    private final GameApp gameContext;
    private final GameConfig gameConfig;
    private PlayerEvents playerEvents;
    private final BallController levelState;
    public PhysicsWorld physics;                      // 物理世界（box2d）

    public BallDropScreen() {
        gameContext = (GameApp) stage;
        gameConfig = (GameConfig) gameContext.config;
        setSizeLimited(stage.getScaleXValue(), stage.getScaleX());
        playerEvents = gameContext.playerEvents;
        levelState = playerEvents.ballController;

        // 物理模拟
        // Physics simulation
        physics = new PhysicsWorld(stage);
        physics.configure(gameConfig.worldSettings);
    }

    // 事件绑定与生命周期
    // Event wiring and lifecycle
    private void bindPlayerEvents() {
        bindUpdateListener();

        playerEvents.on(
            this,
            PlayerEventType.OnSecondTick,
            () -> tickSecond()
        );

        playerEvents.on(
                this,
                PlayerEventType.OnAimsBuffStart,
                () -> {
                    if (Utils.debug) {
                        Utils.log(StringDecryptor.decrypt(""),
                                new Object[]{StringDecryptor.decrypt("")});
                    }
                    if (pendingEffect != null) {
                        pendingEffect.remove();
                        pendingEffect = null;
                    }
                    if (getBallCount() <= 0) {
                        if (Utils.debug) {
                            Utils.log(StringDecryptor.decrypt(""),
                                    new Object[]{StringDecryptor.decrypt("")});
                        }
                        return;
                    }
                    setOverlayVisible(true);
                    actionQueue2.addChild(new AimsTipPanel(this, 2));
                }
        );

        playerEvents.on(
                this,
                PlayerEventType.OnAimsBuffEnd,
                () -> {
                    if (Utils.debug) {
                        Utils.log(StringDecryptor.decrypt(""),
                                new Object[]{StringDecryptor.decrypt("")});
                    }
                }
        );

        playerEvents.on(
                this,
                PlayerEventType.OnStarPropBallChanged,
                () -> showStarProps()
        );

        playerEvents.on(
                this,
                PlayerEventType.OnRewardAutoReboundProps,
                () -> applyAutoRebound()
        );

        playerEvents.on(
                this,
                PlayerEventType.OnRewardAutoWallProps,
                () -> applyRewardProps()
        );

        playerEvents.on(
                this,
                PlayerEventType.OnInitBallGuideAni,
                this::showBallGuide
        );

        playerEvents.on(
                this,
                PlayerEventType.OnBallLayerChanged,
                () -> refreshBallLayer()
        );

        playerEvents.onArgs(this, PlayerEventType.OnCashOutOk, (args) -> {
            if (args != null && args.length > 0) {
                int gameId = (int) args[0];
                stage.getDialogs().show(CashOutDialog.class, new Object[]{gameId});
            }
        });

        playerEvents.onArgs(this,PlayerEventType.auto_shoot_ball, (args) -> {
            if (args.length > 0){
                long count = (long) args[0];
                spawnBalls((int) count);
                gameContext.getDialogs().show(AutoShootDialog.class, new Object[]{StringDecryptor.decrypt("") + count});
            }
        });
        playerEvents.onArgs(this, PlayerEventType.OnCloseDialog, (args) -> {

            if (pendingEffect != null) {
                pendingEffect.remove();
                pendingEffect = null;
            }

            if (stage.getDialogs().isShowing()) {
                if (Utils.debug) {
                    Utils.log(StringDecryptor.decrypt(""),
                            new Object[]{StringDecryptor.decrypt("")});
                }
                return;
            }
            if (popupPanel.hasText()) {
                if (Utils.debug) {
                    Utils.log(StringDecryptor.decrypt(""),
                            new Object[]{StringDecryptor.decrypt("")});
                }
                return;
            }
            if (getBallCount() <= 0) {
                if (Utils.debug) {
                    Utils.log(StringDecryptor.decrypt(""),
                            new Object[]{StringDecryptor.decrypt("")});
                }
                return;
            }

            setOverlayVisible(true);
            AimsTipPanel panel = new AimsTipPanel(this, 1);
            actionQueue2.addChild(panel);
            pendingEffect = panel;
        });

        playerEvents.on(
                this,
                PlayerEventType.OnBallChanged,
                () -> ballChanged()
        );
    }

    private void placeAtCenter(UiNode target) {
        target.setSizeLimited(stage.getScaleXValue(), stage.getScaleX());
        Utils.setCenter(target, stage.getScaleXValue() * 0.5f, stage.getScaleX() * 0.5f);
    }

    private void stopPhase() {
        if (phase == 1) {
            phase = 0;
            playerEvents.ballController.phase = 0;
            resetTimerState();
        }
    }

    private void bindPopupButtons() {
        UiNode rewardLayer = findByPath(new String[]{StringDecryptor.decrypt("")});
        UiNode rightCannon = findByPath(new String[]{StringDecryptor.decrypt("")});

        rewardLayer.getActionQueue(new TouchListener() {
            @Override
            public void touchDragged(final TouchEvent event) {
                BallDropScreen.this.onTouchMoved(event, true);
            }


            @Override
            public void touchCancel(final TouchEvent event) {}

            @Override
            public void touchUp(final TouchEvent event) {
                touchDragged(event);
            }

            @Override
            public boolean touchDown(final TouchEvent ev) {
                BallDropScreen.this.onTouchDown(ev, true);
                return true;
            }
        });

        rightCannon.getActionQueue(new TouchListener() {

            @Override
            public void touchDragged(final TouchEvent event) {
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
        GameStage game = stage;
        GameStage.FrameListener listener = dt -> {
            if (phase > 0)
                if (physics != null){

                    physics.step(dt);
                }
        };

        game.addFrameListener(listener);
        updateListener = listener;
    }

    private void applyAutoRebound() {

        rewardPanel.addAction(Tweens.call(() -> {
            boolean active = playerEvents.ballController.hasAutoRebound();
            rewardPanel.setActive(active);
            if (active){
                delayedActions.schedule(0.5f, () ->{
                    showMessage(StringDecryptor.decrypt(""));
                });
                rewardPanel.findByPath(new String[]{StringDecryptor.decrypt("")}).controllers.play(StringDecryptor.decrypt(""), 0.2f, 4);
                rewardPanel.findByPath(new String[]{StringDecryptor.decrypt("")}).controllers.play(StringDecryptor.decrypt(""), 0.2f, 4);
            }
        }));
    }

    private void showStarProps() {
        String[] images = new String[5];
        images[0] = StringDecryptor.decrypt("");
        images[1] = StringDecryptor.decrypt("");
        images[2] = StringDecryptor.decrypt("");
        images[3] = StringDecryptor.decrypt("");
        images[4] = StringDecryptor.decrypt("");
        for (int i = 0; i < images.length; i++) {
            int stars = i + 1;
            UiNode item = uiRoot.findByPath(new String[]{images[i]});
            boolean use = playerEvents.ballController.getStarProp() == stars;
            item.controllers.setPage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(use ? "" : ""));
        }
    }

    private ImageNode createGuideBall(final String imgName) {
        ImageNode b = new ImageNode(imgName);
        b.setPositionXY(getScaleXValue() * 0.5f, getScaleX() * 0.5f);
        b.setScale(1.6f);
        ballLayer.addChild(b);
        return b;
    }

    private void applyRewardProps() {
        boolean autoWall = playerEvents.ballController.hasAutoWall();
        UiNode rightColumn = uiRoot.findByPath(new String[]{StringDecryptor.decrypt("")});
        UiNode leftColumn = uiRoot.findByPath(new String[]{StringDecryptor.decrypt("")});
        Fixture rightFixture = physics.findFixtureByLabel(StringDecryptor.decrypt(""));
        Fixture leftFixture = physics.findFixtureByLabel(StringDecryptor.decrypt(""));
        String oldImage = rightColumn.controllers.getPage(StringDecryptor.decrypt(""));
        boolean hadImage = oldImage.equals(StringDecryptor.decrypt(""));
        rightColumn.controllers.setPage(StringDecryptor.decrypt(""), autoWall ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
        leftColumn.controllers.setPage(StringDecryptor.decrypt(""), autoWall ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
        if (autoWall){
            delayedActions.schedule(0.5f, () -> {
                showMessage(StringDecryptor.decrypt(""));
            });
            if(!hadImage){
                rightColumn.controllers.play(StringDecryptor.decrypt(""), 0.0f, 1);
                leftColumn.controllers.play(StringDecryptor.decrypt(""), 0.0f, 1);
            }
        }
        addAction(Tweens.call(() -> {
            rightFixture.setSensor(!autoWall);
            leftFixture.setSensor(!autoWall);
        }));
    }

    private void refreshBallLayer() {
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
                gameContext.audio.play(StringDecryptor.decrypt(""));
                bonusSpawned = false;
            }
            uiRoot.controllers.setPage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(multiple ? "" : ""));
            if (count <= 0){
                playerEvents.services.stats.reportRound(levelState.getLevel(), levelState.getRound(), effectEmitter);
                effectEmitter.reset();
                playerEvents.ballController.endRound();
            }
            if (count == 1) playerEvents.services.ads.preload(AdPointId.FullAd_Slot_Over);
            playerEvents.ballController.setActiveBalls(count);
        }) ;
    }

    private void spawnAimGuide() {
        if (playerEvents.ballController.getGuideId() == 0){
            if (playerEvents.ballController.isGuideDone(1)){
                return;
            }
            spawnAimIndicator(1001, 0.1f, false);
        }else {
            spawnAimIndicator(playerEvents.ballController.getGuideId(), 0.1f, false);
        }
    }

    private void startPhase() {
        if (phase == 0) {
            phase = 1;
            playerEvents.ballController.phase = 1;
            resumeTimerState();
        }
    }

    private void tickSecond() {
        updateTimer();
    }

    private void updateTimer() {
        if (!levelState.hasTimer()) return;
        long d = levelState.getRemainingTime();
        boolean visible = d > -1;
        if (visible){
            timerLabel.setVar(StringDecryptor.decrypt(""), Utils.formatSeconds((int) d));
            timerLabel.refresh();
        }
        timerLabel.setVisible(visible);
    }


    private void ballChanged() {
        Utils.log(StringDecryptor.decrypt(""),
                new Object[]{Integer.valueOf(playerEvents.ballController.getBallStock())});
        if (playerEvents.ballController.getBallStock() >= 1) {
            checkShotAssist(false);
        }
    }

    // 运行时交互
    // Runtime interaction
    private boolean hasAimIndicator() {
        return aimIndicator != null;
    }

    public void spawnGuideBalls() {
        uiRoot.controllers.setPage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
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
            ImageNode guideBall = createGuideBall(guideImages[i]);
            guideBalls.add(guideBall);
        }
    }

    boolean isAutoReboundActive() {
        if (autoReboundActive)
            if (Utils.debug)
                Utils.log(StringDecryptor.decrypt(""), new Object[]{StringDecryptor.decrypt("")});
        return autoReboundActive;

    }

    void updateUi() {
        updateAimIndicator();
    }


    public boolean isBallLimitReached() {
        return getBallCount() >= 15;
    }

    public void scheduleTimerUpdate() {
        String taskId = StringDecryptor.decrypt("") + playerEvents.ballController.getStarProp();
        Utils.log(StringDecryptor.decrypt(""), new Object[0]);
        playerEvents.scheduler.schedule(5f, () -> playerEvents.ballController.onTimerTask(), taskId);
    }

    boolean isCheerActive() {
        if (secondaryEffectActive)
            if (Utils.debug)
                Utils.log(StringDecryptor.decrypt(""), new Object[]{StringDecryptor.decrypt("")});
        return secondaryEffectActive;

    }

    public void fireRight() {
        rightCannon.press();
    }

    public void handleDropAt(int qizi){
        int count = getBallCount();
        if (count == 1) {
            playerEvents.services.ads.record(AdPointId.FullAd_Slot_Over);
            boolean manual = playerEvents.services.ads.showIfReady(AdPointId.FullAd_Slot_Over);
            boolean offered;
            if(!manual){

                offered = playerEvents.ballController.checkOffer(1);
                if(offered){
                    stage.getDialogs().show(BallOfferDialog.class, new Object[]{Integer.valueOf(1)});
                    manual = true;
                }

            }

            boolean autoRebound = levelState.hasAutoRebound();
            boolean autoWall = levelState.hasAutoWall();


            if(!manual){
                switch (qizi) {
                    case 18:
                        if (autoWall) {
                            if (!autoRebound) {
                                stage.getDialogs().show(AutoReboundDialog.class, new Object[0]);
                            }
                        } else {
                            stage.getDialogs().show(AutoWallDialog.class, new Object[0]);
                        }
                        break;
                    case 19:
                        if (autoRebound) {
                            if (!autoWall) {
                                stage.getDialogs().show(AutoWallDialog.class, new Object[0]);
                            }
                        } else {
                            stage.getDialogs().show(AutoReboundDialog.class, new Object[0]);
                        }
                        break;
                }
            }
            if (Utils.debug)Utils.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + count, StringDecryptor.decrypt("") + manual, StringDecryptor.decrypt("") + autoRebound, StringDecryptor.decrypt("") + autoWall);
        }
        if (count <= 3) {
            playerEvents.emit(PlayerEventType.OnAimsChanged, new Object[0]);
        }
    }

    void showBallGuide() {
        delayedActions.schedule(1.5f, () -> checkShotAssist(false));
     }

    public void updateAimIndicator() {
        if (hasAimIndicator()) {
            UiNode immediateFrame = aimIndicator.getFrame();
            if (immediateFrame != null) {
                aimIndicator.clearFrame();
                placeAtCenter(immediateFrame);
            }
            aimIndicator.setSizeLimited(getScaleXValue(), getScaleX());
            Utils.setCenter(aimIndicator, stage.getScaleXValue() * 0.5f, stage.getScaleX() * 0.5f);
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
        delayedActions.schedule(0, () -> stage.audio.playEffect(text, 0.5f, 1));
    }

    void startDrag(final boolean fromLeft) {
        if (playerEvents.ballController.isDragTutorialDone()) {
            return;
        } else if (dragInput != null) return;
        setOverlayVisible(true);
        DragTutorial tutorial = new DragTutorial(fromLeft);
        addChild(tutorial);
        dragInput = tutorial;
    }

    boolean hasNearbyBall() {
        for (UiNode c : ballGroup.getChildren()) {
            if (c instanceof BallActor && ((BallActor) c).getBodyY() < 1000.0f) {
                return true;
            }
        }
        return false;
    }

    public int getBallCount() {
        return ballGroup.getChildCount();
    }

    Array<BallActor> getBalls() {
        Array<BallActor> balls = new Array<>();
        for (UiNode child : ballGroup.getChildren()) {
            balls.add((BallActor) child);
        }
        return balls;
    }

    public void fireLeft() {
        leftCannon.press();
    }

    @Override
    protected void onDispose() {
        super.onDispose();
        playerEvents.off(this);
        if (physics != null) {
            physics.dispose();
            physics = null;
        }
        if (updateListener != null) {
            stage.removeFrameListener(updateListener);
            updateListener = null;
        }
    }

    @Override
    protected void onLayout() {
        super.onLayout();
        actionQueue2 = (DialogLayer) stage.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
        findByPath(new String[]{StringDecryptor.decrypt("")});
        ballGroup = findByPath(new String[]{StringDecryptor.decrypt("")});
        uiRoot = findByPath(new String[]{StringDecryptor.decrypt("")});
        ballLayer = uiRoot.findByPath(new String[]{StringDecryptor.decrypt("")});
        rightCannon = (PhysicsBall) uiRoot.findByPath(new String[]{StringDecryptor.decrypt("")});
        leftCannon = (PhysicsActor) uiRoot.findByPath(new String[]{StringDecryptor.decrypt("")});
        ballGuide = uiRoot.findByPath(new String[]{StringDecryptor.decrypt("")});
        TextLabel guideLabel = (TextLabel) ballGuide.findByPath(new String[]{StringDecryptor.decrypt("")});
        timerLabel = (TextLabel) ballGuide.findByPath(new String[]{StringDecryptor.decrypt("")});
        ballShooter = (BallShooter) uiRoot.findByPath(new String[]{StringDecryptor.decrypt("")});
        rewardPanel = (GoalBoard) uiRoot.findByPath(new String[]{StringDecryptor.decrypt("")});
        popupPanel = (TweenActor) uiRoot.findByPath(new String[]{StringDecryptor.decrypt("")});

        applyRewardProps();
        applyAutoRebound();
        updateTimer();
        showStarProps();
        bindPlayerEvents();
        enableInput();
        bindPopupButtons();
        refreshBallLayer();
        if (playerEvents.ballController.isInTutorial()) {
            spawnAimGuide();
        }
        showBallGuide();
    }

    @Override
    public void setMaxWidth(final float delta) {
        if (phase > 0) {
            delayedActions.update(delta);
        }
        if (stage.getDialogs().isShowing() || overlayVisible || dragInput != null) {
            stopPhase();
        } else {
            startPhase();
        }
    }

    public UiNode getUiNode(String... path) {
        return uiRoot.findByPath(path);
    }

    public void spawnAimIndicator(final int cannonNo, float delay, boolean flip) {
        if (aimIndicator == null) {
            aimIndicator = new LevelScene();
            stage.getDialogs().addOverlay((UiNode) aimIndicator);
            updateAimIndicator();
            if (flip) aimIndicator.setFlipped(flip);
            aimIndicator.addRemoveListener((UiNode.Listener) node -> {
                aimIndicator = null;
            });
        }
        if(delay == 0)
            aimIndicator.show(cannonNo);
        else
            delayedActions.schedule(delay, () -> aimIndicator.show(cannonNo));
    }

    public void spawnBalls(int ballCount) {
        delayedActions.schedule(0, () -> {
            for (int i = 0; i < ballCount; i++) {
                BallActor temp = spawnBall(1, MathUtils.random(430, 660),280);
                if (temp == null) return;
                addAction(Tweens.call(() -> {
                    temp.physics.setType(BodyDef.BodyType.StaticBody);
                    temp.setAlpha(0);
                }));
                delayedActions.schedule(i * 0.5f, () -> {
                    addAction(Tweens.call(() -> {
                        temp.setAlpha(1);
                        temp.physics.setType(BodyDef.BodyType.DynamicBody);
                    }));
                });
            }
            if (ballCount > 1){
                if (!bonusSpawned){
                    spawnGuideBalls();
                    bonusSpawned = true;
                    gameContext.audio.play(StringDecryptor.decrypt(""));
                }
                refreshBallLayer();
            }
        });
    }

    // 显示奖励效果 5 秒后复原
    // Shows a reward effect and reverts it after 5 seconds
    private void showRewardEffect(boolean rebound) {
        UiNode temp = getUiNode(StringDecryptor.decrypt(""));
        UiNode BonusLeft = temp.findByPath(new String[]{StringDecryptor.decrypt("")});

        UiNode BonusRight = getUiNode(StringDecryptor.decrypt(""));
        UiNode rightPage = BonusRight.findByPath(new String[]{StringDecryptor.decrypt("")});
        if (rebound){
            autoReboundActive = true;
            temp.setEnabled(true);
            BonusLeft.controllers.setPage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }else {
            secondaryEffectActive = true;
            BonusRight.setEnabled(true);
            rightPage.controllers.setPage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        delayedActions.schedule(5, () -> {
            if (rebound){
                autoReboundActive = false;
                temp.setEnabled(false);
                BonusLeft.controllers.setPage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }else {
                secondaryEffectActive = false;
                BonusRight.setEnabled(false);
                rightPage.controllers.setPage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        });
    }

    @Override
    public void draw(final RenderBatch batch) {
        super.draw(batch);
        if (physics != null) physics.renderDebug(batch, this);
    }

    void checkShotAssist(boolean checkAutoBall) {
        if (playerEvents.ballController.isInTutorial() && !playerEvents.ballController.isGuideDone(1)) {
            if (Utils.debug)
                Utils.log(StringDecryptor.decrypt(""), new Object[0]);
            return;
        }

        float stageWidth = stage.getScaleXValue(), stageHeight = stage.getScaleX();
        boolean fall = false;
        if (getBallCount() <= 2) {
            for (UiNode child : ballGroup.getChildren()) {
                float childWidth = child.getScaleXValue(), childHeight = child.getScaleX();
                Vector2 vector2 = child.localToParent(0.5f, 0.5f);
                if (stageWidth + childWidth > vector2.x && vector2.x < -childWidth) {
                    fall = true;
                }
                if (stageHeight + childHeight > vector2.y && vector2.y < -childHeight) {
                    fall = true;
                }
            }
        }

        if (fall) {
            ballGroup.removeChildren();

        }
        if (getBallCount() <= 0) {
            if (playerEvents.ballController.takeBalls(1)) {

                Vector2 vector2 = pointOf(ballShooter, 0.5f, -0.1f);
                spawnBall(1, vector2.x, vector2.y);
                popupPanel.setText(StringDecryptor.decrypt(""));
                showMessage(StringDecryptor.decrypt(""));
            } else if (checkAutoBall) stage.getDialogs().show(NoBallDialog.class, new Object[0]);

        }
    }


    // 按下：先结束拖拽教学，再发射
    // Press: ends the drag tutorial first, then fires
    private void onTouchDown(TouchEvent event, boolean rightSide) {
        if (dragInput != null) {
            setOverlayVisible(false);
            if (rightSide) {
                if (dragInput.isFromLeft()) {
                    dragInput.remove();
                    dragInput = null;
                    levelState.completeDragTutorial();
                }
            } else if (!dragInput.isFromLeft()) {
                dragInput.remove();
                dragInput = null;
                levelState.completeDragTutorial();
            }
        }
        checkShotAssist(true);
        Vector2 shooter2 = localToStage(event.stageX, event.stageY);

        if (extraBallMode){
            BallActor ball = spawnBall(1, shooter2.x, shooter2.y);
            if (ball != null) ball.applyVelocity(0, -500f);
        }

        if (rightSide) {
            fireRight();
        } else {
            shotInBounds = isInsideTarget(shooter2) && !hasNearbyBall();
            if (shotInBounds) {
                ballShooter.beginAim();
            } else fireLeft();
        }
    }

    private void onTouchMoved(TouchEvent event, boolean rightSide) {
        localToStage(event.stageX, event.stageY);
        if (rightSide) {
            rightCannon.release();
        } else {
            if (shotInBounds) ballShooter.releaseAim();
            leftCannon.release();
        }
    }

    boolean isInsideTarget(Vector2 position) {
        float targetX = 770;
        float targetY = 1680;
        return position.x > targetX && position.y > targetY;
    }

    private BallActor spawnBall(int id, float x, float y) {
        if (isBallLimitReached()) {
            if (Utils.debug)
                Utils.log(StringDecryptor.decrypt(""), new Object[]{StringDecryptor.decrypt("") + getBallCount()});
            return null;
        } else {
            BallActor child = new BallActor(id);
            child.setPositionXY(x, y);
            ballGroup.addChild(child);
            playerEvents.ballController.recordBallCount(getBallCount());
            playerEvents.emit(PlayerEventType.OnBallLayerChanged, new Object[0]);
            return child;
        }
    }

    void awardCoins(final long amount, final UiNode anchor) {
        boolean doubleEnabled = playerEvents.ballController.isDoubleCoins();
        final long flyAmount = doubleEnabled && !levelState.isDoubleSuppressed() ? amount * 2 : amount;
        showCoinFlyout(flyAmount, true, anchor);
        playerEvents.ballController.addCoins(flyAmount);
        playerEvents.wallet.addCoins(flyAmount);
        playerEvents.services.stats.onCoinsAdded();
        if (Utils.debug)
            Utils.log(StringDecryptor.decrypt(""), new Object[]{StringDecryptor.decrypt("") + doubleEnabled, StringDecryptor.decrypt("") + CoinFormat.format(flyAmount)});
    }

    void awardCoinsPlain(final long amount, final UiNode anchor) {
        boolean doubleEnabled = playerEvents.ballController.isDoubleCoins();
        final long flyAmount = doubleEnabled && !levelState.isDoubleSuppressed() ? amount * 2 : amount;
        showCoinFlyout(flyAmount, false, anchor);
        playerEvents.wallet.addCash(flyAmount);
        if (Utils.debug)
            Utils.log(StringDecryptor.decrypt(""), new Object[]{StringDecryptor.decrypt("") + doubleEnabled, StringDecryptor.decrypt("") + Utils.formatAmount(flyAmount)});
    }

    void playBallTransition(final UiNode sourceNode, final boolean rebound) {
        UiNode temp = stage.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
        Vector2 pos = temp.pointOf(sourceNode, 0.5f, 0.5f);
        UiNode flyEffect = temp.createChild(StringDecryptor.decrypt(""));
        flyEffect.setPivot(0.5f, 0.5f, true);
        flyEffect.setPositionVec(pos);
        flyEffect.controllers.play(StringDecryptor.decrypt(""), 0, 1);
        flyEffect.addAction(Tweens.removeAfter(1.5f));
        addAction(Tweens.callAfter(1.5f, () -> {
            effectEmitter.countReward();
            stage.getDialogs().show(RewardDialog.class, new Object[0]);
            showRewardEffect(rebound);
        }));
    }

    private void showCoinFlyout(final long amount, final boolean isCoin, UiNode sourceNode) {
        showCoinFloat(amount, isCoin,
                stage.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")})
                        .pointOf(sourceNode, 0.5f, 0.5f));
    }

    /** 中文/English: 在指定坐标显示上浮的金额字，随后把图标飞向目标栏位。/ Show a rising amount at a position, then fly an icon to its target slot. */
    private void showCoinFloat(final long amount, final boolean isCoin, Vector2 startStage) {
        BigNumber number = new BigNumber(amount);
        UiNode fly = stage.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
        UiNode anchor = stage.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
        UiNode valueLabel = anchor.createChild(StringDecryptor.decrypt("") + StringDecryptor.decrypt(isCoin ? "" : ""));
        if (isCoin)
            valueLabel.setTitle(StringDecryptor.decrypt("") + CoinFormat.formatShort(amount));
        else valueLabel.setTitle(StringDecryptor.decrypt("") + number.toShortString());
        valueLabel.setAlpha(0);
        valueLabel.setPositionXY(startStage.x, startStage.y);
        valueLabel.addAction(Tweens.moveBy(1, 0, -120, EaseType.QuartOut));
        valueLabel.addAction(Tweens.alphaTo(1, 1.f, EaseType.QuartOut));
        valueLabel.addAction(Tweens.sequence(new Tween[]{Tweens.delay(1.3f), Tweens.fadeTo(0.5f, 0)}));
        valueLabel.addAction(Tweens.removeAfter(2));
        valueLabel.addAction(Tweens.callAfter(1.5f, () -> {
            UiNode defaultTargetSlot = stage.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
            UiNode targetSlot = isCoin ? stage.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")}) : defaultTargetSlot;
            MovieClip targetMarker = (MovieClip) fly.createChild(StringDecryptor.decrypt("") + StringDecryptor.decrypt(isCoin ? "" : ""));
            targetMarker.setPivot(0.5f, 0.5f, true);
            targetMarker.setSizeLimited(100f, 100f);
            targetMarker.setScale(0.7f);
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
            targetMarker.addAction(Tweens.sequence(new Tween[]{moveToSlot, Tweens.call(() -> {
                targetMarker.gotoFrame(12);
                if (isCoin) gameContext.playerEvents.wallet.addCoins(amount);
                else gameContext.playerEvents.wallet.addCash(amount);
            }), Tweens.fadeTo(0.2f, 0), Tweens.removeSelf()}));
            targetMarker.addAction(Tweens.sequence(new Tween[]{Tweens.delay(1.3f), Tweens.zoomTo(0.2f, 2)}));
        }));

    }

    public void handleInputEvent(CollisionData en) {
        switch (en.type) {
            case 1:
                if (en.isSuccess()) effectEmitter.countType1Success();
                else effectEmitter.countType1Fail();
                break;
            case 2:
                if (en.isSuccess()) effectEmitter.countType2Success();
                else effectEmitter.countType2Fail();
                break;
            case 3:
                effectEmitter.countType3();
                break;
            case 11:
                effectEmitter.countType11();
                break;
        }
    }
}
