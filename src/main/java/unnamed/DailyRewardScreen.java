/*
 * Screen offering the daily gift. It shows how many daily balls remain, a countdown to the next
 * day when none remain, and the gift's price. The gift is granted through onBallsReceived with a
 * different argument for each route: 0 for a free claim, 1 after a rewarded video, 2 after paying
 * gold. onCreate chooses between the countdown and the offer, refreshRewards lays out the offer
 * and registers the video reward callback, and bindListeners wires the buttons. Everything
 * registered with this screen as owner is removed in onDispose.
 */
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
        stage.loadScreen(StringDecryptor.decrypt(""));

        setLayoutName(StringDecryptor.decrypt(""));
    }

    // Claims the gift once the rewarded video for it has been watched.
    private void onBallTapped() {

        // Registers a reward callback owned by this screen; only a reward for Video_Get_Ball
        // grants the gift with argument 1 and closes. It runs at the end of each refreshRewards,
        // so the callback is in place before claimLabel requests the video.
        gameContext.addRewardListener(this, adPointId -> {
            if (adPointId == AdPointId.Video_Get_Ball) {
                gameContext.ballController.onBallsReceived(1);
                close();
            }
        });
    }

    /**
     * Rebuilds the offer from the ball controller and the gold bank; it also runs again on
     * OnNewDayComing when the screen opened in countdown state.
     */
    private void refreshRewards() {
        ballCount = gameContext.ballController.getRemainingDailyBalls();
        this.ballLabel.putVariable(StringDecryptor.decrypt(""),
                ballCount);
        ballLabel.applyVariables();
        this.actionQueue.play(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        rewardsPanel.actionQueue.play(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        GiftInfo gift = gameContext.ballController.getGift();
        // The gift price is kept in lastTimestamp so the timerLabel handler charges exactly the
        // amount shown here.
        lastTimestamp = gift.getPrice();
        int requiredBall = gift.requiredBalls;
        int requiredCoins = gift.requiredCoins;
        // The price is shown divided by 10000.0, so a price of 25000 reads as 2.5 through the
        // given format.
        timerLabel.setChildVisible(StringDecryptor.decrypt("") + Formatter.format(StringDecryptor.decrypt(""),
                lastTimestamp / 10000.0));
        // Four panel states follow from the two checks; in the two states without enough gold a
        // video is preloaded and its offer logged with the Video_Get_Ball position.
        boolean hasBall = gameContext.ballController.getBallCount()
                >= requiredBall;
        boolean hasCoins = gameContext.goldBank.getGold()
                >= requiredCoins;

        if (hasBall && hasCoins) {
            rewardsPanel.actionQueue.play(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        } else if (hasBall) {
            rewardsPanel.actionQueue.play(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            gameContext.adManager.adController.preloadVideo();
            gameContext.adManager.tracker.logEvent(StringDecryptor.decrypt(""), AdPointId.Video_Get_Ball.positionId);
        } else if (hasCoins) {
            rewardsPanel.actionQueue.play(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        } else {
            gameContext.adManager.adController.preloadVideo();

            gameContext.adManager.tracker.logEvent(StringDecryptor.decrypt(""), AdPointId.Video_Get_Ball.positionId);
        }


        // canClaim is true only when the bank cannot afford 200000, e.g. with 150000 gold; it
        // picks the claimLabel look here and the free-claim branch in bindListeners.
        canClaim = !gameContext.goldBank.canAfford(200000L);
        claimLabel.actionQueue.play(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(canClaim ? "" : ""));
        onBallTapped();
    }

    @Override
    protected void onCreate() {
        SceneNode back = findChild(new String[]{StringDecryptor.decrypt("")});
        rewardsRoot = back;
        rewardsPanel = back.findChild(new String[]{StringDecryptor.decrypt("")});
        claimLabel = (TypingLabel) rewardsPanel.findChild(new String[]{StringDecryptor.decrypt("")});
        timerLabel = (TypingLabel) rewardsPanel.findChild(new String[]{StringDecryptor.decrypt("")});
        ballLabel = (Label) rewardsRoot.findChild(new String[]{StringDecryptor.decrypt("")});

        this.balanceText = (TextNode) findChild(new String[]{StringDecryptor.decrypt("")});

        this.ballCount = gameContext.ballController.getRemainingDailyBalls();
        this.ballLabel.putVariable(StringDecryptor.decrypt(""),
                ballCount);
        ballLabel.applyVariables();
        // With no daily balls left the offer is replaced by a countdown and the method returns
        // early, so refreshRewards and its reward callback wait for OnNewDayComing.
        if (ballCount <= 0) {
            this.actionQueue.play(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            rewardsPanel.actionQueue.play(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            balanceText.setText(Formatter.formatTime(gameContext.rewardTimer.getRemaining()));
            // The tween fires every 1.0 seconds and setRepeatCount(-1) keeps it repeating; the
            // setText call just above fills the label before the first tick.
            Tween tween = Tweens.interval(1.0F, () -> {
                long money = gameContext.rewardTimer.getRemaining();
                balanceText.setText(Formatter.formatTime(money));
            });
            addTween(tween);
            tween.setRepeatCount(-1);
            gameContext.addListener(this, PlayerEventType.OnNewDayComing, () -> refreshRewards());
            return;
        }
        refreshRewards();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true reports the back press as handled after closing.
        close();

        return true;
    }

    @Override
    protected void bindListeners() {
        ((TypingLabel) findChild(new String[]{StringDecryptor.decrypt("")}))
                .addListener((TypingLabel.FinishListener) widget -> close());

        // Paying route: the price is checked, recorded with addCashSpent, then spent, in that
        // order; with too little gold nothing is charged and the current screen, cast to
        // GameScene, gets notCash.
        timerLabel.addListener((TypingLabel.FinishListener) widget -> {
            if (gameContext.goldBank.canAfford(lastTimestamp)) {
                gameContext.ballController.addCashSpent(lastTimestamp);
                gameContext.goldBank.spend(lastTimestamp);

                gameContext.ballController.onBallsReceived(2);
                gameContext.adManager.tracker.logEvent(StringDecryptor.decrypt(""), 2);
                close();
            } else {
                ((GameScene) stage.getCurrentScreen()).handleResult(ResultCode.notCash);
            }
        });

        // With canClaim the gift is granted at once; otherwise a Video_Get_Ball video is requested
        // and the gift arrives through the callback from onBallTapped. The extra event is logged
        // only when getUpdateCount() is exactly 1.
        claimLabel.addListener((TypingLabel.FinishListener) ignored -> {
            if (canClaim) {
                gameContext.ballController.onBallsReceived(0);
                close();
            } else {
                if (claimLabel.getUpdateCount() == 1) {
                    gameContext.adManager.tracker.logEvent(StringDecryptor.decrypt(""), AdPointId.Video_Get_Ball.positionId);
                }

                gameContext.adManager.tracker.logEvent(StringDecryptor.decrypt(""), 1);
                gameContext.adManager.adController.request(AdPointId.Video_Get_Ball);

            }
        });
    }

    @Override
    public void onDispose() {
        // Removes the listeners registered with this screen as owner before the base disposal
        // runs.
        gameContext.unregister(this);
        super.onDispose();
    }
}
