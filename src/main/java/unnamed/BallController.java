/*
 * Keeps the pin-ball player's state (ball count and its regeneration timer, the current aim target
 * and its cooldown, rebound and wall prop cooldowns, guide and rating progress, currency amounts)
 * in a PinBalls record read from a ConfigEntry in onInit, and marks that entry dirty after each
 * persisted change. onSecondTick drives time: it regenerates one ball per 300 timestamp units up
 * to five, counts the aim and prop cooldowns down while phase is positive, and dispatches player
 * events when they run out. onStart opens a session by enabling regeneration, bumping open
 * counters, starting an aim if none is cooling down and drawing a star ball. Reward lookups pick a
 * tier from a mode-specific config table by comparing tier thresholds with the player's holdings.
 */
package unnamed;

import com.bridedex.Amount;
import com.bridedex.Debug;
import com.badlogic.gdx.utils.Array;
import com.welnoTra.GamePz;
import com.welnoTra.PinBalls;
import com.welnoTra.WorldShapeXS;
import com.telmelio.game.ConfigEntry;
import com.telmelio.game.GameComponent;
import com.telmelio.game.PlayerEventType;

import java.util.Arrays;

public class BallController extends GameComponent {

    /**
     * Read from dataSaver in onInit, so every accessor that touches it needs onInit to have run
     * first.
     */
    private PinBalls data;

    private int playerLevel;

    /**
     * Set only by enableAuto; ball regeneration in onSecondTick runs only while it is true.
     */
    private boolean autoEnabled;

    /**
     * Set when onSecondTick starts a regeneration pass and cleared by addBallsWithTime; while set,
     * the regeneration branch is skipped.
     */
    private boolean autoFiring;

    /**
     * onSecondTick reads this through context.ballController; the cooldowns count down only while
     * it is positive.
     */
    public int phase = 1;

    private boolean paused;

    private ConfigEntry dataSaver;

    /**
     * Held in memory only; resetPendingCount and endRound set it back to zero.
     */
    private int pendingCount;

    /**
     * Written by both setActiveBalls and recordBallCount.
     */
    private int activeBalls;

    private GamePz config;

    /**
     * One weight per star-ball slot. pickStarBall zeroes the slot it draws, so each slot comes up
     * at most once until resetStarBall restores all ones. Only the drawn index is stored in data.
     */
    private int[] starBallWeights = { 1, 1, 1, 1, 1 };
    private final GiftInfo gift = new GiftInfo();

    /**
     * Returns false when no target is set, or when the level is above 3 in auto-shoot mode;
     * otherwise it compares the configured type of the current target id.
     */
    private boolean isAimsOfType(int type) {
        if (!hasTargetType()) return false;
        if (getPlayerLevel() > 3 && isAutoShootMode()) return false;
        GamePz.AimsMeta meta = getAimsMeta(data.targetTypeId);
        return meta.type == type;
    }

    public boolean isAimsType3() {
        return isAimsOfType(3);
    }

    public boolean isAimsType4() {
        return isAimsOfType(4);
    }

    public boolean isAimsType1() {
        return isAimsOfType(1);
    }

    public boolean isAimsType2() {
        return isAimsOfType(2);
    }

    /**
     * Balls earned since ballTime, capped by the room left under five. Example: ballTime 1000, now
     * 1700, ballCount 2 gives min(700 / 300 = 2, 3) = 2.
     */
    private long recoverableBallCount() {
        long now = context.timestamp;
        long elapsed = now - data.ballTime;
        return Math.min(elapsed / 300L, 5 - data.ballCount);
    }

    private GamePz.AimsMeta getAimsMeta(int targetTypeId) {
        // The aims map is keyed by the id as a decimal string, so id 7 looks up "7".
        return resources.gameConfig.aims.get("" + targetTypeId);
    }

    @Override
    protected void onInit() {
        // dataSaver must be assigned first because data is read from it.
        dataSaver = configs.pinBalls;
        data = dataSaver.getValue();
        config = resources.gameConfig;
    }

    public void setPendingCount(int count) {
        this.pendingCount = count;
    }

    public int getPendingCount() {

        return pendingCount;
    }

