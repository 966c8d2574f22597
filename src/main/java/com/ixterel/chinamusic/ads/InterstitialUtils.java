/*
 * Loads one AdMob interstitial at a time for the ad unit in ChannelAdState.interstitialAdUnitId,
 * keeps it until a show call uses it, and reports load, show and reload events to Firebase
 * Analytics. Callers reach the single lazily created instance through getSharedInstance and must
 * call init with a Context first, because the load callbacks use the stored context and analytics
 * object. showInterstitialAd shows a ready ad or starts a load. The callbacks attached to each
 * loaded ad clear it, notify the listener, and start the next load within the reload and retry
 * limits.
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

public class InterstitialUtils {
    private static InterstitialUtils sharedInstance;
    /**
     * Notified after a shown ad is dismissed or fails to show; a failed load does not call it.
     */
    public interface AdCloseListenner{
        void onAdClosed();
    }
    private static final String TAG = "InterstitialUtils";
    private InterstitialAd mInterstitialAd;
    private FirebaseAnalytics mFirebaseAnalytics;
    private static final int MAX_NUMBER_OF_RETRIES = 3;
    private int googleRetryCount = 0;
    private static final int MAX_NUMBER_OF_RELOAD = 10;
    private int googleReloadCount = 0;
    /**
     * Set by the first show-failure retry and cleared only by init, so at most one retry happens
     * per init even though googleRetryCount would allow up to MAX_NUMBER_OF_RETRIES.
     */
    private boolean isReloaded=false;
    private AdCloseListenner adCloseListenner;
    private boolean isShowed = false;
    private Context mContext;
    public static InterstitialUtils getSharedInstance() {

        if (sharedInstance==null){
            sharedInstance = new InterstitialUtils();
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
     * Loading is asynchronous: this returns at once and the result arrives in one of the callbacks
     * below, so canShowAd stays false until onAdLoaded runs.
     */
    public void loadAdmobInterstitialAd(Context context)
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context,ChannelAdState.interstitialAdUnitId, adRequest,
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
                               // The listener runs before the next load starts and before the
                               // reload limit is checked.
                               if(adCloseListenner!=null)
                               {
                                   adCloseListenner.onAdClosed();
                               }
                                // With the counter at 0 after init, dismissals one through ten
                                // each increment it and reload; the eleventh dismissal finds it at
                                // 10 and only logs the limit event.
                                if(googleReloadCount<MAX_NUMBER_OF_RELOAD )
                                {
                                    googleReloadCount+=1;
                                    InterstitialUtils.this.loadAdmobInterstitialAd(mContext);
                                }
                                else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("times","eight");
                                    mFirebaseAnalytics.logEvent("ad_max_reload",bundle);
                                    Log.d(TAG, "The ad ad_max_reload.");
                                }
                                Log.d(TAG, "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.

                                if(!isReloaded&&googleRetryCount <MAX_NUMBER_OF_RETRIES){
                                    // A failed show starts one replacement load only when no retry
                                    // has happened since init; later failures just clear the ad
                                    // and notify the listener.
                                    isReloaded = true;
                                    googleRetryCount+=1;
                                    InterstitialUtils.this.loadAdmobInterstitialAd(mContext);
                                }

                                mInterstitialAd = null;
                                if(adCloseListenner!=null)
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
                        // A failed load schedules no retry, so no ad is ready until the next show
                        // call or dismissal starts another load.
                        Log.i(TAG, loadAdError.getMessage());

                        Bundle bundle = new Bundle();
                        mFirebaseAnalytics.logEvent("AdFailedToLoad",bundle);

                    }
                });
    }
    /**
     * The listener replaces any earlier one and is read by the callbacks of whichever ad is shown
     * next. When no ad is ready this only starts a load, so the listener is not called for this
     * request.
     */
    public  void showInterstitialAd(Activity activity, AdCloseListenner listenner)
    {
        adCloseListenner = listenner;
        if(canShowAdmobInterstitialAd())
        {
            Bundle bundle = new Bundle();
            bundle.putString("platform","google");
            mFirebaseAnalytics.logEvent("ad_show_event",bundle);
            if (mInterstitialAd != null) {
                mInterstitialAd.show(activity);
            }
            isShowed =true;
        }else {
            // The activity serves as this load's context, while reloads from the callbacks use the
            // context stored by init.
            loadAdmobInterstitialAd(activity);
        }
    }
}
