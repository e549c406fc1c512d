/*
 * Runs the live menu's line and bitrate picker: two horizontal grids filled from IMultiLineModule,
 * where a click asks the module to switch the stream. The constructor does not inflate. The first
 * isShowing call inflates through initViewIfNeed, which also creates both adapters, so that must
 * happen before show or update. update rebuilds the line list and then the bitrate list. The
 * bitrate list is limited to a maximum that depends on whether the player hard-decodes, and
 * setRates marks the current bitrate and announces its title. A click in either grid calls
 * switchLineTo, shows a toast and sends LivingMenu events for the rest of the menu.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.graphics.Rect;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.common.util.PreferenceUtils;
import com.duowan.base.widget.TvToast;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.biz.report.huya.Report;
import com.dallevex.nftv.live.adapter.LivingLineAdapter;
import com.dallevex.nftv.live.adapter.LivingRateAdapter;
import com.dallevex.nftv.room.adapter.LivingRoomBaseAdapter;
import com.duowan.kiwitv.playerProxy.PlayerProxy;
import com.duowan.kiwitv.view.living.menu.BaseContainer;
import com.duowan.kiwitv.view.living.menu.LivingMenu;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.multiline.api.MultiLineEvent;
import com.duowan.multiline.module.lineinfo.MultiLineConfig;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayOption;
import com.dallevex.nftv.R;

import java.util.ArrayList;
import java.util.List;

public class RateLineContainer extends BaseContainer {

    private static final String TAG = "RateLineContainer";

    private LivingRateAdapter mRateAdapter;

    private LivingLineAdapter mLineAdapter;

    /**
     * When set, this listener is given to every bound item in both grids. Because it is read when
     * an item is bound, set it before the grids bind items.
     */
    private View.OnFocusChangeListener mDefaultOnFocusChangeListener;

    /**
     * Used as the next-focus-down target of rate items only when greater than 0, so the default 0
     * leaves their focus order unchanged.
     */
    @IdRes
    private int mFocusDownId;

    /**
     * Only stores the stub. Inflation waits for initViewIfNeed, which isShowing calls while mView
     * is null.
     */
    public RateLineContainer(ViewStub mViewStub) {
        this.mViewStub = mViewStub;
    }

    @Override
    public void show() {
        // The lists are refreshed before the panel becomes visible, so they show the module's
        // current line and bitrate.
        update();
        mView.setVisibility(View.VISIBLE);
        Report.event("PageView/Live/Definition");
    }

    @Override
    public void hide() {
        // Once inflated, the stub is no longer in the layout, so this line matters only before the
        // first inflate.
        if (mViewStub != null) {
            mViewStub.setVisibility(View.GONE);
        }
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShowing() {
        // The first call inflates the layout and reports false. Later calls read the real
        // visibility.
        if (mView == null) {
            initViewIfNeed();
            return false;
        }
        return mView.getVisibility() == View.VISIBLE;
    }

    @Override
    public View getView() {
        return mView;
    }

    public void update() {
        refreshLines();
        refreshRateList();
    }

    /**
     * Marks the position whose lineIndex equals the current line index. The loop does not break,
     * so if several lines match, the last one wins. If none match, the adapter's earlier selection
     * is left as it was.
     */
    private void refreshLines() {
        IMultiLineModule module = ServiceRepository.instance().getService(IMultiLineModule.class);
        mLineAdapter.setData(module.getLines());
        for (int i = 0; i < module.getLines().size(); i++) {
            if (module.getLines().get(i).lineIndex == module.getCurrentLineIndex()) {
                mLineAdapter.setSelected(i);
            }
        }
        mLineAdapter.notifyDataSetChanged();
    }

    /**
     * Only the first entry whose bitrate equals the current bitrate is selected, and its title is
     * sent in an UpdateRateEvent. If none match, no event is sent and the selection is not
     * changed.
     */
    public void setRates(List<MultiLineEvent.BitrateInfo> list) {
        IMultiLineModule module = ServiceRepository.instance().getService(IMultiLineModule.class);
        KLog.info(TAG, "bitrateInfoList " + list.toString());
        mRateAdapter.setData(list);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).bitrate == module.getCurrentBitrate()) {
                mRateAdapter.setSelected(i);
                ArkUtils.send(new LivingMenu.UpdateRateEvent(list.get(i).title));
                break;
            }
        }
        mRateAdapter.notifyDataSetChanged();
    }

    public void setFocusDownId(@IdRes int focusId) {
        this.mFocusDownId = focusId;
    }

    public void setDefaultOnFocusChangeListener(View.OnFocusChangeListener listener) {
        this.mDefaultOnFocusChangeListener = listener;
    }

    /**
     * 根据清晰度是否是码率高于设置的默认阈值来显示
     */
    private void refreshRateList() {
        KLog.debug(TAG, "refreshRateList");
        IMultiLineModule module = ServiceRepository.instance().getService(IMultiLineModule.class);
        List<MultiLineEvent.BitrateInfo> bitrateInfoList = new ArrayList<>();
        // The bitrate cap depends on the decode model of the first play option: hard-decode and
        // soft-decode caps come from MultiLineConfig.
        boolean isHardDecode = TVHelper.getFirstPlayOption().getDecodeModel() == TVPlayOption.DECODE_MODEL.HARD_DECODE;
        MultiLineEvent.LineStreamInfo lineStreamInfo =getSelectedStreamInfo();
        // If there is no current line, or it has no bitrates, the rate list keeps its earlier
        // contents.
        if(lineStreamInfo==null||FP.empty(lineStreamInfo.bitrates)){
            KLog.error(TAG,"need to return cause lines is empty");
            return;
        }
        int maxBitrate;
        if (isHardDecode) {
            maxBitrate = MultiLineConfig.getInstance().getMaxHardDecodeBitrate();
        } else {
            maxBitrate = MultiLineConfig.getInstance().getMaxSoftDecodeBitrate();
        }
        for (MultiLineEvent.BitrateInfo bitrateInfo : lineStreamInfo.bitrates) {
            // bitrate 0 stands for the original stream
            if (bitrateInfo.bitrate == 0) {
                if (MultiLineConfig.getInstance().getOriginalBitrate() <= maxBitrate) {
                    bitrateInfoList.add(bitrateInfo);
                }
            } else if (bitrateInfo.bitrate <= maxBitrate) {
                bitrateInfoList.add(bitrateInfo);
            }
        }

        // If the cap removed every entry, this falls back to the entry with the smallest bitrate
        // value (the first one on ties, because the comparison is strict), so setRates always gets
        // at least one entry.
        if (bitrateInfoList.size() == 0) {
            //保护，防止找不到低码率的 流
            KLog.warn(TAG, "bitrateInfoList.size == 0 and need  to set bitrate");
            MultiLineEvent.BitrateInfo smaillestBitrate = lineStreamInfo.bitrates.get(0);
            for (MultiLineEvent.BitrateInfo bitrate : lineStreamInfo.bitrates) {
                if (smaillestBitrate.bitrate > bitrate.bitrate) {
                    smaillestBitrate = bitrate;
                }
            }
            bitrateInfoList.add(smaillestBitrate);
        }

        KLog.info(TAG, "isHardDecode =%b,bitrateInfoList =%s", isHardDecode, bitrateInfoList.toString());
        setRates(bitrateInfoList);
    }

    /**
     * Returns null when the module has no lines or no line matches the current line index. Callers
     * must check for null.
     */
    @Nullable
    private MultiLineEvent.LineStreamInfo getSelectedStreamInfo() {
        IMultiLineModule module = ServiceRepository.instance().getService(IMultiLineModule.class);
        if(FP.empty(module.getLines())){
            return null;
        }
        for (MultiLineEvent.LineStreamInfo info : module.getLines()) {
            if (info.lineIndex == module.getCurrentLineIndex()) {
                return info;
            }
        }
        return null;
    }

    /**
     * Returns the current bitrate if the list has it, and otherwise the first entry's bitrate. The
     * list must not be empty.
     */
    private int getSelectedBitrate(List<MultiLineEvent.BitrateInfo> list) {
        int bitrate = ServiceRepository.instance().getService(IMultiLineModule.class).getCurrentBitrate();
        for (int i = 0; i < list.size(); i++) {
            if (bitrate == list.get(i).bitrate) {
                return list.get(i).bitrate;
            }
        }
        return list.get(0).bitrate;
    }

    @Override
    public void initViewIfNeed() {
        // With no stub, nothing is inflated and mView stays null.
        if(mViewStub==null){
            KLog.error(TAG,"return cause null == mViewStub");
            return;
        }
        // Same single-inflate guard as any ViewStub: after inflate the stub has no parent, so this
        // block runs once.
        if (mViewStub.getParent() != null) {
            KLog.info(TAG,"first init");
            mView = mViewStub.inflate();
            HorizontalGridView mGridViewLine = mView.findViewById(R.id.living_line_container);
            mGridViewLine.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw30));
            HorizontalGridView mGridViewRate = mView.findViewById(R.id.living_rate_container);
            mGridViewRate.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw30));
            // Gives the first item a left inset of dpw60 and every item top and bottom insets of
            // dpw20. The rate grid below uses the same decoration.
            mGridViewLine.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int pos = parent.getChildLayoutPosition(view);
                    if (pos == 0) {
                        outRect.left = (int) BaseApp.gContext.getResources().getDimension(R.dimen.dpw60);
                    }
                    outRect.top = (int) BaseApp.gContext.getResources().getDimension(R.dimen.dpw20);
                    outRect.bottom = (int) BaseApp.gContext.getResources().getDimension(R.dimen.dpw20);
                }
            });
            ((GridLayoutManager)mGridViewLine.getLayoutManager()).setFocusScrollStrategy(1);
            ((GridLayoutManager)mGridViewLine.getLayoutManager()).setFocusOutAllowed(true, true, true,true);
            ((GridLayoutManager)mGridViewLine.getLayoutManager()).setFocusScrollStrategy(1);
            ((GridLayoutManager)mGridViewLine.getLayoutManager()).setFocusOutAllowed(true, true, true,true);

            mGridViewRate.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int pos = parent.getChildLayoutPosition(view);
                    if (pos == 0) {
                        outRect.left = (int) BaseApp.gContext.getResources().getDimension(R.dimen.dpw60);
                    }
                    outRect.top = (int) BaseApp.gContext.getResources().getDimension(R.dimen.dpw20);
                    outRect.bottom = (int) BaseApp.gContext.getResources().getDimension(R.dimen.dpw20);
                }
            });
            ((GridLayoutManager)mGridViewRate.getLayoutManager()).setFocusOutAllowed(true, true, true, true);


            // Reads mDefaultOnFocusChangeListener and mFocusDownId each time an item is bound, so
            // setters called later apply to items bound after that.
            mRateAdapter = new LivingRateAdapter() {
                @Override
                public void onBindViewHolder(LivingRoomBaseAdapter.ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    if (mDefaultOnFocusChangeListener != null) {
                        holder.itemView.setOnFocusChangeListener(mDefaultOnFocusChangeListener);
                    }

                    if (mFocusDownId > 0) {
                        holder.itemView.setNextFocusDownId(mFocusDownId);
                    }
                }
            };
            // Switches bitrate and keeps the current line. For bitrate 0 the stored user
            // preference is the configured original bitrate, so choosing the original stream with
            // an original of 8000 stores 8000.
            mRateAdapter.setOnItemClickListener(new LivingRoomBaseAdapter.onItemClickListener<MultiLineEvent.BitrateInfo>() {
                @Override
                public void onSelectionChange(MultiLineEvent.BitrateInfo data) {
                    PlayerProxy.getInstance().switchRateOrLine();
                    IMultiLineModule module = ServiceRepository.instance().getService(IMultiLineModule.class);
                    KLog.info(TAG, "changeBitrate lineIndex =%d,bitrate=%d", module.getCurrentLineIndex(), data.bitrate);
                    module.switchLineTo(module.getCurrentLineIndex(), data.bitrate, true);
                    if (data.bitrate == 0) {
                        PreferenceUtils.setOldUserSettingRate(MultiLineConfig.getInstance().getOriginalBitrate());
                    } else {
                        PreferenceUtils.setOldUserSettingRate(data.bitrate);
                    }
                    TvToast.bottomText(String.format(BaseApp.gContext.getString(R.string.wait_for_switch), data.title));
                    ArkUtils.send(new LivingMenu.RateChangeEvent());
                    Report.event("State/Live/Definition", data.title);
                    Report.event("click/live/definition");
                    ArkUtils.send(new LivingMenu.UserOperateEvent());
                }
            });

            // Down focus from every line item goes to the rate grid, so the d-pad moves from lines
            // to bitrates.
            mLineAdapter = new LivingLineAdapter() {
                @Override
                public void onBindViewHolder(LivingRoomBaseAdapter.ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    if (mDefaultOnFocusChangeListener != null) {
                        holder.itemView.setOnFocusChangeListener(mDefaultOnFocusChangeListener);
                    }
                    holder.itemView.setNextFocusDownId(mGridViewRate.getId());
                }
            };

            // Switches line and keeps the module's current bitrate. The toast and report label is
            // the line string followed by the index, for example the line text then 2 for
            // lineIndex 2.
            mLineAdapter.setOnItemClickListener(new LivingRoomBaseAdapter.onItemClickListener<MultiLineEvent.LineStreamInfo>() {
                @Override
                public void onSelectionChange(MultiLineEvent.LineStreamInfo data) {
                    PlayerProxy.getInstance().switchRateOrLine();
                    IMultiLineModule module = ServiceRepository.instance().getService(IMultiLineModule.class);
                    int bitrate = module.getCurrentBitrate();
                    KLog.info(TAG, "changeLine lineIndex =%d,bitrate=%d", data.lineIndex, bitrate);
                    module.switchLineTo(data.lineIndex, bitrate, true);
                    TvToast.bottomText(String.format(BaseApp.gContext.getString(R.string.wait_for_switch), BaseApp.gContext.getString(R.string.line) + data.lineIndex));
                    ArkUtils.send(new LivingMenu.LineChangeEvent());
                    Report.event("State/Live/Line", BaseApp.gContext.getString(R.string.line) + data.lineIndex);
                    Report.event("Click/Live/Line", BaseApp.gContext.getString(R.string.line) + data.lineIndex);
                    ArkUtils.send(new LivingMenu.UserOperateEvent());
                }
            });
            // Adapters are attached last, after their click listeners and bind overrides are in
            // place, so the first bound items already have them.
            mGridViewLine.setAdapter(mLineAdapter);
            mGridViewRate.setAdapter(mRateAdapter);
        }
    }

}
