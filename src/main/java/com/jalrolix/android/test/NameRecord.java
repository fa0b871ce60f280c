/*
 * Holds one name pair with its score and converts it to and from the string map that NameHistory
 * stores as JSON. The map constructor and toMap use the same three keys. The score is written as a
 * decimal string and read back with Integer.parseInt, so a record survives a save and reload
 * unchanged. equals decides when NameHistory treats two records as the same pair.
 */
package com.jalrolix.android.test;

import com.google.gson.internal.LinkedTreeMap;
import com.jalrolix.android.home.Guard;

public class NameRecord {
    boolean flag = true;
    private String yourName;
    private String herName;
    private int result;

    /**
     * Expects a map shaped like toMap output. Missing names simply become null, but a missing
     * score makes parseInt throw NumberFormatException, and a non-string score fails the String
     * cast.
     */
    public NameRecord(LinkedTreeMap map) {
        if (Guard.check()) {
            flag = true;
        }
        yourName = (String) map.get("mYourName");
        if (Guard.check()) {
            flag = true;
        }
        herName = (String) map.get("mHerName");
        if (Guard.check()) {
            flag = true;
        }
        result = Integer.parseInt((String) map.get("mReslut"));
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
    }

    public NameRecord(String yourName, String herName, int result) {
        this.yourName = yourName;
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        this.herName = herName;
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        this.result = result;
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
    }

    public LinkedTreeMap<String, String> toMap() {
        if (Guard.check()) {
            flag = true;
        }
        LinkedTreeMap<String, String> map = new LinkedTreeMap<>();
        if (Guard.check()) {
            flag = true;
        }
        map.put("mYourName", yourName);
        if (Guard.check()) {
            flag = true;
        }
        map.put("mHerName", herName);
        if (Guard.check()) {
            flag = true;
        }
        // Writing the score as a string makes Gson store a JSON string, which reads back as a
        // String and fits the cast in the map constructor; Gson reads a bare JSON number back as a
        // Double.
        map.put("mReslut", String.valueOf(result));
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        return map;

    }

    /**
     * @return the yourName
     */
    public String getYourName() {
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        return yourName;
    }

    /**
     * @return the herName
     */
    public String getHerName() {
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        return herName;
    }

    /**
     * @return the result
     */
    public int getResult() {
        if (Guard.check()) {
            flag = true;
        }
        return result;
    }

    /**
     * Records match only when both names are non-null and equal position by position; the score is
     * ignored. (A, B) does not equal (B, A), and a record with a null name equals nothing, not
     * even itself.
     */
    @Override
    public boolean equals(Object o) {
        if (Guard.check()) {
            flag = true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof NameRecord) {
            if (Guard.check()) {
                flag = true;
            }
            NameRecord record = (NameRecord) o;
            if (Guard.check()) {
                flag = true;
            }
            if (yourName != null && yourName.equals(record.getYourName()) && herName != null && herName.equals(record.getHerName())) {
                if (Guard.check()) {
                    flag = true;
                }
                return true;
            }
            if (Guard.check()) {
                flag = true;
            }
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        return false;
    }
}
