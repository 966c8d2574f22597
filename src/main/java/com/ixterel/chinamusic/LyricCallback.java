/*
 * Logs a warning with the file name and the exception when lyrics fail to load; nothing else
 * reacts to the failure.
 */
package com.ixterel.chinamusic;

import android.util.Log;

import com.hw.lrcviewlib.LrcLoadCallback;

public class LyricCallback implements LrcLoadCallback {

    private static final String TAG = "LyricCallback";

    @Override
    public void onLrcLoadFailed(String fileName, Exception error) {
        Log.w(TAG, "lyrics not loaded: " + fileName, error);
    }
}
