/*
 * Remembers which child last held focus when focus leaves a view group, and moves focus back to
 * that child when the group is asked to take focus again. The host must itself implement
 * IRestoreFocusDecorate, whose superFocusSearch and onRequestFocusInDescendants supply the default
 * behaviour.
 */
package app.core;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ui.tv.focus.decoration.IRestoreFocusDecorate;

/**
 * 维护焦点恢复的Helper类，主要提供下面功能
 * 1. 记录当前孩子获得焦点的ID
 * 2. 宿主重新请求焦点时，恢复到上次获得焦点的孩子
 *
 */
public class RestoreFocusHelper {

    public final ViewGroup host;
    public final IRestoreFocusDecorate decorate;
    public int lastFocusedId = -1;


    public RestoreFocusHelper(@NonNull ViewGroup viewGroup, @NonNull IRestoreFocusDecorate decorate) {
        // Compared by reference: it throws unless the same object is passed as both arguments.
        if(viewGroup != decorate) throw new IllegalArgumentException("RestoreFocusDecorateHelper host and decorate must be same object ");
        this.decorate = decorate;
        this.host = viewGroup;
    }

    /**
     * 查找下一个Focus，同时记录获得焦点的View的ID来恢复焦点
     */
    public View findNextFocus(View v, int direction) {
        View result = decorate.superFocusSearch(v,direction);
        // Records v's id only when findChildOfGroup finds no child of host for the result while
        // the host still has focus, which means focus is about to leave the host.
        if(ViewUtils.findChildOfGroup(result,host) == null && host.hasFocus()){
            lastFocusedId = v.getId();
        }
        return result;
    }

    public boolean restoreFocus(int direction, Rect rect) {

        if(host.getChildCount() == 0) return false;
        boolean result = false;

        // Restores only when the host does not already hold focus. A view without an id records -1
        // and is never restored.
        if(!host.hasFocus() && lastFocusedId != -1) {
            final View lastFocusedView = host.findViewById(lastFocusedId);
            if (lastFocusedView != null && lastFocusedView.isFocusable() && !lastFocusedView.hasFocus() && lastFocusedView != host) {
                result = lastFocusedView.requestFocus();
            }
        }

        KLog.debug("RestoreFocusDecorateHelper","on request focus took focus %s ",result);

        if(result){
            // A restored id is cleared, so each remembered child is restored at most once.
            lastFocusedId = -1;
            //消费掉事件
            return true;
        }

        //交给默认逻辑处理
        return decorate.onRequestFocusInDescendants(direction,rect);
    }
}
