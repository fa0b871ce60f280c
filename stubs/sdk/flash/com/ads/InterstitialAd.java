// Stand-in for the ad SDK's interstitial: showing it only logs its placement.
package sdk.flash.com.ads;

import android.util.Log;

public class InterstitialAd {

    private final String placementId;

    InterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    public void show() {
        Log.i(AdSdk.TAG, "show interstitial " + placementId);
    }
}
