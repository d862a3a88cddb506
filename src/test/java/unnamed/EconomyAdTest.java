/*
 * Checks AdFrequencyManager through a GameContext from EconomyTestSupport. Each full-ad point is
 * capped by its own interval of rounds, taken from the MoneyState the context is given. Reward
 * callbacks feed play and finish counters, and the new-day hook clears only the daily ones. Two
 * ratio helpers are run against one table of cases. The GL tests run inside GlTest.run because the
 * context builds an AdManager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bridedex.GlTest;
import com.telmelio.game.GameContext;
import com.welnoTra.AdPointId;
import com.welnoTra.GgSj;

import org.junit.Test;

/** Full-ad capping, the ad/video counters with their daily reset, and the small ad helpers. */
public class EconomyAdTest {

    /**
     * Builds a MoneyState with ads enabled and the given round intervals for the gold-claim and
     * slot-over points; passing it to setState is what allows full ads.
     */
    private static MoneyState ads(int goldInterval, int slotOverInterval) {
        MoneyState state = new MoneyState();
        state.adsEnabled = true;
        state.goldClaimInterval = goldInterval;
        state.slotOverInterval = slotOverInterval;
        return state;
    }

    @Test
    public void fullAdsWaitTheirIntervalOfRoundsPerPoint() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            AdFrequencyManager ads = context.adFrequency;
            assertFalse(ads.canShowFullAd(AdPointId.FullAd_Gold_Claim));// full ads off until the host allows them
            context.setState(ads(2, 0));
            assertTrue(ads.canShowFullAd(AdPointId.FullAd_Gold_Claim));// none shown yet
            ads.recordAdShown(AdPointId.FullAd_Gold_Claim);
            assertEquals(1, ads.getTrigger(AdPointId.FullAd_Gold_Claim).total);
            // A show sets that point's round count to zero, so the point stays blocked until
            // enough rounds pass.
            assertFalse(ads.canShowFullAd(AdPointId.FullAd_Gold_Claim));
            ads.recordRound(AdPointId.FullAd_Gold_Claim);
            ads.recordRound(AdPointId.FullAd_Gold_Claim);
            // With interval 2, two rounds after the show still block; only the third round lets it
            // pass.
            assertFalse(ads.canShowFullAd(AdPointId.FullAd_Gold_Claim));
            ads.recordRound(AdPointId.FullAd_Gold_Claim);
            assertTrue(ads.canShowFullAd(AdPointId.FullAd_Gold_Claim));// more rounds than the interval
            // The new interval of 5 blocks again with just 3 rounds counted.
            context.setState(ads(5, 0));
            assertFalse(ads.canShowFullAd(AdPointId.FullAd_Gold_Claim));// the interval follows the remote config
            assertEquals(5, ads.getTrigger(AdPointId.FullAd_Gold_Claim).interval);

            ads.recordAdShown(AdPointId.FullAd_Slot_Over);// the points count apart
            assertFalse(ads.canShowFullAd(AdPointId.FullAd_Slot_Over));
            // Slot over was given interval 0, so a single round after its show is enough.
            ads.recordRound(AdPointId.FullAd_Slot_Over);
            assertTrue(ads.canShowFullAd(AdPointId.FullAd_Slot_Over));
            ads.recordAdShown(AdPointId.FullAd_Gold_Claim);
            // A new gold-claim show zeroes only that point's rounds; slot over keeps its 1.
            assertEquals(0, ads.getTrigger(AdPointId.FullAd_Gold_Claim).roundCount);
            assertEquals(1, ads.getTrigger(AdPointId.FullAd_Slot_Over).roundCount);
            // These changes mark the ad stats record dirty, so it is due to be saved.
            assertTrue(context.configs.adStats.dirty);
        });
    }

    @Test
    public void adAndVideoCountersWithTheDailyReset() {
        GlTest.run(() -> {
            GameContext context = EconomyTestSupport.context();
            AdFrequencyManager ads = context.adFrequency;
            // Three rewards succeed and one fails. Total plays and both finish counters count only
            // the 3 successes, and Get_Ball's daily play count is 2.
            context.onAdReward(AdPointId.Video_Get_Ball, true);
            context.onAdReward(AdPointId.Video_Get_Ball, true);
            context.onAdReward(AdPointId.Video_Slot_OnceMore, true);
            context.onAdReward(AdPointId.Video_Slot_OnceMore, false);
            GgSj stats = context.configs.adStats.getValue();
            assertEquals(3, ads.getTotalPlays());
            assertEquals(2, (int) stats.dailyPlayCount.get(AdPointId.Video_Get_Ball.toString()));
            assertEquals(3, stats.totalVideoFinishCount);
            assertEquals(3, stats.dailyVideoFinishCount);
            ads.addTotalCount("", 1);
            assertEquals(1, ads.getTotalCount(""));

            // The new day clears the daily finish count and the daily play map, but the totals and
            // named counters are kept.
            context.onNewDay();
            assertEquals(0, stats.dailyVideoFinishCount);
            assertEquals(0, stats.dailyPlayCount.size);
            assertEquals(3, stats.totalVideoFinishCount);
            assertEquals(3, ads.getTotalPlays());
            assertEquals(1, ads.getTotalCount(""));
        });
    }

    @Test
    public void smallAdHelpers() {
        RatioCalculator ratio = new RatioCalculator();
        RatioCalculator2 ratio2 = new RatioCalculator2();
        // Each pair is (part, whole). The expected values need part/whole held within 0..1, with 0
        // for a zero or negative whole or a negative part. For example, 5/10 gives 0.5 and 15/10
        // is capped at 1.
        int[][] cases = {{5, 10}, {15, 10}, {0, 10}, {5, 0}, {-1, 10}, {3, -4}};
        float[] expected = {0.5f, 1f, 0f, 0f, 0f, 0f};
        for (int i = 0; i < cases.length; i++) {
            assertEquals(expected[i], ratio.ratio(cases[i][0], cases[i][1]), 0f);
            assertEquals(expected[i], ratio2.ratio(cases[i][0], cases[i][1]), 0f);
        }
    }
}
