/*
 * Classifies Annex-B video buffers (H.264 or H.265 NAL units after 00 00 01 or 00 00 00 01 start
 * codes) by reading the header byte that follows a start code. Single-NAL checks such as isH264IDR
 * and isReferenceFrame look only at the buffer's first start code. isNoReferenceFrame, isHevcRASL
 * and the frame-type branch of isGopHeadFrame go through spitLimitedByteArray, which cuts the
 * first 200 bytes at four-byte start codes and then judges only the last piece. The class also
 * holds frame-type and codec codes that callers pass in, and a main-looper Handler shared with
 * OMXCrashDetect.
 */
package com.dallevex.sdk.live.video.media;

import android.os.Handler;
import android.os.Looper;

import com.dallevex.sdk.live.utils.YCLog;

import java.util.Arrays;
import java.util.LinkedList;

public class OMXConstant {
    public static final String TAG = "KWMediaModule/Decoder";
    public static final int MEDIA_CODEC_H264 = 875967080;
    public static final int MEDIA_CODEC_H265 = 1668703592;

    /**
     * Only this many leading bytes are split, so a NAL unit whose start code begins past byte 200
     * is never the one judged.
     */
    private static final int MAX_SCAN_NUM = 200;
    /**
     * Four-byte start code used as the split needle, so three-byte start codes inside a buffer do
     * not create split points.
     */
    private static final byte[] head = new byte[] { 0x00, 0x00, 0x00, 0x01 };
    /**
     * Created once at class load on the main looper; OMXCrashDetect.endDelay posts to it.
     */
    public static Handler mMainHandler = new Handler(Looper.getMainLooper());
    public static int H265_SLICE_TRAIL_N = 0;
    public static int H265_SLICE_TSA_N = 2;
    public static int H265_SLICE_STSA_N = 4;
    public static int H265_SLICE_RADL_N = 6;
    public static int H265_SLICE_RASL_N = 8;
    public static int H265_SLICE_RASL_R = 9;
    public static int H265_SLICE_RSV_VCL_N10 = 10;
    public static int H265_SLICE_RSV_VCL_N12 = 12;
    public static int H265_SLICE_RSV_VCL_N14 = 14;

    public static final int CODEC_FAILED_STAGE_BEFORE = 0;
    public static final int CODEC_FAILED_STAGE_AFTER = 1;
    public static final int CODEC_FAILED_STAGE_OTHER = 2;
    public static final String CODEC_H264_MIME = "video/avc";
    public static final String CODEC_H265_MIME = "video/hevc";

    public static int kVideoIFrame = 0x00000000;
    public static int kVideoPFrame = 0x00000001;
    public static int kVideoBFrame = 0x00000002;
    public static int kVideoPFrameSEI = 0x00000003;
    public static int kVideoIDRFrame = 0x00000004;
    public static int kVideoSPSFrame = 0x00000005;
    public static int kVideoPPSFrame = 0x00000006;
    public static int kVideoHeaderFrame = 0x00000007;
    public static int kVideoYYFrame = 0xFFFFD8F0;
    public static int kVideoEncodedDataFrame = 0x00000008;
    public static int kVideoUnknowFrame = 0x000000FF;

    /**
     * Returns false rather than reading past the end when the needle would run beyond array, so a
     * partial match at the tail is no match.
     */
    private static boolean isMatch(final byte[] needle, final byte[] array, int index) {
        for (int i = 0; i < needle.length; i++) {
            int arrayIndex = index + i;
            if (arrayIndex >= array.length) {
                return false;
            }
            if (needle[i] != array[arrayIndex]) {
                return false;
            }
        }
        return true;
    }

    private static boolean startWith(byte[] array, byte[] cmp) {
        if (array.length < cmp.length) {
            return false;
        }
        for (int i = 0; i < cmp.length; i++) {
            if (cmp[i] != array[i]) {
                return false;
            }
        }
        return true;
    }

