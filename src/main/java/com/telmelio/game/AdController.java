/*
 * Routes full-screen and rewarded-video ad requests from the game to an AdPointCallback loader,
 * and asks the host's adFrequency whether a full ad is allowed. A full ad goes through canShow and
 * then showWhenReady, which records the showing only when the loader runs its callback. loadFullAd
 * first checks the loader's isNetworkOK and isTimeOk extras. A rewarded video stores its point in
 * currentPoint and holds a scheduler entry, and onResult later reports the reward for that stored
 * point, so showVideo has to come before onResult.
 */
package com.telmelio.game;

import com.bridedex.Debug;
import com.welnoTra.AdPointId;

import unnamed.AdPointCallback;
import unnamed.StringDecryptor;

public class AdController {
    private final String tag = StringDecryptor.decrypt("");
    public static final String rewardedValue = StringDecryptor.decrypt("");
    AdManager context;
    GameContext host;
    AdPointCallback loader;
    /**
     * Remains null until showVideo runs, so a result that arrives before any video is reported
     * with a null point.
     */
    private AdPointId currentPoint = null;

    public AdController(AdManager ctx) {
        this.context = ctx;
        this.host = ctx.gameContext;
        this.loader = ctx.adCallback;
    }

    public void loadFullAd(AdPointId point_id) {
        Debug.log(this.tag, new Object[]{StringDecryptor.decrypt(""), point_id});
        // Both extras are cast and unboxed directly, so each key must map to a Boolean; a missing
        // key makes the unboxing throw.
        if (!(Boolean) this.loader.getExtras().get("isNetworkOK")) {
            if (Debug.enabled) {
                Debug.log(this.tag, new Object[]{StringDecryptor.decrypt("") + point_id, StringDecryptor.decrypt("")});
            }

        } else if (!(Boolean) this.loader.getExtras().get("isTimeOk")) {
            if (Debug.enabled) {
                Debug.log(this.tag, new Object[]{StringDecryptor.decrypt("") + point_id, StringDecryptor.decrypt("")});
            }

        } else {
            this.loader.loadFullAd(point_id);
        }
    }

    public void tryLoadFullAd(AdPointId point_id) {
        if (this.canShow(point_id)) {
            this.loadFullAd(point_id);
        }

    }

    public boolean tryPlay(AdPointId point_id) {
        if (this.canShow(point_id)) {
            if (Debug.enabled) {
                Debug.log(this.tag, new Object[]{StringDecryptor.decrypt("") + point_id});
            }

            this.showWhenReady(point_id);
            return true;
        } else {
            if (Debug.enabled) {
                Debug.log(this.tag, new Object[]{StringDecryptor.decrypt("") + point_id});
            }

            return false;
        }
    }

    public void showVideo(AdPointId point) {
        // The named scheduler entry works as a short lock: while it is still pending the call
        // returns early, so repeated requests start only one video.
        if (this.host.scheduler.isScheduled(StringDecryptor.decrypt(""))) {
            return;
        }
        this.host.scheduler.schedule(0.3F, null, StringDecryptor.decrypt(""));
        Debug.log(this.tag, new Object[]{StringDecryptor.decrypt(""), point.positionId});
        this.currentPoint = point;
        this.loader.showRewardedVideo(point);
    }

    public void request(AdPointId point_id) {
        this.showVideo(point_id);
    }

    /**
     * A closed ad makes the loader load the next one for the same point.
     */
    public void onClosed(AdPointId point_id) {
        Debug.log(this.tag, new Object[]{StringDecryptor.decrypt("")});
        this.loader.loadAd(point_id);
    }

    /**
     * The round is recorded before tryPlay, so the frequency check in canShow already counts it.
     */
    public void complete(AdPointId point_id) {
        this.recordShown(point_id);
        this.tryPlay(point_id);
    }

    public void preloadVideo() {
        Debug.log(this.tag, new Object[]{StringDecryptor.decrypt("")});
        this.loader.preloadVideo();
    }

    /**
     * The loader re-enters the game before the video is preloaded.
     */
    public void reset() {
        this.loader.enterGame();
        this.preloadVideo();
    }

    public void showWhenReady(final AdPointId point_id) {
        // Frequency is updated only when the loader runs this callback, so an ad that never
        // appears does not count.
        this.loader.showFullAd(point_id, () -> {
            this.host.adFrequency.recordAdShown(point_id);
        });
    }

    public boolean canShow(AdPointId point_id) {
        return this.host.adFrequency.canShowFullAd(point_id);
    }

    public void recordShown(AdPointId point_id) {
        this.host.adFrequency.recordRound(point_id);
    }

    public void onResult(int code, String result) {
        this.host.scheduler.cancel(StringDecryptor.decrypt(""));
        // A null result throws here. A result equal to the first decrypted value is ignored, and
        // any other result is reported, with rewardGiven true only when it equals rewardedValue.
        if(!result.equals(StringDecryptor.decrypt(""))) {
            boolean rewardGiven = result.equals(rewardedValue);
            this.host.onAdReward(currentPoint, rewardGiven);

        }
    }
}
