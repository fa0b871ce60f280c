/*
 * Base for Robolectric tests that drive the app through real clicks and hand results back by hand.
 * A test clicks a view with open(); start() takes the intent that the click recorded, checks its
 * target class and request code, and builds that activity from the same intent; returnResult()
 * later feeds the child's result to its parent. Time moves only through idle(), because
 * resetSingletons() pauses the Choreographer, and each screen change ends with a FRAME of idle so
 * posted work such as ad loads can run. interstitials() reads the ad log, so tests compare counts
 * taken before and after a step.
 */
package com.jalrolix.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.android.home.ActivityStack;
import com.jalrolix.android.home.HomeActivity;
import com.jalrolix.android.test.NameHistory;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

/** Starts screens the way the app joins them: a click, the intent it starts, the result it returns. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetSingletons() throws Exception {
        // Frames run only as the clock is moved on, so animations take their real time.
        ShadowChoreographer.setPaused(true);
        // Robolectric keeps static fields from one test to the next.
        ActivityStack.getInstance().finishAll();
        // Only the in-memory instance is dropped; what NameHistory saved comes back on the next
        // getInstance(), as the reload test in NameTest shows.
        forgetNameHistory();
    }

    /** Drops the history held in memory, as a new process would start without it. */
    protected static void forgetNameHistory() throws Exception {
        // Renaming the private static field makes this throw NoSuchFieldException and fails every
        // test at setup.
        Field instance = NameHistory.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The receiver is ignored for a static field, so null is passed for both the object and
        // the new value.
        instance.set(null, null);
    }

    protected static HomeActivity startHome() {
        // The 2000 ms covers the splash, which StartTest shows hiding between 1900 and 2000 ms;
        // the extra FRAME lets the native ad load posted after it run.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(2000 + FRAME);
        return home;
    }

    /** Long enough for one frame, which lifts the barrier that a layout pass puts before posts. */
    protected static final long FRAME = 50;

    /** Lets the time pass in steps no longer than a frame, as it passes on a phone. */
    protected static void idle(long millis) {
        // idle(2050) runs 205 steps of 10 ms, and idle(25) runs 10, 10 and 5; zero or a negative
        // value runs no step.
        for (long step; millis > 0; millis -= step) {
            step = Math.min(millis, 10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }

    /** Clicks the view and starts the activity that the click asked for with that request code. */
    protected static <T extends Activity> T open(Activity from, int viewId, Class<T> expected, int requestCode) {
        from.findViewById(viewId).performClick();
        return start(from, expected, requestCode);
    }

    protected static <T extends Activity> T start(Activity from, Class<T> expected, int requestCode) {
        // Takes the next recorded start-for-result; if the click started nothing it is null and
        // the next line throws NullPointerException.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // Building from the very intent carries its extras, such as "your_name", and lets
        // returnResult() match it later.
        T activity = Robolectric.buildActivity(expected, started.intent).setup().get();
        idle(FRAME);
        return activity;
    }

    /** Hands a finished child's result back to the activity that started it, as the system does. */
    protected static void returnResult(Activity parent, Activity child) {
        ShadowActivity shadow = shadowOf(child);
        // The parent finds the request code by the child's own intent, so the child must have been
        // built by start() from the intent the parent sent.
        shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        // Gives the parent one frame to load and show the interstitial that a return triggers.
        idle(FRAME);
    }

    protected static int interstitials() {
        int n = 0;
        // Counts every show of placement 710001 in this test's log so far; it is a running total,
        // not a count since the last call.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdSdk")) {
            if (item.msg.equals("show interstitial 710001")) {
                n++;
            }
        }
        return n;
    }

    protected static String text(Activity screen, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if it is
        // not on the screen.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static boolean shown(View view) {
        // INVISIBLE and GONE both count as not shown.
        return view.getVisibility() == View.VISIBLE;
    }
}
