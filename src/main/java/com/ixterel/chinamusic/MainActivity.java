/*
 * Hosts a music browser and player: a channel grid loads from the API, picking a channel loads its
 * audio list, and picking an audio shows a full-screen player whose sound comes from HTML loaded
 * into a JavaScript-enabled WebView. Playback commands are URLs from PlayerUrls loaded into that
 * WebView, and the JavascriptBridge registered as "Interface" receives this activity. The static
 * playStatus, playPosition and duration are read here but never assigned after their initial
 * values in this class. The int viewState (1 grid, 2 audio list, 3 player, 4 favorites) decides
 * what the random button and the back key do. The static playlist and currentIndex drive next,
 * previous and track completion, and this activity is also the PlayerControl that the
 * VideoControllerView queries.
 */
package com.ixterel.chinamusic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.hw.lrcviewlib.LrcView;
import com.hw.lrcviewlib.c_2;
import com.hw.lrcviewlib.d_2;
import com.hw.lrcviewlib.h;
import com.ixterel.chinamusic.ads.InterstitialUtils;
import com.ixterel.chinamusic.entity.Audio;
import com.ixterel.chinamusic.entity.BaseListInfo;
import com.ixterel.chinamusic.entity.Channel;
import com.ixterel.chinamusic.network.remote.api.client.ApiClient;
import com.ixterel.chinamusic.startup.ApplicationInitializer;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Acts both as the navigation drawer's item listener and as the PlayerControl for videoController,
 * answering position, duration and play-state queries from the static fields.
 */
public class MainActivity extends Activity implements NavigationView.OnNavigationItemSelectedListener, VideoControllerView.PlayerControl {

