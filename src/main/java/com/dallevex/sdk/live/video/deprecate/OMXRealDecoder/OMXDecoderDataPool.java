/*
 * Buffers encoded video frames for a decoder in reusable OMXDecoderData slots. addToPool records
 * each frame in a GOP list that restarts at every GOP head frame, keeps any SEI payload by pts,
 * and, unless a GOP replay or a wait for the next IDR is under way, puts the frame in the work
 * queue. The decoder reads the oldest filled slot with getOMXDecoderData and releases it through
 * moveOMXDecoderData. When the queue cannot grow, bit-flag drop rules free frames, and
 * DataPoolStrategy trims unused dirty slots. A runtime switch picks between two variants of the
 * add, get and drop paths.
 */
package com.dallevex.sdk.live.video.deprecate.OMXRealDecoder;

import com.dallevex.sdk.live.video.media.OMXRealDecoder.OMXOpenSeiData;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.OMXAgent;
import com.dallevex.sdk.live.video.deprecate.OMXConstant;
import com.dallevex.sdk.live.video.harddecode.HYMConstant;

import java.util.ArrayList;
import java.util.Iterator;

public class OMXDecoderDataPool {
    public static String TAG = "OMXDecoderDataPool";

    /**
     * Work queue in arrival order. The code treats a slot with mDirty set as free to refill, and
     * moves a slot to the tail when it is refilled or released, so the first non-dirty slot is the
     * oldest pending frame.
     */
    public ArrayList<OMXDecoderData> mQueue;
    /**
     * Holds the frames since the latest GOP head frame, GOP_MAX_SIZE slots in all; a slot with
     * null mDataToDecode counts as empty.
     */
    public ArrayList<OMXDecoderData> mGopQueue;

    public boolean mDataFromGop;//当前是否在使用gop，若使用，就不用添加到WorkQueue中。
    public boolean mQueueFull;//工作队列是否满了。若满了，则要抛帧。
    public boolean mHasIDRFrame;//是否有关键帧，若没有，则要抛帧。
    public boolean mBeginNextIdr;//是否等待下一个idr。直到再遇到一个关键帧时，再将标记置0.

    public int mPoolMaxSize;//数据池大小。
    public int mDropBFrames;//丢b帧的数量。
    public int mRealDropSize;//真实丢帧的数量。
    /**
     * Frames counted since the latest GOP head, including frames the full GOP list could not
     * store.
     */
    public int mGOPSize = 0;

    public long mDataCnt = 0;//累计输入的帧数。

    public boolean mShouldSkipRASL = false;//是否应该跳过hevc的RASL帧。
    public boolean mHasReportRisk = false;//是否已经报告风险。

    public static int POOL_INIT_SIZE = 8;
    public static int POOL_MIN_SIZE = 2;
    /**
     * Static, so shared by every pool; each constructor overwrites it with that pool's max size.
     */
    public static int GOP_MAX_SIZE = 120;
    /**
     * 600 input frames: the risk callback can fire only once more than this many frames have been
     * counted.
     */
    public static int REPORT_RISK_SIZE = 60 * 5 * 2;

    public ArrayList<OMXOpenSeiData> mSeiQueue;
    /**
     * Upper bound on buffered SEI entries; at the limit the oldest entry is dropped.
     */
    public int mSeiMaxSize;
    /**
     * Counts frames rejected or dropped on input; cleared only by resetInputFailCount.
     */
    public int mInputFailCount;

    public int mRealQueueSize = 0;//真实队列长度。

    /**
     * Tracks how many dirty slots are reused over a window of UPDATE_INTERVAL updates and, at the
     * end of each window, trims dirty slots from the work queue when fewer were needed than
     * mMaxDirty allows.
     */
    public class DataPoolStrategy {
        public int mMaxDirty;//队列中最大的脏数据数。
        public int mUsed;//已使用的脏数据数。

        public int mTime;//计数器
        public int mMaxUsedInterval;//计数时间长度里的最大脏数据使用数。

        /**
         * Copied from POOL_INIT_SIZE when the strategy is built, so 8 by default.
         */
        public int UPDATE_INTERVAL = POOL_INIT_SIZE;//更新间隔。
        public DataPoolStrategy(int size) {
            mUsed = 0;
            mMaxDirty = size;
            mTime = 0;
            mMaxUsedInterval = 0;
        }

        public void reset(int size) {
            mUsed = 0;
            mMaxDirty = size;
            mTime = 0;
            mMaxUsedInterval = 0;
        }

        /**
         * Called with +1 when a dirty slot is refilled and -1 when the decoder releases one, so
         * mUsed is the net number of dirty slots consumed and mMaxUsedInterval its peak in the
         * window. Example: mMaxDirty 8 and a peak of 3 after 8 calls runs shirkCapacity(5) and
         * restarts the window.
         */
        public void updateDirty(int size) {
            mTime++;

            mUsed = mUsed + size;
            mMaxUsedInterval = mMaxUsedInterval > mUsed ? mMaxUsedInterval : mUsed;

            if(mTime >= UPDATE_INTERVAL) {
                shirkCapacity(mMaxDirty - mMaxUsedInterval);
                mTime = 0;
            }
        }

