/*
 * Covers MainActivity's drawer and back handling: favourites opened from the drawer online and
 * offline, the share and rate intents, and back from the drawer, list and grid states. It also
 * covers the once-per-URL promo dialog driven by PromoConfig and recorded under PROMOTED_URL, and
 * the clicks bound to onViewClicked. Helpers built on GridTest's checks move between the grid and
 * channel 0's list and return the dialog on screen, so one test can walk the screen through
 * several states in sequence.
 */
package com.ixterel.chinamusic;

import static com.ixterel.chinamusic.GridTest.row;
import static com.ixterel.chinamusic.GridTest.showsGrid;
import static com.ixterel.chinamusic.GridTest.showsList;
import static com.ixterel.chinamusic.GridTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.navigation.NavigationView;
import com.ixterel.chinamusic.entity.Audio;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class NavigationTest extends AppTestBase {

    /**
     * Calls onNavigationItemSelected directly with the menu item, so no drawer has to be opened,
     * then calls idle(1) so posted work runs.
     */
    static void nav(MainActivity main, int id) {
        NavigationView navView = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(navView.getMenu().findItem(id));
        idle(1);
    }

    /**
     * Opens channel 0 from the grid and waits for its list, whose first title is River Song.
     */
    static void openList(MainActivity main) throws Exception {
        row(main, 0).findViewById(R.id.card_view).performClick();
        waitUntil(() -> showsList(main, "River Song"));
    }

    /**
     * A single back from a channel list returns to the grid; waiting on showsGrid covers the
     * rebuild not being immediate.
     */
    static void backToGrid(MainActivity main) throws Exception {
        main.onBackPressed();
        waitUntil(() -> showsGrid(main));
    }

    /**
     * Returns the latest AlertDialog only while it is showing, so a dialog dismissed in an earlier
     * step reads as null.
     */
    static AlertDialog dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /**
     * Looks the id up on the activity and passes the view to click(View).
     */
    static void click(MainActivity main, int id) {
        click(main.findViewById(id));
    }

    // Job 10: favourites from the drawer (empty view, then a stored one), back to the grid; getChannelName's fallback.
    @Test
    public void drawerFavouritesAndBack() throws Exception {
        MainActivity main = startFromSplash();
        nav(main, R.id.nav_favorites);
        assertEquals(main.getString(R.string.favor_title), main.mToolbar_title.getText().toString());
        assertEquals(View.VISIBLE, main.mEmptyLayout.getVisibility());
        assertEquals(0, main.recyclerView.getAdapter().getItemCount());
        backToGrid(main);
        assertEquals(main.getString(R.string.app_name), main.mToolbar_title.getText().toString());
        assertEquals(View.GONE, main.mEmptyLayout.getVisibility());

        // Channel id 99 matches no loaded channel, so the channel column comes from
        // getChannelName's fallback. With channels loaded, that fallback shows Folk Songs, the
        // first grid channel.
        App.getDaoSession().getAudioDao().insert(new Audio(901, 99, "Lost Tune", "x", null, 0, 4, null, null, "v", 0));
        nav(main, R.id.nav_favorites);
        // Waiting for one child covers the favourites list filling after the menu call.
        waitUntil(() -> main.recyclerView.getChildCount() == 1);
        assertFalse(main.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals("Lost Tune", text(row(main, 0), R.id.message_txt));
        assertEquals("Folk Songs", text(row(main, 0), R.id.channel_txt));
        assertEquals(View.GONE, main.mEmptyLayout.getVisibility());
    }

    // Job 10 offline: with no channels loaded, a stored favourite shows its title, empty channel name, and plays.
    @Test
    public void drawerFavouritesOffline() throws Exception {
        // Binding port 0 and closing the socket leaves a loopback port with nothing listening, so
        // the app's API requests fail to connect.
        ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        closed.close();
        useApiPort(closed.getLocalPort());
        App.getDaoSession().getAudioDao().insert(new Audio(901, 1, "Stored Tune", "x", null, 0, 4, null, null, "v", 0));
        MainActivity main = launch();
        // The error_network toast confirms that the channel load failed, leaving the recycler
        // empty before the drawer is used.
        waitUntil(() -> main.getString(R.string.error_network).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, main.recyclerView.getChildCount());
        nav(main, R.id.nav_favorites);
        waitUntil(() -> main.recyclerView.getChildCount() == 1);
        assertEquals("Stored Tune", text(row(main, 0), R.id.message_txt));
        // Offline there is no loaded channel for the fallback, so the channel column is the empty
        // string.
        assertEquals("", text(row(main, 0), R.id.channel_txt));
        row(main, 0).findViewById(R.id.card_view).performClick();
        waitUntil(() -> "Stored Tune".equals(main.tv_audio_title.getText().toString()));
    }

    // Jobs 11 and 12: share opens a chooser with the store link; rate opens the store page.
    @Test
    public void drawerShareAndRate() throws Exception {
        MainActivity main = startFromSplash();
        nav(main, R.id.nav_share);
        // The chooser wraps an ACTION_SEND whose text ends with a new line and the store listing
        // for this package.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("\nhttps://play.google.com/store/apps/details?id=com.ixterel.chinamusic"));

        nav(main, R.id.nav_rate);
        // The rate intent uses the market scheme and is pinned to the store app's package, so only
        // that app can handle it.
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.ixterel.chinamusic", rate.getDataString());
        assertEquals("com.android.vending", rate.getPackage());
    }

    // Job 14: back closes the drawer, leaves a list for the grid, and asks before leaving the grid.
    @Test
    public void backInEachViewState() throws Exception {
        MainActivity main = startFromSplash();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer opens without animation but closes with one. The loop therefore idles in 16
        // ms steps and calls computeScroll, up to 100 times, until the drawer reports closed.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        for (int i = 0; i < 100 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            idle(16);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open must only close it and raise no exit prompt.
        assertNull(dialog());

        openList(main);
        backToGrid(main);
        assertNull(dialog());

        // Back on the grid asks first: the negative button keeps the activity running and the
        // positive one finishes it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_prompt), shadowOf(dialog()).getMessage().toString());
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        assertTrue(main.isFinishing());
    }

    // Job 15: the promo shows once per URL: cancel lets it return, OK stores and opens it; off or empty shows none.
    @Test
    public void promoDialogOncePerUrl() throws Exception {
        // PromoConfig is static state set before launch; the dialog appears on a return from a
        // list to the grid, not at startup.
        PromoConfig.promoEnabled = true;
        PromoConfig.promoUrl = "https://promo.example/app";
        PromoConfig.promoMessage = "Try our other app";
        MainActivity main = startFromSplash();
        assertNull(dialog());
        openList(main);
        backToGrid(main);
        assertEquals("Try our other app", shadowOf(dialog()).getMessage().toString());
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1);
        // Cancel records nothing, so the same URL prompts again on the next return to the grid.
        assertEquals("", PreferenceManager.getInstance().getString("PROMOTED_URL", ""));

        openList(main);
        backToGrid(main);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        // OK records the URL under PROMOTED_URL and opens it with ACTION_VIEW; after that the same
        // URL does not prompt again.
        assertEquals("https://promo.example/app", PreferenceManager.getInstance().getString("PROMOTED_URL", ""));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://promo.example/app", open.getDataString());

        openList(main);
        backToGrid(main);
        assertNull(dialog());
        // A new URL with the promo off, and then an empty URL with it on, both show no dialog, so
        // the flag and a non-empty URL are each required.
        PromoConfig.promoUrl = "https://promo.example/other";
        PromoConfig.promoEnabled = false;
        openList(main);
        backToGrid(main);
        assertNull(dialog());
        PromoConfig.promoUrl = "";
        PromoConfig.promoEnabled = true;
        openList(main);
        backToGrid(main);
        assertNull(dialog());
    }

    // Rules: each click MainActivity_ViewBinding wires reaches its case in onViewClicked.
    @Test
    public void boundClicksReachTheirCases() throws Exception {
        MainActivity main = startFromSplash();
        click(main, R.id.playing_container);
        assertEquals(View.VISIBLE, main.mPlayerView.getVisibility());
        // Taps repeat, up to 20, until the background is no longer bg0, so a tap that happens to
        // keep bg0 does not fail the test.
        for (int i = 0; i < 20 && bgId(main) == R.drawable.bg0; i++) {
            click(main, R.id.player_view);
        }
        assertNotEquals(R.drawable.bg0, bgId(main));
        click(main, R.id.btn_back);
        assertEquals(View.GONE, main.mPlayerView.getVisibility());
        // playStatus 1 is set directly so that pause_button takes its pause branch and loads the
        // pause URL into the WebView.
        MainActivity.playStatus = 1;
        click(main, R.id.pause_button);
        assertEquals(PlayerUrls.getPauseUrl(), shadowOf(main.webview_player_view).getLastLoadedUrl());
        click(main, R.id.iv_timer);
        assertEquals(main.getString(R.string.timer_title), shadowOf(dialog()).getTitle().toString());
    }

    /**
     * The resource id the player view's background was created from, read through the Robolectric
     * shadow.
     */
    static int bgId(MainActivity main) {
        return shadowOf(main.mPlayerView.getBackground()).getCreatedFromResId();
    }
}
