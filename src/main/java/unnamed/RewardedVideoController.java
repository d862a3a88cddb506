package unnamed;

import com.bridedex.Debug;
import com.bridedex.Label;
import com.bridedex.TypingLabel;
import com.welnoTra.AdPointId;
import com.telmelio.game.BaseScene;
import com.telmelio.game.PlayerEventType;
import com.telmelio.game.ResultCode;

public abstract class RewardedVideoController extends BaseScene {

    private float elapsedTime;
    private TypingLabel adController;
    private Label rewardCounter;
    private AdPointId adPointId;

    private void refreshRewardState() {
        boolean showOffer = true;
        boolean hasProp = isAutoMode()
                ? (AdRuntime.playerData.getReboundPropCount() >= 1)
                : (AdRuntime.playerData.getWallPropCount() >= 1);
        if (AdRuntime.playerData.isPropActive() || hasProp) {
            showOffer = false;
        }
        if (Debug.isReviewMode()) {
            showOffer = false;
        }
        Analytics.track(StringDecryptor.decrypt(""),
                showOffer ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));

        if (hasProp) {
            long rewardCount = AdRuntime.playerData.getRewardCount();
            rewardCounter.setText(Debug.formatCount((int) rewardCount));
        }
    }

    private boolean isAutoMode() {
        return getPlacementName().equals(StringDecryptor.decrypt(""));
    }

    @Override
    protected void onCreate() {
        adController = (TypingLabel) findByPath(new String[]{StringDecryptor.decrypt("")});
        rewardCounter = (Label) adController.findByPath(new String[]{StringDecryptor.decrypt("")});
        adPointId = pickAdPoint();
        boolean adWatched = isAdWatched();
        if (!adWatched) {
            cancelAdPoint();
        }
        Analytics.track(StringDecryptor.decrypt(""),
                adWatched ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));

        requestAd();
        onReady();
        // 注册广告回调
        AdRuntime.addAdListener(this, adId -> {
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
        watchBtn.addListener((TypingLabel.FinishListener) label -> {
            showRewardHint();
            grantReward();
        });

        TypingLabel goldBtn = (TypingLabel) findByPath(new String[]{StringDecryptor.decrypt("")});
        goldBtn.addListener((TypingLabel.FinishListener) label -> claimGoldReward());

        // 每秒回调一次，首次回调时记录展示
        TypingLabel timerLabel = (TypingLabel) findByPath(new String[]{StringDecryptor.decrypt("")});
        timerLabel.schedule(label -> {
            if (label.getUpdateCount() == 1) {
                AdRuntime.tracker.eventTracker.trackShow(adPointId);
            }
            AdRuntime.tracker.adTracker.trackShow(adPointId);
            if (isAutoMode()) {
                AdRuntime.tracker.eventTracker.trackReboundAction(1);
            } else {
                AdRuntime.tracker.eventTracker.trackWallAction(1);
            }
        }, 1.0f);
    }


    protected abstract String getPlacementName();

    protected void onTick() {
        refreshRewardState();
    }

    protected boolean isAdWatched() {
        return isAutoMode()
                ? (AdRuntime.prefs.getInt(StringDecryptor.decrypt("")) == 0)
                : (AdRuntime.prefs.getInt(StringDecryptor.decrypt("")) == 0);
    }

    protected void requestAd() {
        if (isAutoMode()) {
            adController.setTargetValue(Debug.formatAmount(10000L));
        } else {
            adController.setTargetValue(Debug.formatAmount(10000L));
        }
        refreshRewardState();
    }

    protected void claimGoldReward() {
        boolean success;
        boolean isAuto = isAutoMode();
        if (isAuto) {
            success = (AdRuntime.playerData.getReboundPropCount() >= 1);
            AdRuntime.tracker.eventTracker.trackReboundAction(2);
        } else {
            success = (AdRuntime.playerData.getWallPropCount() >= 1);
            AdRuntime.tracker.eventTracker.trackWallAction(2);
        }
        if (success) {
            if (Debug.enabled) {
                Debug.log(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + getPlacementName(),
                        StringDecryptor.decrypt("") + 10000,
                        StringDecryptor.decrypt("") + success);
            }
        } else if (AdRuntime.wallet.hasGold(10000L)) {
            // 花费金币直接领取奖励
            AdRuntime.wallet.spendGold(10000L);
            grantReward();
            if (isAuto) {
                AdRuntime.playerData.onReboundPropBought();
            } else {
                AdRuntime.playerData.onWallPropBought();
            }
        } else {
            GameScene gameScene = (GameScene) stage.getCurrentScreen();
            gameScene.handleResult(ResultCode.notGold);
        }
    }

    protected void grantReward() {
        if (isAutoMode()) {
            Debug.log(StringDecryptor.decrypt(""), new Object[0]);
            AdRuntime.playerData.addReboundProp();
            AdRuntime.fireEvent(PlayerEventType.OnRewardAutoReboundProps, new Object[0]);
        } else {
            Debug.log(StringDecryptor.decrypt(""), new Object[0]);
            AdRuntime.playerData.addWallProp();
            AdRuntime.fireEvent(PlayerEventType.OnRewardAutoWallProps, new Object[0]);
        }
        if (Debug.enabled) {
            Debug.log(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + getPlacementName());
        }
        close();
    }

    protected void cancelAdPoint() {
        AdRuntime.tracker.adTracker.trackCancel(adPointId);
        AdRuntime.tracker.eventTracker.trackCancel(adPointId);
    }

    protected AdPointId pickAdPoint() {
        return isAutoMode() ? AdPointId.Video_Auto_Rebound : AdPointId.Video_Auto_Wall;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        elapsedTime += delta;
        if (elapsedTime >= 1.0f) {
            onTick();
            elapsedTime -= 1.0f;
        }
    }

    public void showRewardHint() {
        if (isAutoMode()) {
            AdRuntime.prefs.putInt(StringDecryptor.decrypt(""), 1);
        } else {
            AdRuntime.prefs.putInt(StringDecryptor.decrypt(""), 1);
        }
    }
}
