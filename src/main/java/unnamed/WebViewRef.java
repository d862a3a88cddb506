/*
 * Holds a WebView weakly, so this reference does not keep it from being garbage-collected.
 */
package unnamed;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewRef extends WeakReference<WebView> {


    public WebViewRef(WebView webView) {
        super(webView);
    }
}