        /**
         * Same windowing as updateDirty, but trims through shirkCapacityEx.
         */
        public void updateDirtyEx(int size) {
            mTime++;

            mUsed = mUsed + size;
            mMaxUsedInterval = mMaxUsedInterval > mUsed ? mMaxUsedInterval : mUsed;

            if(mTime >= UPDATE_INTERVAL) {
                shirkCapacityEx(mMaxDirty - mMaxUsedInterval);
                mTime = 0;
            }
        }

        /**
         * size is the headroom, mMaxDirty minus the window peak. Headroom of 1 or less only
         * restarts the window. If the queue holds POOL_MIN_SIZE slots or fewer it returns without
         * change. Otherwise every dirty slot is removed, not just size of them, and mMaxDirty
         * drops by the number removed. Example: 10 slots, headroom 5, 3 dirty slots removes 3 and
         * takes mMaxDirty from 8 to 5.
         */
        public void shirkCapacity(int size) {
            if(size <= 1) {//可收缩空间不足，重置。
                mUsed = 0;
                mMaxUsedInterval = 0;
                return;
            }

            int capacity = mQueue.size();
            if(capacity - size < POOL_MIN_SIZE) {
                if(capacity - POOL_MIN_SIZE <= 0) {//这种情况，说明已经缩无可缩，不更新mMaxDirty了。
                    return;
                }
            }

            Iterator<OMXDecoderData> iter = mQueue.iterator();
            int total = 0;
            while (iter.hasNext()) {
                OMXDecoderData data = iter.next();
                if(data.mDirty) {//脏数据满足要求才删除。
                    iter.remove();
                    total++;
                }
            }

            mMaxDirty = mMaxDirty - total;//删除后，下次才不能用了。
            mUsed = 0;
            mMaxUsedInterval = 0;
        }

        /**
         * Same steps as shirkCapacity, reached from updateDirtyEx.
         */
        public void shirkCapacityEx(int size) {
            if(size <= 1) {//可收缩空间不足，重置。
                mUsed = 0;
                mMaxUsedInterval = 0;
                return;
            }

            int capacity = mQueue.size();
            if(capacity - size < POOL_MIN_SIZE) {
                if(capacity - POOL_MIN_SIZE <= 0) {//这种情况，说明已经缩无可缩，不更新mMaxDirty了。
                    return;
                }
            }

            Iterator<OMXDecoderData> iter = mQueue.iterator();
            int total = 0;
            while (iter.hasNext()) {
                OMXDecoderData data = iter.next();
                if(data.mDirty) {//脏数据满足要求才删除。
                    iter.remove();
                    total++;
                }
            }

            mMaxDirty = mMaxDirty - total;//删除后，下次才不能用了。
            mUsed = 0;
            mMaxUsedInterval = 0;
        }

        /**
         * Called right after a new slot was appended, so capacity includes it. Below
         * POOL_INIT_SIZE it tops the queue up to 8; otherwise, below mPoolMaxSize, it grows
         * straight to the maximum, and the added slots become the dirty allowance. Example: 9
         * slots with max 120 adds 111 slots and sets mMaxDirty to 111. At or above the max only
         * the window timer resets.
         */
        public void expandCapacity() {
            int capacity = mQueue.size();
            if(capacity < POOL_INIT_SIZE) {
                expandPool(POOL_INIT_SIZE - capacity);
                mMaxDirty = POOL_INIT_SIZE - capacity;
                mUsed = 0;
                mMaxUsedInterval = 0;
            }
            else if(capacity < mPoolMaxSize) {
                expandPool(mPoolMaxSize - capacity);
                mMaxDirty = mPoolMaxSize - capacity;//扩容的空间可以抛帧时使用。
                mUsed = 0;
                mMaxUsedInterval = 0;
            }
            mTime = 0;
        }
    }

    public DataPoolStrategy mDataPoolStrategy;

    /**
     * Set by setDecoderState; when false and nothing could be dropped, the drop policy may fall
     * back to waiting for the next IDR.
     */
    public boolean mDecoderReady;

    /**
     * Notified once when frames start being discarded after more than REPORT_RISK_SIZE inputs, and
     * again when the work queue is back to POOL_INIT_SIZE slots or fewer.
     */
    public interface ISwitchWorkQueueListener {
        void onRiskThrowData();
        void onRiskRelieve();
    }

    public ISwitchWorkQueueListener mListener;

