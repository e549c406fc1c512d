/*
 * Lists the bitrate options of the currently selected line that the device can hard decode.
 * getSelectedStreamInfo finds the line whose index matches IMultiLineModule's current index.
 * getCurrentLivingBitrateInfo filters that line's bitrates against MultiLineConfig's maximum hard
 * decode bitrate, and falls back to the single lowest entry when nothing passes.
 */
package com.duowan.kiwitv.view.living.menu;

import android.support.annotation.Nullable;

import com.duowan.ark.util.KLog;
import com.duowan.kiwi.live.model.ABSLine;
import com.duowan.kiwi.live.model.MultiBitrateInfo;
import com.duowan.kiwi.live.multiline.IMultiLineModule;
import com.duowan.kiwi.live.multiline.module.lineinfo.MultiLineConfig;
import com.dallevex.mtp.utils.FP;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要用于清晰度信息的获取
 */
public final class StreamHelper {

	private static final String TAG = "StreamHelper";

	private StreamHelper() {

	}

	/**
	 * 获取当前选中的线路
	 */
	@Nullable
	private static ABSLine getSelectedStreamInfo() {
		IMultiLineModule module = ServiceCenter.getService(IMultiLineModule.class);
		List<ABSLine> lines = module.getLines();
		if (FP.empty(lines)) {
			return null;
		}
		// Matches on each line's own index value rather than its position in the list; returns
		// null when none matches.
		int lineIndex = module.getCurrentLineIndex();
		for (ABSLine iTempStream : lines) {
			if (iTempStream.getLineIndex() == lineIndex) {
				return iTempStream;
			}
		}
		return null;
	}

	/**
	 * Always returns a new list, empty when there is no selected line or it has no bitrates.
	 * Example: limit 4000, original 8000, entries 0, 2000, 500 keeps 2000 and 500.
	 */
	public static List<MultiBitrateInfo> getCurrentLivingBitrateInfo() {
		List<MultiBitrateInfo> bitrateInfoList = new ArrayList<>();
		ABSLine line = getSelectedStreamInfo();
		if (line == null || FP.empty(line.getLineData().getBitrateInfoList())) {
			KLog.error(TAG, "need to return cause lines is empty");
			return bitrateInfoList;
		}
		int hardDecodeBitrate = MultiLineConfig.getInstance().getMaxHardDecodeBitrate();
		for (MultiBitrateInfo bitrateInfo : line.getLineData().getBitrateInfoList()) {
			//码率为0时按原画码率判断
			if (bitrateInfo.getBitrate() == 0) {
				if (MultiLineConfig.getInstance().getOriginalBitrate() <= hardDecodeBitrate) {
					ListEx.add(bitrateInfoList, bitrateInfo);
				}
			} else if (bitrateInfo.getBitrate() <= hardDecodeBitrate) {
				ListEx.add(bitrateInfoList, bitrateInfo);
			}
		}

		//过滤后为空，取码率最小的一项
		if (bitrateInfoList.size() == 0) {
			KLog.warn(TAG, "bitrateInfoList.size == 0 and need  to set bitrate");
			// The list is known to be non-empty at this point, so minBitrateInfo is never null.
			// Note that an entry with bitrate 0 is compared by the configured original bitrate here.
			MultiBitrateInfo minBitrateInfo = ListEx.get(line.getLineData().getBitrateInfoList(), 0, null);
			for (MultiBitrateInfo bitrateInfo : line.getLineData().getBitrateInfoList()) {
				// The strict comparison keeps the earlier of two equal effective bitrates; with
				// limit 1000, original 8000 and entries 0 and 2000, the result is [2000].
				if ((minBitrateInfo.getBitrate() == 0 ? MultiLineConfig.getInstance().getOriginalBitrate() : minBitrateInfo.getBitrate())
						> (bitrateInfo.getBitrate() == 0 ? MultiLineConfig.getInstance().getOriginalBitrate() : bitrateInfo.getBitrate())) {
					minBitrateInfo = bitrateInfo;
				}
			}
			ListEx.add(bitrateInfoList, minBitrateInfo);
		}

		return bitrateInfoList;
	}
}
