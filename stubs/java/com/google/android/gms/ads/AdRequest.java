package com.google.android.gms.ads;

/** Stands in for the Google Mobile Ads SDK's ad request. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
