/*
 * Chooses a line and a bitrate for automatic switching and passes the choice to
 * MultiLineAdapter.realSwitchLineTo. Two strategies sit in a SparseArray keyed by type: 1 is
 * ForceStrategy and 0 is Schedule, any other key falls back to the force instance, and mobile live
 * rooms always use 1. Both share ABSSwitchStrategy. It picks a line, and Schedule first tries the
 * cached saved line. It then refines the bitrate from the saved bitrate and the server default and
 * original bitrates in MultiLineConfig, mapping to HEVC rates when allowed. Finally it calls
 * switchLine. Line lists come from the shared MultiLineData.
 */
package com.duowan.multiline.module.lineinfo;

import android.util.SparseArray;

import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.MultiLineConstant;
import com.duowan.multiline.api.MultiLineEvent;
import com.duowan.multiline.cache.MultiRateDataCache;
import com.duowan.multiline.data.MultiLineData;

import java.util.List;

class AutoSwitcher {

    private static String TAG = "[KWMultiLineModule]SWITCHER";

    private MultiLineData mMultiLineData;
    private MultiLineAdapter mMultiLineAdapter;

    interface IAutoSwitchStrategy {
        void autoSwitchByStrategy(boolean switchNow);
        void checkForceAutoSwitch();
        void reset();
        int findSuitableRates(int lineIndex);
        int findPreviewBates(int lineIndex);
        int findBitrateByHevc(boolean supportHEVC, MultiLineEvent.BitrateInfo bitrateInfo);
    }

    private IAutoSwitchStrategy mForce;
    /**
     * Lookups pass mForce as the fallback, so an unregistered type still gets a strategy instead
     * of null.
     */
    private SparseArray<IAutoSwitchStrategy> mStrategys = new SparseArray<>();

    public AutoSwitcher(MultiLineData multiLineData, MultiLineAdapter multiLineAdapter) {
        mMultiLineData = multiLineData;
        mMultiLineAdapter = multiLineAdapter;

        // 1: 强制策略, 0: 调度策略
        mForce = new ForceStrategy();
        mStrategys.put(1, mForce);
        mStrategys.put(0, new Schedule());
    }

    /**
     * reset() clears the strategy's pending-switch flag first, so a later checkForceAutoSwitch on
     * the same strategy does nothing unless the flag is set again.
     */
    public void autoSwitchByStrategy(int type, boolean isPreviewSwitch) {
        if (ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().isMobileLiveRoom()){
            type = 1;
        }

        mStrategys.get(type, mForce).reset();
        mStrategys.get(type, mForce).autoSwitchByStrategy(isPreviewSwitch);
    }

    public void checkForceAutoSwitch(int type) {
        if (ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().isMobileLiveRoom()){
            type = 1;
        }

        mStrategys.get(type, mForce).checkForceAutoSwitch();
    }

    /**
     * Always uses the force instance; bitrate selection is implemented in the shared base class,
     * so either instance gives the same result.
     */
    public int findSuitableRates(int lineIndex) {
        return mStrategys.get(1, mForce).findSuitableRates(lineIndex);
    }

    public int findBitrateByHevc(boolean supportHEVC, MultiLineEvent.BitrateInfo bitrateInfo) {
        return mStrategys.get(1, mForce).findBitrateByHevc(supportHEVC, bitrateInfo);
    }

    abstract class ABSSwitchStrategy implements IAutoSwitchStrategy {

        private boolean mNeedSwitch = false;
        private Line mLine = null;

