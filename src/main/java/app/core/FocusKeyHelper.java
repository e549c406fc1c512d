/*
 * Static focus helpers for D-pad navigation. One part maps D-pad key codes to focus directions and
 * tests whether an event is a direction key-down. Another keeps a weak reference to one saved view
 * so its focus can be restored later. bindFocusIds stores in a per-view tag map which view id each
 * direction should jump to and sets the view's next-focus ids. For a focusId of 0 it also installs
 * a key listener that swallows that direction so focus stays put. The saved-view state is static
 * and shared by all callers.
 */
package app.core;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import com.dallevex.nftv.util.R;

import java.lang.ref.WeakReference;

public class FocusKeyHelper {
    /**
     * Maps key codes to View.FOCUS_* constants; the listener in bindFocusIds uses it to turn a key
     * into the direction key of the tag map.
     */
    public static final SparseArray<Integer> KEY_FOCUS_MAP = new SparseArray<>();
    static {
        KEY_FOCUS_MAP.put(KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP);
        KEY_FOCUS_MAP.put(KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        KEY_FOCUS_MAP.put(KeyEvent.KEYCODE_DPAD_LEFT, View.FOCUS_LEFT);
        KEY_FOCUS_MAP.put(KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
    }

    public static SparseArray<Integer> getKeyDirectionMap() {
        return KEY_FOCUS_MAP;
    }

    public static boolean isDirectionKey(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN counts, so key-up events never match.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        return keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    /** 恢复之前保存的view的焦点*/
    public static void restoreFocus() {
        // Restores at most once, because the reference is cleared after the request. If the view
        // was already collected, the stale reference stays and the call does nothing.
        if (lastFocusedView != null) {
            View target = lastFocusedView.get();
            if (target != null) {
                // 恢复焦点
                target.requestFocus();
                // 重置
                lastFocusedView = null;
            }
        }
    }

    public static void setFocusableBoth(View view, boolean focusable) {
        view.setFocusable(focusable);
        view.setFocusableInTouchMode(focusable);
    }


    // 最近保存的焦点view（弱引用）
    public static WeakReference<View> lastFocusedView = null;

    /**
     * 以弱引用保存刚获取焦点的view
     * @param view 刚获取焦点的view
     */
    public static void saveFocusView(View view) {
        // Null is ignored and leaves any earlier saved view in place; a non-null view replaces it.
        if (view != null) {
            lastFocusedView = new WeakReference<>(view);
        }
    }

    /**
     * 一般用于组件点击上下左右的时候，跳转到一些特定的view上，这种方法可以设置多个跳转
     * @param focusId
     *            为0时表示搜不到对应的view就不响应。
     *            设置为一个view ID时则会聚焦到该view ID,这个id如果搜不到，就按系统自己跳转。
     * @param keyEvents 焦点方向，如 {@link View#FOCUS_LEFT}
     */
    public static void bindFocusIds(View view, int focusId, int... keyEvents) {
        if (view == null) {
            return;
        }
        if (keyEvents == null || keyEvents.length == 0) {
            return;
        }
        // If a listener is already stored under the key-listener tag, none is added, so repeated
        // calls never stack listeners.
        if (view.getTag(R.id.view_key_listener) instanceof View.OnKeyListener) {

        } else {
            // A listener is installed only when focusId is 0; a real id relies on the next-focus
            // ids alone.
            if (focusId == 0) {
                View.OnKeyListener keyListener = new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (FocusKeyHelper.isDirectionKey(keyCode, event)) {
                            Object o = v.getTag(R.id.view_focus_id_map);
                            if (o instanceof SparseArray) {
                                // Key code becomes a direction, and the direction finds the bound
                                // id; e.g. DPAD_LEFT maps to FOCUS_LEFT, and a bound 0 there means
                                // swallow.
                                Integer id = ((SparseArray<Integer>) o).get(FocusKeyHelper.getKeyDirectionMap().get(keyCode));
                                // Consumes only directions bound to 0. Others return false so the
                                // normal focus search runs, using any next-focus id set below.
                                if (id != null && id == 0) {
                                    return true; // 吃掉事件，防止系统自己找个地方聚焦
                                }
                            }
                        }
                        return false;
                    }
                };
                view.setTag(R.id.view_key_listener, keyListener);
                view.setOnKeyListener(keyListener);
            }
        }

        SparseArray keyToFocus;
        Object tagObj = view.getTag(R.id.view_focus_id_map);
        if (tagObj instanceof SparseArray) {
            keyToFocus = (SparseArray)tagObj;
        } else {
            keyToFocus = new SparseArray();
            view.setTag(R.id.view_focus_id_map, keyToFocus);
        }
        // 0 becomes View.NO_ID for the next-focus setters, while the tag map keeps 0 so the
        // listener can tell a blocked direction from an unbound one.
        int realFocusId = focusId == 0 ? View.NO_ID : focusId;
        // Binding a direction again overwrites its earlier id. Values outside the four focus
        // directions are stored but set no next-focus id. For example, (v, R.id.x, FOCUS_LEFT,
        // FOCUS_UP) points both left and up at x.
        for (int keyEvent : keyEvents) {
            keyToFocus.put(keyEvent, focusId);
            switch (keyEvent) {
                case View.FOCUS_LEFT:
                    view.setNextFocusLeftId(realFocusId);
                    break;
                case View.FOCUS_RIGHT:
                    view.setNextFocusRightId(realFocusId);
                    break;
                case View.FOCUS_UP:
                    view.setNextFocusUpId(realFocusId);
                    break;
                case View.FOCUS_DOWN:
                    view.setNextFocusDownId(realFocusId);
                    break;
            }
        }
    }

}
