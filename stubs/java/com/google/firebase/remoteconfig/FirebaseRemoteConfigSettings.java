package com.google.firebase.remoteconfig;

/** Stands in for Firebase Remote Config's settings (none are used). */
public class FirebaseRemoteConfigSettings {

    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