        @Override
        public int findSuitableRates(int lineIndex) {
            // Returns INVALIDBITRATE when no line with this index has a non-empty bitrate list.
            // The saved bitrate is read only outside mobile live rooms; otherwise localBitrate
            // stays INVALIDBITRATE and findBasicBitrate falls back to the server default.
            List<MultiLineEvent.LineStreamInfo> lines = mMultiLineData.getLines();

            int suitableRate = MultiLineConstant.INVALIDBITRATE;
            int localBitrate = MultiLineConstant.INVALIDBITRATE;
            if (!ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().isMobileLiveRoom()){
                localBitrate = MultiRateDataCache.getInstance().getSaveBitrate(localBitrate);
            }
            int defaultBitrate = MultiLineConfig.getInstance().getServerDefaultBitrate();
            int originalBitrate = MultiLineConfig.getInstance().getOriginalBitrate();

            int preferBitrate = findBasicBitrate(localBitrate, defaultBitrate, originalBitrate);

            for (MultiLineEvent.LineStreamInfo streamInfo : lines) {
                if (streamInfo.lineIndex == lineIndex && !FP.empty(streamInfo.bitrates)) {
                    suitableRate = findFromListByBasicBitrate(streamInfo, preferBitrate, originalBitrate);
                    break;
                }
            }
            KLog.info(TAG, "findSuitableLineAndRate lineIndex=%d, bitrate=%d, localBitrate=%d, defaultBitrate=%d, originalBitrate=%d", lineIndex, suitableRate, localBitrate, defaultBitrate, originalBitrate);
            return suitableRate;
        }

        /**
         * Picks the lowest non-zero bitrate among the non-H265 entries of every line with this
         * index. For example, [0, 4000, 2000] gives 2000, and the zero (original quality) entry is
         * skipped. If nothing qualifies, it falls back to findSuitableRates.
         */
        public int findPreviewBates(int lineIndex) {

            int previewRate = Integer.MAX_VALUE;
            List<MultiLineEvent.LineStreamInfo> lines = mMultiLineData.getLines();
            for (MultiLineEvent.LineStreamInfo streamInfo : lines) {
                if (streamInfo.lineIndex == lineIndex && !FP.empty(streamInfo.bitrates)) {
                    List<MultiLineEvent.BitrateInfo> rates = streamInfo.bitrates;
                    for (MultiLineEvent.BitrateInfo bitinfo : rates) {
                        if(bitinfo.isH265){
                            continue;
                        }

                        if (bitinfo.bitrate != 0 && bitinfo.bitrate <  previewRate) {
                            previewRate =  bitinfo.bitrate;
                        }

                    }
                }
            }

            if (previewRate != Integer.MAX_VALUE){
                return previewRate;
            }  else{
                return findSuitableRates(lineIndex);
            }
        }


        /**
         * 根据基准码率，返回列表中第一个不高于基准码率的码率。
         *
         * @param preferBitrate 最合适的码率（一般是当前码率）
         * @param originalBitrate 原画码率，列表中码率为 0 的项按该值比较
         */
        private int findFromListByBasicBitrate(MultiLineEvent.LineStreamInfo streamInfo, int preferBitrate, int originalBitrate) {
            // The comparison and the return both use the HEVC-mapped rate. Example with
            // originalBitrate 8000, list [0, 4000, 2000] and preferBitrate 4000: the 0 entry is
            // compared as 8000 and skipped, and 4000 is returned. With preferBitrate 1000 nothing
            // fits and the last entry, 2000, is returned; with preferBitrate 0 the first entry is
            // returned. The only caller passes non-empty lists, so the fallback get stays in
            // range.
            List<MultiLineEvent.BitrateInfo> rates = streamInfo.bitrates;
            for (MultiLineEvent.BitrateInfo bitinfo : rates) {

                int bitrate = findBitrateByHevc(streamInfo.isSupportHEVC, bitinfo);
                if (preferBitrate >= (bitrate == 0 ? originalBitrate : bitrate)) {
                    return bitrate;
                }
            }
            MultiLineEvent.BitrateInfo info = rates.get(preferBitrate == 0 ? 0 : (rates.size() -1)); //没有合适的码率时，preferBitrate 为 0 取列表第一项，否则取最后一项

            return findBitrateByHevc(streamInfo.isSupportHEVC, info);
        }

