package unnamed;

import com.bridedex.Label;
import com.bridedex.SceneNode;
import com.bridedex.TextNode;
import com.bridedex.TypingLabel;
import com.zaldarel.tween.Tween;
import com.zaldarel.tween.Tweens;
import com.welnoTra.AdPointId;
import com.telmelio.game.BaseScene;
import com.telmelio.game.PlayerEventType;
import com.telmelio.game.ResultCode;

public class DailyRewardScreen extends BaseScene {
    private TypingLabel claimLabel;
    private TextNode balanceText;
    private TypingLabel timerLabel;
    private Label ballLabel;
    private int ballCount;
    private SceneNode rewardsRoot;
    private SceneNode rewardsPanel;

    private long lastTimestamp;
    private boolean canClaim;

    public DailyRewardScreen() {
        AdConfig.logScreen(StringDecryptor.decrypt(""));

        setLayoutName(StringDecryptor.decrypt(""));
    }

    // Claims the gift once the rewarded video for it has been watched.
    private void onBallTapped() {

        AdRuntime.onAdRewarded(this, adPointId -> {
            if (adPointId == AdPointId.Video_Get_Ball) {
                AdRuntime.giftManager.claimGift(1);
                close();
            }
        });
    }

    private void refreshRewards() {
        ballCount = AdRuntime.giftManager.getRemainingClaims();
        this.ballLabel.putVariable(StringDecryptor.decrypt(""),
                ballCount);
        ballLabel.applyVariables();
        this.actionQueue.play(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        rewardsPanel.actionQueue.play(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        GiftInfo gift = AdRuntime.giftManager.getGift();
        lastTimestamp = gift.getPrice();
        int requiredBall = gift.requiredBalls;
        int requiredCoins = gift.requiredCoins;
        timerLabel.setChildVisible(StringDecryptor.decrypt("") + Formatter.format(StringDecryptor.decrypt(""),
                lastTimestamp / 10000.0));
        boolean hasBall = AdRuntime.giftManager.getBallCount()
                >= requiredBall;
        boolean hasCoins = AdRuntime.giftManager.getCoinCount()
                >= requiredCoins;

        if (hasBall && hasCoins) {
            rewardsPanel.actionQueue.play(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        } else if (hasBall) {
            rewardsPanel.actionQueue.play(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            ConfigCenter.rewardedVideo.preload();
            ConfigCenter.adPoints.markShown(AdPointId.Video_Get_Ball);
        } else if (hasCoins) {
            rewardsPanel.actionQueue.play(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        } else {
            ConfigCenter.rewardedVideo.preload();

            ConfigCenter.adPoints.markShown(AdPointId.Video_Get_Ball);
        }


        canClaim = !AdRuntime.wallet.canAfford(200000L);
        claimLabel.actionQueue.play(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(canClaim ? "" : ""));
        onBallTapped();
    }

    @Override
    protected void onCreateScreen() {
        SceneNode back = findChild(new String[]{StringDecryptor.decrypt("")});
        rewardsRoot = back;
        rewardsPanel = back.findChild(new String[]{StringDecryptor.decrypt("")});
        claimLabel = (TypingLabel) rewardsPanel.findChild(new String[]{StringDecryptor.decrypt("")});
        timerLabel = (TypingLabel) rewardsPanel.findChild(new String[]{StringDecryptor.decrypt("")});
        ballLabel = (Label) rewardsRoot.findChild(new String[]{StringDecryptor.decrypt("")});

        this.balanceText = (TextNode) findChild(new String[]{StringDecryptor.decrypt("")});

        this.ballCount = AdRuntime.giftManager.getRemainingClaims();
        this.ballLabel.putVariable(StringDecryptor.decrypt(""),
                ballCount);
        ballLabel.applyVariables();
        if (ballCount <= 0) {
            this.actionQueue.play(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            rewardsPanel.actionQueue.play(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            balanceText.setText(Formatter.formatTime(AdRuntime.dayTimer.getRemainingTime()));
            Tween tween = Tweens.interval(1.0F, () -> {
                long money = AdRuntime.dayTimer.getRemainingTime();
                balanceText.setText(Formatter.formatTime(money));
            });
            addTween(tween);
            tween.setRepeatCount(-1);
            AdRuntime.onPlayerEvent(this, PlayerEventType.OnNewDayComing, () -> refreshRewards());
            return;
        }
        refreshRewards();
    }

    @Override
    public boolean onBackPressed() {
        close();

        return true;
    }

    @Override
    protected void bindListeners() {
        ((TypingLabel) findChild(new String[]{StringDecryptor.decrypt("")}))
                .addListener((TypingLabel.WidgetTappedListener) widget -> close());

        timerLabel.addListener((TypingLabel.WidgetTappedListener) widget -> {
            if (AdRuntime.wallet.canAfford(lastTimestamp)) {
                AdRuntime.giftManager.recordPurchase(lastTimestamp);
                AdRuntime.wallet.spend(lastTimestamp);

                AdRuntime.giftManager.claimGift(2);
                AdRuntime.analytics.rewardEvents.logClaim(2);
                close();
            } else {
                Strings.showResult(ResultCode.notCash);
            }
        });

        claimLabel.addListener((TypingLabel.WidgetTappedListener) ignored -> {
            if (canClaim) {
                AdRuntime.giftManager.claimGift(0);
                close();
            } else {
                if (claimLabel.getUpdateCount() == 1) {
                    AdRuntime.analytics.rewardEvents.logVideoRequest(AdPointId.Video_Get_Ball);
                }

                AdRuntime.analytics.rewardEvents.logClaim(1);
                ConfigCenter.rewardedVideo.show(AdPointId.Video_Get_Ball);

            }
        });
    }

    @Override
    public void onDestroyScreen() {
        AdRuntime.removeListeners(this);
        super.onDestroyScreen();
    }
}
