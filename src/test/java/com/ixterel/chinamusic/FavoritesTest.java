/*
 * Builds FavorAudioActivity under Robolectric twice. With no stored favourites it shows the empty
 * layout; after two Audio rows are inserted it lists their titles in insertion order. It also
 * checks that a row tap leaves MainActivity's shared playlist and index untouched, and that a
 * pull-to-refresh ends with the spinner off.
 */
package com.ixterel.chinamusic;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixterel.chinamusic.entity.Audio;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FavoritesTest extends AppTestBase {

    /**
     * Builds a fresh activity through its whole lifecycle, then calls idle(10) so queued work such
     * as the favourites load can run before the caller asserts.
     */
    private static FavorAudioActivity open() {
        FavorAudioActivity a = Robolectric.buildActivity(FavorAudioActivity.class).setup().get();
        idle(10);
        return a;
    }

    @Test
    public void favouritesScreenListsStoredOrShowsEmptyAndStopsRefresh() throws Exception {
        FavorAudioActivity empty = open();
        assertEquals(empty.getString(R.string.action_favor_audios), empty.getTitle().toString());
        assertEquals(View.VISIBLE, empty.mEmptyLayout.getVisibility());
        // Rows are inserted only after the first activity is built, so the second build is what
        // has to read them from the table.
        for (long id : new long[] {101, 202}) {
            Audio a = new Audio();
            a.setAudioid(id);
            a.setTitle("T" + id);
            App.getDaoSession().getAudioDao().insert(a);
        }
        FavorAudioActivity list = open();
        assertEquals(View.GONE, list.mEmptyLayout.getVisibility());
        assertEquals("Favourite songs", list.getSupportActionBar().getTitle().toString());
        assertEquals(2, list.recyclerView.getChildCount());
        for (int i = 0; i < 2; i++) {
            TextView t = list.recyclerView.getChildAt(i).findViewById(R.id.message_txt);
            assertEquals(i == 0 ? "T101" : "T202", t.getText().toString());
        }
        // No player here: a tap on a row changes nothing.
        click(list.recyclerView.getChildAt(1).findViewById(R.id.card_view));
        assertEquals(-1, MainActivity.currentIndex);
        assertTrue(MainActivity.playlist.isEmpty());
        SwipeRefreshLayout swipe = list.mSwipeLayout;
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
        assertFalse(swipe.isRefreshing());
    }
}
