/*
 * Controls where D-pad focus moves from a view, including blocking a direction outright, and
 * remembers one view to restore focus to later. setNextFocus keeps a per-view map from focus
 * direction to target id in a view tag and sets the view's next-focus ids. A target of 0 also
 * installs a key listener that consumes D-pad presses in those directions, so focus stays put.
 * setFocusView and resetViewFocus share a weak static reference that does not keep the view alive.
 */
package com.dallevex.nftv.util;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 用于控制遥控器方向键的焦点状态
 */
public class FocusUtils {

    /**
     * Translates D-pad key codes into the View.FOCUS_* constants used as keys of the per-view
     * direction map.
     */
    private static final SparseArray<Integer> KEY_MAP = new SparseArray<>();

    static {
        KEY_MAP.put(KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP);
        KEY_MAP.put(KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        KEY_MAP.put(KeyEvent.KEYCODE_DPAD_LEFT, View.FOCUS_LEFT);
        KEY_MAP.put(KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
    }

    private static WeakReference<View> sFocusView = null;

    public static boolean isInterestedKey(int keyCode, KeyEvent event) {
        // Only key-down events count, so the matching key-up always passes through the filter.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        return keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    public static void setNextFocus(View view, int targetId, int... directions) {
        if (view == null || directions == null || directions.length == 0) {
            return;
        }

        if (targetId == 0) {
            // The listener tag marks the filter as installed, so repeated calls with target 0
            // reuse it; setOnKeyListener replaces any key listener set on the view before.
            if (!(view.getTag(R.id.view_key_listener) instanceof View.OnKeyListener)) {
                View.OnKeyListener keyFilter = new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (isInterestedKey(keyCode, event)) {
                            Object map = v.getTag(R.id.view_focus_id_map);
                            if (!(map instanceof SparseArray<?>)) {
                                return false;
                            }

                            SparseArray<Integer> dirIdMap = (SparseArray<Integer>) map;

                            // Returning true consumes the press only when its direction maps to 0;
                            // e.g. after setNextFocus(v, 0, View.FOCUS_LEFT) a left press is
                            // swallowed.
                            Integer filterId = dirIdMap.get(KEY_MAP.get(keyCode));

                            if (filterId != null && filterId == 0) {
                                return true;
                            }
                        }
                        return false;
                    }
                };
                view.setTag(R.id.view_key_listener, keyFilter);
                view.setOnKeyListener(keyFilter);
            }
        }

        Object map = view.getTag(R.id.view_focus_id_map);
        SparseArray<Integer> dirIdMap;
        if (!(map instanceof SparseArray<?>)) {
            dirIdMap = new SparseArray<>();
            view.setTag(R.id.view_focus_id_map, dirIdMap);
        } else {
            dirIdMap = (SparseArray<Integer>) map;
        }

        // A target of 0 becomes View.NO_ID, which clears any explicit next-focus id for that
        // direction.
        int nextFocusId = targetId == 0 ? View.NO_ID : targetId;

        for (int dir : directions) {
            // A later non-zero id overwrites a 0 entry, so the filter stops blocking that
            // direction; directions other than the four FOCUS_* values are stored but set no
            // next-focus id.
            dirIdMap.put(dir, targetId);

            switch (dir) {
                case View.FOCUS_RIGHT:
                    view.setNextFocusRightId(nextFocusId);
                    break;
                case View.FOCUS_LEFT:
                    view.setNextFocusLeftId(nextFocusId);
                    break;
                case View.FOCUS_DOWN:
                    view.setNextFocusDownId(nextFocusId);
                    break;
                case View.FOCUS_UP:
                    view.setNextFocusUpId(nextFocusId);
                    break;
            }
        }
    }

    public static void clearFocusConfig(View view) {
        // Removes only the marker tag; the installed listener and the direction map stay on the
        // view, so a later call with target 0 installs a new listener.
        view.setTag(R.id.view_key_listener, null);
    }


    public static void setFocusView(View view) {
        // A null view is ignored, and the view remembered before is kept.
        if (view != null) {
            sFocusView = new WeakReference<>(view);
        }
    }

    public static void resetViewFocus() {
        if (sFocusView != null) {
            View view = sFocusView.get();
            if (view != null) {
                view.requestFocus();
                // The reference is cleared only after a live view has been asked to take focus.
                sFocusView = null;
            }
        }
    }

    public static void setFocusAble(View view, boolean isFocus) {
        // Sets both flags so the view can hold focus in touch mode as well as with the D-pad.
        view.setFocusable(isFocus);
        view.setFocusableInTouchMode(isFocus);
    }
}
