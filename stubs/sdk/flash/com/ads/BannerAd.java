// Stand-in for the ad SDK's banner: it shows one plain placeholder view.
package sdk.flash.com.ads;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class BannerAd {

    private final String placementId;

    BannerAd(String placementId) {
        this.placementId = placementId;
    }

    public void show(ViewGroup container) {
        Log.i(AdSdk.TAG, "show banner " + placementId);
        TextView banner = new TextView(container.getContext());
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.rgb(0xFF, 0xF5, 0x9D));
        banner.setTextColor(Color.BLACK);
        banner.setMinHeight((int) (50 * container.getResources().getDisplayMetrics().density));
        container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
