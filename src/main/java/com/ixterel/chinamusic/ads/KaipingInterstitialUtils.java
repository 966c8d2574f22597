/*
 * Loads one AdMob interstitial for the ad unit in ChannelAdState.kaipingAdUnitId, holds it until a
 * show call uses it, and logs load and show events to Firebase Analytics. The single lazily
 * created instance from getSharedInstance needs init with a Context before the ad callbacks run,
 * as they reuse the stored context and analytics object. After a shown ad closes, the content
 * callback attached at load time clears it, notifies the listener, and reloads only while
 * PromoConfig.kaipingReloadEnabled is set and the small reload limit is not reached.
 */
package com.ixterel.chinamusic.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixterel.chinamusic.ChannelAdState;
import com.ixterel.chinamusic.PromoConfig;

public class KaipingInterstitialUtils {
    private static KaipingInterstitialUtils sharedInstance;
    /**
     * Called after a shown ad is dismissed or fails to show, never for a failed load.
     */
    public interface AdCloseListenner{
        void onAdClosed();
    }
    public static final String TAG = "KaipingInterstitial";
    private InterstitialAd mInterstitialAd;
    private FirebaseAnalytics mFirebaseAnalytics;
    private static final int MAX_NUMBER_OF_RETRIES = 3;
    /**
     * Only two reloads follow dismissals per init, and only when reloading is enabled in
     * PromoConfig.
     */
    private static final int MAX_NUMBER_OF_RELOAD = 2;
    /**
     * Cleared only by init, so a show failure triggers at most one retry per init although
     * googleRetryCount would allow up to three.
     */
    private boolean isReloaded=false;
    private AdCloseListenner adCloseListenner;
    private boolean isShowed = false;
    private int googleRetryCount = 0;
    private  int googleReloadCount  = 0;
    private Context mContext;
    public static KaipingInterstitialUtils getSharedInstance() {

        if (sharedInstance==null){
            sharedInstance = new KaipingInterstitialUtils();
        }
        return sharedInstance;
    }


    public boolean canShowAd()
    {
        return this.canShowAdmobInterstitialAd();
    }

    private boolean canShowAdmobInterstitialAd()
    {
        return mInterstitialAd != null;
    }

    /**
     * Must run before any ad callback, which reads mContext and mFirebaseAnalytics; it resets the
     * retry flag and both counters, then starts the first load.
     */
    public void init(Context context)
    {
        Log.d(TAG,"googleReloadCount:="+googleReloadCount+";+googleRetryCount:="+googleRetryCount+";");
        mContext =context;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        isReloaded = false;
        googleRetryCount = 0;
        googleReloadCount = 0;
        loadAdmobInterstitialAd(context);
    }

    public boolean isShowed() {
        return isShowed;
    }

    /**
     * Returns at once; the loaded ad or the error arrives in the callbacks below, so canShowAd is
     * false until onAdLoaded stores the ad.
     */
    public void loadAdmobInterstitialAd(Context context)
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, ChannelAdState.kaipingAdUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        mInterstitialAd = ad;
                        Log.i(TAG, "onAdLoaded");
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                // The listener runs before any reload decision, so it fires even
                                // when reloading is disabled or exhausted.
                                if(adCloseListenner !=null)
                                {
                                    adCloseListenner.onAdClosed();
                                }
                                if(PromoConfig.kaipingReloadEnabled){
                                    // After init the counter is 0: the first two dismissals reload
                                    // and raise it to 2, and each later dismissal logs
                                    // ad_max_reload_kaiping_three without loading.
                                    if(googleReloadCount<MAX_NUMBER_OF_RELOAD){
                                        googleReloadCount+=1;
                                        KaipingInterstitialUtils.this.loadAdmobInterstitialAd(mContext);
                                    }
                                    else {
                                        Bundle bundle = new Bundle();
                                        mFirebaseAnalytics.logEvent("ad_max_reload_kaiping_three",bundle);
                                    }
                                }


                                Log.d(TAG, "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;

                                // The ad reference is already cleared here; one replacement load
                                // starts only if no retry has happened since init.
                                if(!isReloaded&&googleRetryCount<MAX_NUMBER_OF_RETRIES){

                                    isReloaded = true;
                                    googleRetryCount+=1;
                                    KaipingInterstitialUtils.this.loadAdmobInterstitialAd(mContext);
                                }

                                if(adCloseListenner !=null)
                                {
                                    adCloseListenner.onAdClosed();
                                }
                                Log.d(TAG, "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d(TAG, "The ad was shown.");
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load logs and schedules nothing, leaving no ad until another
                        // load is started.
                        Log.i(TAG, loadAdError.getMessage());

                        Bundle bundle = new Bundle();
                        mFirebaseAnalytics.logEvent("KaiPingAdFailedToLoad",bundle);

                    }
                });
    }
    /**
     * Replaces any earlier listener, which the next shown ad's callbacks will use. With no ad
     * ready it only starts a load with the activity as context and does not call the listener.
     */
    public  void showInterstitialAd(Activity activity, AdCloseListenner listenner)
    {
        adCloseListenner = listenner;
        if(canShowAdmobInterstitialAd())
        {
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent("ad_show_event",bundle);
            if (mInterstitialAd != null) {
                mInterstitialAd.show(activity);
            }
            isShowed =true;
        }else {
            loadAdmobInterstitialAd(activity);
        }
    }
}
