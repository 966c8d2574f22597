package com.hw.lrcviewlib;

/** Stands in for the com.hw.lrcviewlib lyric view library: one lyric row. */
public class d_2 {
    private final int time;
    private final String text;

    public d_2(int time, String text) {
        this.time = time;
        this.text = text;
    }

    /** Start time of the row in ms. */
    public int getTime() {
        return time;
    }

    public String getText() {
        return text;
    }
}
