/*
 * Collects hardware-decode metrics for one stream and reports them in batches. addInputItem runs
 * on each push and records input intervals. addOutputItem runs on each decoded frame and records
 * output intervals and per-frame decode delays, bucketed by size. addStatistic takes at most one
 * queue-length and drop-count sample per STATISTIC_INTERVAL. reportStatistics builds a map under
 * the STATISTIC_* keys, sends it through HYMedia and logs it, then zeroes the per-period totals. A
 * report goes out only after a sample, an input and an output, and only once REPORT_INTERVAL has
 * passed unless forced.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 视频解码统计类
 */
public class DecoderStatistic {
    /**-------------------   解码器状态统计阶段  ---------------------*/
    /** 统计间隔 单位毫秒 */
    public static final long STATISTIC_INTERVAL = 1000;
    /** 解码队列最大长度 */
    public static final String STATISTIC_MAX_QUEUE_SIZE = "v_decode_max_queue_size";
    /** 解码队列平均长度 */
    public static final String STATISTIC_AVG_QUEUE_SIZE  = "v_decode_avg_queue_size";
    /** b帧丢弃数 （包括下一个gop的追帧丢的，也包括reset队列或者delete解码后队列） */
    public static final String STATISTIC_DROP_BFRAME_NUMBER = "v_decode_drop_bframes";
    /** 真正的追帧丢弃数 （不包括下一个gop丢弃的） */
    public static final String STATISTIC_REAL_DROP_NUMBER = "v_decode_real_drop";
    /** 最大输入间隔 */
    public static final String STATISTIC_MAX_INPUT_DIFF = "v_decode_max_input_diff";
    /** 平均输入间隔 */
    public static final String STATISTIC_AVG_INPUT_DIFF = "v_decode_avg_input_diff";
    /** 最大输出间隔 */
    public static final String STATISTIC_MAX_OUTPUT_DIFF = "v_decode_max_output_diff";
    /** 平均输出间隔 */
    public static final String STATISTIC_AVG_OUTPUT_DIFF = "v_decode_avg_output_diff";
    /** 输出间隔  大于16 不大于 33*/
    public static final String STATISTIC_OUTPUT_DIFF_LESS33 = "v_decode_output_diff_less33";
    /** 输出间隔  大于33 */
    public static final String STATISTIC_OUTPUT_DIFF_LARGE33 = "v_decode_output_diff_large33";
    /** 输出间隔 不大于 16 */
    public static final String STATISTIC_OUTPUT_DIFF_LESS16 = "v_decode_output_diff_less16";
    /** 解码延迟 小于33 */
    public static final String STATISTIC_DEC_DELAY_LESS33 = "v_decode_delay_less33";
    /** 解码延迟 小于80 */
    public static final String STATISTIC_DEC_DELAY_LESS80 = "v_decode_delay_less80";
    /** 解码延迟 大于80 */
    public static final String STATISTIC_DEC_DELAY_LARGE80 = "v_decode_delay_more80";
    /** 解码延迟 小于16 */
    public static final String STATISTIC_DEC_DELAY_LESS16 = "v_decode_delay_less16";
    /** 首祯的解码延迟*/
    public static final String STATISTIC_DEC_FIRST_FRAME_DELAY = "vcdffd";
    /**********************上报上来****************************************************************************************/

    public static final String TAG = "DecoderStatistic";
    /** 队列长度最大值*/
    public long mMaxQueueSize;
    /** 队列总长度*/
    public long mTotalQueueSize;
    /** 队列填充统计次数 index */
    public int mReportIndex;
    /** 当前流id*/
    public long mStreamId;
    /** 上次统计队列时间*/
    public long mLastAddStatisticTime;

    /** 上次上报时间*/
    public long mLastReportTime;
    /** 上报时间间隔 单位毫秒*/
    public static final long REPORT_INTERVAL = 20 * 1000l;
    /** 丢弃的b帧 包括追帧丢的, 还包括delete,reset丢的*/
    public long mTotalDropBFrameNum;
    /** 追帧丢的*/
    public long mTotalRealDropNum;
    /*******************************************************************/

    public long mMaxInputDiff;
    /**
     * Sum of the input intervals in milliseconds; reportStatistics divides it by mInputCount,
     * which also counts the very first input, the one with no interval before it.
     */
    public long mTotalInputDiff;
    public long mInputCount;
    /**
     * 0 means no input has been seen yet; reportStatistics does not clear it, so intervals keep
     * running across report periods.
     */
    public long mLastInputTime;

