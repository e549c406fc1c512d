/*
 * Chooses and switches the live stream line and bitrate for one publish id. Most work is posted to
 * a single handler thread that the constructor creates. Stream info enters through
 * setMultiLiveInfo, which hands it to MultiLineData on the list path or the living-info path; both
 * paths then call preSwitchLine, which either lets MultiLineSwitcher pick a line or replays the
 * current one through realSwitchLine. realSwitchLine clamps the bitrate, checks pause and network
 * state and saves the choice. It then switches the HY line directly, or a CDN line through an
 * optional token query; both routes end in onSwitchLineDone, which commits SwitchTransaction and
 * notifies listeners. Player HTTP status reports drive retries and P2P/FLV fallbacks, and a
 * repeating handler message refreshes the P2P token; init must run before anything touching
 * multiLineData or lineSwitcher.
 */
package app.core;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.player.live.api.listener.IMultiLineCallback;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.api.multiline.IStreamNameInterceptor;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.player.live.impl.P2PMonitor;
import com.dallevex.nftv.player.live.impl.config.ProxyConfig;
import com.dallevex.nftv.player.live.impl.multiline.data.CDNLineData;
import com.dallevex.nftv.player.live.impl.multiline.data.MultiLineData;
import com.dallevex.nftv.player.live.impl.multiline.module.lineinfo.CdnTokenManager;
import com.dallevex.nftv.player.live.impl.multiline.module.lineinfo.MultiLineConfig;
import com.dallevex.nftv.player.live.impl.multiline.module.lineinfo.SwitchTransaction;
import com.dallevex.nftv.player.live.api.line.MultiBitrateInfo;
import com.dallevex.nftv.player.live.api.model.MultiLineEvent;
import com.dallevex.nftv.player.live.api.multiline.MultiLineConstant;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport;
import com.dallevex.sdk.api.HYConstant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;

public class MultiLineModule {
	private static final String TAG = "[KWMultiLineModule]LISTENER";

	/**
	 * Handler of the module's own worker thread. Entry points post here so their reads and writes
	 * of multiLineData, currentInfo and cachedInfo run in sequence; it also carries the delayed
	 * 1002 and 1003 messages.
	 */
	public Handler handler;
	/**
	 * Set true when stream info is applied and false by reset. Handler tasks for status reports
	 * and P2P/FLV switches return early while it is false; volatile because reset writes it from
	 * the caller's thread while those tasks read it on the handler thread.
	 */
	public volatile boolean liveBegin = true;
	/**
	 * Cleared only by setMultiStreamInfoFromList before it starts a switch. While false, a
	 * following living-info update skips the CDN token check and keeps the current line unless it
	 * left the list or the P2P mode changed. Failed switches, reset and the living-info path set
	 * it back to true.
	 */
	public boolean arrived = true;
	public IStreamNameInterceptor streamNameInterceptor = null;
	public MultiLineInfo currentInfo;
	/**
	 * Last info received through the list path; restored into currentInfo when a living-info
	 * update leaves no valid line.
	 */
	public MultiLineInfo cachedInfo;
	public MultiLineData multiLineData;
	public MultiLineSwitcher lineSwitcher = null;
	public IMultiLineCallback callback;
	/**
	 * When true, switchCdnLine queries a fresh CDN token even for automatic switches. It is set
	 * back to true after every CDN switch attempt, so a false value only affects the next attempt.
	 */
	public boolean needValidateCdnToken = true;
	public long publishId;

	/**
	 * message 1002 does not switch here but sends an event through ArkUtils; message 1003 runs
	 * updateP2pToken, which reschedules itself.
	 */
	public MultiLineModule(long publishId) {
		this.publishId = publishId;
		// 1002：无网络时延迟重试切线；1003：定时刷新p2p token
		handler = KHandlerThread.newThreadHandler("MULTILIEN", message -> {
			switch (message.what) {
			case 1002: {
				ArkUtils.send(new MultiLineEvent.OnNetworkUnAvailableSwitchLine());
				break;
			}
			case 1003: {
				updateP2pToken();
				break;
			}
			}
			// Returning true marks every message as handled, so unknown what values are silently
			// ignored.
			return true;
		});
	}

	/**
	 * Creates multiLineData and lineSwitcher, so it must run before any method that dereferences
	 * them. MultiLineConfig is initialised on the handler thread, after any work already queued
	 * there.
	 */
	public void init() {
		KLog.info(TAG, "init");
		multiLineData = new MultiLineData(this);
		lineSwitcher = new MultiLineSwitcher(multiLineData, this);
		handler.post(new Runnable() {
			@Override
			public void run() {
				MultiLineConfig.getInstance().init();
			}
		});
		ArkUtils.register(this);
	}

	public boolean isCurrentIndexInList() {
		return multiLineData.isCurrentIndexInList();
	}

	public boolean isCurrentLineH265() {
		return multiLineData.isCurrentLineH265();
	}

	public boolean isAudioStream() {
		return streamNameInterceptor != null && streamNameInterceptor.isAudioStream();
	}

	/**
	 * 请求关闭播放，此接口是为了其他的模块停止播放的接口
	 */
	public void requestStopPlayback() {
		// force=true stops the player too, not only the token timer and P2P monitor; posting keeps
		// the stop in order with queued switch work.
		handler.post(() -> stopPlayback(true));
	}

	/**
	 * 发送线路快照事件
	 */
	public void postLineSnapshot() {
		// Called from onSwitchLineDone after the transaction commits, so the snapshot carries the
		// new index and bitrate.
		ArkUtils.send(buildLineSnapshot());
	}

	/**
	 * 播放HTTP状态变化回调
	 */
	public void onFlvHttpStatusChanged(final int playerId, final int lineIndex, final int status) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				KLog.info(TAG, "onFlvHttpStatusChanged liveBegin=%b, publishId=%d, curIndex=%d, lineIndex=%d, status=%d",
						liveBegin, playerId, getCurIndex2(), lineIndex, status);
				if (!liveBegin) {
					return;
				}
				// Status codes of 1000 and above are dropped before the retry monitor sees them.
				if (status >= 1000) {
					return;
				}

