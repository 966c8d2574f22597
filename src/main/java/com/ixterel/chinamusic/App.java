/*
 * Application subclass that, on process start, keeps the application context and a greenDAO
 * session in static fields for app-wide use, then starts Stetho debugging, opens the local
 * database, and runs the API client and startup initializer. Callers read the statics through the
 * two getters, which return null until onCreate has run.
 */
package com.ixterel.chinamusic;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.facebook.stetho.Stetho;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.ixterel.chinamusic.greendao.DaoMaster;
import com.ixterel.chinamusic.greendao.DaoSession;
import com.ixterel.chinamusic.network.remote.api.client.ApiClient;
import com.ixterel.chinamusic.startup.ApplicationInitializer;

public class App extends Application {
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private static DaoSession daoSession;

    public static Context getAppContext() {
        return appContext;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    private void initDatabase() {
        SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(getApplicationContext(), "tv-db", null);
        // getWritableDatabase opens or creates the "tv-db" file synchronously on the calling
        // thread; the one session built on it is what every getDaoSession caller receives.
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so code run by the later initializers can already read it through
        // getAppContext.
        appContext = getApplicationContext();

        Stetho.initialize(
                Stetho.newInitializerBuilder(this)
                        .enableDumpapp(
                                Stetho.defaultDumperPluginsProvider(this))
                        .enableWebKitInspector(
                                Stetho.defaultInspectorModulesProvider(this))
                        .build());
        initDatabase();
        ApiClient.setup();
        ApplicationInitializer.init(this);
        Logger.init("LogTAG").logLevel(LogLevel.NONE);
    }
}
