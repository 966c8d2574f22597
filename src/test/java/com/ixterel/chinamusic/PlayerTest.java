/*
 * Drives playback in MainActivity with a WebView shadow that records each URL passed to loadUrl,
 * so play, pause and seek commands can be checked against PlayerUrls. Tests open a channel card
 * and tap an audio row, then take the page's side through the JavascriptBridge registered as
 * "Interface" to report readiness, state and duration. They cover the loaded page, controls and
 * lifecycle pausing, play modes at track end, lyric rows, persisted favourites, the sleep timer,
 * and moving the player between its full view and the minimised bar. MainActivity's static
 * playlist, currentIndex, currentAudio, playStatus and playPosition are read and set directly.
 */
package com.ixterel.chinamusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixterel.chinamusic.ads.InterstitialUtils;
import com.ixterel.chinamusic.entity.Audio;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Config(shadows = PlayerTest.Urls.class)
public class PlayerTest extends AppTestBase {

    /**
     * Appends each URL to the static list before delegating, so the shadow's own last-loaded URL
     * keeps working.
     */
    @Implements(WebView.class)
    public static class Urls extends ShadowWebView {
        /**
         * Static, so it collects loads from every WebView; sent() drains it.
         */
        static final List<String> sent = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            sent.add(url);
            super.loadUrl(url);
        }
    }

    private MainActivity main;

    /**
     * Clicks a grid card by child index, then waits until the recycler holds the audio adapter
     * with three rows.
     */
    private void open(int channelRow) throws Exception {
        click(main.recyclerView.getChildAt(channelRow).findViewById(R.id.card_view));
        waitUntil(() -> main.recyclerView.getAdapter() == main.audioAdapter && main.recyclerView.getChildCount() == 3);
    }

    /**
     * Used with the player open: the first back closes the player and the second leaves the list,
     * then it waits for the four-card grid.
     */
    private void toGrid() throws Exception {
        main.onBackPressed();
        main.onBackPressed();
        waitUntil(() -> main.recyclerView.getChildCount() == 4);
    }

    /**
     * Starts fresh from the splash, opens channel channelRow and taps audio row audioRow, which
     * starts that track.
     */
    private void start(int channelRow, int audioRow) throws Exception {
        main = startFromSplash();
        open(channelRow);
        click(main.recyclerView.getChildAt(audioRow).findViewById(R.id.card_view));
    }

    private View ctl(int id) {
        return main.findViewById(id);
    }

    /**
     * Fetched from the shadow by its registered name; calling its methods stands in for the page
     * reporting to the app.
     */
    private JavascriptBridge bridge() {
        return (JavascriptBridge) shadowOf(main.webview_player_view).getJavascriptInterface("Interface");
    }

    /**
     * Returns a copy and clears the shared list, so the next call sees only loads made after this
     * one.
     */
    private List<String> sent() {
        List<String> s = new ArrayList<>(Urls.sent);
        Urls.sent.clear();
        return s;
    }

    /**
     * Resource id behind an ImageView's drawable, used to tell play from pause and the filled
     * heart from the empty one.
     */
    private static int res(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private String title() {
        return main.tv_player_audio_title.getText().toString();
    }

    @Test
    public void tapPlaysAudioAndImageUrlRulesApply() throws Exception {
        main = startFromSplash();
        open(0);
        // Random on a channel list plays a track from main.audios; playlist becomes that same list
        // object and currentIndex that track's position in it.
        click(main.mBtn_random);
        assertSame(main.audios, MainActivity.playlist);
        assertEquals(main.audios.indexOf(MainActivity.currentAudio), MainActivity.currentIndex);
        assertEquals(MainActivity.currentAudio.getTitle(), title());
        click(main.recyclerView.getChildAt(1).findViewById(R.id.card_view));
        // A row tap also marks the interstitial as shown.
        assertTrue(InterstitialUtils.getSharedInstance().isShowed());
        assertEquals(View.VISIBLE, main.playing_container.getVisibility());
        assertEquals("Spring Rain", main.tv_audio_title.getText().toString());
        assertEquals("Folk Songs", main.tv_channel_title.getText().toString());
        assertEquals(View.VISIBLE, main.mPlayerView.getVisibility());
        assertEquals("Spring Rain", title());
        // The page is loaded as HTML with a base URL, and its body embeds the track's video id.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(main.webview_player_view).getLastLoadDataWithBaseURL();
        assertEquals("https://www.youtube.com", page.baseUrl);
        assertTrue(page.data.contains("Zx9cVb2nMl4"));
        assertEquals(R.drawable.ic_favorite_border, res((ImageView) ctl(R.id.controller_favor)));
        assertSame(main.audios, MainActivity.playlist);
        toGrid();
        open(1);
        // Opening another channel does not replace the playlist: next from Spring Rain gives
        // Mountain Path, the track after it in channel 0's list.
        click(main.playing_container);
        click(ctl(R.id.controller_next));
        assertEquals("Mountain Path", title());
        click(main.recyclerView.getChildAt(1).findViewById(R.id.card_view));
        // Rows in channels 1 and 2 play with the WebView hidden, and both pages hold the id
        // Mn7bV5cX3zA.
        assertEquals(View.GONE, main.webview_player_view.getVisibility());
        assertTrue(shadowOf(main.webview_player_view).getLastLoadDataWithBaseURL().data.contains("Mn7bV5cX3zA"));
        toGrid();
        open(2);
        click(main.recyclerView.getChildAt(2).findViewById(R.id.card_view));
        assertEquals("Horse Race", title());
        assertEquals(View.GONE, main.webview_player_view.getVisibility());
        assertEquals(View.GONE, main.videoControllerContainer.getChildAt(0).getVisibility());
        assertEquals(View.GONE, main.playing_container.getVisibility());
        assertTrue(shadowOf(main.webview_player_view).getLastLoadDataWithBaseURL().data.contains("Mn7bV5cX3zA"));
    }

    @Test
    public void playbackControlsAndPageReports() throws Exception {
        start(0, 1);
        // onPlayerReady takes seconds: 200.5 becomes a seekbar max of 200500 ms and a total of
        // 03:20, which drops the half second.
        bridge().onPlayerReady(200.5);
        idle(1);
        assertEquals(200500, ((SeekBar) ctl(R.id.controller_seekbar)).getMax());
        assertEquals("03:20", ((TextView) ctl(R.id.controller_time_total)).getText().toString());
        // State 1 marks playback as running, so the bar button shows pause.
        bridge().onPlayerStateChange(1, 10, 200.5);
        idle(1);
        assertTrue(main.isPlaying());
        assertEquals(R.drawable.ic_pause, res(main.mPauseButton));
        // Draining here makes the next check see only the URL that the click loaded.
        sent();
        click(main.mPauseButton);
        assertTrue(sent().contains(PlayerUrls.getPauseUrl()));
        // The icon flips on the click itself, before the page reports state 2.
        assertEquals(R.drawable.ic_play_arrow, res(main.mPauseButton));
        bridge().onPlayerStateChange(2, 10, 200.5);
        idle(1);
        click(main.mPauseButton);
        assertTrue(sent().contains(PlayerUrls.getPlayUrl()));
        assertEquals(R.drawable.ic_pause, res(main.mPauseButton));
        // controller_pause follows the last reported state: after state 2 it sends play, and after
        // state 1 it sends pause.
        click(ctl(R.id.controller_pause));
        assertTrue(sent().contains(PlayerUrls.getPlayUrl()));
        bridge().onPlayerStateChange(1, 10, 200.5);
        click(ctl(R.id.controller_pause));
        assertTrue(sent().contains(PlayerUrls.getPauseUrl()));
        // Pausing the activity while playing sends pause and resuming sends play; with state 2
        // reported, onPause sends no pause.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        assertTrue(sent().contains(PlayerUrls.getPauseUrl()));
        assertEquals(R.drawable.ic_play_arrow, res(main.mPauseButton));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertTrue(sent().contains(PlayerUrls.getPlayUrl()));
        assertEquals(R.drawable.ic_pause, res(main.mPauseButton));
        bridge().onPlayerStateChange(2, 10, 200.5);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        assertFalse(sent().contains(PlayerUrls.getPauseUrl()));
        SeekBar bar = (SeekBar) ctl(R.id.controller_seekbar);
        // Seekbar progress is in ms, so a user change to 95000 becomes a seek to 95 seconds.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 95000, true);
        assertTrue(sent().contains(PlayerUrls.getSeekUrl(95)));
        click(ctl(R.id.controller_next));
        assertEquals("Mountain Path", title());
        // At the last of three tracks, next stays on index 2 and toasts last_song_prompt; prev at
        // index 0 toasts first_song_prompt.
        click(ctl(R.id.controller_next));
        assertEquals(main.getString(R.string.last_song_prompt), ShadowToast.getTextOfLatestToast());
        assertEquals(2, MainActivity.currentIndex);
        click(ctl(R.id.controller_prev));
        click(ctl(R.id.controller_prev));
        assertEquals("River Song", title());
        click(ctl(R.id.controller_prev));
        assertEquals(main.getString(R.string.first_song_prompt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trackEndFollowsPlayMode() throws Exception {
        start(0, 1);
        // State 0 is the track ending. In the starting mode the next track plays, wrapping from
        // Mountain Path, the last, to River Song, the first.
        bridge().onPlayerStateChange(0, 0, 0);
        idle(1);
        assertEquals("Mountain Path", title());
        bridge().onPlayerStateChange(0, 0, 0);
        idle(1);
        assertEquals("River Song", title());
        bridge().onPlayerStateChange(0, 0, 0);
        idle(1);
        assertEquals("Spring Rain", title());
        // After one mode tap a track end seeks to 0 and then plays, in that order, and the title
        // stays the same.
        click(ctl(R.id.controller_mode));
        sent();
        bridge().onPlayerStateChange(0, 0, 0);
        idle(1);
        assertEquals(List.of(PlayerUrls.getSeekUrl(0), PlayerUrls.getPlayUrl()), sent());
        assertEquals("Spring Rain", title());
        // A second tap gives a mode where each track end moves to a different audio while keeping
        // currentIndex in step with the playlist.
        click(ctl(R.id.controller_mode));
        for (int i = 0; i < 10; i++) {
            Audio before = MainActivity.currentAudio;
            bridge().onPlayerStateChange(0, 0, 0);
            idle(1);
            assertNotEquals(before, MainActivity.currentAudio);
            assertEquals(MainActivity.playlist.indexOf(MainActivity.currentAudio), MainActivity.currentIndex);
        }
    }

    @Test
    public void lyricsFollowShiftedPosition() throws Exception {
        start(0, 1);
        // Reads the lyric view's private rows and current fields; this track's lyrics have four
        // rows.
        assertEquals(4, ((List<?>) field(main.mLrcView, "rows")).size());
        bridge().onPlayerReady(20);
        // playPosition is written directly, and the 1000 ms idle lets posted updates run before
        // current is read.
        MainActivity.playPosition = 5000;
        idle(1000);
        assertEquals(1, field(main.mLrcView, "current"));
        // Switching to row 0's track with the position at 3000 ms must still land on row 1.
        click(main.recyclerView.getChildAt(0).findViewById(R.id.card_view));
        MainActivity.playPosition = 3000;
        idle(1000);
        assertEquals(1, field(main.mLrcView, "current"));
    }

    @Test
    public void favouriteToggleSurvivesRestart() throws Exception {
        start(0, 1);
        ImageView favor = (ImageView) ctl(R.id.controller_favor);
        // Each toggle flips the heart icon, adds or removes currentAudio in the AUDIO table and
        // shows the matching prompt in a snackbar.
        click(favor);
        assertEquals(R.drawable.ic_favorite, res(favor));
        assertTrue(App.getDaoSession().getAudioDao().loadAll().contains(MainActivity.currentAudio));
        assertEquals(main.getString(R.string.add_favor_prompt), snackbar());
        click(favor);
        assertEquals(R.drawable.ic_favorite_border, res(favor));
        assertTrue(App.getDaoSession().getAudioDao().loadAll().isEmpty());
        assertEquals(main.getString(R.string.remove_favor_prompt), snackbar());
        // Left as a favourite before finishing, so after resetProcessState and a fresh start the
        // filled heart must come from the stored row.
        click(favor);
        main.finish();
        resetProcessState();
        start(0, 1);
        favor = (ImageView) ctl(R.id.controller_favor);
        assertEquals(R.drawable.ic_favorite, res(favor));
        click(favor);
        assertEquals(R.drawable.ic_favorite_border, res(favor));
        assertTrue(App.getDaoSession().getAudioDao().loadAll().isEmpty());
    }

    /**
     * Idles so the snackbar can attach, then reads its text through the Material snackbar_text id.
     */
    private String snackbar() {
        idle(100);
        return ((TextView) main.getWindow().getDecorView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void sleepTimerPausesReplacesAndTurnsOff() throws Exception {
        main = startFromSplash();
        // Reported as playing so that an expiring timer has playback to pause.
        bridge().onPlayerStateChange(1, 10, 200.5);
        click(main.iv_timer);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog offers seven items. Item 0 shows 09:5x after one second, which fits a
        // ten-minute countdown.
        assertEquals(7, d.getListView().getAdapter().getCount());
        shadowOf(d).clickOnItem(0);
        idle(1000);
        assertEquals(View.VISIBLE, main.tv_timer.getVisibility());
        assertTrue(main.tv_timer.getText().toString().startsWith("09:5"));
        // Item 1 replaces the running timer: nothing pauses in the first 600000 ms, but pause is
        // sent within the next 600000 ms and timer_stop_prompt is toasted.
        pickTimer(1);
        sent();
        idle(600000);
        assertFalse(sent().contains(PlayerUrls.getPauseUrl()));
        idle(600000);
        assertTrue(sent().contains(PlayerUrls.getPauseUrl()));
        assertEquals(main.getString(R.string.timer_stop_prompt), ShadowToast.getTextOfLatestToast());
        // With state 2 reported, an expiring item 0 timer sends no play URL.
        bridge().onPlayerStateChange(2, 10, 200.5);
        pickTimer(0);
        idle(600000);
        assertFalse(sent().contains(PlayerUrls.getPlayUrl()));
        bridge().onPlayerStateChange(1, 10, 200.5);
        pickTimer(1);
        // Item 6 cancels the running item 1 timer: the text hides and nothing is loaded over the
        // next 1300000 ms.
        pickTimer(6);
        assertEquals(View.GONE, main.tv_timer.getVisibility());
        sent();
        idle(1300000);
        assertTrue(sent().isEmpty());
        // updateTimerText shows mm:ss: 599000 ms is 09:59, while 3600000 ms (one hour) shows
        // 00:00, so hours are not displayed.
        main.updateTimerText(599000);
        assertEquals("09:59", main.tv_timer.getText().toString());
        main.updateTimerText(3600000);
        assertEquals("00:00", main.tv_timer.getText().toString());
    }

    private void pickTimer(int item) {
        click(main.iv_timer);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void backMinimiseBarAndBackgroundTaps() throws Exception {
        start(0, 1);
        // Back from the full player hides it and moves the WebView into the bar's icon container,
        // leaving viewState at 2.
        main.onBackPressed();
        assertEquals(View.GONE, main.mPlayerView.getVisibility());
        assertSame(main.mPlaying_icon_container, main.webview_player_view.getParent());
        assertEquals(2, field(main, "viewState"));
        // Tapping the bar reopens the player and moves the WebView back into mWebview_container.
        click(main.playing_container);
        assertEquals(View.VISIBLE, main.mPlayerView.getVisibility());
        assertSame(main.mWebview_container, main.webview_player_view.getParent());
        Set<Integer> backgrounds = new HashSet<>();
        // Six taps on the player view must produce at least two different backgrounds.
        for (int i = 0; i < 6; i++) {
            click(main.mPlayerView);
            backgrounds.add(shadowOf(main.mPlayerView.getBackground()).getCreatedFromResId());
        }
        assertTrue(backgrounds.size() > 1);
        // Confirming the minimise dialog hides both the player and the playing bar.
        main.showMinimizeDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        assertEquals(View.GONE, main.mPlayerView.getVisibility());
        assertEquals(View.GONE, main.playing_container.getVisibility());
    }
}
