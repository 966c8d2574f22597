package com.hw.lrcviewlib;

/** Stands in for the com.hw.lrcviewlib lyric view library: told when a lyric file can't be read. */
public interface LrcLoadCallback {
    void onLrcLoadFailed(String fileName, Exception error);
}
