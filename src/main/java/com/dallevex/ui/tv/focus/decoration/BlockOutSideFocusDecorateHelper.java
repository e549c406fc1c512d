/*
 * Keeps a focus move inside a host ViewGroup for the directions that are switched on. The host
 * implements IBlockOutSideFocusDecorate and passes itself in, so the helper can reach the
 * inherited search through superFocusSearch. focusSearch runs that default search first. It then
 * keeps focus on the current view, and notifies each registered FocusBlockListener, only when all
 * of these hold: the host has focus, the direction is flagged, the result falls outside the host
 * and the focused view is inside it. All direction flags start false and are set together by
 * updateBlockDirection.
 */
package com.dallevex.ui.tv.focus.decoration;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.ui.tv.utils.ObservableWrapper;
import com.dallevex.ui.tv.utils.ViewUtils;

@SuppressWarnings("unused")
public class BlockOutSideFocusDecorateHelper {

    private final ViewGroup mHost;
    private final IBlockOutSideFocusDecorate mDecorate;

    /**
     * One flag per focus direction, read by isDirectionBlock. All start false, so nothing is
     * blocked until updateBlockDirection runs.
     */
    private boolean mShouldBlockLeft = false;
    private boolean mShouldBlockUp = false;
    private boolean mShouldBlockRight = false;
    private boolean mShouldBlockDown = false;
    private boolean mShouldBlockForward = false;
    private boolean mShouldBlockBackward = false;

    /**
     * Observers called by notifyFocusBlockTrigger each time focusSearch keeps focus in place.
     */
    private final ObservableWrapper<FocusBlockListener> mListener;

    public BlockOutSideFocusDecorateHelper(@NonNull ViewGroup host, @NonNull IBlockOutSideFocusDecorate decorate) {
        // The reference check requires the host and the decorate to be one object, and any other
        // pair throws at construction.
        if (host != decorate) {
            throw new IllegalArgumentException("BlockOutSideFocusDecorateHelper host and decorate must be same object ");
        }
        this.mDecorate = decorate;
        this.mHost = host;
        mListener = new ObservableWrapper<>();
    }

    /**
     * 更新六个方向的拦截控制，可以是全部/部分
     */
    @SuppressWarnings("all")
    public void updateBlockDirection(boolean shouldBlockLeft, boolean shouldBlockUp, boolean inShouldBlockRight, boolean shouldBlockDown, boolean shouldBlockForward, boolean shouldBlockBackward) {
        // Every flag is overwritten on each call, so changing one direction means passing the
        // current values for the other five.
        mShouldBlockLeft = shouldBlockLeft;
        mShouldBlockUp = shouldBlockUp;
        mShouldBlockRight = inShouldBlockRight;
        mShouldBlockDown = shouldBlockDown;
        mShouldBlockForward = shouldBlockForward;
        mShouldBlockBackward = shouldBlockBackward;
    }


    /**
     * 注册出界焦点被拦截的监听
     *
     * @param listener 监听
     */
    @SuppressWarnings("all")
    public void registerFocusBlockListener(FocusBlockListener listener) {
        mListener.registerObserver(listener);
    }

    @SuppressWarnings("all")
    public void unregisterFocusBlockListener(FocusBlockListener listener) {
        mListener.unregisterObserver(listener);
    }

    public View focusSearch(View focused, int direction) {
        // The default search always runs, and its result is returned unchanged in every case
        // except a block.
        View nextFocus = mDecorate.superFocusSearch(focused, direction);

        // If the host does not hold focus, there is no move out of it to stop.
        if (!mHost.hasFocus()) {
            return nextFocus;
        }

        // 如果方向不是要拦截的方向，直接返回
        if (!isDirectionBlock(direction)) {
            return nextFocus;
        }

        // 得到下一个焦点，是当前的子view, 没有要更换焦点的必要，直接返回
        if (null != ViewUtils.checkIsDescendantAndGetChild(nextFocus, mHost)) {
            return nextFocus;
        }

        // 当前焦点不是子view，不需要拦截
        if (null == ViewUtils.checkIsDescendantAndGetChild(focused, mHost)) {
            return nextFocus;
        }

        // 焦点被拦截，通知监听更新
        notifyFocusBlockTrigger(focused, direction);
        // Returning the focused view in place of the found target keeps focus where it is. For
        // example, with right blocking on, a RIGHT search from a child whose default result lies
        // outside the host yields that same child.
        return focused;
    }

    private void notifyFocusBlockTrigger(final View focused, final int direction) {
        // Listeners run synchronously, in the wrapper's iteration order, before focused is
        // returned.
        for (FocusBlockListener listener : mListener.getObserver()) {
            listener.onFocusBlock(focused, direction);
        }
    }

    private boolean isDirectionBlock(int direction) {
        switch (direction) {
            case View.FOCUS_LEFT:
                return mShouldBlockLeft;
            case View.FOCUS_UP:
                return mShouldBlockUp;
            case View.FOCUS_RIGHT:
                return mShouldBlockRight;
            case View.FOCUS_DOWN:
                return mShouldBlockDown;
            case View.FOCUS_FORWARD:
                return mShouldBlockForward;
            case View.FOCUS_BACKWARD:
                return mShouldBlockBackward;
            // Any other direction value is never blocked.
            default:
                return false;
        }
    }

    public interface FocusBlockListener {

        /**
         * Receives the view that kept focus and the View.FOCUS_* constant that was blocked.
         */
        void onFocusBlock(@NonNull final View view, final int direction);
    }
}
