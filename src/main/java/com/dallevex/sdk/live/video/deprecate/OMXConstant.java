/*
 * Classifies encoded H.264 and HEVC frames from their Annex B bytes, mainly to tell whether a
 * frame starts a GOP or carries a non-reference slice. Callers pass a raw buffer and sometimes a
 * frame-type code. Some checks trust the frame type alone. The others split the first MAX_SCAN_NUM
 * bytes on the 00 00 00 01 start code through spitLimitedByteArray and split, then read the NAL
 * header of the last piece found. Each header test accepts a 3-byte or 4-byte start code, so the
 * header byte sits at index 3 or 4.
 */
package com.dallevex.sdk.live.video.deprecate;

import android.os.Handler;
import android.os.Looper;

import com.dallevex.sdk.live.utils.YCLog;

import java.util.Arrays;
import java.util.LinkedList;

public class OMXConstant {
    public static final String TAG = "KWMediaModule/Decoder";
    /**
     * Four-byte Annex B start code used as the split separator; a 3-byte start code never acts as
     * a separator here.
     */
    public static final byte[] head = new byte[]{0, 0, 0, 1};
    public static final String CODEC_H264_MIME = "video/avc";
    public static final int MEDIA_CODEC_H264 = 875967080;
    public static final int MEDIA_CODEC_H265 = 1668703592;
    public static final int MEDIA_CODEC_NONE = 1701736302;
    public static final String CODEC_H265_MIME = "video/hevc";
    /**
     * Scan window in bytes: only this prefix of a frame is split, so a NAL that starts later is
     * never inspected.
     */
    public static final int MAX_SCAN_NUM = 200;
    // HEVC non-reference VCL NAL unit types
    public static int H265_SLICE_TRAIL_N = 0;
    public static int H265_SLICE_TSA_N = 2;
    public static int H265_SLICE_STSA_N = 4;
    public static int H265_SLICE_RADL_N = 6;
    public static int H265_SLICE_RASL_N = 8;
    public static int H265_SLICE_RASL_R = 9;
    public static int H265_SLICE_RSV_VCL_N10 = 10;
    public static int H265_SLICE_RSV_VCL_N12 = 12;
    public static int H265_SLICE_RSV_VCL_N14 = 14;


    public static int kVideoIFrame = 0;
    public static int kVideoPFrame = 1;
    public static int kVideoBFrame = 2;
    public static int kVideoPFrameSEI = 3;
    public static int kVideoIDRFrame = 4;
    public static int kVideoSPSFrame = 5;
    public static int kVideoPPSFrame = 6;
    public static int kVideoHeaderFrame = 7;
    public static int kVideoEncodedDataFrame = 8;
    public static int kVideoUnknowFrame = 0xFF;
    public static int kVideoYYFrame = -10000;
    public static final int CODEC_FAILED_STAGE_BEFORE = 0;
    public static final int CODEC_FAILED_STAGE_AFTER = 1;
    public static final int CODEC_FAILED_STAGE_OTHER = 2;
    /**
     * Handler on the main looper, created when the class loads; OMXCrashDetect posts its delayed
     * end through it.
     */
    public static Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Takes an already extracted HEVC nal_unit_type and returns true only for the eight listed
     * types, so RASL_R (9) and every other value give false.
     */
    public static boolean IS_H265_NON_REFERENCE_NAL_SLICE_TYPE(int nalType) {
        return (nalType == H265_SLICE_TRAIL_N || nalType == H265_SLICE_TSA_N
            || nalType == H265_SLICE_STSA_N || nalType == H265_SLICE_RADL_N
            || nalType == H265_SLICE_RASL_N || nalType == H265_SLICE_RSV_VCL_N10
            || nalType == H265_SLICE_RSV_VCL_N12 || nalType == H265_SLICE_RSV_VCL_N14);
    }

    /**
     * Any MIME other than the two known strings maps to H.264; a null mime throws because equals
     * is called on it.
     */
    public static int getCodecTypeByMIME(String mime) {
        if (mime.equals(CODEC_H264_MIME)) {
            return MEDIA_CODEC_H264;
        } else if (mime.equals(CODEC_H265_MIME)) {
            return MEDIA_CODEC_H265;
        } else {
            return MEDIA_CODEC_H264;
        }
    }

