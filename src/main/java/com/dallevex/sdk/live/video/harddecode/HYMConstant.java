/*
 * Holds shared decoder constants and static bitstream helpers for Annex B H.264 and H.265 data.
 * spitLimitedByteArray cuts a buffer into NAL units at 4-byte start codes, looking only at its
 * first MAX_SCAN_NUM bytes. Most classifiers then read the header byte after a 3- or 4-byte start
 * code: the low 5 bits give the H.264 NAL type, 0x60 gives nal_ref_idc, and (b & 0x7E) >> 1 gives
 * the HEVC NAL type. isGopHeadFrame combines the frame-flag constants with those checks to decide
 * whether a frame can start a GOP.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.os.Handler;
import android.os.Looper;

import com.dallevex.sdk.live.utils.YCLog;

import java.util.Arrays;
import java.util.LinkedList;

public class HYMConstant {
    public enum OrientationType {
        Normal,
        Auto,
        Force
    }

    public final static int CODEC_FAILED_STAGE_AFTER = 1;
    public final static int CODEC_FAILED_STAGE_BEFORE = 0;
    public final static int CODEC_FAILED_STAGE_OTHER = 2;


    public final static String TAG = "HYMediaPlayerConstant";

    public final static String  CODEC_H264_MIME = "video/avc";
    public final static String  CODEC_H265_MIME = "video/hevc";

    //dec_render中可能有4种类型。none,h264,h265以及explorer
    public final static String  CODEC_NONE = "video/unknow";

    // 拆分 NAL 时最多扫描的字节数
    public final static int     MAX_SCAN_NUM = 200;

    public final static int MEDIA_CODEC_NONE=0x656E6F6E;
    public final static int MEDIA_CODEC_H264=0x34363268;//MEDIA_CODEC_ID_H264
    public final static int MEDIA_CODEC_H265=0x63766568;//MEDIA_CODEC_ID_H265

    // NAL
    public static int H265_SLICE_TRAIL_N;
    public static int H265_SLICE_TSA_N = 2;
    public static int H265_SLICE_STSA_N = 4;
    public static int H265_SLICE_RADL_N = 6;
    public static int H265_SLICE_RASL_N = 8;
    public static int H265_SLICE_RASL_R = 9;
    public static int H265_SLICE_RSV_VCL_N10 = 10;
    public static int H265_SLICE_RSV_VCL_N12 = 12;
    public static int H265_SLICE_RSV_VCL_N14 = 14;

    /**
     * The 4-byte Annex B start code, used as the split delimiter; 3-byte start codes are not split
     * on.
     */
    public final static byte[] head = new byte[]{0x00, 0x00, 0x00, 0x01};
    /**
     * Frame flags compared against the aFlush argument of isGopHeadFrame.
     */
    public static int kVideoIFrame = 0,       		// i帧
		              kVideoPFrame = 1,       		// p帧
		              kVideoBFrame = 2,          	// b帧?
		              kVideoPFrameSEI = 3,
		              kVideoIDRFrame = 4,       	// IDR
		              kVideoSPSFrame = 5,       	// sps
		              kVideoPPSFrame = 6,       	// pps
		              kVideoHeaderFrame = 7,      	// extradata
		              kVideoEncodedDataFrame = 8, 	// 虎牙流
		              kVideoYYFrame = -10000,     	// YY流
		              kVideoUnknowFrame = 255;    	// yyts

    /** 数据撕坏（后接追帧，仅渲染最新画面） */
    public static int STRATEGY_DROP_TRY_BEST = 2;  //必须保证这个排在STRATEGY_DROP_TONEXTGOP前面
    /** 补帧失败（选择性丢P） */
    public static int STRATEGY_DROP_QUEUE_FAILED =1;
    /** 下一个GOP（丢弃当前GOP） */
    public static int STRATEGY_DROP_TONEXTGOP =0;
    /** 解码器丢对应策略  */
    public static int STRATEGY_DROP_BY_DECODER_STATE = 3;

    /** 主线程的handler */
    public static Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static int getCodecTypeByMIME(String mime) {
        // Any MIME other than the HEVC one, unknown values included, maps to the H.264 id. A null
        // mime throws NullPointerException.
        int codecType = MEDIA_CODEC_H264;
        if (mime.equals(HYMConstant.CODEC_H264_MIME)) {
            codecType=MEDIA_CODEC_H264;
        } else  if (mime.equals(HYMConstant.CODEC_H265_MIME)) {
            codecType=MEDIA_CODEC_H265;
        }

        return codecType;
    }

    public static boolean judgeBitEqualOne(int x, int bitIndex) {
        // For example, x = 5 (binary 101) with bitIndex 2 gives mask 4 and returns true.
        int mask = 1 << bitIndex;
        int result = x & mask;
        return (result != 0);
    }

    /**
     * Matches the HEVC slice types that other pictures do not use for reference. The type must
     * already be extracted from the header byte.
     */
    public static boolean IS_H265_NON_REFERENCE_NAL_SLICE_TYPE(int type) {
        if (type == H265_SLICE_TRAIL_N
                || type == H265_SLICE_TSA_N
                || type == H265_SLICE_STSA_N
                || type == H265_SLICE_RADL_N
                || type == H265_SLICE_RASL_N
                || type == H265_SLICE_RSV_VCL_N10
                || type == H265_SLICE_RSV_VCL_N12
                || type == H265_SLICE_RSV_VCL_N14) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isH264IDR(byte[] dataToDecode) {
        boolean result = false;

        // The length must be over 4 so that index 4 exists for the 4-byte start-code branch.
        // Shorter or other-prefixed data returns false.
        if (dataToDecode.length > 4 && dataToDecode[0] == 0 && dataToDecode[1] == 0) {
            if (dataToDecode[2] == 1) {
                byte nalType = dataToDecode[3];
                // The H.264 NAL type is the low 5 bits; 5 is an IDR slice. For example, a header
                // byte of 0x65 gives 0x65 & 0x1F = 5.
                if ((nalType & 0x1F) == 5) {
                    result = true;
                }
            } else if (dataToDecode[2] == 0 && dataToDecode[3] == 1) {
                byte nalType = dataToDecode[4];
                result = (nalType & 0x1F) == 5;
            }
        }

        return result;
    }

    public static boolean isH264PPS(byte[] dataToDecode) {
        boolean result = false;

        if (dataToDecode.length > 4 && dataToDecode[0] == 0 && dataToDecode[1] == 0) {
            if (dataToDecode[2] == 1) {
                byte nalType = dataToDecode[3];
                // NAL type 8 is a picture parameter set.
                if ((nalType & 0x1F) == 8) {
                    result = true;
                }
            } else if (dataToDecode[2] == 0 && dataToDecode[3] == 1) {
                byte nalType = dataToDecode[4];
                result = (nalType & 0x1F) == 8;
            }
        }

        return result;
    }

    public static boolean isH264SEI(byte[] dataToDecode) {
        boolean result = false;

        if (dataToDecode.length > 4 && dataToDecode[0] == 0 && dataToDecode[1] == 0) {
            if (dataToDecode[2] == 1) {
                byte nalType = dataToDecode[3];
                // NAL type 6 is SEI.
                if ((nalType & 0x1F) == 6) {
                    result = true;
                }
            } else if (dataToDecode[2] == 0 && dataToDecode[3] == 1) {
                byte nalType = dataToDecode[4];
                result = (nalType & 0x1F) == 6;
            }
        }

        return result;
    }

    public static boolean isH264SPS(byte[] dataToDecode) {
        boolean result = false;

        if (dataToDecode.length > 4 && dataToDecode[0] == 0 && dataToDecode[1] == 0) {
            if (dataToDecode[2] == 1) {
                byte nalType = dataToDecode[3];
                // NAL type 7 is a sequence parameter set.
                if ((nalType & 0x1F) == 7) {
                    result = true;
                }
            } else if (dataToDecode[2] == 0 && dataToDecode[3] == 1) {
                byte nalType = dataToDecode[4];
                result = (nalType & 0x1F) == 7;
            }
        }

        return result;
    }

    public static boolean isGopHeadFrame(byte[] dataToDecode, int aFlush) {
        try {
            if (aFlush == kVideoIFrame || aFlush == kVideoIDRFrame) {
                return true;
            }

            if (aFlush == kVideoPFrameSEI || aFlush == kVideoPPSFrame || aFlush == kVideoSPSFrame) {

                // These frames carry parameter or SEI units ahead of the picture. Only the last
                // NAL that starts within the first MAX_SCAN_NUM bytes is tested for IDR.
                LinkedList<byte[]> nals = spitLimitedByteArray(dataToDecode, MAX_SCAN_NUM);
                if (nals.size() > 0) {
                    return isH264IDR(nals.get(nals.size() - 1));
                } else {
                    YCLog.info(TAG, "split failed and return false");
                    return false;
                }

            }

            if (aFlush == kVideoYYFrame) {
                // YY-flagged frames are judged by their first NAL only, and an SPS also counts as
                // a head there.
                return isGopHeadFrame(dataToDecode);
            }

            return false;
        } catch (Exception e) {
            // Any exception while parsing counts as "not a GOP head".
            return false;
        }
    }

    public static boolean isGopHeadFrame(byte[] dataToDecode) {
        // Reads only the NAL right after the leading start code.
        return isH264IDR(dataToDecode)  || isH264SPS(dataToDecode);
    }

    public static boolean isHevcRASL(byte[] dataToDecode) {
        boolean lt_rt = false;

        LinkedList<byte[]> nals = spitLimitedByteArray(dataToDecode, MAX_SCAN_NUM);
        if (nals.size() > 0) {
            dataToDecode = nals.get(nals.size() - 1);

            if (dataToDecode.length > 4 && dataToDecode[0] == 0 && dataToDecode[1] == 0) {
                if (dataToDecode[2] == 1) {
                    byte nalType = dataToDecode[3];
                    // HEVC keeps the NAL type in bits 1 to 6 of the first header byte. For
                    // example, 0x10 gives (0x10 & 0x7E) >> 1 = 8, which is RASL_N.
                    int type = (nalType & 0x7E) >> 1;
                    if (type == H265_SLICE_RASL_N || type == H265_SLICE_RASL_R) {
                        lt_rt = true;
                    }
                } else if (dataToDecode[2] == 0 && dataToDecode[3] == 1) {
                    byte nalType = dataToDecode[4];
                    int type = (nalType & 0x7E) >> 1;
                    lt_rt = (type == H265_SLICE_RASL_N || type == H265_SLICE_RASL_R);
                }
            }
        }

        return lt_rt;
    }

    /**
     * 是否是非参考帧
     * @param dataToDecode 待解码数据
     * @param codectype 编码类型
     * @return 最后一个 NAL 为非参考帧时返回 true
     */
    public static boolean isNoReferenceFrame(byte[] dataToDecode, int codectype) {
        boolean result = false;

        try {
            LinkedList<byte[]> nals = spitLimitedByteArray(dataToDecode, MAX_SCAN_NUM);

            if (nals.size() > 0) {
                dataToDecode = nals.get(nals.size() - 1);
                if (dataToDecode.length > 4 && dataToDecode[0] == 0 && dataToDecode[1] == 0) {
                    if (dataToDecode[2] == 1) {
                        byte nalType = dataToDecode[3];
                        // For HEVC, a header byte of 0x02 gives type 1 (TRAIL_R), which is not in
                        // the set, so the result is false.
                        if (codectype == MEDIA_CODEC_H265) {

                            int type = (nalType & 0x7E) >> 1;

                            result = HYMConstant.IS_H265_NON_REFERENCE_NAL_SLICE_TYPE(type);
                        } else {
                            // For H.264, a NAL with nal_ref_idc 0 is non-reference: 0x01 & 0x60 =
                            // 0 gives true, while 0x41 gives 0x40 and false.
                            result = (nalType & 0x60) == 0;
                        }
                    } else if (dataToDecode[2] == 0 && dataToDecode[3] == 1) {
                        byte nalType = dataToDecode[4];
                        if (codectype == MEDIA_CODEC_H265) {
                            int type = (nalType & 0x7E) >> 1;

                            result = HYMConstant.IS_H265_NON_REFERENCE_NAL_SLICE_TYPE(type);
                        } else {
                            result = (nalType & 0x60) == 0;
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }

        return result;
    }

    /**
     * 是否是参考帧（nal_ref_idc 不为 0）
     * @param dataToDecode 待解码数据
     */
    public static boolean isReferenceFrame(byte[] dataToDecode) {

        boolean result = false;

        // Looks only at the first NAL after the leading start code, with no splitting, and applies
        // the H.264 nal_ref_idc rule whatever the codec.
        if (dataToDecode.length > 4 && dataToDecode[0] == 0 && dataToDecode[1] == 0) {
            if (dataToDecode[2] == 1) {
                byte nalType = dataToDecode[3];
                result = (nalType & 0x60) != 0 ;
                if (result) {
                    YCLog.debug(TAG, "dataToDecode[3] = %d", nalType);
                }

            } else if (dataToDecode[2] == 0 && dataToDecode[3] == 1) {
                byte nalType = dataToDecode[4];


                result = (nalType & 0x60) != 0;
                if (result) {
                    YCLog.debug(TAG, "dataToDecode[4] = %d", nalType);
                }
            }
        }

        return result;
    }

    public static LinkedList<byte[]> spitLimitedByteArray(byte[] srcBuffer, int len) {
        LinkedList<byte[]> nals;

        // Short buffers are split whole. Longer ones are cut to the first len bytes, so the last
        // unit returned may be truncated, though its start code and header byte are kept.
        if (srcBuffer.length <= len) {
            nals = split(HYMConstant.head, srcBuffer);
            return nals;
        }

        byte[] buffer = new byte[len];
        System.arraycopy(srcBuffer, 0, buffer, 0, len);
        nals = split(HYMConstant.head, buffer);
        // 仅仅是分割buffer，不用释放

        return nals;
    }

    public static LinkedList<byte[]> split(byte[] delimiter, byte[] data) {
        LinkedList<byte[]> items = new LinkedList<>();

        // Data that does not start with the delimiter is not scanned, and the whole array comes
        // back as the single item.
        boolean decodeBufferStartWithHead = startWith(data, delimiter);
        int i = 0;
        if (decodeBufferStartWithHead) {
            int last = 0;
            for (; i < data.length; i++) {
                if (isMatch(delimiter, data, i)) {
                    if (i > last) {
                        // Each piece begins at the start code before it, so callers always find
                        // the header byte at index 4. For example, 00 00 00 01 AA 00 00 00 01 BB
                        // CC gives 00 00 00 01 AA here and then 00 00 00 01 BB CC as the final
                        // piece.
                        byte[] range = Arrays.copyOfRange(data, last - delimiter.length, i);
                        items.add(range);
                    }

                    // Skips past the matched delimiter; together with the loop's i++, scanning
                    // resumes one byte after the delimiter ends.
                    i += delimiter.length;
                    last = i;
                }
            }

            // The tail is taken from the last delimiter's end, minus its length below, so the
            // final piece also keeps its start code.
            i = last;
        }

        // 最后一段（含起始码），未以起始码开头时为整个数据
        items.add(Arrays.copyOfRange(data, i > 0 ? i - delimiter.length : i, data.length));

        return items;
    }

    public static boolean isMatch(byte[] dli, byte[] data, int index) {
        for (int i = 0; i < dli.length; i++) {
            int newIndex = index + i;
            // A delimiter that would run past the end of data is a non-match, not an index error.
            if (newIndex < data.length) {
                if (dli[i] != data[newIndex]) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    public static boolean startWith(byte[] origin, byte[] dli) {
        // Too-short data cannot start with the delimiter.
        if (origin.length < dli.length) {
            return false;
        }

        for (int i = 0; i < dli.length; i++) {
            if (dli[i] != origin[i]) {
                return false;
            }
        }

        return true;
    }
}
