/*
 * A game scene that offers a prop reward for one of two modes, auto-rebound or wall, chosen by
 * comparing getPlacementName with a fixed name. The reward can come from a rewarded video, the
 * watch button, or spending 10000 gold. Each path ends in grantReward, which adds the prop,
 * dispatches a player event and closes the scene. onCreate finds the labels, picks the ad point
 * and registers a reward listener for it. update calls refreshRewardState about once per second.
 */
package unnamed;

import com.bridedex.Debug;
import com.bridedex.Label;
import com.bridedex.TypingLabel;
import com.welnoTra.AdPointId;
import com.telmelio.game.BaseScene;
import com.telmelio.game.PlayerEventType;
import com.telmelio.game.ResultCode;

public abstract class RewardedVideoController extends BaseScene {

    /**
     * Seconds accumulated since the last tick. update subtracts one second per tick, so leftover
     * time carries over.
     */
    private float elapsedTime;
    private TypingLabel adController;
    private Label rewardCounter;
    private AdPointId adPointId;

    /**
     * The offer is hidden when the player already holds the mode's props, has bought them with
     * gold at least once, or review mode is on. The counter text is set only when a gold purchase
     * exists, using the mode's props cooldown value.
     */
    private void refreshRewardState() {
        boolean showOffer = true;
        boolean hasProp = isAutoMode()
                ? (gameContext.ballController.getGoldBuyRebound() >= 1)
                : (gameContext.ballController.getGoldBuyWall() >= 1);
        if ((isAutoMode() ? gameContext.ballController.hasReboundProps() : gameContext.ballController.hasWallProps()) || hasProp) {
            showOffer = false;
        }
        if (Debug.isReviewMode()) {
            showOffer = false;
        }
        actionQueue.set(StringDecryptor.decrypt(""),
                showOffer ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));

