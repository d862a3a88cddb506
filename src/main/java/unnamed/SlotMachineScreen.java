package unnamed;

import com.bridedex.ClickButton;
import com.bridedex.Debug;
import com.bridedex.TextLabel;
import com.zaldarel.tween.Tweens;
import com.welnoTra.AdPointId;
import com.telmelio.game.BaseScreen;
import com.telmelio.game.PlayerEventType;

public class SlotMachineScreen extends BaseScreen {
    static int spinCount; // 转动次数
    static int[] levelHits = new int[12]; // 命中等级次数
    private Reel[] reels = new Reel[3];
    private boolean[] reelDone = {false, false, false};
    private com.bridedex.Scheduler timeline = new com.bridedex.Scheduler();
    private int stage;
    private final SlotModel gameModel;
    private SlotResult currentSlot;
    private boolean spinning;

    public SlotMachineScreen() {
        app.playMusic(k9ztVw.lgy509(""));
        setName(k9ztVw.lgy509(""));
        gameModel = player.slotModel;
    }

    private void updateScoreLabel() {
        if (currentSlot.amount <= 0L) {
            return;
        }
        for (Reel r : reels) {
            for (Reel.Item r1 : r.getItems()) {
                if (r1.itemId == 3) {
                    TextLabel label = (TextLabel) r1.actor.findByPath(new String[]{k9ztVw.lgy509("")});
                    label.setText(k9ztVw.lgy509("") + currentSlot.amount);
                }
            }
        }
    }

    private void spinReels(int n) {
        if (!areReelsIdle()) {
            return;
        }
        if (!spinning) {
            return;
        }
        timeline.cancel(k9ztVw.lgy509(""));
        reels[0].stop(0.0f, 0);
        reels[1].stop(0.5f, 1);
        reels[2].stop(1.0f, 2);
    }

    private void checkReelsStopped() {
        if (allReelsDone()) {
            timeline.cancel(k9ztVw.lgy509(""));
            switch (currentSlot.rarity) {
                case 0:
                    timeline.schedule(0.2f, () -> app.audio.playSound(k9ztVw.lgy509("")));
                    break;
                case 1:
                    timeline.schedule(0.2f, () -> app.audio.playSound(k9ztVw.lgy509("")));
                    break;
            }
            timeline.schedule(0.3f, this::finishSpin);
            timeline.schedule(0.0f, this::updateScoreLabel);
            player.services.ads.prepareAd(AdPointId.FullAd_Slot_Claim);
        }
        for (int i = 0; i < reelDone.length; i++) {
            if (!reelDone[i] && reels[i].isStopped()) {
                reelDone[i] = true;
                emit(k9ztVw.lgy509(""));
            }
        }
    }

    private void initReels() {
        for (int i = 0; i < 3; i++) {
            reels[i] = (Reel) findByPath(new String[]{k9ztVw.lgy509(""), k9ztVw.lgy509(""),
                    k9ztVw.lgy509("") + (i + 1)});
            final int index = i;
            reels[i].setOnScroll(() -> {
                if (!timeline.has(k9ztVw.lgy509(""))) {
                    timeline.schedule(0.1f, () -> {
                    }, k9ztVw.lgy509(""));
                    player.services.playFeedback(15);
                }
            });
            reels[i].setOnStop(() -> {
                checkReelsStopped();
                Debug.log(k9ztVw.lgy509("") + reels[index], new Object[]{areReelsIdle()});
            });
        }
    }

    private void startSpin(final int stage) {
        if (spinning) {
            return;
        }
        for (int i = 0; i < reelDone.length; i++) {
            reelDone[i] = false;
        }
        spinning = true;
        this.stage = stage;
        spinCount++;
        gameModel.prepare();
        SlotResult slot = gameModel.roll(stage);
        if (Debug.enabled) {
            Debug.log(k9ztVw.lgy509(""), new Object[]{k9ztVw.lgy509("") + slot});
        }
        currentSlot = slot;
        for (int i = 0; i < reels.length; i++) {
            reels[i].spin(slot.getSymbol(i), i * 0.3f);
        }
        timeline.schedule(1.5f, () -> spinReels(1), k9ztVw.lgy509(""));
    }

