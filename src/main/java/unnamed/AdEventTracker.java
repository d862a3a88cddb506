/*
 * Turns game and ad events into calls to the base logEvent, each under an event name from
 * StringDecryptor and with zero to two int values. A few events also attach named parameters
 * through the inner EventBuilder, which gathers them in an ObjectMap. The ad-point methods do not
 * log anything themselves; they pass the AdPointId on to adPoints or to manager.adController,
 * which decide whether anything loads or plays. The constructor hands the AdManager to the base
 * class, and EventBuilder reads manager.gameContext from the enclosing tracker.
 */
package unnamed;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.welnoTra.AdPointId;
import com.telmelio.game.AdManager;
import com.telmelio.game.GameContext;

public class AdEventTracker extends EventTrackerBase {
    protected GameContext config;
    public IntMap<Integer> loggedLevels = new IntMap<Integer>();


    public void showAdPoint(AdPointId adPointId){
        // Showing goes through adPoints.showOpenAd, and loading goes through adPoints.loadAd
        // below, so both ad-point paths end in the same adPoints object.
        adPoints.showOpenAd(adPointId);
    }

    public void loadAdPoint(AdPointId adPointId){
        adPoints.loadAd(adPointId);
    }
    public AdEventTracker(AdManager a){
        super(a);
    }

    public void setConfig(GameContext a){
        this.config = a;
    }

    public void start(){
        logEvent(StringDecryptor.decrypt(""));
    }
    /**
     * report, track(int), record and setValue share one shape: each logs one int under its own
     * decoded event name.
     */
    public void report(int a){
        logEvent(StringDecryptor.decrypt(""), a);
    }
    public void track(int a){
        logEvent(StringDecryptor.decrypt(""), a);
    }
    public void record(int a){
        logEvent(StringDecryptor.decrypt(""), a);
    }
    public void setValue(int a){
        logEvent(StringDecryptor.decrypt(""), a);
    }
    // 全屏广告机会：记一次，再按频次规则尝试播放
    public void track(AdPointId adPointId){
        manager.adController.recordShown(adPointId);
    }
    public void show(AdPointId adPointId){
        // show is kept apart from track(AdPointId), so a caller can count an ad opportunity
        // without triggering playback; tryPlay makes the final decision.
        manager.adController.tryPlay(adPointId);
    }

    public void trackGameResumed(){
        logEvent(StringDecryptor.decrypt(""));
    }

    public void trackGameStarted(){

        logEvent(StringDecryptor.decrypt(""));
    }
    public void trackShopOpened(){
        logEvent(StringDecryptor.decrypt(""));
    }
    public void trackGameOver(){
        logEvent(StringDecryptor.decrypt(""));
    }
    public void trackSkinUnlocked(int a){
        logEvent(StringDecryptor.decrypt(""), a);
    }
    public void trackCoinsEarned(int a){
        logEvent(StringDecryptor.decrypt(""), a);
    }
    public void trackRetry(int a){
        logEvent(StringDecryptor.decrypt(""), a);
    }
    public void trackLevelStarted(int a){
        logEvent(StringDecryptor.decrypt(""), a);
    }
    public void trackUpgradeBought(int a){
        String n = StringDecryptor.decrypt("");
        logEvent(n, a);
    }
    public void trackStageResult(int a, int b){
        String n = StringDecryptor.decrypt("");
        logEvent(n, a, b);
    }
    public void trackPurchase(int a, int b){
        String n = StringDecryptor.decrypt("");
        logEvent(n, a, b);
    }
    public void trackUpgradeLevel(int a, int b){
        String n = StringDecryptor.decrypt("");
        logEvent(n, a, b);
    }
    public void trackReviveUsed(int a){
        String n = StringDecryptor.decrypt("");
        logEvent(n, a);
    }
    public void trackProgress(int a, int b){
        String n = StringDecryptor.decrypt("");
        // The order is reversed here: b is passed to logEvent before a, unlike trackScore and
        // trackStageResult, which pass a then b.
        logEvent(n, b, a);
    }
    public void trackInterstitialShown(int a){
        String n = StringDecryptor.decrypt("");
        logEvent(n, a);
    }

