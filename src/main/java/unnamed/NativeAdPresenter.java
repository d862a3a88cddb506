/*
 * Binds a loaded Facebook NativeAd to the presenter's ad layout. show clears the previous binding
 * and, if enabled, inserts a fresh AdOptionsView. It fills whichever title, body and
 * call-to-action views exist and collects them with the icon as clickable views, then registers
 * everything with the ad. It ends by hooking a one-shot layout listener onto the media view, which
 * later calls scaleView to shrink media that would be taller than the configured maximum height.
 * release destroys the holder before the base release runs.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.support.ads.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class NativeAdPresenter extends BasePresenter<FacebookNativeAdItem, FacebookNativeAdHolder> {

    @Override
    public void show() {
        Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + item.network.getName());

        NativeAd ad = holder.nativeAd;
        // Unregistering the ad and resetting the views first stops a repeated show from leaving
        // the earlier binding attached.
        ad.unregisterView();
        adLayout.resetViews();

        // ========= AdOptionsView =========
        if (adLayout.adOptionsContainer != null && adLayout.showAdOptions) {
            // 自己创建 AdOptionsView 并插入顶部
            AdOptionsView adOptionsRealView = new AdOptionsView(
                    adLayout.getContext(),
                    ad,
                    adLayout.facebookAdLayout
            );

            // Clearing the container stops each show call from stacking another options view.
            adLayout.adOptionsContainer.removeAllViews();
            adLayout.adOptionsContainer.addView(adOptionsRealView, 0);
        }

        // ========= 点击/展示view绑定 =========
        MediaView mRealNativeAdMedia = adLayout.mediaView;
        TextView mRealNativeAdTitle = adLayout.titleView;
        TextView mRealNativeAdBody = adLayout.bodyView;
        MediaView mRealNativeAdIcon = adLayout.adIconView;
        TextView mRealNativeAdCallToAction = adLayout.callToActionView;

        // ========= 按钮与视图交互 =========
        List<View> clickableViews = new ArrayList<>();

        // 广告标题
        if (mRealNativeAdTitle != null) {
            // The title slot shows the advertiser name.
            setText(mRealNativeAdTitle, ad.getAdvertiserName());
            clickableViews.add(mRealNativeAdTitle);
        }
        // 广告正文
        if (mRealNativeAdBody != null) {
            setText(mRealNativeAdBody, ad.getAdBodyText());
            clickableViews.add(mRealNativeAdBody);
        }
        if (mRealNativeAdCallToAction != null) {
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            mRealNativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            mRealNativeAdCallToAction.setText(ad.getAdCallToAction());
            clickableViews.add(mRealNativeAdCallToAction);
        }

        clickableViews.add(mRealNativeAdIcon);

        adLayout.prepareViews();
        ad.registerViewForInteraction(
                clickableView,
                mRealNativeAdMedia,
                mRealNativeAdIcon,
                clickableViews);

        // 媒体大图
        addScaleListener(mRealNativeAdMedia);
    }

    @Override
    public void release() {
        if (holder != null) {
            holder.destroy();
        }
        super.release();
    }

    public void addScaleListener(MediaView view) {
        if (view == null) {
            return;
        }
        // The listener removes itself after firing, so each call schedules exactly one resize, and
        // each show adds a new one.
        view.addOnLayoutChangeListener(new LayoutChangeListener(this,view));
    }

    public void scaleView(View view, int viewWidth, int mediaWidth, int mediaHeight) {
        try {

            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") +
                    mediaWidth + StringDecoder.decode("") + mediaHeight + StringDecoder.decode("") + adLayout.config.maxHeight);

            // With a view 1080 wide and media 1200x800, the fitted height is 1080 / 1200 * 800 =
            // 720. If that is at most maxHeight, the view is left as it is. A media width of 0
            // divides to Infinity, which casts to Integer.MAX_VALUE and so takes the capping path.
            int newHeight = (int) ((viewWidth / (double) mediaWidth) * mediaHeight);
            if (newHeight <= adLayout.config.maxHeight) {
                if (Logger2.isEnabled())
                    Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }
            // Otherwise the height is capped and the width keeps the media aspect ratio. For
            // example, maxHeight 600 gives a width of 600 / 800 * 1200 = 900, and the view is
            // centred horizontally when its parent is a FrameLayout.
            newHeight = adLayout.config.maxHeight;
            int newWidth = (int) ((newHeight / (double) mediaHeight) * mediaWidth);

            if (Logger2.isEnabled())
                Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + newWidth + StringDecoder.decode("") + newHeight);

            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = newWidth;
            params.height = newHeight;
            if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
            }
            view.setLayoutParams(params);
        } catch (Exception e) {
            // scaling is best effort; the view keeps its current size
        }
    }

}