        public int findBitrateByHevc(boolean supportHEVC, MultiLineEvent.BitrateInfo bitrateInfo) {
            int selectBitrate = bitrateInfo.bitrate;
            // The HEVC rate replaces the plain one only when H265 or the HEVC filter is enabled,
            // HEVC has not failed, the line supports HEVC and hevcBitrate is not negative;
            // otherwise the plain bitrate is returned unchanged.
            if ((MultiLineConfig.getInstance().isEnableH265() || MultiLineConfig.getInstance().isOpenHevcFilter()) && !MultiLineConfig.getInstance().isHevcFailed() && supportHEVC && bitrateInfo.hevcBitrate >= 0) {
                selectBitrate = bitrateInfo.hevcBitrate;
            }
            return selectBitrate;
        }

        /**
         * 计算基准码率：有本地【上次选择码率】时以其为准，否则使用服务器下发码率。
         * @param localBitrate 本地【上次选择码率】
         * @param defaultBitrate 服务器下发的码率
         */
        private int findBasicBitrate(int localBitrate, int defaultBitrate, int originalBitrate) {
            //如果没有服务器下发码率, 则defaultBitrate = originalBitrate
            if (originalBitrate == 0) { //如果服务器没有下发原画码率，就取服务器下发码率和本地码率中较高者作为原画码率
                // originalBitrate is adjusted only inside this method; findFromListByBasicBitrate
                // still receives the caller's unadjusted value.
                originalBitrate = Math.max(defaultBitrate, localBitrate);
            }

            if (defaultBitrate == 0) {
                defaultBitrate = originalBitrate;
            }

            int preferBitrate = defaultBitrate;
            //有上次保存码率则使用保存码率；保存码率为 0 时使用服务器下发码率
            if (localBitrate != MultiLineConstant.INVALIDBITRATE) {
                if (localBitrate == 0) {
                    localBitrate = defaultBitrate;
                }

                // Both branches yield localBitrate, so the result is the saved bitrate when one
                // exists (0 meaning the server default) and defaultBitrate otherwise. Example:
                // originalBitrate 0, defaultBitrate 2000 and localBitrate 4000 give preferBitrate
                // 4000, while localBitrate 0 gives 2000.
                if(localBitrate < defaultBitrate) {
                    preferBitrate = Math.min(defaultBitrate, localBitrate);
                } else {
                    preferBitrate = Math.max(defaultBitrate, localBitrate);
                }
            }

            return preferBitrate;
        }

        /**
         * A null line only produces a log entry, whose wording depends on whether any lines exist.
         * A non-null line clears the pending flag and asks the adapter to switch, passing true as
         * the third argument.
         */
        protected void switchLine(Line line) {
            if (line == null && mMultiLineData.getSize() > 0){
                KLog.info(TAG, "switchLine null line, current line = %d, current bitrate = %d",
                        mMultiLineData.getCurIndex(), mMultiLineData.getCurBitrate());
            }
            else if (line == null) {
                KLog.info(TAG, "switchLine line is null or switchToUnReadyYYLine %s", line);
            } else {
                mNeedSwitch = false;
                KLog.info(TAG, "autoSwitchLine lineIndex=%d, rate=%d", line.id, line.rate);

                mMultiLineAdapter.realSwitchLineTo(line.id, line.rate, true);
            }
        }

        @Override
        public void checkForceAutoSwitch() {
            KLog.info(TAG, "checkForceAutoSwitch needSwitch=%b, lineNull=%b", mNeedSwitch, mLine == null);
            // Switches only when a switch is pending and a target line is stored in mLine.
            if (mNeedSwitch && mLine != null) {
                switchLine(mLine);
            }
        }

        @Override
        public void reset() {
            mNeedSwitch = false;
        }

        /**
         * The id and rate are set at construction, but rate is overwritten afterwards when a
         * better bitrate is found.
         */
        class Line {
            protected int id = MultiLineConstant.INVALIDLINE;
            protected int rate = MultiLineConstant.INVALIDBITRATE;

