/*
 * Builds report payload strings by hand. One form is a bracketed, comma-separated list of raw
 * strings. The other is brace-wrapped "key":value text for live cards and banners, where String
 * values are quoted and other values are written through their own string form.
 */
package com.duowan.biz.report.huya;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.duowan.ark.util.FP;

import java.util.List;

public final class ReportContentUtil {


    /**
     * Input that FP.empty rejects returns false before reaching TextUtils.isDigitsOnly, which is
     * true for an empty string. Only a non-empty, all-digit string gets true.
     */
    static boolean isDigits(String str) {
        if (FP.empty(str)) {
            return false;
        }
        return TextUtils.isDigitsOnly(str);
    }

    @NonNull
    static String buildReportContent(List<String> itemList) {
        // Returning early here also stops the deleteCharAt below from removing the opening bracket
        // when there are no items.
        if (FP.empty(itemList)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        // Items are appended as they are, with no quoting. For example, a and b give [a,b].
        for (String item : itemList) {
            builder.append(item);
            builder.append(",");
        }
        // Drops the comma left after the last item.
        builder.deleteCharAt(builder.length() - 1);
        builder.append("]");
        return builder.toString();
    }


    /**
     * Optional fields are written only when set: strings when not empty, ids when not -1. Each one
     * ends with a comma because region_index and position always follow. Example: section A, gid
     * 5, other ids -1, region 0, pos 2 and no trace id give
     * {"region_name":"A","gid":5,"region_index":1,"position":3}.
     */
    @NonNull
    static String buildLiveCardReportContent(LineItemReportInfo reportInfo) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        if (!FP.empty(reportInfo.mEntryName)) {
            buildItem(stringBuilder, "entrance", reportInfo.mEntryName).append(",");
        }

        if (!FP.empty(reportInfo.mColumnName)) {
            buildItem(stringBuilder, "navi", reportInfo.mColumnName).append(",");
        }

        if (!FP.empty(reportInfo.mSectionName)) {
            buildItem(stringBuilder, "region_name", reportInfo.mSectionName).append(",");
        }
        // -1 marks an unset id
        if (reportInfo.mGameId != -1L) {
            buildItem(stringBuilder, "gid", reportInfo.mGameId).append(",");
        }
        if (reportInfo.mUid != -1L) {
            buildItem(stringBuilder, "uid", reportInfo.mUid).append(",");
        }
        if (reportInfo.mVid != -1L) {
            buildItem(stringBuilder, "vid", reportInfo.mVid).append(",");
        }
        // Both indexes are written 1-based, so index 0 is reported as 1.
        buildItem(stringBuilder, "region_index", reportInfo.mRegionIndex + 1).append(",");
        buildItem(stringBuilder, "position", reportInfo.mPos + 1);
        // The comma goes before traceid because position is written without a trailing comma.
        if (!TextUtils.isEmpty(reportInfo.mTraceId)) {
            stringBuilder.append(",");
            buildItem(stringBuilder, "traceid", reportInfo.mTraceId);
        }

        return stringBuilder.append("}").toString();
    }

    /**
     * Unlike the live-card builder, this writes every field every time. A null string is written
     * as "" by buildItem, and position is made 1-based.
     */
    @NonNull
    static String buildBannerReportContent(String entranceFrom, String navigation, int position, int gameId, long bid, String traceId) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        buildItem(stringBuilder, "entrance", entranceFrom).append(",");
        buildItem(stringBuilder, "navi", navigation).append(",");

        buildItem(stringBuilder, "position", position + 1).append(",");
        buildItem(stringBuilder, "gid", gameId).append(",");
        buildItem(stringBuilder, "uid", bid).append(",");
        buildItem(stringBuilder, "traceid", traceId);
        return stringBuilder.append("}").toString();

    }

    /**
     * The want argument becomes the quoted key and propName the value. An empty key appends
     * nothing and returns the builder as it was. A null value writes an empty quoted string, while
     * numbers such as long ids are written unquoted.
     */
    private static StringBuilder buildItem(@NonNull StringBuilder stringBuilder, String want, @Nullable Object propName) {
        if (TextUtils.isEmpty(want)) {
            return stringBuilder;
        }
        stringBuilder.append("\"");
        stringBuilder.append(want);
        stringBuilder.append("\":");
        if (propName == null) {
            stringBuilder.append("\"\"");
        } else {
            if (propName instanceof String) {
                stringBuilder.append("\"");
                stringBuilder.append(propName);
                stringBuilder.append("\"");
            } else {
                stringBuilder.append(propName);
            }
        }
        return stringBuilder;
    }

}
