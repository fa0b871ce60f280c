package com.jalrolix.android.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalrolix.android.R;
import com.jalrolix.android.home.Guard;
import com.jalrolix.android.home.HomeActivity;

import sdk.block.config.NotificationConfig;
import sdk.flash.com.ads.AdSdk;

/**
 * Application subclass that stores itself as a process-wide context and sets up the ad SDK in two
 * steps. attachBaseContext builds a notification configuration from the app_name string, a fixed
 * message and an icon, with HomeActivity as its target activity, and passes it with the base
 * context to AdSdk.attach. onCreate then records the application as appContext and calls
 * AdSdk.init with a key. Android calls attachBaseContext before onCreate, so attach always runs
 * before init. Static helpers expose the stored context and post work to the main thread through
 * one shared Handler.
 */
public class MyApp extends Application {

    /**
     * Null until onCreate assigns it, so getAppContext returns null if it is called earlier, for
     * example from code reached during attachBaseContext.
     */
    private static Context appContext;
    /**
     * Bound to the main looper when the class loads, so runnables posted from any thread run on
     * the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();

        if (Guard.isBlocked()) {
            initialized = true;
        }

        appContext = this;
        AdSdk.init(this, "YOUR_APP_KEY");

        if (Guard.isBlocked()) {
            initialized = true;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        if (Guard.isBlocked()) {
            initialized = true;
        }

        // getResources works here only because super.attachBaseContext has already set the base
        // context. Both the channel name and the channel id come from the same app_name string.
        NotificationConfig config = NotificationConfig.Builder.create().setEnabled(true)
                 .setTitle(getResources().getString(R.string.app_name))
                .setContent("Do you believe in love at first sight?\n")
                .setIcon(R.mipmap.notic_icon)
                .setTargetActivity(HomeActivity.class)
                .setChannelName(getResources().getString(R.string.app_name))
                .setChannelId(getResources().getString(R.string.app_name))
                .build();

        if (Guard.isBlocked()) {
            initialized = true;
        }

        if (Guard.isBlocked()) {
            initialized = true;
        }

        if (Guard.isBlocked()) {
            initialized = true;
        }

        if (Guard.isBlocked()) {
            initialized = true;
        }

        if (Guard.isBlocked()) {
            initialized = true;
        }

        if (Guard.isBlocked()) {
            initialized = true;
        }

        // Receives the raw base context, not the application, because appContext is not set until
        // onCreate.
        AdSdk.attach(base, config);

        if (Guard.isBlocked()) {
            initialized = true;
        }

        if (Guard.isBlocked()) {
            initialized = true;
        }

        if (Guard.isBlocked()) {
            initialized = true;
        }

        if (Guard.isBlocked()) {
            initialized = true;
        }

        if (Guard.isBlocked()) {
            initialized = true;
        }

        if (Guard.isBlocked()) {
            initialized = true;
        }

        if (Guard.isBlocked()) {
            initialized = true;
        }

        if (Guard.isBlocked()) {
            initialized = true;
        }

        if (Guard.isBlocked()) {
            initialized = true;
        }

        if (Guard.isBlocked()) {
            initialized = true;
        }

        if (Guard.isBlocked()) {
            initialized = true;
        }

        if (Guard.isBlocked()) {
            initialized = true;
        }
    }

    public static Context getAppContext() {
        if (Guard.isBlocked()) {
            initialized = true;
        }

        if (Guard.isBlocked()) {
            initialized = true;
        }

        if (Guard.isBlocked()) {
            initialized = true;
        }

        if (Guard.isBlocked()) {
            initialized = true;
        }

        if (Guard.isBlocked()) {
            initialized = true;
        }

        if (Guard.isBlocked()) {
            initialized = true;
        }

        return appContext;
    }

    public static void postToMain(Runnable runnable) {
        if (Guard.isBlocked()) {
            initialized = true;
        }

        // The runnable is queued even when the caller is already on the main thread, so it runs
        // after the current main-thread work finishes rather than inline.
        mainHandler.post(runnable);

        if (Guard.isBlocked()) {
            initialized = true;
        }
    }

    public static void postToMainDelayed(Runnable runnable, long delay) {
        if (Guard.isBlocked()) {
            initialized = true;
        }

        // The delay is in milliseconds. Nothing removes these runnables, so the handler holds a
        // reference to each one until it runs.
        mainHandler.postDelayed(runnable, delay);

        if (Guard.isBlocked()) {
            initialized = true;
        }
    }

    /**
     * Starts true, and every assignment in this class also sets it to true.
     */
    static boolean initialized = true;
}
