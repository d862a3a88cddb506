package unnamed;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewRef2 extends WeakReference<WebView> {

    /**
     * Creates a new weak reference that refers to the given object.
     *
     * @param referent the object the new weak reference will refer to
     * @see WeakReference#WeakReference(Object)
     */
    public WebViewRef2(WebView referent) {
        super(referent);
    }
}
