/*
 * bind records the item and its network object and stores the parent in exactly one of three
 * container fields, chosen by its type. Subclasses implement show. hide clears whichever plain
 * container was set, and release also drops the item references.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.widget.views.NativeAdLayout;

/**
 * 把一条横幅/原生广告（item，网络对象为 holder）放进展示的容器
 */
public abstract class BasePresenter<A extends AdHolder<H>, H> {
    protected A item;
    protected H holder;
    protected FrameLayout container;
    protected ViewGroup fallbackContainer;
    protected NativeAdLayout adLayout;
    protected View clickableView;

    /** 原生广告的容器需为 NativeAdLayout；其它 FrameLayout 放横幅，别的 ViewGroup 作后备容器 */
    public void bind(A item, ViewGroup parent) {
        this.item = item;
        this.holder = item.ad;
        // The NativeAdLayout test runs first, so a native layout is never stored as container,
        // even if it is also a FrameLayout.
        if (parent instanceof NativeAdLayout) {
            adLayout = (NativeAdLayout) parent;
            clickableView = parent;
        } else if (parent instanceof FrameLayout) {
            container = (FrameLayout) parent;
        } else {
            fallbackContainer = parent;
        }
    }

    public abstract void show();

    public void hide() {
        // hide leaves a NativeAdLayout untouched, because only container and fallbackContainer are
        // cleared.
        if (container != null) {
            container.removeAllViews();
        } else if (fallbackContainer != null) {
            fallbackContainer.removeAllViews();
        }
    }

    public void release() {
        hide();
        item = null;
        holder = null;
    }

    protected void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
