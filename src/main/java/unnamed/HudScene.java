/*
 * Drives the in-game heads-up display: initViews looks up the buttons and labels under this node,
 * fills them from the ball controller and game context, subscribes to player events, attaches
 * click handlers and adds a size listener on the stage. After that, event callbacks redraw single
 * widgets, while act runs a one-second tick that refreshes the cooldown timer and the two prop
 * countdowns. Most click handlers record a numbered tracker event and open a screen through the
 * GameScene captured in onLayout. The wall and rebound guide markers share one rule: at most one
 * of them exists at a time.
 */
package unnamed;

import com.bridedex.ProgressBar;
import com.bridedex.Debug;
import com.bridedex.Label;
import com.bridedex.SceneNode;
import com.bridedex.TextNode;
import com.bridedex.TypingLabel;
import com.zaldarel.tween.Tweens;
import com.telmelio.game.AdManager;
import com.telmelio.game.GameContext;
import com.telmelio.game.PlayerEventType;

public class HudScene extends SceneNode {
    /**
     * Resolved when the object is built, so stage must already be an AdManager at construction;
     * context and ballController below read from it in the same pass, which works because field
     * initializers run in declaration order.
     */
    private GameContext gameContext = ((AdManager) stage).gameContext;
    private GameContext context = gameContext;
    private GameScene sceneManager;
    private BallController ballController = context.ballController;
    private SceneNode.SizeListener timerListener;
    private CurrencyHud currencyHud;

    // Core UI elements
    private TextNode aimsLabel;
    private SceneNode reboundGuideNode;
    private SceneNode wallGuideNode;
    private ProgressBar timerAnimation;
    /**
     * Seconds accumulated since the last tick; act resets it to zero once it reaches one.
     */
    private float elapsedTime;

    // Button labels
    private TypingLabel goldButton, cashButton, settingsButton, lootButton;
    private TypingLabel guideButton, shopButton, reboundButton, wallPropsButton;
    private TypingLabel timerButton, taskButton;
    private Label timerLabel;

    /**
     * Only registers for focus; view lookups and wiring happen later in initViews.
     */
    public HudScene() {
        registerForFocus();
    }

    private void updateTimer() {
        // Returns early until initViews has assigned timerLabel, in case act reaches here through
        // tick before the views exist.
        if (timerLabel == null) return;

        long targetCooldown = ballController.getTargetCooldown();
        boolean isAutoShoot = ballController.isAutoShootMode();
        boolean hasCooldown = ballController.hasTargetCooldown();
        int aimsLevel = ballController.getPlayerLevel();
        // Outside auto-shoot the button is always enabled; in auto-shoot a level above 3 disables
        // it, and otherwise it is enabled only when no cooldown runs. Example: auto-shoot, level
        // 2, cooldown active gives false; level 5 gives false regardless of cooldown.
        boolean shouldEnable = !isAutoShoot ? true : aimsLevel > 3 ? false : !hasCooldown;

        timerButton.setEnabled(shouldEnable);
        // The aims label and the timer button both receive an entry under the same kind of key,
        // whose value switches on whether a cooldown is running.
        aimsLabel.actionQueue.put(
                StringDecryptor.decrypt(""),
                hasCooldown ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("")
        );
        timerButton.actionQueue.put(
                StringDecryptor.decrypt(""),
                hasCooldown ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("")
        );

        timerLabel.setText(Debug.formatNumber((int) targetCooldown));
        // The cooldown is divided by 60 for the progress bar, so 30 becomes 0.5 and 60 becomes 1.
        timerAnimation.play(Tweens.valueTo(0.1f, targetCooldown / 60f));
    }

