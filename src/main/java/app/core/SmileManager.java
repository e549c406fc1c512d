/*
 * Finds, counts and replaces emoji codes in chat text using two code-to-name maps. One is a
 * default map loaded once when the class initialises; the other is a per-presenter map fetched
 * from the server. loadPresenterEmoji clears that map and later swaps in a whole new one through
 * the synchronized setter. containsSmileCode and isSmileCode check both maps. truncateWithSmiles
 * uses them to cut text to 30 units, counting each code as one, and replaceSmiles turns codes into
 * names, presenter codes first.
 */
package app.core;

import com.dallevex.nftv.barrage.smile.SmileLoader;

import android.support.annotation.NonNull;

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

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class SmileManager {

    public static final Map<String, String> defaultSmileMap = SmileLoader.manualLoadEmoji();
    /**
     * Null or empty until a presenter's emoticons arrive; it is assigned only in setNetSmileMap.
     */
    public static Map<String, String> netSmileMap;
    /**
     * Presenter whose emoticons were last requested; used to skip repeat requests.
     */
    public static long presenterId;

    /**
     * 收到表情消息，应用表情
     * @param smileMap
     */
    public static void applySmileMap(Map smileMap) {
        setNetSmileMap(smileMap);
    }

    /**
     * 如果聊天内容里包含有表情编码，则返回true，否则返回false
     * @param content 待检测的聊天内容
     * @return 是否包含表情
     */
    public static boolean containsSmileCode(String content) {
        String startCode = "/{";
        // Codes are tried at lengths 4 to 8 from each "/{", shortest first. In "hi/{dx" only
        // "/{dx" fits, since length 5 would run past the end.
        int startLength = 4;
        Map<String, String> smileMap = getNetSmileMap();
        boolean netSmileNotEmpty = !FP.empty(smileMap);
        int startCodeIndex = 0;
        while (true) {
            // content must be non-null. The search resumes 2 past each "/{", so overlapping starts
            // such as "/{/{" are each tried.
            startCodeIndex = content.indexOf(startCode, startCodeIndex);
            if (startCodeIndex == -1) {
                break;
            }

            for (int codeLen = startLength; codeLen <= 8; codeLen++) {
                if (content.length() < startCodeIndex + codeLen) {
                    break;
                }
                String smileCode = content.substring(startCodeIndex, startCodeIndex + codeLen);
                if (netSmileNotEmpty && SafeMaps.containsKey(smileMap, smileCode, false)) {
                    return true;
                }
                if (SafeMaps.containsKey(SmileManager.defaultSmileMap, smileCode, false)) {
                    return true;
                }
            }

            startCodeIndex += 2;
        }

        return false;
    }

    /**
     * 判断表情编码是否存在
     * @param smileCode 表情编码
     * @return 是否存在
     */
    public static boolean isSmileCode(String smileCode) {
        Map<String, String> smileMap = getNetSmileMap();
        // True when the presenter map is null or empty, in which case only the default map is
        // checked.
        boolean emojiNotEmpty = FP.empty(smileMap);
        if (emojiNotEmpty) {
            return SafeMaps.containsKey(SmileManager.defaultSmileMap, smileCode, false);
        } else {
            return SafeMaps.containsKey(smileMap, smileCode, false) || SafeMaps.containsKey(SmileManager.defaultSmileMap, smileCode, false);
        }
    }

    /**
     * 获取主播表情
     * @param pid
     */
    public static void loadPresenterEmoji(long pid,int iGid) {
        // Repeat calls for the same presenter do nothing once its map is filled; an empty map
        // triggers a new request.
        if (SmileManager.presenterId == pid && !FP.empty(netSmileMap)) {
            KLog.info("DefaultSmile", "loadPresenterEmoji no need to load");
            return;
        }

        SmileManager.presenterId = pid;
        // Clears the previous presenter's codes at once, so they stop matching while the request
        // is in flight.
        applySmileMap(null);

        GetExpressionEmoticonPackageReq req = new GetExpressionEmoticonPackageReq();
        req.lPid = pid;
        req.iGid = iGid;
        new WupFunction.WupUIFunction.GetEmoticon(req) {
            @Override
            public void onResponse(GetExpressionEmoticonPackageRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);

                // A response is used only if the requested pid is 0 or is still the live
                // presenter, so a late reply for a room already left is dropped.
                if (getRequest().lPid == 0 || getRequest().lPid == ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid()) {
                    if (rsp == null || FP.empty(rsp.vPackage) || FP.empty(rsp.vAvailable)) {
                        return;
                    }

                    // The map is built on a background thread. The presenter is checked again
                    // before the map is applied, because the room may change meanwhile.
                    KHandlerThread.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, String> smileMap = new HashMap<>();
                            for (ExpressionEmoticonPackage pack : rsp.vPackage) {
                                // Only packages listed as available and holding emoticons
                                // contribute.
                                if (!ListSafeOps.contains(rsp.vAvailable, pack.sPackageId) || FP.empty(pack.vEmoticon)) {
                                    continue;
                                }

                                for (ExpressionEmoticon emoticon : pack.vEmoticon) {
                                    // Type-1 emoticons are keyed by id and others by escape text.
                                    // Each key maps to the emoticon's name, which replaceNetSmile
                                    // puts in place of the key.
                                    SafeMaps.put(smileMap, emoticon.iType == 1 ? emoticon.sId : emoticon.sEscape,
                                            emoticon.sName);
                                }
                            }

                            if (!FP.empty(smileMap) && (getRequest().lPid == 0 || getRequest().lPid ==
                                    ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid())) {
                                SmileManager.applySmileMap(smileMap);
                                KLog.debug("DefaultSmile", "loadPresenterEmoji:%s", smileMap);
                            }
                        }
                    });

                } else {
                    KLog.error("DefaultSmile", "get emoticon packages req pid mismatch");
                }
            }

            @Override
            public void onError(DataException error, Transporter<?, ?> transporter) {
                super.onError(error, transporter);
                KLog.error("DefaultSmile", "get emoticon packages error");
            }
        }.execute();
    }

    /**
     * 按照字数截取聊天内容，每个表情符号算作一个字数
     * @param raw 待截取的聊天内容
     * @return 截取后的聊天内容
     */
    public static String truncateWithSmiles(String raw) {
        // Input that FP.empty reports as empty returns null.
        if (FP.empty(raw)) {
            return null;
        }
        if (SmileManager.containsSmileCode(raw)) {

            String startCode = "/{";
            String subStartCode = "[";
            String subEndCode = "]";

            // Units counted so far: each plain character counts one and each recognised code
            // counts one.
            int length = 0;

            // end of the last counted part
            int endIndex = 0;
            // where the next search starts
            int startIndex = 0;
            while (true) {
                int index = raw.indexOf(startCode, startIndex);
                int sub = raw.indexOf(subStartCode, startIndex);
                int subEnd = raw.indexOf(subEndCode, sub);
                // A "/{" code comes before the next "[" (or there is no "["): the text in between
                // is counted, then a 4 to 8 character code at index counts as one.
                if (index != -1 && (sub == -1 || index < sub)) {
                    // Worked case: 28 letters, then code "/{dx", then 10 letters. Here length
                    // becomes 28, the code adds 1 to reach 29, and endIndex moves to 32. The final
                    // branch sees 10 characters left, moves endIndex to 33 and totals 39, so the
                    // result is the 28 letters, the code, one letter and "...".
                    length += index - endIndex;
                    if (length >= 30) {
                        endIndex = index;
                        break;
                    }
                    boolean isEmoji = false;
                    for (int len = 4; len <= 8; len++) {
                        if (raw.length() < index + len) {
                            break;
                        }
                        String smileCode = raw.substring(index, index + len);
                        if (SmileManager.isSmileCode(smileCode)) {
                            endIndex = index + len;
                            isEmoji = true;
                            break;
                        }
                    }
                    if (isEmoji) {
                        length += 1;
                    } else {
                        // An unrecognised "/{" is not counted here. endIndex stays at it, so its
                        // characters are counted as plain text later.
                        endIndex = index;
                    }
                    if (length >= 30) {
                        break;
                    }
                    // Moves past this "/{" (or past the code it opened) so the next search finds a
                    // later one.
                    startIndex = isEmoji ? endIndex : index + 2;
                } else if (sub != -1 && subEnd != -1) {
                    int nxSub = raw.indexOf(subStartCode, sub + 1);
                    // A second "[" before the "]" means the first "[" does not open a code. The
                    // scan restarts from the inner "[", with endIndex at the outer one.
                    if (nxSub != -1 && nxSub < subEnd) {
                        // There is an abnormality in front of it
                        length += sub;
                        if (length >= 30) {
                            endIndex = sub;
                            break;
                        }
                        startIndex = nxSub;
                        endIndex = sub;
                        continue;
                    }
                    String smileCode = raw.substring(sub, subEnd + 1);
                    // A bracket code adds the text since endIndex plus one for the code. Unknown
                    // bracket text adds nothing now, and because endIndex does not move it is
                    // counted as plain text later.
                    if (SmileManager.isSmileCode(smileCode)) {
                        length += sub - endIndex + 1;
                        if (length >= 30) {
                            endIndex = subEnd + 1;
                            break;
                        }
                        endIndex = subEnd + 1;
                    }
                    startIndex = subEnd + 1;
                } else {
                    // No more codes remain: the rest is counted, and if it overflows, endIndex
                    // moves just far enough to reach 30 units.
                    int rest = raw.length() - endIndex;
                    if (length + rest > 30) {
                        endIndex += 30 - length;
                    }
                    length += rest;
                    break;
                }
            }

            // The text is cut only when the count exceeds 30; the kept text still has its codes
            // replaced by names.
            if (length > 30) {
                raw = raw.substring(0, endIndex) + "...";
            }
            return SmileManager.replaceSmiles(raw);
        } else {
            if (raw.length() > 30) {
                raw = raw.substring(0, 30) + "...";
            }

            return raw;
        }
    }

    /**
     * 替换默认表情
     * @param content
     * @return
     */
    public static String replaceDefaultSmiles(String content) {
        // Each default code is replaced everywhere in the text, in the map's iteration order.
        Iterator<Map.Entry<String, String>> iterator = SafeSetUtils.iterator(SafeMaps.entrySet(defaultSmileMap));
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (content.contains(entry.getKey())) {
                content = content.replace(entry.getKey(), entry.getValue());
            }
        }
        return content;
    }

    /**
     * 替换默认表情和网络表情
     * @param content 原始聊天内容
     * @return 代替换表情后的聊天内容
     */
    public static String replaceSmiles(String content) {
        Map<String, String> smileMap = getNetSmileMap();
        // Presenter codes are replaced before default ones, so a code found in both maps gets the
        // presenter's name.
        if (!FP.empty(smileMap)) {
            content = replaceNetSmile(smileMap, content);
        }
        return replaceDefaultSmiles(content);
    }

    /**
     * Getter and setter share the class lock, so a map swapped in by the background builder is
     * seen whole by readers that use these methods.
     */
    public static synchronized Map<String, String> getNetSmileMap() {
        return netSmileMap;
    }

    public static String replaceNetSmile(@NonNull Map<String, String> smileMap, String msg) {
        Iterator<Map.Entry<String, String>> iterator = SafeSetUtils.iterator(SafeMaps.entrySet(smileMap));
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (msg.contains(entry.getKey())) {
                msg = msg.replace(entry.getKey(), entry.getValue());
            }
        }
        return msg;
    }

    public static synchronized void setNetSmileMap(Map<String, String> smileMap) {
        SmileManager.netSmileMap = smileMap;
    }
}