    public OMXDecoderDataPool() {
        mDataFromGop = false;
        mQueueFull = false;
        mHasIDRFrame = false;
        mBeginNextIdr = false;
        mGOPSize = 0;
        mDataCnt = 0;
        mShouldSkipRASL = false;
        mHasReportRisk = false;
        mQueue = new ArrayList<OMXDecoderData>();
        mGopQueue = new ArrayList<OMXDecoderData>();
        mSeiQueue = new ArrayList<OMXOpenSeiData>();
        mPoolMaxSize = 120;//默认缓存数据
        mSeiMaxSize = 10;//缓存数据，避免堆积太严重。
        mInputFailCount = 0;
        mRealQueueSize = 0;//实际队列长度，每次成功加入一帧，加1；成功取走一帧，减1
        mDecoderReady = true;

        // A positive configured size overrides the default of 120, and GOP_MAX_SIZE follows it so
        // the GOP list can hold as many frames as the work queue.
        int size = HYMedia.getInstance().getDecoderPoolMaxSize();
        mPoolMaxSize = size > 0 ? size : mPoolMaxSize;
        GOP_MAX_SIZE = mPoolMaxSize;

        // Must follow the line above, because initGopQueue sizes the GOP list from GOP_MAX_SIZE.
        expandPool(POOL_INIT_SIZE);
        initGopQueue();
        mDataPoolStrategy = new DataPoolStrategy(POOL_INIT_SIZE);
        YCLog.info(TAG, "init OMXDecoderDataPool maxSize:" + mPoolMaxSize + ", gop:" + GOP_MAX_SIZE);
    }

    public void setListener(ISwitchWorkQueueListener l) {
        mListener = l;
    }

    private void expandPool(int size) {
        for(int i=0; i<size; i++){
            OMXDecoderData data = new OMXDecoderData();
            mQueue.add(data);
        }
    }

    private void initGopQueue() {
        for(int i=0; i<GOP_MAX_SIZE; i++){
            OMXDecoderData data = new OMXDecoderData();
            mGopQueue.add(data);
        }
    }

    /**
     * Returns the first free slot in list order, or null when every slot holds a frame.
     */
    public OMXDecoderData findDirtyDataEx() {
        for (OMXDecoderData data : mQueue) {
            if (data.mDirty) {
                return data;
            }
        }

        return null;
    }

    /**
     * Same search as findDirtyDataEx, by index.
     */
    private OMXDecoderData findDirtyData() {
        int size = mQueue.size();
        for(int i=0; i<size; i++){
            OMXDecoderData data = mQueue.get(i);
            if(data.mDirty){
                return data;
            }
        }

        return null;
    }

    /**
     * Returns the first empty GOP slot, or null when every slot is filled.
     */
    private OMXDecoderData findInvalidDataFromGopQueue() {
        for(int i=0; i<mGopQueue.size(); i++){
            OMXDecoderData data = mGopQueue.get(i);
            if(data != null && data.mDataToDecode == null){
                return data;
            }
        }

        return null;
    }

    /**
     * Empty slots are filled front first and consumed slots go to the tail, so the first filled
     * slot is the oldest stored frame.
     */
    private OMXDecoderData findValiableDataFromGopQueue() {
        for(int i=0; i<mGopQueue.size(); i++){
            OMXDecoderData data = mGopQueue.get(i);
            if(data != null && data.mDataToDecode != null){
                return data;
            }
        }

        return null;
    }

    /**
     * Resets every slot in place without shrinking the list, clears the full flag and the
     * filled-frame counter, and gives the strategy the whole list as its dirty allowance.
     */
    private void clearWorkQueue() {
        int size = mQueue.size();
        for(int i=0; i<size; i++){
            OMXDecoderData data = mQueue.get(i);
            data.reset();
        }
        mQueueFull = false;
        mRealQueueSize = 0;
        mDataPoolStrategy.reset(size);
    }

    /**
     * Also clears the IDR and wait-for-IDR flags, so afterwards addToGopQueue ignores non-head
     * frames until the next GOP head.
     */
    private void clearGopQueue() {
        for(int i=0; i<mGopQueue.size(); i++){
            OMXDecoderData data = mGopQueue.get(i);
            data.reset();
        }
        mDataFromGop = false;
        mHasIDRFrame = false;
        mBeginNextIdr = false;
        mGOPSize = 0;
    }

    /**
     * Only slot 0 is checked: a GOP started by a head frame puts it at index 0, and once
     * swapGopQueueToWorkQueue has moved that slot to the tail the check fails.
     */
    private boolean isGopQueueBeginWithIdr() {
        OMXDecoderData data = mGopQueue.get(0);
        if(data.mDataToDecode != null && OMXConstant.isGopHeadFrame(data.mDataToDecode, data.mFrameType)) {
            return true;
        }

        return false;
    }

    private boolean isEmptyGopQueue() {
        for(int i=0; i<mGopQueue.size(); i++){
            OMXDecoderData data = mGopQueue.get(i);
            if(data != null && data.mDataToDecode != null){
                return false;
            }
        }

        return true;
    }

    /**
     * True when frames have arrived but no GOP head frame has been seen since the last reset.
     */
    public boolean isPlayingNoGopStream() {
        if(mHasIDRFrame == false && mDataCnt > 0) {//如果没IDR，说明是纯P帧数据。
            return true;
        }

        return false;
    }

