/*
 * Shows a TV screen for browsing topics: a list of topic names, a grid of live streams or videos
 * for the selected topic, and a preview player that plays the chosen live stream. The topic list
 * comes from the fragment arguments, and each topic's content is fetched through the data module,
 * arriving later as an event handled by onGetTVTopicLivesResponse, which fills the grid and, on
 * the first live page, starts the first stream. Selection state (topic index, cell index, page
 * index, current live or video) is shared across the click, focus and response handlers. Whether
 * the player stops when the page is hidden depends on needStopMedia, which is cleared just before
 * opening a living room.
 */
package com.duowan.kiwitv.main.topic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.GetTVTopicLivesRsp;
import com.duowan.HUYA.RecommentTopicInfo;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseFragment;
import com.duowan.base.utils.NumberUtil;
import com.dallevex.nftv.ui.dialog.TvAlertDialog;
import com.duowan.base.widget.TvDialog;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.kiwitv.adapter.RecommendPlateCellListAdapter;
import com.duowan.kiwitv.adapter.RecommendPlateNameListAdapter;
import com.duowan.kiwitv.adapter.RecommendPlateVideoListAdapter;
import com.dallevex.nftv.live.media.ChannelIntentGameLiveInfoParser;
import app.core.LivingSession;
import com.duowan.kiwitv.playerProxy.PlayerProxy;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.duowan.kiwitv.view.PreviewPlayerStateView;
import com.duowan.kiwitv.view.SimpleMediaControllerView;
import com.duowan.module.ServiceRepository;
import com.dallevex.nftv.R;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class OldTopicFragment extends BaseFragment {

    /**
     * Argument keys: PLATE_TOPICS must hold a serializable List of topics, and
     * SELECTED_TOPIC_POSITION is the index of the topic to open first.
     */
    public static final String PLATE_TOPICS = "plate_topics";
    public static final String SELECTED_TOPIC_POSITION = "selected_topic_position";
    /**
     * Delay in milliseconds before the play tip above the preview hides itself.
     */
    private static final int HIDE_TIP_TIME = 3 * 1000;
    /**
     * Debounce delay in milliseconds: a topic name must keep focus this long before the screen
     * switches to it.
     */
    private static final int NAME_FOCUS_TIME = 500;
    private static final String TAG = "OldTopicFragment";
    /**
     * Live info of the current video's presenter, filled only by onGetPresenterInfoResponse and
     * required by the into-live-room button.
     */
    private GameLiveInfo mLiveInfo;
    private GameLiveInfo mCurrentGLInfo = null;
    private VideoInfo mCurrentVInfo;
    private RecommendPlateCellListAdapter mCellAdapter;
    private RecommendPlateNameListAdapter mNameAdapter;
    private RecommendPlateVideoListAdapter mVideoAdapter;
    /**
     * Index of the topic whose name shows the living indicator, or -1 before any live has been
     * previewed.
     */
    private int mLivingPosition = -1;
    private int mNameSelectedPosition;
    /**
     * Selected grid cell, or -1 after a topic switch clears the selection.
     */
    private int mCellSelectedPosition = -1;
    /**
     * Topic index that currently has focus but is not yet applied; it becomes
     * mNameSelectedPosition only when mChangeTabTask clicks it.
     */
    private int mUnSureNameSelectedIndex = -1;
    private int mCurrentPageIndex;
    private boolean mIsFirstShow = true;
    private boolean mIsHidden;
    private List<RecommentTopicInfo> mTopicInfoList;

    ViewGroup mPlayerAreaContainer;
    TextView mPlateNameTv;
    TextView mPlayOpTipsTv;
    SimpleMediaControllerView mControllerView;
    TextView mBannerTitleTv;
    TextView mAuthorNameTv;
    TextView mLivingTv;
    TextView mGameNameTv;
    ImageView mAudienceIconIv;
    TextView mAudienceCountTv;
    LinearLayout mLiveInfoLl;
    TextView mIntoLiveRoomTv;
    TvRecyclerLayout mPlateCellRv;
    TvRecyclerLayout mPlateNameRv;
    PreviewPlayerStateView mMediaLoadingArea;

    /**
     * When false, onInVisibleToUser leaves the player running so a living room opened from here
     * can keep using it; onVisibleToUser sets it back to true.
     */
    private boolean needStopMedia = true;

    @Override
    protected View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.huya_recommend_plate_activity, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPlateNameTv = (TextView) view.findViewById(R.id.plate_name_tv);
        mPlayOpTipsTv = (TextView) view.findViewById(R.id.play_op_tips_tv);
        mControllerView = (SimpleMediaControllerView)view.findViewById(R.id.video_controller_view);
        mMediaLoadingArea = (PreviewPlayerStateView)view.findViewById(R.id.play_state_view);
        mBannerTitleTv = (TextView) view.findViewById(R.id.banner_title_tv);
        mAuthorNameTv = (TextView) view.findViewById(R.id.author_name_tv);
        mLivingTv = (TextView) view.findViewById(R.id.living_tv);
        mGameNameTv = (TextView) view.findViewById(R.id.game_name_tv);
        mAudienceIconIv = (ImageView) view.findViewById(R.id.audience_icon_iv);
        mAudienceCountTv = (TextView) view.findViewById(R.id.audience_count_tv);
        mLiveInfoLl = (LinearLayout) view.findViewById(R.id.live_info_ll);
        mIntoLiveRoomTv = (TextView) view.findViewById(R.id.into_live_room_tv);
        mPlateCellRv = (TvRecyclerLayout) view.findViewById(R.id.plate_cell_rv);
        mPlateNameRv = (TvRecyclerLayout) view.findViewById(R.id.plate_name_rv);
        mPlayerAreaContainer = (ViewGroup) view.findViewById(R.id.recommend_player_area_container);

        // initLocalData may finish the activity and leave mTopicInfoList null; the views are then
        // left unset up and no request is sent.
        initLocalData();
        if (mTopicInfoList == null) {
            return;
        }
        initView();
        initBanner();
        // First request is a refresh of page 0 for the topic passed in the arguments.
        sendGetTopicLivesRequest(
            mTopicInfoList.get(mNameSelectedPosition).iTopicId,
            mCurrentPageIndex,
            true
        );
        mMediaLoadingArea.connect();
    }

    @SuppressWarnings("unchecked")
    private void initLocalData() {
        // Reads the topic list and the starting topic index from the arguments; the index defaults
        // to -1 when the key is absent.
        Bundle bundle = getArguments();

        // Closes the screen when there is no topic list argument. The early return leaves
        // mTopicInfoList null, which onViewCreated checks before using it.
        if (bundle.getSerializable(PLATE_TOPICS) == null || !(bundle.getSerializable(PLATE_TOPICS) instanceof List)) {
            finish();
            return;
        }

        try {
            mTopicInfoList = (List<RecommentTopicInfo>) bundle.getSerializable(PLATE_TOPICS);
        } catch (Throwable t) {
            finish();
            KLog.error(TAG, "error happen");
            return;
        }

        mNameSelectedPosition = bundle.getInt(SELECTED_TOPIC_POSITION, -1);
        // Paging restarts at 0; load-more requests increment it before sending.
        mCurrentPageIndex = 0;
    }

    private void initView() {
        // Both cell adapters are built up front so the grid can swap between live cells and video
        // cells per response.
        mCellAdapter = new RecommendPlateCellListAdapter(getActivity());
        mVideoAdapter = new RecommendPlateVideoListAdapter(getActivity());
        mPlateCellRv.setAdapter(mCellAdapter, mCellItemClickListener);
        mPlateCellRv.setOnLoadDataListener(new TvRecyclerLayout.OnLoadDataListener() {
            @Override
            public void onLoadData(TvRecyclerLayout parent, boolean isRefresh) {
                // Pre-increment means the first load-more after the initial page 0 asks for page
                // 1, then 2, and so on.
                sendGetTopicLivesRequest(mTopicInfoList.get(mNameSelectedPosition).iTopicId, ++mCurrentPageIndex, isRefresh);
            }
        });
        mPlateCellRv.setScaleChildView(false);
        mPlateCellRv.relateFocusBorder(getFocusBorder());

        mNameAdapter = new RecommendPlateNameListAdapter(getActivity());
        mNameAdapter.setSelectedPosition(mNameSelectedPosition);
        mPlateNameRv.setAdapter(mNameAdapter, new TvRecyclerLayout.OnItemClickListener<RecommentTopicInfo>() {
            @Override
            public void onItemClick(TvRecyclerLayout parent, int group, int position, RecommentTopicInfo item, TvRecyclerAdapter.ViewHolder holder) {
                // Clicking the topic that is already selected does nothing, so no duplicate
                // request is sent.
                if (mNameSelectedPosition == position) {
                    return;
                }

                mNameSelectedPosition = position;
                mNameAdapter.setSelectedPosition(mNameSelectedPosition);
                // Clears the cell highlight in both adapters, since the old index means nothing in
                // the new topic's grid.
                mCellSelectedPosition = -1;
                mCellAdapter.setSelectedPosition(mCellSelectedPosition);
                mVideoAdapter.setSelectedPosition(mCellSelectedPosition);
                // to refresh
                mCurrentPageIndex = 0;
                sendGetTopicLivesRequest(item.iTopicId, mCurrentPageIndex, true);
            }
        });

        mPlateNameTv.setText(mTopicInfoList.get(mNameSelectedPosition).sTitle);
        mNameAdapter.setItems(mTopicInfoList);
        // Posted so focus is requested after the name list has laid out; before that,
        // findViewByPosition returns null.
        mPlateNameRv.post(new Runnable() {
            @Override
            public void run() {
                if (mPlateNameRv.getLayoutManager().findViewByPosition(mNameSelectedPosition) != null) {
                    mPlateNameRv.getLayoutManager().findViewByPosition(mNameSelectedPosition).requestFocus();
                }

            }
        });

        mNameAdapter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean focused) {
                mUnSureNameSelectedIndex = mPlateNameRv.getRecyclerView().getSelectedPosition();
                KLog.info("OldTopicFragment", "index =%d", mUnSureNameSelectedIndex);
                if (focused && mNameSelectedPosition != mUnSureNameSelectedIndex) {
                    BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
                    BaseApp.gMainHandler.postDelayed(mChangeTabTask, NAME_FOCUS_TIME);
                }
                // For the topic showing the living indicator, the indicator is hidden while its
                // name has focus and shown again when focus leaves; the check is posted so
                // hasFocus reflects the settled focus state.
                if (mLivingPosition != -1 && v.equals(mPlateNameRv.getLayoutManager().findViewByPosition(mLivingPosition))) {
                    BaseApp.gMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (v.hasFocus()) {
                                mNameAdapter.setLivingState(false, mLivingPosition);
                            } else {
                                mNameAdapter.setLivingState(true, mLivingPosition);
                            }
                        }
                    });
                }
            }
        });

        mIntoLiveRoomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mLiveInfo is only set from a presenter-info response for the current video, so
                // the button waits for that response.
                if (mLiveInfo == null) {
                    TvToast.text("获取主播信息中，请稍候再试");
                    return;
                }

                ActivityNavigation.gotoLivingRoom(getActivity(),
                                                  mLiveInfo,
                                                  new ChannelIntentGameLiveInfoParser(),
                                                  "",
                                                  false,
                                                  false,
                                                  null);
                Report.event("Click/TopicListPage/FullScreen");
            }
        });
    }

    private void initBanner() {
        // Clicking the preview opens the full room for whatever it shows: the living room for a
        // live, otherwise the video room. Only the live path clears needStopMedia, so the preview
        // keeps playing into the living room while the video path lets onInVisibleToUser stop it.
        mPlayerAreaContainer.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(mCurrentGLInfo == null && mCurrentVInfo == null){
                    return;
                }
                if(mCurrentVInfo == null){
                    needStopMedia = false;
                    ActivityNavigation.gotoLivingRoom(getActivity(),
                            mCurrentGLInfo,
                            new ChannelIntentGameLiveInfoParser(),
                            "",
                            false,
                            false,
                            null);
                } else {
                    ActivityNavigation.toVideoRoom(getActivity(), mCurrentVInfo);
                }
                Report.event("Click/TopicListPage/FullScreen");
            }
        });

        mPlayerAreaContainer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Left is consumed so focus cannot leave the preview that way. Right moves focus
                // to the selected grid cell if it is laid out; otherwise the key falls through to
                // default focus handling.
                if(v == mPlayerAreaContainer){
                    if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                        return true;
                    }
                    if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                        View item = mPlateCellRv.getLayoutManager().findViewByPosition(mCellSelectedPosition);
                        if(item != null) {
                            item.requestFocus();
                            return true;
                        }
                    }
                }

                return false;
            }
        });

        mPlayerAreaContainer.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The play tip shows on focus and hides after HIDE_TIP_TIME; re-focusing restarts
                // the timer, and losing focus hides it at once and cancels the timer.
                if(hasFocus){
                    mPlayOpTipsTv.setVisibility(View.VISIBLE);
                    BaseApp.gMainHandler.removeCallbacks(mHidePlayOpTipsTask);
                    BaseApp.gMainHandler.postDelayed(mHidePlayOpTipsTask, HIDE_TIP_TIME);
                } else {
                    mPlayOpTipsTv.setVisibility(View.GONE);
                    BaseApp.gMainHandler.removeCallbacks(mHidePlayOpTipsTask);
                }
            }
        });
    }

    /**
     * Makes a live the preview content: records it as current, clears any video, marks the
     * selected topic as living, and switches the info row to live mode (game name, living label
     * and audience count shown; author name and into-room button hidden).
     */
    private void playLive(GameLiveInfo item) {
        if (item == null) {
            return;
        }
        KLog.debug(TAG, item.toString());
        mCurrentGLInfo = item;
        mCurrentVInfo = null;
        // Moves the living indicator to the selected topic, e.g. from topic 0 to topic 2 when a
        // live in topic 2 is previewed; the old topic's indicator is not touched here.
        if (mLivingPosition != mNameSelectedPosition) {
            mNameAdapter.setLivingState(true, mNameSelectedPosition);
            mLivingPosition = mNameSelectedPosition;
        }
        if (mLiveInfoLl.getVisibility() == View.INVISIBLE) {
            mLiveInfoLl.setVisibility(View.VISIBLE);
        }

        if (mLiveInfoLl.getVisibility() == View.INVISIBLE) {
            mLiveInfoLl.setVisibility(View.VISIBLE);
        }
        if (mAuthorNameTv.getVisibility() == View.VISIBLE) {
            mAuthorNameTv.setVisibility(View.GONE);
        }
        if (mLivingTv.getVisibility() != View.VISIBLE) {
            mLivingTv.setVisibility(View.VISIBLE);
        }
        if (mGameNameTv.getVisibility() != View.VISIBLE) {
            mGameNameTv.setVisibility(View.VISIBLE);
        }
        if (mAudienceIconIv.getVisibility() == View.GONE) {
            mAudienceIconIv.setVisibility(View.VISIBLE);
        }
        if (mAudienceCountTv.getVisibility() == View.GONE) {
            mAudienceCountTv.setVisibility(View.VISIBLE);
        }
        if (mIntoLiveRoomTv.getVisibility() == View.VISIBLE) {
            mIntoLiveRoomTv.setVisibility(View.GONE);
        }

        mPlateNameTv.setText(mNameAdapter.getItem(mNameSelectedPosition).sTitle);
        mBannerTitleTv.setText(item.sLiveDesc);
        mGameNameTv.setText(item.sGameName);
        mAudienceCountTv.setText(NumberUtil.getNum(item.iAttendeeCount));

        KLog.info(TAG, "mIsHidden =%b", mIsHidden);

        // While hidden, only the labels update; onVisibleToUser later starts playback from
        // mCurrentGLInfo.
        if (!mIsHidden) {
            LivingSession.getInstance().updateChannel(item);
            PlayerProxy.getInstance().startMedia();
            // Highlights the selected cell only if it holds this same live, so a click on a cell
            // highlights it.
            if(mCurrentGLInfo.equals(mCellAdapter.getItem(mCellSelectedPosition))){
                mCellAdapter.setSelectedPosition(mCellSelectedPosition);
            }
        }
    }

    /**
     * Shows the grid's loading state and fires the request; the result comes back on the main
     * thread as a TVTopicLivesEvent.
     */
    private void sendGetTopicLivesRequest(int topicId, int pageIndex, boolean isRefresh) {
        KLog.debug(TAG, "sendGetTopicLivesRequest");
        mPlateCellRv.showLoading();
        ServiceRepository.instance().getService(IDataModule.class).getTvTopicLives(topicId, pageIndex, isRefresh);
    }

    /**
     * Shown when the current video's presenter is live, using the live's game name.
     */
    private void showGameName(String name) {
        if (mGameNameTv.getVisibility() != View.VISIBLE) {
            mGameNameTv.setVisibility(View.VISIBLE);
        }

        if (mLivingTv.getVisibility() != View.VISIBLE) {
            mLivingTv.setVisibility(View.VISIBLE);
        }
        mGameNameTv.setText(name);
    }

    /**
     * INVISIBLE rather than GONE keeps the row's layout unchanged when the presenter is offline.
     */
    private void hideGameName() {
        if (mGameNameTv.getVisibility() == View.VISIBLE) {
            mGameNameTv.setVisibility(View.INVISIBLE);
        }

        if (mLivingTv.getVisibility() == View.VISIBLE) {
            mLivingTv.setVisibility(View.INVISIBLE);
        }
    }

    private void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        mIsHidden = false;
        needStopMedia = true;
        PlayerProxy.getInstance().setPlayerContainer(mPlayerAreaContainer);
        if (mCurrentGLInfo != null) {
            LivingSession.getInstance().updateChannel(mCurrentGLInfo);
            PlayerProxy.getInstance().startMedia();
        }
        Report.event("PageView/TopicListPage");
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        // Skips stopping when a living room was opened from this page, so the player can carry on
        // there.
        if(needStopMedia){
            PlayerProxy.getInstance().stopMedia();
            PlayerProxy.getInstance().releasePlayerContainer();
        }
        mIsHidden = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending tasks so neither runs against a destroyed fragment.
        mCurrentGLInfo = null;
        BaseApp.gMainHandler.removeCallbacks(mHidePlayOpTipsTask);
        BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
        mMediaLoadingArea.destroy();
    }

    //region Tasks
    private Runnable mHidePlayOpTipsTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayOpTipsTv != null) {
                mPlayOpTipsTv.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Runs NAME_FOCUS_TIME after a topic name gained focus. It re-checks that focus is still in
     * the name list and still on a different topic, then clicks that item view to perform the
     * switch.
     */
    private Runnable mChangeTabTask = new Runnable() {
        @Override
        public void run() {
            if (mPlateNameRv.hasFocus() && mNameSelectedPosition != mUnSureNameSelectedIndex) {
                mPlateNameRv.getLayoutManager().findViewByPosition(mUnSureNameSelectedIndex).performClick();
                Report.event("Click/TopicListPage/Topic");
            }
        }
    };

    //endregion

    //region listener

    private TvRecyclerLayout.OnItemClickListener mCellItemClickListener = new TvRecyclerLayout.OnItemClickListener() {
        // Handles clicks on grid cells for both live and video adapters. A negative position is
        // ignored; the position is stored even when the item is null.
        @Override
        public void onItemClick(TvRecyclerLayout parent, int group, int position, Object selectedItem, TvRecyclerAdapter.ViewHolder holder) {
            if (position < 0) {
                return;
            }

            mCellSelectedPosition = position;

            if (selectedItem == null) {
                return;
            }

            if (selectedItem instanceof GameLiveInfo) {
                // The reference is the topic title plus the 1-based cell position, e.g. the third
                // cell of a topic titled "Games" gives "Games/3".
                ReportRef.getInstance().spliceRef(mNameAdapter.getItem(mNameSelectedPosition).sTitle + "/" + (position + 1));
                GameLiveInfo info = (GameLiveInfo) selectedItem;
                // A second click on the live already previewing opens its living room and keeps
                // the player running; a click on a different live only switches the preview.
                if(mCurrentGLInfo != null && info.lLiveId == mCurrentGLInfo.lLiveId){
                    needStopMedia = false;
                    ActivityNavigation.gotoLivingRoom(getActivity(),
                            info,
                            new ChannelIntentGameLiveInfoParser(),
                            "",
                            false,
                            false,
                            null);
                } else {
                    playLive(info);
                }
            } else if (selectedItem instanceof VideoInfo) {
                // A video has no preview here, so its cell opens it in the video room.
                ActivityNavigation.toVideoRoom((VideoInfo) selectedItem);
            }

            Report.event("Click/TopicListPage/ContentList");
        }
    };

    //endregion

    //region response

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetTVTopicLivesResponse(IDataModule.TVTopicLivesEvent response) {
        // Network failure: the grid is marked NET_NULL and a dialog offers a retry of the current
        // page for the selected topic.
        if (!response.isSucess) {//请求失败，服务器拿不到数据。
            mPlateCellRv.finishLoad(TvRecyclerLayout.ResponseStatus.NET_NULL);
            new TvAlertDialog(getActivity(), TvAlertDialog.AlertType.NETWORK_ERROR)
                    .setLeftBtn(new TvDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(TvDialog dialog, View button, int which) {
                            if (mNameSelectedPosition < mTopicInfoList.size() && mTopicInfoList.get(mNameSelectedPosition) != null) {
                                sendGetTopicLivesRequest(mTopicInfoList.get(mNameSelectedPosition).iTopicId, mCurrentPageIndex, true);
                            }
                        }
                    }).show();
        } else {
            GetTVTopicLivesRsp rsp = response.rsp;

            if (rsp != null) {
                // A refresh empties both adapters so the new page replaces the old content rather
                // than being appended.
                if (response.isRefresh) {
                    mCellAdapter.setItems(null);
                    mVideoAdapter.setItems(null);
                }

                // bHasMore tells the grid whether further load-more calls should be made.
                if (rsp.bHasMore) {
                    mPlateCellRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
                } else {
                    mPlateCellRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
                }

                // no live items: fall back to the video list
                if (rsp.vGameLiveInfo != null && rsp.vGameLiveInfo.size() > 0) {
                    initLiveRv(rsp.vGameLiveInfo);
                    // Only the first live page in the fragment's lifetime selects cell 0, takes
                    // focus and starts its preview; later pages and topic switches leave playback
                    // to the user.
                    if (mIsFirstShow) {
                        mIsFirstShow = false;
                        mCellSelectedPosition = 0;
                        mPlateCellRv.requestFocus();
                        playLive(mCellAdapter.getItem(mCellSelectedPosition));
                    }
                } else {
                    initVideoRv(rsp.vVideos);
                }

            } else {
                // Success flag set but no response body: the grid shows FAIL, live cells are
                // cleared and a retry dialog appears.
                mPlateCellRv.finishLoad(TvRecyclerLayout.ResponseStatus.FAIL);
                mCellAdapter.setItems(null);
                new TvAlertDialog(getActivity(), TvAlertDialog.AlertType.LOAD_ERROR)
                        .setLeftBtn(new TvDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(TvDialog dialog, View button, int which) {
                                if (mNameSelectedPosition < mTopicInfoList.size() && mTopicInfoList.get(mNameSelectedPosition) != null) {
                                    sendGetTopicLivesRequest(mTopicInfoList.get(mNameSelectedPosition).iTopicId, mCurrentPageIndex, true);
                                }
                            }
                        }).show();
            }
        }
    }

    /**
     * Puts live cells into the grid, restoring the live adapter if video cells were showing. An
     * empty adapter means a first page or a refresh, so items replace content and the current
     * live's highlight is found again by live id; otherwise the page is appended.
     */
    private void initLiveRv(ArrayList<GameLiveInfo> items) {
        if (!mPlateCellRv.getTvRecyclerViewAdapter().equals(mCellAdapter)) {
            mPlateCellRv.setAdapter(mCellAdapter, mCellItemClickListener);
        }

        if (mCellAdapter.getItemCount() == 0) {
            mCellAdapter.setItems(items);
            mPlateCellRv.getRecyclerView().setSelectedPosition(0);

            if (mCurrentGLInfo == null) {
                return;
            }

            for (int i = 0; i < items.size(); i++) {
                // E.g. if the previewing live is the fourth item of the new page, cell 3 is
                // highlighted and selected.
                if (mCurrentGLInfo.lLiveId == items.get(i).lLiveId) {
                    mCellAdapter.setSelectedPosition(i);
                    mPlateCellRv.getRecyclerView().setSelectedPosition(i);
                    return;
                }
            }
        } else {
            mCellAdapter.addItems(items);
        }
    }

    /**
     * Same flow as initLiveRv for video cells, matching the current video by its video id.
     */
    private void initVideoRv(ArrayList<VideoInfo> items) {
        if (!mPlateCellRv.getTvRecyclerViewAdapter().equals(mVideoAdapter)) {
            mPlateCellRv.setAdapter(mVideoAdapter, mCellItemClickListener);
        }

        if (mVideoAdapter.getItemCount() == 0) {
            mVideoAdapter.setItems(items);
            mPlateCellRv.getRecyclerView().setSelectedPosition(0);

            if (mCurrentVInfo == null) {
                return;
            }

            for (int i = 0; i < items.size(); i++) {
                if (mCurrentVInfo.lVid == items.get(i).lVid) {
                    mVideoAdapter.setSelectedPosition(i);
                    mPlateCellRv.getRecyclerView().setSelectedPosition(i);
                    return;
                }
            }
        } else {
            mVideoAdapter.addItems(items);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetPresenterInfoResponse(IDataModule.PresenterActivityEvent response) {
        if (response.isSuccess) {
            if (mCurrentVInfo != null && mCurrentVInfo.lUid == response.uid) {
                if (response.presenterActivity == null || response.presenterActivity.tLive == null) {
                    return;
                }

                mLiveInfo = response.presenterActivity.tLive;

                if (response.presenterActivity.bLive) {
                    showGameName(response.presenterActivity.tLive.sGameName);
                } else {
                    hideGameName();
                }
            }
        }
    }

    //endregion

}
