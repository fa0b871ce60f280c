/*
 * Tests the fingerprint match screen that home's fingerprint card opens. A finger view must be
 * pressed past the long-press delay and held for about three seconds to scan. It then shows one of
 * four finger images and vibrates; lifting or cancelling sooner shows "SCANNING CANCEL" and leaves
 * no image. Once both fingers have images, the result layout appears and a score from 94 to 100
 * counts up, with a caption picked by its range. touch() and hold() send raw MotionEvents, image()
 * reads which finger drawable a view shows, and every wait goes through idle() so the screen's
 * timers and animations run.
 */
package com.jalrolix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrolix.android.home.HomeActivity;
import com.jalrolix.android.test.FingerActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class FingerTest extends AppTest {

    /**
     * image() returns the index in this list, so the order only matters for telling the four
     * resources apart.
     */
    private static final List<Integer> IMAGES = Arrays.asList(R.mipmap.finger_1, R.mipmap.finger_2, R.mipmap.finger_3, R.mipmap.finger_4);

    private static FingerActivity openFingerTest(HomeActivity home) {
        return open(home, R.id.fingerprint_layout, FingerActivity.class, 10003);
    }

    private static void touch(View finger, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, at a point inside the view, with no meta state.
        finger.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** Puts a finger down until the long press is seen, holds it for holdMillis more, and lifts it. */
    private static void hold(FingerActivity screen, int fingerId, long holdMillis) {
        View finger = screen.findViewById(fingerId);
        touch(finger, MotionEvent.ACTION_DOWN);
        // The finger is down for 600 + holdMillis ms: the tests see a scan with 3100 and a cancel
        // with 1000, so the scan ends in between.
        idle(600);
        idle(holdMillis);
        touch(finger, MotionEvent.ACTION_UP);
        // A FRAME after the lift lets the status and image updates that were posted run.
        idle(FRAME);
    }

    /** The finger image that a finger shows, or -1 while it shows none. */
    private static int image(FingerActivity screen, int fingerId) {
        // indexOf gives -1 for a drawable from any resource outside IMAGES, not only for an empty
        // view.
        return IMAGES.indexOf(shadowOf(((ImageView) screen.findViewById(fingerId)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bothFingersScannedShowTheScoreAndCaption() {
        HomeActivity home = startHome();
        int before = interstitials();
        FingerActivity screen = openFingerTest(home);
        // The interstitial is shown as the screen opens, before any finger is touched.
        assertEquals(before + 1, interstitials());
        // One child is the single placeholder view that the banner adds once its posted load runs.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.banner_layout)).getChildCount());

        View finger = screen.findViewById(R.id.your_finger);
        View progress = screen.findViewById(R.id.your_finger_progree);
        touch(finger, MotionEvent.ACTION_DOWN);
        idle(600);
        assertTrue(shown(screen.findViewById(R.id.scanning_status)));
        assertEquals("SCANNING...", text(screen, R.id.scanning_status));
        assertTrue(shown(progress));
        assertTrue(progress.getAnimation().hasStarted());
        // The finger has been down for 600 + 3100 = 3700 ms when it is lifted.
        idle(3100);
        touch(finger, MotionEvent.ACTION_UP);
        // No idle follows the lift, so the image and the hidden status are already in place when
        // ACTION_UP returns.
        assertTrue(image(screen, R.id.your_finger) >= 0);
        assertFalse(shown(screen.findViewById(R.id.scanning_status)));
        Vibrator vibrator = (Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        // One scanned finger is not enough for the result.
        assertFalse(shown(screen.findViewById(R.id.reslut_layout)));

        hold(screen, R.id.his_finger, 3100);
        assertTrue(image(screen, R.id.his_finger) >= 0);
        assertNotEquals(image(screen, R.id.your_finger), image(screen, R.id.his_finger));
        assertTrue(shown(screen.findViewById(R.id.reslut_layout)));
        // Waits 3300 + 150 × 20 = 6300 ms, which the test needs even for the top score of 100.
        idle(3300 + 150 * 20);
        int score = Integer.parseInt(text(screen, R.id.reslut_tv));
        assertTrue(score >= 94 && score <= 100);
        // Captions follow the score: 94 to 96 gives result_text_1, 97 to 99 gives reslut_text_2,
        // and 100 gives reslut_text_3; for example, 98 picks reslut_text_2.
        int caption = score <= 96 ? R.string.result_text_1 : score <= 99 ? R.string.reslut_text_2 : R.string.reslut_text_3;
        assertEquals(screen.getString(caption), text(screen, R.id.reslut_text));

        screen.findViewById(R.id.back_iv).performClick();
        assertTrue(screen.isFinishing());
        // Going back to home shows a second interstitial, so the count is before + 2.
        returnResult(home, screen);
        assertEquals(before + 2, interstitials());
    }

    @Test
    public void releaseBeforeTheHoldEndsCancelsAndTheFingerCanScanAgain() {
        FingerActivity screen = openFingerTest(startHome());
        // 600 + 1000 ms is too short to scan, so the lift cancels.
        hold(screen, R.id.your_finger, 1000);
        assertEquals("SCANNING CANCEL", text(screen, R.id.scanning_status));
        assertTrue(shown(screen.findViewById(R.id.scanning_status)));
        assertFalse(shown(screen.findViewById(R.id.your_finger_progree)));
        // The cancel status hides within 1000 ms.
        idle(1000);
        assertFalse(shown(screen.findViewById(R.id.scanning_status)));
        // Waits past a full scan time to show that no image arrives late from the cancelled press.
        idle(3100);
        assertEquals(-1, image(screen, R.id.your_finger));

        // The same finger can scan again after a cancel.
        hold(screen, R.id.your_finger, 3100);
        assertTrue(image(screen, R.id.your_finger) >= 0);
        assertFalse(shown(screen.findViewById(R.id.reslut_layout)));
    }

    @Test
    public void aCancelledGestureEndsThePressAsALiftDoes() {
        FingerActivity screen = openFingerTest(startHome());
        View finger = screen.findViewById(R.id.your_finger);
        touch(finger, MotionEvent.ACTION_DOWN);
        idle(600);
        // ACTION_CANCEL gives the same status and no image, as a lift does.
        touch(finger, MotionEvent.ACTION_CANCEL);
        assertEquals("SCANNING CANCEL", text(screen, R.id.scanning_status));
        idle(3100);
        assertEquals(-1, image(screen, R.id.your_finger));
    }

    @Test
    public void theTwoFingersNeverShowTheSameImage() {
        HomeActivity home = startHome();
        // The images are picked at run time, so twelve rounds give a repeat many chances to show;
        // here his finger is scanned first, the reverse of the first test.
        for (int i = 0; i < 12; i++) {
            FingerActivity screen = openFingerTest(home);
            hold(screen, R.id.his_finger, 3100);
            hold(screen, R.id.your_finger, 3100);
            assertNotEquals(image(screen, R.id.your_finger), image(screen, R.id.his_finger));
            // new_test finishes the screen with no result handed back, so the next open() reads
            // home's next start-for-result.
            screen.findViewById(R.id.new_test).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
