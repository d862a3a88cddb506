/*
 * Runs a three-reel slot spin scene driven by a Scheduler that update advances each frame.
 * onCreate wires the reels, starts a first spin at stage 0 and subscribes to the spin model, whose
 * callback starts a second spin at stage 1. startSpin fetches the SpinResult, starts each reel and
 * schedules the stop. Each reel's finish callback runs checkReelsStopped until every reel is idle.
 * finishSpin then settles the result with the model, records analytics, and either prepares the
 * video for another spin or closes and opens a follow-up scene or event. Two labels' finish
 * listeners either request that video or play a full ad and close.
 */
package unnamed;

import com.bridedex.Debug;
import com.bridedex.Label;
import com.bridedex.TypingLabel;
import com.zaldarel.tween.Tweens;
import com.welnoTra.AdPointId;
import com.telmelio.game.BaseScene;
import com.telmelio.game.PlayerEventType;

public class SlotMachineScreen extends BaseScene {
    static int spinCount; // 转动次数
    static int[] levelHits = new int[12]; // 命中等级次数
    /**
     * Filled by initReels from the scene tree; index i also selects slot.getSymbol(i) and the
     * start delay.
     */
    private ScrollCarousel[] reels = new ScrollCarousel[3];
    /**
     * Marks reels whose stop sound has already played this spin; startSpin clears it.
     */
    private boolean[] reelDone = {false, false, false};
    /**
     * Scheduled tasks run only as update advances it, so nothing here fires while the scene is not
     * updated.
     */
    private com.bridedex.Scheduler timeline = new com.bridedex.Scheduler();
    /**
     * 0 for the spin started in onCreate, 1 for the one started by the model's callback;
     * finishSpin uses it for the tracked code and for whether to close.
     */
    private int stage;
    private final SpinWheelScreen gameModel;
    private SpinResult currentSlot;
    /**
     * True from startSpin until finishSpin; it blocks overlapping spins and the once-more button.
     */
    private boolean spinning;

    public SlotMachineScreen() {
        gameContext.adManager.soundSystem.playMusic(StringDecryptor.decrypt(""));
        setName(StringDecryptor.decrypt(""));
        gameModel = gameContext.spinWheel;
    }

    private void updateScoreLabel() {
        // A non-positive reward leaves the item labels untouched.
        if (currentSlot.reward <= 0L) {
            return;
        }
        for (ScrollCarousel r : reels) {
            for (ScrollCarousel.CarouselItem r1 : r.getItems()) {
                // Writes the reward into the label under each item with itemId 3, on every reel.
                if (r1.itemId == 3) {
                    Label label = (Label) r1.actor.findByPath(new String[]{StringDecryptor.decrypt("")});
                    label.setText(StringDecryptor.decrypt("") + currentSlot.reward);
                }
            }
        }
    }

    private void spinReels(int n) {
        // Reached from the 1.5 s timer in startSpin; it stops nothing unless a spin is in progress
        // and no reel reports spinning or exiting.
        if (!areReelsIdle()) {
            return;
        }
        if (!spinning) {
            return;
        }
        timeline.cancel(StringDecryptor.decrypt(""));
        // Staggers the stops 0.5 s apart, left reel first.
        reels[0].stop(0.0f, 0);
        reels[1].stop(0.5f, 1);
        reels[2].stop(1.0f, 2);
    }

    private void checkReelsStopped() {
        // Runs from every reel's finish callback but acts only when all three report idle, so the
        // last reel to finish triggers it.
        if (allReelsDone()) {
            timeline.cancel(StringDecryptor.decrypt(""));
            // Kinds 0 and 1 each get a sound after 0.2 s; any other kind stays silent.
            switch (currentSlot.kind) {
                case 0:
                    timeline.schedule(0.2f, () -> gameContext.adManager.audio.playSound(StringDecryptor.decrypt("")));
                    break;
                case 1:
                    timeline.schedule(0.2f, () -> gameContext.adManager.audio.playSound(StringDecryptor.decrypt("")));
                    break;
            }
            // The label update runs at 0.0 s and the settle 0.3 s later; the full ad is loaded
            // here, ahead of the claim button's tryPlay.
            timeline.schedule(0.3f, this::finishSpin);
            timeline.schedule(0.0f, this::updateScoreLabel);
            gameContext.adManager.adController.loadFullAd(AdPointId.FullAd_Slot_Claim);
        }
        // Plays one stop sound per reel; the flag stops a reel from sounding again on later
        // callbacks in the same spin.
        for (int i = 0; i < reelDone.length; i++) {
            if (!reelDone[i] && reels[i].isIdle()) {
                reelDone[i] = true;
                emit(StringDecryptor.decrypt(""));
            }
        }
    }

