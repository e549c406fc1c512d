/*
 * Keeps video barrage messages in step with playback. updatePosition feeds progress in ms, and
 * each new whole second divisible by 3 triggers fetchVideoBarrage for the 3000 ms window starting
 * there. realFetchVideoBarrage serves that window from storeRoom when it is already loaded, judged
 * by merged fetchedRanges or by nextBeginTime, and otherwise asks the server through
 * getVideoMessage. Responses are handled on the main thread, parsed into storeRoom and passed to
 * the callback, which posts a VideoBarrageEvent. reset clears the shared state and sets videoId to
 * -1, so responses for an earlier video are dropped.
 */
package com.dallevex.nftv.dlna.video.impl.barrage;

import android.util.Pair;

import com.dallevex.nftv.protocol.GetVideoMessageListRsp;
import com.dallevex.nftv.protocol.GetVideoMessageReq;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.ThreadUtils;
import com.dallevex.nftv.wup.gamelive.GameLiveWupFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import app.core.BarrageStore;
import app.core.EmptyHolder;
import app.core.ListSafeOps;
import app.core.Placeholder;
import app.core.VideoBarrageEvent;
import app.core.VideoPauseEvent;

public class DLNAVideoBarrageFetcher {

    public boolean playing;
    /**
     * Server time in ms up to which messages are held; windows ending before it are served
     * locally, and 0 means nothing has been fetched yet.
     */
    public long nextBeginTime;
    public long videoId;
    public BarrageStore storeRoom;
    /**
     * Second of the last triggered fetch, a multiple of 3 once set; -1 after reset so that second
     * 0 can trigger a fetch.
     */
    public long lastFetchSecond = -1;
    //用于记录当前视频毫秒级进度
    public AtomicLong position = new AtomicLong(0);
    public boolean paused = false;

    public long duration;

    /**
     * Lets the next updatePosition accept a position earlier than the stored one; it is cleared
     * once an update is accepted.
     */
    public boolean forceRefresh = false;

    public final Object lock = new Object();
    /**
     * 用于记录全局所有已经成功拉取的时间弹幕范围
     */
    public List<Pair<Long, Long>> fetchedRanges = new ArrayList<>(100);

    private final static String TAG = "DLNAVideoBarrageFetcher";

    /**
     * Chooses between the fetchedRanges check and the nextBeginTime check in
     * realFetchVideoBarrage; reset leaves it unchanged.
     */
    public boolean useRangeCache = false;

    public DLNAVideoBarrageFetcher() {
        reset();
    }

    /**
     * originBeginTime is the window start behind the request. With needMore, one follow-up is sent
     * from the returned next time if that is nonzero, below duration and under originBeginTime +
     * 2000; for example, origin 3000 with next 4000 chains to 4000. The follow-up passes needMore
     * false and no callback, so the chain stops there.
     */
    private void getVideoMessage(final long videoId, final long lBeginTime, final long originBeginTime, final boolean needMore,
                                 final IVideoBarrageModel.VideoBarrageCallBack<IVideoBarrageStoreRoom> callBack) {
        GetVideoMessageReq request = new GetVideoMessageReq();
        request.lVideoId = videoId;
        request.lBeginTime = lBeginTime;
        new GameLiveWupFunction.GetVideoMessage(request) {
            @Override
            public void onResponse(GetVideoMessageListRsp resp, boolean fromcache) {
                super.onResponse(resp, fromcache);
                ThreadUtils.runOnMainThread(() -> {
                    // Drop the response if another video was started, or reset ran, since the
                    // request.
                    if (DLNAVideoBarrageFetcher.this.videoId != videoId) {
                        return;
                    }
                    if (!FP.empty(resp.vVideoMessages)) {
                        getVideoMessageRspParser(resp, lBeginTime, callBack);
                        if (needMore) {
                            if (resp.lNextBeginTime != 0l && resp.lNextBeginTime < duration && resp.lNextBeginTime < originBeginTime + IVideoBarrageModel.BARRAGE_GET_INTERVEL) {
                                getVideoMessage(videoId, resp.lNextBeginTime, originBeginTime, false, null);
                            }
                        }
                    } else {
                        // An empty page with no next time marks the end: nextBeginTime becomes the
                        // duration, or Long.MAX_VALUE when duration is unknown, so earlier windows
                        // are served from storeRoom.
                        if (resp.lNextBeginTime == 0l) {
                            nextBeginTime = Long.MAX_VALUE;
                            if (duration > 0) {
                                nextBeginTime = duration;
                            }
                        } else {
                            nextBeginTime = resp.lNextBeginTime;
                        }
                    }
                });
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
            }

            @Override
            public boolean needPrintEntity() {
                return false;
            }
        }.execute();
    }


