package app.core;

import android.support.v4.util.Pair;

import com.dallevex.nftv.live.match.view.IMatchPercentView;

/**
 * @Description:
 * 辅助左右两个比例视图，按左右数值分配宽度
 */

public class PercentCornerHelper {
    public IMatchPercentView leftView;
    public IMatchPercentView rightView;

    public void setLeftDirection(IMatchPercentView view, int color, int... position) {
        leftView = view;
        leftView.setDirection(true, color, position);
    }

    public void setRightDirection(IMatchPercentView view, int color, int... position) {
        rightView = view;
        rightView.setDirection(false, color, position);
    }

    /**
     * @param totalWidth  控件总长度
     * @param leftCount   左侧数值
     * @param rightCount  右侧数值
     * @return 返回 <leftRatio,rightRadio> 左右比例字符串
     */
    public Pair<String, String> setViewPercent(int totalWidth, float leftCount, float rightCount) {
        //宽度比例限定在0.25到0.75之间
        float ratio = (leftCount + rightCount) == 0 ? 0.5f : leftCount / (leftCount + rightCount);
        // Example: left 10, right 90 gives ratio 0.1, so widths are clamped to 25%/75% but the
        // labels read "10%"/"90%". With both counts 0 the ratio is 0.5, so the views split evenly
        // and the labels read "50%"/"50%".
        float leftRatio = ratio < 0.25f ? 0.25f : (ratio > 0.75f ? 0.75f : ratio);

        //计算一下左右view的宽度，并赋值
        int leftWidth = (int) (totalWidth * leftRatio);
        // The right side takes the remainder, so the widths always sum to totalWidth despite
        // truncation.
        int rightWidth = totalWidth - leftWidth;
        // Both views must be set through the direction setters first.
        leftView.setWidth(leftWidth);
        rightView.setWidth(rightWidth);
        //下面把左右比例字符串给生成一下
        int leftPercent = (int) (ratio * 100);
        int rightPercent = 100 - leftPercent;

        return new Pair<String, String>(leftPercent + "%", rightPercent + "%");
    }
}
