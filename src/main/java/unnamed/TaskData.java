/*
 * Game component for daily tasks. It joins the static task table with the saved set of claimed ids
 * and today's shot count to build entries for display. Claiming and a new day both edit the saved
 * record and mark its config entry dirty. A new day also clears the claims, advances the day index
 * and fires OnTaskChanged.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.telmelio.game.ConfigEntry;
import com.telmelio.game.GameComponent;
import com.telmelio.game.PlayerEventType;
import com.welnoTra.PinBallTaskPz;
import com.welnoTra.TaskPs;

/**
 * 每日任务：任务表 PinBallTaskPz，已领取记录 TaskPs，每日重置
 */
public class TaskData extends GameComponent {
    private TaskPs data;
    private ConfigEntry dataSaver;

    public static class Reward {
        public int id;
        public String title;
        public long amount;
        public int rewardType;// 2 = 现金，其余为金币
        public boolean completed;
        public boolean claimed;
    }

    @Override
    protected void onInit() {
        dataSaver = configs.taskConfig;
        data = dataSaver.getValue();
    }

    /** 任务进度按今日发球数计（OnTaskChanged 只在今日发球数变化时发出） */
    public Array<Reward> getEntries() {
        Array<Reward> entries = new Array<>(Reward.class);
        int shots = context.ballController.getDayShootBallCount();
        for (PinBallTaskPz.TaskItem item : resources.taskConfig.taskList) {
            Reward reward = new Reward();
            reward.id = item.id;
            reward.title = item.name;
            reward.amount = item.rewardValue;
            reward.rewardType = item.rewardType;
            // Worked out afresh on each call, e.g. with 12 shots today a target of 10 is complete
            // and 20 is not.
            reward.completed = shots >= item.target;
            // With identity false, libGDX Array.contains compares by equals, so boxed ids match by
            // value.
            reward.claimed = data.claimTaskIds.contains(item.id, false);
            entries.add(reward);
        }
        return entries;
    }

    public void markClaimed(int id) {
        // No check is made for an id already stored, so claiming twice adds it twice.
        data.claimTaskIds.add(id);
        dataSaver.setDirty(true);
    }

    @Override
    public void onNewDay() {
        data.claimTaskIds.clear();
        data.dayIndex++;
        dataSaver.setDirty(true);
        context.dispatchEvent(PlayerEventType.OnTaskChanged);
    }
}
