/*
 * Shows a one-shot reward screen. onCreate rolls an outcome from the mystery box, fills the labels
 * and plays a reward animation chosen by the outcome's reward type. bindListeners waits for the
 * typing label's event, then grants that outcome, refreshes the labels, plays the hint animation
 * and closes the scene. currentStep is the state shared between the two, so the reward applied is
 * the one rolled when the scene was created.
 */
package unnamed;

import com.bridedex.ProgressBar;
import com.bridedex.Label;
import com.bridedex.SceneNode;
import com.bridedex.TypingLabel;
import com.zaldarel.tween.Tweens;
import com.badlogic.gdx.math.Vector2;
import com.welnoTra.AdPointId;
import com.telmelio.game.BaseScene;
import com.telmelio.game.TweenEffects;

public class TutorialScene extends BaseScene {

    /**
     * Set once in onCreate and read by updateStepText and the typing listener.
     */
    private MysteryBoxController.RollResult currentStep;
    private Label dialogBox;
    private Label handCursor;
    private ProgressBar stage;

    public TutorialScene() {
        this.setName(StringDecryptor.decrypt(""));
    }

    /**
     * Reads the cash-out slot for the current reward type, puts its label into the dialog's
     * variable, and shows count and maxCount joined by fixed strings on the hand-cursor label. It
     * needs currentStep to be set.
     */
    private void updateStepText() {
        CashOutManager.CashOutSlot status = this.gameContext.cashOutManager.createSlot(this.currentStep.rewardType);

        this.dialogBox.putVariable(StringDecryptor.decrypt(""), status.label);
        this.dialogBox.applyVariables();

        String message = StringDecryptor.decrypt("") + status.count + StringDecryptor.decrypt("") + status.maxCount;
        this.handCursor.setText(message);
    }

    private void playHintAnimation() {
        SceneNode slotNode = this.findByPath(new String[]{StringDecryptor.decrypt("")});
        SceneNode cursorNode = this.rootNode.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
        SceneNode targetSlot = this.rootNode.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});

        // The cursor node is moved under the slot node before its stage position is read, so that
        // position is computed at its new place in the tree.
        slotNode.addChild(cursorNode);
        Vector2 localPos = targetSlot.localToParent(0.5F, 0.5F);
        Vector2 stagePos = cursorNode.localToStage(localPos.x, localPos.y);

        slotNode.actionQueue.play(StringDecryptor.decrypt(""));
        slotNode.actionQueue.queue(StringDecryptor.decrypt(""), 0.0F, 0);
        TweenEffects.playBounceAnimation(slotNode, 0.2F, stagePos.x, stagePos.y);

        // One second after this action is queued, a vibration pattern fires through adManager.
        cursorNode.getActionQueue(Tweens.after(1.0F, () -> {
            this.gameContext.adManager.vibratePattern(new long[]{0L, 5L, 10L, 1L});
        }));
    }

    @Override
    protected void onCreate() {
        this.stage = (ProgressBar) this.findByPath(new String[]{StringDecryptor.decrypt("")});
        this.handCursor = (Label) this.stage.findByPath(new String[]{StringDecryptor.decrypt("")});
        this.dialogBox = (Label) this.findByPath(new String[]{StringDecryptor.decrypt("")});

        // The first action-queue entry depends on the ad flag, which picks one of two fixed
        // values.
        this.actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(this.gameContext.isAdFlagOn() ? "" : ""));
        this.currentStep = this.gameContext.mysteryBox.rollOutcome();
        this.updateStepText();
        // Only reward types 5, 3 and 4 get their own visuals; any other type keeps the defaults
        // and plays no reward animation.
        switch (this.currentStep.rewardType) {
            case 5:
                this.actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                SceneNode mbElement = this.findByPath(new String[]{StringDecryptor.decrypt("")});
                // slotIndex counts from zero, so slot 0 yields an id built around 1.
                String stepId = StringDecryptor.decrypt("") + (this.currentStep.slotIndex + 1) + StringDecryptor.decrypt("");
                mbElement.setDebugName(stepId);
                this.findByPath(new String[]{StringDecryptor.decrypt("")}).start(stepId);
                this.gameContext.adManager.rewardEffects.playCashAnimation(this.currentStep.amount);
                break;
            case 3:
                this.actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                this.gameContext.adManager.rewardEffects.playGoldAnimation(this.currentStep.amount);
                break;
            case 4:
                this.actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                this.gameContext.adManager.rewardEffects.playRedeemItemAnimation(this.currentStep.amount);
                break;
        }

        this.gameContext.adManager.tracker.track(AdPointId.FullAd_Mystery_Claim);
    }

    @Override
    protected void bindListeners() {
        TypingLabel typingLabel = (TypingLabel) this.findByPath(new String[]{StringDecryptor.decrypt("")});
        // Applies the rolled reward, then refreshes the text so the labels show the counts after
        // the grant. The scene closes even if no step was rolled.
        typingLabel.addListener(typingLabel1 -> {
            if (this.currentStep != null) {
                this.gameContext.mysteryBox.applyReward(this.currentStep.rewardType, this.currentStep.amount, this.currentStep.slotIndex);
                this.updateStepText();
                this.playHintAnimation();

                this.gameContext.adManager.tracker.show(AdPointId.FullAd_Mystery_Claim);
            }
            this.close();
        });
    }
}