    public static boolean isGopHeadFrame(byte[] data, int frameType) {
        try {
            if (frameType == kVideoIFrame || frameType == kVideoIDRFrame) {
                return true;
            }
            if (frameType == kVideoPFrameSEI
                || frameType == kVideoPPSFrame || frameType == kVideoSPSFrame) {
                // 只扫描前 MAX_SCAN_NUM 字节，取最后一个 nal 判断
                LinkedList<byte[]> listData = spitLimitedByteArray(data, MAX_SCAN_NUM);
                if (listData.size() <= 0) {
                    YCLog.info(TAG, "split failed and return false");
                    return false;
                }
                // Example: a buffer holding 00 00 00 01 SPS, 00 00 00 01 PPS and 00 00 00 01 IDR
                // splits into three pieces, and the IDR piece decides the result.
                byte[] mediaData = listData.get(listData.size() - 1);
                return isH264IDR(mediaData);
            }

            if (frameType == kVideoYYFrame) {
                // Unlike the branch above, this path inspects only the first NAL of the whole
                // buffer.
                return isGopHeadFrame(data);
            }

            return false;
        } catch (Exception e) {

        }

        return false;
    }

    public static boolean isGopHeadFrame(byte[] data) {
        return isH264IDR(data) || isH264SPS(data);
    }

