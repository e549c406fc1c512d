/*
 * Plays several hardware-decoded video streams at once, with one decoder per stream id, all
 * feeding a shared video render. Data source callbacks (config, frames, flush, end, min pts)
 * arrive on the caller's thread. They queue frames into each stream's OMXDecoderDataPool and post
 * messages to that stream's own HandlerThread, where a self-reposting kMsgDecodeVideo loop feeds
 * the decoder one item per message. A separate work thread handles start, stop, MIME and surface
 * changes and fans them out as messages to each stream thread. Release runs in two stages: each
 * stream thread releases its decoder and removes its handle, and once release() has been called,
 * removing the last handle posts the final release to the work thread, which frees the render and
 * quits.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.content.Context;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

import com.duowan.ark.util.thread.KHThread;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.MediaInvoke;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.OBRenderFrameBuffer;
import com.dallevex.sdk.live.video.deprecate.OMXRealDecoder.OMXDecoderData;
import com.dallevex.sdk.live.video.deprecate.OMXRealDecoder.OMXDecoderDataPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HYMOBHardVideoPlayer extends HYMVideoPlayer implements HYMDataSource.DataSourceListener
{
	/**
	 * Log tag used by every log call in this class; many lines also append mDescription so output
	 * from several players can be told apart.
	 */
	public static final String TAG = "HYMediaPlayer/OBHardVideoPlayer";

	/**
	 * Message codes for two handlers. mWorkHandler handles start, stop, print log, offscreen
	 * surface, MIME, external surface and release. Each stream's decoder handler handles decode,
	 * config, close, try-again, stop, MIME, min pts, flush, set surface, print log and release.
	 * Codes 2, 8, 9 and 10 mean different steps depending on which handler receives them.
	 */
	public static final int kMsgStartPlay = 1;
	public static final int kMsgStopPlay = 2;
	public static final int kMsgDecodeVideo= 3;
	public static final int kMsgVideoConfig=4;
	public static final int kMsgVideoClose=5;
	public static final int kMsgDecoderTryAgainTooMuch=6;
	public static final int kMsgOffscreenSurfaceCreated=7;
	public static final int kMsgRelease=8;
	public static final int kMsgPrintLog = 9;
	public static final int kMsgVideoMIME = 10;
	public static final int kMsgExternalSurface=11;
	public static final int kMsgSetRenderMinPts = 12;
	public static final int kMsgVideoDecoderFlush = 13;
	public static final int kMsgSetSurface = 14;

	/**
	 * Per-stream decode loop state: WORKING while handleDecodeVideo keeps reposting itself, IDLE
	 * once the pool ran empty, which tells onVideoFrame to restart the loop.
	 */
	public enum State
	{
		IDLE,
		WORKING
	}

	/**
	 * Last size reported by onVideoConfig from any stream; replayed to the size listener at render
	 * start when both values are non-zero.
	 */
	public int mWidth=0;
	public int mHeight=0;
	public HYMediaConfig mMediaConfig;

    public Handler mWorkHandler;
    public HandlerThread mWorkThread;

	/**
	 * Last pts rendered by any stream, written from decoder callbacks and reset to 0 when a stream
	 * closes; getRenderPTS returns it.
	 */
	public long mRenderPts;

	/**
	 * Created only in non-VR mode, and released and set to null by onRenderDestroy, so it may be
	 * null at any later point.
	 */
	public OBRenderFrameBuffer mRenderFrameBuffer;
	public HYMVideoLayout mVideoLayout;
	public HYMVideoHeader mVideoHeader;
	/**
	 * Render notifications are batched: the batch is sent when the newest pts is at least 500 past
	 * the oldest queued pts, or when 15 entries are queued (see videoRenderNotify).
	 */
	public final long kNotifyTimeGap = 500;
	public final long kNotifySizeGap = 15;
	public ArrayList<MediaInvoke.VideoRenderNotify> mVideoRenderNotifies = new ArrayList<>();
	/**
	 * Render rectangle as {left, top, right, bottom}, filled by onRenderingInfo and set to null by
	 * handleRelease.
	 */
	public int[] mRenderPosition=null;
	public boolean mEnableVRMode = false;
	public String mDescription;
	/**
	 * Guards mVideoRender between the view's surface callbacks and the work thread, which can
	 * release it and set it to null.
	 */
	public final Object mVideoRenderLock = new Object();
	/**
	 * Set by release(); after that, handleDecoderRelease removing the last stream triggers the
	 * work-thread release.
	 */
	public boolean mReleaseFlag = false;
	public int mFirstInitDecoderWithLargeSize = 0;
	/**
	 * Surface that decoders render to, taken from either the offscreen render or an external
	 * surface; applied to new decoders in addOBDataSource and to existing ones through
	 * kMsgSetSurface.
	 */
	public Surface mObSurface = null;
	public HYMDataSource mDataSource;


	/**
	 * Used only to log delays from startPlay, and from the latest onVideoConfig, to first decode
	 * and first render.
	 */
	public long mStartPlayTime;
	public long mSetHeaderTime;
	/**
	 * Shared by all streams; handleSetRenderMinPts reads it when its message runs, so a later
	 * onSetRenderMinPts for any stream replaces the value first.
	 */
	public long mMinRenderPts;
	public HYMVideoRender mVideoRender;

    /**
     * Everything owned by one stream: its decoder, data source, frame pool and dedicated
     * HandlerThread, with every decode step for the stream running on mHandler. mDecoderReceive
     * counts frames queued and mDecoderInput counts frames fed to the decoder; handleDecoderPrint
     * resets both every 5 seconds.
     */
    public class HYOBDecoderHandle
    {
		public long mStreamId;
		public HYMOBHardVideoDecoder mDecoder;
        public HYMDataSource mDataSource;
        public OMXDecoderDataPool mDataPool;
		public HYMVideoHeader mHeader;
        public boolean mIsContinueDecode = false;
        public State mDecoderState = State.IDLE;
        public Handler mHandler;
        public HandlerThread mThread;
		public int mDecoderReceive;
		public int mDecoderInput;

		public HYOBDecoderHandle(long streamId,HYMOBHardVideoDecoder decoder,HYMDataSource dataSource,
						  OMXDecoderDataPool dataPool,HYMVideoHeader header ,Handler handler, HandlerThread thread)
        {
			mStreamId = streamId;
            mDecoder = decoder;
            mDataSource = dataSource;
            mDataPool = dataPool;
			mHeader = header;
            mHandler = handler;
            mThread = thread;
        }
    }
    /**
     * Concurrent because it is read from data source callbacks, the work thread and every stream
     * thread; handleRelease sets it to null at the end of the player's life.
     */
    public Map<Long, HYOBDecoderHandle> mMapOBDecoderHandle = new ConcurrentHashMap<>();

	// 硬解码回调
	public HYMOBHardVideoDecoder.VideoDecoderListener mDecoderListener = new HYMOBHardVideoDecoder.VideoDecoderListener()
    {
        // Logs how long the first decoded frame took since startPlay and since the latest config;
        // callbacks for a stream no longer in the map are ignored.
        @Override
        public void onFirstFrameDecoded(long streamID)
        {
            HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamID);
            if ( null == handle )
            {
                return;
            }

            HYMOBHardVideoDecoder decoder = handle.mDecoder;
            YCLog.info(TAG, "decode delay:" + (System.currentTimeMillis() - mStartPlayTime) + ":" + (System.currentTimeMillis() - mSetHeaderTime)
					+ decoder.printLog() + mDescription);
        }

		// Clears the stream's pool and stops its decode loop, then reports the error; unlike the
		// outer processDecodeError, the error is reported even when the stream has no handle.
		private void processDecodeError(long streamID,final HYConstant.LivePlayerError error)
		{
			HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamID);
			if ( null != handle )
			{
				handle.mDataPool.clear();
				handle.mIsContinueDecode = false;
			}

			if (mErrorListener != null)
				mErrorListener.onError(error);
		}

		@Override
		public void onCodecException(long streamID, Exception e)
		{
			YCLog.info(TAG, "onCodecException:" + streamID + ", error: " + e
 				+ " listener:" + mErrorListener + mDescription);
			processDecodeError(streamID,HYConstant.LivePlayerError.CODEC_EXCEPTION);
		}

        @Override
        public void onDecodeError(long streamID, HYConstant.LivePlayerError error)
        {
            YCLog.info(TAG, "onDecodeError:" + streamID + ", error:" + error
 				+ " listener:" + mErrorListener + mDescription);

			processDecodeError(streamID,error);
        }

        // Stops the loop at once on the calling thread, then lets the stream thread recreate the
        // codec in handleTryAgainTooMuch.
        @Override
        public void onDecodeTryAgainTooMuch(long streamID)
        {
            YCLog.info(TAG, "onDecodeTryAgainTooMuch :" +streamID + mDescription);
            HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamID);
            if ( null == handle )
            {
                return;
            }

            handle.mIsContinueDecode=false;
            Message msg = handle.mHandler.obtainMessage(kMsgDecoderTryAgainTooMuch,streamID);
            handle.mHandler.sendMessage(msg);
        }

        @Override
        public void onOutputFormatChanged(long streamID, MediaFormat format) {
            YCLog.info(TAG, "onOutputFormatChanged" + format + mDescription);
            if (mFormatListener != null)
			{
                mFormatListener.onVideoFormatChanged(format);
            }
        }

		// mRenderPts is updated even for unknown streams; the notify is tagged with the stream
		// data source's own group and stream ids.
		@Override
		public void onRenderedPtsChanged(long streamID,long pts) {
			mRenderPts = pts;

			HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamID);
			if ( null == handle )
			{
				return;
			}

			videoRenderNotify(handle.mDataSource.getGroupId(), handle.mDataSource.getStreamId(),
					pts, HYMedia.getSdkTickCount());
		}

	};

    public OnOffscreenSurfaceListener mOffscreenSurfaceListener = new OnOffscreenSurfaceListener()
    {
        // The surface is stored, and sent on to each stream thread, in
        // handleOffscreenSurfaceCreated on the work thread.
        @Override
        public void onOffscreenSurfaceCreated(Surface surface)
        {
            YCLog.info(TAG, "onOffscreenSurfaceCreated"+mDescription);
            // 消息发送 切换线程
            mWorkHandler.sendMessage(mWorkHandler.obtainMessage(kMsgOffscreenSurfaceCreated, surface));
        }
    };

	public HYMVideoView.OnSurfaceListener surfaceListener = new HYMVideoView.OnSurfaceListener()
	{
		@Override
		public void onSurfaceCreated(Object surface)
		{
		}

		// Wraps the view's surface and sizes into an HYOutputSurface for the render; the lock
		// keeps the render from being released between the null check and the call.
		@Override
		public void onSurfaceChanged(Object surface, int textureWidth, int textureHeight, int textureParentWidth,
			int textureParentHeight, HYConstant.ScaleMode scaleMode)
		{
			HYOutputSurface outputSurface = new HYOutputSurface();
			outputSurface.surface = surface;
			outputSurface.width = textureWidth;
			outputSurface.height = textureHeight;
			outputSurface.parentHeight = textureParentHeight;
			outputSurface.parentWidth = textureParentWidth;
			outputSurface.scaleMode =scaleMode;

			synchronized (mVideoRenderLock) {
				YCLog.info(TAG, "onSurfaceChanged surface:" + surface +
								" videoRender:" + mVideoRender
								+ mDescription);
				if (mVideoRender != null) {
					mVideoRender.addOutputSurface(outputSurface);
				}
			}
		}

		@Override
		public void onSurfaceDestroyed(Object surface)
		{
			// Only the surface object is filled in for removal; no sizes are passed.
			HYOutputSurface outputSurface = new HYOutputSurface();
			outputSurface.surface = surface;
			synchronized (mVideoRenderLock) {
				YCLog.info(TAG, "onSurfaceDestroyed surface:" + surface +
						" videoRender:" + mVideoRender
						+ mDescription);
				if (mVideoRender != null) {
					mVideoRender.removeOutputSurface(outputSurface);
				}
			}
		}
	};

	/**
	 * Listener fields start as no-op objects, but setters may replace them with null, so every
	 * call site checks for null first.
	 */
	public HYMediaPlayer.OnRenderListener mRenderListener = new HYMediaPlayer.OnRenderListener() {
		@Override
		public void onRenderStart() {

		}

		@Override
		public void onRenderMosaicIsEnd(boolean isEnd) {

		}

		@Override
		public void onRenderStop(long time) {

		}
	};

	public HYMediaPlayer.OnSeiDataListener mSeiDataListener = new HYMediaPlayer.OnSeiDataListener() {
		@Override
		public void onSeiData(byte[] data, int bufLen, int sei_UUID, int begin, int type) {

		}

		@Override
		public void onSeiDataAndType(byte[] data, int bufLen, int sei_UUID, int begin, int type) {

		}

		@Override
		public void onSeiDataEx(byte[] data) {

		}
	};

	public HYMediaPlayer.OnErrorListener mErrorListener = new HYMediaPlayer.OnErrorListener() {
		@Override
		public void onError(HYConstant.LivePlayerError error) {

		}
	};

	public HYMediaPlayer.OnVideoSizeListener mSizeListener = new HYMediaPlayer.OnVideoSizeListener() {
		@Override
		public void onVideoSizeChanged(int outw, int outh) {

		}
	};

	public HYMediaPlayer.OnVideoFormatListener mFormatListener = new HYMediaPlayer.OnVideoFormatListener() {
		@Override
		public void onVideoFormatChanged(MediaFormat format) {

		}
	};

	public HYMediaPlayer.OnMonitorListener mMonitorListener = new HYMediaPlayer.OnMonitorListener() {
		@Override
		public void onFirstFrameRendering(int streamId, long tsTime) {

		}
	};

	public HYMOBHardVideoPlayer(HYMediaConfig mediaConfig, HYMediaPlayer.OnErrorListener errorListener)
	{
		YCLog.info(TAG, "constructor config:"  + mediaConfig + " listener:" + errorListener);
		// The leading space lets the description be appended directly to log text.
		mDescription = " " + mediaConfig.getString("description");
		mErrorListener = errorListener;
		mMediaConfig = mediaConfig;
		mReleaseFlag = false;
		mEnableVRMode =mMediaConfig.getBoolean("VRMode");
		mFirstInitDecoderWithLargeSize = HYMedia.getInstance().queryFirstInitDecoderWithLargeSize();
		// The header starts with no codec data, only the configured MIME, and is shared by every
		// decoder created in addOBDataSource.
		mVideoHeader = HYMVideoHeader.create(null,
		 mediaConfig.getString("mime"),mFirstInitDecoderWithLargeSize);
		// Must run before setupVideoRender, because the render receives mOffscreenSurfaceListener,
		// which posts to mWorkHandler.
		setupWorker();
		mRenderPosition=new int[4];
		setupVideoRender(mVideoHeader);
	}

	/**
	 * VR mode uses its own render and no frame buffer; otherwise one OBRenderFrameBuffer is
	 * created, kept across calls, and handed to decoders added later.
	 */
	private void setupVideoRender(HYMVideoHeader videoHeader)
	{
		if (mMediaConfig.getBoolean("VRMode"))
		{
			mVideoRender = new HYVRHardVideoRender(mMediaConfig, mDescription, mOffscreenSurfaceListener);
		}
		else
		{
			if (mRenderFrameBuffer == null)
				mRenderFrameBuffer = new OBRenderFrameBuffer(true);
			mVideoRender = new HYMOBHardVideoRender(mDescription, videoHeader, mOffscreenSurfaceListener, mRenderFrameBuffer);
		}

		// On render start, the last stream size is replayed if both dimensions are known, then
		// render start and first frame are reported, with stream id 0 and wall-clock time.
		mVideoRender.setRenderListener(new HYMediaPlayer.OnRenderListener() {
			@Override
			public void onRenderStart()
			{
				YCLog.info(TAG, "onRenderStart delay:" + (System.currentTimeMillis() - mStartPlayTime)
								+ ":" + (System.currentTimeMillis() - mSetHeaderTime)
								+ mDescription);
				if (mSizeListener != null && mWidth != 0 && mHeight!=0)
					mSizeListener.onVideoSizeChanged(mWidth, mHeight);
				if (mRenderListener != null)
					mRenderListener.onRenderStart();
				if (mMonitorListener != null)
					mMonitorListener.onFirstFrameRendering(0, System.currentTimeMillis());
			}

			@Override
			public void onRenderMosaicIsEnd(boolean isEnd)
			{
				if (mRenderListener != null) {
					mRenderListener.onRenderMosaicIsEnd(isEnd);
				}
			}

			@Override
			public void onRenderingInfo(int x, int y, int renderWidth, int renderHeight)
			{
				// Turns width and height into right and bottom edges: x=10, y=20 and 640x360 give
				// {10, 20, 650, 380}.
				if(mRenderPosition!=null)
				{
					mRenderPosition[0]=x;
					mRenderPosition[1]=y;
					mRenderPosition[2]=x+renderWidth;
					mRenderPosition[3]=y+renderHeight;
				}
			}

			@Override
			public void onRenderDestroy() {
				YCLog.info(TAG, "onRenderDestroy" + mDescription);
				// The frame buffer ends with the render; after this, new decoders are not
				// registered with any buffer.
				if(mRenderFrameBuffer != null) {
					mRenderFrameBuffer.release();
					mRenderFrameBuffer = null;
				}

				if (mRenderListener != null)
					mRenderListener.onRenderDestroy();
			}

			// Big-endian split: 0x01020304 gives {1, 2, 3, 4}.
			public byte[] intToBytes(int value)
			{
				byte[] src = new byte[4];
				src[0] = (byte) ((value >> 24) & 0xFF);
				src[1] = (byte) ((value >> 16) & 0xFF);
				src[2] = (byte) ((value >> 8) & 0xFF);
				src[3] = (byte) (value & 0xFF);

				return src;
			}

		});

	}

	@Override
	public void addVideoLayout(Context ctx, HYMVideoLayout layout) {
		// Adding the current layout again does nothing, so its view is not rebuilt.
		if (layout == null || layout.equals(mVideoLayout)) {
			YCLog.info(TAG, "addVideoView layout==null || layout equals mVideoLayout:" + mVideoLayout);
			return;
		}
		else {

			// Only one layout is kept, and the old one loses its view first; config "textureView"
			// picks a texture view over a surface view.
			if (mVideoLayout != null) {
				YCLog.info(TAG, "addVideoView removeVideoView mVideoLayout:" + mVideoLayout + mDescription);
				mVideoLayout.removeVideoView();
			}
			HYMVideoView videoView = null;
			if (mMediaConfig.getBoolean("textureView")) {
				videoView = new HYMTextureView(mDescription, ctx);
			} else {
				videoView = new HYMSurfaceView(mDescription, ctx);
			}

			layout.addVideoView(videoView);
			mVideoLayout = layout;
			videoView.setSurfaceListener(surfaceListener);
			YCLog.info(TAG, "addVideoView ctx:" + ctx + " layout:" + layout + " VideoView:" + videoView + mDescription);
		}
	}

	@Override
	public void removeVideoLayout(HYMVideoLayout layout) {
		// The view is removed from whichever layout is passed, but mVideoLayout is cleared only
		// when that layout is the current one.
		if (layout != null)
		{
			YCLog.info(TAG, "removeVideoView layout:" + layout + " equals:" + layout.equals(mVideoLayout) + mDescription);
			layout.removeVideoView();
			if (layout.equals(mVideoLayout)) {
				mVideoLayout = null;
			}
		}
		else
		{
			YCLog.info(TAG, "removeVideoView layout == null" + mDescription);
		}

	}

	@Override
	public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener)
	{
		YCLog.info(TAG, "getScreenshot listener:" + listener + " render:" + mVideoRender + mDescription);
		// Precondition: a layout must have been added, since the screenshot is taken through
		// mVideoLayout.
		mVideoLayout.getScreenShot(listener);
	}

	@Override
	public void setErrorListener(HYMediaPlayer.OnErrorListener errorListener) {
		YCLog.info(TAG, "setErrorListener:" + errorListener+ mDescription);
		mErrorListener = errorListener;
	}

	@Override
	public void setRenderListener(HYMediaPlayer.OnRenderListener listener) {
		YCLog.info(TAG, "setRenderListener:" + listener+ mDescription);
		mRenderListener = listener;
	}

	@Override
	public void setSeiDataListener(HYMediaPlayer.OnSeiDataListener listener) {
		YCLog.info(TAG, "setSeiDataListener:" + listener+ mDescription);
		mSeiDataListener = listener;

	}

	@Override
	public void setVideoSizeListener(HYMediaPlayer.OnVideoSizeListener listener) {
		YCLog.info(TAG, "setVideoSizeListener:" + listener+ mDescription);
		mSizeListener = listener;
	}

	@Override
	public void setMonitorListener(HYMediaPlayer.OnMonitorListener listener) {
		YCLog.info(TAG, "setMonitorListener:" + listener+ mDescription);
		mMonitorListener = listener;
	}

	@Override
	public void setVideoFormatListener(HYMediaPlayer.OnVideoFormatListener listener) {
		YCLog.info(TAG, "setVideoFormatListener:" + listener + mDescription);
		mFormatListener = listener;
	}

	@Override
	public void addOBDataSource(HYMDataSource ds)
	{
		// Adding a stream id that is already in the map first stops its old source, clears its
		// pool and releases its decoder, so one handle exists per stream id.
		long streamId = ds.getStreamId();
		YCLog.info(TAG, "addOBDataSource streamId:" + streamId);

		HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamId);
		if (handle != null)
		{
			handle.mDataSource.stop();
			handle.mDataPool.clear();
			handle.mDecoder.release();
			mMapOBDecoderHandle.remove(streamId);
		}

		ds.start();
		ds.setListener(this);

		OMXDecoderDataPool omxDataPool = new OMXDecoderDataPool();
		// Each stream gets its own thread at urgent-audio priority; an uncaught exception on it is
		// logged and reported as CODEC_EXCEPTION.
		HandlerThread thread = new KHThread("OBHardVideoDecoder", android.os.Process
                .THREAD_PRIORITY_URGENT_AUDIO);
		thread.start();
		thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable ex)
			{
				YCLog.info(TAG,"player thread uncaughtException :: " + (ex).getMessage()+ mDescription);
				YCLog.error(TAG,YCLog.getExceptionString((Exception)ex)+mDescription);

				if (mErrorListener != null)
					mErrorListener.onError(HYConstant.LivePlayerError.CODEC_EXCEPTION);
			}
		});
		// All per-stream work runs on this handler, so config, decode, flush and release for one
		// stream run in the order they were posted.
		Handler decoderHandler = new Handler(thread.getLooper())
        {
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
					case kMsgRelease:
						handleDecoderRelease((Long)msg.obj);
						break;
					case kMsgPrintLog:
						handleDecoderPrint((Long)msg.obj);
						break;
                    case kMsgDecodeVideo:
                        handleDecodeVideo((Long) msg.obj);
                        break;
                    case kMsgVideoClose:
                        handleDecodeVideoClose((Long) (msg.obj));
                        break;
                    case kMsgDecoderTryAgainTooMuch:
						handleTryAgainTooMuch((Long) msg.obj);
						break;
					case kMsgVideoConfig:
						handleVideoConfig((HYMVideoHeader) msg.obj);
						break;
                    case kMsgStopPlay:
                        handleStopDecoder((Long) msg.obj);
                        break;
					case kMsgVideoMIME:
						handleDecoderMIME((Long)msg.obj);
						break;
					case kMsgSetRenderMinPts:
						handleSetRenderMinPts((Long)msg.obj);
						break;
					case kMsgVideoDecoderFlush:
						handleVideoDecoderFlush((Long)msg.obj);
						break;
					case kMsgSetSurface:
						handleSetSurface((Long)msg.obj);
						break;
                    default:
                    	break;
                }
            }
		};
		// Every decoder is built from the shared mVideoHeader, and its real codec data arrives
		// later with kMsgVideoConfig; an output surface that is already known is applied before
		// start.
		HYMOBHardVideoDecoder decoder = new HYMOBHardVideoDecoder(mMediaConfig, mVideoHeader);
		decoder.setVideoDecoderListener(mDecoderListener);

		decoder.addRenderFrameBuffer(mRenderFrameBuffer);
		if (mObSurface != null)
		{
			decoder.setOffscreenSurface(mObSurface);
		}
		decoder.start();
		// mRenderFrameBuffer exists only in non-VR mode and becomes null after onRenderDestroy;
		// without it the decoder is not registered with a buffer.
		if (mRenderFrameBuffer != null) {
			mRenderFrameBuffer.addVideoDecoder(streamId, decoder);
		}

        // The handle is published only after the decoder has started, so data callbacks for this
        // id before this point find no handle and are dropped. The first 5-second watchdog log is
        // scheduled here.
        handle = new HYOBDecoderHandle(streamId,decoder,ds,omxDataPool,mVideoHeader,decoderHandler, thread);
        mMapOBDecoderHandle.put(streamId, handle);
        decoderHandler.sendMessageDelayed( decoderHandler.obtainMessage(kMsgPrintLog,streamId), 5000);
    }

	@Override
	public void removeOBDataSource(long streamId) {
		YCLog.info(TAG, "removeOBDataSource streamId:" + streamId);
		// 清理这部分
		HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamId);
		if ( null != handle )
		{
			handle.mHandler.sendMessage(handle.mHandler.obtainMessage(kMsgRelease,streamId));
		}
		if (mRenderFrameBuffer != null) {
			mRenderFrameBuffer.removeDecoder(streamId);
		}

	}

	@Override
	public void addOBDecoderBufferCtx(long streamId) {
		HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamId);
		if ( null == handle )
		{
			return;
		}

		HYMedia.getInstance().addOBDecoderContextSync(mDataSource.getStreamId(), streamId,
				handle.mDecoder.getDecoderContext());
	}

	@Override
	public void enableRender(boolean isEnabled)
	{
		if (mVideoRender != null)
			mVideoRender.enableRender(isEnabled);
	}

	@Override
	public void onVideoConfig(long streamID,int codecId, byte[] buf, int width, int height, int fps, int flags)
	{
		YCLog.info(TAG, "onVideoConfig w:" + width + " h:" + height + " streamId:" + streamID + mDescription);
		mWidth = width;
		mHeight = height;
		// 消息来说，一定要更换 消息的发布者。否则在复杂时可能出现在config之前先处理video。因为是多线程发布的
		HYMVideoHeader header = HYMVideoHeader.create(mDescription, buf, codecId, width, height);
		header.mStreamID = streamID;

		HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamID);
		if ( null != handle )
		{
			handle.mDecoder.setStreamFormat(flags);

			handle.mHandler.sendMessage(handle.mHandler.obtainMessage(kMsgVideoConfig,header));
		}

		if (mSizeListener != null)
        {
			mSizeListener.onVideoSizeChanged(width, height);
		}

		mSetHeaderTime = System.currentTimeMillis();
	}

	@Override
	public void onVideoFrame(long groupID,long streamID,byte[] data, long pts, long dts, int isIdr, int seqid,int flags, byte[] finalSei)
	{
        // Copied to a local so a concurrent setSeiDataListener cannot null it between the check
        // and the call; SEI is forwarded before the handle lookup, so it is delivered even for
        // unknown streams.
        HYMediaPlayer.OnSeiDataListener seiListener = mSeiDataListener;
        if (finalSei != null && seiListener != null)
        {
            YCLog.info(TAG, "harddecode onSeiDataEx: finalSei: "+ Arrays.toString(finalSei)
				+" seiIndex:"+finalSei.length);
            seiListener.onSeiDataEx(finalSei);
        }

		HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamID);
		if ( null == handle )
		{
			return;
		}

		// Frames are pooled even while the loop is stopped; the pool keeps them until decoding
		// restarts or a flush, stop or error clears it.
		handle.mDataPool.addToPool(data, data.length, pts, dts, isIdr, seqid, groupID, streamID, finalSei);

		// Only an IDLE loop is restarted, since a WORKING loop picks the frame up itself. An extra
		// kMsgDecodeVideo is harmless, because handleDecodeVideo on an empty pool just sets IDLE
		// again.
		if(handle.mIsContinueDecode)
		{
			if (handle.mDecoderState == State.IDLE)
			{
				handle.mHandler.sendMessage(handle.mHandler.obtainMessage(kMsgDecodeVideo,streamID));
			}
		}
		// Read and reset by the 5-second watchdog, which uses it to spot a decoder that gets input
		// but gives no output.
		++handle.mDecoderReceive;
	}

	@Override
	public void onVideoFlush(long streamID) {
		YCLog.info(TAG, "onVideoFlush:" +streamID+ mDescription);

		HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamID);
		if ( null == handle )
		{
			return;
		}

		// The flush runs on the stream thread after the messages queued ahead of it.
		handle.mHandler.sendMessage(handle.mHandler.obtainMessage(kMsgVideoDecoderFlush,streamID));
	}

	@Override
	public void onVideoStreamEnd(long streamID)
	{
		YCLog.info(TAG, "onVideoStreamEnd: " + streamID+ mDescription);

		HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamID);
		if ( null == handle )
		{
			return;
		}

		// Cleared on the caller thread so the decode loop stops at its next pass, before the close
		// message is handled.
		handle.mIsContinueDecode=false;
		handle.mHandler.sendMessage(handle.mHandler.obtainMessage(kMsgVideoClose,streamID));
	}

	@Override
	public void setDataSource(HYMDataSource dataSource)
	{
        // Non-VR mode only: the frame buffer is registered with HYMedia and tied to this source's
        // group and stream; handleStopPlay undoes both.
        mDataSource = dataSource;
        if (mRenderFrameBuffer != null) {
            HYMedia.getInstance().addOBRenderFrameBufferSync(mRenderFrameBuffer);
            mRenderFrameBuffer.linkToStream(mDataSource.getGroupId(), mDataSource.getStreamId());
        }
	}

	@Override
	public void setScale(float scale)
	{
		YCLog.info(TAG, "setScale:" + scale + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
		// Scale, rotation, VR style, double screen and asteroid take effect only in VR mode and
		// are ignored otherwise.
		if (mEnableVRMode)
		{
			if (mVideoRender != null)
				mVideoRender.setScale(scale);
		}
	}

	@Override
	public void setRotate(float yaw, float pitch, float roll)
	{
		if (mEnableVRMode)
		{
			if (mVideoRender != null)
				mVideoRender.setRotate(yaw, pitch, roll);
		}
	}

	@Override
	public void startPlay()
	{
		YCLog.info(TAG, "startPlay" + mDescription);
		// The start time is recorded after posting; it feeds the delay logs at first decode and
		// first render.
		mWorkHandler.sendEmptyMessage(kMsgStartPlay);
		mStartPlayTime = System.currentTimeMillis();
	}

	@Override
	public void stopPlay()
	{
		YCLog.info(TAG, "stopPlay" + mDescription);
		mWorkHandler.sendEmptyMessage(kMsgStopPlay);
	}

	@Override
	public void setVRStyle(HYConstant.VRStyle style)
	{
		YCLog.info(TAG, "setVRStyle:" + style + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
		if (mEnableVRMode)
		{
			if (mVideoRender != null)
				mVideoRender.setVRStyle(style);
		}
	}

	@Override
	public void setUseDoubleScreen(boolean isUse)
	{
		YCLog.info(TAG, "setUseDoubleScreen:" + isUse + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
		if (mEnableVRMode)
		{
			if (mVideoRender != null)
				mVideoRender.setUseDoubleScreen(isUse);
		}
	}

	@Override
	public void setUseAsteroid(boolean isUse)
	{
		YCLog.info(TAG, "setUseAsteroid:" + isUse + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
		if (mEnableVRMode)
		{
			if (mVideoRender != null)
				mVideoRender.setUseAsteroid(isUse);
		}
	}

	@Override
	public void release()
	{
		YCLog.info(TAG, "release" + mDescription);
		// The flag is set before posting, so whichever stream thread removes the last handle
		// triggers the final release; with no streams at all, the work thread is released directly
		// here.
		mReleaseFlag = true;
		for(HYOBDecoderHandle handle : mMapOBDecoderHandle.values()) {
			if (handle.mThread.isAlive()) {
				handle.mHandler.sendMessage(handle.mHandler.obtainMessage(kMsgRelease, handle.mStreamId));
			}
		}

		if( mMapOBDecoderHandle != null && mMapOBDecoderHandle.size() == 0)
		{
			if (mWorkThread.isAlive()) {
				mWorkHandler.sendEmptyMessage(kMsgRelease);
			}
		}
	}

	/**
	 * Only posts to the work thread; handleExternalSurface does the change.
	 */
	public void setExternalSurface(Surface surface){
		YCLog.info(TAG, "setExternalSurface:"+surface);
		mWorkHandler.sendMessage(mWorkHandler.obtainMessage(kMsgExternalSurface,surface));
	}

	/**
	 * Only posts to the work thread, where the shared header's MIME is changed before each stream
	 * is told.
	 */
	public void setMIME(String mime){
		YCLog.info(TAG, "setMIME:"+mime);
		mWorkHandler.sendMessage(mWorkHandler.obtainMessage(kMsgVideoMIME,mime));
	}

	@Override
	public void onSetRenderMinPts(long streamId, long minPts) {
		YCLog.info(TAG,"onSetRenderMinPts " + minPts + " " + mDescription);
		mMinRenderPts = minPts;
		HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamId);
		if ( null == handle )
		{
			return;
		}

		handle.mHandler.sendMessage(handle.mHandler.obtainMessage(kMsgSetRenderMinPts,streamId));
	}

	@Override
	public long getRenderPTS() {
		return mRenderPts;
	}

	@Override
	public int[] getVideoPosition() {
		return mRenderPosition;
	}

    /**
     * Runs on the caller thread and sets the flag on each decoder directly, not through the stream
     * queues.
     */
    public void enableResetDecoderIfSizeChanged(boolean flag){
	    Collection<HYOBDecoderHandle> oCol = mMapOBDecoderHandle.values();
        Iterator<HYOBDecoderHandle> oIter = oCol.iterator();
        while (oIter.hasNext()){
            HYOBDecoderHandle decoder = oIter.next();
            if(decoder != null)
                decoder.mDecoder.enableResetDecoderIfSizeChanged(flag);
        }

    }

	// work thread
	private void setupWorker()
	{
		YCLog.info(TAG, "setupWorker" + mDescription);
		// Work thread at urgent-audio priority; an uncaught exception on it is logged and reported
		// as CODEC_EXCEPTION.
		mWorkThread = new KHThread("HYMediaPlayer", android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		mWorkThread.start();
		mWorkThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable ex)
			{
				YCLog.info(TAG,"player thread uncaughtException :: " + (ex).getMessage()+ mDescription);
				YCLog.error(TAG,YCLog.getExceptionString((Exception)ex)+mDescription);

				if (mErrorListener != null)
					mErrorListener.onError(HYConstant.LivePlayerError.CODEC_EXCEPTION);
			}
		});
		// Unlisted codes are ignored; this handler never decodes, it only updates shared state and
		// posts to stream threads.
		mWorkHandler = new Handler(mWorkThread.getLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
					case kMsgRelease:
						handleRelease();
						break;
					case kMsgStopPlay:
						handleStopPlay();
						break;
					case kMsgStartPlay:
						handleStartPlay();
						break;
					case kMsgPrintLog:
						handlePrintLog();
						break;
					case kMsgOffscreenSurfaceCreated:
						handleOffscreenSurfaceCreated((Surface) msg.obj);
						break;
					case kMsgVideoMIME:
						handleVideoMIME((String)msg.obj);
						break;
					case kMsgExternalSurface:
						handleExternalSurface((Surface) msg.obj);
						break;
				}
			}
		};
	}

	/**
	 * Final step of release, posted once the handle map is empty: it sets the map to null, frees
	 * the render under the lock, clears the position array and quits the work thread.
	 */
	public void handleRelease()
	{
		YCLog.info(TAG, "handleRelease" + mDescription);

		mMapOBDecoderHandle = null;
		synchronized (mVideoRenderLock)
		{
			if (mVideoRender != null)
			{
				mVideoRender.release();
				mVideoRender = null;
			}
		}
		mRenderPosition=null;
		mWorkThread.quit();

	}

    /**
     * Runs once, 5 seconds after handleStartPlay, and does not reschedule itself; if the render
     * has stopped, it reports onRenderStop with 5000.
     */
    private void handlePrintLog() {
	    if (mVideoRender != null) {
            if (mVideoRender.isRenderStop()) {
                YCLog.info(TAG, "onRenderStop:" + 5000);
                if (mRenderListener != null)
                    mRenderListener.onRenderStop(5000);
            }
            mVideoRender.getStatisticString();
	    }

    }

	/**
	 * Ignored unless the config enables externalSurface, and for a null surface. The surface
	 * becomes mObSurface for current and future decoders, and the internal render is then
	 * released.
	 */
	private void handleExternalSurface(Surface surface)
    {
        YCLog.info(TAG, "handleExternalSurface:" + surface + ", render:" +
                mVideoRender + mDescription);
		if (!mMediaConfig.getBoolean("externalSurface"))
		{
			return;
		}

		if (surface == null)
		{
			return;
		}

		mObSurface = surface;
		HYOBDecoderHandle handle;
		// Stream threads can remove entries during this loop, so each handle is looked up again
		// and skipped when it is gone.
		for(Map.Entry<Long, HYOBDecoderHandle> entry : mMapOBDecoderHandle.entrySet()) {
			handle = mMapOBDecoderHandle.get(entry.getKey());
			if ( null == handle )
			{
				continue;
			}

			handle.mHandler.sendMessage(handle.mHandler.obtainMessage(kMsgSetSurface,entry.getKey()));
		}

		synchronized (mVideoRenderLock) {
			if (mVideoRender != null) {
				mVideoRender.release();
				mVideoRender = null;
			}
		}
    }
	private void handleVideoMIME(String mime)
	{
		YCLog.info(TAG, "handleVideoMIME:" + mime + mDescription);

        // The shared header is changed first, so each stream thread reads the new MIME in
        // handleDecoderMIME.
        mVideoHeader.changeMime(mime);
		HYOBDecoderHandle handle;
		for(Map.Entry<Long, HYOBDecoderHandle> entry : mMapOBDecoderHandle.entrySet()) {
			handle = mMapOBDecoderHandle.get(entry.getKey());
			if ( null == handle )
			{
				continue;
			}

			handle.mHandler.sendMessage(handle.mHandler.obtainMessage(kMsgVideoMIME,entry.getKey()));
		}

	}

	/**
	 * Counterpart of handleExternalSurface for the render's own surface; when used, it stores the
	 * surface and sends it to each stream thread, but keeps the render.
	 */
	private void handleOffscreenSurfaceCreated(Surface surface)
	{
		YCLog.info(TAG, "handleOffscreenSurfaceCreated externalSurface:" +
                mMediaConfig.getBoolean("externalSurface") +
                mDescription);

		// 使用外部surface不使用这个
		if (mMediaConfig.getBoolean("externalSurface"))
		{
			return;
		}

		mObSurface = surface;
		HYOBDecoderHandle handle;
		for(Map.Entry<Long, HYOBDecoderHandle> entry : mMapOBDecoderHandle.entrySet()) {
			handle = mMapOBDecoderHandle.get(entry.getKey());
			if ( null == handle )
			{
				continue;
			}

			handle.mHandler.sendMessage(handle.mHandler.obtainMessage(kMsgSetSurface,entry.getKey()));
		}
	}

	/**
	 * Starts the render and schedules the one-shot render-stop check.
	 */
	private void handleStartPlay()
	{
		YCLog.info(TAG, "handleStartPlay" + mDescription);
		if (mVideoRender != null) {
			mVideoRender.start();
		}
		mWorkHandler.sendEmptyMessageDelayed(kMsgPrintLog, 5000);

	}


	/**
	 * Stop is sent to each stream thread. The frame buffer is unlinked and unregistered only when
	 * it exists and a data source is set, reversing setDataSource, and the pending render-stop
	 * check is cancelled.
	 */
	private void handleStopPlay()
    {
        YCLog.info(TAG, "handleStopPlay" + mDescription);
        HYOBDecoderHandle handle;
        for (Map.Entry<Long, HYOBDecoderHandle> entry : mMapOBDecoderHandle.entrySet()) {
            handle = mMapOBDecoderHandle.get(entry.getKey());
            if (null == handle) {
                continue;
            }

            handle.mHandler.sendMessage(handle.mHandler.obtainMessage(kMsgStopPlay, entry.getKey()));
        }
        if (mRenderFrameBuffer != null && mDataSource != null) {
            mRenderFrameBuffer.unLinkFromStream(mDataSource.getGroupId(), mDataSource.getStreamId());
            HYMedia.getInstance().removeOBRenderFrameBufferSync(mRenderFrameBuffer);
        }

        mWorkHandler.removeMessages(kMsgPrintLog);

    }

	/**
	 * Runs on the stream's own thread; quit ends its looper, so messages still queued for this
	 * stream are discarded. Once the last handle is gone and release() was called, the work thread
	 * is told to finish.
	 */
	private void handleDecoderRelease(Long streamId) {
		YCLog.info(TAG, "release decoder :" + streamId);
		HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamId);
		if (handle != null) {
			handle.mDataSource.stop();
			handle.mDataPool.clear();
			handle.mDecoder.release();
			handle.mThread.quit();
		}
		mMapOBDecoderHandle.remove(streamId);
		if ((mMapOBDecoderHandle.size() == 0) && mReleaseFlag) {
			if (mWorkThread.isAlive()) {
				mWorkHandler.sendEmptyMessage(kMsgRelease);
			}
		}
	}

    /**
     * Per-stream watchdog every 5 seconds: more than 10 frames received in the window with zero
     * decoder output reports HARD_DECODE_ERROR, so exactly 10 frames do not trigger it. It then
     * reschedules itself and resets both counters.
     */
    private void handleDecoderPrint( Long streamId)
    {
        HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamId);
        if ( null == handle )
        {
            return;
        }

        HYMOBHardVideoDecoder decoder = handle.mDecoder;
        if (decoder != null)
        {
			// 超过5秒都没有解码输出，返回解码错误
			if ((decoder.getOutputCount() == 0) && (handle.mDecoderReceive>10)) {
				YCLog.info(TAG, "decoder no output for :" + 5000 + mDescription);
				processDecodeError(streamId,HYConstant.LivePlayerError.HARD_DECODE_ERROR);
			}
        }

		String jitterStr="";
		if (mVideoRender != null) {
			jitterStr = mVideoRender.getStatisticString();
		}

		YCLog.info(TAG, "decode streamId:" + streamId +
				", recv:" + handle.mDecoderReceive +", thread:" +handle.mDecoderInput+
				decoder.printLog() +
				jitterStr+
                mDescription);
        handle.mHandler.sendMessageDelayed( handle.mHandler.obtainMessage(kMsgPrintLog,streamId), 5000);
		 handle.mDecoderReceive =0;
		handle.mDecoderInput=0;
    }

	/**
	 * Version used on stream threads: with no handle, nothing is reported.
	 */
	private void processDecodeError(Long streamId, HYConstant.LivePlayerError error)
	{
		HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamId);
		if ( null == handle )
		{
			return;
		}

		handle.mDataPool.clear();
		handle.mIsContinueDecode = false;
		if (mErrorListener != null)
			mErrorListener.onError(error);
	}


	/**
	 * Decodes one pool item per message, so other messages for the stream can run between frames.
	 */
	private void handleDecodeVideo(long streamId)
	{
		HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamId);
		if ( null == handle )
		{
			return;
		}

		OMXDecoderDataPool dataPool = handle.mDataPool;
        OMXDecoderData data = null;
        if (dataPool != null)
        {
            data = dataPool.getOMXDecoderData();
        }

		if(data != null && data.mDataToDecode!=null)
        {
            handle.mDecoderInput++;

            // moveOMXDecoderData is called only when decode accepts the item.
            if(handle.mDecoder.decode(data))
            {
                dataPool.moveOMXDecoderData(data);
            }
		}

		// Reposts while items keep coming; an empty pool parks the loop as IDLE until onVideoFrame
		// restarts it. When decoding was stopped, the loop ends and the state is left unchanged.
		if(handle.mIsContinueDecode)
		{
			if (data != null) {
				handle.mDecoderState = State.WORKING;
				handle.mHandler.sendMessage(handle.mHandler.obtainMessage(kMsgDecodeVideo, streamId));
			} else {
				handle.mDecoderState = State.IDLE;
			}
		}
		else
		{
			YCLog.info(TAG, "handleDecodeVideo stop loop" + streamId + mDescription);
		}
	}

	/**
	 * mRenderPts is reset even when the stream is unknown.
	 */
	private void handleDecodeVideoClose(long streamId) {

		YCLog.info(TAG, "handleDecodeVideoClose" + streamId + mDescription);
		mRenderPts=0;
		HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamId);
		if ( null == handle )
		{
			return;
		}

		handle.mDecoder.release();
		handle.mDataPool.clear();
	}

	/**
	 * Does nothing until some surface has been set.
	 */
	private void handleSetSurface(Long streamId)
	{
		HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamId);
		if ( null == handle )
		{
			return;
		}

		if (mObSurface != null)
		{
			handle.mDecoder.setOffscreenSurface(mObSurface);
		}
	}

	/**
	 * The header goes to the stream's decoder and to the shared render, so the render holds the
	 * latest config from any stream. A stream stopped by stop, an error or stream end restarts its
	 * loop here on its next config.
	 */
	private void handleVideoConfig(HYMVideoHeader header)
	{
		YCLog.info(TAG, "handleVideoConfig:" + header + mDescription);

		HYOBDecoderHandle handle = mMapOBDecoderHandle.get(header.mStreamID);
		if ( null != handle )
		{
			handle.mDecoder.setVideoHeader(header);
		}

		if (mVideoRender != null)
		{
			mVideoRender.setVideoHeader(header);
		}

		// 第二次进来不重复解码，只更新buffer
		if (null != handle && !handle.mIsContinueDecode)
		{
			handle.mIsContinueDecode = true;
			YCLog.info(TAG, "start decoding:" + header.mStreamID + mDescription);
			handle.mHandler.sendMessage(handle.mHandler.obtainMessage(kMsgDecodeVideo, header.mStreamID));
		}


	}

	/**
	 * Adds one entry per rendered frame and sends the whole list to HYMedia when a threshold is
	 * reached; an exception is caught and logged.
	 */
	private void videoRenderNotify(long groupId, long streamId, long pts, long currentTime)
	{
		if (mVideoRenderNotifies == null) {
			return;
		}
		try {
			mVideoRenderNotifies.add(new MediaInvoke.VideoRenderNotify(groupId, streamId, pts, 0, currentTime, currentTime));

			boolean isNotify = false;
			Iterator<MediaInvoke.VideoRenderNotify> iterator = mVideoRenderNotifies.iterator();
			while (iterator.hasNext())
			{
				MediaInvoke.VideoRenderNotify notifySet = iterator.next();

				// Only the oldest entry is checked, since both branches break. Example: oldest pts
				// 1000 and new pts 1500 give a gap of 500, so every entry, the new one included,
				// is sent and the list cleared; otherwise the 15th queued entry forces the send.
				if (pts - notifySet.mPts >= kNotifyTimeGap || mVideoRenderNotifies.size() >= kNotifySizeGap) {
					isNotify = true;
					break;
				}
				else {
					isNotify = false;
					break;
				}
			}

			if (isNotify) {
				HYMedia.getInstance().onVideoRenderNotify(mVideoRenderNotifies);
				mVideoRenderNotifies.clear();
			}

		} catch (Exception e) {

			YCLog.info(TAG, "videoRenderNotify caught exception");
		}
	}

	/**
	 * Pending pool frames are dropped along with the decoder's own buffers.
	 */
	private void handleVideoDecoderFlush(long streamId) {

		HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamId);
		if ( null == handle )
		{
			return;
		}

		handle.mDataPool.clear();
		handle.mDecoder.Flush();
	}

	/**
	 * Pending frames are dropped, and the decoder gets the shared mMinRenderPts as it stands when
	 * this message runs.
	 */
	private void handleSetRenderMinPts(Long streamId) {
		HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamId);
		if ( null == handle )
		{
			return;
		}

		handle.mDataPool.clear();
		handle.mDecoder.setVideoRenderMinPts(mMinRenderPts);
	}

	/**
	 * Stops this stream's decoder and loop and cancels its 5-second watchdog; the handle and
	 * thread remain.
	 */
	private void handleStopDecoder(long streamID)
	{
		YCLog.info(TAG, "handleStopDecoder " +streamID + mDescription);
		HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamID);
		if ( null == handle )
		{
			return;
		}

		handle.mDataPool.clear();
		handle.mDecoder.stop();
		handle.mIsContinueDecode = false;
		handle.mHandler.removeMessages(kMsgPrintLog);
	}

	/**
	 * The codec is rebuilt and the pool skips ahead to the next IDR. No decode message is posted
	 * here, so decoding resumes when onVideoFrame finds the loop IDLE with decoding enabled.
	 */
	private void handleTryAgainTooMuch(long streamID)
	{
		YCLog.info(TAG, "handleTryAgainTooMuch id:" + streamID + mDescription);
		HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamID);
		if ( null == handle )
		{
			return;
		}

		handle.mDecoder.reCreateCodec();

		handle.mDataPool.beginToNextIdr();
		handle.mDecoderState = State.IDLE;
		handle.mIsContinueDecode=true;
	}

	/**
	 * Applies the MIME from the shared header, which handleVideoMIME set before posting.
	 */
	private void handleDecoderMIME(long streamID) {
		HYOBDecoderHandle handle = mMapOBDecoderHandle.get(streamID);
		if ( null == handle )
		{
			return;
		}

		handle.mDecoder.setVideoMIME(mVideoHeader.mMime);
	}
}
