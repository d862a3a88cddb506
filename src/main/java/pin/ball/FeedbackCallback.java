/*
 * Sends submitted feedback text through AndroidAdManager.report with 512, the name
 * s_feedback_submit, the dialog's type and its email in an extras map, then dismisses the dialog.
 */
package pin.ball;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * 反馈提交：上报反馈内容后关闭对话框
 */
public class FeedbackCallback {
    private final AndroidAdManager manager;
    private final FeedbackDialog dialog;

    public FeedbackCallback(AndroidAdManager manager, FeedbackDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    public void onSubmit(String text) {
        ObjectMap<String, Object> extras = new ObjectMap<>();
        extras.put("email", dialog.email);
        manager.report(512, "s_feedback_submit", text, dialog.type, extras);
        dialog.dismiss();
    }
}