    /**
     * Records the fetched span, advances nextBeginTime, stores every non-null message and gives
     * the callback the window from lBeginTime to lBeginTime + 2999.
     */
    private void getVideoMessageRspParser(GetVideoMessageListRsp rsp, long lBeginTime, IVideoBarrageModel.VideoBarrageCallBack<IVideoBarrageStoreRoom> callBack) {
        if (useRangeCache) {
            synchronized (lock) {
                // The span runs from the request start to the server's next start; merging keeps
                // the list sorted and non-overlapping for realFetchVideoBarrage.
                ListSafeOps.add(fetchedRanges, new Pair<>(lBeginTime, rsp.lNextBeginTime));
                fetchedRanges = merge(fetchedRanges);
            }
        }
        nextBeginTime = rsp.lNextBeginTime;
        if (rsp.vVideoMessages == null) {
            return;
        }
        ArrayList<IVideoBarrageModel.BarrageMessage> addItems = new ArrayList<>();
        for (int i = 0; i < rsp.vVideoMessages.size(); i++) {
            if (ListSafeOps.get(rsp.vVideoMessages, i, null) == null) {
                continue;
            }
            IVideoBarrageModel.BarrageMessage message = new IVideoBarrageModel.BarrageMessage(ListSafeOps.get(rsp.vVideoMessages, i, null));
            ListSafeOps.add(addItems, message);
            KLog.debug(TAG, "VideoBarrage time[%d],content[%s]",message.messageTime,message.content);
        }
        storeRoom.addItems(addItems);

        if (callBack != null) {
            callBack.callBackInner(IVideoBarrageModel.RESPONSE_OK,
                    storeRoom.subRoom(lBeginTime, lBeginTime + IVideoBarrageModel.BARRAGE_DIFFER * 3 - 1));
        }
    }


    /**
     * Sorts the given list in place by start, with nulls last, then folds each interval that
     * starts at or before the running end into it. For example, (0,3000),(2000,5000),(6000,7000)
     * gives (0,5000),(6000,7000), and (0,3000),(3000,4000) also join because the test is <=. A
     * null input yields a new empty list.
     */
    public static List<Pair<Long, Long>> merge(List<Pair<Long, Long>> intervals) {
        if (intervals == null) {
            return new ArrayList<>();
        }
        List<Pair<Long, Long>> merged = new ArrayList<>();
        Collections.sort(intervals, (a, b) -> {
            if (a == null || b == null) {
                return a == null ? 1 : -1;
            }
            return a.first.compareTo(b.first);
        });

        long start = ListSafeOps.get(intervals, 0, new Pair<>(0L, 0L)).first;
        long end = ListSafeOps.get(intervals, 0, new Pair<>(0L, 0L)).second;

        for (Pair<Long, Long> current : intervals) {
            if (current.first <= end) {
                end = Math.max(end, current.second);
            } else {
                ListSafeOps.add(merged, new Pair<>(start, end));
                start = current.first;
                end = current.second;
            }
        }

        ListSafeOps.add(merged, new Pair<>(start, end));

        return merged;
    }

