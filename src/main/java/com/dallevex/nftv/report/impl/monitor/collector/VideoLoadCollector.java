/*
 * Measures how long a live video takes to load, from the moment its page opens to the first
 * rendered frame, and reports the result to monitoring. A config callback switches it on or off,
 * and get() hands callers either the recording implementation or a no-op one. The recording
 * implementation keeps one session at a time. onUiBegin resets the session and fixes the start
 * time, and each later stage callback stores its elapsed milliseconds in a JSON object, a
 * stage-time holder and a dimension holder. The first qualifying onRenderStart schedules a delayed
 * report, which sends the JSON and a metric built from fields and dimensions.
 */
package com.dallevex.nftv.report.impl.monitor.collector;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.provider.IStreamFieldProvider;
import com.dallevex.nftv.report.impl.monitor.util.DisplayTimeHelper;
import com.dallevex.nftv.report.impl.monitor.util.HiicatHelper;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Gets its enabled state from the monitor SDK's status callbacks. onStart and onStop do nothing,
 * so only onConfig changes behaviour.
 */
public class VideoLoadCollector implements OnStatusChangeListener {

	private static final String TAG = "VideoLoadCollector";

	/**
	 * One recording instance lives for the collector's whole life, so its session state survives
	 * while the collector is disabled and is used again once it is re-enabled.
	 */
	private final VideoLoadStatImp mImp = new VideoLoadStatImp();
	private final NullVideoLoadStat mNull = new NullVideoLoadStat();

	/**
	 * Stays false until onConfig delivers a config with enabled set to true.
	 */
	private boolean mEnabled;

	/**
	 * Status codes stored by VideoLoadStatImp.status: 1000, 1100, 2000 and 3000. The stream-arrive
	 * code below is 2100, which falls between pull start and render. reset() sets the status to 1,
	 * and the no-op implementation reports 0.
	 */
	public static final int                VIDEO_LOAD_LIVINGINFO            = 0x3E8;
	public static final int                VIDEO_LOAD_LIVINGINFO_END        = 0x44C;
	public static final int                VIDEO_LOAD_PULLSTREAM            = 0x7D0;
	public static final int                VIDEO_LOAD_RENDER                = 0xBB8;

	/**
	 * 视频流到达时间
	 */
	public static final int VIDEO_LOAD_STREAMARRIVE = 0x834;


