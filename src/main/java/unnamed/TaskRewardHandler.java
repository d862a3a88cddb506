/*
 * A scene node that shows one task reward and pays it out when its claim label finishes. The
 * constructor loads a screen and layout and takes the ad manager, game context and task record
 * from the stage. onLayout finds the labels, renders the reward state and registers this node as
 * the claim label's finish listener. On finish it marks the task claimed, credits cash or gold,
 * records an ad round, tries a full-screen ad and dispatches a task-changed event.
 */
package unnamed;

import com.bridedex.Label;
import com.bridedex.SceneNode;
import com.bridedex.TypingLabel;
import com.welnoTra.AdPointId;
import com.telmelio.game.AdManager;
import com.telmelio.game.GameContext;
import com.telmelio.game.PlayerEventType;

public class TaskRewardHandler extends SceneNode implements TypingLabel.FinishListener {
    private final AdManager adManager;
    private final GameContext gameContext;
    TaskData.Reward taskData;
    private TaskData taskRecord;
    private Label taskLabel;
    private Label goldLabel;
    private TypingLabel adHolder;

    public TaskRewardHandler(TaskData.Reward data) {
        this.stage.loadScreen(StringDecryptor.decrypt(""));
        setLayout(StringDecryptor.decrypt(""));
        this.taskData = data;
        // The stage is cast to AdManager, so this node requires a stage of that type.
        adManager = (AdManager) this.stage;
        GameScene gameScene = (GameScene) this.stage.getCurrentScreen();
        this.gameContext = adManager.gameContext;
        this.taskRecord = this.gameContext.taskData;
    }

    private void updateRewardView() {
        taskLabel.setText(taskData.title);
        goldLabel.setText("" + taskData.amount);

        // A claimed task sets only the node state. An unclaimed task also sets the claim label's
        // state and accepts input only once the task is completed, so an incomplete task cannot be
        // claimed by touch.
        if (taskData.claimed) {
            actionQueue.set(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        } else {
            actionQueue.set(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            adHolder.actionQueue.set(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(taskData.completed
                            ? ""
                            : ""));
            adHolder.setInputEnabled(taskData.completed);
        }

        // 类型 2 为现金奖励，其余为金币
        if (taskData.rewardType == 2) {
            actionQueue.set(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        } else {
            actionQueue.set(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        }
    }

    protected void registerLoadListener() {
        adHolder.addListener(this);
    }

    @Override
    public void onFinish(TypingLabel typingLabel) {
        // Finish events from any other label are ignored.
        if (typingLabel == adHolder) {
            adManager.tracker.logEvent(StringDecryptor.decrypt(""), taskData.id);

            // The claim is recorded in the task record and in the local reward before crediting,
            // and the view refresh then switches the node to its claimed state.
            taskRecord.markClaimed(taskData.id);
            taskData.claimed = true;
            updateRewardView();

            // Cash is scaled by 10000. For example, an amount of 3 becomes 30000 for both the
            // animation event and addCash, while gold is credited unscaled.
            if (taskData.rewardType == 2) {
                gameContext.queueEvent(PlayerEventType.OnCashChangedAni,
                        (long) (taskData.amount * 1.0E4D));
                gameContext.goldBank.addCash(taskData.amount * 1.0E4D);
            } else {
                gameContext.queueEvent(PlayerEventType.OnGoldChangedAni, Long.valueOf(taskData.amount));
                gameContext.goldBank.addGold(taskData.amount);
            }

            // The round is recorded for FullAd_Task_Get before the ad controller is asked to try
            // playing it.
            gameContext.adFrequency.recordRound(AdPointId.FullAd_Task_Get);
            adManager.adController.tryPlay(AdPointId.FullAd_Task_Get);
            gameContext.dispatchEvent(PlayerEventType.OnTaskChanged, new Object[0]);
        }
    }

    @Override
    protected void onLayout() {
        super.onLayout();
        // The view is refreshed and the listener registered only after all labels are found, since
        // both methods use these fields.
        taskLabel = (Label) findByPath(new String[]{StringDecryptor.decrypt("")});
        goldLabel = (Label) findByPath(new String[]{StringDecryptor.decrypt("")});
        adHolder = (TypingLabel) findByPath(new String[]{StringDecryptor.decrypt("")});
        SceneNode ignored = findByPath(new String[]{StringDecryptor.decrypt("")});
        updateRewardView();
        registerLoadListener();
    }
}
