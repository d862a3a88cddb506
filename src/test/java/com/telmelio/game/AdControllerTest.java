package com.telmelio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridedex.GlTest;
import com.welnoTra.AdPointId;

import org.junit.Test;

import java.util.List;

public class AdControllerTest {
    private GameTestSupport.Callback callback;
    private GameTestSupport.Context context;
    private boolean realMoneyChanged;

    private void start() {
        GlTest.run(() -> {
            callback = new GameTestSupport.Callback();
            context = GameTestSupport.context(GameTestSupport.manager(callback));
        });
    }

    @Test
    public void aFullAdLoadsOnlyWhenOnlineAndTheTimeIsChecked() {
        start();
        GlTest.run(() -> {
            AdController ads = context.adManager.adController;
            callback.getExtras().put("isNetworkOK", false);
            ads.loadFullAd(AdPointId.FullAd_Slot_Over);
            callback.getExtras().put("isNetworkOK", true);
            callback.getExtras().put("isTimeOk", false);
            ads.loadFullAd(AdPointId.FullAd_Slot_Over);
            assertEquals(0, callback.fullAdLoads.size());
            callback.getExtras().put("isTimeOk", true);
            ads.loadFullAd(AdPointId.FullAd_Slot_Over);
            assertEquals(List.of(AdPointId.FullAd_Slot_Over), callback.fullAdLoads);
        });
    }

    @Test
    public void aFullAdShowsWhenTheFrequencyRuleAllowsIt() {
        start();
        boolean[] played = new boolean[5];
        GlTest.run(() -> {
            AdController ads = context.adManager.adController;
            assertFalse(ads.tryPlay(AdPointId.FullAd_Slot_Over)); // full ads are off until the AB state turns them on
            unnamed.MoneyState state = new unnamed.MoneyState();
            state.adsEnabled = true;
            state.slotOverInterval = 2;
            context.setState(state);
            played[0] = ads.tryPlay(AdPointId.FullAd_Slot_Over); // the first one is free
        });
        // the stand-in shows it at once and posts the game's callback, which records the show
        GlTest.run(() -> {
            AdController ads = context.adManager.adController;
            assertEquals(1, context.adFrequency.getTrigger(AdPointId.FullAd_Slot_Over).total);
            played[1] = ads.tryPlay(AdPointId.FullAd_Slot_Over);
            // each finished round counts; the next ad comes once more than 2 rounds have passed
            ads.complete(AdPointId.FullAd_Slot_Over);
            ads.complete(AdPointId.FullAd_Slot_Over);
            assertEquals(2, context.adFrequency.getTrigger(AdPointId.FullAd_Slot_Over).roundCount);
            ads.complete(AdPointId.FullAd_Slot_Over);
        });
        GlTest.run(() -> {
            assertEquals(2, context.adFrequency.getTrigger(AdPointId.FullAd_Slot_Over).total);
            assertEquals(0, context.adFrequency.getTrigger(AdPointId.FullAd_Slot_Over).roundCount);
        });
        assertTrue(played[0]);
        assertFalse(played[1]);
    }

    @Test
    public void aRewardedVideoPlaysOnceAtATimeAndItsResultReachesTheGame() {
        start();
        GlTest.run(() -> {
            AdController ads = context.adManager.adController;
            ads.request(AdPointId.Video_Get_Ball);
            // the loading lock holds a second request back until the result
            ads.request(AdPointId.Video_Get_Ball);
            assertEquals(1, callback.videos.size());
            assertEquals(0, context.rewards.size());
        });
        // the stand-in answers "finish" through AdCallbackListener, which posts it to the GL thread
        GlTest.run(() -> {
            // the reward value the result is compared with is a hidden string (""), so "finish" counts as not rewarded
            assertEquals(List.of("Video_Get_Ball false"), context.rewards);
            assertFalse(context.scheduler.isScheduled(""));
            context.adManager.adController.request(AdPointId.Video_Get_Ball);
            assertEquals(2, callback.videos.size());
        });
    }

    @Test
    public void aRewardCountsThePlayAndQueuesVideoReward() {
        start();
        GlTest.run(() -> {
            AdPointId[] got = new AdPointId[1];
            context.addRewardListener(this, id -> got[0] = id);
            context.onAdReward(AdPointId.Video_Get_Ball, true);
            assertEquals(1, context.adFrequency.getTotalPlays());
            context.dispatcher.flushQueued();
            assertEquals(AdPointId.Video_Get_Ball, got[0]);
        });
    }

    @Test
    public void abConfigAndServerTimeArriveThroughTheListener() {
        start();
        GlTest.run(() -> {
            context.addListener(this, PlayerEventType.OnRealMoneyChanged, () -> realMoneyChanged = true);
            unnamed.AbTestConfig config = new unnamed.AbTestConfig();
            config.luckyGoldSwitch = true;
            config.gameNewValue = 2;
            config.funRateSwitch = true;
            context.getState().bonusBalls = 5; // as debug key 34 adds claims
            context.adManager.listener.onAbConfig(config);
        });
        GlTest.run(() -> {
            assertEquals(5, context.getState().bonusBalls); // the config keeps what the game wrote into its state
            assertTrue(context.getState().realMoney);
            assertTrue(context.getState().ready);
            assertTrue(context.getState().canShoot);
            assertEquals(2, context.getState().mode);
            assertTrue(context.isRealMoney());
            context.dispatcher.flushQueued();
            assertTrue(realMoneyChanged);
        });
    }
}