    /**
     * Channels from the last successful channel load, sorted; until the API answers it is empty,
     * so the random button does nothing and getChannelName returns an empty name.
     */
    List<Channel> channels = new ArrayList<>();
    /**
     * Audios of the channel last loaded; in the list view the random button picks from it and
     * hands this same list object to playlist.
     */
    List<Audio> audios = new ArrayList<>();
    /**
     * Static, so the last played audio outlives this activity instance; refreshPlayerUi,
     * getCurrentPosition and the favorite button read it without a null check, so playAudio must
     * have set it before they run.
     */
    public static Audio currentAudio;
    public static Audio previousAudio;
    /**
     * Sleep timer, static and replaced whenever a new duration is picked, with the old one
     * cancelled first; onDestroy also cancels it.
     */
    public static CountDownTimer timer;
    public static boolean timerActive = false;
    /**
     * Tracks walked by next, previous and completion; the random button assigns it the audios list
     * object itself, not a copy.
     */
    public static List<Audio> playlist = new ArrayList<>();
    /**
     * The next and previous buttons and track completion use this index into playlist. At -1
     * nothing is chosen, so the first "next" plays entry 0.
     */
    public static int currentIndex = -1;
    /**
     * Set true in onTrackCompleted after the next track is chosen, and cleared by setPlayStatus on
     * status 1 or 2.
     */
    public static boolean songChanging = false;
    @BindView(R.id.tv_audio_title)
    TextView tv_audio_title;
    @BindView(R.id.tv_channel_title)
    TextView tv_channel_title;
    @BindView(R.id.tv_timer)
    TextView tv_timer;
    @BindView(R.id.tv_player_audio_title)
    TextView tv_player_audio_title;
    @BindView(R.id.pause_button)
    ImageButton mPauseButton;
    @BindView(R.id.main_progressbar)
    ProgressBar mMainProgressBar;
    @BindView(R.id.webview_player_view)
    WebView webview_player_view;
    @BindView(R.id.iv_timer)
    ImageView iv_timer;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.iv_audiobg)
    ImageView iv_audiobg;
    @BindView(R.id.lrcView)
    LrcView mLrcView;
    /**
     * channelAdapter feeds the grid; audioAdapter feeds the current channel's audios and is the
     * adapter refreshed on every play-state change.
     */
    ChannelListAdapter channelAdapter;
    AudioListAdapter audioAdapter;
    @BindView(R.id.input_layout)
    View mEmptyLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar_title)
    TextView mToolbar_title;

    @BindView(R.id.video_controller_container)
    LinearLayout videoControllerContainer;

    @BindView(R.id.video_surface_container)
    LinearLayout videoSurfaceContainer;

    @BindView(R.id.btn_random)
    TextView mBtn_random;

    @BindView(R.id.playing_container)
    LinearLayout playing_container;

    @BindView(R.id.player_view)
    ViewGroup mPlayerView;

    @BindView(R.id.webview_container)
    RelativeLayout mWebview_container;

    @BindView(R.id.playing_icon)
    ImageView mPlayingIcon;

    @BindView(R.id.playing_icon_container)
    LinearLayout mPlaying_icon_container;

    private VideoControllerView videoController;
    Toolbar toolbar;
    /**
     * Holds whatever setSelectedIndex received; the random button passes a channel id here, not a
     * list position.
     */
    private int selectedIndex;
    private static String TAG = "MainActivity";
    /**
     * 1 channel grid, 2 audio list, 3 full-screen player, 4 favorites; onBackPressed steps 3 to 2
     * and 2 or 4 to 1, and in state 1 asks before exiting.
     */
    private int viewState = 1;
    /**
     * Player backdrops; a random index from 0 to length - 1 (0 to 24 for these 25 entries) is
     * drawn each time the player opens or is tapped, and refreshPlayerUi shows the same drawable
     * in the small playing icon.
     */
    private int[] backgroundIds = {
            R.drawable.bg0,
            R.drawable.bg1,
            R.drawable.bg2,
            R.drawable.bg3,
            R.drawable.bg4,
            R.drawable.bg5,
            R.drawable.bg6,
            R.drawable.bg7,
            R.drawable.bg8,
            R.drawable.bg9,
            R.drawable.bg10,
            R.drawable.bg11,
            R.drawable.bg12,
            R.drawable.bg13,
            R.drawable.bg14,
            R.drawable.bg15,
            R.drawable.bg16,
            R.drawable.bg17,
            R.drawable.bg18,
            R.drawable.bg20,
            R.drawable.bg21,
            R.drawable.bg22,
            R.drawable.bg23,
            R.drawable.bg24,
            R.drawable.bg25

    };

	/**
	 * Shared playback state read by the PlayerControl methods and the play/pause logic; throughout
	 * this class playStatus 1 means playing and any other value means not playing.
	 */
	public static int playPosition = 0;
	public static int playStatus = 0;
	public static int duration = 0;

    /**
     * Builds the UI. The rate dialog touches no bound views, so it works before ButterKnife.bind.
     * The grid starts on an empty channel adapter that loadChannels fills asynchronously.
     * initPlayer must run here because onResume calls videoController.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		showRateDialog();
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        FloatingActionButton fab = findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				// The floating button only shows a snackbar whose action has no listener.
				Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
						.setAction("Action", null).show();
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // addDrawerListener keeps the toolbar icon in step while the drawer slides, and syncState
        // matches it to the drawer's current open state.
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        channelAdapter = new ChannelListAdapter(this);
        audioAdapter = new AudioListAdapter(this);
        // Three-column grid for channels; the same RecyclerView is later switched to a vertical
        // list for audios and favorites, and back to this grid on back press.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        channelAdapter.setChannels(this.channels, 0);
        recyclerView.setAdapter(channelAdapter);

        this.loadChannels();
        initPlayer();
        InterstitialUtils.getSharedInstance().init(this);
    }

    /**
     * Always sends the play URL, so returning to the app resumes playback even if the user had
     * paused before leaving; the pause icon is set at once rather than waiting for playStatus.
     */
    @Override
    protected void onResume() {
        super.onResume();
		webview_player_view.loadUrl(PlayerUrls.getPlayUrl());
        videoController.show();
        this.mPauseButton.setImageResource(R.drawable.ic_pause);
        videoController.updatePausePlay();
        audioAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only pauses when playStatus says playing, so a paused track keeps its state and its play
        // icon.
        if (playStatus == 1) {
			webview_player_view.loadUrl(PlayerUrls.getPauseUrl());

            this.mPauseButton.setImageResource(R.drawable.ic_play_arrow);
        }

        videoController.updatePausePlay();
        audioAdapter.notifyDataSetChanged();
    }

    /**
     * Shown on each return to the channel grid while promotion is enabled with a non-empty URL.
     * Accepting stores the URL under PROMOTED_URL, so that URL never prompts again while a
     * different promoUrl does; cancel stores nothing.
     */
    public void showPromoDialog() {
        if(PromoConfig.promoEnabled && !"".equals(PromoConfig.promoUrl)){
            PreferenceManager preferenceManager = PreferenceManager.getInstance();
			String promotedUrl = preferenceManager.getString("PROMOTED_URL", "");
			if(!PromoConfig.promoUrl.equals(promotedUrl)){
				AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setIcon(R.drawable.baseline_headset_24);
				alertDialog.setTitle(getString(R.string.app_name));
				alertDialog.setMessage(PromoConfig.promoMessage);
				alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.cancel();
					}
				});
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.action_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						preferenceManager.putString("PROMOTED_URL", PromoConfig.promoUrl);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(PromoConfig.promoUrl));
						// Limits the intent to the store app package; if that fails, startActivity
						// throws and the catch retries without a package so any viewer can open
						// the URL, and a second failure is ignored.
						intent.setPackage("com.android.vending");
						try{
							MainActivity.this.startActivity(intent);
						}catch(Exception e){
							try{
								Intent intent2 = new Intent(Intent.ACTION_VIEW);
								intent2.setData(Uri.parse(PromoConfig.promoUrl));
								MainActivity.this.startActivity(intent2);
							}catch(Exception ex){

							}
						}
					}
				});
				alertDialog.show();
			}
        }
    }

    /**
     * Runs on every onCreate while rating is enabled; OK opens rateUrl, trying the store app first
     * and then any handler, and cancel only closes the dialog.
     */
    public void showRateDialog() {
        if(PromoConfig.rateEnabled && !"".equals(PromoConfig.rateUrl)){
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setIcon(R.drawable.baseline_headset_24);
            alertDialog.setTitle(getString(R.string.app_name));
            alertDialog.setMessage(getString(R.string.rate_prompt));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.cancel();
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(PromoConfig.rateUrl));
                    intent.setPackage("com.android.vending");
                    try{
                        MainActivity.this.startActivity(intent);

                    }catch(Exception e){
                        try{
                            Intent intent2 = new Intent(Intent.ACTION_VIEW);
                            intent2.setData(Uri.parse(PromoConfig.rateUrl));
                            MainActivity.this.startActivity(intent2);
                        }catch(Exception ex){

                        }
                    }
                    // finish runs after either launch attempt, including when both failed, so
                    // accepting always closes this activity.
                    finish();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Acts only while the full player shows: it hides the player, restores the toolbar and window,
     * hides the playing bar and returns to state 2. Unlike back press, it leaves the WebView in
     * the large player container.
     */
    public void showMinimizeDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setIcon(R.drawable.baseline_headset_24);
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setMessage(getString(R.string.minimize_to_continue));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.action_minimize), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                    if(viewState == 3){
                        mPlayerView.setVisibility(View.GONE);

                        toolbar.setVisibility(View.VISIBLE);

                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                        playing_container.setVisibility(View.GONE);
						viewState = 2;
                    }
            }
        });

        alertDialog.show();
    }

    /**
     * Records the audio and updates the playing bar only; loading media and opening the player is
     * refreshPlayerUi's job, so callers call playAudio first because refreshPlayerUi reads
     * currentAudio.
     */
    public void playAudio(Audio audio){
		previousAudio = currentAudio;
        currentAudio = audio;

        tv_audio_title.setText(audio.getTitle());
        // Looks the name up in channels, so with none loaded the label is empty.
        tv_channel_title.setText(getChannelName(audio.getChannelid()));
        this.playing_container.setVisibility(View.VISIBLE);
        this.mPauseButton.setImageResource(R.drawable.ic_pause);
    }

    /**
     * playStatus is not changed here; it follows later from outside this class, while the icon,
     * controller and list are updated at once.
     */
    public void togglePlayPause(){
        if (playStatus == 1) {
            webview_player_view.loadUrl(PlayerUrls.getPauseUrl());
            this.mPauseButton.setImageResource(R.drawable.ic_play_arrow);
        } else {
            webview_player_view.loadUrl(PlayerUrls.getPlayUrl());
            videoController.show();
            this.mPauseButton.setImageResource(R.drawable.ic_pause);
        }

		videoController.updatePausePlay();
		audioAdapter.notifyDataSetChanged();
    }

    /**
     * Status 1 refreshes the controller and the audio list, status 2 only the controller, and both
     * clear songChanging; any other value is only logged.
     */
    public void setPlayStatus(int status) {
        Log.d(TAG, "setPlayStatus:" + status);
        if (status == 1) {
            videoController.updatePausePlay();
            audioAdapter.notifyDataSetChanged();
            songChanging = false;
        } else if (status == 2) {
            videoController.updatePausePlay();
            songChanging = false;
        }
    }

    /**
     * Asks the page for its position and makes this activity the controller's player, which then
     * reads play state through the PlayerControl methods below.
     */
    public void startPlayer() {
        Log.d(TAG, "startPlayer.");
        webview_player_view.loadUrl(PlayerUrls.getPositionUrl());
        videoController.setMediaPlayer(this);
        videoController.show();
    }

    /**
     * Throws NullPointerException if nothing has been played yet, since currentAudio starts null.
     */
    public int getCurrentChannelId() {
        return currentAudio.getChannelid();
    }

    /**
     * Shows the spinner, fetches the channel's audios and hides the spinner on any reply. Only
     * code "200" swaps the RecyclerView to a vertical list of them and moves to state 2; other
     * codes leave the previous view. Errors show a network toast.
     */
    public void loadAudios(int channelid) {
		this.mMainProgressBar.setVisibility(View.VISIBLE);
        ApiClient.getAudioList(0, 400, channelid).subscribe(new DisposableObserver<BaseListInfo<Audio>>() {
            @Override
            public void onNext(BaseListInfo<Audio> audioBaseListInfo) {
				mMainProgressBar.setVisibility(View.GONE);
                if(audioBaseListInfo.getCode().equals("200")){
					// Replaces the reference, so a playlist assigned earlier still points at the
					// old list and next and previous keep walking the earlier channel.
					audios = audioBaseListInfo.getData();
					// attach to recycler view
					audioAdapter.setAudios(audios, 0);
					recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
					recyclerView.setAdapter(audioAdapter);
					viewState = 2;
                }
            }

            @Override
            public void onError(Throwable e) {
				mMainProgressBar.setVisibility(View.GONE);
                ApplicationInitializer.showToast(R.string.error_network);
            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * Fetches channels with the fixed arguments 0, 200 and 4, and on code "200" sorts them before
     * handing them to the grid adapter; viewState is not touched, so a late reply refreshes the
     * adapter in place.
     */
    public void loadChannels() {
		this.mMainProgressBar.setVisibility(View.VISIBLE);
        ApiClient.getChannelList(0, 200, 4).subscribe(new DisposableObserver<BaseListInfo<Channel>>() {
			@Override
            public void onNext(BaseListInfo<Channel> channelBaseListInfo) {
				mMainProgressBar.setVisibility(View.GONE);
                if(channelBaseListInfo.getCode().equals("200")){
					channels = channelBaseListInfo.getData();

					// Collections.sort needs Channel to be Comparable and reorders the list
					// returned by getData in place.
					Collections.sort(channels);
					// attach to recycler view
					channelAdapter.setChannels(channels, 0);
                }
            }

            @Override
            public void onError(Throwable e) {
				mMainProgressBar.setVisibility(View.GONE);
                ApplicationInitializer.showToast(R.string.error_network);
            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * Checks in order: open drawer, then full player, then the list views, then the exit prompt.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

		if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }


		// Leaving the player moves the WebView into the small playing icon at 80 by 50 dp. A view
		// can have only one parent, so removeView must come first or addView throws
		// IllegalStateException. Keeping the same WebView keeps playback going.
		if (viewState == 3){
			mPlayerView.setVisibility(View.GONE);

			((ViewGroup) webview_player_view.getParent()).removeView(webview_player_view);

			LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this, 80), DisplayUtils.dpToPx(this, 50));
			// These margins are raw pixels, not dp.
			params.setMargins(5, 5, 5, 5);
			this.mPlaying_icon_container.addView(webview_player_view, params);
			toolbar.setVisibility(View.VISIBLE);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			viewState = 2;
		}else if(viewState == 2 || viewState == 4){
			mEmptyLayout.setVisibility(View.GONE);
			recyclerView.setAdapter(channelAdapter);
			recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
			viewState = 1;
			mToolbar_title.setText(getString(R.string.app_name));
			// Returning to the grid is the only place the promo dialog is offered.
			showPromoDialog();
		}else{
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setIcon(R.drawable.baseline_headset_24);
			alertDialog.setTitle(getString(R.string.app_name));
			alertDialog.setMessage(getString(R.string.exit_prompt));
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.cancel();
				}
			});
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.action_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Clears the controller's player reference before finishing.
					videoController.setMediaPlayer(null);
					finish();
				}
			});

			alertDialog.show();
		}
    }

    /**
     * One handler for six views, dispatched by id.
     */
    @OnClick({R.id.btn_random, R.id.pause_button, R.id.playing_container, R.id.iv_timer, R.id.btn_back, R.id.player_view})
    public void onViewClicked(View view) {
        Random rand = new Random();
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.pause_button:
				this.togglePlayPause();
                break;
            case R.id.playing_container:
                // Opening the player from the playing bar moves the WebView into the 240 dp player
                // container and goes full screen without reloading, so the current track keeps
                // playing.
                viewState = 3;
                mPlayerView.setVisibility(View.VISIBLE);
                ((ViewGroup) webview_player_view.getParent()).removeView(webview_player_view);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this, 240));
                mWebview_container.addView(webview_player_view, params);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);


                this.toolbar.setVisibility(View.GONE);


                break;
            case R.id.player_view:
                // Tapping the player picks a new random backdrop; the same one can come up again.
                int index = new Random().nextInt(backgroundIds.length);
                mPlayerView.setBackgroundResource(backgroundIds[index]);
                break;
            case R.id.btn_random:
                // In the grid, random loads a random channel's audios; with no channels nothing
                // happens. In the audio list it plays a random audio; other states ignore it.
                if(viewState == 1){
					if(channels.size() != 0){
						int value =  rand.nextInt(channels.size());

						Channel channel = channels.get(value);
						int channelid = channel.getChannelid();
						loadAudios(channelid);
						setSelectedIndex(channelid);
					}
                }
                else if(viewState == 2){
                    if(audios.size() != 0){
                        // For example, with 10 audios nextInt returns 0 to 9; the chosen audio is
                        // played and its position in audios becomes currentIndex.
                        int value =  rand.nextInt(audios.size());
                        Audio audio = audios.get(value);
                        this.playAudio(audio);
                        MainActivity.this.refreshPlayerUi();

                        playlist = this.audios;
                        currentIndex = this.audios.indexOf(audio);
                    }
                }
                break;
            case R.id.iv_timer:
                // Items come from R.array.timers. Index 6 turns the timer off, and a lower index n
                // runs (n + 1) times 10 minutes, so which 2 gives 3 * 600000 = 1,800,000 ms,
                // thirty minutes.
                String[] minutes = getResources().getStringArray(R.array.timers);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.timer_title)
                        .setIcon(R.drawable.baseline_headset_24)
                        .setItems(minutes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(which == 6){
									// Only hides the label and cancels; no new timer is started.
									tv_timer.setVisibility(View.GONE);
									if (timer != null) timer.cancel();
                                }else{
									// Cancelling first keeps an earlier countdown from pausing
									// playback later.
									if (timer != null) timer.cancel();
									timerActive = true;
									// Ticks every second to refresh the label.
									timer = new CountDownTimer((which + 1) * 600000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            updateTimerText(millisUntilFinished);
                                        }

                                        @Override
                                        public void onFinish() {
											// When the countdown ends, playback is paused if it
											// is playing.
											timerActive = false;
                                            // Pauses only if playing, since togglePlayPause would
                                            // otherwise start playback.
                                            if (playStatus == 1) MainActivity.this.togglePlayPause();
                                            ApplicationInitializer.showToast(R.string.timer_stop_prompt);
                                        }
                                    }.start();
									tv_timer.setVisibility(View.VISIBLE);
                                }
                                // Shown for every choice, including turning the timer off.
                                Toast.makeText(MainActivity.this, getText(R.string.timer_prompt), Toast.LENGTH_SHORT).show();
                            }
                        });

                builder.create().show();
                break;

            default:
                break;
        }
    }

    /**
     * Shows the remaining time as two-digit minutes and seconds, and the modulo drops whole hours.
     * For example, 1,805,000 ms is 1805 s, which is 30 min and 5 s, shown as "30:05".
     */
    protected void updateTimerText(long millis) {
        long seconds = millis / 1000;
        long minutes = seconds / 60;
        long mm = minutes % 60;
        long ss = seconds % 60;
        String mms = mm < 10 ? "0" + mm : "" + mm;
        String sss = ss < 10 ? "0" + ss : "" + ss;
		this.tv_timer.setText(mms + ":" + sss);
    }

    /**
     * Builds the controller, configures the WebView and wires next and previous; onResume depends
     * on it having run.
     */
    public void initPlayer(){
        videoController = new VideoControllerView(this);
		videoController.setAnchorView(this.videoControllerContainer);
		videoController.show();

		// JavaScript is needed both for the player page and for the PlayerUrls commands loaded
		// into it.
		webview_player_view.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Lets the page start media without a user gesture, which matters because touches on
			// the WebView are consumed below; the method exists from API 17, hence the version
			// check.
			webview_player_view.getSettings().setMediaPlaybackRequiresUserGesture(false);
		}

		webview_player_view.getSettings().setPluginState(WebSettings.PluginState.ON);
		// The second setPluginState call replaces the first, so ON_DEMAND is the setting that
		// stays.
		webview_player_view.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);

		// Sends a fixed desktop browser user agent in place of the WebView's own.
		webview_player_view.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.2; Win64; x64; rv:21.0.0) Gecko/20121011 Firefox/21.0.0");

		// Exposes the bridge to page scripts as window.Interface, holding this activity so the
		// page can call back into it.
		webview_player_view.addJavascriptInterface(new JavascriptBridge(MainActivity.this), "Interface");
		webview_player_view.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Returning true blocks every navigation the page starts, so the WebView stays on
				// the player page.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// After any page load, the sync URL is sent and the loading spinner hidden.
				webview_player_view.loadUrl(PlayerUrls.getSyncUrl()); 

				progressBar.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}


		});
		webview_player_view.setHapticFeedbackEnabled(false);
		// Long presses and all touches are consumed, so the page cannot be operated directly;
		// playback is driven only through the controller and buttons.
		webview_player_view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

		webview_player_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// The first listener is next and the second previous; each moves currentIndex before
		// reading, so from -1 a next plays entry 0 and a previous only toasts.
		videoController.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Next stops at the last entry of playlist and previous at the first, each with a
                // toast; neither wraps.
                if(currentIndex < playlist.size() - 1){
                    Audio audio = playlist.get(++currentIndex);
                    playAudio(audio);
                    MainActivity.this.refreshPlayerUi();
                }else{
                    ApplicationInitializer.showToast(R.string.last_song_prompt);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentIndex > 0){
					Audio audio = playlist.get(--currentIndex);
					playAudio(audio);
					MainActivity.this.refreshPlayerUi();

                }else{
                    ApplicationInitializer.showToast(R.string.first_song_prompt);
                }
            }
        });
    }

    public String getChannelName(int channelid){
        // If no id matches, the first channel is used, and on duplicate ids the last match wins.
        // With no channels loaded (offline), the name is empty.
        if (channels.isEmpty()) return "";
        int index = 0;
        for (int i = 0; i < channels.size(); i++){
            if(channels.get(i).getChannelid() == channelid){
                index = i;
            }
        }

        return this.channels.get(index).getName();
    }

    /**
     * Stores the value as given, with no range check.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;

    }

    public int getSelectedIndex() {
        return  this.selectedIndex;
    }

    @Override
    public int getDuration() {
    	Log.e(TAG, "duration:" + this.duration);
        return this.duration;
    }

    /**
     * Returns the stored playPosition and, as a side effect, sends the position URL; the value
     * returned is whatever was stored before that request.
     */
    @Override
    public int getCurrentPosition() {
		Log.d(TAG, "posistion:" + this.playPosition);
		webview_player_view.loadUrl(PlayerUrls.getPositionUrl());

		// The lyric view gets the position plus the audio's likecount, e.g. 12000 and 500 give
		// 12500, while the controller gets the unshifted playPosition.
		int position = this.playPosition + this.currentAudio.getLikecount();
		Log.d(TAG, "offseted posistion:" + this.playPosition);
		mLrcView.b(position);
		return this.playPosition;
    }

    @Override
    public void seekTo(int pos) {
		Log.e(TAG, "seekTo" + pos);

        webview_player_view.loadUrl(PlayerUrls.getSeekUrl( pos / 1000));
		webview_player_view.loadUrl(PlayerUrls.getSyncUrl());
    }

    @Override
    public void pause() {
		webview_player_view.loadUrl(PlayerUrls.getPauseUrl());
		webview_player_view.loadUrl(PlayerUrls.getSyncUrl());
    }

    /**
     * Start the playback
     */
    @Override
    public void start() {
		webview_player_view.loadUrl(PlayerUrls.getPlayUrl());
		webview_player_view.loadUrl(PlayerUrls.getSyncUrl());
    }

    /**
     * Always reports 0 to the controller.
     */
    @Override
    public int getBufferPercentage() {
        return 0;
    }

    /**
     * Loads the current audio into the WebView, loads and styles its lyrics, switches to the
     * full-screen player in state 3 with a random backdrop, and syncs the favorite button;
     * currentAudio must be set.
     */
    public void refreshPlayerUi(){
		// Outside state 3 the WebView sits in another parent, such as the small icon, and is moved
		// to the 240 dp container; in state 3 it is already there.
		if (this.viewState != 3) {
			((ViewGroup) webview_player_view.getParent()).removeView(webview_player_view);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this, 240));
			mWebview_container.addView(webview_player_view, params);
		}


        String imageUrl = this.currentAudio.getImageurl();
		// A URL containing "666" hides the WebView, spinner, controller and playing bar and loads
		// nothing. One containing "888" loads the video HTML into the hidden WebView. Any other
		// URL, or null, loads it visibly. The lyric and player steps below run in every case.
		if(imageUrl != null){
			if(imageUrl.contains("666")){
				webview_player_view.setVisibility(View.GONE);
				this.progressBar.setVisibility(View.GONE);
				this.videoController.setVisibility(View.GONE);
				this.playing_container.setVisibility(View.GONE);
			}
			else if(imageUrl.contains("888")){
				webview_player_view.setVisibility(View.GONE);

				// loadDataWithBaseURL gives the generated HTML that fixed host as its origin and
				// base for relative links, instead of an empty one.
				webview_player_view.loadDataWithBaseURL("https://www.youtube.com",
						PlayerUrls.getVideoHtml(this.currentAudio.getVideourl()), "text/html", "utf-8", null);

			}
			else{
				webview_player_view.loadDataWithBaseURL("https://www.youtube.com",
						PlayerUrls.getVideoHtml(this.currentAudio.getVideourl()), "text/html", "utf-8", null);
			}
		}else{
			webview_player_view.loadDataWithBaseURL("https://www.youtube.com",
					PlayerUrls.getVideoHtml(this.currentAudio.getVideourl()), "text/html", "utf-8", null);
		}

		c_2 lrcLoadUtils = new c_2();
		// The lyric name is the audio's introduction plus ".lrc", e.g. "song1" gives "song1.lrc",
		// passed with a new LyricCallback.
		List<d_2> lrcRows = lrcLoadUtils.a(this, this.currentAudio.getIntroduction() +  ".lrc", new LyricCallback());
		// Sizes passed below go through DisplayUtils.dpToPx, colors are parsed from ARGB hex
		// strings, and the remaining values are plain ints.
		h lrcViewSetting = mLrcView.getLrcSetting();
		lrcViewSetting.g(40);
		lrcViewSetting.d(Color.parseColor("#ffffff"));
		lrcViewSetting.e(25);
		lrcViewSetting.b(Color.parseColor("#aaffffff"));
		lrcViewSetting.c(DisplayUtils.dpToPx(this, 17));
		lrcViewSetting.a(DisplayUtils.dpToPx(this, 17));
		lrcViewSetting.i(DisplayUtils.dpToPx(this, 17));
		lrcViewSetting.f(Color.parseColor("#ffffff"));
		lrcViewSetting.h(Color.parseColor("#55ffffff"));

		// 加载歌词
		mLrcView.a();
		mLrcView.setLrcData(lrcRows);

        // Toolbar hidden and full-screen flag set; onBackPressed and the minimize dialog undo
        // both.
        toolbar.setVisibility(View.GONE);
		viewState = 3;
        mToolbar_title.setText(getString(R.string.app_name));
        mPlayerView.setVisibility(View.VISIBLE);

		this.tv_player_audio_title.setText(this.currentAudio.getTitle());

        int index = new Random().nextInt(backgroundIds.length);
        this.mPlayerView.setBackgroundResource(backgroundIds[index]);
        this.mPlayingIcon.setImageResource(backgroundIds[index]);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Replaced on each refresh; at click time it tests membership with List.contains over all
        // stored audios, which uses Audio.equals, then inserts or deletes currentAudio and updates
        // the icon and snackbar.
        videoController.setFavorListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Audio> audioList = App.getDaoSession().getAudioDao().loadAll();

                if(!audioList.contains(currentAudio)){
                    App.getDaoSession().getAudioDao().insert(currentAudio);
                    videoController.getFavorButton().setImageResource(R.drawable.ic_favorite);
                    Snackbar.make(v, MainActivity.this.getText(R.string.add_favor_prompt), Snackbar.LENGTH_SHORT).show();
                }else{
                    videoController.getFavorButton().setImageResource(R.drawable.ic_favorite_border);
                    App.getDaoSession().getAudioDao().delete(currentAudio);
                    Snackbar.make(v, MainActivity.this.getText(R.string.remove_favor_prompt), Snackbar.LENGTH_SHORT).show();

                }
            }
        });

        // Sets the icon to match the store when the player opens, using the same contains test.
        if(!App.getDaoSession().getAudioDao().loadAll().contains(this.currentAudio)){
            videoController.getFavorButton().setImageResource(R.drawable.ic_favorite_border);
        }else{
            videoController.getFavorButton().setImageResource(R.drawable.ic_favorite);
        }
    }

    /**
     * Acts only for status 0. Play mode 1 steps forward and wraps to the first entry, 2 replays by
     * seeking to 0, and 3 picks at random. Any other mode does nothing, but songChanging is still
     * set.
     */
    public void onTrackCompleted(int status) {
        if(status == 0){
            switch (videoController.getPlayMode()){
                case 1:
					if(currentIndex < playlist.size() - 1){
						Audio audio = playlist.get(++currentIndex);
						playAudio(audio);
						MainActivity.this.refreshPlayerUi();
						Log.e(TAG, "next song is:"+ audio.getTitle());
					}else{
						// At the end the list wraps to entry 0; with an empty playlist, get throws
						// IndexOutOfBoundsException, which is caught and printed, so nothing
						// plays.
						try{
							Audio audio = playlist.get(0);
							currentIndex = 0;
							playAudio(audio);
							MainActivity.this.refreshPlayerUi();
						}catch (Exception ex){
							ex.printStackTrace();
						}
					}
					break;
                case 2:
                    this.webview_player_view.loadUrl(PlayerUrls.getSeekUrl(0));
                    this.webview_player_view.loadUrl(PlayerUrls.getPlayUrl());
                    break;
                case 3:
                    if(playlist.size() > 0){
						Random rand = new Random();
                        int value = rand.nextInt(playlist.size());
						/// ignore the same songs
						while(playlist.size() > 1 && value == currentIndex){
							value = rand.nextInt(playlist.size());
						}
                        Audio audio = playlist.get(value);
                        playAudio(audio);
                        refreshPlayerUi();
                        // Here currentIndex is set after refreshPlayerUi, unlike mode 1, which is
                        // harmless because nothing between reads it.
                        currentIndex = value;
                    }

            }
            songChanging = true;
        }

    }

    /**
     * Builds a market URI for this app's package, tries the store app first and then any handler,
     * and ignores a second failure.
     */
    public static void openStore(Context context) {
        String storeUrl = "market://details?id=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(storeUrl));
        intent.setPackage("com.android.vending");
        try{
            context.startActivity(intent);
        }catch(Exception e){
            try{
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse(storeUrl));
                context.startActivity(intent2);
            }catch(Exception ex){

            }
        }
    }
    
    /**
     * The subject is text and the body is text, a newline and link. context must be an Activity or
     * the cast throws ClassCastException, and the chooser uses request code 99.
     */
    public static void shareText(Context context, String text, String link) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, text);
        intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + link);
        ((Activity) context).startActivityForResult(Intent.createChooser(intent, ""), 99);
    }

    /**
     * Favorites lists the stored audios in mode 1 and moves to state 4, while share and rate hand
     * off to other apps; every item closes the drawer and returns true.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_favorites) {
			mToolbar_title.setText(getString(R.string.favor_title));

            List<Audio> list =  App.getDaoSession().getAudioDao().loadAll();
			// A separate adapter is made, so the audioAdapter field that play-state callbacks
			// refresh stays on the channel's audio list.
			AudioListAdapter audioAdapter2 = new AudioListAdapter(this);
			// attach to recycler view
			recyclerView.setLayoutManager(new LinearLayoutManager(this));
			audioAdapter2.setAudios(list, 1);
			recyclerView.setAdapter(audioAdapter2);
			// The empty layout is only shown here; onBackPressed hides it when leaving state 2 or
			// 4.
			if (list.size() == 0)
				mEmptyLayout.setVisibility(View.VISIBLE);
            mPlayerView.setVisibility(View.GONE);

            viewState = 4;
        }
        else if (id == R.id.nav_share) {
		    // The shared link is the store page built from this package name.
		    String appUrl = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
            shareText(this, this.getString(R.string.share_app), appUrl);
        } else if (id == R.id.nav_rate) {
           this.openStore(this);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
		// timer is static, so it is cancelled here to keep its onFinish from running against a
		// destroyed activity.
		super.onDestroy();
		if (timer != null) timer.cancel();
    }

    /**
     * Mirrors playStatus in the pause button and refreshes the audio list.
     */
    @Override
    public void onPlayStateChanged() {
        if (playStatus == 1) {
            this.mPauseButton.setImageResource(R.drawable.ic_pause);
        } else {
            this.mPauseButton.setImageResource(R.drawable.ic_play_arrow);
        }
		audioAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing, and isFullScreen always answers false.
     */
    @Override
    public void toggleFullScreen() {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    /**
     * Treats playStatus 1 as playing, matching togglePlayPause and onPause.
     */
    @Override
    public boolean isPlaying() {
    	Log.e(TAG, "playSTATUS:" + playStatus);
        return playStatus == 1;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

}
