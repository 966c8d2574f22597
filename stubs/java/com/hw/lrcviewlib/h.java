package com.hw.lrcviewlib;

/** Stands in for the com.hw.lrcviewlib lyric view library: the settings LrcView draws with. */
public class h implements Cloneable {
    int currentTextSize = 40;
    int textSize = 28;
    int currentColor = 0xffffffff;
    int upcomingColor = 0xaaffffff;
    int playedColor = 0x55ffffff;
    int hintColor = 0xffffffff;
    int rowSpacing = 20;
    int sidePadding = 20;
    int currentRowMargin = 20;

    /** Horizontal padding (px) that rows are ellipsized within. */
    public void a(int px) {
        sidePadding = px;
    }

    /** Colour of the rows after the current one. */
    public void b(int color) {
        upcomingColor = color;
    }

    /** Spacing (px) between rows. */
    public void c(int px) {
        rowSpacing = px;
    }

    /** Colour of the current row. */
    public void d(int color) {
        currentColor = color;
    }

    /** Text size (px) of the other rows. */
    public void e(int px) {
        textSize = px;
    }

    /** Colour of the "no lyrics" hint shown without rows. */
    public void f(int color) {
        hintColor = color;
    }

    /** Text size (px) of the current row. */
    public void g(int px) {
        currentTextSize = px;
    }

    /** Colour of the rows already played. */
    public void h(int color) {
        playedColor = color;
    }

    /** Extra space (px) above and below the current row. */
    public void i(int px) {
        currentRowMargin = px;
    }

    h copy() {
        try {
            return (h) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