    // Splits raw at each occurrence of needle; every piece keeps its leading needle.
    private static LinkedList<byte[]> split(final byte[] needle, final byte[] raw) {
        // index holds the position just after the last matched needle, so index - needle.length is
        // where that piece starts. Example raw 00 00 00 01 AA 00 00 00 01 BB: the match at 0 adds
        // nothing, the match at 5 adds bytes 0..4, and the final add takes bytes 5..9. The loop
        // resumes one byte past each needle, so a start code right after another is not split off.
        LinkedList<byte[]> result = new LinkedList<>();
        long index = 0;

        if (startWith(raw, needle)) {
            for (int i = 0; i < raw.length; i++) {
                if (isMatch(needle, raw, i)) {
                    if (i > index) {
                        result.add(Arrays.copyOfRange(raw, (int) (index - needle.length), i));
                    }
                    index = i;
                    index += needle.length;
                    i = (int) index;
                }
            }
        }
        // Always adds a piece, so the result is never empty; if raw does not begin with the
        // needle, index stays 0 and the whole input is one piece.
        result.add(Arrays.copyOfRange(raw, (int) (index > 0 ? index - needle.length : index), raw.length));

        return result;
    }

    /**
     * Copies only the first limited bytes before splitting, so the last piece may be cut short,
     * which is harmless because only its header bytes are read.
     */
    private static LinkedList<byte[]> spitLimitedByteArray(final byte[] orig, int limited) {
        if (orig.length <= limited) {
            return split(head, orig);
        }
        byte[] source = new byte[limited];
        System.arraycopy(orig, 0, source, 0, limited);
        return split(head, source);
    }

    /**
     * Takes the 6-bit H.265 nal_unit_type and reports whether it is one of the listed
     * non-reference slice types.
     */
    private static boolean IS_H265_NON_REFERENCE_NAL_SLICE_TYPE(int nal_type) {
        return (nal_type == H265_SLICE_TRAIL_N ||
                nal_type == H265_SLICE_TSA_N || nal_type == H265_SLICE_STSA_N ||
                nal_type == H265_SLICE_RADL_N || nal_type == H265_SLICE_RASL_N ||
                nal_type == H265_SLICE_RSV_VCL_N10 || nal_type == H265_SLICE_RSV_VCL_N12 ||
                nal_type == H265_SLICE_RSV_VCL_N14);
    }

    /**
     * Tests the H.264 nal_ref_idc bits (0x60) of the first NAL header after a 3- or 4-byte start
     * code, e.g. 0x65 & 0x60 is nonzero so true, 0x01 gives false. Buffers of 4 bytes or fewer are
     * false.
     */
    public static boolean isReferenceFrame(byte[] dataToDecode) {
        if (dataToDecode.length <= 4 || dataToDecode[0] != 0 || dataToDecode[1] != 0) {
            return false;
        }

        if (dataToDecode[2] == 1) {
            if ((dataToDecode[3] & 0x60) != 0) {
                YCLog.debug(TAG, "dataToDecode[3] = %d", dataToDecode[3]);
                return true;
            }
        } else if (dataToDecode[2] == 0 && dataToDecode[3] == 1) {
            if ((dataToDecode[4] & 0x60) != 0) {
                YCLog.debug(TAG, "dataToDecode[4] = %d", dataToDecode[4]);
                return true;
            }
        }
        return false;
    }