    public long mMaxOutputDiff;
    public long mTotalOutputDiff;
    public long mOutputCount;
    /**
     * Like mLastInputTime, never cleared by a report, so only the first output since construction
     * finds it at 0.
     */
    public long mLastOutputTime;

    /**
     * Output-interval buckets: up to 16 ms, 17 to 33 ms, and over 33 ms.
     */
    public int mOutDiffLess33Count;
    public int mOutDiffLess16Count;
    public int mOutDiffLarge33Count;

    /**
     * Decode-delay buckets: up to 16 ms, 17 to 33 ms, 34 to 80 ms, and over 80 ms.
     */
    public int mDecDelayLess33Count;
    public int mDecDelayLess80Count;
    public int mDecDelayLess16Count;
    public int mDecDelayLarge80Count;

    /**
     * Set only on the first output since construction; neither reportStatistics nor reset clears
     * it, so every report repeats the same value.
     */
    public long mFisrtDecodeDelay = 0;

    public DecoderStatistic(long streamId) {
        mStreamId = streamId;
        mReportIndex = 0;
        // Both timers start now, so the first report waits a full REPORT_INTERVAL and the first
        // sample waits STATISTIC_INTERVAL.
        mLastReportTime = System.currentTimeMillis();
        mLastAddStatisticTime = mLastReportTime;
    }

    /** 每次塞数据的时候调用*/
    public void addInputItem() {
        long currentTime = System.currentTimeMillis();
        // The first input has no predecessor, so it adds to the count but not to the interval sum.
        // For example, inputs at 0, 40 and 80 ms give a total of 80 and a count of 3, and the
        // average comes out as 26.
        if (0 != mLastInputTime) {
            long currentDiff = currentTime - mLastInputTime;
            if (currentDiff > mMaxInputDiff) mMaxInputDiff = currentDiff;
            mTotalInputDiff += currentDiff;
        }
        mInputCount++;
        mLastInputTime = currentTime;
    }

    /** 每次解码成功后调用*/
    public void addOutputItem(long firstDecodeDelay) {
        long currentTime = System.currentTimeMillis();
        // An output-interval bucket is chosen here: a gap of 20 ms fails the <=16 test and lands
        // in mOutDiffLess33Count.
        if (0 != mLastOutputTime) {
            long currentDiff = currentTime - mLastOutputTime;
            if (currentDiff > mMaxOutputDiff) mMaxOutputDiff = currentDiff;
            mTotalOutputDiff += currentDiff;
            if (currentDiff <= 16) {
                mOutDiffLess16Count++;
            } else if (currentDiff <= 33) {
                mOutDiffLess33Count++;
            } else {
                mOutDiffLarge33Count++;
            }
        } else {
            // Only the first output since construction takes this branch, and it saves the delay
            // as the first-frame delay.
            mFisrtDecodeDelay = firstDecodeDelay;
        }

        // Every output, the first included, bumps exactly one delay bucket from the argument. For
        // example, a delay of 50 ms lands in mDecDelayLess80Count.
        if (firstDecodeDelay <= 16) {
            mDecDelayLess16Count++;
        } else if (firstDecodeDelay <= 33) {
            mDecDelayLess33Count++;
        } else if (firstDecodeDelay <= 80) {
            mDecDelayLess80Count++;
        } else {
            mDecDelayLarge80Count++;
        }

        mOutputCount++;
        mLastOutputTime = currentTime;
    }

    /**
     * 在塞数据的时候调用
     * @param realDropFrame 追帧丢的b帧
     * @param dropFrame 丢弃的b帧
     * @param queueSize 当前队列长度
     * @return 是否完成了一次统计
     */
    public boolean addStatistic(int realDropFrame, int dropFrame, long queueSize) {
        try {
            // The maximum is tracked on every call, including calls between samples that return
            // false below.
            if (queueSize > mMaxQueueSize) {
                mMaxQueueSize = queueSize;
            }
            //统计时间没到
            if (System.currentTimeMillis() - mLastAddStatisticTime < STATISTIC_INTERVAL) {
                return false;
            }
            // Negative lengths are clamped only for the running total. The maximum check above
            // already ran, and a negative value never exceeds it because the maximum starts at 0.
            if (queueSize < 0) queueSize = 0;

            // The drop counts are accumulated only on calls that take a sample. Values passed on
            // calls that return early are not added.
            mReportIndex++;
            mTotalQueueSize += queueSize;
            mTotalDropBFrameNum += dropFrame;
            mTotalRealDropNum += realDropFrame;
            mLastAddStatisticTime = System.currentTimeMillis();
            return true;
        } catch (Exception e) {
            YCLog.error(TAG, YCLog.getExceptionString(e));
        }
        return false;
    }

