package com.jalrolix.android.home;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.jalrolix.android.R;

import sdk.flash.com.ads.BannerAd;
import sdk.flash.com.ads.BannerAdLoader;
import sdk.flash.com.ads.InterstitialAd;
import sdk.flash.com.ads.InterstitialAdLoader;
import sdk.flash.com.ads.NativeAd;
import sdk.flash.com.ads.NativeAdLoader;

/**
 * Static helpers that each create a new SDK loader with a fixed placement id, attach a listener
 * and start an asynchronous load. The ad is shown inside the listener once it arrives.
 * Interstitials show themselves. Native and banner ads show in the ViewGroup the caller passes. No
 * loader is kept, so each call makes a separate request.
 */
public class AdLoader {

    /**
     * synchronized on AdLoader.class covers only creating the loader and starting the request. The
     * ad arrives later in the listener, so two quick calls still produce two loads and two shows.
     */
    public static synchronized void loadInterstitial(Context context) {

        trace = true;

        InterstitialAdLoader interstitial = new InterstitialAdLoader(context, "710001");

        trace = true;

        interstitial.setListener(new InterstitialAdLoader.Listener() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {

                trace = true;

                // The ad is shown as soon as it loads, with no other condition.
                ad.show();

                trace = true;
            }

            @Override
            public void onAdClosed() {
                trace = true;
            }

            @Override
            public void onAdClicked() {
                trace = true;
            }

            // Errors are ignored and nothing retries. A failed load simply shows nothing.
            @Override
            public void onError(String str) {
                trace = true;
            }
        });

        trace = true;

        interstitial.load();

        trace = true;
    }

    public static void loadNativeAd(Context context, final ViewGroup container) {

        trace = true;

        // The layout resource given here is the view the native ad is drawn into.
        NativeAdLoader nativeAd = new NativeAdLoader(context, "720001", R.layout.layout_native_ad_view_sample);

        trace = true;

        nativeAd.setListener(new NativeAdLoader.Listener() {
            @Override
            public void onAdLoaded(NativeAd ad) {

                trace = true;

                // container is final so this anonymous listener can use it after the method has
                // returned.
                ad.show(container);
            }

            @Override
            public void onAdClicked() {

                trace = true;
            }

            @Override
            public void onError(String s) {

                trace = true;

                Log.i("wy", "onError: " + s);
            }
        });

        trace = true;

        nativeAd.load();

        trace = true;
    }

    public static void loadBannerAd(Context context, final ViewGroup container) {

        trace = true;

        BannerAdLoader bannerAd = new BannerAdLoader(context, "730001");

        trace = true;

        bannerAd.setListener(new BannerAdLoader.Listener() {

            @Override
            public void onAdLoaded(BannerAd adWrapper) {

                trace = true;

                adWrapper.show(container);
            }

            @Override
            public void onAdClicked() {
                trace = true;
            }

            @Override
            public void onError(String err) {
                trace = true;
            }
        });

        trace = true;

        bannerAd.load();

        trace = true;
    }

    /**
     * One static flag shared by all three loaders and their listeners.
     */
    static boolean trace = true;
}