    @Override
    public void onSecondTick() {
        long time = context.timestamp;
        boolean hasTime = time > 0;
        boolean running = context.ballController.phase > 0;
        boolean needSave = false;
        // 自动恢复的逻辑
        if (autoEnabled && data.ballTime > 0 && hasTime && getBallCount() < 5 && getRecoverCountdown() <= 0 && !autoFiring) {
            autoFiring = true;
            long ballCount = recoverableBallCount();
            if (ballCount > 0) {
                data.ballTime += ballCount * 300L;
                addBallsWithTime((int) ballCount, false);
            }
        }

        // Restarts the timer when none is running while below the cap, so getRecoverCountdown has
        // a base to count from.
        if (data.ballTime <= 0 && getBallCount() < 5 && hasTime) {
            data.ballTime = context.timestamp;
        }

        if (running) {
            // The aim cooldown expiring starts a fresh aim, and the new aim fields need saving.
            if (data.targetEndCd > 0) {
                data.targetEndCd--;
                if (data.targetEndCd <= 0) {
                    startNextAims();
                    needSave = true;
                }
            }

            // Each prop cooldown marks data dirty on every tick it is positive, but fires its
            // event only on the tick it reaches zero.
            if (data.propsReboundCd > 0) {
                data.propsReboundCd--;
                if (data.propsReboundCd <= 0) {
                    context.dispatchEvent(PlayerEventType.OnRewardAutoReboundProps);
                }
                needSave = true;
            }
            if (data.propsWallCd > 0) {
                data.propsWallCd--;
                if (data.propsWallCd <= 0) {
                    context.dispatchEvent(PlayerEventType.OnRewardAutoWallProps);
                }
                needSave = true;
            }
        }
        if (needSave) dataSaver.setDirty(true);
    }

    public boolean isAutoEnabled() {
        return autoEnabled;
    }

    public void enableAuto() {
        autoEnabled = true;
    }

    public long getCashCoin() {
        return data.cashCoin.getValue();
    }

    public boolean hasTargetType() {
        return data.targetTypeId > 0;
    }

    /**
     * -1 is the sentinel for no running cooldown; hasTargetCooldown tests for it.
     */
    public long getTargetCooldown() {
        if (data.targetEndCd > 0) {
            return data.targetEndCd;
        }
        return -1;
    }

    public boolean hasTargetCooldown() {
        return getTargetCooldown() >= 0;
    }

    /**
     * A count of zero or less is never enough, even when required is zero or negative.
     */
    public boolean hasBallsAtLeast(int required) {
        int count = getBallCount();
        if (count <= 0) return false;
        return count >= required;
    }

    public boolean isStarBallAvailable(int slot) {
        String key;
        if (slot == 1) {
            key = StringDecryptor.decrypt("");
            return context.adFrequency.getTotalCount(key) == 0;
        }

        key = StringDecryptor.decrypt("");
        return context.adFrequency.getTotalCount(key) == 0;
    }

    public boolean hasReboundProps() {
        return data.propsReboundCd > 0;
    }

    public int getPropsReboundCd() {
        return data.propsReboundCd;
    }

    public boolean hasWallProps() {
        return data.propsWallCd > 0;
    }

    public int getPropsWallCd() {
        return data.propsWallCd;
    }

    public void setTargetTypeId(int typeId) {
        data.targetTypeId = typeId;
        dataSaver.setDirty(true);
    }

    /**
     * Completing the target clears it, counts a daily buff entry and starts a cooldown: 5 ticks in
     * auto-shoot mode, which also requests auto shooting with 10, or 60 ticks otherwise. Overshoot
     * is dropped. Example with count 10: curTarget 8 plus 3 reaches 11 and completes; curTarget 8
     * plus 1 just becomes 9.
     */
    public void addTargetProgress(int amount) {
        if (!hasTargetType()) {
            return;
        }
        if (data.curTarget + amount >= getAimsMeta(data.targetTypeId).count) {
            data.curTarget = 0;
            data.targetTypeId = 0;
            data.dayEnterTargetBuff++;
            if (isAutoShootMode()) {
                data.targetEndCd = 5;
                context.dispatchEvent(PlayerEventType.auto_shoot_ball, Long.valueOf(10L));
            } else {
                data.targetEndCd = 60;
                context.dispatchEvent(PlayerEventType.OnAimsBuffStart);
            }
            context.dispatchEvent(PlayerEventType.OnAimsChanged);
        } else {
            data.curTarget += amount;
            context.dispatchEvent(PlayerEventType.OnAimsChanged);
        }
        dataSaver.setDirty(true);
    }

