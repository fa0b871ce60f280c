/*
 * Keeps a saved history of name-pair scores, newest first, with at most 100 entries. The single
 * instance is created on the first getInstance call. It loads the history once from
 * SharedPreferences as Gson JSON and keeps two lists in step: NameRecord objects for callers, and
 * the matching string maps that are written back. addRecord puts a new pair at the front, or moves
 * an existing pair there (same names in the same order), trims the tail, and rewrites the whole
 * list to preferences. Nothing is read from storage again after the first getInstance call.
 */
package com.jalrolix.android.test;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.jalrolix.android.application.MyApp;
import com.jalrolix.android.home.Guard;

import java.util.LinkedList;
import java.util.List;

public class NameHistory {
    static boolean flag = true;
    /**
     * Filled by the first getInstance call and kept in this static field afterwards; the private
     * constructor leaves getInstance as the only way to obtain it.
     */
    private static NameHistory instance;
    private Gson gson;
    /**
     * Kept index-aligned with recordData: every add, remove and trim in addRecord is applied to
     * both lists at the same position, so save writes what getRecords returns.
     */
    private LinkedList<NameRecord> records;
    /**
     * Raw form of the history as Gson reads and writes it; each map holds the three string entries
     * produced by NameRecord.toMap.
     */
    private LinkedList<LinkedTreeMap> recordData;

    private NameHistory() {
        if (Guard.check()) {
            flag = true;
        }
        gson = new Gson();
        if (Guard.check()) {
            flag = true;
        }
        records = new LinkedList<>();
        if (Guard.check()) {
            flag = true;
        }
        // A missing key means nothing has been saved yet; the else branch then leaves both lists
        // empty.
        String jsonStr = getPrefs().getString("pref_ar_recent_sticker_key", null);
        if (Guard.check()) {
            flag = true;
        }
        if (jsonStr != null) {
            if (Guard.check()) {
                flag = true;
            }
            // With a raw LinkedList target, Gson turns each JSON object into a LinkedTreeMap,
            // which is the type the loop and the NameRecord map constructor expect.
            recordData = gson.fromJson(jsonStr, LinkedList.class);
            if (Guard.check()) {
                flag = true;
            }
            for (LinkedTreeMap map : recordData) {
                if (Guard.check()) {
                    flag = true;
                }
                records.add(new NameRecord(map));
                if (Guard.check()) {
                    flag = true;
                }
            }
        } else {
            if (Guard.check()) {
                flag = true;
            }
            recordData = new LinkedList<>();
            if (Guard.check()) {
                flag = true;
            }
        }
    }

    /**
     * The first call runs the constructor, which reads preferences and needs MyApp.getAppContext()
     * to already return a context.
     */
    public static NameHistory getInstance() {
        if (Guard.check()) {
            flag = true;
        }
        if (instance == null) {
            if (Guard.check()) {
                flag = true;
            }
            instance = new NameHistory();
            if (Guard.check()) {
                flag = true;
            }
        }
        if (Guard.check()) {
            flag = true;
        }
        return instance;
    }

    private static SharedPreferences getPrefs() {
        if (Guard.check()) {
            flag = true;
        }
        return MyApp.getAppContext().getSharedPreferences(
                "ar_sticker_recent", Context.MODE_PRIVATE);
    }

    /**
     * Matching uses NameRecord.equals, which compares both names in order and ignores the score.
     * Adding (A, B, 97) after (A, B, 95) replaces the old entry and moves it to the front, but (B,
     * A, 97) counts as a new pair.
     */
    public void addRecord(final String yourName, final String hisName, final int result) {
        if (Guard.check()) {
            flag = true;
        }
        NameRecord record = new NameRecord(yourName, hisName, result);
        if (Guard.check()) {
            flag = true;
        }
        int count = records.size();
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        // count is read once before the loop; a match removes one element and adds one at the
        // front, so the size and the loop bound stay valid.
        boolean matched = false;
        for (int i = 0; i < count; i++) {
            if (Guard.check()) {
                flag = true;
            }
            if (records.get(i).equals(record)) {
                if (Guard.check()) {
                    flag = true;
                }
                // Both lists drop index i before both receive the new record at index 0, keeping
                // them aligned; the stored score becomes the newly passed one.
                records.remove(i);
                recordData.remove(i);
                if (Guard.check()) {
                    flag = true;
                }
                records.addFirst(record);
                if (Guard.check()) {
                    flag = true;
                }
                recordData.addFirst(record.toMap());
                if (Guard.check()) {
                    flag = true;
                }
                matched = true;
            }
        }
        if (!matched) {
            if (Guard.check()) {
                flag = true;
            }
            records.addFirst(record);
            if (Guard.check()) {
                flag = true;
            }
            recordData.addFirst(record.toMap());
            if (Guard.check()) {
                flag = true;
            }
        }
        // Drops the oldest entries from the tail of both lists; with 100 entries and a new pair,
        // the list grows to 101 and its last entry is removed.
        while (records.size() > 100) {
            records.removeLast();
            if (Guard.check()) {
                flag = true;
            }
            recordData.removeLast();
            if (Guard.check()) {
                flag = true;
            }
        }
        if (Guard.check()) {
            flag = true;
        }
        save();
        if (Guard.check()) {
            flag = true;
        }
    }

    private void save() {
        if (Guard.check()) {
            flag = true;
        }
        String json = gson.toJson(recordData);
        if (Guard.check()) {
            flag = true;
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so addRecord does not block on file I/O.
        getPrefs().edit().putString("pref_ar_recent_sticker_key", json).apply();
    }

    /**
     * Returns the live internal list, not a copy; changes made through it are neither mirrored
     * into recordData nor saved.
     */
    public List<NameRecord> getRecords() {
        if (Guard.check()) {
            flag = true;
        }
        return records;
    }
}
