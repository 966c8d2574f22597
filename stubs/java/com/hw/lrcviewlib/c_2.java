package com.hw.lrcviewlib;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stands in for the com.hw.lrcviewlib lyric view library: loads an .lrc file from the assets. */
public class c_2 {
    private static final Pattern TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:\\.(\\d+))?]");

    /** Rows of assets/fileName in time order; empty, and told to the callback, if unreadable. */
    public List<d_2> a(Context context, String fileName, LrcLoadCallback callback) {
        List<d_2> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                parseLine(line.trim(), rows);
            }
        } catch (IOException e) {
            callback.onLrcLoadFailed(fileName, e);
            return new ArrayList<>();
        }
        rows.sort(Comparator.comparingInt(d_2::getTime));
        return rows;
    }

    /** Adds one row per leading [mm:ss.xx] tag; lines without one (e.g. [ti:..]) add nothing. */
    private static void parseLine(String line, List<d_2> rows) {
        Matcher m = TAG.matcher(line);
        List<Integer> times = new ArrayList<>();
        int end = 0;
        while (m.find() && m.start() == end) {
            String fraction = m.group(3) == null ? "0" : m.group(3);
            times.add(Integer.parseInt(m.group(1)) * 60000 + Integer.parseInt(m.group(2)) * 1000
                    + Integer.parseInt((fraction + "00").substring(0, 3)));
            end = m.end();
        }
        String text = line.substring(end).trim();
        for (int time : times) {
            rows.add(new d_2(time, text));
        }
    }
}
