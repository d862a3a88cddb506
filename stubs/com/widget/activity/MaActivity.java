package com.widget.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the activity helper com.widget.activity.MaActivity of the ad library (not shipped with the project):
 * only the members the project calls. It follows the application's activities and hands the resumed one to
 * callbacks.
 */
public class MaActivity {
    public interface Callback {
        void onActivityReady(Activity activity);

        void onActivityFailed();
    }

    private static Application application;
    private static Activity current;
    private static final List<Callback> waiting = new ArrayList<>();

    private static final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            current = activity;
            List<Callback> ready = new ArrayList<>(waiting);
            waiting.clear();
            for (Callback callback : ready) {
                callback.onActivityReady(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (current == activity) {
                current = null;
            }
        }
    };

    /** Follows the application's activities from now on; an activity given here is the current one until another resumes. */
    public static void track(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (application != app) {
            application = app;
            current = null;
            application.registerActivityLifecycleCallbacks(tracker);
        }
        if (current == null && context instanceof Activity) {
            current = (Activity) context;
        }
    }

    public static Activity getCurrent() {
        return current;
    }

    /** Hands the current activity to the callback, or reports failure when there is none. */
    public static void requestActivity(Context context, Callback callback) {
        track(context);
        if (current != null) {
            callback.onActivityReady(current);
        } else {
            callback.onActivityFailed();
        }
    }

    /** Hands the current activity to the callback, or the next one that resumes. */
    public static void waitForActivity(Context context, Callback callback) {
        track(context);
        if (current != null) {
            callback.onActivityReady(current);
        } else {
            waiting.add(callback);
        }
    }
}
