/*
 * Popup that lists each daily task as a row built from a TaskData entry, with a close control.
 */
package unnamed;

import com.bridedex.TypingLabel;
import com.bridedex.ListWidget;
import com.telmelio.game.BaseScene;

/**
 * 每日任务列表弹窗：每个任务一行 TaskRewardHandler
 */
public class TaskListDialog extends BaseScene {

    public TaskListDialog() {
        loadLayout(StringDecryptor.decrypt(""));
    }

    @Override
    protected void onCreate() {
        ListWidget taskList = findActor(new String[]{StringDecryptor.decrypt("")});
        // Rows are built once from the entries at creation, so claims or new shots made later do
        // not change this list.
        for (TaskData.Reward entry : gameContext.taskData.getEntries()) {
            taskList.addItem(new TaskRewardHandler(entry));
        }
    }

    @Override
    protected void bindListeners() {
        TypingLabel closeButton = findActor(new String[]{StringDecryptor.decrypt("")});
        closeButton.addListener(node -> close());
    }
}
