/*
 * Drives one physics ball in a drop-style board scene: a Box2D body carries the motion, and each
 * frame the actor copies the body's position onto itself and softly caps its speed. onLayout must
 * run before act, because it creates the body, links the scene and game context, registers
 * obstacle tiles with the contact handler and attaches a trail. The nested handler turns contact
 * begin, end and pre-solve callbacks into rewards, animations, extra balls and one-way passages
 * according to the tag type of the fixture that was hit. A small rolling-highlight helper moves a
 * child node as the ball travels. onDispose reports the last prop type hit and the chosen
 * multiplier, then destroys the body.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.bridedex.Debug;
import com.bridedex.LevelData;
import com.bridedex.Image;
import com.bridedex.SceneNode;
import com.bridedex.TileRect;
import com.bridedex.TrailEffect;
import com.telmelio.game.AdManager;
import com.telmelio.game.GameContext;
import com.telmelio.game.PlayerEventType;
import com.zaldarel.tween.EaseType;
import com.zaldarel.tween.Tween;
import com.zaldarel.tween.Tweens;

/**
 * Image actor whose on-screen position follows its Box2D body; world units are scaled by 100 to
 * get scene coordinates.
 */
public class BallActor extends Image {

    /**
     * Resolved in onLayout and used by every contact branch to reach UI nodes, rewards and the
     * physics wrapper.
     */
    private BallDropScreen scene;

    private GameContext gameContext;

    /**
     * Set to null in onDispose after the body is destroyed, so it is never destroyed twice.
     */
    Body ball;

    /**
     * Passed to setUniformSize in onLayout.
     */
    private float scale = 1.3f;
    private Offset offset = new Offset();

    /**
     * Last type recorded from case 18 or 19 contacts, or 0 if neither was hit; onDispose hands it
     * to the scene.
     */
    private int propHitType;

    /**
     * Actor origin at the previous frame, kept so act can pass the per-frame displacement to the
     * highlight helper.
     */
    private float lastX;
    private float lastY;

    /**
     * Set in onLayout to this actor and passed to scene calls from inside ContactHandler.
     */
    private BallActor self;

    private SceneNode ballNode;
    private SceneNode followNode;

    /**
     * Soft speed cap in world units per second, used only inside the special screen region in act;
     * everywhere else the cap is 80.
     */
    private float speedLimit = 35;

    private TileRect[] obstacles;

    private int variant = 1;

    /**
     * A variant of 2 picks one texture and any other value picks the other. The highlight child
     * node is then found and its rolling centre and radius are set up from the ball node's
     * getScaleXValue and getScaleX values.
     */
    public BallActor(int variant) {
        this.variant = variant;

        if (variant == 2) {
            setTexture(StringDecryptor.decrypt(""));
        } else {
            setTexture(StringDecryptor.decrypt(""));
        }

        ballNode = findByPath(StringDecryptor.decrypt(""));
        followNode = ballNode.findByPath(StringDecryptor.decrypt(""));

        // The centre is half of each value and the radius is 90% of the first half, so the
        // highlight wraps around before it reaches the node's edge.
        offset.init(ballNode.getScaleXValue() * 0.5f, ballNode.getScaleX() * 0.5f, ballNode.getScaleXValue() * 0.5f * 0.9f);
    }

    /**
     * Adds a trail effect centred on the node, turned 180 degrees so that it points away from the
     * direction of travel, with z-index -1 so it draws behind the node's other children.
     */
    static void addTrail(SceneNode node) {
        SceneNode effect = new TrailEffect(StringDecryptor.decrypt(""), 0.12f, 5f, 40);
        effect.setMin(0.5f);
        effect.setPositionAndVisible(0.5f, 1, true);

        effect.setPositionXY(node.getScaleXValue() * 0.5f, node.getScaleX() * 0.5f);
        effect.setRotation(180);
        node.addChild(effect);
        effect.setZIndex(-1);
        effect.updateParentChain();
    }

    /**
     * Restores the normal damping after a type 10 contact end raised it to 3; case 11 contacts
     * call this.
     */
    public void applyDamping() {
        if (ball != null) {
            ball.setLinearDamping(damping);
            if (Debug.enabled) {
                Debug.log(StringDecryptor.decrypt(""));
            }
        }
    }

