package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Unity Ads SDK entry point com.unity3d.ads.UnityAds (3.x listener API, not shipped with the
 * project): only the members the project calls. A placement is ready as soon as it is loaded; showing it reports
 * start, then finish COMPLETED to the listeners.
 */
public class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum PlacementState {
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }

    public interface IUnityAdsListener {
        void onUnityAdsReady(String placementId);

        void onUnityAdsStart(String placementId);

        void onUnityAdsFinish(String placementId, FinishState result);

        void onUnityAdsError(UnityAdsError error, String message);
    }

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static final Set<String> readyPlacements = new HashSet<>();
    private static String lastPlacement;

    /**
     * Always true in this stub, whatever the device; the real SDK reports whether the device can
     * show ads.
     */
    public static boolean isSupported() {
        return true;
    }

    public static void addListener(IUnityAdsListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void load(String placementId) {
        readyPlacements.add(placementId);
        lastPlacement = placementId;
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            listener.onUnityAdsReady(placementId);
        }
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public static void show(Activity activity) {
        show(activity, lastPlacement);
    }

    public static void show(Activity activity, String placementId) {
        if (!readyPlacements.remove(placementId)) {
            for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
            }
            return;
        }
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            listener.onUnityAdsStart(placementId);
        }
        // Finish follows start at once and is always COMPLETED, with no ad played; the real SDK
        // reports finish when the ad ends, which may be SKIPPED.
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
