/*
 * Receives calls from the player page's script, stores the reported duration, position and play
 * state in MainActivity's static fields in milliseconds, and hands all UI work to MainActivity.
 * WebView runs these methods on its own thread rather than the UI thread, so every view change is
 * posted with runOnUiThread.
 */
package com.ixterel.chinamusic;

import android.webkit.JavascriptInterface;

/**
 * The page's "Interface" object. Times come from YouTube in seconds and are stored in ms.
 */
public class JavascriptBridge {

    private final MainActivity activity;

    public JavascriptBridge(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void onPlayerReady(double duration) {
        // The duration is stored before startPlayer is posted, so startPlayer already sees it.
        MainActivity.duration = toMs(duration);
        activity.runOnUiThread(activity::startPlayer);
    }

    @JavascriptInterface
    public void onPlayerStateChange(int state, double currentTime, double duration) {
        MainActivity.playStatus = state;
        // Position and duration are written on this thread before the UI runnable is posted, so
        // the three UI callbacks read the new values.
        onPosition(currentTime, duration);
        activity.runOnUiThread(() -> {
            activity.setPlayStatus(state);
            activity.onTrackCompleted(state);
            activity.onPlayStateChanged();
        });
    }

    @JavascriptInterface
    public void onPosition(double currentTime, double duration) {
        MainActivity.playPosition = toMs(currentTime);
        MainActivity.duration = toMs(duration);
    }

    private static int toMs(double seconds) {
        // Rounds to the nearest millisecond: 12.3456 s gives 12346.
        return (int) Math.round(seconds * 1000);
    }
}
