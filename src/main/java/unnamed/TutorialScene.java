package unnamed;

import com.bridedex.Animation2;
import com.bridedex.Label;
import com.bridedex.SceneNode;
import com.bridedex.TypingLabel;
import com.zaldarel.tween.Tweens;
import com.badlogic.gdx.math.Vector2;
import com.welnoTra.AdPointId;
import com.telmelio.game.BaseScene;
import com.telmelio.game.TweenEffects;

public class TutorialScene extends BaseScene {

    private RewardData.RollResult currentStep;
    private Label dialogBox;
    private Label handCursor;
    private Animation2 stage;

    public TutorialScene() {
        this.setName(UiStrings.xor(""));
    }

    private void updateStepText() {
        CashOutData.CashOutSlot status = this.gameContext.cashOutManager.createSlot(this.currentStep.rewardType);

        this.dialogBox.putVariable(UiStrings.xor(""), status.label);
        this.dialogBox.applyVariables();

        String message = UiStrings.xor("") + status.count + UiStrings.xor("") + status.maxCount;
        this.handCursor.setText(message);
    }

    private void playHintAnimation() {
        SceneNode slotNode = this.findByPath(new String[]{UiStrings.xor("")});
        SceneNode cursorNode = this.rootNode.findByPath(new String[]{UiStrings.xor(""), UiStrings.xor("")});
        SceneNode targetSlot = this.rootNode.findByPath(new String[]{UiStrings.xor(""), UiStrings.xor(""), UiStrings.xor("")});

        slotNode.addChild(cursorNode);
        Vector2 localPos = targetSlot.localToParent(0.5F, 0.5F);
        Vector2 stagePos = cursorNode.localToStage(localPos.x, localPos.y);

        slotNode.actionQueue.play(UiStrings.xor(""));
        slotNode.actionQueue.queue(UiStrings.xor(""), 0.0F, 0);
        TweenEffects.playBounceAnimation(slotNode, 0.2F, stagePos.x, stagePos.y);

        cursorNode.getActionQueue(Tweens.after(1.0F, () -> {
            this.gameContext.adManager.roll(new long[]{0L, 5L, 10L, 1L});
        }));
    }

    @Override
    protected void onEnter() {
        this.stage = (Animation2) this.findByPath(new String[]{UiStrings.xor("")});
        this.handCursor = (Label) this.stage.findByPath(new String[]{UiStrings.xor("")});
        this.dialogBox = (Label) this.findByPath(new String[]{UiStrings.xor("")});

        Analytics.track(UiStrings.xor(""), UiStrings.xor(this.gameContext.settings.isEnabled() ? "" : ""));
        this.currentStep = this.gameContext.rewards.getStep();
        this.updateStepText();
        switch (this.currentStep.rewardType) {
            case 5:
                Analytics.track(UiStrings.xor(""), UiStrings.xor(""));
                SceneNode mbElement = this.findByPath(new String[]{UiStrings.xor("")});
                String stepId = UiStrings.xor("") + (this.currentStep.slotIndex + 1) + UiStrings.xor("");
                mbElement.setDebugName(stepId);
                this.findByPath(new String[]{UiStrings.xor("")}).start(this.gameContext.rewards.getText(this.currentStep.slotIndex));
                this.gameContext.adManager.rewardEffects.playRewardC(this.gameContext.rewards.getReward(5));
                break;
            case 3:
                Analytics.track(UiStrings.xor(""), UiStrings.xor(""));
                this.gameContext.adManager.rewardEffects.playRewardA(this.gameContext.rewards.getReward(3));
                break;
            case 4:
                Analytics.track(UiStrings.xor(""), UiStrings.xor(""));
                this.gameContext.adManager.rewardEffects.playRewardB(this.gameContext.rewards.getReward(4));
                break;
        }

        this.gameContext.adManager.tracker.track(AdPointId.FullAd_Mystery_Claim);
    }

    @Override
    protected void onExit() {
        TypingLabel typingLabel = (TypingLabel) this.findByPath(new String[]{UiStrings.xor("")});
        typingLabel.addListener(typingLabel1 -> {
            if (this.currentStep != null) {
                this.gameContext.rewards.applyReward(this.currentStep.rewardType, this.currentStep.amount, this.currentStep.slotIndex);
                this.updateStepText();
                this.playHintAnimation();

                this.gameContext.adManager.tracker.show(AdPointId.FullAd_Mystery_Claim);
            }
            this.finish();
        });
    }
}
