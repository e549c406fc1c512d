/*
 * Hand-assembles JSON-like report strings: a bracketed list joined from prebuilt items, and
 * brace-wrapped objects for a live card or a banner. The object builders write each key-value pair
 * through buildItem, which puts string values inside quotes as given and writes other values bare.
 * The live-card form leaves out unset values, while the banner form writes every field.
 */
package com.dallevex.nftv.report.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dallevex.mtp.utils.FP;

import java.util.List;

public final class ReportContentUtil {

    static boolean isDigits(String argValue) {
        return !FP.empty(argValue) && TextUtils.isDigitsOnly(argValue);
    }

    @NonNull
    static String buildReportContent(List<String> contentList) {
        // When FP.empty reports the list empty, the result is "" rather than "[]".
        if (FP.empty(contentList)) {
            return "";
        }
        StringBuilder sb = new StringBuilder("[");
        for (String content : contentList) {
            sb.append(content).append(",");
        }
        // Drops the comma after the last item; the list is non-empty here, so that comma exists.
        // For example, items a and b give [a,b].
        sb.deleteCharAt(sb.length() - 1);
        sb.append("]");
        return sb.toString();
    }

    @NonNull
    static String buildLiveCardReportContent(LineItemReportInfo reportInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if(!FP.empty(reportInfo.mEntryName)) {
            buildItem(sb, "entrance", reportInfo.mEntryName).append(",");
        }
        if(!FP.empty(reportInfo.mColumnName)) {
            buildItem(sb, "navi", reportInfo.mColumnName).append(",");
        }
        if(!FP.empty(reportInfo.mSectionName)) {
            buildItem(sb,"region_name", reportInfo.mSectionName).append(",");
        }
        // Ids still at the Builder default of -1 are left out.
        if(reportInfo.mGameId != -1) {
            buildItem(sb,"gid", reportInfo.mGameId).append(",");
        }
        if(reportInfo.mUid != -1) {
            buildItem(sb,"uid", reportInfo.mUid).append(",");
        }
        if(reportInfo.mVid != -1) {
            buildItem(sb,"vid", reportInfo.mVid).append(",");
        }
        // Region index and position are always written and made one-based: an unset -1 becomes 0,
        // and index 2 becomes 3.
        buildItem(sb,"region_index", reportInfo.mRegionIndex + 1).append(",");
        buildItem(sb,"position", reportInfo.mPos + 1);
        // The comma goes before traceid because position is written without one; an empty trace id
        // leaves position as the last pair. For example, gid 5, region -1, pos 0 and trace t give
        // {"gid":5,"region_index":0,"position":1,"traceid":"t"}.
        if(!TextUtils.isEmpty(reportInfo.mTraceId)) {
            sb.append(",");
            buildItem(sb,"traceid", reportInfo.mTraceId);
        }

        sb.append("}");
        return sb.toString();
    }

    @NonNull
    static String buildBannerReportContent(String entry, String column, int pos, int gid, long uid, String traceId) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        buildItem(sb,"entrance", entry).append(",");
        buildItem(sb,"navi", column).append(",");
        buildItem(sb,"position", pos + 1).append(",");
        buildItem(sb,"gid", gid).append(",");
        buildItem(sb,"uid", uid).append(",");
        buildItem(sb,"traceid", traceId);
        sb.append("}");
        return sb.toString();
    }

    private static StringBuilder buildItem(@NonNull StringBuilder sb, String key, @Nullable Object val) {
        // A null or empty key skips the pair; returning the builder lets callers chain the
        // separator.
        if(TextUtils.isEmpty(key)) {return sb;}
        sb.append("\"").append(key).append("\":");
        if(val == null) {
            sb.append("\"\"");
        } else if(val instanceof String) {
            sb.append("\"").append(val).append("\"") ;
        } else {
            // Numbers are written unquoted through their string form, so 5L is written as 5.
            sb.append(val);
        }

        return sb;
    }

}
