/*
 * Wheel reward scene whose mode and reward amount arrive as positional arguments; the mode picks
 * the wheel labels and the rolled slot, the ad check always answers false, and claiming the reward
 * goes straight to onRewardReady.
 */
package unnamed;

import com.welnoTra.AdPointId;

public class MultipleVideoAd extends WheelRewardScene{
    private int mode;
    @Override
    protected int getMode () {
        return mode;
    }
    
    @Override protected void bindViews() {
        this.labels = gameContext.spinWheel.labelsFor(mode);
        this.slotIndex = gameContext.spinWheel.rollSlot(mode);

    }
    
    /**
     * Element 0 must be an Integer and element 1 a Long, or the casts throw; missing elements
     * leave mode at 0 and the reward amount unchanged.
     */
    @Override
    public void setArgs(Object[] args) {
        if (args == null) {
            return;
        }
        if (args.length > 0) {
            this.mode = (Integer) args[0];
        }
        if (args.length > 1) {
            this.rewardAmount = (Long) args[1];
        }
    }
    
    @Override
    protected AdPointId getVideoAdPoint() {
        return AdPointId.Video_Slot_Multiple;
    }
    
    @Override
    protected boolean isAdAvailable() {
        return false;
    }
    
    @Override
    public void onRewardClaimed() {
        onRewardReady();
    }
    
    /**
     * Adds a second tracker event after the base report, passing 1 or 0 from eventReceived.
     */
    @Override
    protected void reportShown() {
        super.reportShown();
        gameContext.adManager.tracker.logEvent(StringDecryptor.decrypt(""), 3, eventReceived ? 1 : 0);

    }
}
