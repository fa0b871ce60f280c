// Stand-in for the ad SDK, which no registry serves: it keeps what the app hands it and serves
// plain placeholder ads with no network.
package sdk.flash.com.ads;

import android.content.Context;

import sdk.block.config.NotificationConfig;

public class AdSdk {

    static final String TAG = "AdSdk";

    public static Context context;
    public static String appKey;
    public static NotificationConfig config;

    public static void init(Context context, String appKey) {
        AdSdk.context = context;
        AdSdk.appKey = appKey;
    }

    public static void attach(Context context, NotificationConfig config) {
        AdSdk.config = config;
    }
}
