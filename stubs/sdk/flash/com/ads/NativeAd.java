// Stand-in for the ad SDK's native ad: it shows its loader's layout as a placeholder.
package sdk.flash.com.ads;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class NativeAd {

    private final String placementId;
    private final int layoutId;

    NativeAd(String placementId, int layoutId) {
        this.placementId = placementId;
        this.layoutId = layoutId;
    }

    public void show(ViewGroup container) {
        Log.i(AdSdk.TAG, "show native " + placementId);
        LayoutInflater.from(container.getContext()).inflate(layoutId, container, true);
    }
}
