/*
 * Tests the name match flow. The name screen enables Start only when both trimmed names are
 * non-empty, and it passes the names untrimmed to the result screen. That screen stores a record
 * in NameHistory, counts the score up from 81 to a value from 94 to 100, then shows a caption. A
 * pair tested before keeps its stored score in either order. The history keeps at most 100
 * records, newest first, one per ordered pair, and gives the same list after its in-memory
 * instance is dropped. Back closes one screen and leads to an interstitial; new_test closes every
 * screen above home.
 */
package com.jalrolix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.android.home.HomeActivity;
import com.jalrolix.android.test.NameActivity;
import com.jalrolix.android.test.NameHistory;
import com.jalrolix.android.test.NameRecord;
import com.jalrolix.android.test.NameResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class NameTest extends AppTest {

    private NameActivity openNameTest(HomeActivity home) {
        // 10002 is the request code that home's name card must use.
        return open(home, R.id.name_layout, NameActivity.class, 10002);
    }

    private static void type(NameActivity screen, String yours, String his) {
        ((EditText) screen.findViewById(R.id.your_name_et)).setText(yours);
        ((EditText) screen.findViewById(R.id.her_name_et)).setText(his);
    }

    private NameResultActivity startTest(NameActivity screen, String yours, String his) {
        type(screen, yours, his);
        screen.findViewById(R.id.start_test).performClick();
        // The name screen asks for its result screen with request code 10004.
        return start(screen, NameResultActivity.class, 10004);
    }

    @Test
    public void nameTestScoresStoresAndClosesBackToHome() {
        HomeActivity home = startHome();
        NameActivity names = openNameTest(home);
        assertEquals(1, ((ViewGroup) names.findViewById(R.id.banner_layout)).getChildCount());
        // The spaces around " Ann " reach the result screen unchanged; trimming only decides
        // whether Start works.
        NameResultActivity result = startTest(names, " Ann ", "Bob");
        assertEquals(" Ann ", result.getIntent().getStringExtra("your_name"));
        assertEquals(" Ann ", text(result, R.id.your_name));
        assertEquals("Bob", text(result, R.id.his_name));
        assertEquals(1, ((ViewGroup) result.findViewById(R.id.banner_layout)).getChildCount());

        List<NameRecord> records = NameHistory.getInstance().getRecords();
        // Opening the result screen stored exactly one record.
        assertEquals(1, records.size());
        int score = records.get(0).getResult();
        assertTrue(score >= 94 && score <= 100);
        // After 3100 ms the count shows 81 and the caption is still hidden.
        idle(3100);
        assertEquals("81", text(result, R.id.reslut_tv));
        assertFalse(shown(result.findViewById(R.id.reslut_text)));
        // The count rises by one every 150 ms: for a score of 97, this waits 150 × 17 + 300 = 2850
        // ms more.
        idle(150 * (score - 80) + 300);
        assertEquals(String.valueOf(score), text(result, R.id.reslut_tv));
        assertTrue(shown(result.findViewById(R.id.reslut_text)));

        result.findViewById(R.id.back_iv).performClick();
        assertTrue(result.isFinishing());
        // Back on the result screen closes only that screen.
        assertFalse(names.isFinishing());
        int before = interstitials();
        returnResult(names, result);
        // The name screen shows an interstitial when the result screen returns, and home shows
        // another when the name screen returns.
        assertEquals(before + 1, interstitials());

        names.findViewById(R.id.back_iv).performClick();
        assertTrue(names.isFinishing());
        returnResult(home, names);
        assertEquals(before + 2, interstitials());
    }

    @Test
    public void startButtonNeedsBothTrimmedNames() {
        NameActivity names = openNameTest(startHome());
        TextView start = names.findViewById(R.id.start_test);
        // 0.5 is the dimmed Start and 1 the enabled one; the delta of 0 needs the exact value.
        assertEquals(0.5f, start.getAlpha(), 0f);
        // "   " trims to empty, so Start stays dimmed.
        type(names, "Ann", "   ");
        assertEquals(0.5f, start.getAlpha(), 0f);
        // A click on the dimmed Start still runs: it shows the your_name_null toast and starts
        // nothing.
        start.performClick();
        assertEquals(names.getString(R.string.your_name_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(names).getNextStartedActivityForResult());
        type(names, "Ann", "Bob");
        assertEquals(1f, start.getAlpha(), 0f);
        type(names, "", "Bob");
        assertEquals(0.5f, start.getAlpha(), 0f);
    }

    @Test
    public void tapOutsideHidesKeyboard() {
        NameActivity names = openNameTest(startHome());
        EditText field = names.findViewById(R.id.your_name_et);
        field.requestFocus();
        // The current focus is set on the shadow so the screen sees the field as focused.
        shadowOf(names).setCurrentFocus(field);
        InputMethodManager imm = (InputMethodManager) names.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(field, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        names.findViewById(R.id.null_layout).performClick();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void storedPairKeepsItsScoreInEitherOrderAndPicksItsCaption() {
        NameActivity names = openNameTest(startHome());
        int[] scores = { 96, 97, 99, 100 };
        // The captions match the score ranges checked in FingerTest: 96 is the top of
        // result_text_1, 97 and 99 fall in reslut_text_2, and only 100 gives reslut_text_3.
        int[] captions = { R.string.result_text_1, R.string.reslut_text_2, R.string.reslut_text_2, R.string.reslut_text_3 };
        for (int i = 0; i < scores.length; i++) {
            // The stored scores differ from what a new test could give, so reading them back
            // proves the stored pair was found.
            NameHistory.getInstance().addRecord("A" + i, "B" + i, scores[i]);
        }
        for (int i = 0; i < scores.length; i++) {
            // Even pairs come back in their stored order, odd ones the other way round.
            NameResultActivity result = i % 2 == 0 ? startTest(names, "A" + i, "B" + i) : startTest(names, "B" + i, "A" + i);
            // Waits 3300 + 150 × 20 = 6300 ms, enough for the count to reach even 100.
            idle(3300 + 150 * 20);
            assertEquals(String.valueOf(scores[i]), text(result, R.id.reslut_tv));
            assertEquals(names.getString(captions[i]), text(result, R.id.reslut_text));
        }
        // Replaying stored pairs, in either order, adds no record: the count stays at 4.
        assertEquals(scores.length, NameHistory.getInstance().getRecords().size());
    }

    @Test
    public void newTestClosesEveryScreenOnTheStack() {
        HomeActivity home = startHome();
        NameActivity names = openNameTest(home);
        NameResultActivity result = startTest(names, "Ann", "Bob");
        // No result is handed back here, so no interstitial is checked; only which screens are
        // finishing.
        result.findViewById(R.id.new_test).performClick();
        assertTrue(result.isFinishing());
        assertTrue(names.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void historyKeepsNewestFirstOnePerOrderedPairAtMostHundredAndReloads() throws Exception {
        NameHistory history = NameHistory.getInstance();
        for (int i = 0; i < 101; i++) {
            // The scores cycle from 94 to 100: Y50 gets 94 + 50 % 7 = 95.
            history.addRecord("Y" + i, "H" + i, 94 + i % 7);
        }
        // The reversed pair of Y5/H5 is a new record and goes to the front.
        history.addRecord("H5", "Y5", 99);
        // Re-adding Y50/H50 replaces its 95 with 100 and moves it to the front without adding a
        // record.
        history.addRecord("Y50", "H50", 100);
        List<NameRecord> records = history.getRecords();
        // There are 102 distinct pairs, so the two oldest, Y0 and Y1, are dropped. That leaves
        // Y50, H5, then Y100 down to Y2 without Y50.
        assertEquals(100, records.size());
        assertEquals("Y50", records.get(0).getYourName());
        assertEquals(100, records.get(0).getResult());
        assertEquals("H5", records.get(1).getYourName());
        assertEquals("Y100", records.get(2).getYourName());
        assertEquals("Y2", records.get(99).getYourName());

        // Only the in-memory instance goes, so getInstance() has to rebuild the list from what was
        // saved.
        forgetNameHistory();
        List<NameRecord> reloaded = NameHistory.getInstance().getRecords();
        assertEquals(100, reloaded.size());
        for (int i = 0; i < 100; i++) {
            assertEquals(records.get(i), reloaded.get(i));
            assertEquals(records.get(i).getResult(), reloaded.get(i).getResult());
        }
    }
}