    private void initReels() {
        for (int i = 0; i < 3; i++) {
            reels[i] = (ScrollCarousel) findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + (i + 1)});
            final int index = i;
            // All three reels check the same timer name, so this vibrates at most once per 0.1 s
            // across them while items come into view.
            reels[i].setOnFirstItemShown(() -> {
                if (!timeline.has(StringDecryptor.decrypt(""))) {
                    timeline.schedule(0.1f, () -> {
                    }, StringDecryptor.decrypt(""));
                    gameContext.adManager.vibrate(15);
                }
            });
            reels[i].setOnFinished(() -> {
                checkReelsStopped();
                Debug.log(StringDecryptor.decrypt("") + reels[index], new Object[]{areReelsIdle()});
            });
        }
    }

    private void startSpin(final int stage) {
        // Ignores a request while a spin runs, such as the model callback firing mid-spin.
        if (spinning) {
            return;
        }
        for (int i = 0; i < reelDone.length; i++) {
            reelDone[i] = false;
        }
        spinning = true;
        this.stage = stage;
        // Static, so it counts spins across every instance of this scene.
        spinCount++;
        gameModel.spin();
        SpinResult slot = gameModel.spinResult(stage);
        if (Debug.enabled) {
            Debug.log(StringDecryptor.decrypt(""), new Object[]{StringDecryptor.decrypt("") + slot});
        }
        currentSlot = slot;
        for (int i = 0; i < reels.length; i++) {
            // Reel i lands on the result's i-th symbol and starts i × 0.3 s late, giving delays of
            // 0, 0.3 and 0.6 s.
            reels[i].start(slot.getSymbol(i), i * 0.3f);
        }
        // After 1.5 s, the reels are told to stop.
        timeline.schedule(1.5f, () -> spinReels(1), StringDecryptor.decrypt(""));
    }

    private boolean areReelsIdle() {
        for (int i = 0; i < reels.length; i++) {
            // A reel counts as busy while spinning or exiting; allReelsDone uses the separate
            // isIdle check.
            if (reels[i].isSpinning() || reels[i].isExiting()) {
                return false;
            }
        }
        return true;
    }

    private void finishSpin() {
        SpinResult slot = currentSlot;
        if (Debug.enabled) {
            // Counted only with debug on, and value must be 1 to 12 to index levelHits: value 5
            // adds to levelHits[4], and value 0 is skipped.
            if (slot.value > 0) {
                levelHits[slot.value - 1] += 1;
            }
        }
        // Cleared first, so a new spin can start once the result is settled.
        spinning = false;
        gameModel.endSpin(slot);
        if (slot.kind == 0) {
            // The tracked stage code is 1 for stage 0 and 2 for stage 1, matching the values
            // logged in onCreate.
            gameContext.adManager.tracker.trackSpinResult(gameModel.getSpinTotal(), stage != 1 ? 1L : 2L, slot.value);
            // Kind 0 after the second spin just closes; after the first spin it sets up the video
            // offer for another spin.
            if (stage == 1) {
                addAction(Tweens.delay(0.5f, this::close));
            } else {
                actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                gameContext.adManager.adController.preloadVideo();
                gameContext.adManager.tracker.logEvent(StringDecryptor.decrypt(""), AdPointId.Video_Slot_OnceMore.positionId);
            }
        } else {
            gameContext.adManager.tracker.trackSpinResult(gameModel.getSpinTotal(), stage != 1 ? 1L : 2L, slot.value);
            addAction(Tweens.delay(0.2f, this::close));
            // Other kinds close after 0.2 s and open a follow-up by value; values outside 1 to 4
            // open nothing.
            switch (currentSlot.value) {
                case 1:
                case 2: {
                    boolean videoFree = gameContext.ballController.isVideoFree();
                    // The threshold is 0 when video is free and 1 otherwise: with a normal reward
                    // time of 1, free video opens MultipleVideoAd and non-free opens RewardDialog.
                    if (gameContext.spinWheel.getNormalRewardTime() <= (videoFree ? 0 : 1)) {
                        ((GameScene) gameContext.adManager.getCurrentScreen()).open(RewardDialog.class,
                                new Object[]{currentSlot.value, currentSlot.reward});
                    } else {
                        ((GameScene) gameContext.adManager.getCurrentScreen()).open(MultipleVideoAd.class,
                                new Object[]{currentSlot.value, currentSlot.reward});
                    }
                    break;
                }
                case 4:
                    ((GameScene) gameContext.adManager.getCurrentScreen()).open(TutorialScene.class, new Object[0]);
                    break;
                case 3:
                    gameContext.dispatchEvent(PlayerEventType.auto_shoot_ball, Long.valueOf(slot.reward));
                    break;
            }
        }
    }

    private boolean allReelsDone() {
        for (int i = 0; i < reels.length; i++) {
            if (!reels[i].isIdle()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate() {
        actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        initReels();
        initLayout();
        // The model's callback starts the stage 1 spin; onDispose removes it.
        gameModel.subscribe(this, () -> {
            actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

            startSpin(1);
            gameContext.adManager.tracker.logEvent(StringDecryptor.decrypt(""), gameModel.getSpinTotal(), 2);
        });
        // The first spin is stage 0, logged below with code 1.
        startSpin(0);
        // Video is preloaded only when today's spin total is above zero.
        if (gameContext.spinWheel.getTodaySpinTotal() > 0) {
            gameContext.adManager.adController.preloadVideo();
        }
        gameContext.adManager.tracker.logEvent(StringDecryptor.decrypt(""), gameModel.getSpinTotal(), 1);
        addAction(Tweens.tween(0.5f, 1.0f, 0.4f, angle -> gameContext.adManager.audio.setVolume(angle)));
        gameContext.adManager.audio.playSound(StringDecryptor.decrypt(""));
    }

    @Override
    protected void onShow() {
        super.onShow();
        gameContext.adManager.audio.setVolume(1.0f);
        gameContext.adManager.getCurrentScreen().addAction(Tweens.tween(2.0f, 0.1f, 1.0f,
                gameContext.adManager.audio::setVolume));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // Drives every timer on timeline; without this call, no stop, sound, label update or
        // finishSpin would run.
        timeline.update(delta);
    }

    @Override
    protected void bindListeners() {
        ((TypingLabel) findByPath(new String[]{StringDecryptor.decrypt("")})).addFinishListener(button -> {
            // The once-more button does nothing mid-spin; it is also logged when getUpdateCount
            // returns 1.
            if (spinning) {
                return;
            }
            if (button.getUpdateCount() == 1) {
                gameContext.adManager.tracker.logEvent(StringDecryptor.decrypt(""), AdPointId.Video_Slot_OnceMore.positionId);
            }
            gameContext.adManager.adController.request(AdPointId.Video_Slot_OnceMore);
        }, 1.0f);
        ((TypingLabel) findByPath(new String[]{StringDecryptor.decrypt("")})).addFinishListener((TypingLabel.FinishListener) button -> {
            // Records the round before trying the full ad, then closes whether or not the ad
            // plays.
            gameContext.adFrequency.recordRound(AdPointId.FullAd_Slot_Claim);
            gameContext.adManager.adController.tryPlay(AdPointId.FullAd_Slot_Claim);
            close();
        });
    }

    @Override
    public void onDispose() {
        super.onDispose();
        // Drops the model subscription, so its callback can no longer start a spin on this
        // disposed scene.
        gameModel.unsubscribe(this);
    }

    protected void onHide() {
    }

    private void emit(String name) {
        // checkReelsStopped plays each reel's stop sound through here.
        gameContext.adManager.soundSystem.play(name);
    }

    protected void initLayout() {
    }
}
