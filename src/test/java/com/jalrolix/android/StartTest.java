/*
 * Checks the start of the app. The application sets itself as MyApp's context and AdSdk's context.
 * It gives AdSdk a notification config built from the app name, notic_icon and HomeActivity. The
 * launcher intent resolves to HomeActivity, which keeps its splash up for 2000 ms and fills
 * native_layout with one native ad only after the splash hides.
 */
package com.jalrolix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;

import com.jalrolix.android.application.MyApp;
import com.jalrolix.android.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sdk.block.config.NotificationConfig;
import sdk.flash.com.ads.AdSdk;

public class StartTest extends AppTest {

    @Test
    public void appStartsWithSplashThenNativeAd() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertSame(app, MyApp.getAppContext());
        // AdSdk keeps the context and config in public static fields, which is what lets the test
        // read them.
        assertSame(app, AdSdk.context);
        NotificationConfig config = AdSdk.config;
        String name = app.getString(R.string.app_name);
        assertEquals(name, config.title);
        assertEquals(name, config.channelName);
        assertEquals(name, config.channelId);
        assertEquals(R.mipmap.notic_icon, config.icon);
        assertSame(HomeActivity.class, config.targetActivity);

        // The launcher is found through the manifest, not named, so the test fails if another
        // activity becomes the launcher.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        assertSame(HomeActivity.class, home.getClass());

        ViewGroup nativeLayout = home.findViewById(R.id.native_layout);
        // At 1900 ms the splash still shows and no native ad is in place.
        idle(1900);
        assertTrue(shown(home.findViewById(R.id.splash_layout)));
        assertEquals(0, nativeLayout.getChildCount());
        // After 100 ms more and one frame, the splash is gone and the native ad's single view is
        // in place, so the switch comes at 2000 ms.
        idle(100 + FRAME);
        assertFalse(shown(home.findViewById(R.id.splash_layout)));
        assertEquals(1, nativeLayout.getChildCount());
    }
}