    private void bindButtons() {
        // Gold purchase
        goldButton.addListener(button -> {
            Debug.log(StringDecryptor.decrypt(""));
            gameContext.adManager.tracker.record(3);
            // The tracker event is recorded on every click, but the purchase screen opens only
            // once a level is loaded.
            if (context.ballController.isLevelLoaded()) {
                sceneManager.open(PurchaseScreen.class);
            }
        });

        // Cash purchase
        cashButton.addListener(button -> {
            Debug.log(StringDecryptor.decrypt(""));
            gameContext.adManager.tracker.record(4);
            if (context.ballController.isLevelLoaded()) {
                sceneManager.open(PurchaseScreen.class);
            }
        });

        // Settings button
        settingsButton.addListener(button -> {
            Debug.log(StringDecryptor.decrypt(""));
            gameContext.adManager.tracker.record(1);
            sceneManager.open(SettingsScreen.class);
        });

        // Guide button
        guideButton.addListener(button -> {
            // Without a loaded level the click does nothing at all, not even the tracker record.
            if (context.ballController.isLevelLoaded()) {
                gameContext.adManager.tracker.record(2);
                sceneManager.getStage().spawnAimIndicator(1001, 0f, true);
            }
        });

        // Shop button
        shopButton.addListener(button -> {
            gameContext.adManager.tracker.record(5);
            sceneManager.open(PageListScreen.class);
        });

        // Task button
        taskButton.addListener(button -> {
            gameContext.adManager.tracker.record(6);
            sceneManager.open(TaskListDialog.class);
        });

        // Rebound props
        reboundButton.addListener(button -> {
            // The dialog opens only when the player has no rebound props, but the guide marker is
            // cleared on every click; nulling the field lets showReboundGuide or showWallGuide
            // create a marker again.
            if (!context.ballController.hasReboundProps()) {
                gameContext.adManager.tracker.record(7);
                sceneManager.open(AutoReboundDialog.class);
            }
            if (reboundGuideNode != null) {
                reboundGuideNode.dispose();
                reboundGuideNode = null;
            }
        });

        // Wall props
        wallPropsButton.addListener(button -> {
            // Same pattern as the rebound button: the screen opens only without wall props, and
            // the wall guide marker is always cleared.
            if (!context.ballController.hasWallProps()) {
                gameContext.adManager.tracker.record(8);
                sceneManager.open(StringKeyProvider.class);
            }
            if (wallGuideNode != null) {
                wallGuideNode.dispose();
                wallGuideNode = null;
            }
        });

        // Loot button
        lootButton.addListener(button -> sceneManager.open(PageListScreen.class, PageListScreen.listenerKey));

        // Timer button
        timerButton.addListener(button -> sceneManager.open(TimerScreen.class));
    }

    private void refreshCount() {
        int phoneItemCount = context.mysteryBox.getStatValue(4);
        // The stat count is turned into a string by concatenation before being passed to the loot
        // button.
        lootButton.setChildVisible(phoneItemCount + "");
    }

    private SceneNode createGuideNode(SceneNode buttonElement) {
        // Reuses or adds a child under the button, placed at 0.2 of the button's getScaleXValue
        // and 0.5 of its getScaleX, then sized 0.6.
        SceneNode guideElement = buttonElement.findOrCreateChild(StringDecryptor.decrypt(""));
        guideElement.setPositionXY(
                buttonElement.getScaleXValue() * 0.2f,
                buttonElement.getScaleX() * 0.5f
        );
        guideElement.setUniformSize(0.6f);
        return guideElement;
    }

    /**
     * Every subscription passes this as the owner, the same value onInvalidate hands to
     * context.unregister.
     */
    private void registerEvents() {
        context.addListener(this, PlayerEventType.OnGoldChanged,
                () -> updateGold());

        context.addListener(this, PlayerEventType.OnCashChanged,
                () -> {
                    updateCash();
                    // A cash change may also open the rate dialog, when the controller allows it
                    // for argument 2.
                    if (context.ballController.canShowRateDialog(2)) {
                        sceneManager.open(RateDialog.class, 2);
                    }
                });

        context.addListener(this, PlayerEventType.OnRealMoneyChanged,
                () -> refreshButtons());

        context.addListener(this, PlayerEventType.OnAimsChanged,
                () -> updateAims());

        context.addListener(this, PlayerEventType.OnRewardAutoReboundProps,
                () -> updateReboundProps());

        context.addListener(this, PlayerEventType.OnRewardAutoWallProps,
                () -> updateWallProps());

        context.addListener(this, PlayerEventType.OnRedeemItemPhoneChanged,
                () -> refreshCount());

        context.addListener(this, PlayerEventType.OnPropsGuideWall,
                () -> showWallGuide());

        context.addListener(this, PlayerEventType.OnPropsGuideRebound,
                () -> showReboundGuide());

        context.addListener(this, PlayerEventType.OnTaskChanged,
                () -> updateTaskBadge());
    }

