/*
 * Keeps one TextureEncoder per stream id and routes texture frames, bitrate changes, key-frame
 * requests and teardown to it. createEncoder builds a hardware encoder whose listener copies each
 * encoded chunk or codec header out of its ByteBuffer and pushes it to the ChannelSession through
 * MediaInvoke. The public methods are synchronized on this object. Because pushVideoTexture waits
 * until the frame has been encoded, other calls wait behind it.
 */
package com.dallevex.sdk.live.video.encode;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.ChannelSession;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.MediaInvoke;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.TextureMovieEncoder;
import com.dallevex.sdk.live.video.harddecode.H264Dump;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class VideoEncoderCenter {
    public final String TAG = "VideoEncoderCenter";
    @SuppressLint("UseSparseArrays")
    public Map<Long, TextureEncoder> mEncoders;
    public ChannelSession mChannelSession;

    public final boolean mEnableDump = false;
    public Map<Long, H264Dump> mDumps;

    public VideoEncoderCenter(ChannelSession channelSession) {
        mEncoders = new HashMap<>();
        mDumps = new HashMap<>();
        mChannelSession = channelSession;
    }

    /**
     * Copies info bytes starting at offset into a new array, leaving the buffer's position at
     * offset+info. Type 1 marks a codec header and flag 1 a key frame. Returns true only when
     * handleInvoke returns 1.
     */
    private boolean pushVideoFrame(long streamId, ByteBuffer buffer, int offset, int info, long presentationTimeUs,
                                   long pts, int type, int flag, byte[] extendedData) {

        byte[] data = new byte[info];
        buffer.position(offset);
        buffer.get(data, 0, info);
        long ret = mChannelSession.handleInvoke(MediaInvoke.pushEncodedVideoFrame(
                streamId,
                data,
                presentationTimeUs,
                pts,
                type,//0=正常数据 1=编码头
                flag,//0=普通帧 1=I帧
                extendedData, null));

        return ret == 1L;
    }

    /**
     * Returns false when the stream has no hardware encoder, software streams included; otherwise
     * returns the encoder's result.
     */
    public synchronized boolean pushVideoTexture(long streamId, int textureId, int w, int h, int rotation, long timestamp,
                                          float[] matrix, byte[] extraData) {
        TextureEncoder encoder = mEncoders.get(streamId);
        if (encoder != null) {
            return encoder.encodeFrame(textureId, w, h, rotation, timestamp, matrix, extraData);
        }
        return false;
    }

    public synchronized void changeBitrate(long streamId, int bitrateInKbps) {
        TextureEncoder encoder = mEncoders.get(streamId);
        if (encoder != null) {
            YCLog.info(TAG, "changeBitrate streamId:" + streamId + " bitrateInKbps:" + bitrateInKbps);
            encoder.setBitrate(bitrateInKbps);
        }
    }

    /**
     * Streams without a hardware encoder, such as those created on the software path, have the
     * request passed to the channel session instead.
     */
    public synchronized void forceKeyFrame(long streamId) {
        TextureEncoder encoder = mEncoders.get(streamId);
        if (encoder != null) {
            YCLog.info(TAG, "forceKeyFrame streamId:" + streamId + " encoder:" + encoder);
            encoder.forceKeyFrame();
        } else {
           mChannelSession.handleInvoke(MediaInvoke.forceKeyFrame(streamId));
        }
    }

    /**
     * release is asynchronous, but the entry is removed at once, so later pushes for this stream
     * return false. A dump for the stream is closed if present and stays in mDumps.
     */
    public synchronized void destroyEncoder(long streamId) {
        TextureEncoder encoder = mEncoders.get(streamId);
        YCLog.info(TAG, "destroyEncoder hardware streamId:" + streamId + " encoder:" + encoder);
        if (encoder != null) {
            encoder.release();
            mEncoders.remove(streamId);
        }

        H264Dump h264Dump = mDumps.get(streamId);
        if (h264Dump != null)
            h264Dump.close();
    }

    /**
     * Only useHardwareProfile creates an encoder, with a preview size of 0x0 and camera facing 0;
     * the first frame supplies the real preview size. The software branch only logs, and both
     * branches return true.
     */
    public synchronized boolean createEncoder(final long streamId, int videoWidth, int videoHeight, int fps, int bitrate,
                                       boolean useHardwareProfile, boolean isH265, boolean isPreviewTexture) {
        if (useHardwareProfile) {
            String mime = (isH265) ? HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265.getType() : HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264.getType();
            TextureMovieEncoder.VideoConfig videoConfig =
                    new TextureMovieEncoder.VideoConfig(videoWidth, videoHeight, 0, 0,
                    fps, bitrate, 0, mime, streamId, isPreviewTexture);
            TextureEncoder textureEncoder = new TextureEncoder(videoConfig, new EncoderListener() {
                @Override
                public void onPreviewTextureAvailable(SurfaceTexture st) {

                }

                @Override
                public void onEncodedDataAvailable(ByteBuffer buffer, int offsetInBytes, int sizeInBytes,
                                                   long presentationTimeUs, long pts, boolean isKeyFrame,
                                                   long streamId, byte[] extendedData) {
                    // Encoded frames go out as type 0, with the key-frame flag mapped to 1 or 0.
                    pushVideoFrame(streamId, buffer, offsetInBytes, sizeInBytes, presentationTimeUs, pts, 0,
                            (isKeyFrame) ? 1 : 0, extendedData);
                }

                @Override
                public void onEncodedHeaderAvailable(ByteBuffer buffer, int offsetInBytes,
                                                     int sizeInBytes, long streamId) {
                    // Codec headers go out as type 1 with zero timestamps, flag 0 and no extended
                    // data.
                    pushVideoFrame(streamId, buffer, offsetInBytes, sizeInBytes, 0, 0, 1, 0, null);
                }

                @Override
                public void onException(String msg, long streamId) {
                    YCLog.info(TAG, "onException desc:" + msg + ", streamId:" + streamId);

                    // Encoder errors are forwarded to HYMedia as an onEncoderException message
                    // carrying the stream id and description.
                    HYMedia.getInstance().sendMessage(YCMessage.MsgType.onEncoderException,
                            new YCMessage.EncoderException(streamId, msg));
                }
            });
            // A second call with the same stream id replaces the map entry.
            mEncoders.put(streamId, textureEncoder);
            YCLog.info(TAG, "createEncoder hardware streamId:" + streamId
                    + " w:" + videoWidth
                    + " h:" + videoHeight
                    + " fps:" + fps
                    + " kbps:" + bitrate);
        } else {
            YCLog.info(TAG, "createEncoder software streamId:" + streamId);
        }
        return true;
    }
}
