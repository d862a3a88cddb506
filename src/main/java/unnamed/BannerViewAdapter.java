package unnamed;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.support.ads.StringDecoder;

public class BannerViewAdapter extends BasePresenter<AdNetworkInfo, BannerHolder> {

    @Override
    public void showBanner() {

        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + adInfo.network.getName());

        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            params.gravity = Gravity.CENTER;

            bannerContainer.addView(banner.view, params);
        }

        else {
            try {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                params.gravity = Gravity.CENTER;

                fallbackContainer.removeAllViews();
                fallbackContainer.addView(banner.view, params);
            }

            catch (Exception e) {}
        }


        if (banner !=null) {
            banner.onShown();
        }

    }

    @Override
    public void hideBanner() {

        if (banner !=null) {
            banner.onHidden();
        }

        super.hideBanner();

    }
}
