// Stand-in for the ad SDK's interstitial loader: every load fills at once, on the main looper.
package sdk.flash.com.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAdLoader {

    public interface Listener {
        void onAdLoaded(InterstitialAd ad);

        void onAdClosed();

        void onAdClicked();

        void onError(String error);
    }

    private final String placementId;
    private Listener listener;

    public InterstitialAdLoader(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.i(AdSdk.TAG, "load interstitial " + placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(new InterstitialAd(placementId));
            }
        });
    }
}