    @Override
    public void act(float delta) {
        // The body is read only while it is active; case 5 turns it off so the scoring tween can
        // move the actor freely.
        super.act(delta);
        if (ball.isActive()) {
            Vector2 pos = ball.getPosition();
            // World metres become scene pixels through the factor of 100; setBallVelocity applies
            // the inverse 0.01.
            float px = pos.x * 100f;
            float py = pos.y * 100f;

            Vector2 velocity = ball.getLinearVelocity();
            Vector2 newVelocity = new Vector2(velocity);
            float linearSpeed = newVelocity.len();
            // The region is in pixels: x below 1000 and y between 1000 and 1746.
            if (px < 1000 && py > 1000 && py < 1746) {
                // Tighter speed cap inside this region
                if (linearSpeed > speedLimit) {
                    // Soft cap: only a tenth of the excess above the limit survives. For example,
                    // a speed of 45 against a limit of 35 gives 35 + 10/10 = 36, with the
                    // direction kept.
                    newVelocity.nor().scl(speedLimit + (linearSpeed - speedLimit) / 10);
                    ball.setLinearVelocity(newVelocity);
                    if (Debug.enabled) {
                        Debug.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + velocity, StringDecryptor.decrypt("") + newVelocity);
                    }
                }
            } else {
                // Outside the region the same rule uses 80, so a speed of 100 becomes 80 + 20/10 =
                // 82.
                if (linearSpeed > 80) {
                    newVelocity.nor().scl(80 + (linearSpeed - 80) / 10);
                    ball.setLinearVelocity(newVelocity);
                    if (Debug.enabled) {
                        Debug.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + velocity, StringDecryptor.decrypt("") + newVelocity);
                    }
                }
            }

