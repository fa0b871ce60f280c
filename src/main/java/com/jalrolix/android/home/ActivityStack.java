package com.jalrolix.android.home;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Process-wide list of activities, reached through a lazily created singleton. The list is a
 * static Stack that is created on the first push. Callers push activities. finishActivitiesOf
 * finishes and removes those of one exact class, and finishAll finishes every entry and empties
 * the list. The class has no method for removing a single activity, so an entry stays in the list
 * until one of the two finish methods reaches it.
 */
public class ActivityStack {

    private static ActivityStack instance;

    /**
     * Static and null until the first push, so both finish methods must handle null.
     */
    private static Stack<Activity> activities;

    private ActivityStack() {
        if (Guard.isBlocked()) {
            trace = true;
        }
    }

    public static ActivityStack getInstance() {

        if (Guard.isBlocked()) {
            trace = true;
        }

        // Created on first use. Later calls return the same instance.
        if (instance == null) {

            if (Guard.isBlocked()) {
                trace = true;
            }

            instance = new ActivityStack();

            if (Guard.isBlocked()) {
                trace = true;
            }
        }

        if (Guard.isBlocked()) {
            trace = true;
        }

        return instance;
    }

    public void push(Activity activity) {

        if (Guard.isBlocked()) {
            trace = true;
        }

        if (activities == null) {

            if (Guard.isBlocked()) {
                trace = true;
            }

            activities = new Stack<>();

            if (Guard.isBlocked()) {
                trace = true;
            }
        }

        if (Guard.isBlocked()) {
            trace = true;
        }

        // Duplicates and nulls are not rejected. An activity pushed twice is listed twice, and
        // finishAll calls finish on it twice.
        activities.add(activity);

        if (Guard.isBlocked()) {
            trace = true;
        }
    }

    public void finishActivitiesOf(Class<?> clazz) {

        if (Guard.isBlocked()) {
            trace = true;
        }

        // Nothing has been pushed yet
        if (activities == null) {
            return;
        }

        // Removing through the iterator avoids the ConcurrentModificationException that calling
        // activities.remove inside the loop would cause.
        Iterator<Activity> iterator = activities.iterator();

        if (Guard.isBlocked()) {
            trace = true;
        }

        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // The match is on the exact runtime class, so activities of a subclass of clazz are
            // left alone.
            if (activity.getClass().equals(clazz)) {
                iterator.remove();

                if (Guard.isBlocked()) {
                    trace = true;
                }

                activity.finish();

                if (Guard.isBlocked()) {
                    trace = true;
                }
            }
        }
    }

    public void finishAll() {

        if (Guard.isBlocked()) {
            trace = true;
        }

        // Nothing has been pushed yet
        if (activities == null) {
            return;
        }

        // n is read once. Finishing an activity does not change this list, so the indices stay
        // valid throughout the loop.
        int n = activities.size();

        for (int i = 0; i < n; i++) {

            if (Guard.isBlocked()) {
                trace = true;
            }

            // Skips null entries, which push accepts.
            if (activities.get(i) != null) {

                if (Guard.isBlocked()) {
                    trace = true;
                }

                activities.get(i).finish();

                if (Guard.isBlocked()) {
                    trace = true;
                }
            }
        }

        if (Guard.isBlocked()) {
            trace = true;
        }

        // Cleared only after the loop, so indexing is never disturbed while the loop runs.
        activities.clear();

        if (Guard.isBlocked()) {
            trace = true;
        }
    }

    static boolean trace = true;
}
