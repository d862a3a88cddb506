/*
 * Turns the slots of an ad source into a filtered, ordered list of network-specific ad loaders and
 * hands them out one at a time. setAdSource must be called before nextAd: it clears the list,
 * resets the cursor and rebuilds the loaders from the source's slots through createAds. The host
 * controller supplies the blocked and allowed style sets used for filtering, and every loader
 * created is also given that host. nextAd then walks the list front to back and returns null once
 * the list is exhausted, until setAdSource is called again.
 */
package unnamed;

import com.common.enum2.Style;
import com.support.ads.AdLabels;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AdQueue {
    private AdPositionController host;
    private AdSource adSource;
    private List<AdInitializerBase> ads;
    /**
     * Index of the ad last returned by nextAd; -1 means none has been returned since the last
     * setAdSource.
     */
    private int cursor = -1;

    protected AdQueue(AdPositionController host) {
        this.ads = new ArrayList<>();
        this.host = host;
        System.currentTimeMillis();

    }

    /**
     * Builds loaders in slot order. A slot is skipped when it is null, its style is empty, its
     * style is in a non-empty blocked set, its style is missing from a non-empty allowed set, or
     * its style matches none of the checks below. Both sets are reread from the host for each
     * slot, and blocked is tested before allowed, so a style in both sets is skipped.
     */
    private void createAds() {
        Set<Style> blockedStyles;
        for (AdSlot slot : adSource.getSlots()) {
            if (slot == null) {
                continue;
            }
            Style style = slot.getStyle();
            if (Style.isEmpty(style)) {
                Logger2.debug(AdLabels.label(""), AdLabels.label("") + slot);
                continue;
            }

            Logger2.debug(AdLabels.label(""), AdLabels.label("") + style);
            blockedStyles = host.getBlockedStyles();
            if (blockedStyles != null && blockedStyles.size() > 0) {

                boolean contains = blockedStyles.contains(style);
                if (contains) {
                    Logger2.debug(AdLabels.label(""), AdLabels.label("") + style);
                    continue;
                }
            }
            Set<Style> allowedStyles = this.host.getAllowedStyles();
            if (allowedStyles != null && allowedStyles.size() > 0) {
                boolean contains = allowedStyles.contains(style);
                if (!contains) {
                    Logger2.debug(AdLabels.label(""), AdLabels.label("") + style);
                    continue;
                }
            }
            Logger2.debug(AdLabels.label(""), AdLabels.label("") + style);
            // The first predicate that matches picks the loader class.
            AdInitializerBase ad = null;
            if (style.isFbBanner()) {
                ad = new FacebookBannerAd();
            } else if (style.isFbInterstitial()) {
                ad = new FacebookInterstitialAd();
            } else if (style.isFbNative()) {
                ad = new FacebookNativeAdLoader();
            } else if (style.isFbNativeBanner()) {
                ad = new FacebookNativeBannerAd();
            } else if (style.isFbRewardsVedio()) {
                ad = new FacebookRewardedVideoAd();
            } else if (style.isUnityInterstitialVideo()) {
                ad = new UnityInterstitialAdapter();
            } else if (style.isUnityRewardsVedio()) {
                ad = new UnityAdLoader();
            } else if (style.isApplovinNative()) {
                ad = new NativeAdLoader();
            } else if (style.isApplovinBanner()) {
                ad = new ApplovinBannerAd();
            } else if (style.isApplovinInterstitial()) {
                ad = new ApplovinInterstitialAd();
            } else if (style.isApplovinRewardsVedio()) {
                ad = new ApplovinRewardedAd();
            } else if (style.isMaxFull()) {
                ad = new MaxInterstitialAd();
            } else if (style.isMaxRewardVideo()) {
                ad = new MaxRewardedAd();
            } else if (style.isVungleBanner()) {
                ad = new VungleBannerLoader();
            } else if (style.isVungleVideo()) {
                ad = new VungleVideoAd();
            } else if (style.isVungleMrec()) {
                ad = new VungleMrecAd();
            } else if (style.isIronsourceBanner()) {
                ad = new IronSourceBannerAd();
            } else if (style.isIronsourceFull()) {
                ad = new IronSourceInterstitialAd();
            } else if (style.isIronsourceRewardVideo()) {
                ad = new RewardedVideoAd();
            } else if (style.isAdColonyBanner()) {
                ad = new AdColonyBannerAdapter();
            } else if (style.isAdColonyFull()) {
                ad = new AdColonyInterstitialAdapter();
            } else if (style.isAdColonyRewardVideo()) {
                ad = new AdColonyRewardedAdapter();
            } else if (style.isTopOnRewardVideo()) {
                ad = new TopOnRewardedAd();
            } else if (style.isChartboostFull()) {
                ad = new ChartboostInterstitial();
            } else if (style.isChartboosRewardtVideo()) {
                ad = new ChartboostRewardedAd();
            }
            // Each loader is wired to the host, its slot and this queue before it is queued.
            if (ad != null) {
                ad.setHost(host);
                ad.setSlot(slot);
                ad.setQueue(this);
                ads.add(ad);
            }
        }

    }

    public int getCursor() {
        return this.cursor;
    }

    /**
     * Replaces the whole queue: loaders from an earlier source are discarded, not merged.
     */
    public void setAdSource(AdSource adSource) {
        this.adSource = adSource;
        this.ads.clear();
        this.cursor = -1;
        createAds();
    }

    /**
     * Advances the cursor before reading, so the first call after setAdSource returns index 0.
     * With two ads, successive calls return the first ad, the second ad, then null with the cursor
     * at 2. Further calls keep returning null while the cursor keeps growing.
     */
    AdInitializerBase nextAd() {
        if (cursor >= 0 && cursor < ads.size()) {
            AdInitializerBase ad = ads.get(cursor);
        }
        cursor++;
        if (cursor >= ads.size()) {
            return null;
        }
        return ads.get(cursor);
    }

}
