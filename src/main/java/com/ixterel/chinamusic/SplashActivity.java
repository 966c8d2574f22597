/*
 * Splash screen that starts the Remote Config fetch, Mobile Ads setup and the shared
 * KaipingInterstitialUtils, then waits 4500 ms. After the wait it shows the interstitial if
 * canShowAd allows it and opens MainActivity when the ad closes; otherwise it opens MainActivity
 * at once. The config values are copied into PromoConfig's static fields from an async callback,
 * which can run before or after MainActivity starts. The only pending work on the handler is the
 * delayed launch, and onDestroy removes it.
 */
package com.ixterel.chinamusic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ixterel.chinamusic.ads.KaipingInterstitialUtils;

import java.util.Arrays;
import java.util.List;

public class SplashActivity extends Activity {

    /**
     * Built as the activity is constructed on the main thread, so the delayed runnable also runs
     * on the main thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only starts the fetch. Its results arrive through a listener and do not hold up the wait
        // below.
        initFirebaseConfig();

        // The initialization status is ignored, and nothing here waits for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Ad requests from the listed device ids get test ads. setRequestConfiguration applies to
        // the requests made after it.
        List<String> testDeviceIds = Arrays.asList("0C47D956D93446E17BACA22A13432B95");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // Called before the delayed check, which asks this same shared instance whether an ad can
        // be shown.
        KaipingInterstitialUtils.getSharedInstance().init(this);

        Bundle largeBundle = new Bundle();
        // The event carries only its name, no parameters. Compared with kaiping_ad_show, it counts
        // requests against the ads actually shown.
        FirebaseAnalytics.getInstance(this).logEvent("kaiping_ad_request", largeBundle);

        // A fixed wait that does not depend on ad or config state. canShowAd is checked once, with
        // no retry.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (KaipingInterstitialUtils.getSharedInstance().canShowAd()){

                    Bundle largeBundle = new Bundle();
                    FirebaseAnalytics.getInstance(SplashActivity.this).logEvent("kaiping_ad_show", largeBundle);

                    // In this branch MainActivity opens only when the listener reports that the ad
                    // was closed.
                    KaipingInterstitialUtils.getSharedInstance().showInterstitialAd(SplashActivity.this, new KaipingInterstitialUtils.AdCloseListenner() {
                        @Override
                        public void onAdClosed() {
                            launchMainActivity();
                        }
                    });
                } else {
                    launchMainActivity();
                }
            }
        }, 4500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash closed before its wait ends opens nothing.
        handler.removeCallbacksAndMessages(null);
    }

    public void launchMainActivity(){
        // finish removes the splash, so pressing back from MainActivity does not return to it.
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * On success it copies three flags into PromoConfig. A URL or text is copied only when its
     * flag is true, so a false flag leaves any earlier URL or text in place.
     */
    public void initFirebaseConfig(){
        Log.e("MyFirebaseMsgService", "initFireBaseService");
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        // The values are read whether or not this fetch activated anything new. A key that is
        // absent reads as false through getBoolean, so its feature stays off.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    Log.e("MyFirebaseMsgService", "onComplete success!");

                    Boolean RMTCONFIG_FORCE_UPDATE_ENABLED = remoteConfig.getBoolean("RMTCONFIG_FORCE_UPDATE_V1");
                    // The Boolean is unboxed here, and getBoolean returns a primitive, so it is
                    // never null.
                    if (RMTCONFIG_FORCE_UPDATE_ENABLED){
                        PromoConfig.forceUpdate = true;
                        Log.e("MyFirebaseMsgService", "RMTCONFIG_FORCE_UPDATE enabled!");
                        String updateUrl = remoteConfig.getString("RMTCONFI_FORCE_UPDATE_URL");
                        PromoConfig.forceUpdateUrl = updateUrl;
                    } else {
                        PromoConfig.forceUpdate = false;
                        Log.e("MyFirebaseMsgService", "RMTCONFIG_FORCE_UPDATE disenabled!");
                    }

                    Boolean PROMOTE_ENABLED = remoteConfig.getBoolean("PROMOTE_ENABLE");
                    if (PROMOTE_ENABLED){
                        PromoConfig.promoEnabled = true;
                        Log.e("MyFirebaseMsgService", "PROMOTE_ENABLE_KEY enabled!");
                        String promoteUrl = remoteConfig.getString("PROMOTE_URL");
                        PromoConfig.promoUrl = promoteUrl;

                        String promoteText = remoteConfig.getString("PROMOTE_STRING");
                        PromoConfig.promoMessage = promoteText;
                    } else {
                        PromoConfig.promoEnabled = false;
                        Log.e("MyFirebaseMsgService", "PROMOTE_ENABLE_KEY disenabled!");
                    }

                    Boolean KAIPINGRELOAD_ENABLED = remoteConfig.getBoolean("ad_kaiping_reload_enable");
                    if (KAIPINGRELOAD_ENABLED){
                        PromoConfig.kaipingReloadEnabled = true;
                        Log.e("MyFirebaseMsgService", "ISKAIPINGRELOADENABLE ad enabled!");
                    } else {
                        PromoConfig.kaipingReloadEnabled = false;
                        Log.e("MyFirebaseMsgService", "ISKAIPINGRELOADENABLE  ad disenabled!");
                    }

                } else {
                    // On failure PromoConfig keeps its current values. This branch and onFailure
                    // below both run for the same failed task, so a failure is logged twice.
                    Log.e("MyFirebaseMsgService", "remote config exp:" + task.getException());
                }
            }
        })
        .addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("MyFirebaseMsgService", e.getMessage());
            }
        });
    }

}
