/*
 * Keeps persisted ad statistics in a GgSj object taken from configs.adStats during onInit, which
 * must run before any other method. Every change marks the persister dirty so the data gets saved.
 * Full-ad gating works per ad point: recordRound increments a trigger's round count, recordAdShown
 * raises its total and resets the round count, and canShowFullAd compares the round count to the
 * interval. Separate counters track plays, video finishes and keyed totals, and resetDaily clears
 * only the daily ones.
 */
package unnamed;

import com.bridedex.Debug;
import com.badlogic.gdx.utils.ObjectMap;
import com.welnoTra.AdPointId;
import com.welnoTra.GgSj;
import com.telmelio.game.ConfigEntry;
import com.telmelio.game.GameComponent;

public class AdFrequencyManager extends GameComponent {
    private ConfigEntry persister;
    private GgSj data;

    public AdFrequencyManager() {
        StringDecryptor.decrypt("");
    }

    public boolean canShowFullAd(AdPointId adPointId) {
        // Ads disabled in state or the ad flag being on blocks full ads before any trigger is
        // consulted.
        if (!context.getState().adsEnabled) {
            if (Debug.enabled) {
                Debug.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adPointId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            return false;
        }
        if (context.isAdFlagOn()) {
            if (Debug.enabled) {
                Debug.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adPointId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            return false;
        }
        GgSj.FullAdTrigger trigger = this.getTrigger(adPointId);
        if (trigger == null) {
            if (Debug.enabled) {
                Debug.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adPointId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            return true;
        }
        // A point that has never recorded a shown ad is always allowed.
        if (trigger.total <= 0) {
            if (Debug.enabled) {
                Debug.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adPointId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            return true;
        }

        // The round count must exceed the interval. For example, with interval 3, rounds 1 to 3
        // after a show are refused and the fourth recorded round allows it.
        boolean canShow = trigger.roundCount > trigger.interval;
        if (Debug.enabled) {
            Debug.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") +
                    adPointId, trigger, StringDecryptor.decrypt("") + canShow);
        }
        return canShow;
    }

    public GgSj.FullAdTrigger getTrigger(AdPointId adPointId) {
        int index = 0;
        int defaultInterval = 0;

        // Any other point id keeps index 0 and a default interval of 0.
        if (adPointId == AdPointId.FullAd_Gold_Claim) {
            index = 0;
            defaultInterval = context.getState().goldClaimInterval;
        } else if (adPointId == AdPointId.FullAd_Mystery_Claim) {
            index = 1;
            defaultInterval = context.getState().mysteryClaimInterval;
        } else if (adPointId == AdPointId.FullAd_Slot_Over) {
            index = 2;
            defaultInterval = context.getState().slotOverInterval;
        } else if (adPointId == AdPointId.FullAd_Slot_Claim) {
            index = 3;
            defaultInterval = context.getState().slotClaimInterval;
        }

        GgSj.FullAdTrigger trigger = data.fullAdTriggers.get(index);

        // The stored interval always follows the current config value
        if (trigger == null) {
            // A missing trigger is created with zero counts and the config interval, then stored
            // under its index.
            trigger = new GgSj.FullAdTrigger();
            trigger.interval = defaultInterval;
            data.fullAdTriggers.put(index, trigger);
            persister.setDirty(true);
        } else if (trigger.interval != defaultInterval) {
            trigger.interval = defaultInterval;
            persister.setDirty(true);
        }

        return trigger;
    }

    public void recordAdShown(AdPointId adPointId) {
        GgSj.FullAdTrigger trigger = this.getTrigger(adPointId);
        if (trigger == null) {
            return;
        }

        // total counts shows ever made, and the round count restarts so the interval must pass
        // again.
        trigger.total++;
        trigger.roundCount = 0;
        persister.setDirty(true);

        if (Debug.enabled) {
            Debug.log(StringDecryptor.decrypt(""), new Object[]{StringDecryptor.decrypt("") + adPointId, trigger});
        }
    }

    /**
     * Only daily counters are cleared; play totals and total video finishes stay.
     */
    public void resetDaily() {
        if (data == null) {
            return;
        }
        data.dailyPlayCount.clear();
        data.dailyVideoFinishCount = 0;
        persister.setDirty(true);
    }

    @Override
    protected void onInit() {
        // Sets persister and data, which every counter method reads; before this only resetDaily
        // tolerates null data.
        persister = configs.adStats;
        data = (GgSj) persister.getValue();
    }

    public void addPlayCount(AdPointId adPointId, int count) {
        String key = adPointId.toString();
        int val = data.playCount.get(key, 0);
        data.playCount.put(key, val + count);
        persister.setDirty(true);
    }

    public int getTotalPlays() {
        int sum = 0;
        // Sums every stored play count; an empty map gives 0.
        for (ObjectMap.Entry<String, Integer> entry : data.playCount) {
            sum += entry.value;
        }
        return sum;
    }

    public void addDailyPlay(AdPointId adPointId, int count) {
        String key = adPointId.toString();
        int val = data.dailyPlayCount.get(key, 0);
        data.dailyPlayCount.put(key, val + count);
        persister.setDirty(true);
    }

    public void addDailyVideoFinish(int count) {
        data.dailyVideoFinishCount += count;
        persister.setDirty(true);
    }

    public void addTotalVideoFinish(int count) {
        data.totalVideoFinishCount += count;
        persister.setDirty(true);
    }

    public int getTotalCount(String key) {
        return data.totalCount.get(key, 0);
    }

    public void addTotalCount(String key, int count) {
        int val = data.totalCount.get(key, 0);
        data.totalCount.put(key, val + count);
        persister.setDirty(true);
    }

    public void recordRound(AdPointId adPointId) {
        GgSj.FullAdTrigger trigger = this.getTrigger(adPointId);
        if (trigger == null) {
            return;
        }

        // Each recorded round moves the point one step closer to its interval.
        trigger.roundCount++;
        persister.setDirty(true);
    }

    @Override
    public void onDispose() {
    }
}
