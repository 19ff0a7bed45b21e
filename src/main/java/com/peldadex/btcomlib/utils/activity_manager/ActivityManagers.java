package com.peldadex.btcomlib.utils.activity_manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the living activities, so one can be closed by its simple class name from anywhere.
 */
public class ActivityManagers {

    private static final ActivityManagers INSTANCE = new ActivityManagers();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManagers getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // Activities stay referenced until removeActivity. An activity added twice needs two
        // removals.
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every living activity whose simple class name is the given one.
     */
    public synchronized void closeActivity(String simpleClassName) {
        // Walks a copy, so finish() leading to removeActivity cannot change the list being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getSimpleName().equals(simpleClassName)) {
                activity.finish();
            }
        }
    }
}
