package com.dallevex.sdk.live.video.media.OMXRealDecoder;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.OMXAgent;
import com.dallevex.sdk.live.video.media.OMXConstant;

import java.util.Iterator;
import java.util.LinkedList;

public class OMXDecoderDataPool {
    private static String TAG = "OMXDecoderDataPool";

    /**
     * The GOP list is created with this many slots, and every scan over it indexes up to this
     * bound, so the list must always keep exactly this many entries.
     */
    private static int GOP_MAX_SIZE = 120;
    private static int POOL_INIT_SIZE = 16;
    /**
     * 5 * 120 = 600 frames must have arrived before a full pool reports onRiskThrowData.
     */
    private static int REPORT_RISK_SIZE = 5 * GOP_MAX_SIZE;
    private static int POOL_MIN_SIZE = 2;

    /**
     * Static, so it is shared by every pool instance. It counts frames since the last GOP head and
     * is only read for logging.
     */
    private static int mGOPSize = 0;

    /**
     * Set while the work list is being fed from a replayed GOP. A GOP head arriving while it is
     * set discards the work list.
     */
    private boolean mDataFromGop = false;

    private LinkedList<OMXDecoderData> mQueue = null;
    private LinkedList<OMXDecoderData> mGopQueue = null;

    /**
     * Once set, every frame is rejected by the work queue until a GOP head frame or clearWorkQueue
     * clears it.
     */
    private boolean mQueueFull = false;
    private boolean mHasIDRFrame = false;
    /**
     * While true, addToPool keeps frames out of the work list and addToGopQueue ignores non-head
     * frames. clearGopQueue clears it, which happens on the next GOP head.
     */
    private boolean mBeginNextIdr = false;

    /**
     * Counts every frame passed to addToGopQueue since the last clear(); it gates risk reporting
     * and isPlayingNoGopStream.
     */
    private long mDataCnt = 0;
    /**
     * Armed when a GOP head discards the work list. Frames for codec 1668703592 that isHevcRASL
     * matches are then dropped, until the first frame that gets past this check clears the flag.
     */
    private boolean mShouldSkipRASL = false;
    private boolean mHasReportRisk = false;
    private LinkedList<OMXOpenSeiData> mSeiQueue = null;

    private ISwitchWorkQueueListener mListener = null;
    /**
     * The cap on work-list growth; the default matches GOP_MAX_SIZE.
     */
    private int mPoolMaxSize = 120;

    private DataPoolStrategy mDataPoolStrategy = null;

    /**
     * This only changes the cap checked when slots are added or expanded; it does not trim a list
     * that is already longer.
     */
    public void setPoolMaxSize(int size) {
        mPoolMaxSize = size;
    }

    /**
     * The pool starts with 16 empty work slots and 120 GOP slots. The strategy starts with a dirty
     * budget of 16, matching the pre-created slots.
     */
    public OMXDecoderDataPool() {
        mQueue = new LinkedList<>();
        mGopQueue = new LinkedList<>();
        mSeiQueue = new LinkedList<>();
        expandPool(POOL_INIT_SIZE);
        initGopQueue();
        mDataPoolStrategy = new DataPoolStrategy(POOL_INIT_SIZE);
    }

    /**
     * onRiskThrowData fires when a full pool cannot make room after 600 frames. onRiskRelieve
     * fires once the work list is back to 16 slots or fewer.
     */
    public interface ISwitchWorkQueueListener {
        void switchWorkQueue();
        void onRiskThrowData();
        void onRiskRelieve();
    }

    public void setListener(ISwitchWorkQueueListener listener) {
        mListener = listener;
    }

    /**
     * This counts every slot, including empty dirty ones.
     */
    public synchronized int getPoolSize() {
        return mQueue.size();
    }

    /**
     * This counts only the slots that still hold frames for the decoder.
     */
    public synchronized int getRealPoolSize() {
        int size = mQueue.size();
        int realSize = 0;
        for (int i = 0; i < size; i ++) {
            if (!mQueue.get(i).mDirty) {
                realSize ++;
            }
        }
        return realSize;
    }

    private void initGopQueue() {
        for (int i = 0; i < GOP_MAX_SIZE; i ++) {
            OMXDecoderData data = new OMXDecoderData();
            mGopQueue.add(data);
        }
    }

