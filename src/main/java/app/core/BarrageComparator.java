/*
 * Orders barrage messages for sorting. Null sorts first, then the comparison goes by messageTime,
 * absTime, content, fontColor and finally hashCode; every step except content and hashCode returns
 * only -1, 0 or 1.
 */
package app.core;

import com.dallevex.nftv.dlna.video.impl.barrage.IVideoBarrageModel;

/**
 * Comparator for comparing barrage messages
 */
public class BarrageComparator {

    public static final int compareBarrage(IVideoBarrageModel.BarrageMessage messageA, IVideoBarrageModel.BarrageMessage messageB) {
        // The same reference, including both null, is equal.
        if (messageA == messageB) {
            return 0;
        }
        if (messageA == null) {
            return -1;
        }
        if (messageB == null) {
            return 1;
        }
        // Only the sign of the long difference is used. For example, times 1000 and 1200 give
        // -200, which returns -1.
        long timeDiff = messageA.messageTime - messageB.messageTime;
        if (timeDiff > 0L) {
            return 1;
        }
        if (timeDiff < 0L) {
            return -1;
        }
        long absTimeDiff = messageA.absTime - messageB.absTime;
        if (absTimeDiff > 0) {
            return 1;
        }
        if (absTimeDiff < 0) {
            return -1;
        }

        String contentA = messageA.content;
        // A message whose content is null returns -1 even when the other content is also null.
        if (contentA == null) {
            return -1;
        }

        String contentB  = messageB.content;
        if (contentB == null) {
            return 1;
        }

        // Returns the raw String.compareTo value, which may be any int, not only -1 or 1.
        int contentCompare = contentA.compareTo(contentB);
        if (contentCompare != 0) {
            return contentCompare;
        }

        int colorDiff = messageA.fontColor - messageB.fontColor;
        if (colorDiff != 0) {
            return colorDiff >= 0 ? 1 : -1;
        }

        // The last tie-break returns the raw hashCode difference. Both branches return the same
        // value, so equal hashes give 0.
        int hashDiff = messageA.hashCode() - messageB.hashCode();
        if (hashDiff != 0) {
            return hashDiff;
        } else {
            return hashDiff;
        }
    }
}