            setPositionXY(px, py);
        }
        // Runs even while the body is inactive, so the highlight keeps following tweened movement.
        float dx = getOriginX() - lastX;
        float dy = getOriginY() - lastY;
        lastX = getOriginX();
        lastY = getOriginY();

        offset.accumulate(dx, dy);
        // The helper's x and y give the highlight position, and its tx and ty flatten it towards
        // the rim.
        followNode.setPositionXY(offset.x, offset.y);
        followNode.setPosition(offset.tx, offset.ty);
    }

    /**
     * Takes scene-pixel velocity and converts it to world units.
     */
    public void setBallVelocity(float vx, float vy) {
        this.ball.setLinearVelocity(vx * 0.01f, vy * 0.01f);
    }

    @Override
    protected void onDispose() {
        super.onDispose();
        // Reports which prop type, 18 or 19, this ball last touched, or 0 if it touched neither.
        scene.handleDropAt(propHitType);
        // Only when this is the last ball is the pending count set, using the multiplier chosen by
        // type 16 or 17 contacts, which defaults to 2.
        if (scene.getBallCount() <= 1) {
            gameContext.ballController.setPendingCount(multiplier);
        }

        if (ball != null) {
            // The body is destroyed through the scene's physics wrapper and the field is cleared,
            // so later calls see no body.
            scene.physics.destroyBody(ball);
            ball = null;
        }
        gameContext.dispatchEvent(PlayerEventType.OnBallLayerChanged);
    }

    @Override
    protected void onLayout() {
        super.onLayout();
        // Everything that contact callbacks and act depend on is created here, so contacts cannot
        // arrive before layout.
        self = this;

        setUniformSize(scale);

        scene = (BallDropScreen) stage.findByPath(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        gameContext = ((AdManager) stage).gameContext;
        // The body is created at the actor's current origin, so the first act copies back the same
        // position.
        ball = scene.physics.createDynamicBody(getOriginX(), getOriginY());
        ball.setLinearDamping(damping);
        // The obstacle tiles supplied by onEnter are registered together with this ball's contact
        // handler.
        scene.physics.addTiles(obstacles, ball, contactHandler);
        fireFocusEvent();

        // Seeding the last origin makes the first frame's displacement zero, so the highlight
        // starts centred.
        lastX = getOriginX();
        lastY = getOriginY();

        addTrail(this);
    }

    /**
     * Vector2.angle() returns degrees from 0 to 360, counter-clockwise from +x. A result strictly
     * between 0 and 180 means the y velocity is positive.
     */
    private boolean isMovingUp(Fixture other) {
        float a = other.getBody().getLinearVelocity().angle();
        if (Debug.enabled) {
            Debug.log(StringDecryptor.decrypt(""), a);
        }
        return a > 0 && a < 180;
    }

    /**
     * Throttles vibration: a do-nothing task is scheduled for 0.1 s under a fixed key, and while
     * it is pending any further vibration requests are dropped.
     */
    private void vibrate(long[] pattern) {
        if (!gameContext.scheduler.isScheduled(StringDecryptor.decrypt(""))) {
            gameContext.scheduler.schedule(0.1f, () -> {

            }, StringDecryptor.decrypt(""));
            gameContext.adManager.vibratePattern(pattern);
        }
    }

    @Override
    protected void onEnter(LevelData data) {
        super.onEnter(data);
        // Keeps the level's obstacle tiles for onLayout to register with the physics world.
        obstacles = data.obstacles;
    }

    /**
     * Callbacks receive the tag of the fixture that was touched as myTag, and branch on its
     * integer type.
     */
    public class ContactHandler extends CollisionData {

        @Override
        public void onEnd(Contact contact, CollisionData myTag, Fixture myFixture, Fixture otherFixture) {
            // When a type 10 contact ends, damping rises to 3 and stays there until a type 11
            // contact calls applyDamping.
            if (myTag.type == 10) {
                if (Debug.enabled) {
                    Debug.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                ball.setLinearDamping(3);
            }
        }

        @Override
        public void onBegin(Contact contact, CollisionData myTag, Fixture myFixture, Fixture otherFixture) {
            // Every begin contact, including branches that leave early with break, still reaches
            // handleInputEvent after the switch.
            switch (myTag.type) {
                case 1: {
                    HoleInfo hole = (HoleInfo) myTag;
                    int index = hole.index;
                    SceneNode node = scene.getUiNode(StringDecryptor.decrypt("") + index);
                    node.refresh();
                    node.actionQueue.play(StringDecryptor.decrypt(""), 0, 1);
                    // The state is read before it is overwritten below, so stateMatches reflects
                    // the hole's earlier state.
                    boolean stateMatches = node.actionQueue.get(StringDecryptor.decrypt("")).equals(StringDecryptor.decrypt(""));
                    boolean granted = gameContext.ballController.isCircleWeightOne(!hole.isSpecial());
                    node.actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(!granted ? "" : ""));
                    if (Debug.enabled) {
                        Debug.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + StringDecryptor.decrypt(granted ? "" : ""), StringDecryptor.decrypt("") + hole.isSpecial());
                    }
                    // A matching state pays the gold reward, and any other state pays a cash
                    // reward. A non-matching state also adds one ball when aims type 1 is active.
                    hole.setSuccess(stateMatches);
                    if (stateMatches) {
                        long reward = gameContext.ballController.getGoldRewardValue(!hole.isSpecial());
                        scene.awardCoins(reward, node);
                    } else {
                        long reward = gameContext.ballController.pickCashReward(!hole.isSpecial());
                        scene.awardCoinsPlain(reward, node);
                    }
                    if (!stateMatches && gameContext.ballController.isAimsType1()) {
                        gameContext.ballController.addBalls(1);
                    }
                    scene.showMessage(StringDecryptor.decrypt(""));
                    vibrate(TierTable.lightVibration);
                    break;
                }
                case 10: {
                    // A left-tagged gate is ignored while auto rebound is active, and any other
                    // gate is ignored while cheer is active.
                    boolean onLeft = myTag.hasTag(StringDecryptor.decrypt(""));
                    if (onLeft) {
                        if (scene.isAutoReboundActive()) break;
                    } else if (scene.isCheerActive()) {
                        break;
                    }
                    BallStateEvent event = (BallStateEvent) myTag;
                    // The pending flag is consumed here, so each gate event fires only once.
                    if (!event.isPending()) break;
                    event.setPending(false);
                    if (Debug.enabled) {
                        Debug.log(StringDecryptor.decrypt(""));
                    }
                    scene.playBallTransition(self, onLeft);

                    // Box2D locks the world during contact callbacks, so the body type change is
                    // queued as a tween. The ball is frozen as static right away, then becomes
                    // dynamic again after 1.5 seconds while the transition plays.
                    getActionQueue(Tweens.call(() -> ball.setType(BodyDef.BodyType.StaticBody)));
                    getActionQueue(Tweens.callAfter(1.5f, () -> ball.setType(BodyDef.BodyType.DynamicBody)));

                    vibrate(TierTable.strongVibration);
                    break;
                }
                case 4: {
                    ReboundInfo re = (ReboundInfo) myTag;
                    SceneNode node = scene.getUiNode(StringDecryptor.decrypt("") + re.index);
                    node.actionQueue.play(StringDecryptor.decrypt(""), 0, 1);
                    if (Debug.enabled) {
                        Debug.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + re.index, StringDecryptor.decrypt("") + re.level, StringDecryptor.decrypt("") + gameContext.ballController.isAimsType4());
                    }
                    // Each rebound pays a flat single coin. When aims type 4 is active it also
                    // adds a ball.
                    scene.awardCoinsPlain(1, node);
                    if (gameContext.ballController.isAimsType4()) {
                        gameContext.ballController.addBalls(1);
                    }
                    // MathUtils.random(1, 2) includes both ends, so one of two message variants is
                    // chosen.
                    scene.showMessage(StringDecryptor.decrypt("") + MathUtils.random(1, 2));
                    vibrate(TierTable.lightVibration);
                    break;
                }
                case 3:
                    // The tag prefix decides which of the two basket nodes animates; the reward is
                    // the same for both.
                    boolean miss = myTag.tag.startsWith(StringDecryptor.decrypt(""));
                    SceneNode basket;
                    if (miss) {
                        basket = scene.getUiNode(StringDecryptor.decrypt(""));
                    } else {
                        basket = scene.getUiNode(StringDecryptor.decrypt(""));
                    }
                    SceneNode netNode = basket.findByPath(StringDecryptor.decrypt(""));
                    SceneNode shiningNode = basket.findByPath(StringDecryptor.decrypt(""));
                    netNode.actionQueue.play(StringDecryptor.decrypt(""), 0, 1);
                    shiningNode.actionQueue.play(StringDecryptor.decrypt(""), 0, 1);
                    basket.actionQueue.play(StringDecryptor.decrypt(""), 0, 1);
                    if (Debug.enabled) {
                        Debug.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + StringDecryptor.decrypt(miss ? "" : ""), StringDecryptor.decrypt("") + gameContext.ballController.isAimsType3());
                    }
                    // The reward is rolled from the lucky config using the current cash coin
                    // value.
                    scene.awardCoinsPlain(gameContext.resources.luckyConfig.rollReward(2, gameContext.ballController.getCashCoin()), basket);
                    if (gameContext.ballController.isAimsType3()) {
                        gameContext.ballController.addBalls(1);
                    }

                    scene.showMessage(StringDecryptor.decrypt(""));
                    vibrate(TierTable.lightVibration);
                    break;

                case 6: {
                    GoalBoard board = (GoalBoard)scene.getUiNode(StringDecryptor.decrypt(""));
                    Debug.log(StringDecryptor.decrypt(""), board.body.isActive());
                    board.findByPath(StringDecryptor.decrypt("")).actionQueue.play(StringDecryptor.decrypt(""), 0, 1);
                    board.findByPath(StringDecryptor.decrypt("")).actionQueue.play(StringDecryptor.decrypt(""), 0, 1);

                    vibrate(TierTable.lightVibration);
                    break;
                }
                // Restores normal damping and pays a lucky-event reward at the ball's own
                // position.
                case 11:
                    applyDamping();
                    scene.awardCoinsPlain(gameContext.resources.luckyEventConfig.rollReward(2, gameContext.ballController.getCashCoin()), self);
                    break;
                case 18:
                    if (!gameContext.ballController.hasWallProps()) {
                        gameContext.dispatchEvent(PlayerEventType.OnPropsGuideWall);
                    }
                    // Recorded for onDispose; the guide event fires only when the player has no
                    // matching props.
                    propHitType = myTag.type;
                    break;
                case 19:
                    if (!gameContext.ballController.hasReboundProps()) {
                        gameContext.dispatchEvent(PlayerEventType.OnPropsGuideRebound);
                    }
                    propHitType = myTag.type;
                    break;
                case 7: {
                    SensorEvent ue = (SensorEvent) myTag;
                    // Active sensors are handled in onPreSolve instead; inactive ones only play an
                    // enter or leave animation.
                    if (ue.isActive()) break;
                    SceneNode node = scene.getUiNode(myTag.tag);
                    node.actionQueue.play(ue.isEntering() ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), 0, 1);
                    break;
                }
                case 8: {
                    SceneNode node = scene.getUiNode(myTag.tag);
                    node.actionQueue.play(StringDecryptor.decrypt(""), 0, 1);
                    break;
                }
                case 9: {
                    Fixture switchStick;
                    SceneNode turnTable;
                    // The tagged side is skipped while auto rebound is active, and the other side
                    // is skipped while cheer is active. Each side uses its own turntable node and
                    // its own switch-stick fixture, whose collision data is then marked as
                    // touching.
                    if (myTag.hasTag(StringDecryptor.decrypt(""))) {
                        if (scene.isAutoReboundActive()) break;
                        turnTable = scene.getUiNode(StringDecryptor.decrypt(""), myTag.tag);
                        switchStick = scene.physics.findFixtureByLabel(StringDecryptor.decrypt(""));
                    } else {
                        if (scene.isCheerActive()) break;
                        turnTable = scene.getUiNode(StringDecryptor.decrypt(""), myTag.tag);
                        switchStick = scene.physics.findFixtureByLabel(StringDecryptor.decrypt(""));
                    }
                    turnTable.actionQueue.play(StringDecryptor.decrypt(""), 0, 1);
                    ((CollisionData) switchStick.getUserData()).setTouching(true);
                    break;
                }
                case 16:
                    // Types 16 and 17 choose the multiplier of 1 or 3 that onDispose passes on
                    // when the last ball goes.
                    multiplier = 1;
                    break;
                case 17:
                    multiplier = 3;
                    break;
                case 5: {
                    // Target point for the scoring animation: 47.3% of the scene's getScaleXValue
                    // across, and 96 above its getScaleX value.
                    float x = scene.getScaleXValue() * 0.473f;
                    float y = scene.getScaleX() + 96;

                    // Deferred through a tween because Box2D forbids deactivating a body inside a
                    // contact callback. Deactivating also stops act from overwriting the tweened
                    // position. The ball then moves and grows to 1.1 over 0.3 s, and fades out
                    // over 0.1 s after a 0.35 s delay before the actor removes itself.
                    getActionQueue(Tweens.call(() -> {
                        scene.showMessage(StringDecryptor.decrypt("") + MathUtils.random(1, 2));
                        ball.setActive(false);
                        getActionQueue(Tweens.moveTo(0.3f, x, y, EaseType.QuadOut));
                        getActionQueue(Tweens.scaleTo(0.3f, 1.1f, 1.1f, EaseType.QuadOut));
                        Tween fade = Tweens.fadeTo(0.1f, 0);
                        fade.setDelay(0.35f);
                        getActionQueue(Tweens.sequence(new Tween[]{fade, Tweens.removeSelf()}));
                        scene.showBallGuide();
                    }));
                    break;
                }
                case 2: {
                    BonusInfo bonusInfo = (BonusInfo) myTag;
                    String baseText = String.valueOf(bonusInfo.baseLevel);
                    SceneNode bonusNode = scene.getUiNode(StringDecryptor.decrypt("") + baseText + bonusInfo.serializeBonus());
                    // The node's recorded state is advanced only for the two recognised values,
                    // each with its own animation. Any other state is left unchanged.
                    String bonusState = bonusNode.actionQueue.get(StringDecryptor.decrypt(""));

                    if (bonusState.equals(StringDecryptor.decrypt(""))) {
                        bonusNode.actionQueue.play(StringDecryptor.decrypt(""), 0, 1);
                        bonusNode.actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    } else if (bonusState.equals(StringDecryptor.decrypt(""))) {
                        bonusNode.actionQueue.play(StringDecryptor.decrypt(""), 0, 1);
                        bonusNode.actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                    // Success means the star ball number falls on this bonus level.
                    bonusInfo.setSuccess(bonusInfo.isBonusLevel(gameContext.ballController.getStarBallNo()));
                    if (bonusInfo.isSuccess()) {
                        String key = StringDecryptor.decrypt("") + gameContext.ballController.getStarBallNo();
                        // A pending scheduler key for this star ball number stops the extra ball
                        // and timer from being granted twice. In that case the branch exits before
                        // the reward below.
                        if (gameContext.scheduler.isScheduled(key)) break;

                        scene.scheduleTimerUpdate();
                        bonusNode.actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        scene.spawnBalls(1);
                        if (Debug.enabled) {
                            Debug.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + bonusInfo.baseLevel, StringDecryptor.decrypt("") + gameContext.ballController.getStarBallNo());
                        }
                        scene.showMessage(StringDecryptor.decrypt("") + MathUtils.random(1, 2));
                    } else {
                        scene.showMessage(StringDecryptor.decrypt(""));
                    }

                    if (Debug.enabled) {
                        Debug.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + bonusInfo.baseLevel, StringDecryptor.decrypt("") + bonusInfo.hasBonus(), StringDecryptor.decrypt("") + bonusInfo.bonusLevel, StringDecryptor.decrypt("") + gameContext.ballController.isAimsType2());
                    }
                    // The lucky-bonus reward and the aims type 2 extra ball are paid whether or
                    // not the bonus succeeded.
                    scene.awardCoinsPlain(gameContext.resources.luckyBonusConfig.rollReward(2, gameContext.ballController.getCashCoin()), bonusNode);
                    if (gameContext.ballController.isAimsType2()) {
                        gameContext.ballController.addBalls(1);
                    }

                    break;
                }
                case 14: {
                    // Types 14 and 15 start the scene's drag mode with the flag true or false.
                    scene.startDrag(true);
                    break;
                }
                case 15:
                    scene.startDrag(false);
                    break;
                default: {
                    scene.showMessage(StringDecryptor.decrypt(""));
                    break;
                }
            }
            scene.handleInputEvent(myTag);
        }

        @Override
        public void onPreSolve(Contact contact, CollisionData myTag, Fixture myFixture, Fixture otherFixture) {
            // Per-step one-way passages; Box2D re-enables the contact every step. For type 13 a
            // ball moving at 45 degrees collides, while one moving at 90 degrees (straight up)
            // passes through.
            if (myTag.type == 13) {
                float f = myFixture.getBody().getLinearVelocity().angle();
                // Only let the ball pass while it moves within these angle ranges
                contact.setEnabled((f > 0 && f < 80) || (f <= 360 && f > 300));
            } else if (myTag.type == 12) {
                float f = myFixture.getBody().getLinearVelocity().angle();
                // For type 12, any angle from 200 to 360 disables the contact. A ball falling
                // straight down at 270 degrees therefore passes through, while one moving upward
                // at 90 degrees bounces.
                contact.setEnabled(!(f <= 360 && f >= 200));
                Debug.log(StringDecryptor.decrypt(""), f);
            } else if (myTag.type == 7) {
                // An active sensor blocks only while the ball moves upward, and lets it through
                // when moving down or level.
                if (((SensorEvent) myTag).isActive()) {
                    contact.setEnabled(isMovingUp(myFixture));
                }
            }
        }
    }

    // Rolling shine: the highlight moves with the ball's travel around the center (cx, cy) and comes back in on
    // the far side once it passes radius r; it flattens (tx, ty scale) towards the rim.
    static class Offset {
        /**
         * Centre and radius in the ball node's local units, set once by init.
         */
        float cx, cy, r;
        /**
         * Running displacement from the centre, kept between calls and wrapped once it exceeds the
         * radius.
         */
        float dx, dy;
        float x, y;
        /**
         * Flattening factors from 1 at the centre down to 0.5 at the rim.
         */
        float tx = 1, ty = 1;

        void init(float cx, float cy, float r) {
            this.cx = cx;
            this.cy = cy;
            this.r = r;
            x = cx;
            y = cy;
        }

        void accumulate(float dx, float dy) {
            this.dx += dx;
            this.dy += dy;
            float len = (float) Math.sqrt(this.dx * this.dx + this.dy * this.dy);
            if (len > r) {
                // Wrap example with r = 10 and a length of 12: (22 % 20 - 10) / 12 = -8/12, so the
                // offset flips to 8 units on the opposite side.
                float back = ((len + r) % (2 * r) - r) / len;
                this.dx *= back;
                this.dy *= back;
            }
            x = cx + this.dx;
            y = cy + this.dy;
            // For a dx of 5 with r = 10, tx = 1 - 0.5 * 0.5 = 0.75.
            tx = 1 - Math.abs(this.dx) / r * 0.5f;
            ty = 1 - Math.abs(this.dy) / r * 0.5f;
        }
    }

    /**
     * One handler per ball, registered with the obstacle tiles in onLayout.
     */
    private ContactHandler contactHandler = new ContactHandler();

    /**
     * Default multiplier of 2, replaced by type 16 or 17 contacts.
     */
    private int multiplier = 2;
    /**
     * Normal linear damping, set when the body is created and restored by applyDamping.
     */
    private float damping = 1.4f;
}