    private boolean areReelsIdle() {
        for (int i = 0; i < reels.length; i++) {
            if (reels[i].isSpinning() || reels[i].isStopping()) {
                return false;
            }
        }
        return true;
    }

    private void finishSpin() {
        SlotResult slot = currentSlot;
        if (Debug.enabled) {
            if (slot.level > 0) {
                levelHits[slot.level - 1] += 1;
            }
        }
        spinning = false;
        gameModel.apply(slot);
        if (slot.rarity == 0) {
            player.services.tracker.trackSpinResult(gameModel.getSlotLevel(), stage != 1 ? 1L : 2L, slot.rewardType);
            if (stage == 1) {
                addAction(Tweens.delay(0.5f, this::close));
            } else {
                Analytics.logEvent(k9ztVw.lgy509(""), k9ztVw.lgy509(""));
                player.services.ads.prepareVideo(AdPointId.Video_Slot_OnceMore);
                player.services.tracker.trackAdOffer(AdPointId.Video_Slot_OnceMore);
            }
        } else {
            player.services.tracker.trackSpinResult(gameModel.getSlotLevel(), stage != 1 ? 1L : 2L, slot.rewardType);
            addAction(Tweens.delay(0.2f, this::close));
            switch (currentSlot.rewardType) {
                case 1:
                case 2: {
                    boolean videoFree = player.ballController.isVideoFree();
                    if (player.slotModel.getSpinsLeft() <= (videoFree ? 0 : 1)) {
                        app.getScreenManager().open(RewardDialog.class,
                                new Object[]{currentSlot.rewardType, currentSlot.amount});
                    } else {
                        app.getScreenManager().open(MultipleVideoAd.class,
                                new Object[]{currentSlot.rewardType, currentSlot.amount});
                    }
                    break;
                }
                case 4:
                    app.getScreenManager().open(WidgetBox.class, new Object[0]);
                    break;
                case 3:
                    player.triggerEvent(PlayerEventType.auto_shoot_ball, Long.valueOf(slot.amount));
                    break;
            }
        }
    }

    private boolean allReelsDone() {
        for (int i = 0; i < reels.length; i++) {
            if (!reels[i].isStopped()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onEnter() {
        Analytics.logEvent(k9ztVw.lgy509(""), k9ztVw.lgy509(""));
        initReels();
        initLayout();
        gameModel.setListener(this, () -> {
            Analytics.logEvent(k9ztVw.lgy509(""), k9ztVw.lgy509(""));

            startSpin(1);
            player.services.tracker.trackSlotEnter(gameModel.getSlotLevel(), 2);
        });
        startSpin(0);
        if (player.slotModel.getBonusSpins() > 0) {
            player.services.ads.prepareVideo(AdPointId.Video_Slot_OnceMore);
        }
        player.services.tracker.trackSlotEnter(gameModel.getSlotLevel(), 1);
        addAction(Tweens.tween(0.5f, 1.0f, 0.4f, angle -> app.audio.setVolume(angle)));
        app.audio.playSound(k9ztVw.lgy509(""));
    }

    @Override
    protected void onShow() {
        super.onShow();
        app.audio.setVolume(1.0f);
        app.getScreenManager().addAction(Tweens.tween(2.0f, 0.1f, 1.0f,
                app.audio::setVolume));
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        timeline.update(delta);
    }

    @Override
    protected void bindListeners() {
        ((ClickButton) findByPath(new String[]{k9ztVw.lgy509("")})).setOnClick(button -> {
            if (spinning) {
                return;
            }
            if (button.getState() == 1) {
                player.services.tracker.trackAdClick(AdPointId.Video_Slot_OnceMore);
            }
            AdManager.ads.showVideo(AdPointId.Video_Slot_OnceMore);
        }, 1.0f);
        ((ClickButton) findByPath(new String[]{k9ztVw.lgy509("")})).setOnClick((ClickButton.ClickListener) button -> {
            player.services.ads.showAd(AdPointId.FullAd_Slot_Claim);
            close();
        });
    }

    @Override
    public void onDispose() {
        super.onDispose();
        gameModel.removeListener(this);
    }

    @Override
    protected void onHide() {
    }
}
