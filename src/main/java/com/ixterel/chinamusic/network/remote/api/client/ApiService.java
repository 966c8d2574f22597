/*
 * Retrofit description of the two GET list endpoints, resolved against the base URL. For example,
 * getChannelList(0, 20, 1) requests channels?start=0&count=20&type=1.
 */
package com.ixterel.chinamusic.network.remote.api.client;

import com.ixterel.chinamusic.entity.Audio;
import com.ixterel.chinamusic.entity.BaseListInfo;
import com.ixterel.chinamusic.entity.Channel;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    @GET("channels")
    Observable<BaseListInfo<Channel>> getChannelList(@Query("start") int start, @Query("count") int count,
                                                     @Query("type") int type);

    @GET("audios")
    Observable<BaseListInfo<Audio>> getAudioList(@Query("start") int start, @Query("count") int count,
                                                 @Query("channelid") int channelid);
}
