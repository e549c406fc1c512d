/*
 * Prepares barrage text by replacing emoticon codes and cutting the text at 30 units, where each
 * recognised emoticon counts as one unit. Codes are looked up in a built-in map from SmileLoader
 * and in a per-presenter map fetched by loadPresenterEmoji. The fetched map is swapped in from a
 * background thread and read through synchronized accessors. preProcessText calls hasSmile to pick
 * a path, then counts units, truncates, and replaces codes with map values.
 */
package com.dallevex.nftv.barrage.smile;

import com.duowan.HUYA.ExpressionEmoticon;
import com.duowan.HUYA.ExpressionEmoticonPackage;
import com.duowan.HUYA.GetExpressionEmoticonPackageReq;
import com.duowan.HUYA.GetExpressionEmoticonPackageRsp;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.wup.wupfunction.WupFunction;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;
import com.raldavex.collections.SetEx;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DefaultSmile implements SmileConst {

    private static Map<String, String> sNetSmileMap;

    private static final Map<String, String> mSmileMap = SmileLoader.manualLoadEmoji();
    private static long sPresenterId;
    private static final int DEFAULT_LENGTH_WITH_EMOJI = 30;
    private static final int DEFAULT_LENGTH_WITHOUT_EMOJI = 30;

    /**
     * 替换表情并截断弹幕,弹幕最大字数30
     *
     * @param srcText 弹幕文本
     */
    public static String preProcessText(String srcText) {
        // A null or empty input returns null rather than an empty string.
        if (FP.empty(srcText)) {
            return null;
        }
        boolean hasSmile = hasSmile(srcText);
        if(hasSmile){
            final int maxLength = DEFAULT_LENGTH_WITH_EMOJI;
            int preEndIndex = 0;
            int startIndex = 0;
            int length = 0;
            int endIndex = 0;
            // Each pass looks for the next "/{" and the next "[" from preEndIndex and handles
            // whichever appears first.
            while (true) {
                startIndex = srcText.indexOf(PREFIX_ENG, preEndIndex);
                int startIndexChs = srcText.indexOf(PREFIX_CHS, preEndIndex);
                int endIndexChs = srcText.indexOf(POSTFIX_CHS, startIndexChs);
                // length first adds the plain characters between the end of the last handled token
                // and this "/{". For example, "hello/{abc" adds 5.
                if (startIndex != -1 && (startIndexChs == -1 || startIndex < startIndexChs)) {
                    //英文格式
                    length += startIndex - endIndex;
                    // When the plain text alone reaches the limit, the cut point is set just
                    // before this prefix.
                    if (length >= maxLength) {
                        //超出长度限制
                        endIndex = startIndex;
                        break;
                    }

                    int isSmile = 0;
                    // Tries substrings of 4 to 8 characters starting at "/{"; the first known code
                    // counts as one unit and leaves endIndex just after it.
                    for (int i = MIN_LEN; i <= MAX_LEN; i++) {
                        endIndex = startIndex + i;
                        if (endIndex > srcText.length()) {
                            break;
                        }
                        if (isSmile(srcText.substring(startIndex, endIndex))) {
                            length++;
                            isSmile = 1;
                            break;
                        }
                    }
                    // With no match, endIndex returns to the prefix so the next plain-text count
                    // starts there.
                    if (isSmile == 0) {
                        endIndex = startIndex;
                    }

                    if (length >= maxLength) {
                        break;
                    }

                    // Moves the search start past the matched emoticon, or past this "/{" when
                    // nothing matched, so the same "/{" is not found again.
                    preEndIndex = isSmile == 1 ? endIndex : startIndex + 1;
                } else if (startIndexChs != -1 && endIndexChs != -1) {
                    //中文[]格式
                    int extraStartIndex = srcText.indexOf(PREFIX_CHS, startIndexChs + 1);
                    // A second "[" before the "]" means the first bracket is not an emoticon.
                    // length adds startIndexChs, which is an absolute index and not a gap, and the
                    // scan resumes at the inner "[".
                    if (extraStartIndex != -1 && extraStartIndex < endIndexChs) {
                        //[与]之间还有[
                        length += startIndexChs;
                        if (length >= maxLength) {
                            endIndex = startIndexChs;
                            break;
                        } else {
                            preEndIndex = extraStartIndex;
                            endIndex = startIndexChs;
                            continue;
                        }
                    }
                    // The lookup includes both brackets, for example "[xx]", and a match sets
                    // endIndex to the position of "]".
                    if (isSmile(srcText.substring(startIndexChs, endIndexChs + 1))) {
                        endIndex = endIndexChs;
                        length++;
                        if (length >= maxLength) {
                            break;
                        }
                        // The search start moves forward by only one character here.
                        preEndIndex++;
                        continue;
                    }
                    preEndIndex++;
                } else {
                    break;
                }
            }


            // Truncation happens only when the count is strictly over 30, and the text is cut at
            // endIndex with "..." appended.
            if (length > maxLength) {
                srcText = srcText.substring(0, endIndex) + "...";
            }

            // Codes are replaced after truncation, so the cut is measured on the raw codes.
            srcText = replaceSmile(srcText);
        } else {
            //无表情的情况下
            if (srcText.length() > DEFAULT_LENGTH_WITHOUT_EMOJI) {
                // Text without emoticons is cut by characters; a 35-character message becomes its
                // first 30 characters plus "...".
                srcText = srcText.substring(0, DEFAULT_LENGTH_WITHOUT_EMOJI) + "...";
            }
        }
        return srcText;
    }

    /**
     * 找到返回true否则false
     */
    private static boolean isSmile(String preProcess) {
        // With no fetched map loaded, only the built-in map is checked; otherwise the fetched map
        // is tried first.
        Map<String, String> map = getNetSmileMap();
        if (FP.empty(map)) {
            return MapEx.containsKey(mSmileMap, preProcess, false);
        }
        return MapEx.containsKey(map, preProcess, false)
            || MapEx.containsKey(mSmileMap, preProcess, false);
    }

    /**
     * 是否包含表情
     */
    public static boolean hasSmile(String srcText) {
        // Only "/{" codes are detected here, so text with only bracket codes takes the plain path
        // in preProcessText.
        boolean hasSmile = false;
        int preEndIndex = 0;
        int startIndex = 0;
        int endIndex;
        String eachText;
        Map<String, String> map = getNetSmileMap();
        boolean isNetSmileMapEmpty = FP.empty(map);

        while (true) {
            startIndex = srcText.indexOf(PREFIX_ENG, preEndIndex);
            if (startIndex == -1) {
                break;
            }
            for (int i = MIN_LEN; i <= MAX_LEN; i++) {
                // Stops trying longer lengths once the substring would run past the end of the
                // text.
                if (srcText.length() < startIndex + i) {
                    break;
                }
                endIndex = startIndex + i;
                eachText = srcText.substring(startIndex, endIndex);
                if (!isNetSmileMapEmpty && (MapEx.containsKey(map, eachText, false))) {
                    hasSmile = true;
                    break;
                }
                if (MapEx.containsKey(mSmileMap, eachText, false)) {
                    hasSmile = true;
                    break;
                }
            }
            // Returns on the first code found.
            if (hasSmile) {
                break;
            }

            // Skips the two characters of "/{" so the next search finds a later prefix.
            preEndIndex = startIndex + 2;
        }
        return hasSmile;
    }

    private static String replaceSmile(String preText) {
        Map<String, String> map = getNetSmileMap();
        if (!FP.empty(map)) {
            // Fetched codes are replaced before built-in ones, so a code present in both maps
            // takes the fetched value.
            preText = replaceNetSmile(map, preText);
        }
        return replaceHySmile(preText);
    }

    private static String replaceNetSmile(Map<String, String> replaceMap, String preText) {
        Iterator iterator = SetEx.iterator(MapEx.entrySet(replaceMap));
        Map.Entry<String, String> entry;
        while (iterator.hasNext()) {
            entry = (Map.Entry<String, String>) iterator.next();
            if (preText.contains(entry.getKey())) {
                // String.replace swaps every occurrence of the code, not just the first.
                preText = preText.replace(entry.getKey(), entry.getValue());
            }
        }
        return preText;
    }

    private static String replaceHySmile(String preText) {
        Iterator iterator = SetEx.iterator(MapEx.entrySet(mSmileMap));
        Map.Entry<String, String> entry;
        while (iterator.hasNext()) {
            entry = (Map.Entry<String, String>) iterator.next();
            if (preText.contains(entry.getKey())) {
                preText = preText.replace(entry.getKey(), entry.getValue());
            }
        }
        return preText;
    }

    private static synchronized void setNetSmileMap(Map<String, String> map) {
        sNetSmileMap = map;
    }

    private static synchronized Map<String, String> getNetSmileMap() {
        return sNetSmileMap;
    }

    public static void loadPresenterEmoji(long pid, int gid) {
        // Skips the request when the same presenter already has a loaded map.
        if (sPresenterId == pid && !FP.empty(sNetSmileMap)) {
            KLog.info("DefaultSmile","loadPresenterEmoji no need to load");
            return;
        }
        sPresenterId = pid;
        // Clears the old map before requesting, so the previous presenter's codes stop matching
        // while the new request is pending.
        setNetSmileMap(null);
        GetExpressionEmoticonPackageReq req = new GetExpressionEmoticonPackageReq();
        req.lPid = pid;
        req.iGid = gid;
        new WupFunction.WupUIFunction.GetEmoticon(req) {
            @Override
            public void onResponse(GetExpressionEmoticonPackageRsp response,
                                   boolean fromCache) {
                super.onResponse(response, fromCache);
                // The response is dropped when the request pid is non-zero and no longer matches
                // the current presenter; pid 0 is always accepted.
                if (getRequest().lPid != 0
                    && getRequest().lPid != ServiceCenter.getService(ILiveInfoModule.class)
                    .getLiveInfo().getPresenterUid()) {
                    KLog.error("DefaultSmile","get emoticon packages req pid mismatch");
                    return;
                }
                // Both the package list and the list of available package ids are required.
                if (response == null || FP.empty(response.vPackage)
                        || FP.empty(response.vAvailable)) {
                    return;
                }
                // The map is built on a background thread and then published through the
                // synchronized setter.
                KHandlerThread.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> smileMap = new HashMap<>();
                        for (ExpressionEmoticonPackage p : response.vPackage) {
                            // Only packages whose id appears in vAvailable are used.
                            if (!ListEx.contains(response.vAvailable, p.sPackageId)) {
                                continue;
                            }
                            if (FP.empty(p.vEmoticon)) {
                                continue;
                            }
                            for (ExpressionEmoticon e : p.vEmoticon) {
                                String name;
                                // Entries with iType 1 are keyed by sId and all others by sEscape,
                                // each mapping to sName.
                                if (e.iType == 1) {
                                    name = e.sId;
                                } else {
                                    name = e.sEscape;
                                }
                                MapEx.put(smileMap, name, e.sName);
                            }
                        }
                        // The presenter is checked again because it can change while the map is
                        // being built. An empty map is never stored, so the earlier null stays in
                        // place.
                        if (!FP.empty(smileMap) && (getRequest().lPid == 0
                            || getRequest().lPid == ServiceCenter
                            .getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid())) {
                            setNetSmileMap(smileMap);
                            KLog.debug("DefaultSmile","loadPresenterEmoji:%s", smileMap);
                        }
                    }
                });
            }

            @Override
            public void onError(DataException e, Transporter<?, ?> transporter) {
                super.onError(e, transporter);
                // After an error the map stays null, so the next call for the same pid requests it
                // again.
                KLog.error("DefaultSmile","get emoticon packages error");
            }
        }.execute();
    }

}