    public int getOpenCount() {

        return data.openCount;
    }




    /**
     * Fast debug mode returns 1; modes 2 and 3 return 10; every other mode returns 100.
     */
    public long getAutoShootInterval() {
        if (Debug.isFastMode()) {
            return 1;
        }
        int mode = getLevelConfig().mode;
        if (mode != 2 && mode != 3) {
            return 100L;
        }
        return 10L;
    }




    public boolean isAutoShootMode() {
        if (Debug.enabled) {
            String tag = StringDecryptor.decrypt("");
            int level = getLevelConfig().shootMode;
            Debug.log(tag, level);
        }

        // Auto-shoot mode means the state's shootMode equals 2; the debug branch above only logs
        // that value.
        return getLevelConfig().shootMode == 2;
    }

    public boolean isModeOne() {
        return getLevelConfig().mode == 1;
    }

    public void startNextAims() {
        // Does nothing while a target is set. It copies the picked aim's id, count and type into
        // data so buildTargetInfo needs no config lookup. It does not mark data dirty itself;
        // onSecondTick and onStart do that after calling it.
        if (data.targetTypeId <= 0) {
            GamePz.AimsMeta starAims = resources.gameConfig.pickAim();
            data.targetTypeId = starAims.id;
            data.curTarget = 0;
            data.maxTargetCount = starAims.count;
            data.targetType = starAims.type;
            data.targetEndCd = 0;
            context.dispatchEvent(PlayerEventType.OnAimsBuffEnd);
            context.dispatchEvent(PlayerEventType.OnAimsChanged);
        }
    }

    public void setPlayerLevel(int level) {
        this.playerLevel = level;
    }

    public int getPlayerLevel() {
        return playerLevel;
    }

    public void setBallCount(int count) {
        // An unchanged count returns early, so it neither marks dirty nor fires OnBallChanged. No
        // range is enforced on the new count.
        if (getBallCount() == count) {
            return;
        }
        data.ballCount = count;
        dataSaver.setDirty(true);
        context.dispatchEvent(PlayerEventType.OnBallChanged);
    }

    public int getBallCount() {
        return data.ballCount;
    }

    /** The balls gift offer. */
    public GiftInfo getGift() {
        return gift;
    }

    /** A reward needs no video while full ads are off. */
    public boolean isVideoFree() {
        return !context.getState().adsEnabled;
    }

    public int getGuideStep() {

        return data.guideStep;
    }

    public void setGuideStep(int linkId, int step) {
        // A repeated step returns early. A nonzero step also records its guide id as step / 1000,
        // so 1003 maps to 1. When the step returns to 0, the last recorded guide id is added to
        // the finished list once.
        if (data.guideStep == step) return;
        data.guideStep = step;
        if (step != 0) {
            data.guideLinkId = step / 1000;
        }

        if (data.guideStep == 0 && !data.finishGuideIds.contains(data.guideLinkId)) {
            data.finishGuideIds.add(data.guideLinkId);
        }
        dataSaver.setDirty(true);
    }

    public boolean isGuideFinished(int guideId) {
        return data.finishGuideIds.contains(guideId);
    }

    // 新手引导中：引导步骤还没走完，或引导 1 还没完成
    public boolean isInTutorial() {
        return getGuideStep() != 0 || !isGuideFinished(1);
    }

    // 拖拽教学记在完成的引导 id 2 下（引导步骤 1001..1005 记在 id 1 下）
    public boolean isDragTutorialDone() {
        return isGuideFinished(2);
    }

    public void completeDragTutorial() {
        if (!data.finishGuideIds.contains(2)) {
            data.finishGuideIds.add(2);
        }
        dataSaver.setDirty(true);
    }

    /**
     * Takes a 1-based position and turns the stored digit character into a number by subtracting
     * '0' (48). Example: with "010", index 2 reads charAt(1) = '1' and returns 1. Zero-based
     * positions at length - 1 or beyond return 0.
     */
    public int getEvaluateDigit(int index) {
        --index;
        if (index >= data.evaluateGuide.length() - 1) return 0;
        return data.evaluateGuide.charAt(index) - 48;
    }

