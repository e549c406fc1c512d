/*
 * Tracks activities in creation order through weak references, so the last entry is the top and
 * entries whose activity has been collected read back as null. pushActivity moves an activity that
 * is already tracked to the top instead of adding it twice. removeActivity drops it along with any
 * cleared references, and finishAll finishes every activity still alive and then empties the list.
 */
package com.duowan.ark.app;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.duowan.ark.NoProguard;
import com.duowan.ark.util.KLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack {
    public static abstract class Matcher implements NoProguard {
        public abstract boolean isMatch(Activity activity);
    }

    /**
     * Index 0 is the bottom and the last index is the top; the weak references mean the stack
     * alone does not keep an activity reachable.
     */
    public List<WeakReference<Activity>> activities = new ArrayList<>();

    public void pushActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        for (WeakReference<Activity> ra : activities) {
            Activity current = ra.get();
            // The for-each loop can remove here only because it breaks at once; together with the
            // add below, pushing A onto [A,B,C] gives [B,C,A].
            if (current != null && current == activity) {
                activities.remove(ra);
                break;
            }
        }
        activities.add(new WeakReference<>(activity));
    }


    public void finishAll() {
        for (WeakReference<Activity> ra : activities) {
            Activity activity = ra.get();
            // Skipping activities already finishing avoids calling finish twice on them.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * @return 获取最顶部的Activity，可能为空{@link Context}
     */
    public Context getTopActivity() {
        // Returns null both for an empty stack and when the top activity was collected.
        if (activities.size() > 0) {
            WeakReference<Activity> activityWeakReference = activities.get(activities.size() - 1);
            return activityWeakReference.get();
        }
        return null;
    }

    public void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        Iterator<WeakReference<Activity>> iter = activities.iterator();
        Activity current;
        while (iter.hasNext()) {
            current = iter.next().get();
            // Cleared references are pruned in the same pass.
            if (current == null || current == activity) {
                iter.remove();
            }
        }
    }

    /**
     * Logs the activities on the stack, bottom first, e.g. when a crash is recorded.
     */
    public void dump() {
        StringBuilder sb = new StringBuilder("activity stack:");
        for (WeakReference<Activity> ra : activities) {
            Activity activity = ra.get();
            // Cleared references print "null", so the stack positions stay visible in the log.
            sb.append(' ').append(activity == null ? "null" : activity.getClass().getName());
        }
        KLog.info("ActivityStack", sb.toString());
    }

    public List<WeakReference<Activity>> getActivities() {
        // Returns the live list, not a copy, so a caller's changes alter the stack.
        return activities;
    }

    /**
     * 获取当前SubActivity前n个Activity
     * @param subOffset 当前Activity为下标0，其前一个为下标1，以此类推
     * @return context
     */
    @Nullable
    public Context getBelowActivity(int subOffset) {
        if (subOffset < 0) {
            return null;
        }

        try {
            // With size 3, offset 0 gives index 2 (the top) and offset 1 gives index 1; an offset
            // of 3 or more gives a negative index, and that exception is caught and returned as
            // null.
            WeakReference<Activity> activityWeakReference = activities.get(activities.size() - 1 - subOffset);
            return activityWeakReference.get();
        } catch (Exception e) {
            return null;
        }
    }
}
