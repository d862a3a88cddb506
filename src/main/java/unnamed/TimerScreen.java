/*
 * Popup that shows target progress and a countdown, refreshed once on creation and then about once
 * a second from update.
 */
package unnamed;

import com.bridedex.Debug;
import com.bridedex.Label;
import com.bridedex.TypingLabel;
import com.telmelio.game.BaseScene;

/**
 * 目标说明弹窗：当前目标进度，目标奖励进行中时显示剩余秒数
 */
public class TimerScreen extends BaseScene {
    private Label progressLabel;
    private Label timerLabel;
    private float elapsedTime;

    public TimerScreen() {
        loadLayout(StringDecryptor.decrypt(""));
    }

    @Override
    protected void onCreate() {
        progressLabel = findActor(new String[]{StringDecryptor.decrypt("")});
        timerLabel = findActor(new String[]{StringDecryptor.decrypt("")});
        refresh();
    }

    @Override
    protected void bindListeners() {
        TypingLabel closeButton = findActor(new String[]{StringDecryptor.decrypt("")});
        closeButton.addListener(node -> close());
    }

    @Override
    public void update(float delta) {
        elapsedTime += delta;
        // Resetting to zero instead of subtracting 1 drops the overshoot, so refreshes slip a
        // little later than each whole second, and a long frame still causes only one refresh.
        if (elapsedTime >= 1f) {
            elapsedTime = 0f;
            refresh();
        }
    }

    @Override
    public void refresh() {
        BallController ballController = gameContext.ballController;
        progressLabel.setText(ballController.buildTargetInfo().label);
        // The countdown text is set even while hidden, and the cast drops any fraction of a
        // second.
        timerLabel.setVisible(ballController.hasTargetCooldown());
        timerLabel.setText(Debug.formatSeconds((int) ballController.getTargetCooldown()));
    }
}
