/*
 * Robolectric tests for the two interstitial ad helpers. Each test counts close callbacks in
 * closed to see when an ad is available, shown, reloaded or failed. Each test inits a helper on a
 * bare activity and idles the main looper so the load completes. It then alternates canShowAd
 * checks with shows. The behaviour both helpers share, an empty slot and forced show failures, is
 * checked in one helper method.
 */
package com.ixterel.chinamusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ixterel.chinamusic.ads.InterstitialUtils;
import com.ixterel.chinamusic.ads.KaipingInterstitialUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

public class AdsTest extends AppTestBase {
    /**
     * An array so the lambdas can increment it. JUnit makes a new test instance for each test
     * method, so it starts at 0 every time.
     */
    private final int[] closed = {0};

    // Job 19: loads, reloads after 10 dismissals, then stops; empty slot and failed shows.
    @Test
    public void interstitialUtils() {
        InterstitialUtils ads = InterstitialUtils.getSharedInstance();
        Activity a = Robolectric.buildActivity(Activity.class).get();
        Runnable show = () -> {
            ads.showInterstitialAd(a, () -> closed[0]++);
            idle(1);
        };
        ads.init(a);
        idle(1);
        // Eleven shows in a row must each find an ad and each call back once: the first load plus
        // ten reloads. The check that follows then expects the slot to be empty.
        for (int i = 1; i <= 11; i++) {
            assertTrue(ads.canShowAd());
            show.run();
            assertEquals(i, closed[0]);
        }
        emptySlotThenFailedShows(show, ads::canShowAd);
    }

    // Job 19: Kaiping reloads only with kaipingReloadEnabled, at most twice per init.
    @Test
    public void kaipingInterstitialUtils() {
        KaipingInterstitialUtils ads = KaipingInterstitialUtils.getSharedInstance();
        Activity a = Robolectric.buildActivity(Activity.class).get();
        Runnable show = () -> {
            ads.showInterstitialAd(a, () -> closed[0]++);
            idle(1);
        };
        ads.init(a);
        idle(1);
        assertTrue(ads.canShowAd());
        show.run();
        assertEquals(1, closed[0]);
        emptySlotThenFailedShows(show, ads::canShowAd);
        PromoConfig.kaipingReloadEnabled = true;
        ads.init(a);
        idle(1);
        // closed is 3 here, one real show plus two failed ones. After the re-init with reloads
        // enabled, three more ads must show, 4 to 6, and then the slot stays empty.
        for (int i = 4; i <= 6; i++) {
            assertTrue(ads.canShowAd());
            show.run();
            assertEquals(i, closed[0]);
        }
        assertFalse(ads.canShowAd());
    }

    private void emptySlotThenFailedShows(Runnable show, BooleanSupplier canShow) {
        int c = closed[0];
        // A show on the empty slot must not call back, yet afterwards an ad must be available
        // again.
        assertFalse(canShow.getAsBoolean());
        show.run();
        assertEquals(c, closed[0]);
        assertTrue(canShow.getAsBoolean());
        // A forced show failure still counts as a close, and an ad must still be available
        // afterwards.
        InterstitialAd.nextShowFails = true;
        show.run();
        assertEquals(c + 1, closed[0]);
        assertTrue(canShow.getAsBoolean());
        // A second forced failure also counts as a close, but this time the slot must end empty.
        InterstitialAd.nextShowFails = true;
        show.run();
        assertEquals(c + 2, closed[0]);
        assertFalse(canShow.getAsBoolean());
    }
}