    /**
     * Every call counts toward mDataCnt. A GOP head frame restarts the GOP list with itself as
     * first entry; if the work queue was being fed from the GOP list or was marked full, it is
     * cleared too and HEVC RASL frames are skipped until a non-RASL frame is queued. Other frames
     * are appended only after a head frame and while not waiting for the next IDR.
     */
    private void addToGopQueue(byte[] data, int len, long pts, long originPts, int frameType, int codec, long userGroupId, long streamId) {
        mDataCnt++;

        if (OMXConstant.isGopHeadFrame(data, frameType)) {
            YCLog.info(TAG, "GOP Size = %d", mGOPSize);

            if(mDataFromGop || mQueueFull) {
                mShouldSkipRASL = true;//消费过数据、或已满时，才清空。
                clearWorkQueue();
            }

            clearGopQueue();

            mHasIDRFrame = true;
            mQueueFull = false;//有了IDR，就可以重新用工作队列了。
            OMXDecoderData temp = findInvalidDataFromGopQueue();
            if(temp != null){
                temp.fillData(data, len, pts, originPts, frameType, codec, userGroupId, streamId);
            }
            mGOPSize = 1;
        } else if(mHasIDRFrame) {
            if(mBeginNextIdr == false) {
                mGOPSize++;
                OMXDecoderData temp = findInvalidDataFromGopQueue();
                if (temp != null) {
                    temp.fillData(data, len, pts, originPts, frameType, codec, userGroupId, streamId);
                }
            }
        }
    }

    /**
     * Picks the Ex path when the agent's optimization switch is on; the paths differ in return
     * value, drop helpers and dirty-slot accounting.
     */
    private boolean addToWorkQueue(byte[] data, int len, long pts, long originPts, int frameType, int codec, long userGroupId, long streamId) {
        if (OMXAgent.getInstance().isOptimizationEnable()) {
            return addToWorkQueueInternalEx(data, len, pts, originPts, frameType, codec, userGroupId, streamId);
        } else {
            return addToWorkQueueInternal(data, len, pts, originPts, frameType, codec, userGroupId, streamId);
        }
    }

    /**
     * Always returns true, even when the frame was dropped. A free slot is refilled and moved to
     * the tail; otherwise the queue grows by one slot while below mPoolMaxSize; at the limit the
     * drop policy runs and a new slot is appended if anything was freed. When nothing is freed the
     * frame is discarded and, once a head frame has been seen, the queue is marked full so later
     * frames are discarded until the next GOP head clears it.
     */
    public boolean addToWorkQueueInternalEx(byte[] data, int len, long pts, long originPts, int frameType, int codec, long userGroupId, long streamId) {
        if(mQueueFull) {
            YCLog.info(TAG, "add to work queue ex failed queue size:" + mQueue.size());
            mRealDropSize++;
            mInputFailCount++;
            return true;
        }

        if(mShouldSkipRASL && codec == OMXConstant.MEDIA_CODEC_H265 && OMXConstant.isHevcRASL(data)) {//hevc编码
            YCLog.info(TAG, "this frame is RASL from hevc, this frame should skip ");
            mRealDropSize++;
            mInputFailCount++;
            return true;
        }
        // Any frame that passes the check ends RASL skipping, so only the run of RASL frames right
        // after a cleared queue is dropped.
        mShouldSkipRASL = false;

        OMXDecoderData cur = findDirtyDataEx();
        if(cur != null){//命中脏数据。
            mQueue.remove(cur);
            cur.fillData(data, len, pts, originPts, frameType, codec, userGroupId, streamId);
            mQueue.add(cur);
            mDataPoolStrategy.updateDirtyEx(1);//命中、没减
            mRealQueueSize++;
        }
        else{//没有脏数据。
            int capacity = mQueue.size();
            if(capacity < mPoolMaxSize){//策略上可以扩容。
                YCLog.info(TAG, "expand capacity ex size:" + capacity);
                cur = new OMXDecoderData();
                cur.fillData(data, len, pts, originPts, frameType, codec, userGroupId, streamId);
                mQueue.add(cur);

                mDataPoolStrategy.expandCapacity();//计算扩容的空间。
                mRealQueueSize++;
            }
            else{
                YCLog.info(TAG, "pool full ex:" + mQueue.size());
                int throwAwaySize = throwAwayFrameEx();//执行丢帧策略。
                mRealQueueSize -= throwAwaySize;//丢帧的空间是会立即返回的。但不能跟mMaxDirty比较（脏数据）。

                if(throwAwaySize > 0) {
                    cur = new OMXDecoderData();
                    cur.fillData(data, len, pts, originPts, frameType, codec, userGroupId, streamId);
                    mQueue.add(cur);

                    // Example: the policy reset 3 slots in place and one new slot is appended, so
                    // updateDirtyEx(-2) credits a net two slots back.
                    mDataPoolStrategy.updateDirtyEx(1 - throwAwaySize);//这里是特殊情况。原地丢帧，所以只+了1，此处直接更新好了。不再比较。
                    mRealQueueSize++;
                }
                else {//丢帧策略不能满足，直接扔该帧。
                    if(mListener != null && mDataCnt > REPORT_RISK_SIZE && mHasReportRisk == false) {
                        mHasReportRisk = true;
                        mListener.onRiskThrowData();
                    }

                    if(mHasIDRFrame) {//在扔到IDR帧之前，不要设置。
                        YCLog.info(TAG, "real throw away data ex");
                        mQueueFull = true;
                    }
                    else
                    {
                        YCLog.info(TAG, "real throw away data, because not find IDR ex");
                    }
                    mRealDropSize++;
                    mInputFailCount++;
                }
            }
        }

        // The relief callback fires at most once per risk report, since it clears mHasReportRisk.
        if(mHasReportRisk && mQueue.size() <= POOL_INIT_SIZE) {
            if(mListener != null) {
                mHasReportRisk = false;
                mListener.onRiskRelieve();
            }
        }

        return true;//增加到列表。（用户看到的缓冲队列长度，解码只会从缓冲队列拿数据。）
    }

