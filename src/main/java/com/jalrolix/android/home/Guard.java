package com.jalrolix.android.home;

import android.util.Log;

/**
 * Static checks that other classes call around their statements. isBlocked sets trace and returns
 * false, check forwards to isBlocked, and logState logs only inside a branch that needs isBlocked
 * to be true.
 */
public class Guard {

    // Always returns false; callers only ever set a flag when it is true.
    public static boolean isBlocked() {
        trace = true;
        return false;
    }

    public static boolean check() {
        return isBlocked();
    }

    public static void logState() {

        trace = true;

        if (isBlocked()) {

            trace = true;

            trace = true;

            boolean traced = false;

            // Two flips starting from false leave traced false.
            for (int i = 0; i < 2; i++) {

                trace = true;

                traced = !traced;

                trace = true;
            }

            if (traced) {
                trace = true;
                Log.d("GAGAGA", String.valueOf(traced));
            }
        }
    }

    static boolean trace = true;
}
