/*
 * Static Retrofit front for the channel and audio list endpoints. setup() builds one ApiService
 * that parses dates as yyyy-MM-dd HH:mm:ss, and each getter runs its request on the IO scheduler
 * and delivers the answer on the Android main thread. setup() must run before any getter, because
 * service stays null until then.
 */
package com.ixterel.chinamusic.network.remote.api.client;

import com.google.gson.GsonBuilder;
import com.ixterel.chinamusic.App;
import com.ixterel.chinamusic.R;
import com.ixterel.chinamusic.entity.Audio;
import com.ixterel.chinamusic.entity.BaseListInfo;
import com.ixterel.chinamusic.entity.Channel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Set once by setup() and shared by every caller.
     */
    private static ApiService service;

    /** Builds the client; the base URL is the string resource api_base_url. */
    public static void setup() {
        // Retrofit requires the base URL to end with "/", so api_base_url must end with one. The
        // relative paths in ApiService are resolved against it.
        service = new Retrofit.Builder()
                .baseUrl(App.getAppContext().getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static Observable<BaseListInfo<Channel>> getChannelList(int start, int count, int type) {
        // The Observable is cold: nothing is sent until someone subscribes, and each subscription
        // sends its own request.
        return service.getChannelList(start, count, type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseListInfo<Audio>> getAudioList(int start, int count, int channelid) {
        return service.getAudioList(start, count, channelid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