    /**
     * Sets the digit at a 1-based position to '1'. Strings are immutable, so it rebuilds one from
     * a char array. An already-set digit returns before marking dirty.
     */
    public void markEvaluateDigit(int index) {
        --index;
        while (index >= data.evaluateGuide.length() - 1) {
            String padding = StringDecryptor.decrypt("");
            data.evaluateGuide += padding;
        }
        if (data.evaluateGuide.charAt(index) == 49/*'1'*/) return;
        char[] chars = data.evaluateGuide.toCharArray();
        chars[index] = 49;
        data.evaluateGuide = new String(chars);
        dataSaver.setDirty(true);
    }

    public int getGoldBuyWall() {
        return data.goldBuyWall;
    }

    public void addGoldBuyWall() {
        data.goldBuyWall++;
        dataSaver.setDirty(true);
    }

    public void addGoldBuyRebound() {
        data.goldBuyRebound++;
        dataSaver.setDirty(true);
    }

    public int getGoldBuyRebound() {

        return data.goldBuyRebound;
    }

    public int getDayGetBallCount() {

        return data.dayGetBallCount;
    }

    public int getDayVideoGetBallCount() {

        return data.dayVideoGetBallCount;
    }

    // 今日额外领球次数加 amount（领球弹窗可多领几次）
    public void addExtraBalls(int amount) {
        // Changes the in-memory state's bonusBalls, not data, so nothing is marked dirty.
        getLevelConfig().bonusBalls += amount;
    }

    public boolean isLevelLoaded() {
        return this.getLevelConfig() != null && this.getLevelConfig().realMoney;
    }

    public MoneyState getLevelConfig() {
        return context.getState();
    }

    /**
     * Digit 1 being set blocks every limit type. Type 2 also needs at least 150000 cash coins and
     * digit 2 unset. Type 1 also needs at least five lifetime shots and digit 3 unset. Other types
     * skip those checks. If every check passes, the answer is the state's canShoot flag.
     */
    public boolean canShowRateDialog(int limitType) {
        MoneyState levelConfig = getLevelConfig();
        boolean canShoot = levelConfig.canShoot;
        if (Debug.enabled) {
            String tag = StringDecryptor.decrypt("");
            String label = StringDecryptor.decrypt("");
            Debug.log(tag, label, canShoot);
        }

        if (getEvaluateDigit(1) == 1) {
            if (Debug.enabled) {
                String tag = StringDecryptor.decrypt("");
                String label = StringDecryptor.decrypt("");
                Debug.log(tag, label + data.evaluateGuide);
            }
            return false;
        }
        if (limitType == 2) {
            long coin = context.ballController.getCashCoin();
            if (coin < 150000L) {
                if (Debug.enabled) {
                    String tag = StringDecryptor.decrypt("");
                    String label = StringDecryptor.decrypt("");
                    String detail = StringDecryptor.decrypt("");
                    Debug.log(tag, label, detail);
                }
                return false;
            }
            if (getEvaluateDigit(2) == 1) {
                if (Debug.enabled) {
                    String tag = StringDecryptor.decrypt("");
                    String label = StringDecryptor.decrypt("");
                    String detail = StringDecryptor.decrypt("");
                    Debug.log(tag, label, detail);
                }
                return false;
            }
        } else if (limitType == 1) {
            if (getShootBallCount() < 5) {
                if (Debug.enabled) {
                    String tag = StringDecryptor.decrypt("");
                    String label = StringDecryptor.decrypt("");
                    String detail = StringDecryptor.decrypt("");
                    Debug.log(tag, label, detail);
                }
                return false;
            }
            if (getEvaluateDigit(3) == 1) {
                if (Debug.enabled) {
                    String tag = StringDecryptor.decrypt("");
                    String label = StringDecryptor.decrypt("");
                    String detail = StringDecryptor.decrypt("");
                    Debug.log(tag, label, detail);
                }
                return false;
            }
        }
        return canShoot;
    }

    public Amount getGold() {
        return data.gold;
    }

