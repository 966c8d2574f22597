/*
 * Exercises MainActivity's channel screen after startup from the splash: four channels in a
 * three-column grid, the response to a non-"200" code or a failed request, opening a channel's
 * three-row list from a card or the random button, and the floating button's snackbar. Its static
 * helpers are also imported by NavigationTest. They read rows by adapter position and tell the
 * grid state (grid layout, four children) from the list state (other layout, three children, a
 * known first title).
 */
package com.ixterel.chinamusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixterel.chinamusic.ads.KaipingInterstitialUtils;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GridTest extends AppTestBase {

    /**
     * Throws NullPointerException when row is null, as it is for a position with no attached view.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Goes through the layout manager rather than getChildAt, so the index is an adapter position;
     * returns null if that position is not laid out.
     */
    static View row(MainActivity main, int position) {
        return main.recyclerView.getLayoutManager().findViewByPosition(position);
    }

    /**
     * True only for a non-grid layout with exactly three attached rows whose row 0 shows
     * firstTitle; the title check tells one channel's list from another's.
     */
    static boolean showsList(MainActivity main, String firstTitle) {
        RecyclerView.LayoutManager lm = main.recyclerView.getLayoutManager();
        return !(lm instanceof GridLayoutManager) && main.recyclerView.getChildCount() == 3
                && firstTitle.equals(text(row(main, 0), R.id.message_txt));
    }

    /**
     * Grid state means a GridLayoutManager with four attached children, one per channel.
     */
    static boolean showsGrid(MainActivity main) {
        return main.recyclerView.getLayoutManager() instanceof GridLayoutManager
                && main.recyclerView.getChildCount() == 4;
    }

    /**
     * Depth-first search for a TextView with exactly the text s; the loop condition also stops at
     * views that are not ViewGroups, which have no children to visit.
     */
    static boolean hasText(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), s)) {
                return true;
            }
        }
        return false;
    }

    // Job 3: type-4 channels sorted by id, three to a row, name and icon (logo when imageurl is null).
    @Test
    public void gridShowsSortedChannelsThreeToARow() throws Exception {
        MainActivity main = startFromSplash();
        assertEquals(3, ((GridLayoutManager) main.recyclerView.getLayoutManager()).getSpanCount());
        List<String> names = Arrays.asList("Folk Songs", "Pipa Tales", "Erhu Classics", "Guzheng Melodies");
        for (int i = 0; i < 4; i++) {
            assertEquals(names.get(i), text(row(main, i), R.id.message_txt));
            ImageView icon = row(main, i).findViewById(R.id.iv_list_icon);
            assertEquals(R.mipmap.logo, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // Rows 0 and 2 share a top edge, and row 3 starts lower at row 0's left. With span count
        // 3, positions 0 to 2 fill the first line and position 3 wraps.
        assertEquals(row(main, 0).getTop(), row(main, 2).getTop());
        assertTrue(row(main, 3).getTop() > row(main, 0).getTop());
        assertEquals(row(main, 0).getLeft(), row(main, 3).getLeft());
    }

    // Job 3: a code other than "200" leaves the grid; a failed request shows error_network.
    @Test
    public void otherCodeKeepsGridAndNetworkErrorToasts() throws Exception {
        MainActivity main = startFromSplash();
        // A loopback server on an ephemeral port (0) answers HTTP 200 with a body whose code field
        // is "500", so the transport succeeds while the payload reports failure.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            byte[] body = "{\"code\":\"500\",\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        useApiPort(http.getAddress().getPort());
        // Work scheduled on Schedulers.io() now runs at once on the calling thread, so
        // loadChannels finishes within the test thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            main.loadChannels();
            idle(100);
            assertTrue(showsGrid(main));
            assertEquals("Erhu Classics", text(row(main, 2), R.id.message_txt));
            // A well-formed reply with a non-"200" code must raise no toast; only the transport
            // failure below should.
            assertNull(ShadowToast.getTextOfLatestToast());
            // Once the server is stopped, the next request cannot connect, which must toast
            // error_network while the grid stays in place.
            http.stop(0);
            main.loadChannels();
            idle(100);
            assertEquals(main.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
            assertTrue(showsGrid(main));
        } finally {
            // Runs in finally so the trampoline IO handler does not leak into later tests. The
            // server is stopped again in case an assertion failed before the first stop.
            RxJavaPlugins.reset();
            http.stop(0);
        }
    }

    // Job 4: a card opens its channel's list (directly, or after a ready Kaiping ad); random opens one.
    @Test
    public void cardAndRandomButtonOpenChannelList() throws Exception {
        MainActivity main = startFromSplash();
        row(main, 0).findViewById(R.id.card_view).performClick();
        waitUntil(() -> showsList(main, "River Song"));
        assertEquals("Mountain Path", text(row(main, 2), R.id.message_txt));
        // The selected index is the card position plus one: 1 for card 0 here, 3 for card 2 below.
        assertEquals(1, main.getSelectedIndex());
        assertFalse(ChannelAdState.pending);

        main.onBackPressed();
        waitUntil(() -> showsGrid(main));
        // Loading the interstitial first makes an ad ready, so the tap on card 2 takes the ad path
        // and sets ChannelAdState.pending before the list appears.
        KaipingInterstitialUtils.getSharedInstance().loadAdmobInterstitialAd(main);
        idle(1);
        row(main, 2).findViewById(R.id.card_view).performClick();
        assertTrue(ChannelAdState.pending);
        waitUntil(() -> showsList(main, "Evening Bell"));
        assertEquals(3, main.getSelectedIndex());

        main.onBackPressed();
        waitUntil(() -> showsGrid(main));
        main.findViewById(R.id.btn_random).performClick();
        // First titles of channels 1 to 4, indexed by selected index minus one; the random pick
        // passes only when the shown list matches the chosen channel.
        List<String> firsts = Arrays.asList("River Song", "Moon Over the Lake", "Evening Bell", "Flowing Water");
        waitUntil(() -> main.getSelectedIndex() > 0 && showsList(main, firsts.get(main.getSelectedIndex() - 1)));
    }

    // Job 21: the floating button shows its snackbar.
    @Test
    public void fabShowsSnackbar() throws Exception {
        MainActivity main = startFromSplash();
        main.findViewById(R.id.fab).performClick();
        idle(100);
        // The snackbar text is looked for anywhere under the decor view instead of at a fixed id.
        assertTrue(hasText(main.getWindow().getDecorView(), "Replace with your own action"));
    }
}