    /**
     * Called from act about once per second; each method it calls returns early while its widgets
     * are still null.
     */
    private void tick() {
        updateTimer();
        updateReboundProps();
        updateWallProps();
    }

    private void updateTaskBadge() {
        // Stays false for an empty entry list; any single entry that is completed but not claimed
        // switches it on, and the loop keeps going without breaking.
        boolean hasAvailableTasks = false;
        for (TaskData.Reward task : context.taskData.getEntries())
            if (!task.claimed && task.completed)
                hasAvailableTasks = true;
        taskButton.actionQueue.put(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(hasAvailableTasks ? "" : "")
        );
    }

    private void updateGold() {
        goldButton.setChildVisible(context.ballController.getFormattedGold());
    }

    private void updateCash() {
        cashButton.setChildVisible(context.ballController.getFormattedCash());
    }

    private void updateAims() {
        aimsLabel.setUniformSize(context.getAimsRatio());
        BallController.TargetInfo targetInfo = ballController.buildTargetInfo();
        aimsLabel.setChildVisible(targetInfo.label);
        aimsLabel.actionQueue.put(
                StringDecryptor.decrypt(""),
                "" + targetInfo.targetType
        );

        // The tracker value is set only while a target cooldown is active.
        if (ballController.hasTargetCooldown()) {
            gameContext.adManager.tracker.setValue(context.ballController.getDayEnterTargetBuff());
        }

        // Ends by redrawing the timer, so an aims change also refreshes the cooldown display right
        // away.
        updateTimer();
    }

    private void showWallGuide() {
        // Either marker blocks a new one, so a repeated wall-guide event or one arriving while the
        // rebound marker shows creates nothing.
        if (wallGuideNode != null) return;
        if (reboundGuideNode != null) return;
        wallGuideNode = createGuideNode(wallPropsButton);
    }

    private void updateWallProps() {
        if (wallPropsButton == null) return;
        int remainingDays = ballController.getPropsWallCd();
        boolean hasActiveWallProps = remainingDays > 0;
        wallPropsButton.actionQueue.put(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(hasActiveWallProps ? "" : "")
        );

        // With no days left only the state entry changes and the countdown label keeps its old
        // text; with 3 days the label shows 3 as formatted by Debug.formatNumber.
        if (!hasActiveWallProps) return;

        Label wallLabel = (Label) wallPropsButton.findByPath(StringDecryptor.decrypt(""));
        wallLabel.setText(Debug.formatNumber(remainingDays));
    }

    private void showReboundGuide() {
        if (wallGuideNode != null) return;
        if (reboundGuideNode != null) return;
        reboundGuideNode = createGuideNode(reboundButton);
    }

    private void updateReboundProps() {
        if (reboundButton == null) return;
        int remainingDays = ballController.getPropsReboundCd();
        boolean hasActiveReboundProps = remainingDays > 0;
        reboundButton.actionQueue.put(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(hasActiveReboundProps ? "" : "")
        );

        // Same early exit as the wall props: the countdown label is written only while days
        // remain.
        if (!hasActiveReboundProps) return;

        Label reboundLabel = (Label) reboundButton.findByPath(StringDecryptor.decrypt(""));
        reboundLabel.setText(Debug.formatNumber(remainingDays));
    }

