package com.hw.lrcviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the com.hw.lrcviewlib lyric view library: draws the rows centred, the current
 * row (the last one started) in the middle and highlighted.
 */
public class LrcView extends View {
    private final h setting = new h();
    private h applied = setting.copy();
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private List<d_2> rows = new ArrayList<>();
    private int current = -1;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public h getLrcSetting() {
        return setting;
    }

    /** Applies the settings changed through getLrcSetting(). */
    public void a() {
        applied = setting.copy();
        invalidate();
    }

    public void setLrcData(List<d_2> rows) {
        this.rows = rows;
        current = -1;
        invalidate();
    }

    /** Moves to the row that plays at ms (none before the first row). */
    public void b(int ms) {
        int row = -1;
        while (row + 1 < rows.size() && rows.get(row + 1).getTime() <= ms) {
            row++;
        }
        current = row;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        h s = applied;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (rows.isEmpty()) {
            drawRow(canvas, "No lyrics", s.textSize, s.hintColor, cx, cy);
            return;
        }
        int centre = Math.max(current, 0);
        for (int i = 0; i < rows.size(); i++) {
            float y = cy + (i - centre) * (s.textSize + s.rowSpacing)
                    + Integer.signum(i - centre) * (s.currentRowMargin + (s.currentTextSize - s.textSize) / 2f);
            if (y < -s.currentTextSize || y > getHeight() + s.currentTextSize) {
                continue;
            }
            int color = i == current ? s.currentColor : i < current ? s.playedColor : s.upcomingColor;
            drawRow(canvas, rows.get(i).getText(), i == current ? s.currentTextSize : s.textSize, color, cx, y);
        }
    }

    private void drawRow(Canvas canvas, String text, int size, int color, float cx, float cy) {
        paint.setTextSize(size);
        paint.setColor(color);
        CharSequence shown = TextUtils.ellipsize(text, paint,
                Math.max(getWidth() - 2 * applied.sidePadding, 0), TextUtils.TruncateAt.END);
        canvas.drawText(shown, 0, shown.length(), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