    /**
     * The H.264 nal_unit_type is the low five bits of the header byte, and 7 is SPS. Example: 00
     * 00 00 01 67 gives 0x67 & 31 = 7. Buffers of four bytes or fewer are rejected, even when a
     * 3-byte start code and header would fit.
     */
    public static boolean isH264SPS(byte[] data) {
        if (data.length > 4 && data[0] == 0 && data[1] == 0) {
            if (data[2] == 1) {
                if ((data[3] & 31) == 7) {
                    return true;
                }
            } else if (data[2] == 0 && data[3] == 1) {
                if ((data[4] & 31) == 7) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same header test for type 5, IDR: 0x65 & 31 = 5.
     */
    public static boolean isH264IDR(byte[] data) {
        if (data.length > 4 && data[0] == 0 && data[1] == 0) {
            if (data[2] == 1) {
                if ((data[3] & 31) == 5) {
                    return true;
                }
            } else if (data[2] == 0 && data[3] == 1) {
                if ((data[4] & 31) == 5) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same header test for type 6, SEI.
     */
    public static boolean isH264SEI(byte[] data) {
        if (data.length > 4 && data[0] == 0 && data[1] == 0) {
            if (data[2] == 1) {
                if ((data[3] & 31) == 6) {
                    return true;
                }
            } else if (data[2] == 0 && data[3] == 1) {
                if ((data[4] & 31) == 6) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same header test for type 8, PPS.
     */
    public static boolean isH264PPS(byte[] data) {
        if (data.length > 4 && data[0] == 0 && data[1] == 0) {
            if (data[2] == 1) {
                if ((data[3] & 31) == 8) {
                    return true;
                }
            } else if (data[2] == 0 && data[3] == 1) {
                if ((data[4] & 31) == 8) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The HEVC nal_unit_type is bits 1 to 6 of the first header byte, taken with (b & 0x7E) >> 1.
     * Example: 0x10 gives 8 (RASL_N) and 0x12 gives 9 (RASL_R), and both count. Unlike
     * isNoReferenceFrame, this method catches no exception.
     */
    public static boolean isHevcRASL(byte[] data) {
        LinkedList<byte[]> listData = spitLimitedByteArray(data, MAX_SCAN_NUM);
        if (listData.size() <= 0) {
            return false;
        }
        byte[] mediaData = listData.get(listData.size() - 1);

        if (mediaData.length > 4 && mediaData[0] == 0 && mediaData[1] == 0) {
            if (mediaData[2] == 1) {
                int nal_unit_type = (mediaData[3] & 0x7E) >> 1;
                return (nal_unit_type == H265_SLICE_RASL_N || nal_unit_type == H265_SLICE_RASL_R);
            } else if (mediaData[2] == 0 && mediaData[3] == 1) {
                int nal_unit_type = (mediaData[4] & 0x7E) >> 1;
                return (nal_unit_type == H265_SLICE_RASL_N || nal_unit_type == H265_SLICE_RASL_R);
            }
        }
        return false;
    }

    /**
     * For HEVC, the last NAL's type is checked against the non-reference list. Any other codec
     * value is read as H.264, which needs both nal_ref_idc bits (mask 0x60) to be zero. Example:
     * header 0x01 passes and 0x65 fails.
     */
    public static boolean isNoReferenceFrame(byte[] data, int codec) {
        try {
            LinkedList<byte[]> listData = spitLimitedByteArray(data, MAX_SCAN_NUM);
            if (listData.size() <= 0) {
                return false;
            }
            byte[] mediaData = listData.get(listData.size() - 1);

            if (mediaData.length > 4 && mediaData[0] == 0 && mediaData[1] == 0) {
                if (mediaData[2] == 1) {
                    if (codec == MEDIA_CODEC_H265) {
                        return IS_H265_NON_REFERENCE_NAL_SLICE_TYPE((mediaData[3] & 0x7e) >> 1);
                    } else {
                        return (mediaData[3] & 0x60) == 0;
                    }
                } else if (mediaData[2] == 0 && mediaData[3] == 1) {
                    if (codec == MEDIA_CODEC_H265) {
                        return IS_H265_NON_REFERENCE_NAL_SLICE_TYPE((mediaData[4] & 0x7e) >> 1);
                    } else {
                        return (mediaData[4] & 0x60) == 0;
                    }
                }
            }
        } catch (Exception e) {

        }

        return false;
    }


    /**
     * Compares the prefix byte by byte at an offset. It returns false rather than throwing when
     * the prefix would run past the end of data, and an empty prefix matches anywhere.
     */
    public static boolean isMatch(byte[] prefix, byte[] data, int index) {
        for (int i = 0; i < prefix.length; i++) {
            if (index + i >= data.length) {
                return false;
            }

            if (prefix[i] != data[i + index]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each piece keeps its own leading separator, so boundaries fall at separator starts. Example:
     * 00 00 00 01 67 AA 00 00 00 01 68 BB gives [00 00 00 01 67 AA] and [00 00 00 01 68 BB]. Data
     * that does not begin with the separator comes back as one copy.
     */
    public static LinkedList<byte[]> split(byte[] separator, byte[] data) {

        LinkedList<byte[]> list = new LinkedList<>();
        // 每个分段保留其前面的分隔符
        int last = 0;
        if (startWith(data, separator)) {
            for (int i = 0; i < data.length; i++) {
                if (isMatch(separator, data, i)) {
                    if (i > last) {
                        list.add(Arrays.copyOfRange(data, last - separator.length, i));
                    }
                    // last points just past the separator, so last - separator.length recovers
                    // where the separator begins when the next piece is copied.
                    last = i + separator.length;
                    i += separator.length;
                }
            }
            //结尾一定要当做一个nal.
            list.add(Arrays.copyOfRange(data, last - separator.length, data.length));
        } else {
            // 不以分隔符开头的数据 整个分包全部放入链表
            list.add(Arrays.copyOfRange(data, last, data.length));
        }
        return list;
    }

    /**
     * Returns false when data is shorter than prefix; an empty prefix always matches.
     */
    public static boolean startWith(byte[] data, byte[] prefix) {
        if (data.length >= prefix.length) {
            for (int i = 0; i < prefix.length; i++) {
                if (prefix[i] != data[i]) {
                    return false;
                }

            }
            return true;
        }
        return false;
    }

    /**
     * Longer buffers are cut to their first maxDetectLangth bytes before splitting, so the last
     * piece may be a truncated NAL whose header is still readable. Example: a 500-byte frame is
     * copied down to 200 bytes.
     */
    public static LinkedList<byte[]> spitLimitedByteArray(byte[] data, int maxDetectLangth) {
        if (data.length <= maxDetectLangth) {
            return split(head, data);
        }

        byte[] array = new byte[maxDetectLangth];
        System.arraycopy(data, 0, array, 0, maxDetectLangth);
        return split(head, array);
    }
}
