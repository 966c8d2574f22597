/*
 * Drives the launch path through SplashActivity: the 4500 ms wait before MainActivity with and
 * without the Kaiping splash ad, the remote-config fetch that fills PromoConfig, and the rate
 * dialog that MainActivity shows at start. Ad outcomes are steered through the stub's
 * nextLoadFails flag, and config values through a temporary properties file.
 */
package com.ixterel.chinamusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ixterel.chinamusic.ads.KaipingInterstitialUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

public class StartTest extends AppTestBase {

    // Job 1: without an ad MainActivity opens at 4500 ms; with one, only once the ad closes.
    @Test
    public void splashOpensMainAfter4500Ms() {
        // A fresh process has created the tv-db database with an empty audio table before any
        // splash runs.
        assertEquals(0, App.getDaoSession().getAudioDao().count());
        assertTrue(App.getAppContext().getDatabasePath("tv-db").exists());
        // A failed load means no ad is ready at 4500 ms, so the splash has to open MainActivity
        // itself.
        InterstitialAd.nextLoadFails = true;
        SplashActivity splash = splashUntil4499();
        idle(1);
        assertOpenedMain(splash);

        splash = splashUntil4499();
        assertTrue(KaipingInterstitialUtils.getSharedInstance().canShowAd());
        // Running only the next main-looper task shows the ad; the stub posts its shown and
        // dismissed callbacks as a later task, so nothing has opened yet.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(KaipingInterstitialUtils.getSharedInstance().isShowed());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // That callback task runs here, and dismissing the ad is what opens MainActivity.
        idle(1);
        assertOpenedMain(splash);
    }

    // A splash closed before its 4500 ms opens no ad and no MainActivity.
    @Test
    public void splashClosedEarlyOpensNothing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        idle(4500);
        assertFalse(KaipingInterstitialUtils.getSharedInstance().isShowed());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    // Job 2: a fetch sets PromoConfig; a failed fetch keeps it; flags off keep URL and text.
    @Test
    public void remoteConfigBranches() throws Exception {
        SplashActivity splash = fetch("RMTCONFIG_FORCE_UPDATE_V1=true\nRMTCONFI_FORCE_UPDATE_URL=u1\n"
                + "PROMOTE_ENABLE=true\nPROMOTE_URL=p1\nPROMOTE_STRING=m1\nad_kaiping_reload_enable=true\n");
        assertConfig(true, true, true);
        // Without the property the stub's fetch fails with an IOException, so the values from the
        // first fetch must survive.
        System.clearProperty("remoteconfig.file");
        splash.initFirebaseConfig();
        idle(1);
        assertConfig(true, true, true);
        // The value 0 reads as false through the stub's true pattern, and the absent
        // ad_kaiping_reload_enable reads as an empty string, so all three flags turn off;
        // assertConfig still expects u1, p1 and m1, so u2, p2 and m2 are not taken.
        fetch("RMTCONFIG_FORCE_UPDATE_V1=false\nRMTCONFI_FORCE_UPDATE_URL=u2\n"
                + "PROMOTE_ENABLE=0\nPROMOTE_URL=p2\nPROMOTE_STRING=m2\n");
        assertConfig(false, false, false);
    }

    // Job 16: the rate dialog shows only with rateEnabled and a URL; OK opens the store and finishes.
    @Test
    public void rateDialogAtStart() {
        PromoConfig.rateUrl = "market://details?id=x";
        Robolectric.buildActivity(MainActivity.class).setup();
        PromoConfig.rateEnabled = true;
        PromoConfig.rateUrl = "";
        Robolectric.buildActivity(MainActivity.class).setup();
        // getLatestAlertDialog would see a dialog from either setup above, so neither the URL
        // alone (rateEnabled starts each test false) nor the flag with an empty URL shows one.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        PromoConfig.rateUrl = "market://details?id=x";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(PromoConfig.rateUrl, intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
        assertTrue(main.isFinishing());
    }

    private static SplashActivity splashUntil4499() {
        long t0 = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Measuring from before setup lands the clock at exactly 4499 ms after the splash was
        // built, whatever time setup itself advanced.
        idle(t0 + 4499 - SystemClock.uptimeMillis());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        return splash;
    }

    private static void assertOpenedMain(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static SplashActivity fetch(String lines) throws Exception {
        // The stub FirebaseRemoteConfig reads this file through the remoteconfig.file property
        // when the splash fetches.
        File f = File.createTempFile("remoteconfig", ".properties");
        f.deleteOnExit();
        Files.write(f.toPath(), lines.getBytes());
        System.setProperty("remoteconfig.file", f.getPath());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1);
        return splash;
    }

    private static void assertConfig(boolean force, boolean promo, boolean kaiping) {
        assertEquals(force, PromoConfig.forceUpdate);
        assertEquals("u1", PromoConfig.forceUpdateUrl);
        assertEquals(promo, PromoConfig.promoEnabled);
        assertEquals("p1", PromoConfig.promoUrl);
        assertEquals("m1", PromoConfig.promoMessage);
        assertEquals(kaiping, PromoConfig.kaipingReloadEnabled);
    }
}