    public void trackBannerShown(int a){
        String n = StringDecryptor.decrypt("");
        logEvent(n, a);
    }
    public void trackScore(int a, int b){
        String n = StringDecryptor.decrypt("");
        logEvent(n, a, b);
    }
    public void trackItemUsed(int a){
        String n = StringDecryptor.decrypt("");
        logEvent(n, a);
    }
    public void trackAppOpened(){
        logEvent(StringDecryptor.decrypt(""));
    }
    public void trackLevelFailed(int a){
        logEvent(StringDecryptor.decrypt(""), a);
    }
    public void trackLevelCompleted(int a){
        logEvent(StringDecryptor.decrypt(""), a);
    }
    public void trackItemBought(int a){
        logEvent(StringDecryptor.decrypt(""), a);
    }
    public void trackGamePaused(){
        logEvent(StringDecryptor.decrypt(""));
    }
    public void trackCoinsSpent(int a){
        logEvent(StringDecryptor.decrypt(""), a);
    }
    public void trackRewardClaimed(int a){
        logEvent(StringDecryptor.decrypt(""), a);
    }
    public void trackDailyBonus(int a){
        logEvent(StringDecryptor.decrypt(""), a);
    }
    public void trackRewardedAdShown(int a){
        logEvent(StringDecryptor.decrypt(""), a);
    }
    public void trackTutorialCompleted(){
        logEvent(StringDecryptor.decrypt(""));
    }
    /**
     * The long time is cast to int, which keeps only its low 32 bits; for example, 3,000,000,000
     * becomes -1,294,967,296. upgrades travels as a builder parameter instead of a positional
     * value.
     */
    public void trackTimedUpgrade(int a, long time, int upgrades){
        String n = StringDecryptor.decrypt("");
        EventBuilder eventBuilder = newEventBuilder();
        eventBuilder.addUpgrades(upgrades);
        logEvent(n, a, (int) time, eventBuilder);
    }
    /**
     * The seven round counters travel as named parameters through the builder, and a and b are
     * passed as the two positional values.
     */
    public void trackRoundStats(int a, int b, RoundHitStats counters){
        String n = StringDecryptor.decrypt("");
        EventBuilder eventBuilder = newEventBuilder();
        eventBuilder.addRoundStats(counters);
        logEvent(n, a, b, eventBuilder);
    }
    public void trackAchievement(int a){
        logEvent(StringDecryptor.decrypt(""), a);
    }
    /**
     * This has the same shape as trackTimedUpgrade: b is narrowed to int in the same way, and c is
     * stored as the upgrades parameter.
     */
    public void trackSpinResult(int a, long b, int c){
        String n = StringDecryptor.decrypt("");
        EventBuilder eventBuilder = newEventBuilder();
        eventBuilder.addUpgrades(c);
        logEvent(n, a, (int) b, eventBuilder);
    }
    public void onCoinsAdded(){
        logEvent(StringDecryptor.decrypt(""));
    }

        /**
         * EventBuilder is an inner class that reads AdEventTracker.this in its constructor, so it
         * must be created from a tracker instance like this one.
         */
        EventBuilder newEventBuilder() {
            return new EventBuilder();
        }

        public class EventBuilder {
            ObjectMap<String, Object> params;
            GameContext session;

            EventBuilder() {
                params = new ObjectMap<String, Object>();
                // The game context is captured once, when the builder is created, so a builder
                // keeps the context object that was current at that moment.
                session = AdEventTracker.this.manager.gameContext;
            }

            /**
             * Each add method returns the same builder, so calls can be chained before the builder
             * is passed to logEvent.
             */
            public EventBuilder addUpgrades(int baseUpgrades){
                params.put(StringDecryptor.decrypt(""), baseUpgrades);
                return this;
            }

            /**
             * Seven fields are copied from counters, each under its own decoded key; a null
             * counters object throws at the first read.
             */
            public EventBuilder addRoundStats(RoundHitStats counters) {
                params.put(StringDecryptor.decrypt(""), counters.holeHits);
                params.put(StringDecryptor.decrypt(""), counters.holeMisses);
                params.put(StringDecryptor.decrypt(""), counters.starHits);
                params.put(StringDecryptor.decrypt(""), counters.starMisses);
                params.put(StringDecryptor.decrypt(""), counters.basketHits);
                params.put(StringDecryptor.decrypt(""), counters.baffleHits);
                params.put(StringDecryptor.decrypt(""), counters.mysteryRewards);
                return this;
            }

        }

}
