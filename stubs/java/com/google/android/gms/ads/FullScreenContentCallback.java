package com.google.android.gms.ads;

/** Stands in for the Google Mobile Ads SDK's FullScreenContentCallback. */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
