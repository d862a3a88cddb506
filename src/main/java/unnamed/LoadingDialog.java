/*
 * Keeps one loading dialog per process in the static instance. showLoading closes any previous
 * dialog, builds a new one that cannot be cancelled, shows it, and posts dismissTask on a shared
 * static Handler. That Handler is bound to the looper of the thread that first loads the class.
 * When the task fires after duration milliseconds, it makes the dialog cancelable rather than
 * closing it. dismiss removes the pending task, and show tries to keep the activity's immersive
 * system UI while the dialog appears.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.support.adc.R;
import com.support.adc.StringDecoder;

public class LoadingDialog extends Dialog {
    private static Handler handler = new Handler();
    /**
     * Reads the static instance when it fires, so it acts on whichever dialog is current at that
     * moment. It only enables back-press and outside-touch cancelling and never closes the dialog
     * itself.
     */
    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            LoadingDialog current = instance;
            if (current != null) {
                try {
                    current.setDismissible(true);
                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
                } catch (Exception e) {
                }
            }
            try {
                // Drops any remaining posts of this same runnable so it cannot fire a second time.
                handler.removeCallbacks(dismissTask);
            } catch (Exception e) {
            }
        }
    };
    
    private boolean textMode;
    private Activity activity;

    /**
     * @param context must be an activity
     */
    public LoadingDialog(@NonNull Activity context, boolean textMode) {
        // Text mode uses the adc_dialog style and the spinner layout uses adc_transparent_dialog,
        // and the matching content view is set right after.
        super(context, textMode ? R.style.adc_dialog : R.style.adc_transparent_dialog);
        this.textMode = textMode;
        this.activity=context;
        
        if (textMode) {
            setContentView(new TextView(getContext()));
        } else {
            setContentView(R.layout.adc_loading);
        }
    }
    
    /**
     * Set by showLoading and not cleared on dismissal, so isLoadingShowing also checks isShowing.
     */
    static LoadingDialog instance;
    
    public static boolean isLoadingShowing() {
        return instance != null && instance.isShowing();
    }
    
    public static void cancelCurrent() {
        if (instance != null && instance.isShowing()) {
            // Cleared before cancel, so a dialog closed this way does not run the dismiss listener
            // that showLoading attached.
            instance.setOnDismissListener(null);
            try {
                instance.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public static void showLoading(long duration, Activity activity, boolean canCancel, boolean textMode, DialogInterface.OnDismissListener onDismissListener) {
        
        // Shows nothing for a finishing activity, since attaching a dialog window to it can fail.
        if (activity.isFinishing()) return;
        
        if (instance != null) {
            try {
                if (instance.isShowing()) instance.dismiss();
            } catch (Exception e) {
            } finally {
                try {
                    instance.setOnDismissListener(null);
                } catch (Exception e) {
                }
            }
            try {
                // The old task reads the static instance, so if it stayed posted it would unlock
                // the new dialog early. For example, showLoading(5000) followed a second later by
                // another showLoading(5000) would make the second dialog cancelable at 4 s instead
                // of 5 s.
                handler.removeCallbacks(instance.dismissTask);
            } catch (Exception e) {
            }
        }
        instance = new LoadingDialog(activity, textMode);
        // The constructor already applied textMode, so this call returns at its equality check.
        instance.setTextMode(textMode);
        // Starts locked: neither back press nor outside touch cancels it until dismissTask runs.
        instance.setDismissible(false);
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        
        instance.setOnDismissListener(onDismissListener);
        
        instance.show();
        
        // duration is in milliseconds, and a value of 0 unlocks the dialog on the next pass of the
        // handler's looper.
        handler.postDelayed(instance.dismissTask, duration);
        
    }

    
    
    /**
     * Hides the navigation bar in sticky immersive mode. On releases older than KitKat the view is
     * left unchanged.
     */
    private void applyImmersive(View view) {
        // This work only for android 4.4+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
        try {
            // Stops a pending unlock from touching this dialog after it is gone.
            handler.removeCallbacks(dismissTask);
        } catch (Exception e) {
        }
        dismissTask = null;
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
    }
    
    public void setTextMode(boolean textMode) {
        // Returns early on an unchanged value so the content view is not rebuilt.
        if (this.textMode == textMode) return;
        this.textMode = textMode;
        if (textMode) {
            setContentView(new TextView(getContext()));
        } else {
            setContentView(R.layout.adc_loading);
        }
    }
    
    /**
     * Toggles back-press and outside-touch cancelling together.
     */
    public void setDismissible(boolean v) {
        setCanceledOnTouchOutside(v);
        setCancelable(v);
    }
    
    @Override
    public void show() {
        try {
            // When WindowUtils.skipImmersive reports true for the activity, the dialog is shown
            // plainly.
            if (WindowUtils.skipImmersive(activity)) {
                super.show();
            } else {
                // Show without focus so the immersive flags apply before the window takes focus
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                super.show();
                applyImmersive(getWindow().getDecorView());
                // Restores focusability once the flags are on the decor view so the dialog can
                // take input.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        } catch (Exception e) {
            // Any exception in the immersive path falls back to a plain show.
            super.show();
        }
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
    }
    
}
