/*
 * A button click hands the field's current text to the submit listener. setup must run first,
 * because it stores the type and email that FeedbackCallback reads at submit time; it also shows
 * the email as the title. Until then, type is 0 and email is null.
 */
package pin.ball;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 反馈对话框：输入框加提交按钮
 */
public class FeedbackDialog extends Dialog {
    int type;
    String email;
    final EditText input;
    final Button submit;
    private FeedbackCallback submitListener;

    public FeedbackDialog(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(activity);
        input.setMinLines(3);
        submit = new Button(activity);
        submit.setText(android.R.string.ok);
        // setOnSubmitListener must be called before the user can click, since the listener is
        // called without a null check.
        submit.setOnClickListener(v -> submitListener.onSubmit(input.getText().toString()));
        layout.addView(input);
        layout.addView(submit);
        setContentView(layout);
    }

    public void setup(AndroidAdManager manager, int type, String email) {
        this.type = type;
        this.email = email;
        setTitle(email);
    }

    public void setOnSubmitListener(FeedbackCallback listener) {
        this.submitListener = listener;
    }
}