    /**
     * Same flow as the Ex variant, but returns false when the frame is discarded for a full queue
     * or as a skipped RASL frame, and after dropping it resets the dirty allowance instead of
     * adjusting it.
     */
    private boolean addToWorkQueueInternal(byte[] data, int len, long pts, long originPts, int frameType, int codec, long userGroupId, long streamId) {
        if(mQueueFull) {
            YCLog.info(TAG, "add to work queue failed queue size:" + mQueue.size());
            mRealDropSize++;
            mInputFailCount++;
            return false;
        }

        if(mShouldSkipRASL && codec == OMXConstant.MEDIA_CODEC_H265 && OMXConstant.isHevcRASL(data)) {//hevc编码
            YCLog.info(TAG, "this frame is RASL from hevc, this frame should skip ");
            mRealDropSize++;
            mInputFailCount++;
            return false;
        }
        mShouldSkipRASL = false;

        OMXDecoderData cur = findDirtyData();
        if(cur != null){//命中脏数据。
            mQueue.remove(cur);
            cur.fillData(data, len, pts, originPts, frameType, codec, userGroupId, streamId);
            mQueue.add(cur);
            mDataPoolStrategy.updateDirty(1);//命中、没减
            mRealQueueSize++;
        }
        else{//没有脏数据。
            int capacity = mQueue.size();
            if(capacity < mPoolMaxSize){//策略上可以扩容。
                YCLog.info(TAG, "expand capacity size:" + capacity);
                cur = new OMXDecoderData();
                cur.fillData(data, len, pts, originPts, frameType, codec, userGroupId, streamId);
                mQueue.add(cur);

                mDataPoolStrategy.expandCapacity();//计算扩容的空间。
                mRealQueueSize++;
            }
            else{
                YCLog.info(TAG, "pool full:" + mQueue.size());
                int throwAwaySize = throwAwayFrame();//执行丢帧策略。
                mRealQueueSize -= throwAwaySize;//丢帧的空间是会立即返回的。但不能跟mMaxDirty比较（脏数据）。

                if(throwAwaySize > 0) {
                    cur = new OMXDecoderData();
                    cur.fillData(data, len, pts, originPts, frameType, codec, userGroupId, streamId);
                    mQueue.add(cur);

                    // Example: three frames removed and one appended leaves an allowance of 2.
                    mDataPoolStrategy.reset(throwAwaySize - 1);//丢帧后剩余的空间作为脏数据上限。
                    mRealQueueSize++;
                }
                else {//丢帧策略不能满足，直接扔该帧。
                    if(mListener != null && mDataCnt > REPORT_RISK_SIZE && mHasReportRisk == false) {
                        mHasReportRisk = true;
                        mListener.onRiskThrowData();
                    }

                    if(mHasIDRFrame) {//在扔到IDR帧之前，不要设置。
                        YCLog.info(TAG, "real throw away data");
                        mQueueFull = true;
                    }
                    else
                    {
                        YCLog.info(TAG, "real throw away data, because not find IDR");
                    }
                    mRealDropSize++;
                    mInputFailCount++;
                }
            }
        }

        if(mHasReportRisk && mQueue.size() <= POOL_INIT_SIZE) {
            if(mListener != null) {
                mHasReportRisk = false;
                mListener.onRiskRelieve();
            }
        }

        return true;//增加到列表。（用户看到的缓冲队列长度，解码只会从缓冲队列拿数据。）
    }

    /**
     * Walks from the tail so removals do not shift entries still to be visited; every no-reference
     * frame is reset and removed, and nothing is removed before a GOP head has been seen.
     */
    private int throwAwayBFrame() {
        int count = 0;
        int size = mQueue.size();
        for(int i=size-1; i>=0; i--){
            OMXDecoderData data = mQueue.get(i);
            if(mHasIDRFrame && data != null && OMXConstant.isNoReferenceFrame(data.mDataToDecode, data.mCodec)) {
                data.reset();
                mQueue.remove(data);
                count++;
            }
        }
        YCLog.info(TAG, "Throw away B Frame = %d", count);
        return  count;
    }