            protected Line(int id, int rate) {
                this.id = id;
                this.rate = rate;
            }
        }

        /**
         * Returns null when there are no lines, or when no default line is set and
         * getNormalBitrates returns null. A server-chosen default line starts with the server
         * default bitrate. Otherwise the normal-bitrates line starts with its first bitrate, which
         * requires that list to be non-empty. The starting rate is then replaced by the preview or
         * suitable rate unless that lookup returns INVALIDBITRATE.
         */
        protected Line getAutoSwitchLine(boolean isPreviewSwitch) {
            Line line = null;
            if (mMultiLineData.getSize() > 0) {
                int defaultSelectLineIndex = mMultiLineData.getDefaultSelectLine();
                KLog.info(TAG, "defaultSelectLineIndex=%d", defaultSelectLineIndex);
                if (defaultSelectLineIndex == MultiLineConstant.INVALIDLINE) {
                    MultiLineEvent.LineStreamInfo info = mMultiLineData.getNormalBitrates();
                    if(info != null){
                        line = new Line(info.lineIndex, info.bitrates.get(0).bitrate);
                    }
                } else {
                    line = new Line(defaultSelectLineIndex, MultiLineConfig.getInstance().getServerDefaultBitrate());
                }

                if(line != null) {
                    KLog.info(TAG, "findSuitableLine lineIndex=%d", line.id);
                    int suitableBitrate = MultiLineConstant.INVALIDBITRATE;
                    if(isPreviewSwitch == true){
                        suitableBitrate = findPreviewBates(line.id);
                    }else {
                        suitableBitrate = findSuitableRates(line.id);
                    }


                    if (suitableBitrate != MultiLineConstant.INVALIDBITRATE) {
                        line.rate = suitableBitrate;
                    }
                }
            }

            return line;
        }
    }

    class ForceStrategy extends ABSSwitchStrategy {

        @Override
        public void autoSwitchByStrategy(boolean isPreviewSwitch) {
            KLog.info(TAG, "Use Force strategy");
            Line line = getAutoSwitchLine(isPreviewSwitch);
            switchLine(line);
        }
    }

    class Schedule extends ABSSwitchStrategy {

        @Override
        public void autoSwitchByStrategy(boolean isPreviewSwitch) {
            KLog.info(TAG, "Use Schedule strategy");

            Line line = null;
            // The saved-line path always refines with findSuitableRates, whatever isPreviewSwitch
            // says. The line's first bitrate is kept only when no suitable rate is found.
            int saveLine = MultiRateDataCache.getInstance().getSaveLineIndex(MultiLineConstant.INVALIDLINE); //如果上次有保存线路，则强行切换上次的线路
            if (saveLine != MultiLineConstant.INVALIDLINE) {
                List<MultiLineEvent.LineStreamInfo> lines = mMultiLineData.getLines();
                for (MultiLineEvent.LineStreamInfo streamInfo : lines) {
                    if (streamInfo.lineIndex == saveLine && !FP.empty(streamInfo.bitrates)) {
                        // Only a saved line with a non-empty bitrate list is used here.
                        line = new Line(saveLine, streamInfo.bitrates.get(0).bitrate);
                        int suitableRate = findSuitableRates(line.id);
                        KLog.info(TAG, "forceAutoSwitch find suitable rate = %d", suitableRate);
                        if (suitableRate != MultiLineConstant.INVALIDBITRATE) {
                            line.rate = suitableRate;
                        }
                        break;
                    }
                }
            }

            // Falls back to the default selection when there is no saved line, it has
            // disappeared, or it has no bitrates.
            if (line == null) {
                line = getAutoSwitchLine(isPreviewSwitch);
            }

            // switchLine receives null only when getAutoSwitchLine also found nothing, and then it
            // only logs.
            switchLine(line);
        }
    }

}
