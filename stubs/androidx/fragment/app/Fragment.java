package androidx.fragment.app;

/**
 * Stand-in for androidx.fragment.app.Fragment (androidx.fragment, an AAR Glide depends on that is not served here):
 * Glide's RequestManagerRetriever names it in overloads and instanceof checks; the app has no fragments.
 */
public class Fragment {
}