    /**
     * Resets matching slots in place, leaving them in the list, and skips slots marked as
     * decoding, so the list size is unchanged.
     */
    private int throwAwayBFrameEx() {
        int count = 0;
        for (OMXDecoderData data : mQueue) {
            if(mHasIDRFrame && data != null && !data.isDecoding()) {
                if (OMXConstant.isNoReferenceFrame(data.mDataToDecode, data.mCodec)) {
                    data.reset();
                    count++;
                }
            }
        }

        YCLog.info(TAG, "Throw away B Frame ex = %d", count);
        return  count;
    }

    /**
     * Scans from the tail; once the newest GOP head frame is passed, every older frame not being
     * decoded is reset and removed, so the queue restarts at that head. Head frames themselves are
     * never removed, and with no head frame queued nothing is dropped.
     */
    private int throwAwayToNextGop() {
        int count = 0;

        if(mHasIDRFrame == false) {
            return count;
        }

        int size = mQueue.size();

        boolean foundGop = false;
        for(int i=size-1; i>=0; i--){
            OMXDecoderData data = mQueue.get(i);
            if(data != null && OMXConstant.isGopHeadFrame(data.mDataToDecode, data.mFrameType)) {
                foundGop = true;
                continue;
            }

            if(foundGop && data != null && !data.isDecoding()) {
                data.reset();
                mQueue.remove(data);
                count++;
            }
        }

        YCLog.info(TAG, "throwAwayToNextGop Frame = %d", count);

        return  count;
    }

    /**
     * Scans from the front and resets in place each frame not being decoded, stopping at the first
     * GOP head frame; with no head frame queued, every non-decoding frame is reset.
     */
    private int throwAwayToNextGopEx() {
        int count = 0;

        if(mHasIDRFrame == false) {
            return count;
        }

        for (OMXDecoderData data : mQueue) {
            if (data != null && OMXConstant.isGopHeadFrame(data.mDataToDecode, data.mFrameType)) {
                break;
            }

            if (data != null && !data.isDecoding()) {
                data.reset();
                count++;
            }
        }

        YCLog.info(TAG, "throwAwayToNextGop Frame ex = %d", count);
        return  count;
    }

    /**
     * With the next-GOP bit set, frames before the next GOP head are dropped first and B frames
     * are the fallback; otherwise the reverse. The fallback runs only with the try-best bit and
     * when the first pass freed nothing. Only B-frame drops are added to mDropBFrames and
     * mInputFailCount. If nothing was freed, the decoder-state bit is set and the decoder is not
     * ready, both queues are cleared to wait for the next IDR; the result stays 0, so the caller
     * discards the frame.
     */
    private int throwAwayFrame() {
        int strategy = HYMedia.getInstance().getDropFrameStrategy();

        boolean tryDropBest = HYMConstant.judgeBitEqualOne(strategy, HYMConstant.STRATEGY_DROP_TRY_BEST);
        boolean dropByDecoder = HYMConstant.judgeBitEqualOne(strategy, HYMConstant.STRATEGY_DROP_BY_DECODER_STATE);
        boolean dropToNextGopFirst = HYMConstant.judgeBitEqualOne(strategy, HYMConstant.STRATEGY_DROP_TONEXTGOP);

        //方式一:优先扔B帧
        int total = dropToNextGopFirst ? throwAwayToNextGop() : throwAwayBFrame();
        if(!dropToNextGopFirst) {
            mDropBFrames += total;
            mInputFailCount += total;
        }

        //方式二:处理需要尽全力驱逐数据的情况(本身是方式一的补充策略)。
        if(tryDropBest && total == 0) {
            if (dropToNextGopFirst) {
                total = throwAwayBFrame();
                mDropBFrames += total;
                mInputFailCount += total;
            }
            else
            {
                total = throwAwayToNextGop();
            }
        }

        YCLog.info(TAG, "throwAwayFrame strategy:" + strategy + " tryDropBest:" + tryDropBest + " dropToNextGopFirst:" + dropToNextGopFirst + " dropByDecoder:" + dropByDecoder + " mDecoderReady:" + mDecoderReady + " num:" + total);

        //方式三:处理驱逐数据时，既不扔B帧，也不扔到最新GOP的情况。
        if(dropByDecoder && mDecoderReady == false && total == 0) {//方式三:保底方式，清数据，等待下一个IDR。
            beginToNextIdr();
        }

        return total;
    }

