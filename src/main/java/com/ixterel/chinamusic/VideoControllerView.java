/*
 * A panel of playback controls that drives whichever PlayerControl is set. It toggles play and
 * pause, seeks from the seek bar and shows the position and total time. It cycles a play mode and
 * hands next, previous and favourite taps to listeners set from outside. A self-rescheduling
 * runnable on the main looper refreshes the bar and times every second. show() starts that loop
 * and setMediaPlayer stops it, so show() must be called again after a player is set.
 */
package com.ixterel.chinamusic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Playback controls for a PlayerControl: play/pause, seek bar with times, previous/next, play mode
 * and favourite. While a player is set and show() has run, the progress is refreshed every second.
 */
public class VideoControllerView extends FrameLayout {

    /**
     * Times and positions are in milliseconds, as formatTime and the seek bar treat them.
     */
    public interface PlayerControl {
        void start();
        void pause();
        int getDuration();
        int getCurrentPosition();
        void seekTo(int pos);
        boolean isPlaying();
        int getBufferPercentage();
        boolean canPause();
        boolean canSeekBackward();
        boolean canSeekForward();
        boolean isFullScreen();
        void toggleFullScreen();
        void onPlayStateChanged();
    }

    private PlayerControl player;
    /**
     * Tied to the main looper, so the progress refresh touches the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageButton pauseButton;
    private final ImageButton favorButton;
    private final Button modeButton;
    private final SeekBar seekBar;
    private final TextView currentTime;
    private final TextView endTime;
    /**
     * Indexed by playMode - 1, so the player_modes array needs at least three entries.
     */
    private final String[] modeNames;
    /** 1 in order, 2 repeat one, 3 random. */
    private int playMode = 1;
    private View.OnClickListener nextListener;
    private View.OnClickListener prevListener;
    private View.OnClickListener favorListener;

    /**
     * Copies the player's position into the seek bar and labels, then schedules itself again 1000
     * ms later. It stops for good once player is null, and it is cancelled by setMediaPlayer and
     * show.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player == null) {
                return;
            }
            int duration = player.getDuration();
            int position = player.getCurrentPosition();
            // The bar's scale is the duration in ms, so progress maps one to one to playback
            // position.
            seekBar.setMax(duration);
            seekBar.setProgress(position);
            currentTime.setText(formatTime(position));
            endTime.setText(formatTime(duration));
            handler.postDelayed(this, 1000);
        }
    };

    public VideoControllerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.video_controller, this, true);
        pauseButton = findViewById(R.id.controller_pause);
        favorButton = findViewById(R.id.controller_favor);
        modeButton = findViewById(R.id.controller_mode);
        seekBar = findViewById(R.id.controller_seekbar);
        currentTime = findViewById(R.id.controller_time_current);
        endTime = findViewById(R.id.controller_time_total);
        modeNames = getResources().getStringArray(R.array.player_modes);
        modeButton.setText(modeNames[playMode - 1]);

        // Does nothing until a player is set. The icon is refreshed from isPlaying() after the
        // toggle, then the player is told about the change.
        pauseButton.setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            updatePausePlay();
            player.onPlayStateChanged();
        });
        modeButton.setOnClickListener(v -> {
            // Cycles 1, 2, 3 and back: with 3, 3 % 3 + 1 gives 1.
            playMode = playMode % 3 + 1;
            modeButton.setText(modeNames[playMode - 1]);
        });
        // The next, previous and favourite buttons only forward the tap, and they ignore it while
        // no listener is set.
        findViewById(R.id.controller_next).setOnClickListener(v -> {
            if (nextListener != null) {
                nextListener.onClick(v);
            }
        });
        findViewById(R.id.controller_prev).setOnClickListener(v -> {
            if (prevListener != null) {
                prevListener.onClick(v);
            }
        });
        favorButton.setOnClickListener(v -> {
            if (favorListener != null) {
                favorListener.onClick(v);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek, so the bar updates made by progressUpdater do not loop
                // back into seekTo.
                if (fromUser && player != null) {
                    player.seekTo(progress);
                    currentTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /**
     * Adds the panel at full width and its own height to the given parent. It must not already
     * have a parent, or addView throws.
     */
    public void setAnchorView(ViewGroup anchor) {
        anchor.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setMediaPlayer(PlayerControl player) {
        this.player = player;
        // Stops the refresh loop that ran for the old player. It stays stopped until show() runs.
        handler.removeCallbacks(progressUpdater);
        updatePausePlay();
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Removing the pending run first keeps exactly one loop alive when show() is called
        // repeatedly.
        handler.removeCallbacks(progressUpdater);
        progressUpdater.run();
        updatePausePlay();
    }

    public void updatePausePlay() {
        if (player != null) {
            pauseButton.setImageResource(player.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play_arrow);
        }
    }

    public void setPrevNextListeners(View.OnClickListener next, View.OnClickListener prev) {
        nextListener = next;
        prevListener = prev;
    }

    public void setFavorListener(View.OnClickListener listener) {
        favorListener = listener;
    }

    public ImageButton getFavorButton() {
        return favorButton;
    }

    public int getPlayMode() {
        return playMode;
    }

    /**
     * Truncates to whole seconds. 125400 ms gives "02:05". Minutes are not capped, so 3725000 ms
     * gives "62:05".
     */
    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
