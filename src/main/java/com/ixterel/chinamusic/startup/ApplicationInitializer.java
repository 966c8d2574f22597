package com.ixterel.chinamusic.startup;

import android.app.Application;
import android.widget.Toast;

/**
 * Keeps the application so that code without a context can show a toast.
 */
public class ApplicationInitializer {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void showToast(int resId) {
        Toast.makeText(application, resId, Toast.LENGTH_SHORT).show();
    }
}