    /**
     * Same selection as throwAwayFrame, using the Ex drop helpers.
     */
    private int throwAwayFrameEx() {
        int strategy = HYMedia.getInstance().getDropFrameStrategy();

        boolean tryDropBest = HYMConstant.judgeBitEqualOne(strategy, HYMConstant.STRATEGY_DROP_TRY_BEST);
        boolean dropByDecoder = HYMConstant.judgeBitEqualOne(strategy, HYMConstant.STRATEGY_DROP_BY_DECODER_STATE);
        boolean dropToNextGopFirst = HYMConstant.judgeBitEqualOne(strategy, HYMConstant.STRATEGY_DROP_TONEXTGOP);

        //方式一:优先扔B帧
        int total = dropToNextGopFirst ? throwAwayToNextGopEx() : throwAwayBFrameEx();
        if(!dropToNextGopFirst) {
            mDropBFrames += total;
            mInputFailCount += total;
        }

        //方式二:处理需要尽全力驱逐数据的情况(本身是方式一的补充策略)。
        if(tryDropBest && total == 0) {
            if (dropToNextGopFirst) {
                total = throwAwayBFrameEx();
                mDropBFrames += total;
                mInputFailCount += total;
            }
            else
            {
                total = throwAwayToNextGopEx();
            }
        }

        YCLog.info(TAG, "throwAwayFrameEx strategy:" + strategy + " tryDropBest:" + tryDropBest + " dropToNextGopFirst:" + dropToNextGopFirst + " dropByDecoder:" + dropByDecoder + " mDecoderReady:" + mDecoderReady + " num:" + total);

        //方式三:处理驱逐数据时，既不扔B帧，也不扔到最新GOP的情况。
        if(dropByDecoder && mDecoderReady == false && total == 0) {//方式三:保底方式，清数据，等待下一个IDR。
            beginToNextIdr();
        }

        return total;
    }

    /**
     * Keeps at most mSeiMaxSize entries, evicting the oldest first; null or empty payloads are
     * ignored.
     */
    private void addSeiDataPool(byte[] data, long pts, long userGroupId, long streamId) {
        if (data == null || data.length <= 0) {
            return;
        }

        OMXOpenSeiData sei = new OMXOpenSeiData(data, pts, userGroupId, streamId);
        if(mSeiQueue.size() >= mSeiMaxSize) {
            mSeiQueue.remove(0);
        }
        mSeiQueue.add(sei);
    }

    /**
     * Returns the oldest queued frame without removing it, or null when every slot is free;
     * repeated calls return the same slot until moveOMXDecoderData releases it.
     */
    public synchronized OMXDecoderData getOMXDecoderData() {
        if (OMXAgent.getInstance().isOptimizationEnable()) {
            return getOMXDecoderDataInternalEx();
        } else {
            return getOMXDecoderDataInternal();
        }
    }

    private OMXDecoderData getOMXDecoderDataInternal() {
        int size = mQueue.size();
        for(int i=0; i<size; i++){
            OMXDecoderData data = mQueue.get(i);
            if(data.mDirty == false){
                return data;
            }
        }

        return null;
    }

    /**
     * Marks the returned slot as decoding so the Ex drop helpers leave it in place.
     */
    private OMXDecoderData getOMXDecoderDataInternalEx() {
        for (OMXDecoderData data : mQueue) {
            if(data.mDirty == false){
                data.setDecoding(true);
                return data;
            }
        }

        return null;
    }

    /**
     * Moving the slot to the tail before resetting it keeps filled slots ahead of freed ones, and
     * the -1 lowers the strategy's used count.
     */
    public synchronized void moveOMXDecoderData(OMXDecoderData temp) {
        mQueue.remove(temp);
        mQueue.add(temp);

        temp.reset();
        mRealQueueSize--;

        if (OMXAgent.getInstance().isOptimizationEnable()) {
            mDataPoolStrategy.updateDirty(-1);
        } else {
            mDataPoolStrategy.updateDirtyEx(-1);
        }
    }

    /**
     * Entry point for each incoming frame. The GOP list is updated first because a GOP head there
     * clears the replay and wait-for-IDR flags, letting that head frame into the work queue below.
     * Returns false when the frame is kept out of the work queue.
     */
    public synchronized boolean addToPool(byte[] data, int len, long pts, long originPts, int frameType, int codec, long userGroupId, long streamId, byte[] sei) {
        addToGopQueue(data, len, pts, originPts, frameType, codec, userGroupId, streamId);//先加到Gop队列。
        addSeiDataPool(sei, pts, userGroupId, streamId);

        if(mDataFromGop == false && mBeginNextIdr == false){
            return addToWorkQueue(data, len, pts, originPts, frameType, codec, userGroupId, streamId);
        }
        else{
            YCLog.debug(TAG, "Do not add to work queue, because mDataFromGop = " + mDataFromGop + " mBeginNextIdr=" + mBeginNextIdr);
        }

        return false;
    }

    /**
     * When the GOP list starts with a head frame, the work queue is emptied, live frames are kept
     * out while GOP frames remain, and the oldest GOP frame is moved in. Otherwise the GOP has
     * already been partly consumed, so the pool waits for the next IDR.
     */
    public synchronized void beginUseGopQueue() {
        if(isGopQueueBeginWithIdr()) {
            YCLog.info(TAG, "begin use gop");
            clearWorkQueue();

            if (isEmptyGopQueue() == false) {
                YCLog.info(TAG, "has gop and size = %d", mGOPSize);
                // Stays true until the next GOP head reaches addToGopQueue, which clears the work
                // queue and this flag.
                mDataFromGop = true;
            }
            swapGopQueueToWorkQueue();
        }
        else
        {
            YCLog.info(TAG, "GOP has used by other, the GOP is dirty");
            beginToNextIdr();
        }
    }