        if (hasProp) {
            long rewardCount = (isAutoMode() ? gameContext.ballController.getPropsReboundCd() : gameContext.ballController.getPropsWallCd());
            rewardCounter.setText(Debug.formatCount((int) rewardCount));
        }
    }

    /**
     * Every mode branch in this class hinges on this comparison, and any other placement name is
     * treated as the wall mode.
     */
    private boolean isAutoMode() {
        return getPlacementName().equals(StringDecryptor.decrypt(""));
    }

    @Override
    protected void onCreate() {
        adController = (TypingLabel) findByPath(new String[]{StringDecryptor.decrypt("")});
        rewardCounter = (Label) adController.findByPath(new String[]{StringDecryptor.decrypt("")});
        adPointId = pickAdPoint();
        // isAdWatched is true when the mode's frequency count is zero. Otherwise cancelAdPoint
        // logs two tracker events for the ad point before the UI state is set.
        boolean adWatched = isAdWatched();
        if (!adWatched) {
            cancelAdPoint();
        }
        actionQueue.set(StringDecryptor.decrypt(""),
                adWatched ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));

        requestAd();
        onReady();
        // 注册广告回调
        gameContext.addRewardListener(this, adId -> {
            if (adId == adPointId) {
                grantReward();
            }
        });
    }

    @Override
    protected void bindListeners() {
        TypingLabel skipBtn = (TypingLabel) findByPath(new String[]{StringDecryptor.decrypt("")});
        skipBtn.addListener((TypingLabel.FinishListener) label -> close());

        TypingLabel cancelBtn = (TypingLabel) findByPath(new String[]{StringDecryptor.decrypt("")});
        cancelBtn.addListener((TypingLabel.FinishListener) label -> close());

        TypingLabel watchBtn = (TypingLabel) findByPath(new String[]{StringDecryptor.decrypt("")});
        // The mode's frequency counter is bumped first, because grantReward closes the scene.
        watchBtn.addListener((TypingLabel.FinishListener) label -> {
            showRewardHint();
            grantReward();
        });

        TypingLabel goldBtn = (TypingLabel) findByPath(new String[]{StringDecryptor.decrypt("")});
        goldBtn.addListener((TypingLabel.FinishListener) label -> claimGoldReward());

        // 视频按钮（点击间隔 1 秒）：首次点击时记录，再播放激励视频
        TypingLabel timerLabel = (TypingLabel) findByPath(new String[]{StringDecryptor.decrypt("")});
        // The position id is logged only on the first update count. Every call requests the
        // rewarded video for adPointId and logs the mode's event with value 1.
        timerLabel.addFinishListener(label -> {
            if (label.getUpdateCount() == 1) {
                gameContext.adManager.tracker.logEvent(StringDecryptor.decrypt(""), adPointId.positionId);
            }
            gameContext.adManager.adController.request(adPointId);
            if (isAutoMode()) {
                gameContext.adManager.tracker.logEvent(StringDecryptor.decrypt(""), 1);
            } else {
                gameContext.adManager.tracker.logEvent(StringDecryptor.decrypt(""), 1);
            }
        }, 1.0f);
    }


    protected abstract String getPlacementName();

    protected void onReady() {
    }

    protected void onTick() {
        refreshRewardState();
    }

    protected boolean isAdWatched() {
        return isAutoMode()
                ? (gameContext.adFrequency.getTotalCount(StringDecryptor.decrypt("")) == 0)
                : (gameContext.adFrequency.getTotalCount(StringDecryptor.decrypt("")) == 0);
    }

    /**
     * Both branches pass the same formatted 10000 amount. The refresh at the end makes the offer
     * match the props before the first tick.
     */
    protected void requestAd() {
        if (isAutoMode()) {
            adController.setChildVisible(Debug.formatAmount(10000L));
        } else {
            adController.setChildVisible(Debug.formatAmount(10000L));
        }
        refreshRewardState();
    }

    /**
     * The mode's tracker event with value 2 is always logged first. Then there are three outcomes:
     * an earlier gold purchase counts as success and only logs in debug; otherwise, if enough gold
     * is held, 10000 is spent, the reward is granted and the purchase is recorded; otherwise
     * notGold goes to the current GameScene.
     */
    protected void claimGoldReward() {
        boolean success;
        boolean isAuto = isAutoMode();
        if (isAuto) {
            success = (gameContext.ballController.getGoldBuyRebound() >= 1);
            gameContext.adManager.tracker.logEvent(StringDecryptor.decrypt(""), 2);
        } else {
            success = (gameContext.ballController.getGoldBuyWall() >= 1);
            gameContext.adManager.tracker.logEvent(StringDecryptor.decrypt(""), 2);
        }
        if (success) {
            if (Debug.enabled) {
                Debug.log(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + getPlacementName(),
                        StringDecryptor.decrypt("") + 10000,
                        StringDecryptor.decrypt("") + success);
            }
        } else if (gameContext.goldBank.hasGold(10000L)) {
            // 花费金币直接领取奖励
            gameContext.goldBank.spendGold(10000L);
            grantReward();
            if (isAuto) {
                gameContext.ballController.addGoldBuyRebound();
            } else {
                gameContext.ballController.addGoldBuyWall();
            }
        } else {
            // Casting to GameScene throws ClassCastException if the current screen is another
            // type.
            GameScene gameScene = (GameScene) stage.getCurrentScreen();
            gameScene.handleResult(ResultCode.notGold);
        }
    }

    /**
     * Adds rebound props in auto mode or wall prop time otherwise, then dispatches the matching
     * event. Because it ends with close(), every reward path also dismisses the scene.
     */
    protected void grantReward() {
        if (isAutoMode()) {
            Debug.log(StringDecryptor.decrypt(""), new Object[0]);
            gameContext.ballController.addReboundProps();
            gameContext.dispatchEvent(PlayerEventType.OnRewardAutoReboundProps, new Object[0]);
        } else {
            Debug.log(StringDecryptor.decrypt(""), new Object[0]);
            gameContext.ballController.addWallPropTime();
            gameContext.dispatchEvent(PlayerEventType.OnRewardAutoWallProps, new Object[0]);
        }
        if (Debug.enabled) {
            Debug.log(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + getPlacementName());
        }
        close();
    }

    protected void cancelAdPoint() {
        gameContext.adManager.tracker.logEvent(StringDecryptor.decrypt(""), adPointId.positionId);
        gameContext.adManager.tracker.logEvent(StringDecryptor.decrypt(""), adPointId.positionId);
    }

    protected AdPointId pickAdPoint() {
        // Auto mode maps to Video_Auto_Rebound, and every other placement maps to Video_Auto_Wall.
        return isAutoMode() ? AdPointId.Video_Auto_Rebound : AdPointId.Video_Auto_Wall;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        elapsedTime += delta;
        // Example: deltas of 0.6 and 0.5 reach 1.1, fire one tick and leave 0.1. A single
        // 2.5-second frame fires only one tick and leaves 1.5 for later frames.
        if (elapsedTime >= 1.0f) {
            onTick();
            elapsedTime -= 1.0f;
        }
    }

    public void showRewardHint() {
        if (isAutoMode()) {
            gameContext.adFrequency.addTotalCount(StringDecryptor.decrypt(""), 1);
        } else {
            gameContext.adFrequency.addTotalCount(StringDecryptor.decrypt(""), 1);
        }
    }

    @Override
    public void onDispose() {
        gameContext.unregister(this);
        super.onDispose();
    }
}
