/*
 * Tests navigation from the home screen and the exit flow. Each home card opens its screen with
 * its own request code, and coming back shows an interstitial. The settings screen shows the
 * version, opens the policy link and closes on back. Back on home opens the exit screen, whose No
 * keeps home. Its Yes opens a confirm screen, and the confirm screen's buttons or back decide,
 * through the chain of result codes, whether home finishes. Results go back by hand with
 * returnResult(), so each step of the chain is checked on its own.
 */
package com.jalrolix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.jalrolix.android.exit.ExitActivity;
import com.jalrolix.android.exit.ExitConfirmActivity;
import com.jalrolix.android.home.HomeActivity;
import com.jalrolix.android.setting.SettingActivity;
import com.jalrolix.android.test.FingerActivity;
import com.jalrolix.android.test.NameActivity;

import org.junit.Test;

public class HomeFlowTest extends AppTest {

    @Test
    public void eachCardOpensItsScreenAndComingBackLoadsAnInterstitial() {
        HomeActivity home = startHome();
        // Each row is a view id and the request code its click must use; screens holds the
        // expected class for the same row.
        int[][] cards = { { R.id.setting_btn, 10001 }, { R.id.name_layout, 10002 }, { R.id.fingerprint_layout, 10003 } };
        Class<?>[] screens = { SettingActivity.class, NameActivity.class, FingerActivity.class };
        for (int i = 0; i < cards.length; i++) {
            // asSubclass only satisfies the bound of open(); it throws ClassCastException for a
            // class that is not an Activity.
            Activity screen = open(home, cards[i][0], screens[i].asSubclass(Activity.class), cards[i][1]);
            int before = interstitials();
            // The screen finishes without setting a result, and home still shows an interstitial
            // and stays open.
            screen.finish();
            returnResult(home, screen);
            assertEquals(before + 1, interstitials());
            assertFalse(home.isFinishing());
        }
    }

    @Test
    public void settingsShowVersionOpenPolicyAndClose() {
        HomeActivity home = startHome();
        int before = interstitials();
        SettingActivity settings = open(home, R.id.setting_btn, SettingActivity.class, 10001);
        assertEquals(before + 1, interstitials());
        // The version text is compared literally, so changing the app's version name breaks this
        // line.
        assertEquals("1.0.1.0525", text(settings, R.id.version_name));
        assertEquals(1, ((ViewGroup) settings.findViewById(R.id.native_layout)).getChildCount());

        settings.findViewById(R.id.pp_layout).performClick();
        // The policy link is a plain start, not a start-for-result, so it is read with
        // getNextStartedActivity.
        Intent viewer = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("https", viewer.getData().getScheme());
        // With no viewer installed the tap is swallowed and the screen stays.
        shadowOf(settings.getApplication()).checkActivities(true);
        settings.findViewById(R.id.pp_layout).performClick();
        assertFalse(settings.isFinishing());

        settings.findViewById(R.id.back_iv).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void exitScreenNoKeepsHomeAndBackDoesNothing() {
        HomeActivity home = startHome();
        int before = interstitials();
        // Back on home does not finish it but opens the exit screen with request code 10004.
        home.onBackPressed();
        ExitActivity exit = start(home, ExitActivity.class, 10004);
        assertEquals(before + 1, interstitials());
        // The exit screen's ad_layout holds one native ad view after its load has run.
        assertEquals(1, ((ViewGroup) exit.findViewById(R.id.ad_layout)).getChildCount());

        exit.onBackPressed();
        assertFalse(exit.isFinishing());

        exit.findViewById(R.id.no).performClick();
        assertTrue(exit.isFinishing());
        // No returns 10005, and home, on receiving it, stays open and shows another interstitial.
        assertEquals(10005, shadowOf(exit).getResultCode());
        returnResult(home, exit);
        assertFalse(home.isFinishing());
        assertEquals(before + 2, interstitials());
    }

    @Test
    public void confirmScreenResultsReachHome() {
        // button on the confirm screen (0 = back), its result, what the exit screen returns, whether home finishes
        int[][] cases = { { R.id.cancel, 10007, 10005, 0 }, { R.id.exit, 10008, 10008, 1 }, { 0, 0, 10008, 1 } };
        for (int[] c : cases) {
            // Each case needs its own home because earlier cases finish it, and resetSingletons()
            // does not run between passes of this loop.
            HomeActivity home = startHome();
            home.onBackPressed();
            ExitActivity exit = start(home, ExitActivity.class, 10004);
            int before = interstitials();
            exit.findViewById(R.id.yes).performClick();
            ExitConfirmActivity confirm = start(exit, ExitConfirmActivity.class, 10006);
            assertEquals(before + 1, interstitials());
            assertEquals(1, ((ViewGroup) confirm.findViewById(R.id.ad_layout)).getChildCount());

            if (c[0] == 0) {
                confirm.onBackPressed();
            } else {
                confirm.findViewById(c[0]).performClick();
            }
            assertTrue(confirm.isFinishing());
            assertEquals(c[1], shadowOf(confirm).getResultCode());
            returnResult(exit, confirm);
            // The exit screen finishes after any result from the confirm screen; only the code it
            // passes on differs.
            assertTrue(exit.isFinishing());
            assertEquals(c[2], shadowOf(exit).getResultCode());
            returnResult(home, exit);
            assertEquals(c[3] == 1, home.isFinishing());
        }
    }
}
