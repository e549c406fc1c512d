/*
 * Registers a main-looper Handler with the HYMedia singleton on construction. It filters the audio
 * speaker messages and video stream messages down to one stream id, and turns them into listener
 * calls. Messages for other stream ids, and states not handled, are ignored. release must be
 * called to unregister, or the handler keeps receiving messages.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMessage;

/**
 * Follows the audio and video stream messages HYMedia sends for one stream id and passes them to
 * its listener (on the main thread) until released.
 */
public class StreamManager {
    public interface StreamManagerListener {
        void audioStreamStart(long streamId, long uid);

        void audioStreamStop(long streamId, long uid);

        void videoStreamArrived(long streamID, long groupID);

        void videoStreamStart();

        void videoStreamStop();
    }

    private final StreamManagerListener mListener;
    private final long mStreamId;
    private final Handler mHandler;

    public StreamManager(StreamManagerListener listener, long streamId) {
        mListener = listener;
        mStreamId = streamId;
        // Bound to the main looper, so the listener is always called on the main thread, whatever
        // thread posts the message.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handle(msg);
            }
        };
        // Registers at once, so messages can arrive before the constructor's caller has finished
        // its own setup.
        HYMedia.getInstance().addMsgHandler(mHandler);
    }

    private void handle(Message msg) {
        if (msg.what == YCMessage.MsgType.onAudioSpeakerInfoNotity) {
            YCMessage.AudioSpeakerInfo speaker = (YCMessage.AudioSpeakerInfo) msg.obj;
            // Messages are shared by every stream, so each one is filtered by id before the
            // listener is reached.
            if (speaker.streamId != mStreamId) {
                return;
            }
            // Speaker states other than Start and Stop fall through with no call.
            if (speaker.state == YCMessage.AudioSpeakerInfo.Start) {
                mListener.audioStreamStart(speaker.streamId, speaker.uid);
            } else if (speaker.state == YCMessage.AudioSpeakerInfo.Stop) {
                mListener.audioStreamStop(speaker.streamId, speaker.uid);
            }
        } else if (msg.what == YCMessage.MsgType.onVideoStreamInfoNotify) {
            YCMessage.VideoStreamInfo video = (YCMessage.VideoStreamInfo) msg.obj;
            if (video.streamId != mStreamId) {
                return;
            }
            switch (video.state) {
                case YCMessage.VideoStreamInfo.Arrive:
                    // Only the arrival state passes on ids; start and stop carry none, since this
                    // manager serves one stream.
                    mListener.videoStreamArrived(video.streamId, video.userGroupId);
                    break;
                case YCMessage.VideoStreamInfo.Start:
                    mListener.videoStreamStart();
                    break;
                case YCMessage.VideoStreamInfo.Stop:
                    mListener.videoStreamStop();
                    break;
                default:
                    break;
            }
        }
    }

    public void release() {
        HYMedia.getInstance().removeMsgHandler(mHandler);
        // Removes messages that are already queued, so the listener gets no call after release
        // returns.
        mHandler.removeCallbacksAndMessages(null);
    }
}
