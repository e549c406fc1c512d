/*
 * Builds a full-size player frame that stacks a player container, a watermark container, a grey
 * loading container and an inflated two-line hint layout, and hands these out through getters to
 * the player wrapper it creates. Playback, visibility changes and room jumps are forwarded to that
 * wrapper, while next-item queries go to the station view given through attach. hasNextPlayItem
 * expects attach to have run first, whereas playNext returns false without it. Once the view is
 * attached to a window, clicks on its parent are routed to the wrapper's jumpRoom.
 */
package com.dallevex.nftv.tvstation.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.HUYA.NFTVListItem;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.tvstation.ITvStationContract;
import com.dallevex.nftv.util.UniversalClickUtil;

public class TvStationPlayerView extends FrameLayout implements ITvStationContract.ITvStationPlayerView {

    public FrameLayout mPlayerContainer;
    public FrameLayout mWaterMarkContainer;
    public FrameLayout mLoadingContainer;
    /**
     * Field initializers run before the constructor body, so the wrapper receives this view before
     * initView has created the containers; at that moment every getter still returns null.
     */
    public ITvStationContract.IPlayerWrapper mPlayerWrapper = new TvStationPlayerWrapper(this);
    public View mIndicatorView;
    public TextView mHintText1;
    public TextView mHintText2;

    /**
     * Stays null until attach is called; playNext checks for that case, while hasNextPlayItem does
     * not.
     */
    @Nullable
    public ITvStationContract.ITvStationView mTvStationView = null;

    public TvStationPlayerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public TvStationPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TvStationPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All four children fill the frame, and FrameLayout draws later children on top: the hint
     * covers the loading layer, which covers the watermark, which covers the video.
     */
    public final void initView(Context context) {
        Context playerContext = context;
        FrameLayout playerContainer = new FrameLayout(playerContext);
        LayoutParams playerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        FrameLayout loadingContainer = new FrameLayout(playerContext);
        // Because the loading layer is full size and has an opaque-looking background, it hides
        // the player beneath it while shown.
        loadingContainer.setBackgroundResource(com.dallevex.nftv.R.drawable.grey_point_4);
        LayoutParams loadingParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        FrameLayout waterMarkContainer = new FrameLayout(playerContext);
        LayoutParams waterMarkParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(playerContainer, playerParams);
        addView(waterMarkContainer, waterMarkParams);
        addView(loadingContainer, loadingParams);

        this.mPlayerContainer = playerContainer;
        this.mWaterMarkContainer = waterMarkContainer;
        this.mLoadingContainer = loadingContainer;

        // Inflating with attachToRoot false still resolves the XML root's layout params against
        // this FrameLayout; the view is then added explicitly below so it lands last in the
        // stacking order.
        final View hintView = LayoutInflater.from(context).inflate(R.layout.play_station_hint_layout, this, false);
        mIndicatorView = hintView;
        this.mHintText1 = hintView.findViewById(R.id.hint_title1);
        this.mHintText2 = hintView.findViewById(R.id.hint_title2);

        addView(hintView);
    }

    public void attach(ITvStationContract.ITvStationView tvStationView) {
        this.mTvStationView = tvStationView;
    }

    @Override
    public View getIndicatorView() {
        return mIndicatorView;
    }

    @Override
    public FrameLayout getLoadingContainer() {
        return this.mLoadingContainer;
    }

    @Override
    public FrameLayout getPlayerContainer() {
        return this.mPlayerContainer;
    }

    @Override
    public FrameLayout getWaterMarkContainer() {
        return this.mWaterMarkContainer;
    }

    @Nullable
    @Override
    public NFTVListItem hasNextPlayItem() {
        // Calls through mTvStationView directly, so attach must have been called before this
        // method is used.
        return mTvStationView.hasNextPlayItem();
    }

    public void jumpRoom(final View view) {
        mPlayerWrapper.jumpRoom(view);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent viewParent = getParent();
        if(viewParent instanceof View) {
            // The listener is set on the parent, not on this view, each time the view is attached;
            // the lambda passes the clicked parent view to the wrapper. Parents that are not Views
            // get no listener.
            UniversalClickUtil.setOnClickListener((View)viewParent, view -> mPlayerWrapper.jumpRoom(view));
        }
    }

    public void onInVisibleToUser() {
        mPlayerWrapper.onInVisibleToUser();
    }

    public void onVisibleToUser() {
        mPlayerWrapper.onVisibleToUser();
    }

    @Override
    public boolean playNext() {
        if(mTvStationView != null) {
            return mTvStationView.playNext();
        }
        return false;
    }

    /**
     * Every call makes the hint visible, and nothing in this class hides it again; the first line
     * is always set, even to an empty value.
     */
    @Override
    public void setHintText(String text1, String text2) {
        mIndicatorView.setVisibility(View.VISIBLE);
        this.mHintText1.setText(text1);
        // An empty second line (per FP.empty) uses GONE, so it takes no space and the first line
        // stands alone.
        if(FP.empty(text2)) {
            mHintText2.setVisibility(View.GONE);
        } else {
            mHintText2.setText(text2);
            mHintText2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns whatever the wrapper reports for the play request, unchanged.
     */
    public boolean startPlay(NFTVListItem data, int position, boolean fromUser) {
        return mPlayerWrapper.startPlay(data, position, fromUser);
    }
}
