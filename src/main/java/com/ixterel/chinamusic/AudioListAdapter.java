/*
 * RecyclerView adapter showing Audio entries by title and, when hosted by MainActivity, marking
 * the playing row and starting playback on tap. Rows share state with other classes:
 * MainActivity.currentIndex picks the marked row, MainActivity.playlist receives this list on a
 * tap, and ChannelAdState.pending, set on the channel side, is cleared here. A tap may first show
 * an interstitial ad, and playback then begins only after the ad closes.
 */
package com.ixterel.chinamusic;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixterel.chinamusic.ads.InterstitialUtils;
import com.ixterel.chinamusic.entity.Audio;

import java.util.ArrayList;
import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, not copied: setAudios swaps it wholesale, so later changes to the
     * caller's list appear on the next rebind.
     */
    private List<Audio> audioList = new ArrayList<>();

    public AudioListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.audioList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ChannelListViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return new ChannelListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.favor_list_item, viewGroup, false));
    }

    public void setAudios(List<Audio> list, int mode) {
        this.audioList = list;
        // Redraws every row, since no changed range is known.
        notifyDataSetChanged();
    }

    class ChannelListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        CardView card_view;
        @BindView(R.id.channel_txt)
        TextView channel_txt;
        @BindView(R.id.iv_play_eq)
        ImageView iv_play_eq;
        @BindView(R.id.message_txt)
        TextView message_txt;

        ChannelListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The playing marker and the channel name are shown only when the context is MainActivity;
         * another screen (FavorAudioActivity) gets the titles alone, and a tap on its rows does nothing.
         */
        void bind(int position) {
            if (audioList != null && audioList.size() != 0) {
                Audio audio = audioList.get(position);
                message_txt.setText(audio.getTitle());
                // The position is stored as the card's tag so onViewClicked can find the tapped
                // Audio.
                card_view.setTag(position);
                // Example: currentIndex is 3 and playback runs; row 3 shows the animated equalizer
                // only if the selected channel id equals the playing channel id, while rows 2 and
                // 4 hide it. Every unmarked path sets GONE explicitly because a recycled holder
                // may still show the marker from an earlier row.
                if (context instanceof MainActivity && position == MainActivity.currentIndex && ((MainActivity) context).isPlaying()) {
                    if (((MainActivity) context).getSelectedIndex() == ((MainActivity) context).getCurrentChannelId()) {
                        iv_play_eq.setVisibility(View.VISIBLE);
                        AnimationDrawable animationDrawable = (AnimationDrawable) context.getDrawable(R.drawable.audio_equalizer_anim);
                        animationDrawable.start();
                        iv_play_eq.setImageDrawable(animationDrawable);
                    } else {
                        iv_play_eq.setVisibility(View.GONE);
                    }
                } else {
                    iv_play_eq.setVisibility(View.GONE);
                }
                if (context instanceof MainActivity) channel_txt.setText(((MainActivity) context).getChannelName(audio.getChannelid()));
            }
        }

        @OnClick({R.id.card_view})
        public void onViewClicked(View view) {

            // Only MainActivity plays; a tap on another screen's row changes nothing.
            if (view.getId() == R.id.card_view && context instanceof MainActivity) {
                Bundle bundle = new Bundle();
                FirebaseAnalytics.getInstance(context).logEvent("audio_click", bundle);

                // The tag holds the position from the last bind, so it matches the row as
                // currently shown.
                final int position = (int) view.getTag();
                final Audio audio = audioList.get(position);
                // The whole list shown here becomes the player's playlist before playback starts.
                MainActivity.playlist = audioList;

                // A pending flag from a channel tap is only logged and cleared here when an ad is
                // available; it does not decide whether the ad below is shown.
                if (ChannelAdState.pending) {
                    if (InterstitialUtils.getSharedInstance().canShowAd()) {
                        FirebaseAnalytics.getInstance(context).logEvent("channel_showed_ad_show", bundle);
                        ChannelAdState.pending = false;
                    }
                }
                if (InterstitialUtils.getSharedInstance().canShowAd()) {
                    FirebaseAnalytics.getInstance(context).logEvent("audio_ad_show", bundle);
                    // Playback and the player UI refresh wait for the ad to close.
                    InterstitialUtils.getSharedInstance().showInterstitialAd((Activity) context, new InterstitialUtils.AdCloseListenner() {
                        @Override
                        public void onAdClosed() {
                            ((MainActivity) context).playAudio(audio);
                            ((MainActivity) context).refreshPlayerUi();
                        }
                    });
                } else {
                    FirebaseAnalytics.getInstance(context).logEvent("audio_ad_not_show", bundle);
                    ((MainActivity) context).playAudio(audio);
                    ((MainActivity) context).refreshPlayerUi();
                }

                // Updated right away, before any ad closes, so a rebind in the meantime already
                // marks the tapped row.
                MainActivity.currentIndex = position;
            }
        }

    }
}