    public String getFormattedGold() {
        return getGold().toDisplayString();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {

        return paused;
    }

    public Amount getCashSlot() {
        return data.cashSlot;
    }

    public void addCashSlot(long amount) {
        // Amount.add returns a value that is assigned back; the same pattern is used for the other
        // cash totals below.
        data.cashSlot = data.cashSlot.add(amount);
        dataSaver.setDirty(true);
    }

    public Amount getCashCollision() {
        return data.cashCollision;
    }

    public void addCashCollision(long amount) {
        data.cashCollision = data.cashCollision.add(amount);
        dataSaver.setDirty(true);
    }

    public Amount getCashSpent() {
        return data.cashSpent;
    }

    public void addCashSpent(long amount) {
        data.cashSpent = data.cashSpent.add(amount);
        dataSaver.setDirty(true);
    }

    public String getFormattedCash() {
        return Formatter.format(getCashCoin());
    }

    public WorldShapeXS getWorldShape() {
        return resources.worldShape;
    }

    public WorldShapeXS getBackWorldShape() {
        return resources.backWorldShape;
    }

    public boolean isCircleWeightOne(boolean external) {
        return pickCircleWeight(external) == 1;
    }

    /**
     * Starts from the first tier, so the list needs at least one entry. It then takes the last
     * tier in list order whose haveCash times 10000 is strictly below the coin balance. Example:
     * thresholds 0, 5, 20 with 60000 coins match 0 and 50000 but not 200000, so tier 5 is used.
     * That tier's weight array goes to a weighted random index.
     */
    public int pickCircleWeight(boolean external) {
        long coin = getCashCoin();
        Array<GamePz.CircleWeight> circleWeights;
        if (external) {
            circleWeights = config.external;
        } else {
            circleWeights = config.internal;
        }
        GamePz.CircleWeight defaultWeight = circleWeights.get(0);

        for (GamePz.CircleWeight cw : circleWeights) {
            if (((double) cw.haveCash) * 10000.0 < (double) coin) {
                defaultWeight = cw;
            }
        }

        String key = StringDecryptor.decrypt("");
        return Debug.randomIndex(defaultWeight.weight, key);
    }

    /**
     * Uses the same tier rule as pickCircleWeight, over the reward-cash list for the current mode.
     */
    public long pickCashReward(boolean external) {
        long coin = getCashCoin();
        Array<GamePz.RewardCash> rewardCashList = getRewardCashList();
        GamePz.RewardCash defaultCash = rewardCashList.get(0);

        for (GamePz.RewardCash rewardCash : rewardCashList) {
            if (((double) rewardCash.haveCash) * 10000.0 < (double) coin) {
                defaultCash = rewardCash;
            }
        }

        if (external) {
            return defaultCash.externalVal;
        }
        return defaultCash.internalVal;
    }

    /**
     * Same tier rule, but haveGold is compared with the gold value directly, without the 10000
     * scale.
     */
    public long getGoldRewardValue(boolean external) {
        long gold = getGold().getValue();
        Array<GamePz.RewardGold> rewardGoldList = getRewardGoldList();
        GamePz.RewardGold defaultGold = rewardGoldList.get(0);

        for (GamePz.RewardGold rewardGold : rewardGoldList) {
            if (rewardGold.haveGold < gold) {
                defaultGold = rewardGold;
            }
        }

        if (external) {
            return defaultGold.externalVal;
        }
        return defaultGold.internalVal;
    }

    public Array<GamePz.RewardCash> getRewardCashList() {
        MoneyState levelConfig = getLevelConfig();
        // Modes 2 and 3 have their own tables; any other mode falls back to table 1.
        switch (levelConfig.mode) {
            case 2:
                return config.rewardCash2;
            case 3:
                return config.rewardCash3;
            default:
                return config.rewardCash1;
        }
    }

    public Array<GamePz.RewardGold> getRewardGoldList() {
        MoneyState levelConfig = getLevelConfig();
        switch (levelConfig.mode) {
            case 2:
                return config.rewardGold2;
            case 3:
                return config.rewardGold3;
            default:
                return config.rewardGold1;
        }
    }




    public void resetStarBall() {
        // Restores all five slots before drawing, so any slot can be picked again.
        starBallWeights = new int[] { 1, 1, 1, 1, 1 };
        pickStarBall();
    }




    public void resetPendingCount() {
        pendingCount = 0;
    }

    public void endRound() {
        resetPendingCount();
    }

    // 棋盘上的球数
    public void setActiveBalls(int count) {
        activeBalls = count;
    }

    public void recordBallCount(int count) {
        activeBalls = count;
    }

    public int getStarBallNo() {
        // starBallActive is a zero-based slot; this returns its 1-based number.
        return data.starBallActive + 1;
    }

    public void pickStarBall() {
        if (Debug.enabled) {
            String tag = StringDecryptor.decrypt("");
            String value = Arrays.toString(starBallWeights);
            Debug.log(tag, value);
        }

        // With weights such as {1,0,1,1,1} the sum is 4. A zero sum means every slot has been
        // drawn; in that case it logs and returns, keeping the previous starBallActive and firing
        // no event.
        int sum = 0;
        for (int w : starBallWeights) {
            sum += w;
        }

        if (sum == 0) {
            String tag = StringDecryptor.decrypt("");
            String message = StringDecryptor.decrypt("");
            Debug.log(tag, message);
            return;
        }

        String key = StringDecryptor.decrypt("");
        data.starBallActive = Debug.randomIndex(starBallWeights, key);
        starBallWeights[data.starBallActive] = 0;
        if (Debug.enabled) {
            String tag = StringDecryptor.decrypt("");
            String value = Arrays.toString(starBallWeights);
            String label = StringDecryptor.decrypt("");
            Debug.log(tag, value, label + data.starBallActive);
        }

        context.dispatchEvent(PlayerEventType.OnStarPropBallChanged);
    }
    public long getNextBallDelay() {
        long current = context.timestamp;
        // Time left until the next daily reset that the reward timer computes from now.
        long fireTime = context.rewardTimer.computeDailyReset(current, 0);
        return fireTime - context.timestamp;
    }

    public void consumeBalls(int count) {
        // Asking for more balls than are held drops the count to zero instead of going negative.
        int next = getBallCount() - count;
        if (!hasBallsAtLeast(count)) {
            next = 0;
        }

        // The timer is cleared when the count reaches five, so consuming from five, or with no
        // timer running, restarts it. Example: at 5 balls, consuming 1 sets ballTime to now and
        // the countdown to 300.
        if (getBallCount() == 5 || data.ballTime <= 0) {
            long time = context.timestamp;
            if (time > 0) {
                data.ballTime = time;
            }
        }

        setBallCount(next);
    }

    public boolean takeBalls(int count) {
        // Fails without consuming anything when balls are short; on success it also counts the
        // shots.
        if (!hasBallsAtLeast(count)) return false;
        consumeBalls(count);
        addShootBall(count);
        return true;
    }

    public void addBalls(int amount) {
        addBallsWithTime(amount, false);
    }
    public void addBallsWithTime(int amount, boolean shouldSetTime) {
        // Nothing caps the count at five. Reaching five or more clears ballTime, which makes
        // getRecoverCountdown return -1 and stops regeneration.
        setBallCount(getBallCount() + amount);
        autoFiring = false;

        if (shouldSetTime) {
            long time = context.timestamp;
            if (time > 0) data.ballTime = time;
        }

        if (data.ballCount >= 5) {
            data.ballTime = 0;
        }
    }

    public void addReboundProps() {
        // Adds to any time left: 30 remaining plus 90 gives 120 ticks.
        data.propsReboundCd += 90;
        context.dispatchEvent(PlayerEventType.OnRewardAutoReboundProps);
        dataSaver.setDirty(true);
    }

    public void addWallPropTime() {
        data.propsWallCd += 90;
        context.dispatchEvent(PlayerEventType.OnRewardAutoWallProps);
        dataSaver.setDirty(true);
    }

    public void addShowGuideWelfare() {
        data.showGuideWelfareCount++;
        dataSaver.setDirty(true);
    }

    public int getShowGuideWelfareCount() {
        return data.showGuideWelfareCount;
    }

    public boolean isGuideWelfareOver() {
        // Over only after the sixth showing, because the test is strictly greater than 5.
        return getShowGuideWelfareCount() > 5;
    }

    public long getRecoverInterval() {
        if (Debug.isFastMode()) {
            return 1L;
        }
        int mode = getLevelConfig().mode;
        if (mode != 2 && mode != 3) {
            return 50L;
        }
        return 5L;
    }

    public long getBallDropInterval() {
        if (Debug.isFastMode()) {
            return 1L;
        }
        int mode = getLevelConfig().mode;
        if (mode != 2 && mode != 3) {
            return 50L;
        }
        return 5L;
    }


    /**
     * Returns -1 at the cap, with no timer, or with no valid clock. Otherwise it returns ballTime
     * + 300 - now, for example 1000 + 300 - 1250 = 50. The value goes to zero or below once a ball
     * is due.
     */
    public long getRecoverCountdown() {
        int count = getBallCount();
        if (count >= 5 || data.ballTime <= 0) {
            return -1;
        }
        long now = context.timestamp;
        if (now <= 0) {
            return -1;
        }
        return data.ballTime + 300L - now;
    }


    @Override
    public void onNewDay() {
        // Clears only the daily counters; lifetime totals such as openCount and shootBallCount are
        // kept.
        data.todayOpenCount = 0;
        data.goldBuyRebound = 0;
        data.goldBuyWall = 0;
        data.dayShootBallCount = 0;
        data.dayEnterTargetBuff = 0;
        data.dayGetBallCount = 0;
        data.dayVideoGetBallCount = 0;
        dataSaver.setDirty(true);
    }

    public TargetInfo buildTargetInfo() {
        // Built from the target fields stored by startNextAims; label joins the current and
        // maximum counts with a separator.
        TargetInfo info = new TargetInfo();
        int typeId = data.targetTypeId;

        info.curIndex = data.curTarget;
        info.maxCount = data.maxTargetCount;
        info.targetType = data.targetType;
        String separator = StringDecryptor.decrypt("");
        info.label = info.curIndex + separator + info.maxCount;
        return info;
    }

    public int getRemainingDailyBalls() {
        MoneyState levelConfig = context.ballController.getLevelConfig();
        // Free plus bonus allowance minus balls claimed today, floored at zero. Example: 3 + 1 - 2
        // - 1 = 1, while 3 + 0 - 2 - 2 = -1 returns 0.
        int remaining = levelConfig.freeBalls + context.ballController.getLevelConfig().bonusBalls - getDayVideoGetBallCount() - getDayGetBallCount();
        if (remaining < 0) {
            return 0;
        }
        return remaining;
    }

    public int getDayEnterTargetBuff() {

        return data.dayEnterTargetBuff;
    }

    public int getDayShootBallCount() {

        return data.dayShootBallCount;
    }

    public void addDayShoot(int amount) {
        // Counts daily shots only, unlike addShootBall, which also adds to the lifetime total.
        data.dayShootBallCount += amount;
        dataSaver.setDirty(true);
        context.dispatchEvent(PlayerEventType.OnTaskChanged);
    }

    public int getShootBallCount() {
        return data.shootBallCount;
    }

    public void onBallsReceived(int source) {
        // Always grants five balls. Source 1 counts as a video claim and source 2 as a normal
        // claim; any other source adds to neither daily counter.
        context.adManager.vibratePattern(TierTable.lightVibration);

        context.queueEvent(PlayerEventType.OnBallChangedAni);
        context.queueEvent(PlayerEventType.OnInitBallGuideAni);
        addBalls(5);

        if (source == 1) {
            data.dayVideoGetBallCount++;
        } else if (source == 2) {
            data.dayGetBallCount++;
        }
        dataSaver.setDirty(true);
    }

    public static class TargetInfo {
        int maxCount;
        int curIndex;
        public int targetType;
        public String label;
    }

    public void addShootBall(int amount) {
        // Adds to both the daily and the lifetime shot counts; canShowRateDialog reads the
        // lifetime count.
        data.dayShootBallCount += amount;
        data.shootBallCount += amount;
        dataSaver.setDirty(true);

        context.dispatchEvent(PlayerEventType.OnTaskChanged);
    }

    @Override
    public void onStart() {
        // Runs once per session start: it enables regeneration and counts the opening both today
        // and overall. It starts an aim only when no aim cooldown is running, then draws a star
        // ball.
        enableAuto();
        data.todayOpenCount++;
        data.openCount++;
        if (data.targetEndCd <= 0) {
            startNextAims();
        }

        pickStarBall();
        dataSaver.setDirty(true);
    }



}
