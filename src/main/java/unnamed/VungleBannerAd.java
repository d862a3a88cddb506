/*
 * Puts the holder's banner view into a container, centred at wrap-content size, and then renders
 * it. The main container is cleared and used when it is set; otherwise the fallback container is
 * used, and any exception there is swallowed so renderAd still runs. When the holder has no
 * banner, nothing happens.
 */
package unnamed;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.support.ads.Decryptor;
import com.vungle.warren.VungleBanner;

public class VungleBannerAd extends BasePresenter<VungleBannerItem, VungleBannerHolder> {
    @Override
    public void show() {
        Logger2.info(Decryptor.decrypt(""), Decryptor.decrypt("") + item.network.getName());
        VungleBanner banner = holder.getBanner();
        if (banner != null) {
            // The SDK's lifecycle handling is switched off for the banner before it is attached.
            banner.disableLifeCycleManagement(true);
            if (container != null) {
                container.removeAllViews();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                container.addView(banner, params);
            } else {
                // 尝试显示
                try {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    fallbackContainer.removeAllViews();
                    fallbackContainer.addView(banner, params);
                } catch (Exception e) {
                    // ignore
                }
            }
            banner.renderAd();
        }
    }
}
