package androidx.fragment.app;

import android.app.Activity;

/**
 * Stand-in for androidx.fragment.app.FragmentActivity (androidx.fragment, an AAR Glide depends on that is not served
 * here): Glide's RequestManagerRetriever names it in overloads and instanceof checks; the app's activities are plain
 * activities.
 */
public class FragmentActivity extends Activity {
}