    /**
     * Moves at most one frame per call. Its fields go to addToWorkQueue before temp.reset(), and
     * the emptied slot goes to the tail so the next call finds the next-oldest frame.
     */
    public synchronized void swapGopQueueToWorkQueue() {
        OMXDecoderData temp = findValiableDataFromGopQueue();
        if(temp != null && temp.mDataToDecode != null){
            YCLog.info(TAG, "swap Gop queue to work queue");
            addToWorkQueue(temp.mDataToDecode, temp.mLen, temp.mPts, temp.mOriginPts, temp.mFrameType, temp.mCodec, temp.mUserGroupId, temp.mStreamId);
            mGopQueue.remove(temp);
            temp.reset();
            mGopQueue.add(temp);
        }
    }

    public synchronized void clearSeiQueue() {
        mSeiQueue.clear();
    }

    public int getDropBFrames() {
        return mDropBFrames;
    }

    public int getRealDropSize() {
        return mRealDropSize;
    }

    /**
     * Leaves mInputFailCount untouched; it has its own reset.
     */
    public void resetStatistic(){
        mDropBFrames = 0;
        mRealDropSize = 0;
    }

    /**
     * Does nothing before a GOP head has been seen. clearGopQueue clears mBeginNextIdr, so the
     * flag is set after both clears; addToPool then keeps frames out of the work queue until the
     * next GOP head.
     */
    public synchronized void beginToNextIdr(){
        YCLog.info(TAG, "begin to next IDR");
        if(mHasIDRFrame) {
            clearGopQueue();
            clearWorkQueue();
            mBeginNextIdr = true;
        }
    }

    /**
     * Restores the flags and counters but keeps every allocated slot; drop statistics and
     * mInputFailCount are not reset here.
     */
    public synchronized void clear(){
        YCLog.info(TAG, "clear omx decoder data pool");
        clearGopQueue();
        clearWorkQueue();

        mShouldSkipRASL = false;
        mHasReportRisk = false;
        mDataCnt = 0;
        mRealQueueSize = 0;
    }

    /**
     * Counts every slot, free or filled; getRealQueueSize counts filled frames.
     */
    public synchronized int getPoolSize(){
        return mQueue.size();
    }

    /**
     * Affects only later growth checks; current slots and the GOP list size are unchanged.
     */
    public void setPoolMaxSize(int poolMaxSize){
        mPoolMaxSize = poolMaxSize;
    }

    public int getPoolMaxSize() {
        return mPoolMaxSize;
    }

    public boolean isThrowableFrame(byte[] data, int codec){
        if(mHasIDRFrame && OMXConstant.isNoReferenceFrame(data, codec)){
            return true;
        }

        return false;
    }

    public synchronized byte[] getSei(long userGroupId, long streamId, long pts) {
        if (OMXAgent.getInstance().isOptimizationEnable()) {
            return getSeiInternalEx(userGroupId, streamId, pts);
        } else {
            return getSeiInternal(userGroupId, streamId, pts);
        }
    }

    /**
     * Scans from the newest entry; a matching pts is removed and returned, entries with a smaller
     * pts are discarded as stale and newer ones kept. Returns null when none matches. Example:
     * entries at 10, 20 and 30 with a request for 20 leave only 30 and return the payload at 20.
     */
    public synchronized byte[] getSeiInternal(long userGroupId, long streamId, long pts) {
        byte[] result = null;
        for(int i=mSeiQueue.size()-1; i>=0; i--) {
            OMXOpenSeiData sei = mSeiQueue.get(i);
            if(sei.mPts == pts) {
                result = sei.mSei;
                mSeiQueue.remove(sei);
            }
            if(sei.mPts < pts) {
                mSeiQueue.remove(sei);
            }
        }

        return result;
    }

    /**
     * Same pruning as getSeiInternal but scanning oldest first, so among duplicate pts the newest
     * payload is returned.
     */
    public synchronized byte[] getSeiInternalEx(long userGroupId, long streamId, long pts) {
        byte[] result = null;
        Iterator<OMXOpenSeiData> iterator = mSeiQueue.iterator();
        while (iterator.hasNext()) {
            OMXOpenSeiData sei = iterator.next();
            if (sei.mPts == pts) {
                result = sei.mSei;
                iterator.remove();
            }
            if (sei.mPts < pts) {
                iterator.remove();
            }
        }

        return result;
    }

    public void setDecoderState(boolean ready) {
        mDecoderReady = ready;
    }

    public int getInputFailCount() {
        return mInputFailCount;
    }

    public void resetInputFailCount() {
        mInputFailCount = 0;
    }

    /**
     * Incremented per queued frame, decremented per release and per dropped frame, and zeroed when
     * the work queue is cleared.
     */
    public int getRealQueueSize() {
        return mRealQueueSize;
    }
}