				// 若线路不一致，说明非当前线路的状态。
				if (lineIndex != getCurIndex2()) {
					return;
				}
				// 切换完成永远要移除重试任务
				if (status == 0) {
					handler.removeMessages(1002);
				} else if (10 == status) {
					handler.removeMessages(1002);
				}
				// The monitor picks the action. 1 re-switches the current line, 2 falls back
				// through switchP2pToFlv, 3 reports false to the callback, and 0 does nothing;
				// every state other than 0 and 1 also sets arrived.
				int state = FlvStatusMonitor.getInstance().retrySwitch(lineIndex, status, getCurIndex2());
				if (state == 1) {
					if (null != callback) {
						callback.onStreamStatusChanged(true);
					}
					StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.EXCEPTION_PULL_STREAM);
					// reSwitchLine posts again, so the retry runs as a separate handler task after
					// this one ends.
					reSwitchLine();
				} else if (state != 0) {
					arrived = true;
					if (state == 2) {
						if (null != callback) {
							callback.onStreamStatusChanged(true);
						}
						// switchP2pToFlv also posts, so the fallback runs after this task returns.
						switchP2pToFlv(status);
					} else if (state == 3 && null != callback) {
						callback.onStreamStatusChanged(false);
					}
				}
			}
		});
	}

	/**
	 * Keeps the current line and tries to keep the same quality without H265. It turns on soft
	 * decoding and reapplies currentInfo without update, then looks for the entry whose effective
	 * bitrate equals the current one. If that entry is not H265, its plain bitrate is used; if it
	 * is, the next entry is used when present and not H265. Otherwise findBitrateForLine supplies
	 * the bitrate. Nothing happens if there are no lines, the current index has no line, or its
	 * bitrate list is empty.
	 */
	@SuppressLint("AvoidExMethodDefaultNull")
	private void switchToH264() {
		List<LineInfo> lines = multiLineData.getLines();
		if (FP.empty(lines)) {
			return;
		}

		int index = multiLineData.getCurIndex();

		for (LineInfo info : lines) {
			if (index != info.getLineIndex()) {
				continue;
			}

			List<MultiBitrateInfo> bitratelist = info.getLineData().getBitrateInfoList();
			if (FP.empty(bitratelist)) {
				return;
			}

			MultiLineConfig.getInstance().setSoftDecodeEnabled(true);
			//下面的逻辑会从hevc转到ahvc切流，这里关闭原有的硬解，用软解。

			multiLineData.setMultiLineInfo(currentInfo, false);
			//找到hevc的对应的清晰度
			for (int j = 0; j < bitratelist.size(); j++) {
				MultiBitrateInfo bitrateinfo = ListSafeOps.get(bitratelist, j, null);
				if (bitrateinfo == null) {
					continue;
				}
				//找到当前清晰度
				int cdnBirate = bitrateinfo.getHEVCBitRate() >= 0 ? bitrateinfo.getHEVCBitRate() : bitrateinfo.getBitrate();
				if (cdnBirate == multiLineData.getCurBitrate()) {
					KLog.info(TAG, "switchFromH265ToH264 hevcBitrate=%d, bitrate=%d", bitrateinfo.getHEVCBitRate(), bitrateinfo.getBitrate());
					//保持sdr不变就行
					if (!bitrateinfo.isH265()) {
						switchLine(index, bitrateinfo.getBitrate(),
								bitrateinfo.getCompatibleFlag(), true);
						return;
					} else {
						//找到下一个，看他是不是sdr,是就用他的码率。
						int next = j + 1;
						//查找下一个码率
						if (next < bitratelist.size() && ListSafeOps.get(bitratelist, next, null) != null && !ListSafeOps.get(bitratelist, next, null).isH265()) {
							int cdnBitrate2 = lineSwitcher
									.selectBitrate(info.getLineData().isSupportHEVC(),
											ListSafeOps.get(bitratelist, next, null));
							KLog.info(TAG, "switchFromH265ToH264 resultBitrate=%d", cdnBitrate2);
							switchLine(index, cdnBitrate2,
									bitrateinfo.getCompatibleFlag(), true);
							return;
						}
					}
				}
			}
			// Reached when no entry matches the current bitrate or no non-H265 neighbour was
			// found.
			switchLine(index, lineSwitcher.findBitrateForLine(index),
					multiLineData.getCompatibleFlag(), true);
			return;
		}
	}

	public boolean switchLineAutomatically() {
		return preSwitchLine(true);
	}

	/**
	 * Returns whether any valid line exists. With one, a current index outside the list hands the
	 * choice to lineSwitcher.autoSwitch; otherwise the current line, bitrate and flag are
	 * replayed, but only while FlvStatusMonitor still allows a retry for that line. Without one,
	 * arrived is set and a null info is posted, which later runs the living-info path with no
	 * info.
	 */
	public final boolean preSwitchLine(boolean stopPlayer) {
		boolean hasValidLine = multiLineData.hasValidLine();
		KLog.info(TAG, "preSwitchLine hasValidLine=%b, stopPlayer=%b", hasValidLine, stopPlayer);
		if (hasValidLine) {
			if (!isCurrentIndexInList()) {
				KLog.info(TAG, "autoSwitchByStrategy");
				lineSwitcher.autoSwitch(stopPlayer);
			} else {
				int lineIndex = getCurIndex2();//线路
				int bitrate = getCurrentBitrate();//清晰度
				int compatibleFlag = getCompatibleFlag();//兼容
				if (FlvStatusMonitor.getInstance().shouldRetry(lineIndex)) {
					KLog.info(TAG, "switchToCurrentLine lineIndex=%d, bitrate=%d, compatibleFlag=%s", lineIndex, bitrate, compatibleFlag);
					realSwitchLine(lineIndex, bitrate, compatibleFlag, true, stopPlayer);
				}
			}
		} else {
			KLog.info(TAG, "switchLineFailed");
			arrived = true;
			setMultiLiveInfo(null, false);
		}
		return hasValidLine;
	}

	/**
	 * Switches a CDN line only after fetching a token. The no-login limit flag is saved and forced
	 * true, and the reply handlers put the saved value back when they roll back, skip or go ahead.
	 * The presenter uid is captured so that replies arriving after the room changed are discarded.
	 */
	public final void queryCdnTokenAndSwitch(final CdnLine cdnLine, final int bitrate, final int compatibleFlag, final boolean autoSwitch, final boolean useP2p, final boolean stopPlayer) {
		final boolean noLoginLimit = MultiLineConfig.getInstance().isNoLoginLimit();
		MultiLineConfig.getInstance().setNoLoginLimit(true);
		// Recorded before the async query so onError can roll the target back and onSwitchLineDone
		// can commit it.
		SwitchTransaction.getInstance().switchTo(cdnLine.getLineIndex(), bitrate, compatibleFlag);
		final long pid = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid();
		KLog.info(TAG, "queryCdnTokenBegin lineIndex=%d, bitrate=%d, currentPid=%s", cdnLine.getLineIndex(), bitrate, pid);
		String cdnUrl = ((CDNLineData) cdnLine.getLineData()).getCdnUrl(useP2p);
		String streamName = cdnLine.getStreamName();
		CdnTokenManager.getInstance().queryCdnTokenDefault(System.currentTimeMillis(), cdnUrl, streamName, new CdnTokenManager.OnGetCdnTokenListener() {
			@Override
			public void onError(final DataException exception) {
				final long currentPid = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid();
				// Compared with the presenter uid captured when the query started; a mismatch
				// means the room changed while the query ran.
				if (pid != currentPid) {
					KLog.error(TAG, "error pid changed, ignore it");
					return;
				}

				MultiLineConfig.getInstance().setNoLoginLimit(noLoginLimit);//恢复原来的登录限制
				SwitchTransaction.getInstance().rollback(cdnLine.getLineIndex(), bitrate, autoSwitch);
				KLog.error(TAG, "switchLineFailed", exception);
			}

			@Override
			public void onTokenReceived(String token) {
				// 调用之前检查一下token
				final String appendString = checkToken(useP2p, token);
				final long currentPid = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid();
				KLog.info(TAG, "queryCdnTokenEnd lineIndex=%d, bitrate=%d, currentPid=%s", cdnLine.getLineIndex(), bitrate, currentPid);
				// The token merge above runs on the listener's thread; validation and the switch
				// itself run on the handler thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Validation holds the lock on the CdnLine class object. A
						// tryReleaseVideoPlayer(0L) result of true also abandons the switch.
						synchronized (CdnLine.class) {
							if (pid != currentPid || ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().tryReleaseVideoPlayer(0L)) {
								KLog.error(TAG, "pid changed, ignore switch line");
								MultiLineConfig.getInstance().setNoLoginLimit(noLoginLimit);//恢复原来的登录限制
								return;
							} else {
								int curLine = multiLineData.getCurIndex();
								int curBitrate = multiLineData.getCurBitrate();
								List<CdnLine> getCdnList = multiLineData.getCdnLines();
								boolean isValid = false;
								// 请求token期间线路或码率可能已变化，检查请求的线路与码率是否仍有效
								if (!FP.empty(getCdnList)) {
									CdnLine firstLine = ListSafeOps.get(getCdnList, 0, null);
									// The reply is still usable only if the first CDN line has the
									// same presenter uid, sid and subsid as the queried line and
									// the queried line still lists the bitrate. If the user picked
									// another bitrate while the token loaded, curBitrate differs
									// and the switch is dropped.
									if (firstLine != null && cdnLine.getLineData().getPresenterUid() == firstLine.getLineData().getPresenterUid()
											&& cdnLine.getSid2() == firstLine.getSid2()
											&& cdnLine.getSubsid2() == firstLine.getSubsid2()) {
										LineInfo lineInfo = multiLineData.getLine(cdnLine.getLineIndex());
										if (lineInfo != null) {
											List<MultiBitrateInfo> bitrateList = lineInfo.getLineData().getBitrateInfoList();
											if (!FP.empty(bitrateList)) {
												for (MultiBitrateInfo bitrateInfo : bitrateList) {
													if (bitrateInfo.hasBitrate(bitrate)) {
														isValid = true;
														break;
													}
												}
											}
										}
									}
								}
								if (!isValid || curLine != cdnLine.getLineIndex() || curBitrate != bitrate) {
									KLog.warn(TAG, "queryCdnTokenEnd curLine=%d, curBitrate=%d, queryLine=%d, queryBitrate=%d, isValid=%b",
											curLine, curBitrate, cdnLine.getLineIndex(), bitrate, isValid);
									MultiLineConfig.getInstance().setNoLoginLimit(noLoginLimit);//恢复原来的登录限制
									return;
								}
							}
						}

						// Goes ahead only while the no-login limit flag is still true; anything
						// that cleared it during the wait cancels this switch.
						if (MultiLineConfig.getInstance().isNoLoginLimit()) {
							MultiLineConfig.getInstance().setNoLoginLimit(noLoginLimit);//恢复原来的登录限制
							switchCdnLineTo(cdnLine, appendString, bitrate, compatibleFlag, autoSwitch, useP2p, stopPlayer);
						}
					}
				});
			}
		});
	}

	/**
	 * Shortcut for realSwitchLine that always stops the player first.
	 */
	public void switchLine(final int lineIndex, final int bitrate, final int compatibleFlag, final boolean autoSwitch) {
		realSwitchLine(lineIndex, bitrate, compatibleFlag, autoSwitch, true);
	}

	/**
	 * Applies the no-login bitrate cap first, then records the choice even if the switch is
	 * refused, so later retries replay it. The switch runs only if shouldSwitchLine passes, the
	 * module is in a channel and the callback, when set, reports the line valid; every refusal
	 * sets arrived.
	 */
	public void realSwitchLine(final int lineIndex, int bitrate, int compatibleFlag, final boolean autoSwitch, final boolean stopPlayer) {
		LineInfo curLineInfo = multiLineData.getLine(lineIndex);
		MultiBitrateInfo clampedBitrateInfo = curLineInfo != null ? findClampedBitrateInfo(curLineInfo, bitrate) : null;
		if (clampedBitrateInfo != null) {
			KLog.info(TAG, "realSwitchLineTo clamp no-login bitrate=%d to %d", bitrate, clampedBitrateInfo.getBitrate());
			bitrate = clampedBitrateInfo.getBitrate();
			compatibleFlag = clampedBitrateInfo.getCompatibleFlag();
		}

		// Removal comes before shouldSwitchLine, so a no-network retry that this call schedules is
		// kept.
		handler.removeMessages(1002);
		boolean shouldSwitch = shouldSwitchLine(lineIndex);
		// saveLineInfo skips audio streams, so for them the saved line stays the previous one.
		saveLineInfo(lineIndex, bitrate, compatibleFlag, autoSwitch);
		boolean isShouldSwitch = shouldSwitch;
		if (isShouldSwitch) {
			if (MultiLineConfig.getInstance().isInChannel()) {

				if (callback != null && !callback.isLineValid()) {
					KLog.info(TAG, "isNeedTVPlaying Need to show tv playing and no switch line");
					arrived = true;
					return;
				}

				KLog.info(TAG,
						"realSwitchLine lineIndex=%d, bitrate=%d, compatibleFlag=%s, isAutoSwitch=%b,arrived:%b",
						lineIndex, bitrate, compatibleFlag, autoSwitch, arrived);
				ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onStreamLineSelect(lineIndex, bitrate);

				// The HY line is checked first; any other nonzero index takes the CDN path, and
				// index 0 otherwise switches nothing.
				if (lineIndex == getHYLineIndex()) {
					switchHYLine(lineIndex, bitrate, compatibleFlag, autoSwitch, stopPlayer);
				} else if (lineIndex != 0) {
					switchCdnLine(lineIndex, bitrate, compatibleFlag, autoSwitch, stopPlayer);
				}

				KLog.info(TAG, "finish switchLine");
			} else {
				arrived = true;
				KLog.info(TAG, "switchLineFailed lineIndex=%d, bitrate=%d, isAutoSwitch=%b, isInChannel=false", lineIndex, bitrate, autoSwitch);
			}
		} else {
			arrived = true;
			KLog.info(TAG, "switchLineFailed lineIndex=%d, bitrate=%d, isAutoSwitch=%b, shouldSwitch=false", lineIndex, bitrate, autoSwitch);
		}
	}




	/**
	 * The H265 check runs when the task runs, so a line that has already left H265 is left alone.
	 */
	public void requestSwitchToH264() {
		handler.post(() -> {
			if (isCurrentLineH265()) {
				switchToH264();
			}
		});
	}

	public LineInfo getLine2(int index) {
		return multiLineData.getLine(index);
	}

	public int getCurIndex2() {
		return multiLineData.getCurIndex();
	}

	public int getCompatibleFlag() {
		return multiLineData.getCompatibleFlag();
	}

	public void registerStreamNameInterceptor(IStreamNameInterceptor streamNameListener) {
		KLog.info(TAG, "registerStreamNameInterceptor  listener:%s multiLineAdapter:%s", streamNameListener, this);
		this.streamNameInterceptor = streamNameListener;
	}

	/**
	 * Clears only when the given interceptor is the registered one, so a late unregister from a
	 * replaced interceptor keeps the newer one.
	 */
	public void unregisterStreamNameInterceptor(IStreamNameInterceptor streamNameListener) {
		KLog.info(TAG, "unregisterStreamNameInterceptor  interceptor:%s multiLineAdapter:%s", streamNameListener, this);
		if (streamNameInterceptor == streamNameListener) {
			streamNameInterceptor = null;
		}
	}

	public String getCurrentLineName() {
		LineInfo curLineInfo = getLine2(getCurIndex2());
		// An unknown current index yields an empty name rather than null.
		return curLineInfo != null ? curLineInfo.getStreamName() : "";
	}

	public int getCurrentBitrate() {
		return multiLineData.getCurBitrate();
	}

	public String getCurrentBitrateTitle() {
		return multiLineData.getCurrentBitrateTitle();
	}

	/**
	 * Replays the current line and bitrate on the handler thread, or falls back to automatic
	 * selection when either still holds the invalid marker.
	 */
	public void reSwitchLine() {
		KLog.info(TAG, "reSwitchLine");
		handler.post(() -> {
			int lineIndex = getCurIndex2();
			int bitrate = getCurrentBitrate();
			int compatibleFlag = getCompatibleFlag();
			if (lineIndex == MultiLineConstant.INVALIDLINE || bitrate == MultiLineConstant.INVALIDBITRATE) {
				switchLineAutomatically();
			} else {
				KLog.info(TAG, "switchToCurrentLine lineIndex=%d, bitrate=%d, compatibleFlag=%s", lineIndex, bitrate, compatibleFlag);
				switchLine(lineIndex, bitrate, compatibleFlag, true);
			}
		});
	}

	/**
	 * Clears multi-P2P support, resets retry counters and force-stops the player before replaying
	 * the current line with the SWITCH_P2P_FLV pull reason.
	 */
	public void switchFlvToP2p() {
		handler.post(() -> {
			if (!liveBegin) {
				return;
			}
			KLog.info(TAG, "switchFlvToP2p");
			ProxyConfig.setMultiP2pSupported(false);
			FlvStatusMonitor.getInstance().resetRetryPolicy();
			stopPlayback(true);
			StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.SWITCH_P2P_FLV);
			int lineIndex = getCurIndex2();
			int bitrate = getCurrentBitrate();
			int compatibleFlag = getCompatibleFlag();
			switchLine(lineIndex, bitrate, compatibleFlag, true);
		});
	}

	/**
	 * Resolves the request on the handler thread. A missing line falls back to automatic
	 * selection; otherwise the no-login cap may lower the bitrate and take that entry's flag. On
	 * HEVC-capable lines, the first entry whose plain bitrate equals the target is mapped through
	 * selectBitrate. Example: asking for 8000 with a cap of 4000 and supported entries 2000 and
	 * 4000 becomes 4000 before that lookup.
	 */
	public void switchLineTo(final int lineIndex, final int bitrate, final int compatibleFlag, final boolean autoSwitch) {
		KLog.info(TAG, "switchLineTo,lineIndex=%s, bitrate=%s, compatibleFlag=%s, isAutoSwitch=%s", lineIndex, bitrate, compatibleFlag, autoSwitch);
		handler.post(() -> {
			int targetBitrate = bitrate;
			int targetFlag = compatibleFlag;
			LineInfo lineInfo = multiLineData.getLine(lineIndex);
			if (lineInfo == null) {
				targetBitrate = MultiLineConstant.INVALIDBITRATE;
			} else {
				MultiBitrateInfo clampedBitrateInfo = findClampedBitrateInfo(lineInfo, targetBitrate);
				if (clampedBitrateInfo != null) {
					int clampedBitrate = clampedBitrateInfo.getBitrate();
					targetFlag = clampedBitrateInfo.getCompatibleFlag();
					KLog.info(TAG, "switchLineTo clamp no-login bitrate=%d to %d", targetBitrate, clampedBitrate);
					targetBitrate = clampedBitrate;
				}
			}
			// 支持hevc的线路换成对应的hevc码率
			if (lineInfo != null && lineInfo.getLineData().isSupportHEVC()) {
				for (MultiBitrateInfo bitrateInfo : lineInfo.getLineData().getBitrateInfoList()) {
					if (bitrateInfo.getBitrate() == targetBitrate) {
						int hevcBitrate = lineSwitcher.selectBitrate(lineInfo.getLineData().isSupportHEVC(), bitrateInfo);
						KLog.info(TAG, "switchLineTo lineIndex=%d, bitrate=%d, findHevcBitrate=%d, compatibleFlag=%s",
								lineIndex, targetBitrate, hevcBitrate, targetFlag);
						targetBitrate = hevcBitrate;
						break;
					}
				}
			}
			// An invalid index or an unresolved bitrate falls back to automatic selection.
			if (lineIndex != MultiLineConstant.INVALIDLINE && targetBitrate != MultiLineConstant.INVALIDBITRATE) {
				switchLine(lineIndex, targetBitrate, targetFlag, autoSwitch);
			} else {
				switchLineAutomatically();
			}
		});
	}

	/**
	 * Only acts when HD is supported. Starting P2P cancels pending P2P monitor notifications and
	 * restarts the token refresh timer.
	 */
	public void onP2pStart() {
		if (!ProxyConfig.isHdSupported()) {
			return;
		}
		P2PMonitor.getInstance().cancelNotify();
		scheduleP2pTokenUpdate();
	}

	public void onPlayEnd() {
		if (!ProxyConfig.isHdSupported()) {
			return;
		}
		KLog.info(TAG, "onPlayEnd");
		cancelP2pTokenTimer();
	}

	/**
	 * Posted so shouldSwitchLine, which runs on the handler thread, sees the flag in order with
	 * switches already queued.
	 */
	public void setPausePlayFlag(boolean flag) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				MultiLineConfig.getInstance().setPausePlay(flag);
			}
		});
	}

	/**
	 * multiLineData.unInit runs on the caller's thread. Afterwards every pending handler message,
	 * including the token timer and the no-network retry, is dropped.
	 */
	public void release() {
		handler.post(() -> MultiLineConfig.getInstance().release());
		multiLineData.unInit();

		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Only list updates refresh cachedInfo, while both kinds replace currentInfo. A null info is
	 * accepted, and the living-info path then sets the CDN policy level and compatible flag to 0.
	 */
	public void setMultiLiveInfo(@Nullable final MultiLineInfo info, final boolean fromList) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				KLog.info(TAG, "setMultiLiveInfo fromList=%b, presenterId=%s", fromList, info != null ? info.getPresenterUid() : 0L);
				if (fromList) {
					cachedInfo = info;
				}
				currentInfo = info;

				if (fromList) {
					setMultiStreamInfoFromList();
				} else {
					setMultiStreamInfoFromLivingInfo();
				}
			}
		});
	}

	/**
	 * Copies the CDN policy level and live compatible flag from currentInfo into MultiLineConfig,
	 * using 0 for both without info, then hands currentInfo and needUpdate to MultiLineData.
	 */
	public void setBeginLiveNotice(boolean needUpdate) {
		KLog.info(TAG, "setBeginLiveNotice");
		if (currentInfo == null) {
			MultiLineConfig.getInstance().setCdnPolicyLevel(0);
			MultiLineConfig.getInstance().setLiveCompatibleFlag(0);
		} else {
			MultiLineConfig.getInstance().setCdnPolicyLevel(currentInfo.getCdnPolicyLevel());
			MultiLineConfig.getInstance().setLiveCompatibleFlag(currentInfo.getLiveCompatibleFlag());
		}
		multiLineData.setMultiLineInfo(currentInfo, needUpdate);
	}

	public void setCallback(IMultiLineCallback callback) {
		this.callback = callback;
	}

	public IndexRange buildLineSnapshot() {
		return new IndexRange(multiLineData.getLines(), getCurIndex2(), getCurrentBitrate());
	}

	public LiveInfo2 getLiveInfo3() {
		return multiLineData.getLiveInfo();
	}

	public void clearData(boolean isClosed) {
		multiLineData.clearData(isClosed);
	}

	/**
	 * Pending handler work is dropped first so no stale switch runs, then the data clearing is
	 * posted. The flags below change at once on the caller's thread, so liveBegin is already false
	 * when posted status or P2P tasks check it.
	 */
	public void reset(final boolean isClosed) {
		KLog.info(TAG, "reset");
		handler.removeCallbacksAndMessages(null);
		handler.post(() -> {
			clearData(isClosed);
			currentInfo = null;
			cachedInfo = null;
			setBeginLiveNotice(false);
			MultiLineConfig.getInstance().reset();
		});
		needValidateCdnToken = true;
		arrived = true;
		liveBegin = false;
		FlvStatusMonitor.getInstance().resetRetryPolicy();
		SwitchTransaction.getInstance().reset();
	}

	public int getHYLineIndex() {
		return multiLineData.getHYLine().getLineIndex();
	}

	public boolean hasValidLine() {
		return multiLineData.hasValidLine();
	}

	public long getPublishId() {
		return publishId;
	}

	/**
	 * Falls back to publishId when no interceptor is registered.
	 */
	public long getPlayerId() {
		return streamNameInterceptor != null ? streamNameInterceptor.getPlayerId(getPublishId()) : getPublishId();
	}

	/**
	 * Returns null when no cap applies, that is when the cap is zero or negative or the requested
	 * bitrate is within it. Otherwise returns the highest supported entry at or under the cap, or
	 * null if none qualifies; on equal bitrates the earlier entry wins. Example: with cap 2000 and
	 * default 4000, a request of 0 counts as 4000, so entries 500, 1000 and 2500 yield 1000 if it
	 * is supported.
	 */
	public final MultiBitrateInfo findClampedBitrateInfo(LineInfo lineInfo, int bitrate) {
		int maxBitrate = MultiLineConfig.getInstance().getNoLoginMaxBitrate();
		if (maxBitrate <= 0 || resolveBitrate(bitrate) <= maxBitrate) {
			return null;
		}

		List<MultiBitrateInfo> bitrateInfoList = lineInfo.getLineData().getBitrateInfoList();
		if (bitrateInfoList == null) {
			return null;
		}

		MultiBitrateInfo clampedBitrateInfo = null;
		for (MultiBitrateInfo bitrateInfo : bitrateInfoList) {
			if (bitrateInfo == null || resolveInfoBitrate(bitrateInfo) > maxBitrate) {
				continue;
			}
			if (!MultiLineConfig.getInstance().isBitrateSupported(bitrateInfo.getBitrate())) {
				continue;
			}
			if (clampedBitrateInfo == null || resolveInfoBitrate(bitrateInfo) > resolveInfoBitrate(clampedBitrateInfo)) {
				clampedBitrateInfo = bitrateInfo;
			}
		}

		return clampedBitrateInfo;
	}

	/**
	 * A bitrate of 0 is read as the configured default bitrate, so the cap comparisons never treat
	 * 0 as the lowest quality.
	 */
	public final int resolveBitrate(int bitrate) {
		return bitrate == 0 ? MultiLineConfig.getInstance().getDefaultBitrate() : bitrate;
	}

	public final int resolveInfoBitrate(MultiBitrateInfo bitrateInfo) {
		return resolveBitrate(bitrateInfo.getBitrate());
	}

	public int getDefaultBitrate() {
		return MultiLineConfig.getInstance().getDefaultBitrate();
	}

	/**
	 * Does nothing without stream setting info. Otherwise the stream's bitrate becomes the default
	 * and is reported as the original bitrate.
	 */
	public void applyOriginalBitrate() {
		if (currentInfo == null || currentInfo.getStreamSettingInfo() == null) {
			return;
		}
		MultiLineConfig.getInstance().setDefaultBitrate(currentInfo.getStreamSettingInfo().getBitRate());
		ServiceCenter.getService(IVideoQualityReport.class).updateOriginalBitrate(getDefaultBitrate());
	}

	public List<LineInfo> getLines() {
		return multiLineData.getLines();
	}

	/**
	 * Final step shared by both switch routes. It stores the URL or stream name in live info,
	 * reports and commits the switch, posts the snapshot and then notifies the callback and
	 * interceptor. It also runs when play was not allowed, in which case appendString is null.
	 */
	public final void onSwitchLineDone(String appendString, int index, int bitrate, int compatibleFlag, boolean isAudioStream, boolean autoSwitch) {
		multiLineData.getLiveInfo().setRealUrl(appendString);
		int originalBitrate = getDefaultBitrate();
		int groupId = currentInfo == null ? 0 : currentInfo.getHashPolicy();
		// With a default of 4000, a bitrate of 0 is reported as 4000, while the commit below still
		// records 0.
		ServiceCenter.getService(IVideoQualityReport.class).onSwitchLine(index, bitrate == 0 ? originalBitrate : bitrate, originalBitrate, ProxyConfig.isHdSupported(), isAudioStream,
				"HashPolicy_" + groupId);

		SwitchTransaction.getInstance().commit(index, bitrate, compatibleFlag);

		postLineSnapshot();

		if (callback != null) {
			callback.onLineSwitched(bitrate, autoSwitch);
		}
		if (streamNameInterceptor != null) {
			streamNameInterceptor.switchStreamFinished();
		}
	}

	/**
	 * Clears HD support for the HY line. Playback is stopped and the line switched only when play
	 * is allowed, and an audio stream interceptor forces bitrate 0.
	 */
	public final void switchHYLine(final int index, int bitrate, final int compatibleFlag, final boolean autoSwitch,
			final boolean stopPlayer) {
		ProxyConfig.setHdSupported(false);
		final boolean isAudioStream = isCurrentLineH265();
		String appendString = null;
		if (MultiLineConfig.getInstance().isPlayAllowed()) {
			stopPlayback(stopPlayer);
			if (isAudioStream()) {
				KLog.info(TAG, "switchHYLine, is team voice audio steam, use 0 bitrate");
				bitrate = 0;
			}
			multiLineData.getHYLine().switchTo(bitrate, compatibleFlag, isAudioStream, autoSwitch, streamNameInterceptor);
			appendString = multiLineData.getHYLine().getStreamName();
		}

		onSwitchLineDone(appendString, index, bitrate, compatibleFlag, isAudioStream, autoSwitch);
	}

	/**
	 * force only decides whether the player is stopped; the token timer and P2P monitor stop on
	 * every call.
	 */
	public final void stopPlayback(boolean force) {
		if (force) {
			ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().stopPlayer(getPlayerId());
		}
		stopP2pTokenUpdate();

		P2PMonitor.getInstance().stopMonitoring();
	}

	/**
	 * Refuses unknown lines and paused playback without scheduling anything. With no network it
	 * also queues message 1002 after 5000 ms, and the next realSwitchLine call cancels it.
	 */
	public final boolean shouldSwitchLine(int lineIndex) {
		if (getLine2(lineIndex) == null) {
			return false;
		}

		if (MultiLineConfig.getInstance().isPausePlay()) {
			KLog.info(TAG, "isPausePlay=true");
			return false;
		}

		boolean shouldSwitch = true;
		if (!NetworkUtils.isNetworkAvailable()) {
			KLog.info(TAG, "isNetworkAvailable false");
			shouldSwitch = false;

			// 无网络时延迟重试
			handler.sendEmptyMessageDelayed(1002, 5000L);
		}
		KLog.info(TAG, "shouldSwitchLine shouldSwitch=%b", shouldSwitch);
		return shouldSwitch;
	}

	public void saveLineInfo(int index, int bitrate, int compatibleFlag, boolean autoSwitch) {
		if (!isAudioStream()) {
			multiLineData.saveCurLineInfo(index, bitrate, compatibleFlag, autoSwitch);
		}
	}

	/**
	 * 整理列表信息，拉流
	 */
	public final void setMultiStreamInfoFromList() {
		if (currentInfo != null && !FP.empty(currentInfo.getMultiLineList())) {
			ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().createPlayer(getPlayerId(), StreamConfigHelper.getPullStreamReason());
			needValidateCdnToken = false;

			MultiLineConfig.getInstance().setDefaultBitrate(currentInfo.getStreamSettingInfo().getBitRate());

			multiLineData.setMultiLineInfo(currentInfo, true);

			KLog.info(TAG, "setMultiStreamInfoFromList");
			liveBegin = true;
			arrived = false;
			preSwitchLine(true);
		}
	}

	/**
	 * 整理liveInfo，拉流
	 */
	public final void setMultiStreamInfoFromLivingInfo() {
		// Copied from arrived first, so a living-info update that follows a list update switches
		// without a token query.
		needValidateCdnToken = arrived;
		applyOriginalBitrate();

		setBeginLiveNotice(true);

		if (!hasValidLine()) {
			KLog.error(TAG, "setMultiStreamInfoFromLivingInfo error, has no valid line!!!");
			// With no valid line, a cached list info replaces the current one and is reapplied
			// without switching.
			if (cachedInfo != null) {
				currentInfo = cachedInfo;
				setBeginLiveNotice(false);
				return;
			}
		}

		if (currentInfo != null && !FP.empty(currentInfo.getMultiLineList())) {
			liveBegin = true;
			KLog.info(TAG, "setMultiStreamInfoFromLivingInfo pid=%d, needSwitch=%b", currentInfo.getPresenterUid(), arrived);

			// When arrived is true an automatic switch always runs; otherwise the current line is
			// kept unless it left the list or P2P mode changed.
			if (arrived) {
				switchLineAutomatically();
			} else {
				if (!isCurrentIndexInList()) {
					KLog.info(TAG, "setMultiStreamInfoFromLivingInfo livingInfo changed after setStreamInfoList, switch line");
					switchLineAutomatically();
				} else if (multiLineData.isSupportP2PModeChanged()) {// p2p/flv模式改变则切换线路
					KLog.info(TAG, "setMultiStreamInfoFromLivingInfo P2PModeChanged, switch line");
					switchLineAutomatically();
				} else {
					KLog.info(TAG, "setMultiStreamInfoFromLivingInfo livingInfo not changed just update line info");
				}
			}
			// Set in every branch so later living-info updates take the switching path.
			arrived = true;
		} else {
			KLog.info(TAG, "onLiveInfoArrived notice=null");
		}
	}

	/**
	 * 用新token的参数覆盖当前线路旧token的同名参数，并追加旧token中没有的参数。
	 */
	public final String checkToken(boolean isP2p, String newToken) {
		// Works on a copy of the CDN lines and takes the old token from the line matching the
		// current index. With no CDN lines or no old token, the new token is returned as is; with
		// an empty new token, the old one is returned.
		List<CdnLine> cdnLines = new ArrayList<CdnLine>(multiLineData.getCdnLines());

		int curLine = multiLineData.getCurIndex();
		if (FP.empty(cdnLines)) {
			KLog.error(TAG, "checkTokenFlag, empty cdnLines!");
			return newToken;
		}
		String oldToken = "";
		for (CdnLine cdn : cdnLines) {
			if (cdn != null && cdn.getLineIndex() == curLine) {
				oldToken = cdn.getFlvAntiCode2();
				break;
			}
		}
		if (FP.empty(newToken)) {
			KLog.error(TAG, "checkTokenFlag, empty newToken");
			return oldToken;
		}
		if (FP.empty(oldToken)) {
			KLog.error(TAG, "checkTokenFlag, empty oldToken");
			return newToken;
		}
		try {
			// The fixed prefix only turns each token into a URL so Uri can split its query
			// parameters.
			String strPrefix = "https://token.example?";
			Uri oldUri = Uri.parse(strPrefix + oldToken);
			Set<String> oldQueryKeys = oldUri.getQueryParameterNames();
			Map<String, String> oldKeyVaule = new LinkedHashMap<>(FP.size(oldQueryKeys));
			Uri newUri = Uri.parse(strPrefix + newToken);
			Set<String> newQueryKeys = new LinkedHashSet<>(newUri.getQueryParameterNames());
			// Old keys keep their order and take the new value when the new token has one; the
			// remaining new keys follow. Example: old a=1&b=2 and new b=3&c=4 give a=1&b=3&c=4,
			// with every value passed through Uri.encode.
			for (String keyItem : oldQueryKeys) {
				if (SafeSetUtils.contains(newQueryKeys, keyItem, false)) {
					SafeMaps.put(oldKeyVaule, keyItem, Uri.encode(newUri.getQueryParameter(keyItem)));
					SafeSetUtils.remove(newQueryKeys, keyItem);
				} else {
					SafeMaps.put(oldKeyVaule, keyItem, Uri.encode(oldUri.getQueryParameter(keyItem)));
				}
			}
			for (String keyItem : newQueryKeys) {
				SafeMaps.put(oldKeyVaule, keyItem, Uri.encode(newUri.getQueryParameter(keyItem)));
			}
			StringBuilder resultToken = new StringBuilder();
			Set<Map.Entry<String, String>> resultKeyValueSet = SafeMaps.entrySet(oldKeyVaule);
			if (resultKeyValueSet != null) {
				boolean isFirst = true;
				for (Map.Entry<String, String> resultItem : resultKeyValueSet) {
					if (!isFirst) {
						resultToken.append("&");
					}
					resultToken.append(resultItem.getKey()).
							append("=").
							append(resultItem.getValue());
					isFirst = false;
				}
			}
			newToken = resultToken.toString();
		} catch (Throwable e) {
			KLog.error(TAG, "checkTokenFlag error", e);
		}
		KLog.info(TAG, "oldToken length:%d", oldToken.length());
		KLog.info(TAG, "newToken length:%d", newToken.length());
		return newToken;
	}

	public final void cancelP2pTokenTimer() {
		handler.removeMessages(1003);
	}

	/**
	 * Sets multi-P2P support, force-stops the player and replays the current line with the
	 * SWITCH_P2P_FLV reason. It then reports the fallback, with bitrate 0 replaced by the default.
	 */
	public void switchP2pToFlv(final int status) {
		handler.post(() -> {
			if (!liveBegin) {
				return;
			}

			KLog.info(TAG, "switchP2PToFlv");
			ProxyConfig.setMultiP2pSupported(true);
			stopPlayback(true);
			int lineIndex = getCurIndex2();
			int bitrate = getCurrentBitrate();
			int compatibleFlag = getCompatibleFlag();
			StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.SWITCH_P2P_FLV);
			switchLine(lineIndex, bitrate, compatibleFlag, true);

			int originalBitrate = getDefaultBitrate();
			ServiceCenter.getService(IVideoQualityReport.class).onSwitchP2pToFlvNotify(lineIndex, bitrate == 0 ? originalBitrate : bitrate, status);
		});
	}

	/**
	 * Cancelling first keeps a single 1003 message pending; 900000 ms is 15 minutes.
	 */
	public final void scheduleP2pTokenUpdate() {
		cancelP2pTokenTimer();
		handler.sendEmptyMessageDelayed(1003, 900000L);
	}

	public final void stopP2pTokenUpdate() {
		KLog.info(TAG, "stopUpdateP2PToken");
		cancelP2pTokenTimer();
	}

	/**
	 * Reschedules right after starting the query, so refreshes repeat every 15 minutes whatever
	 * the result. They stop only when stopPlayback, onPlayEnd, reset or release removes the
	 * message.
	 */
	public final void updateP2pToken() {
		CdnTokenManager.getInstance().queryCdnTokenDefault(System.currentTimeMillis(), multiLineData.getCdnFlvUrl(), multiLineData.getStreamName(), new CdnTokenManager.OnGetCdnTokenListener() {
			@Override
			public void onError(DataException exception) {
				KLog.error(TAG, "query cdn media token failed ", exception);
			}

			@Override
			public void onTokenReceived(String token) {
				// 调用之前检查一下token
				final String appendString = checkToken(true, token);
				KLog.info(TAG, "update p2p token");
				ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().updateToken(getPlayerId(), appendString);
			}
		});
		scheduleP2pTokenUpdate();
	}

	/**
	 * Uses the first CDN line with this index and its first bitrate entry that has the bitrate; if
	 * either is missing, nothing happens. P2P is chosen only when the interceptor does not force
	 * FLV and ProxyConfig allows it. Manual switches, a pending token check or audio-only lines
	 * query a token first; other automatic switches reuse the line's stored anti-code.
	 */
	public final void switchCdnLine(final int lineIndex, final int bitrate, final int compatibleFlag, final boolean autoSwitch, final boolean stopPlayer) {
		List<CdnLine> cdnLines = multiLineData.getCdnLines();
		// Read once into a local so the whole call sees one interceptor even if it is replaced
		// meanwhile.
		final IStreamNameInterceptor streamNameInterceptor = this.streamNameInterceptor;
		for (CdnLine lineItem : cdnLines) {
			if (lineItem.getLineIndex() == lineIndex) {
				List<MultiBitrateInfo> bitrateInfoList = lineItem.getLineData().getBitrateInfoList();
				if (FP.empty(bitrateInfoList)) {
					return;
				}

				for (MultiBitrateInfo bitrateInfo : bitrateInfoList) {
					if (bitrateInfo.hasBitrate(bitrate)) {
						boolean useP2P = false;
						if (streamNameInterceptor != null && streamNameInterceptor.isForceFlvStream()) {
							KLog.info(TAG, "team voice audio stream, use flv stream, don't use p2p");
						} else {
							useP2P = ProxyConfig.isP2pUsable(lineItem.getLineData().getPresenterUid(), lineItem.getIsP2pMode() && bitrateInfo.isP2PSupport(), lineItem.getLineIndex(), lineItem.getP2pUrl2());
						}
						KLog.info(TAG, "switchCDNLine needValidateCdnMediaToken=%b, autoSwitch=%b, isAudioStream=%s, stopPlayer=%s, useP2p=%s",
								needValidateCdnToken, autoSwitch, lineItem.isAudioOnly(), stopPlayer, useP2P);
						if (!autoSwitch || needValidateCdnToken || lineItem.isAudioOnly()) {
							queryCdnTokenAndSwitch(lineItem, bitrate, compatibleFlag, autoSwitch, useP2P, stopPlayer);
						} else {
							switchCdnLineTo(lineItem, lineItem.getFlvAntiCode2(), bitrate, compatibleFlag, true, useP2P, stopPlayer);
						}
						// Set after every attempt, so a skipped token check lasts for one switch
						// only.
						needValidateCdnToken = true;
						break;
					}
				}
				break;
			}
		}
	}

	/**
	 * Parallel to switchHYLine for CDN lines. P2P mode is stored in live info even when play is
	 * not allowed, onSwitchLineDone always gets isAudioStream false, and multi-P2P support is
	 * cleared after the switch.
	 */
	public final void switchCdnLineTo(CdnLine cdnLine, String append, int bitrate, int compatibleFlag, boolean autoSwitch, boolean useP2P, boolean stopPlayer) {
		String url = null;
		if (MultiLineConfig.getInstance().isPlayAllowed()) {
			stopPlayback(stopPlayer);
			if (isAudioStream()) {
				KLog.info(TAG, "switchCDNLine, is team voice audio steam, use 0 bitrate");
				bitrate = 0;// 语音房切cdn线路用0码率
			}
			url = cdnLine.switchTo(bitrate, compatibleFlag, append, useP2P, streamNameInterceptor);
		}
		multiLineData.getLiveInfo().setP2pMode(useP2P);
		onSwitchLineDone(url, cdnLine.getLineIndex(), bitrate, compatibleFlag, false, autoSwitch);
		ProxyConfig.setMultiP2pSupported(false);
	}

}