    /**
     * Serves the window [begin, begin + 2999] from storeRoom when it is known to be loaded,
     * otherwise requests it; callBack is used directly on the cache path.
     */
    private void realFetchVideoBarrage(final long videoId, final long begin,
                                       IVideoBarrageModel.VideoBarrageCallBack<IVideoBarrageStoreRoom> callBack) {
        if (useRangeCache) {
            boolean contain = false;
            for (int i = 0, size = fetchedRanges.size(); i < size; i++) {
                Pair<Long, Long> range = ListSafeOps.get(fetchedRanges, i, null);
                if (range == null) {
                    continue;
                }
                // A range counts only if it covers both begin and begin + 3000; for example, begin
                // 6000 is served by (0,10000) but not by (0,8000).
                if (range.first <= begin && range.second > begin) {
                    if (range.first <= begin + IVideoBarrageModel.BARRAGE_DIFFER * 3 && range.second > begin + IVideoBarrageModel.BARRAGE_DIFFER * 3) {
                        contain = true;
                    }
                }
            }

            if (contain) {
                KLog.debug(TAG, "vb realFetchVideoBarrage begin[%d],end[%d]", begin, begin + IVideoBarrageModel.BARRAGE_DIFFER * 3 - 1);
                callBack.callBackInner(IVideoBarrageModel.RESPONSE_OK,
                        storeRoom.subRoom(begin, begin + IVideoBarrageModel.BARRAGE_DIFFER * 3 - 1));
            } else {
                getVideoMessage(videoId, begin, begin, true, callBack);
            }
        } else {
            // The window's first second must lie before nextBeginTime. With nextBeginTime 4000 and
            // begin 3000, end is 3999, so the window is served, and because 5000 exceeds 4000 the
            // next page is prefetched from 4000 with no callback.
            final long end = begin + IVideoBarrageModel.BARRAGE_DIFFER - 1;
            if (end < nextBeginTime) {
                KLog.debug(TAG, "vb realFetchVideoBarrage begin[%d],end[%d]", begin, end);
                callBack.callBackInner(IVideoBarrageModel.RESPONSE_OK,
                        storeRoom.subRoom(begin, begin + IVideoBarrageModel.BARRAGE_DIFFER * 3 - 1));
                if (begin + IVideoBarrageModel.BARRAGE_GET_INTERVEL > nextBeginTime) {
                    getVideoMessage(videoId, nextBeginTime, begin, true, null);
                }
            } else {
                if (nextBeginTime == 0L) {
                    getVideoMessage(videoId, begin, begin, true, callBack);
                } else {
                    getVideoMessage(videoId, begin + IVideoBarrageModel.BARRAGE_GET_INTERVEL, begin, true, callBack);
                }
            }
        }
    }


    public final void fetchVideoBarrage() {
        final long startPosition = lastFetchSecond * 1000;
        realFetchVideoBarrage(videoId, startPosition, new IVideoBarrageModel.VideoBarrageCallBack<IVideoBarrageStoreRoom>() {
            @Override
            public void callBack(int errorCode, IVideoBarrageStoreRoom room) {
                if (errorCode == IVideoBarrageModel.RESPONSE_OK && playing) {
                    if (room == null || FP.empty(room.getCollection())) {
                        return;
                    }
                    // Stale results are dropped: with start 6000 and position 8200 the gap is
                    // 2200, at least 2000, so the window no longer matches playback.
                    if (Math.abs(position.get() - startPosition) >= IVideoBarrageModel.BARRAGE_GET_INTERVEL) {
                        return;
                    }
                    KLog.debug(TAG, "fetchVideoBarrage count[%d]", room.getCollection().size());
                    List<String> tempBarrage = new ArrayList<>();
                    ListSafeOps.clear(tempBarrage);

                    ArrayList<IVideoBarrageModel.BarrageMessage> noRepeatItems = new ArrayList<>();
                    // Duplicates are found with BarrageMessage.equals, which compares messageId
                    // and videoId only.
                    for (IVideoBarrageModel.BarrageMessage bgm : room.getCollection()) {
                        if (ListSafeOps.contains(noRepeatItems, bgm)) {
                            continue;
                        }
                        ListSafeOps.add(noRepeatItems, bgm);
                    }
                    for (IVideoBarrageModel.BarrageMessage bgm : noRepeatItems) {
                        KLog.debug(TAG, "vb BarrageCountDownTimer messageTIme[%d],content[%s]",bgm.messageTime,bgm.content);
                        ListSafeOps.add(tempBarrage, bgm.content);
                    }
                    ArkUtils.send(new VideoBarrageEvent(tempBarrage));
                }
            }
        });
    }