    private void refreshButtons() {
        boolean isLevelLoaded = context.ballController.isLevelLoaded();
        // Guide, shop and loot buttons all follow whether a level is loaded, refreshed here at
        // startup and on each real-money change.
        guideButton.setEnabled(isLevelLoaded);
        shopButton.setEnabled(isLevelLoaded);
        lootButton.setEnabled(isLevelLoaded);
    }

    @Override
    protected void onInvalidate() {
        // Drops the event subscriptions made with this as owner before the base invalidation runs.
        context.unregister(this);
        super.onInvalidate();
    }

    @Override
    protected void onDispose() {
        super.onDispose();
        // timerListener is only assigned at the end of initViews, hence the null check.
        if (timerListener != null){
            stage.removeSizeListener(timerListener);
        }
        if (currencyHud != null) {
            currencyHud.dispose();
            currencyHud = null;
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (currencyHud != null) {
            currencyHud.updateCounters(delta);
        }
        this.elapsedTime += delta;
        // The counter is reset to zero rather than reduced by one, so overshoot is discarded.
        // Example: deltas 0.6 then 0.6 reach 1.2, tick runs once, and the extra 0.2 is lost.
        if (this.elapsedTime >= 1f) {
            tick();
            this.elapsedTime = 0f;
        }
    }
    @Override
    protected void onLayout() {
        super.onLayout();
        // Click handlers use sceneManager when they fire, so they depend on onLayout having run
        // before any click.
        sceneManager = (GameScene) stage.getScene();
        currencyHud = new CurrencyHud(sceneManager, this);
        // Gold and cash buttons accept input only in real-money mode, and the listener below keeps
        // that in step with later changes.
        goldButton.setInputEnabled(context.isRealMoney());
        cashButton.setInputEnabled(context.isRealMoney());
        context.addListener(this, PlayerEventType.OnRealMoneyChanged, () -> {
            goldButton.setInputEnabled(context.isRealMoney());
            cashButton.setInputEnabled(context.isRealMoney());
        });
    }

    /**
     * Must run once the child nodes exist; the lookups come first because every refresh call below
     * dereferences the fields they fill, and the timer widgets chain through timerButton then
     * aimsLabel, so each lookup needs the one before it.
     */
    public void initViews() {
        goldButton = (TypingLabel) findByPath(StringDecryptor.decrypt(""));
        cashButton = (TypingLabel) findByPath(StringDecryptor.decrypt(""));
        settingsButton = (TypingLabel) findByPath(StringDecryptor.decrypt(""));
        guideButton = (TypingLabel) findByPath(StringDecryptor.decrypt(""));
        shopButton = (TypingLabel) findByPath(StringDecryptor.decrypt(""));
        taskButton = (TypingLabel) findByPath(StringDecryptor.decrypt(""));
        reboundButton = (TypingLabel) findByPath(StringDecryptor.decrypt(""));
        wallPropsButton = (TypingLabel) findByPath(StringDecryptor.decrypt(""));
        lootButton = (TypingLabel) findByPath(StringDecryptor.decrypt(""));
        timerButton = (TypingLabel) findByPath(StringDecryptor.decrypt(""));
        timerAnimation = (ProgressBar) timerButton.findByPath(StringDecryptor.decrypt(""));
        aimsLabel = (TextNode) timerButton.findByPath(StringDecryptor.decrypt(""));
        timerLabel = (Label) aimsLabel.findByPath(StringDecryptor.decrypt(""));
        // The second argument adds the safe area's top inset to this node's getScaleX value.
        setSizeLimited(stage.getScaleXValue(), getScaleX() + gameContext.safeArea.getTopInset());
        updateAims();
        refreshCount();
        refreshButtons();
        updateTaskBadge();
        // Events are subscribed after the first full refresh, so the initial values come from the
        // direct calls above.
        registerEvents();
        bindButtons();
        // On each stage size change this node copies the changed node's getScaleXValue into its
        // own scale; onDispose removes the listener again.
        timerListener = (SceneNode node) -> setScaleX(node.getScaleXValue());
        stage.addSizeListener(timerListener);
    }
}