    /**
     * Judges the last NAL in the first 200 bytes. For H.265 the type is (byte & 0x7E) >> 1, e.g.
     * 0x10 gives 8 (RASL_N), so true, while 0x02 gives 1, so false. Any other codec is treated as
     * H.264, where nal_ref_idc of zero means non-reference. Any exception yields false.
     */
    public static boolean isNoReferenceFrame(byte[] dataToDecode, int codec) {
        try {
            LinkedList<byte[]> frames = spitLimitedByteArray(dataToDecode, MAX_SCAN_NUM);
            if (frames.size() > 0) {
                byte[] lastFrame = frames.get(frames.size() - 1);
                if (lastFrame.length <= 4 || lastFrame[0] != 0 || lastFrame[1] != 0) {
                    return false;
                }

                if (lastFrame[2] == 1) {
                    if (codec == MEDIA_CODEC_H265) {
                        return IS_H265_NON_REFERENCE_NAL_SLICE_TYPE((lastFrame[3] & 0x7E) >> 1);
                    } else {
                        return (lastFrame[3] & 0x60) == 0;
                    }
                } else if (lastFrame[2] == 0 && lastFrame[3] == 1) {
                    if (codec == MEDIA_CODEC_H265) {
                        return IS_H265_NON_REFERENCE_NAL_SLICE_TYPE((lastFrame[4] & 0x7E) >> 1);
                    } else {
                        return (lastFrame[4] & 0x60) == 0;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isGopHeadFrame(byte[] dataToDecode, int frameType) {
        try {
            if (frameType == kVideoIFrame || frameType == kVideoIDRFrame) {
                return true;
            } else if (frameType == kVideoPFrameSEI ||
                    frameType == kVideoPPSFrame ||
                    frameType == kVideoSPSFrame) {
                LinkedList<byte[]> frames = spitLimitedByteArray(dataToDecode, MAX_SCAN_NUM);
                if (frames.size() <= 0) {
                    YCLog.info(TAG, "split failed and return false");
                    return false;
                } else {
                    return isH264IDR(frames.get(frames.size() - 1));
                }
            } else if (frameType == kVideoYYFrame) {
                return isGopHeadFrame(dataToDecode);
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Inspects only the first NAL: a GOP head here is an IDR slice or an SPS.
     */
    public static boolean isGopHeadFrame(byte[] dataToDecode) {
        return isH264IDR(dataToDecode) || isH264SPS(dataToDecode);
    }

    /**
     * The H.264 NAL type is the low 5 bits of the header byte, e.g. 0x65 & 0x1F = 5 (IDR).
     */
    public static boolean isH264IDR(byte[] dataToDecode) {
        if (dataToDecode.length <= 4 || dataToDecode[0] != 0 || dataToDecode[1] != 0) {
            return false;
        }

        if (dataToDecode[2] == 1) {
            if ((dataToDecode[3] & 0x1f) == 5) {
                return true;
            }
        } else if (dataToDecode[2] == 0 && dataToDecode[3] == 1) {
            if ((dataToDecode[4] & 0x1f) == 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same layout as isH264IDR with type 7, e.g. header 0x67.
     */
    public static boolean isH264SPS(byte[] dataToDecode) {
        if (dataToDecode.length <= 4 || dataToDecode[0] != 0 || dataToDecode[1] != 0) {
            return false;
        }

        if (dataToDecode[2] == 1) {
            if ((dataToDecode[3] & 0x1f) == 7) {
                return true;
            }
        } else if (dataToDecode[2] == 0 && dataToDecode[3] == 1) {
            if ((dataToDecode[4] & 0x1f) == 7) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same layout with type 8, e.g. header 0x68.
     */
    public static boolean isH264PPS(byte[] dataToDecode) {
        if (dataToDecode.length <= 4 || dataToDecode[0] != 0 || dataToDecode[1] != 0) {
            return false;
        }

        if (dataToDecode[2] == 1) {
            if ((dataToDecode[3] & 0x1f) == 8) {
                return true;
            }
        } else if (dataToDecode[2] == 0 && dataToDecode[3] == 1) {
            if ((dataToDecode[4] & 0x1f) == 8) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same layout with type 6, e.g. header 0x06.
     */
    public static boolean isH264SEI(byte[] dataToDecode) {
        if (dataToDecode.length <= 4 || dataToDecode[0] != 0 || dataToDecode[1] != 0) {
            return false;
        }

        if (dataToDecode[2] == 1) {
            if ((dataToDecode[3] & 0x1f) == 6) {
                return true;
            }
        } else if (dataToDecode[2] == 0 && dataToDecode[3] == 1) {
            if ((dataToDecode[4] & 0x1f) == 6) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike isNoReferenceFrame, this does not catch exceptions, so a failure while splitting
     * reaches the caller.
     */
    public static boolean isHevcRASL(byte[] dataToDecode) {
        LinkedList<byte[]> frames = spitLimitedByteArray(dataToDecode, MAX_SCAN_NUM);
        if (frames.size() > 0) {
            byte[] lastFrame = frames.get(frames.size() - 1);
            if (lastFrame.length <= 4 || lastFrame[0] != 0 || lastFrame[1] != 0) {
                return false;
            }

            // A last piece whose bytes after 00 00 match neither start-code form returns false
            // before any type is compared.
            int nal_type = 0;
            if (lastFrame[2] == 1) {
                nal_type = (lastFrame[3] & 0x7E) >> 1;
            }
            else if (lastFrame[2] == 0 && lastFrame[3] == 1) {
                nal_type = (lastFrame[4] & 0x7E) >> 1;
            }
            else {
                return false;
            }

            return (nal_type == H265_SLICE_RASL_N || nal_type == H265_SLICE_RASL_R);
        }
        return false;
    }
}
