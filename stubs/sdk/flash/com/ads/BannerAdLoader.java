// Stand-in for the ad SDK's banner loader: every load fills at once, on the main looper.
package sdk.flash.com.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class BannerAdLoader {

    public interface Listener {
        void onAdLoaded(BannerAd ad);

        void onAdClicked();

        void onError(String error);
    }

    private final String placementId;
    private Listener listener;

    public BannerAdLoader(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.i(AdSdk.TAG, "load banner " + placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(new BannerAd(placementId));
            }
        });
    }
}
