/*
 * RecyclerView adapter listing channels by name with an icon from the app's mipmap resources; each
 * card carries its channel id as its tag. A tap logs analytics, then either shows a
 * KaipingInterstitialUtils ad and sets ChannelAdState.pending, loading the channel's audios in
 * MainActivity once the ad closes, or loads them at once. The hosting context must be a
 * MainActivity, since the click path casts it.
 */
package com.ixterel.chinamusic;

import android.app.Activity;
import android.content.Context;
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
import com.ixterel.chinamusic.ads.KaipingInterstitialUtils;
import com.ixterel.chinamusic.entity.Channel;

import java.util.ArrayList;
import java.util.List;

public class ChannelListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Channel> channelList = new ArrayList<>();

    public ChannelListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.channelList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ChannelListViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ChannelListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.channel_list_item, viewGroup, false));
    }

    public void setChannels(List<Channel> list, int mode) {
        this.channelList = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up a mipmap by name in this package; getIdentifier returns 0 when no resource has that
     * name.
     */
    public int getMipmapId(String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    class ChannelListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        CardView card_view;
        @BindView(R.id.iv_list_icon)
        ImageView iv_list_icon;
        @BindView(R.id.message_txt)
        TextView message_txt;

        ChannelListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(int position) {
            if (channelList != null && channelList.size() != 0) {
                Channel channel = channelList.get(position);
                message_txt.setText(channel.getName());
                // Unlike the audio list, the tag is the channel id, not the position;
                // onViewClicked passes it on unchanged.
                card_view.setTag(channel.getChannelid());
                // The stored image URL is used as a mipmap resource name rather than fetched; null
                // falls back to the app logo.
                if (channel.getImageurl() != null) {
                    iv_list_icon.setImageResource(getMipmapId(channel.getImageurl()));
                } else {
                    iv_list_icon.setImageResource(R.mipmap.logo);
                }
            }
        }

        @OnClick({R.id.card_view})
        public void onViewClicked(final View view) {

            if (view.getId() == R.id.card_view) {
                Bundle bundle = new Bundle();
                FirebaseAnalytics.getInstance(context).logEvent("channel_click", bundle);
                // Logged only when the ad has not been shown before and cannot be shown now.
                if (!KaipingInterstitialUtils.getSharedInstance().isShowed() && !KaipingInterstitialUtils.getSharedInstance().canShowAd()) {
                    FirebaseAnalytics.getInstance(context).logEvent("kaipingandchannel_ad_not_show", bundle);
                }
                if (KaipingInterstitialUtils.getSharedInstance().canShowAd()) {
                    // Set before showing the ad; AudioListAdapter reads and clears it on a later
                    // audio tap.
                    ChannelAdState.pending = true;
                    FirebaseAnalytics.getInstance(context).logEvent("channel_ad_show", bundle);
                    // Both calls wait until the ad closes; the tag is read then, from the same
                    // view.
                    KaipingInterstitialUtils.getSharedInstance().showInterstitialAd((Activity) context, new KaipingInterstitialUtils.AdCloseListenner() {
                        @Override
                        public void onAdClosed() {
                            ((MainActivity) context).loadAudios((Integer) view.getTag());
                            ((MainActivity) context).setSelectedIndex((Integer) view.getTag());
                        }
                    });
                } else {
                    // Without an ad the audios load and the selection moves at once.
                    FirebaseAnalytics.getInstance(context).logEvent("channel_not_ad_show", bundle);
                    ((MainActivity) context).loadAudios((Integer) view.getTag());
                    ((MainActivity) context).setSelectedIndex((Integer) view.getTag());
                }
            }
        }
    }
}
