/*
 * Collects exposure and click reports for banners and live cards and forwards them through
 * Report.pasExtraEvent. One singleton owns one lowest-priority worker handler, and every change to
 * the current entry and column names and to the two pending lists happens in runnables posted
 * there. That is why the plain lists need no locking, and the handler's first-in, first-out order
 * decides which names each report sees. Exposures are buffered per item and sent as two batches by
 * flush, which enterColumn also triggers, while clicks are built and sent at once. Names are read
 * when a runnable runs, not when it was posted.
 */
package com.duowan.biz.report.huya;

import android.net.Uri;
import android.os.Handler;
import android.os.Process;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.TVBannerItem;
import com.duowan.HUYA.TVListItem;
import com.duowan.ark.util.DecimalUtils;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class HuyaReportHelper {

    private static final String TAG = "HuyaReportHelper";

    /**
     * Created eagerly, so its worker handler exists before any static method posts to it.
     */
    private static final HuyaReportHelper INSTANCE = new HuyaReportHelper();

    public static HuyaReportHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 包括banner和直播卡片信息
     */
    private final List<String> mBannerExtras = new ArrayList<>();
    /**
     * Pending live-card exposure entries; like mBannerExtras, touched only on the worker and
     * emptied by flush.
     */
    private final List<String> mCardExtras = new ArrayList<>();

    /**
     * Current page and column, written and read only on the worker and stamped onto each report
     * when its runnable runs.
     */
    private String mCurrentEntryName = "";
    private String mCurrentColumnName = "";

    private final Handler mWorkHandler = ThreadUtils.newThreadHandler(TAG, Process.THREAD_PRIORITY_LOWEST);

    private HuyaReportHelper() {

    }

    public static void enterPage(final String entryName) {
        INSTANCE.mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                INSTANCE.mCurrentEntryName = entryName;
            }
        });
    }

    /**
     * The column is set before the flush is queued, so the flush runs after the name change.
     * Entries buffered earlier keep the names they were stamped with and are sent now, leaving
     * both lists empty for the new column.
     */
    public static void enterColumn(final String columnName) {
        INSTANCE.mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                INSTANCE.mCurrentColumnName = columnName;
            }
        });
        HuyaReportHelper.flush();
    }

    /**
     * Sends and clears both buffers in one worker step, so no put can land between building a
     * batch and clearing it. Banners go under pageview/banner and cards under pageview/position.
     */
    public static void flush() {
        INSTANCE.mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                String content = ReportContentUtil.buildReportContent(INSTANCE.mBannerExtras);
                INSTANCE.mBannerExtras.clear();
                Report.pasExtraEvent("pageview/banner", content);

                content = ReportContentUtil.buildReportContent(INSTANCE.mCardExtras);
                INSTANCE.mCardExtras.clear();
                Report.pasExtraEvent("pageview/position", content);
            }
        });
    }

    /**
     * The default names are read on the worker, after any enterPage or enterColumn posted before
     * this call. The info object is changed in place.
     */
    public void putLiveCardReport(final LineItemReportInfo info) {
        if (info == null) {
            return;
        }

        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only names FP.empty reports as empty are replaced; names the caller set are
                // kept.
                if (FP.empty(info.mEntryName)) {
                    info.mEntryName = mCurrentEntryName;
                }
                if (FP.empty(info.mColumnName)) {
                    info.mColumnName = mCurrentColumnName;
                }
                putLiveCardReportInner(info);
            }
        });
    }

    /**
     * Parses sAction on the worker and queues one card exposure. A query value is parsed only when
     * ReportContentUtil.isDigits accepts it; otherwise game and user id stay 0 and video id stays
     * -1, and all three keep these values when sAction is empty. These defaults differ from the
     * Builder's -1 for game and user id.
     */
    public void putLiveCardReport(final String sectionName, final int rowIndex, final int position, final String sAction) {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                long vid = -1, gid = 0, uid = 0;
                String traceId = "";
                if (!FP.empty(sAction)) {
                    Uri uri = Uri.parse(sAction);
                    String obj = uri.getQueryParameter("gameid");
                    if (ReportContentUtil.isDigits(obj)) {
                        gid = DecimalUtils.safelyParseLong(obj, 0);
                    }

                    obj = uri.getQueryParameter("liveuid");
                    if (ReportContentUtil.isDigits(obj)) {
                        uid = DecimalUtils.safelyParseLong(obj, 0);
                    }

                    obj = uri.getQueryParameter("videoid");
                    if (ReportContentUtil.isDigits(obj)) {
                        vid = DecimalUtils.safelyParseLong(obj, -1);
                    }

                    obj = uri.getQueryParameter("traceid");
                    if (!TextUtils.isEmpty(obj)) {
                        traceId = obj;
                    } else {
                        traceId = uri.getQueryParameter("traceid");
                    }
                }
                putLiveCardReportInner(new LineItemReportInfo.Builder()
                        .setEntryName(mCurrentEntryName)
                        .setColumnName(mCurrentColumnName)
                        .setSectionName(sectionName)
                        .setRegionIndex(rowIndex)
                        .setPos(position)
                        .setGameId(gid)
                        .setUid(uid)
                        .setVid(vid)
                        .setTraceId(traceId)
                        .build());
            }
        });
    }

    /**
     * Must run on the worker, because mCardExtras is a plain unsynchronized list.
     */
    private void putLiveCardReportInner(@NonNull LineItemReportInfo info) {
        mCardExtras.add(ReportContentUtil.buildLiveCardReportContent(info));
    }

    /**
     * Null items are dropped before posting. On the worker the game and user id are read from the
     * item together with the names current at that moment, and the extra field is left empty.
     */
    public void putBannerReport(final int pos, final TVBannerItem item) {
        if (item == null) {
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                int gameId = item.iGid;
                long id = item.lUid;
                String content = ReportContentUtil.buildBannerReportContent(
                        mCurrentEntryName,
                        mCurrentColumnName,
                        pos,
                        gameId,
                        id,
                        "");
                mBannerExtras.add(content);
            }
        });

    }

    /**
     * True only when both names are non-empty, the live info is present, and the position array
     * holds exactly two values.
     */
    public static boolean isValidParams(String entryName, String columnName, int[] adapterAndGroupPosition, GameLiveInfo gameLiveInfo) {
        return !FP.empty(entryName) &&
                !FP.empty(columnName) &&
                gameLiveInfo != null &&
                adapterAndGroupPosition != null && adapterAndGroupPosition.length == 2;
    }


    /**
     * Parses on the caller's thread and throws on a null product; the report is sent from the
     * worker, with the names set there. Unlike the exposure path, the game id here is parsed as an
     * int.
     */
    public void reportClickLiveCard(final String sectionName, final int rowIndex, final int position, final TVListItem product) {
        if (TextUtils.isEmpty(product.sAction)) {
            return;
        }
        Uri uri = Uri.parse(product.sAction);
        String obj = uri.getQueryParameter("gameid");
        int gid = 0;
        if (ReportContentUtil.isDigits(obj)) {
            gid = DecimalUtils.safelyParseInt(obj, 0);
        }

        long uid = 0;
        obj = uri.getQueryParameter("liveuid");
        if (ReportContentUtil.isDigits(obj)) {
            uid = DecimalUtils.safelyParseLong(obj, 0);
        }

        long vid = -1;
        obj = uri.getQueryParameter("videoid");
        if (ReportContentUtil.isDigits(obj)) {
            vid = DecimalUtils.safelyParseLong(obj, -1);
        }

        // Final copies let the anonymous runnable capture the parsed values, which were reassigned
        // during parsing.
        final int gameId = gid;
        final long liveUid = uid;
        final long videoId = vid;
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // product is read again here, on the worker, for its trace id, so a change to it
                // after this call is what gets reported.
                reportClickLiveCard(mCurrentEntryName,
                        mCurrentColumnName,
                        sectionName, rowIndex, position, gameId,
                        liveUid, videoId, product.sTraceId);
            }
        });
    }

    /**
     * Builds and sends one click right away, without buffering. Only an empty entry name drops the
     * click; an empty column name does not stop it.
     */
    public static void reportClickLiveCard(String entryName, String columnName,
                                           String sectionName, int rowIndex, int position,
                                           int gameId, long uid, long vid, String traceId) {
        if (FP.empty(entryName)) {
            KLog.debug(TAG, "[reportClickLiveCard] invalid args: entryName=%s, columnName=%s",
                    entryName, columnName);
            return;
        }
        LineItemReportInfo info = new LineItemReportInfo.Builder()
                .setEntryName(entryName)
                .setColumnName(columnName)
                .setSectionName(sectionName)
                .setRegionIndex(rowIndex)
                .setPos(position)
                .setGameId(gameId)
                .setUid(uid)
                .setVid(vid)
                .setTraceId(traceId)
                .build();
        String content = ReportContentUtil.buildLiveCardReportContent(info);
        Report.pasExtraEvent("click/position", content);
    }

    /**
     * Unlike banner exposures, a click is sent as soon as the worker runs it, and its content is
     * wrapped in square brackets, whereas exposure batches come from buildReportContent.
     */
    public void reportClickBanner(final int position, final int gameId, final long id, final String extra) {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                String content = ReportContentUtil.buildBannerReportContent(mCurrentEntryName,
                        mCurrentColumnName, position, gameId, id, extra);
                Report.pasExtraEvent("click/banner", "[" + content + "]");
            }
        });
    }
}