    public final void fetchInitialBarrage(long videoId) {
        getVideoMessage(videoId, 0, 0, true, null);
    }

    public void pause() {
        playing = false;
        paused = true;
        ArkUtils.send(new VideoPauseEvent());
    }

    public void start(long videoId) {
        this.videoId = videoId;
        playing = true;
        paused = false;
        ArkUtils.send(new EmptyHolder());
    }


    public void stop() {
        reset();
        ArkUtils.send(new Placeholder());
    }

    /**
     * Creates storeRoom on first use and clears it; videoId -1 makes pending responses be ignored.
     * forceRefresh and useRangeCache keep their values.
     */
    public final void reset() {
        if (storeRoom == null) {
            storeRoom = new BarrageStore();
        }
        storeRoom.clear();
        ListSafeOps.clear(fetchedRanges);
        playing = false;
        duration = -1;
        videoId = -1;
        nextBeginTime = 0L;
        position.set(0);
        paused = false;
        lastFetchSecond = -1;
    }

    /**
     * Clears playing, so fetched barrages are not delivered until start runs again. Jumps under
     * 2000 ms return early because of integer division, for example 1999 / 1000 = 1. Larger jumps
     * set forceRefresh so the next position is accepted even if it is earlier.
     */
    public void onSeek(long currentMs) {
        playing = false;
        if (Math.abs(currentMs - position.get()) / 1000 < 2) {
            return;
        }
        forceRefresh = true;
        ArkUtils.send(new Placeholder());
    }

    /**
     * reset sets videoId to -1, so the new id is assigned after it, and then the first page is
     * loaded from time 0.
     */
    public void updateBarrageVideoInfo(long videoId) {
        ArkUtils.send(new Placeholder());
        reset();
        forceRefresh = true;
        this.videoId = videoId;
        KLog.debug(TAG, "vb updateBarrageVideoInfo time[%d]", System.currentTimeMillis());
        fetchInitialBarrage(this.videoId);
    }

    /**
     * Accepts a position only if it is not the pair position 0 with duration -1, playback is not
     * paused, the position differs from the stored one, and it is ahead of it unless forceRefresh
     * is set; duration is stored only for accepted updates.
     */
    public void updatePosition(long realCurrentPosition, long duration) {
        if (duration == -1 && realCurrentPosition == 0) {
            return;
        }
        if (paused) {
            return;//暂停的不管
        }
        long currentSecond = realCurrentPosition / 1000l;
        KLog.debug(TAG,"realCurrentPosition[" + currentSecond + "]");

        if (realCurrentPosition == position.get()) {
            return;//相同直接忽略
        }
        if (!forceRefresh && realCurrentPosition < position.get()) {
            return;//小于进度，且进度不做强制刷新
        }
        forceRefresh = false;
        position.set(realCurrentPosition);
        // Fetch once for each new second divisible by 3: 6400 ms gives second 6 and window start
        // 6000, while a later 6900 ms update sees second 6 again and skips.
        if (lastFetchSecond != currentSecond) {//进行时间比，看是否是需要拉弹幕
            if (currentSecond % 3 == 0) {
                lastFetchSecond = currentSecond;
                if (currentSecond == 0) {
                    KLog.debug(TAG, "vb updateVideoPositionAndDuration time[%d]", System.currentTimeMillis());
                }
                KLog.debug(TAG, "vb updateVideoPositionAndDuration[%d],getCurrentPosition[%d]", lastFetchSecond, realCurrentPosition);
                fetchVideoBarrage();
            }
        }
        this.duration = duration;
    }
}