	@Override
	public void onConfig(JSONObject config) {
		// A null config or a missing key gives false, which disables recording.
		boolean enabled = config != null && config.optBoolean("enabled");
		mEnabled = enabled;
		KLog.info(TAG, "===onConfig:%s=====", enabled);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	/**
	 * 获取视频流加载统计。
	 */
	public IMonitorCenter.VideoLoadStat get() {
		// The choice is made on every call, so a caller that keeps the returned object does not
		// see a later config change.
		return mEnabled ? mImp : mNull;
	}

	public void setStreamFieldProvider(IStreamFieldProvider provider) {
		// The provider is always handed to the recording instance, even while disabled, so it is
		// already in place once recording is enabled.
		mImp.setStreamFieldProvider(provider);
	}

	/**
	 * 视频流加载统计自定义耗时类。
	 * */
	public static class VideoLoadStageTime {
		/**
		 * Each value is in milliseconds since onUiBegin. A stage that is never reached keeps its
		 * default of 0 and is reported as 0.
		 */
		public long onUIDidShow;
		public long onGetLivingInfoBegin;
		public long onGetLivingInfoEnd;
		public long onStreamLineSelect;
		public long onStreamLinePullStart;
		public long onP2PToFlv;
		public long onVideoStreamArrive;
		public long onVideoStreamStart;
		public long onVideoRenderStart;
		public long onUIEnd;
		/**
		 * Keys are the renamed "on..." names that onFlvMetric produces. A metric name it does not
		 * recognise is stored unchanged.
		 */
		public Map<String, Long> flvStages = new HashMap<>();
	}

	/**
	 * 视频流加载统计维度类。
	 * */
	public static class VideoLoadStreamDimension {
		/**
		 * Increased once per "flvSet" metric. It feeds setFlvCount, retryCount and the
		 * pullStreamCount dimension.
		 */
		public int pullStreamCount; /**默认为0**/
		public boolean isP2P; /**默认为false,不走p2p**/
		public boolean isFromList; /**默认为false**/
		/**
		 * 预加载player为true
		 */
		public boolean previewPlayer = false; /**默认为false**/
		public boolean isFromFragment;
		public boolean isFirstTime; /**默认为false**/
		public boolean isP2PToFlv; /**默认为false**/
		public boolean isH265; /**默认为false**/
		public boolean isHardDecode;
		public boolean isMini;
		public boolean isMiniKeep;
		public int gameID; /**默认为0**/
		public long liveUid; /**默认为0**/
		public int codeRate; /**默认为0**/
		public int lineIndex; /**默认为0**/
		public int cdnBrand;
		public String cdnip;
		public String fromPage;
		public String ref;
		public int liveRoomType;
		/**
		 * Package-private and set only by onUiBegin. It is written to the JSON and reported as the
		 * string "true" or "false".
		 */
		boolean isOnlySidWhenJoin;
	}

	/**
	 * Holds one load session. Stage callbacks add timings only while their gate flags allow it,
	 * and once isReport is set most timing updates stop until the next onUiBegin.
	 */
	public static class VideoLoadStatImp implements IMonitorCenter.VideoLoadStat {
		private IStreamFieldProvider mStreamFieldProvider;
		/**
		 * Most of these flags make a stage record only its first call within a session. All of
		 * them are cleared by reset().
		 */
		private boolean isUiBegined;
		private boolean isJoinChanneled;
		private boolean isGetLivingInfoBegined;
		private boolean isStreamLineSelect;
		private boolean isPullStreamBegin;
		private boolean isReport = false;
		private boolean isRenderEnded;
		/**
		 * reset() replaces this object and report() serializes it, so every access goes through
		 * JsonLock.
		 */
		private JsonObject mJson = new JsonObject();
		/**
		 * Static, so it is shared by every instance: only the first pull start in the process is
		 * marked as the first time.
		 */
		private static boolean mIsFirstTime = true;
		/**
		 * The base for all elapsed times. Before any onUiBegin it is 0, so the differences equal
		 * the raw wall-clock time.
		 */
		private long mUIStartTime;
		private boolean isMobile;
		private final Object JsonLock = new Object();
		private VideoLoadStageTime mVideoLoadStageTime = new VideoLoadStageTime();
		private VideoLoadStreamDimension mVideoLoadStreamDimension = new VideoLoadStreamDimension();
		private int status;
		@Override
		public void setStreamFieldProvider(IStreamFieldProvider provider) {
			KLog.info(TAG,"setStreamFieldProvider");
			mStreamFieldProvider = provider;
		}

		@Override
		public void onUiBegin(boolean isOnlySidWhenJoin, String fromPage, String ref, int liveRoomType, boolean previewPlayer) {
			// Resetting before taking the new start time removes the previous session's values and
			// any pending report. Otherwise those could mix into this session.
			reset();
			mUIStartTime = System.currentTimeMillis();
			DisplayTimeHelper.getInstance().channelPageStart();
			isUiBegined = true;
			mVideoLoadStreamDimension.previewPlayer = previewPlayer;
			mVideoLoadStreamDimension.isOnlySidWhenJoin = isOnlySidWhenJoin;
			mVideoLoadStreamDimension.fromPage = fromPage;
			mVideoLoadStreamDimension.ref = ref;
			mVideoLoadStreamDimension.liveRoomType = liveRoomType;
			KLog.info(TAG,"onUiBegin");
		}

		@Override
		public void onUiEnd(boolean isFromFragment) {
			// Skipped after cancel() or when no onUiBegin has run.
			if (isUiBegined) {
				long uiBeginToEndTime = System.currentTimeMillis() - mUIStartTime;
				synchronized (JsonLock) {
					mVideoLoadStageTime.onUIEnd = uiBeginToEndTime;
					mVideoLoadStreamDimension.isFromFragment = isFromFragment;
					mJson.addProperty("uiBeginToEndTime", uiBeginToEndTime);
					KLog.debug("XXXXX","uiBeginToEndTime:" + uiBeginToEndTime);
				}
			}
		}

		@Override
		public void onGetLivingInfoBegin(long uid, int gameId, boolean isMobile) {
			// Only the first call records its timing and uid, but the status is updated on every
			// call.
			if (!isGetLivingInfoBegined) {
				isGetLivingInfoBegined = true;
				mVideoLoadStreamDimension.liveUid = uid;
				mVideoLoadStreamDimension.gameID = gameId;
				this.isMobile = isMobile;
				long onGetLivingInfoBegin = System.currentTimeMillis() - mUIStartTime;
				KLog.debug("XXXXX","onGetLivingInfoBegin:" + onGetLivingInfoBegin);
				synchronized (JsonLock) {
					mVideoLoadStageTime.onGetLivingInfoBegin = onGetLivingInfoBegin;
					mJson.addProperty("getLivingInfoBegin", onGetLivingInfoBegin);
				}
			}
			status = VIDEO_LOAD_LIVINGINFO;
		}

		@Override
		public void onGetLivingInfoEnd(long uid, int gameId, boolean isMobile) {
			// Needs a prior begin. Unlike the begin callback, repeated calls overwrite uid, gameId
			// and the timing until the report is sent.
			if (isGetLivingInfoBegined && !isReport) {
				mVideoLoadStreamDimension.liveUid = uid;
				mVideoLoadStreamDimension.gameID = gameId;
				this.isMobile = isMobile;
				long onGetLivingInfoEnd = System.currentTimeMillis() - mUIStartTime;
				KLog.debug("XXXXX","onGetLivingInfoEnd:" + onGetLivingInfoEnd);
				mVideoLoadStageTime.onGetLivingInfoEnd = onGetLivingInfoEnd;
				synchronized (JsonLock) {
					mJson.addProperty("getLivingInfoEnd", onGetLivingInfoEnd);
				}
			}
			status = VIDEO_LOAD_LIVINGINFO_END;
		}

		@Override
		public void onStreamLineSelect(int lineIndex, int codeRate) {
			// Only the first selection is kept. This stage is written only to the detail metric,
			// never to the JSON.
			if (!isStreamLineSelect) {
				isStreamLineSelect = true;
				mVideoLoadStreamDimension.lineIndex = lineIndex;
				mVideoLoadStreamDimension.codeRate = codeRate;
				mVideoLoadStageTime.onStreamLineSelect = System.currentTimeMillis() - mUIStartTime;
			}
		}

		@Override
		public void onPullStreamStart() {
			if (!isPullStreamBegin) {
				isPullStreamBegin = true;
				long onPullStreamStart = System.currentTimeMillis() - mUIStartTime;
				KLog.debug("XXXXX","onPullStreamStart:" + onPullStreamStart);
				synchronized (JsonLock) {
					mVideoLoadStageTime.onStreamLinePullStart = onPullStreamStart;
					mJson.addProperty("pullStreamStart", onPullStreamStart);
				}
			}
			// Written on every call. A second pull start in the first session therefore turns
			// isFirstTime from true to false, because the static flag was cleared by the first
			// call.
			mVideoLoadStreamDimension.isFirstTime = mIsFirstTime;
			mIsFirstTime = false;
			int cdnBrand = 0;
			// Without a provider, the CDN brand is reported as 0.
			if (null != mStreamFieldProvider) {
				cdnBrand = mStreamFieldProvider.getCdnBrand();
			}
			mVideoLoadStreamDimension.cdnBrand = cdnBrand;
			status = VIDEO_LOAD_PULLSTREAM;
		}

		@Override
		public void onVideoJoinChannel() {
			// Joining the channel opens the gate for the arrive and start timings and, unless it
			// is a preview player, for the render report.
			if (!isJoinChanneled) {
				isJoinChanneled = true;
				synchronized (JsonLock) {
					long onVideoJoinChannel = System.currentTimeMillis() - mUIStartTime;
					mJson.addProperty("videoJoinChannel", onVideoJoinChannel);
				}
			}
		}

		@Override
		public void onVideoStreamArrive(boolean isHardDecode, int lineIndex, int codeRate, boolean isP2P) {
			// The timing needs a joined channel and no report yet. The dimension fields below are
			// overwritten on every call regardless.
			if (isJoinChanneled && !isReport) {
				long onVideoStreamArrive = System.currentTimeMillis() - mUIStartTime;
				KLog.debug("XXXXX","onVideoStreamArrive:" + onVideoStreamArrive);
				synchronized (JsonLock) {
					mVideoLoadStageTime.onVideoStreamArrive = onVideoStreamArrive;
					mJson.addProperty("videoStreamArrive", onVideoStreamArrive);
				}
			}
			mVideoLoadStreamDimension.isHardDecode = isHardDecode;
			mVideoLoadStreamDimension.lineIndex = lineIndex;
			mVideoLoadStreamDimension.codeRate = codeRate;
			mVideoLoadStreamDimension.isP2P = isP2P;
			status = VIDEO_LOAD_STREAMARRIVE;
		}

		@Override
		public void onVideoStreamStart() {
			if (isJoinChanneled && !isReport) {
				long onVideoStreamStart = System.currentTimeMillis() - mUIStartTime;
				KLog.debug("XXXXX","onVideoStreamStart:" + onVideoStreamStart);
				synchronized (JsonLock) {
					mVideoLoadStageTime.onVideoStreamStart = onVideoStreamStart;
					mJson.addProperty("videoStreamStart", onVideoStreamStart);
				}
			}
		}

		@Override
		public void onRenderStart(long renderTime, int frameIdx, boolean isH265) {
			// A preview player skips the living-info and channel-join checks. Otherwise both
			// stages must have begun. isRenderEnded limits this path to the first qualifying
			// frame.
			if ((mVideoLoadStreamDimension.previewPlayer || (isGetLivingInfoBegined && isJoinChanneled)) && isUiBegined && !isRenderEnded && !isReport) {
				synchronized (JsonLock) {
					HYVideoMonitorManager.getInstance().notifyVideoLoadStat(100,mUIStartTime,frameIdx,isH265);
					mVideoLoadStreamDimension.isH265 = isH265;
					// renderTime has to share the currentTimeMillis clock. For example, a start at
					// 1,000,000 and a render at 1,001,250 give 1250.
					mVideoLoadStageTime.onVideoRenderStart = renderTime - mUIStartTime;
					KLog.debug("XXXXX","onVideoRenderStart:" + mVideoLoadStageTime.onVideoRenderStart);
					mJson.addProperty("onCurrFrameIdx",frameIdx);
					mJson.addProperty("renderEnd", renderTime - mUIStartTime);
					mJson.addProperty("line", mVideoLoadStreamDimension.lineIndex);
					mJson.addProperty("codeRate", mVideoLoadStreamDimension.codeRate);
					mJson.addProperty("hardDecode", mVideoLoadStreamDimension.isHardDecode);
					mJson.addProperty("versionCode", ArkValue.hotfixVersion());
					mJson.addProperty("useHuyaSdk", true);
					mJson.addProperty("hasCutSdk", false);
					// With two "flvSet" metrics, setFlvCount is 2 and retryCount is 1. With none,
					// retryCount is -1.
					mJson.addProperty("retryCount", mVideoLoadStreamDimension.pullStreamCount - 1);
					mJson.addProperty("h265",isH265);
					mJson.addProperty("mini",mVideoLoadStreamDimension.isMini);
					mJson.addProperty("isMiniKeep",mVideoLoadStreamDimension.isMiniKeep);
					mJson.addProperty("setFlvCount",mVideoLoadStreamDimension.pullStreamCount);
					mJson.addProperty("isMobile",isMobile);
					mJson.addProperty("p2p",mVideoLoadStreamDimension.isP2P);
					mJson.addProperty("liveUid",mVideoLoadStreamDimension.liveUid);
					mJson.addProperty("setFromList",mVideoLoadStreamDimension.isFromList);
					mJson.addProperty("previewPlayer",mVideoLoadStreamDimension.previewPlayer);
					mJson.addProperty("setFromFragment",mVideoLoadStreamDimension.isFromFragment);
					mJson.addProperty("game_id",String.valueOf(mVideoLoadStreamDimension.gameID));
					mJson.addProperty("isOnlySidWhenJoin",mVideoLoadStreamDimension.isOnlySidWhenJoin);
					mJson.addProperty("fromPage",mVideoLoadStreamDimension.fromPage);
					mJson.addProperty("ref",mVideoLoadStreamDimension.ref);
					mJson.addProperty("liveRoomType",mVideoLoadStreamDimension.liveRoomType);
				}
				// Set outside the lock, before posting, so any later render calls in this session
				// do nothing.
				isRenderEnded = true;
				// isReport stays false during the 200 ms delay, so stage callbacks that arrive
				// within it still reach the JSON before it is serialized.
				BaseApp.gStartupHandler.postDelayed(mReportRunnable, 200);
			}
		}

		@Override
		public void onFlvMetric(String metricName, long timeMillis) {
			// Requires a prior living-info begin and no report yet.
			if (isGetLivingInfoBegined && !isReport) {
				synchronized (JsonLock) {
					// The JSON uses the raw metric name, while flvStages uses the renamed key.
					// Both hold the same elapsed value, and a repeated name overwrites the JSON
					// entry.
					mJson.addProperty(metricName, timeMillis - mUIStartTime);
				}
				// Two "flvSet" calls, for example, raise pullStreamCount to 2, and the "onFlvSet"
				// entry holds the later time.
				if ("flvSet".equals(metricName)) {
					metricName = "onFlvSet";
					mVideoLoadStreamDimension.pullStreamCount++;
				} else if ("flvConnect".equals(metricName)) {
					metricName = "onFlvConnect";
				} else if ("flvHeaderComplete".equals(metricName)) {
					metricName = "onFlvHeaderComplete";
				} else if ("flvHeader302Complete".equals(metricName)) {
					metricName = "onFlvHeader302Complete";
				} else if ("flvHeader200Complete".equals(metricName)) {
					metricName = "onFlvHeader200Complete";
				} else if ("flvCdnParseBegin".equals(metricName)) {
					metricName = "onFlvCdnParseBegin";
				} else if ("flvCdnParseEnd".equals(metricName)) {
					metricName = "onFlvCdnParseEnd";
				} else if ("flvRecvFristIFrame".equals(metricName)) {
					// The first I-frame moves the status to render before the frame is even drawn.
					status = VIDEO_LOAD_RENDER;
					metricName = "onFlvRecvFirstIFrame";
				}
				MapEx.put(mVideoLoadStageTime.flvStages, metricName, timeMillis - mUIStartTime);
			}
		}

		@Override
		public void setAddr(String addr) {
			mVideoLoadStreamDimension.cdnip = addr;
		}

		@Override
		public void p2pToFlv() {
			// Has no gate, so the flag and the "switch_flv" JSON entry are set even after the
			// report and outside a begun session.
			mVideoLoadStreamDimension.isP2PToFlv = true;
			synchronized (JsonLock) {
				long switchTime = System.currentTimeMillis() - mUIStartTime;
				mJson.addProperty("switch_flv", switchTime);
			}
		}

		@Override
		public void cancel() {
			// Only isUiBegined is cleared. A report that is already pending still runs, but
			// report() then fails its check, and all other state stays until the next onUiBegin.
			isUiBegined = false;
			KLog.info(TAG, "cancel");
		}

		@Override
		public int getStatus() {
			return status;
		}

		@Override
		public void setFromList(boolean isList) {
			mVideoLoadStreamDimension.isFromList = isList;
		}

		@Override
		public boolean getFromList() {
			return mVideoLoadStreamDimension.isFromList;
		}

		@Override
		public boolean getFromFragment() {
			return mVideoLoadStreamDimension.isFromFragment;
		}

		/**
		 * The same bound object has to be passed to both postDelayed and removeCallbacks, or
		 * reset() could not cancel a pending report.
		 */
		Runnable mReportRunnable = VideoLoadStatImp.this::report;

		private void report() {
			// The gate is checked again because cancel() or reset() may have run during the 200 ms
			// delay.
			if ((mVideoLoadStreamDimension.previewPlayer || (isGetLivingInfoBegined && isJoinChanneled)) && isUiBegined && !isReport) {
				// Set before sending, so a second run cannot report twice, and later stage
				// callbacks stop adding timings.
				isReport = true;
				String json;
				synchronized (JsonLock) {
					// Serializing under the lock captures a consistent snapshot while callbacks on
					// other paths may still be writing.
					json = mJson.toString();
				}
				HiicatHelper.hiddoReport("VideoLoadStatV3", json);
				KLog.debug("VideoLoadCollector","reportVideoLoadTime:" + json);
				reportVideoLoadTimeDetail();
			}
		}
		private void reset() {
			// Cancels a report still pending from the previous session, so it cannot fire with
			// this session's data.
			BaseApp.gStartupHandler.removeCallbacks(mReportRunnable);
			synchronized (JsonLock) {
				mJson = new JsonObject();
			}
			isUiBegined = false;
			isJoinChanneled = false;
			isGetLivingInfoBegined = false;
			isStreamLineSelect = false;
			isPullStreamBegin = false;
			isReport = false;
			isRenderEnded = false;
			// 1 marks a session with no stage reached yet, which sets it apart from the no-op's 0
			// and from the stage codes.
			status = 1;
			// Fresh holders return every dimension and stage time to its declared default,
			// including previewPlayer and the flvStages map.
			mVideoLoadStreamDimension = new VideoLoadStreamDimension();
			mVideoLoadStageTime = new VideoLoadStageTime();
		}
		/**
		 * Builds the detail metric from the current stage times and dimensions and hands it to
		 * MonitorSDK. It is called only from report(), after isReport is set.
		 */
		private void reportVideoLoadTimeDetail() {
			// 事件字段定义
			ArrayList<Field> fields = new ArrayList<>();
			ListEx.add(fields, new Field("onUIEnd", mVideoLoadStageTime.onUIEnd));
			ListEx.add(fields, new Field("onUIDidShow", mVideoLoadStageTime.onUIDidShow));
			ListEx.add(fields, new Field("onGetLivingInfoBegin", mVideoLoadStageTime.onGetLivingInfoBegin));
			ListEx.add(fields, new Field("onGetLivingInfoEnd", mVideoLoadStageTime.onGetLivingInfoEnd));
			ListEx.add(fields, new Field("onStreamLineSelect", mVideoLoadStageTime.onStreamLineSelect));
			ListEx.add(fields, new Field("onStreamLinePullStart", mVideoLoadStageTime.onStreamLinePullStart));
			ListEx.add(fields, new Field("onP2PToFlv", mVideoLoadStageTime.onP2PToFlv));
			ListEx.add(fields, new Field("onVideoStreamArrive", mVideoLoadStageTime.onVideoStreamArrive));
			ListEx.add(fields, new Field("onVideoStreamStart", mVideoLoadStageTime.onVideoStreamStart));
			ListEx.add(fields, new Field("onVideoRenderStart", mVideoLoadStageTime.onVideoRenderStart));
			// "value" repeats the render-start time under a second field name.
			ListEx.add(fields, new Field("value", mVideoLoadStageTime.onVideoRenderStart));

			Map<String, Long> flvStages = mVideoLoadStageTime.flvStages;
			// A null key set adds nothing. Null keys are skipped, and a missing value defaults to
			// 0.
			Set<String> flvStageKeys = MapEx.keySet(flvStages);
			if (flvStageKeys != null) {
				for (String key : flvStageKeys) {
					if (key != null) {
						long itemValue = (long) MapEx.get(flvStages, key, (long) 0);
						ListEx.add(fields, new Field(key, itemValue));
					}
				}
			}

			// 维度
			ArrayList<Dimension> dimensions = new ArrayList<>();
			// Boolean dimensions are sent as "1" or "0", except isOnlySidWhenJoin below, which
			// uses String.valueOf.
			ListEx.add(dimensions, new Dimension("isP2P", mVideoLoadStreamDimension.isP2P ? "1" : "0"));
			ListEx.add(dimensions, new Dimension("pullStreamCount", Integer.toString(mVideoLoadStreamDimension.pullStreamCount)));
			ListEx.add(dimensions, new Dimension("isFromList", mVideoLoadStreamDimension.isFromList ? "1" : "0"));
			ListEx.add(dimensions, new Dimension("previewPlayer", mVideoLoadStreamDimension.previewPlayer ? "1" : "0"));
			ListEx.add(dimensions, new Dimension("isFromFragment", mVideoLoadStreamDimension.isFromFragment ? "1" : "0"));
			ListEx.add(dimensions, new Dimension("isFirstTime", mVideoLoadStreamDimension.isFirstTime ? "1" : "0"));
			ListEx.add(dimensions, new Dimension("isH265", mVideoLoadStreamDimension.isH265 ? "1" : "0"));
			ListEx.add(dimensions, new Dimension("cdnBrand", String.valueOf(mVideoLoadStreamDimension.cdnBrand)));
			// cdnip, fromPage and ref stay null when setAddr or onUiBegin never supplied them.
			ListEx.add(dimensions, new Dimension("cdnip", mVideoLoadStreamDimension.cdnip));
			ListEx.add(dimensions, new Dimension("lineIndex", String.valueOf(mVideoLoadStreamDimension.lineIndex)));
			ListEx.add(dimensions, new Dimension("codeRate", String.valueOf(mVideoLoadStreamDimension.codeRate)));
			ListEx.add(dimensions, new Dimension("gameID", String.valueOf(mVideoLoadStreamDimension.gameID)));
			ListEx.add(dimensions, new Dimension("liveUid", String.valueOf(mVideoLoadStreamDimension.liveUid)));
			ListEx.add(dimensions, new Dimension("isP2PToFlv", mVideoLoadStreamDimension.isP2PToFlv ? "1" : "0"));
			ListEx.add(dimensions, new Dimension("isMini", mVideoLoadStreamDimension.isMini ? "1" : "0"));
			ListEx.add(dimensions, new Dimension("isMiniKeep", mVideoLoadStreamDimension.isMiniKeep ? "1" : "0"));
			// The network type is read when the report is sent, not when the session began.
			ListEx.add(dimensions, new Dimension("networkType", NetworkUtils.getNetWorkType()));
			ListEx.add(dimensions, new Dimension("isHardDecode", mVideoLoadStreamDimension.isHardDecode ? "1" : "0"));
			ListEx.add(dimensions, new Dimension("isOnlySidWhenJoin", String.valueOf(mVideoLoadStreamDimension.isOnlySidWhenJoin)));
			ListEx.add(dimensions, new Dimension("fromPage", mVideoLoadStreamDimension.fromPage));
			ListEx.add(dimensions, new Dimension("ref", mVideoLoadStreamDimension.ref));
			ListEx.add(dimensions, new Dimension("liveRoomType", String.valueOf(mVideoLoadStreamDimension.liveRoomType)));

			MetricDetail metric = MonitorSDK.createMetricDetail("video", "video_load_time_detail");
			metric.vFiled = fields;
			metric.vDimension = dimensions;
			KLog.debug(TAG, "reportVideoLoadTimeDetail:" + metric);
			MonitorSDK.request(metric);
		}
	}

	/**
	 * Returned while recording is disabled. Every callback does nothing, and the getters return 0
	 * or false, so callers never need a null check.
	 */
	public static class NullVideoLoadStat implements IMonitorCenter.VideoLoadStat {

		@Override
		public void setStreamFieldProvider(IStreamFieldProvider provider) {

		}

		@Override
		public void onUiBegin(boolean isOnlySidWhenJoin, String fromPage, String ref, int liveRoomType, boolean previewPlayer) {

		}

		@Override
		public void onUiEnd(boolean isFromFragment) {

		}

		@Override
		public void onGetLivingInfoBegin(long uid, int gameId, boolean isMobile) {

		}

		@Override
		public void onGetLivingInfoEnd(long uid, int gameId, boolean isMobile) {

		}

		@Override
		public void onStreamLineSelect(int lineIndex, int codeRate) {

		}

		@Override
		public void onPullStreamStart() {

		}
		@Override
		public void onVideoJoinChannel() {

		}
		@Override
		public void onVideoStreamArrive(boolean isHardDecode, int line, int coderate, boolean isP2P) {

		}

		@Override
		public void onVideoStreamStart() {

		}

		@Override
		public void onRenderStart(long renderTime, int frameIdx, boolean isH265) {

		}

		@Override
		public void onFlvMetric(String metricName, long timeMillis) {

		}

		@Override
		public void setAddr(String addr) {

		}

		@Override
		public void p2pToFlv() {

		}

		@Override
		public void cancel() {

		}

		@Override
		public int getStatus() {
			return 0;
		}

		@Override
		public void setFromList(boolean isList) {

		}

		@Override
		public boolean getFromList() {
			return false;
		}
		@Override
		public boolean getFromFragment() {
			return false;
		}
	}
}