    public boolean reportStatistics(boolean force) {
        // Guards the three divisors used below, so the averages never divide by zero. This check
        // holds even when force is true.
        if (mReportIndex == 0 || mInputCount ==0 || mOutputCount == 0) {
            return false;
        }

        // force skips only the 20 s wait, not the non-zero checks above.
        if (System.currentTimeMillis() - mLastReportTime < REPORT_INTERVAL && !force) {
            return false;
        }
        Map<String, Long> map = new HashMap<>();
        map.put(STATISTIC_MAX_QUEUE_SIZE, mMaxQueueSize);
        // Integer division: a total queue length of 45 over 3 samples reports 15.
        map.put(STATISTIC_AVG_QUEUE_SIZE, mTotalQueueSize / mReportIndex);
        map.put(STATISTIC_REAL_DROP_NUMBER, mTotalRealDropNum);
        map.put(STATISTIC_DROP_BFRAME_NUMBER, mTotalDropBFrameNum);

        map.put(STATISTIC_MAX_INPUT_DIFF, mMaxInputDiff);
        map.put(STATISTIC_AVG_INPUT_DIFF, mTotalInputDiff / mInputCount);
        map.put(STATISTIC_MAX_OUTPUT_DIFF, mMaxOutputDiff);
        map.put(STATISTIC_AVG_OUTPUT_DIFF, mTotalOutputDiff / mOutputCount);
        map.put(STATISTIC_OUTPUT_DIFF_LESS16, (long)mOutDiffLess16Count);
        map.put(STATISTIC_OUTPUT_DIFF_LESS33, (long)mOutDiffLess33Count);
        map.put(STATISTIC_OUTPUT_DIFF_LARGE33, (long)mOutDiffLarge33Count);
        map.put(STATISTIC_DEC_DELAY_LESS16, (long)mDecDelayLess16Count);
        map.put(STATISTIC_DEC_DELAY_LESS33, (long)mDecDelayLess33Count);
        map.put(STATISTIC_DEC_DELAY_LESS80, (long)mDecDelayLess80Count);
        map.put(STATISTIC_DEC_DELAY_LARGE80, (long)mDecDelayLarge80Count);
        map.put(STATISTIC_DEC_FIRST_FRAME_DELAY, mFisrtDecodeDelay);

        // The map goes out tagged with the current mStreamId, which reset may have changed since
        // the counts were gathered.
        YCMediaRequest.YCDecoderStatistic statisticItem = new YCMediaRequest.YCDecoderStatistic(mStreamId, null, map);
        HYMedia.getInstance().requestMethod(statisticItem);
        YCLog.info(TAG, "reportDecoderStatistics map:" + map.toString());

        /*** 重置相关数据 */
        mReportIndex = 0;
        mTotalDropBFrameNum = 0;
        mTotalRealDropNum = 0;
        mTotalQueueSize = 0;
        mMaxQueueSize = 0;

        mOutputCount = 0;
        mInputCount = 0;

        mTotalOutputDiff = 0;
        mMaxOutputDiff = 0;
        mTotalInputDiff = 0;
        mMaxInputDiff = 0;

        mOutDiffLarge33Count = 0;
        mOutDiffLess33Count = 0;
        mOutDiffLess16Count = 0;
        mDecDelayLarge80Count = 0;
        mDecDelayLess80Count = 0;
        mDecDelayLess33Count = 0;
        mDecDelayLess16Count = 0;

        // Restarts the 20 s window from the moment this report went out.
        mLastReportTime = System.currentTimeMillis();
        return true;
    }

    /** 重置 streamdid */
    public void reset(long streamId) {
        // Only the stream id changes; counts gathered so far are reported under the new id.
        mStreamId = streamId;
        return;
    }
}
