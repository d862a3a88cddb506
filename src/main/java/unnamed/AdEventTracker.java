package unnamed;

import com.bridedex.TextFormat;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.welnoTra.AdPointId;
import com.telmelio.game.AdManager;
import com.telmelio.game.GameContext;

public class AdEventTracker extends EventTrackerBase {
    protected GameContext config;
    public IntMap<Integer> loggedLevels = new IntMap<Integer>();


    public void showAdPoint(AdPointId adPointId){
        adPoints.show(adPointId);
    }

    public void hideAdPoint(AdPointId adPointId){
        adPoints.hide(adPointId);
    }
    public AdEventTracker(AdManager a){
        super(a);
    }

    public void setConfig(GameContext a){
        this.config = a;
    }

    // Each level (score / 10000, from 1 to 100) is logged only once
    public void trackLevelReached(){
        int level = (int)Math.floor((double)config.stats.getScore()/10000);
        if(level>0 && level<=100 && loggedLevels.get(level)==null){
            final String n = KeyDecoder.decode("");
            EventBuilder eventBuilder = newEventBuilder();
            eventBuilder.addDeviceStats();
            logEvent(n, level, eventBuilder);
            loggedLevels.put(level, level);
        }
    }

    public void trackGameResumed(){
        logEvent(KeyDecoder.decode(""));
    }

    public void trackGameStarted(){

        logEvent(KeyDecoder.decode(""));
    }
    public void trackShopOpened(){
        logEvent(KeyDecoder.decode(""));
    }
    public void trackGameOver(){
        logEvent(KeyDecoder.decode(""));
    }
    public void trackSkinUnlocked(int a){
        logEvent(KeyDecoder.decode(""), a);
    }
    public void trackCoinsEarned(int a){
        logEvent(KeyDecoder.decode(""), a);
    }
    public void trackRetry(int a){
        logEvent(KeyDecoder.decode(""));
    }
    public void trackLevelStarted(int a){
        logEvent(KeyDecoder.decode(""), a);
    }
    public void trackUpgradeBought(int a){
        String n = KeyDecoder.decode("");
        logEvent(n, a);
    }
    public void trackSessionStats(){
        String n = KeyDecoder.decode("");
        EventBuilder eventBuilder = newEventBuilder();
        eventBuilder.addSessionStats();
        logEvent(n, eventBuilder);
    }
    public void trackStageResult(int a, int b){
        String n = KeyDecoder.decode("");
        logEvent(n, a, b);
    }
    public void trackPurchase(int a, int b){
        String n = KeyDecoder.decode("");
        logEvent(n, a, b);
    }
    public void trackUpgradeLevel(int a, int b){
        String n = KeyDecoder.decode("");
        logEvent(n, a, b);
    }
    public void trackReviveUsed(int a){
        String n = KeyDecoder.decode("");
        logEvent(n, a);
    }
    public void trackProgress(int a, int b){
        String n = KeyDecoder.decode("");
        logEvent(n, b, a);
    }
    public void trackInterstitialShown(int a){
        String n = KeyDecoder.decode("");
        logEvent(n, a);
    }

    public void trackBannerShown(int a){
        String n = KeyDecoder.decode("");
        logEvent(n, a);
    }
    public void trackScore(int a, int b){
        String n = KeyDecoder.decode("");
        logEvent(n, a, b);
    }
    public void trackItemUsed(int a){
        String n = KeyDecoder.decode("");
        logEvent(n, a);
    }
    public void trackAppOpened(){
        logEvent(KeyDecoder.decode(""));
    }
    public void trackLevelFailed(int a){
        logEvent(KeyDecoder.decode(""), a);
    }
    public void trackLevelCompleted(int a){
        logEvent(KeyDecoder.decode(""), a);
    }
    public void trackItemBought(int a){
        logEvent(KeyDecoder.decode(""), a);
    }
    public void trackGamePaused(){
        logEvent(KeyDecoder.decode(""));
    }
    public void trackCoinsSpent(int a){
        logEvent(KeyDecoder.decode(""), a);
    }
    public void trackRewardClaimed(int a){
        logEvent(KeyDecoder.decode(""), a);
    }
    public void trackDailyBonus(int a){
        logEvent(KeyDecoder.decode(""), a);
    }
    public void trackRewardedAdShown(int a){
        logEvent(KeyDecoder.decode(""), a);
    }
    public void trackTutorialCompleted(){
        logEvent(KeyDecoder.decode(""));
    }
    public void trackTimedUpgrade(int a, long time, int upgrades){
        String n = KeyDecoder.decode("");
        EventBuilder eventBuilder = newEventBuilder();
        eventBuilder.addUpgrades(upgrades);
        logEvent(n, a, (int) time, eventBuilder);
    }
    public void trackRoundStats(int a, int b, AdCounters counters){
        String n = KeyDecoder.decode("");
        EventBuilder eventBuilder = newEventBuilder();
        eventBuilder.addRoundStats(counters);
        logEvent(n, a, b, eventBuilder);
    }
    public void trackAchievement(int a){
        logEvent(KeyDecoder.decode(""), a);
    }

        EventBuilder newEventBuilder() {
            return new EventBuilder();
        }

        public class EventBuilder {
            ObjectMap<String, Object> params;
            GameContext session;

            EventBuilder() {
                params = new ObjectMap<String, Object>();
                session = AdEventTracker.this.manager.gameContext;
            }

            public EventBuilder addSessionStats() {
                params.put(KeyDecoder.decode(""), session.stats.getPlayCount());
                params.put(KeyDecoder.decode(""), session.progress.getStage());
                params.put(KeyDecoder.decode(""), session.stats.getBestScore());
                params.put(KeyDecoder.decode(""), session.stats.getRank().getValue());
                params.put(KeyDecoder.decode(""), session.stats.getScore());
                params.put(KeyDecoder.decode(""), session.inventory.getItemCount());
                return this;
            }
            public EventBuilder addUpgrades(int baseUpgrades){
                params.put(KeyDecoder.decode(""), baseUpgrades);
                return this;
            }

            public EventBuilder addDeviceStats() {

                params.put(KeyDecoder.decode(""), formatRate((int)session.stats.getAttackRate().getValue()));
                params.put(KeyDecoder.decode(""), formatRate((int)session.stats.getDefenseRate().getValue()));
                params.put(KeyDecoder.decode(""), formatRate((int)session.stats.getSpeedRate().getValue()));
                return this;
            }

            // Values are stored in units of 0.0001
            public String formatRate(int a) {
                final String n = KeyDecoder.decode("");
                return TextFormat.format(n, ((double) a) * 0.0001 + 0.000001);
            }

            public EventBuilder addRoundStats(AdCounters counters) {
                params.put(KeyDecoder.decode(""), counters.requested);
                params.put(KeyDecoder.decode(""), counters.loaded);
                params.put(KeyDecoder.decode(""), counters.shown);
                params.put(KeyDecoder.decode(""), counters.clicked);
                params.put(KeyDecoder.decode(""), counters.closed);
                params.put(KeyDecoder.decode(""), counters.failed);
                params.put(KeyDecoder.decode(""), counters.rewarded);
                return this;
            }

        }

}
