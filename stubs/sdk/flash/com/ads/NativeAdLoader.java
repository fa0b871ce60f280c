// Stand-in for the ad SDK's native ad loader: every load fills at once, on the main looper.
package sdk.flash.com.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class NativeAdLoader {

    public interface Listener {
        void onAdLoaded(NativeAd ad);

        void onAdClicked();

        void onError(String error);
    }

    private final String placementId;
    private final int layoutId;
    private Listener listener;

    public NativeAdLoader(Context context, String placementId, int layoutId) {
        this.placementId = placementId;
        this.layoutId = layoutId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.i(AdSdk.TAG, "load native " + placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(new NativeAd(placementId, layoutId));
            }
        });
    }
}