    /**
     * Slots are reset in place rather than removed, so the list keeps its 120 entries. Clearing
     * mBeginNextIdr here is what ends a wait for the next IDR.
     */
    private void clearGopQueue() {
        for (int i = 0; i < GOP_MAX_SIZE; i ++) {
            OMXDecoderData data = mGopQueue.get(i);
            data.reset();
        }

        mDataFromGop = false;
        mHasIDRFrame = false;
        mBeginNextIdr = false;

        mGOPSize = 0;
    }

    /**
     * Only index 0 is checked. After one swap moves the head slot to the tail, index 0 holds a
     * later frame, so a second call to beginUseGopQueue falls through to beginToNextIdr.
     */
    private boolean isGopQueueBeginWithIdr() {
        OMXDecoderData data = mGopQueue.get(0);
        if (data.mDataToDecode != null && OMXConstant.isGopHeadFrame(data.mDataToDecode, data.mFrameType)) {
            return true;
        }

        return false;
    }

    private boolean isEmptyGopQueue() {
        for (int i = 0; i < GOP_MAX_SIZE; i ++) {
            OMXDecoderData data = mGopQueue.get(i);
            if (data != null && data.mDataToDecode != null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Fills go into the first empty slot. Once all 120 slots are filled this returns null, so
     * frames past the 120th in a GOP are not recorded.
     */
    private OMXDecoderData findInvalidDataFromGopQueue() {
        for (int i = 0; i < GOP_MAX_SIZE; i ++) {
            OMXDecoderData data = mGopQueue.get(i);
            if (data != null) {
                if (data.mDataToDecode == null) {
                    return data;
                }
            }
        }

        return null;
    }

    /**
     * This returns the oldest recorded frame, because fills go in index order and consumed slots
     * are moved to the tail.
     */
    private OMXDecoderData findValiableDataFromGopQueue() {
        for (int i = 0; i < GOP_MAX_SIZE; i ++) {
            OMXDecoderData data = mGopQueue.get(i);
            if (data != null) {
                if (data.mDataToDecode != null) {
                    return data;
                }
            }
        }

        return null;
    }

    private void expandPool(int size) {
        for (int i = 0; i < size; i ++) {
            OMXDecoderData data = new OMXDecoderData();
            mQueue.add(data);
        }
    }

    /**
     * Slots are reset but kept, and the strategy's dirty budget becomes the whole list size.
     */
    private void clearWorkQueue() {
        int size = mQueue.size();
        for (int i = 0; i < size; i ++) {
            OMXDecoderData data = mQueue.get(i);
            data.reset();
        }

        mQueueFull = false;
        mDataPoolStrategy.reset(size);
    }

    public synchronized void clearSeiQueue() {
        mSeiQueue.clear();
    }

    private OMXDecoderData findDirtyData() {
        int size = mQueue.size();
        for (int i = 0; i < size; i ++) {
            OMXDecoderData data = mQueue.get(i);
            if (data.mDirty) {
                return data;
            }
        }

        return null;
    }

    /**
     * The GOP list is updated first, even while the work list is suppressed, so a replayable GOP
     * keeps building. The result is false while waiting for the next IDR; otherwise it is whatever
     * the work-queue path returns.
     */
    public synchronized boolean addToPool(byte[] data, int len, long ts, int type,
                                          int codec, long uid, long streamid,byte[] seiData) {
        addToGopQueue(data, len, ts, type, codec, uid, streamid);
        addSeiDataPool(seiData, ts, uid, streamid);

        if (mBeginNextIdr) {
            YCLog.info(TAG, "Do not add to work queue, because mDataFromGop = " + mDataFromGop + " mBeginNextIdr=" + mBeginNextIdr);
            return false;
        }

        return addToWorkQueue(data, len, ts, type, codec, uid, streamid);
    }


    /**
     * A null or empty SEI payload is ignored; otherwise one entry is queued per frame.
     */
    private void addSeiDataPool(byte[] data, long ts, long uid, long streamid){
        if (data != null && data.length > 0) {
            OMXOpenSeiData seiData = new OMXOpenSeiData(data, ts, uid, streamid);
            mSeiQueue.add(seiData);
        }
    }


    public synchronized byte[] getSei(long uid, long streamid, long ts) {
        if (OMXAgent.getInstance().isOptimizationEnable()) {
            return getSeiInternalEx(uid, streamid, ts);
        } else {
            return getSeiInternal(uid, streamid, ts);
        }
    }

    /**
     * The scan runs from the tail backward, so removing entry i does not shift entries still to be
     * visited. Entries with a smaller pts are discarded as stale. Example: with pts 10, 20 and 30
     * queued and ts 20, the call returns the payload for 20, removes 10 and 20, and keeps 30.
     */
    public synchronized byte[] getSeiInternal(long uid, long streamid, long ts) {
        byte[] data = null;
        for (int i = mSeiQueue.size() - 1; i >= 0 ; i --) {
            OMXOpenSeiData seiData = mSeiQueue.get(i);
            if (seiData.mPts == ts) {
                data = seiData.mSei;
                mSeiQueue.remove(seiData);
            }

            //clean seiQueue for risk
            if (seiData.mPts < ts) {
                mSeiQueue.remove(seiData);
            }
        }
        return data;
    }

    private void addToGopQueue(byte[] data, int len, long ts, int type,
                               int codec, long uid, long streamid) {
        mDataCnt ++;

        // A GOP head restarts recording. If the work list came from a GOP replay or was marked
        // full, the list is discarded and RASL skipping is armed first.
        if (OMXConstant.isGopHeadFrame(data, type)) {
            if (mDataFromGop || mQueueFull) {
                mShouldSkipRASL = true;
                clearWorkQueue();
            }

            clearGopQueue();
            mHasIDRFrame = true;
            mQueueFull = false;

            OMXDecoderData dataToDecodeTemp = findInvalidDataFromGopQueue();
            if (dataToDecodeTemp != null) {
                dataToDecodeTemp.fillData(data, len, ts, type, codec, uid, streamid);
            }

            mGOPSize = 1;
        } else if (mHasIDRFrame && !mBeginNextIdr){
            mGOPSize ++;
            OMXDecoderData dataToDecodeTemp = findInvalidDataFromGopQueue();
            if (dataToDecodeTemp != null) {
                dataToDecodeTemp.fillData(data, len, ts, type, codec, uid, streamid);
            }
        }
    }

    private boolean addToWorkQueue(byte[] data, int len, long ts, int type, int codec, long uid, long streamid) {
        if (OMXAgent.getInstance().isOptimizationEnable()) {
            return addToWorkQueueInternalEx(data, len, ts, type, codec, uid, streamid);
        } else {
            return addToWorkQueueInternal(data, len, ts, type, codec, uid, streamid);
        }
    }

    private boolean addToWorkQueueInternal(byte[] data, int len, long ts, int type,
                                   int codec, long uid, long streamid) {
        if (mQueueFull) {
            YCLog.info(TAG, "add to work queue failed queue size:" + mQueue.size());
            return false;
        }

        if (mShouldSkipRASL && codec == 1668703592) {
            if (OMXConstant.isHevcRASL(data)) {
                YCLog.info(TAG, "this frame is RASL from hevc, this frame should skip ");
                return false;
            }
        }

        mShouldSkipRASL = false;
        OMXDecoderData dataToDecodeTemp = findDirtyData();

        if (dataToDecodeTemp != null) {
            // Remove from former position in the list and add to last to ensure Last-Used
            mQueue.remove(dataToDecodeTemp);
            dataToDecodeTemp.fillData(data, len, ts, type, codec, uid, streamid);
            mQueue.add(dataToDecodeTemp);
            mDataPoolStrategy.updateDirty(1);
        } else {
            if (mQueue.size() < mPoolMaxSize) {
                dataToDecodeTemp = new OMXDecoderData();
                dataToDecodeTemp.fillData(data, len, ts, type, codec, uid, streamid);
                mQueue.add(dataToDecodeTemp);
                mDataPoolStrategy.expandCapacity();
            } else {
                YCLog.info(TAG, "pool full:" + mQueue.size());

                int throwedFrameCnt = throwAwayBFrame();
                if (throwedFrameCnt > 0) {
                    dataToDecodeTemp = findDirtyData();
                    if (dataToDecodeTemp == null) {
                        dataToDecodeTemp = new OMXDecoderData();
                    } else {
                        mQueue.remove(dataToDecodeTemp);
                    }

                    dataToDecodeTemp.fillData(data, len, ts, type, codec, uid, streamid);
                    mQueue.add(dataToDecodeTemp);

                    // After N no-reference slots are removed, the dirty budget becomes N - 1; for
                    // example, 3 dropped gives 2.
                    mDataPoolStrategy.reset(throwedFrameCnt - 1);
                } else if (throwAwayFrameBeforeIFrame() > 0) {
                    // throwAwayFrameBeforeIFrame moved its freed slot to the tail, so the last
                    // element is the slot refilled here.
                    dataToDecodeTemp = mQueue.get(mQueue.size() - 1);
                    dataToDecodeTemp.fillData(data, len, ts, type, codec, uid, streamid);
                    mQueue.remove(dataToDecodeTemp);
                    mQueue.add(dataToDecodeTemp);
                }else {
                    if (mListener != null) {
                        if (mDataCnt > REPORT_RISK_SIZE && !mHasReportRisk) {
                            mHasReportRisk = true;
                            mListener.onRiskThrowData();
                        }
                    }
                    // Without an IDR the full flag stays clear, so later frames keep retrying the
                    // eviction path.
                    if (mHasIDRFrame) {
                        YCLog.info( TAG,"real throw away data");
                        mQueueFull = true;
                    } else {
                        YCLog.info( TAG,"real throw away data, because not find IDR");
                    }
                }
            }
        }

        // Risk is relieved only when a listener is set and the work list holds 16 slots or fewer.
        if (mHasReportRisk && mQueue.size() <= POOL_INIT_SIZE) {
            if (mListener != null) {
                mHasReportRisk = false;
                mListener.onRiskRelieve();
            }
        }

        return true;
    }

    /**
     * The scan walks backward, so removing a slot does not disturb the indexes still to visit.
     * Nothing is dropped until a GOP head has been seen.
     */
    private int throwAwayBFrame() {
        int throwedFrameCnt = 0;
        int size = mQueue.size();
        for (int i = size - 1; i >= 0 ; i --) {
            OMXDecoderData data = mQueue.get(i);
            if (mHasIDRFrame && data != null && OMXConstant.isNoReferenceFrame(data.mDataToDecode, data.mCodec)) {
                data.reset();
                mQueue.remove(data);
                throwedFrameCnt ++;
            }
        }

        YCLog.info( TAG,"Throw away B Frame = %d", throwedFrameCnt);
        return throwedFrameCnt;
    }

    private int throwAwayFrameBeforeIFrame() {
        boolean isHandle = false;
        int size = mQueue.size();
        int i = 0;
        for (i = 0; i < size; i ++) {
            OMXDecoderData data = mQueue.get(i);
            if (data != null){
                if ((data.mFrameType == OMXConstant.kVideoIFrame || data.mFrameType == OMXConstant.kVideoIDRFrame)){
                    if (i > 0) {
                        OMXDecoderData dataBefore = mQueue.get(i-1);
                        if (dataBefore != null){
                            dataBefore.reset();
                            mQueue.remove(dataBefore);
                            mQueue.add(dataBefore);
                        }
                        isHandle = true;
                        break;
                    }
                }
            }
        }
        return isHandle ? 1 : 0;
    }

    /**
     * The work list is replaced only when the recorded GOP still starts with its head frame. Each
     * call to swapGopQueueToWorkQueue then moves one recorded frame across.
     */
    public synchronized void beginUseGopQueue() {
        if (isGopQueueBeginWithIdr()) {
            YCLog.info( TAG,"begin use gop");
            clearWorkQueue();

            if (!isEmptyGopQueue()) {
                YCLog.info( TAG,"has gop and size = %d", mGOPSize);
                mDataFromGop = true;
            }

            swapGopQueueToWorkQueue();
        } else {
            YCLog.info( TAG,"GOP has used by other, the GOP is dirty");
            beginToNextIdr();
        }
    }

    /**
     * The oldest recorded frame goes through the normal work-queue path. Its slot is then reset
     * and moved to the tail, so the GOP list keeps 120 entries.
     */
    public synchronized void swapGopQueueToWorkQueue(){
        OMXDecoderData gopData = findValiableDataFromGopQueue();
        if (gopData != null && gopData.mDataToDecode != null) {
            YCLog.info( TAG,"swap Gop queue to work queue");
            addToWorkQueue(gopData.mDataToDecode, gopData.mLen, gopData.mPts, gopData.mFrameType,
                    gopData.mCodec, gopData.mUserGroupId, gopData.mStreamId);

            mGopQueue.remove(gopData);
            gopData.reset();
            mGopQueue.add(gopData);
        }
    }


    /**
     * The slot is returned without being removed. The caller hands it back through
     * moveOMXDecoderData once the frame is consumed.
     */
    public synchronized OMXDecoderData getOMXDecoderData(){
        if (OMXAgent.getInstance().isOptimizationEnable()) {
            return getOMXDecoderDataInternalEx();
        } else {
            return getOMXDecoderDataInternal();
        }
    }

    private OMXDecoderData getOMXDecoderDataInternal(){
        OMXDecoderData temp = null;
        int size = mQueue.size();

        for (int i= 0; i < size; i ++) {
            temp = mQueue.get(i);
            if (!temp.mDirty) {
                return temp;
            }
        }

        return null;
    }

    /**
     * The slot is moved to the tail before it is reset, so refills come after queued frames, and
     * the strategy's usage count is lowered by one.
     */
    public synchronized void moveOMXDecoderData(OMXDecoderData omxDecoderData){
        mQueue.remove(omxDecoderData);
        mQueue.add(omxDecoderData);
        omxDecoderData.reset();

        if (OMXAgent.getInstance().isOptimizationEnable()) {
            mDataPoolStrategy.updateDirty(-1);
        } else {
            mDataPoolStrategy.updateDirtyEx(-1);
        }
    }

    /**
     * The SEI list is left as it is; clearSeiQueue empties it.
     */
    public synchronized void clear() {
        YCLog.info( TAG,"clear omx decoder data pool");
        clearGopQueue();
        clearWorkQueue();

        mShouldSkipRASL = false;
        mHasReportRisk = false;
        mDataCnt = 0;
    }

    /**
     * This is not synchronized, and it stays false until a GOP head frame has been seen.
     */
    public boolean isThrowableFrame(byte[] data, int codec) {
        return (mHasIDRFrame && OMXConstant.isNoReferenceFrame(data, codec));
    }

    /**
     * This is true when frames have arrived but no GOP head has been seen since the last clear.
     */
    public boolean isPlayingNoGopStream(){
        return (!mHasIDRFrame && (mDataCnt > 0));
    }

    /**
     * Nothing happens before the first IDR, so a stream without head frames keeps flowing into the
     * work list.
     */
    public synchronized void beginToNextIdr() {
        YCLog.info( TAG,"begin to next IDR");

        if (mHasIDRFrame) {
            clearGopQueue();
            clearWorkQueue();
            mBeginNextIdr = true;
        }
    }

    /*package */ class DataPoolStrategy {
        private int UPDATE_INTERVAL = POOL_INIT_SIZE;

        /**
         * mMaxDirty is the dirty-slot budget, mUsed is the running net of updates, and
         * mMaxUsedInterval is that value's peak in the current window.
         */
        private int mMaxDirty;
        private int mUsed;
        private int mTime = 0;
        private int mMaxUsedInterval = 0;

        public DataPoolStrategy(int max) {
            mMaxDirty = max;
            mUsed = 0;
        }

        public void reset(int max){
            mMaxDirty = max;
            mUsed = 0;
            mTime = 0;
            mMaxUsedInterval = 0;
        }

        /**
         * This runs after one slot was added at the cap check. It tops the list up to 16 slots,
         * or, once there are 16 or more, to mPoolMaxSize. Example: 17 slots with a cap of 120 adds
         * 103 slots and sets the budget to 103.
         */
        public void expandCapacity() {
            int size = mQueue.size();
            if (size < POOL_INIT_SIZE) {
                expandPool(POOL_INIT_SIZE - size);
                mMaxDirty = POOL_INIT_SIZE - size;
                mUsed = 0;
                mMaxUsedInterval = 0;
            } else if (size < mPoolMaxSize) {
                expandPool(mPoolMaxSize - size);
                mMaxDirty = mPoolMaxSize - size;
                mUsed = 0;
                mMaxUsedInterval = 0;
            }

            mTime = 0;
        }

        /**
         *  Tracks the used items and shrinks the pool every UPDATE_INTERVAL updates
         *
         *  update mMaxUsedInterval
         */
        public void updateDirty(int num) {
            // Example: with a budget of 16 and a peak of 5 after 16 updates, shirkCapacity(11)
            // runs.
            mTime ++;
            mUsed += num;
            mMaxUsedInterval = mMaxUsedInterval > mUsed ? mMaxUsedInterval : mUsed;

            if (mTime >= UPDATE_INTERVAL) {
                shirkCapacity(mMaxDirty - mMaxUsedInterval);

                mTime = 0;
            }
        }

        public void shirkCapacity(int spare) {
            // With at most one spare slot, the counters restart and nothing is removed.
            if (spare <= 1) {
                mUsed = 0;
                mMaxUsedInterval = 0;
                return;
            }

            int size = mQueue.size();
            // Do not shrink a pool that is already at or below POOL_MIN_SIZE
            if ((size - spare < POOL_MIN_SIZE) && ( size - POOL_MIN_SIZE <= 0)) {
                return;
            }

            //Throw away the dirty items
            // Iterator needed rather than for to avoid
            // java.util.ConcurrentModificationException on mQueue
            Iterator<OMXDecoderData> itr = mQueue.iterator();
            OMXDecoderData data;
            int i = 0;
            // Every dirty slot is removed, not just the spare count, and the budget drops by the
            // number removed.
            while (itr.hasNext()) {
                data = itr.next();
                if (data.mDirty) {
                    itr.remove();
                    i ++;
                }
            }

            mMaxDirty -= i;
            mUsed = 0;
            mMaxUsedInterval = 0;
        }

        /**
         * This matches updateDirty, except that it shrinks through shirkCapacityEx.
         */
        public void updateDirtyEx(int num) {
            mTime ++;
            mUsed += num;
            mMaxUsedInterval = mMaxUsedInterval > mUsed ? mMaxUsedInterval : mUsed;

            if (mTime >= UPDATE_INTERVAL) {
                shirkCapacityEx(mMaxDirty - mMaxUsedInterval);
                mTime = 0;
            }
        }


        /**
         * This follows the same rules as shirkCapacity: at most one spare only resets the
         * counters, a list of 2 or fewer slots is kept, and otherwise every dirty slot is removed.
         */
        public void shirkCapacityEx(int spare) {
            if (spare <= 1) {
                mUsed = 0;
                mMaxUsedInterval = 0;
                return;
            }

            int size = mQueue.size();
            if ((size - spare < POOL_MIN_SIZE) && ( size - POOL_MIN_SIZE <= 0)) {
                return;
            }

            Iterator<OMXDecoderData> itr = mQueue.iterator();
            OMXDecoderData data;
            int i = 0;
            while (itr.hasNext()) {
                data = itr.next();
                if (data.mDirty) {
                    itr.remove();
                    i ++;
                }
            }

            mMaxDirty -= i;
            mUsed = 0;
            mMaxUsedInterval = 0;
        }
    }








//---------------------------------------EX----------------------------------------------------------------------


    private OMXDecoderData getOMXDecoderDataInternalEx(){
        OMXDecoderData temp = null;

        // The iterator walks the linked list once, whereas get(i) walks from one end of the list
        // on each call.
        for (Iterator<OMXDecoderData> iter = mQueue.iterator(); iter.hasNext();) {
            temp = iter.next();
            if (!temp.mDirty) {
                return temp;
            }
        }

        return null;
    }

    /**
     * Like findDirtyData, this returns the first flagged slot, and null if there is none.
     */
    OMXDecoderData findDirtyDataEx() {
        for (Iterator<OMXDecoderData> iter = mQueue.iterator(); iter.hasNext();) {
            OMXDecoderData data = iter.next();
            if (data.mDirty) {
                return data;
            }
        }

        return null;
    }

    /**
     * At most one of the two conditions holds for each entry, so iter.remove runs at most once per
     * step, as Iterator requires. Matching entries and older-pts entries are removed; if several
     * entries match, the last one's payload is returned.
     */
    public synchronized byte[] getSeiInternalEx(long uid, long streamid, long ts) {
        byte[] data = null;
        for (Iterator<OMXOpenSeiData> iter = mSeiQueue.iterator(); iter.hasNext(); ) {
            OMXOpenSeiData seiData = iter.next();

            if (seiData.mPts == ts) {
                data = seiData.mSei;
                iter.remove();
            }

            //clean seiQueue for risk
            if (seiData.mPts < ts) {
                iter.remove();
            }
        }

        return data;
    }

    /**
     * Unlike the plain path, this also returns true when the queue is full or a RASL frame is
     * skipped, so addToPool returns false only while waiting for the next IDR. There is no
     * frame-before-I eviction step.
     */
    boolean addToWorkQueueInternalEx(byte[] data, int len, long ts, int type,
                           int codec, long uid, long streamid) {
        if (mQueueFull) {
            YCLog.info(TAG, "add to work queue ex failed queue size:" + mQueue.size());
            return true;
        }

        if (mShouldSkipRASL && codec == 1668703592) {
            if (OMXConstant.isHevcRASL(data)) {
                YCLog.info(TAG, "this frame is RASL from hevc, this frame should skip ");
                return true;
            }
        }

        mShouldSkipRASL = false;
        OMXDecoderData dataToDecodeTemp = findDirtyDataEx();

        if (dataToDecodeTemp != null) {
            // Remove from former position in the list and add to last to ensure Last-Used
            mQueue.remove(dataToDecodeTemp);
            dataToDecodeTemp.fillData(data, len, ts, type, codec, uid, streamid);
            mQueue.add(dataToDecodeTemp);
            mDataPoolStrategy.updateDirtyEx(1);
        } else {
            if (mQueue.size() < mPoolMaxSize) {
                dataToDecodeTemp = new OMXDecoderData();
                dataToDecodeTemp.fillData(data, len, ts, type, codec, uid, streamid);
                mQueue.add(dataToDecodeTemp);
                mDataPoolStrategy.expandCapacity();
            } else {
                YCLog.info(TAG, "pool full ex:" + mQueue.size());
                int throwedFrameCnt = throwAwayBFrameEx();
                if (throwedFrameCnt > 0) {
                    dataToDecodeTemp = findDirtyDataEx();
                    if (dataToDecodeTemp == null) {
                        dataToDecodeTemp = new OMXDecoderData();
                    } else {
                        mQueue.remove(dataToDecodeTemp);
                    }

                    dataToDecodeTemp.fillData(data, len, ts, type, codec, uid, streamid);
                    mQueue.add(dataToDecodeTemp);

                    // The net change to the strategy is one refilled slot minus the N slots that
                    // were reset.
                    mDataPoolStrategy.updateDirtyEx(1 - throwedFrameCnt);
                }else {
                    if (mListener != null) {
                        if (mDataCnt > REPORT_RISK_SIZE && !mHasReportRisk) {
                            mHasReportRisk = true;
                            mListener.onRiskThrowData();
                        }
                    }

                    YCLog.info(TAG, "real throw away data ex");
                    if (mHasIDRFrame) {
                        mQueueFull = true;
                    }
                }
            }
        }

        if (mHasReportRisk && mQueue.size() <= POOL_INIT_SIZE) {
            if (mListener != null) {
                mHasReportRisk = false;
                mListener.onRiskRelieve();
            }
        }

        return true;
    }

    /**
     * Matching slots are reset in place rather than removed, so the list length is unchanged.
     */
    private int throwAwayBFrameEx() {
        int throwedFrameCnt = 0;

        for (Iterator<OMXDecoderData> iter = mQueue.iterator(); iter.hasNext(); ) {
            OMXDecoderData data = iter.next();
            if (mHasIDRFrame && data != null && OMXConstant.isNoReferenceFrame(data.mDataToDecode, data.mCodec)) {
                data.reset();
                throwedFrameCnt ++;
            }
        }

        YCLog.info( TAG,"Throw away B Frame ex = %d", throwedFrameCnt);
        return throwedFrameCnt;
    }
}
