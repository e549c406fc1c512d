/*
 * Keeps a mode number and maps it to one of two fixed ViewMode options, flag 1 for any nonzero
 * mode and flag 0 for zero.
 */
package app.core;

import android.view.View;

/**
 * 管理两种模式
 *
 */
public class ViewModeSwitch {
    public int mode = 0;//0 表示禁用
    public static final class ViewMode extends StreamConfig.StreamOption {
        public int flag;

        public ViewMode(int flag) {
            this.flag = flag;
        }

        public int applyToView(View v) {
            return ViewModeHelper.computeOffset(v, this, this.flag);
        }
    }

    public final ViewMode enabledMode = new ViewMode(1);
    public final ViewMode disabledMode = new ViewMode(0);
    /**
     * Starts disabled, matching mode 0, until setMode is called.
     */
    public ViewMode current = disabledMode;

    public final ViewMode getOptions() {
        return current;
    }

    public final void setMode(int mode) {
        this.mode = mode;
        // Both options are built once, so repeated switches reuse the same instances.
        this.current = mode == 0 ? disabledMode : enabledMode;
    }
}
