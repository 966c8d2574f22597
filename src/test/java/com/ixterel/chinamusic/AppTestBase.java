package com.ixterel.chinamusic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ixterel.chinamusic.ads.InterstitialUtils;
import com.ixterel.chinamusic.ads.KaipingInterstitialUtils;
import com.ixterel.chinamusic.network.remote.api.client.ApiClient;
import com.ixterel.chinamusic.network.remote.api.client.ApiService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Runs each test in a fresh process state: the API stand-in listening where api_base_url points,
 * and the app's static state as it is when a process starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for the whole JVM; Robolectric may load this class more than once.
        if (System.getProperty("apistub.running") == null) {
            ApiServer.start(8089, Paths.get("stubs/server/data.json"));
            System.setProperty("apistub.running", "true");
        }
    }

    @Before
    public void resetProcessState() throws Exception {
        for (Class<?> c : new Class<?>[] {InterstitialUtils.class, KaipingInterstitialUtils.class}) {
            setStatic(c, "sharedInstance", null);
        }
        setStatic(PreferenceManager.class, "instance", null);
        MainActivity.currentAudio = null;
        MainActivity.previousAudio = null;
        MainActivity.timer = null;
        MainActivity.timerActive = false;
        MainActivity.playlist = new ArrayList<>();
        MainActivity.currentIndex = -1;
        MainActivity.songChanging = false;
        MainActivity.playPosition = 0;
        MainActivity.playStatus = 0;
        MainActivity.duration = 0;
        PromoConfig.forceUpdate = false;
        PromoConfig.forceUpdateUrl = "";
        PromoConfig.promoEnabled = false;
        PromoConfig.promoUrl = "";
        PromoConfig.promoMessage = "";
        PromoConfig.kaipingReloadEnabled = false;
        PromoConfig.rateEnabled = false;
        PromoConfig.rateUrl = "";
        ChannelAdState.pending = false;
        InterstitialAd.nextLoadFails = false;
        InterstitialAd.nextShowFails = false;
        System.clearProperty("remoteconfig.file");
    }

    static void setStatic(Class<?> c, String field, Object value) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A private field of o, declared by o's own class. */
    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Points the app's API client at another port on this machine. */
    static void useApiPort(int port) throws Exception {
        setStatic(ApiClient.class, "service", new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + port + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class));
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap, then the main looper, so that the next tap is not dropped as a repeat. */
    static void click(View v) {
        v.performClick();
        idle(1);
    }

    /** Lets the main looper and the network run until the condition holds (at most 5 s). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** Starts the app as Android does: the launcher activity, its 4500 ms, then MainActivity. */
    static MainActivity startFromSplash() throws InterruptedException {
        MainActivity main = launch();
        waitUntil(() -> main.recyclerView.getChildCount() == 4);
        return main;
    }

    /** The same start, without waiting for the channels. */
    static MainActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(4500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            // The splash ad was shown: MainActivity opens when it is closed.
            idle(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }
}
