/*
 * Binds MainActivity's layout views to its fields and sends clicks on six of them to the
 * activity's single onViewClicked method. The constructor looks up every id under source right
 * away, fills the activity's fields and attaches the click listeners. It also keeps its own
 * reference to each clickable view. unbind later nulls the activity's fields and uses those kept
 * views to remove the listeners. The binding is built once and unbound once, and a second unbind
 * throws.
 */
package com.ixterel.chinamusic;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.lrcviewlib.LrcView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, so null here means the bindings
   * are already cleared.
   */
  private MainActivity target;

  /**
   * Holds the back button, which has no field on the activity and is bound only for its click, so
   * unbind can still reach it to remove the listener.
   */
  private View clickableView;

  /**
   * Each of these holds the same view as the matching activity field. unbind nulls the activity
   * fields first and still needs the views to clear their listeners.
   */
  private View randomButtonView;

  private View timerIconView;

  private View pauseButtonView;

  private View playerView;

  private View playingContainerView;

  /**
   * Every lookup here is required, so a missing id or a wrong view type fails while the activity
   * is being bound instead of leaving some fields null.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbar_title'", TextView.class);
    // The description names both the field and the method, so an error about this view says which
    // bindings needed it.
    view = Utils.findRequiredView(source, R.id.player_view, "field 'mPlayerView' and method 'onViewClicked'");
    // castView throws if the view under player_view is not a ViewGroup, so the layout and field
    // type must agree.
    target.mPlayerView = Utils.castView(view, R.id.player_view, "field 'mPlayerView'", ViewGroup.class);
    playerView = view;
    // All six listeners call the one onViewClicked with the clicked view, so that method has to
    // tell them apart by the view it receives. The debouncing wrapper drops a repeat click that
    // arrives before the previous one is released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // castView accepts any subclass of TextView, so a Button in the layout under btn_random would
    // also pass.
    view = Utils.findRequiredView(source, R.id.btn_random, "field 'mBtn_random' and method 'onViewClicked'");
    target.mBtn_random = Utils.castView(view, R.id.btn_random, "field 'mBtn_random'", TextView.class);
    randomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mWebview_container = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'mWebview_container'", RelativeLayout.class);
    target.webview_player_view = Utils.findRequiredViewAsType(source, R.id.webview_player_view, "field 'webview_player_view'", WebView.class);
    target.mLrcView = Utils.findRequiredViewAsType(source, R.id.lrcView, "field 'mLrcView'", LrcView.class);
    target.videoSurfaceContainer = Utils.findRequiredViewAsType(source, R.id.video_surface_container, "field 'videoSurfaceContainer'", LinearLayout.class);
    target.videoControllerContainer = Utils.findRequiredViewAsType(source, R.id.video_controller_container, "field 'videoControllerContainer'", LinearLayout.class);
    target.iv_audiobg = Utils.findRequiredViewAsType(source, R.id.iv_audiobg, "field 'iv_audiobg'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The timer icon takes clicks, while tv_timer, bound below, is only displayed.
    view = Utils.findRequiredView(source, R.id.iv_timer, "field 'iv_timer' and method 'onViewClicked'");
    target.iv_timer = Utils.castView(view, R.id.iv_timer, "field 'iv_timer'", ImageView.class);
    timerIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
    target.tv_channel_title = Utils.findRequiredViewAsType(source, R.id.tv_channel_title, "field 'tv_channel_title'", TextView.class);
    target.tv_audio_title = Utils.findRequiredViewAsType(source, R.id.tv_audio_title, "field 'tv_audio_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // This is kept as a plain View with no cast, so any view type may carry the input_layout id.
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.input_layout, "field 'mEmptyLayout'");
    target.mMainProgressBar = Utils.findRequiredViewAsType(source, R.id.main_progressbar, "field 'mMainProgressBar'", ProgressBar.class);
    // The whole playing_container row is clickable, not only the icon and title bound inside it.
    view = Utils.findRequiredView(source, R.id.playing_container, "field 'playing_container' and method 'onViewClicked'");
    target.playing_container = Utils.castView(view, R.id.playing_container, "field 'playing_container'", LinearLayout.class);
    playingContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mPlayingIcon = Utils.findRequiredViewAsType(source, R.id.playing_icon, "field 'mPlayingIcon'", ImageView.class);
    target.mPlaying_icon_container = Utils.findRequiredViewAsType(source, R.id.playing_icon_container, "field 'mPlaying_icon_container'", LinearLayout.class);
    target.tv_player_audio_title = Utils.findRequiredViewAsType(source, R.id.tv_player_audio_title, "field 'tv_player_audio_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pause_button, "field 'mPauseButton' and method 'onViewClicked'");
    target.mPauseButton = Utils.castView(view, R.id.pause_button, "field 'mPauseButton'", ImageButton.class);
    pauseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only the method is named here, and no activity field is set, so the back button exists in
    // this class only as clickableView.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    clickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls all 22 view fields on the activity, then removes the listeners from the six kept views,
   * so nothing left on those views still holds the activity.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the rest of the work, so any later call stops at the guard above.
    this.target = null;

    target.mToolbar_title = null;
    target.mPlayerView = null;
    target.mBtn_random = null;
    target.mWebview_container = null;
    target.webview_player_view = null;
    target.mLrcView = null;
    target.videoSurfaceContainer = null;
    target.videoControllerContainer = null;
    target.iv_audiobg = null;
    target.progressBar = null;
    target.iv_timer = null;
    target.tv_timer = null;
    target.tv_channel_title = null;
    target.tv_audio_title = null;
    target.recyclerView = null;
    target.mEmptyLayout = null;
    target.mMainProgressBar = null;
    target.playing_container = null;
    target.mPlayingIcon = null;
    target.mPlaying_icon_container = null;
    target.tv_player_audio_title = null;
    target.mPauseButton = null;

    // Listeners are removed through the kept views because the activity fields were already nulled
    // above.
    playerView.setOnClickListener(null);
    playerView = null;
    randomButtonView.setOnClickListener(null);
    randomButtonView = null;
    timerIconView.setOnClickListener(null);
    timerIconView = null;
    playingContainerView.setOnClickListener(null);
    playingContainerView = null;
    pauseButtonView.setOnClickListener(null);
    pauseButtonView = null;
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
