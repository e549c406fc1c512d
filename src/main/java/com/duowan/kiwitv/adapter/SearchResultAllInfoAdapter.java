/*
 * Builds each row of a combined search results list: a row holds an optional category header and a
 * horizontal strip of cards, built by hand from the row's detail list instead of by a nested
 * adapter. handleItem picks the game, presenter or live card builder by matching the row title.
 * Each builder inflates a card through its init method, which sizes it and adds a left margin to
 * every card but the first, then tags the card with its data and index and appends it to the
 * strip. Optional trailing 'show all' cards call the registered AllClickListener. Ordinary cards
 * send clicks and focus to this adapter's own onClick and onFocusChange, which act on the type of
 * the tagged data.
 */
package com.duowan.kiwitv.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.LiveChannelInfo;
import com.duowan.HUYA.MPresenterInfo;
import com.duowan.HUYA.SSGameInfo;
import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.base.utils.NumberUtil;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.kiwitv.entity.SearchResultAllEntity;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.R;

import java.util.ArrayList;

/**
 * Serves as the shared click and focus listener for game cards, live cards and presenter avatars;
 * the tag stored under search_result_all_data decides what each callback does.
 */
public class SearchResultAllInfoAdapter extends TvRecyclerAdapter<SearchResultAllEntity> implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Receives taps on the trailing 'show all' cards; it may stay null, in which case those taps
     * do nothing.
     */
    private AllClickListener mListener;

    public SearchResultAllInfoAdapter(Activity context) {
        super(context);
    }

    @Override
    protected void handleItem(int viewType, int position, SearchResultAllEntity data, ViewHolder holder) {
        // A titleNum of -1 marks a row without a header, so both the title block and the
        // background view are hidden.
        int allNum = data.titleNum;
        if (allNum == -1) {
            holder.get(R.id.title_ll).setVisibility(View.GONE);
            holder.get(R.id.bg_view).setVisibility(View.GONE);
        } else {
            holder.get(R.id.title_ll).setVisibility(View.VISIBLE);
            holder.get(R.id.category_tv, TextView.class).setText(data.title);
            // The count is formatted by NumberUtil and wrapped in full-width parentheses after the
            // category name.
            holder.get(R.id.category_num_tv, TextView.class).setText("（" + NumberUtil.getSearchCategoryNum(data.titleNum) + "）");
        }

        ArrayList<Object> info = data.detail;
        // An empty detail list only clears the row, so cards from a recycled holder do not stay.
        if (info.size() == 0) {
            holder.get(R.id.item_ll, LinearLayout.class).removeAllViews();
            return;
        }

        // Cards are rebuilt on every bind, so the old ones are removed first; otherwise a recycled
        // holder would append to the previous row's cards.
        LinearLayout linearLayout = holder.get(R.id.item_ll, LinearLayout.class);
        linearLayout.removeAllViews();
        // The row title chooses which card kind is built; a title that matches none of the three
        // branches leaves the strip empty.
        if ("游戏".equals(data.title)) {
            // A game row has four equal-weight slots, filled by real cards, an optional 'show all'
            // card and blank fillers.
            linearLayout.setWeightSum(4.0f);
            for (int i = 0; i < info.size(); i++) {
                // Entries of other types are skipped, but they still count toward size below, and
                // each game card keeps its index i as its report position and margin choice.
                if (info.get(i) instanceof SSGameInfo) {
                    addGameView(linearLayout, (SSGameInfo) info.get(i), i);
                }
            }

            if (data.isShowAll) {
                addAllGameView(linearLayout);
            }

            // Pads the row with blank cards so it keeps four slots; for example, 2 detail entries
            // with isShowAll set give end 3, so one blank is added at i=2, for 2 + 1 + 1 = 4. When
            // size is at or above end, no blank is added.
            int size = info.size();
            int end = 4;
            if (data.isShowAll) {
                end = 3;
            }
            for (int i = size; i < end; i++) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.huya_blank_item_layout, null);
                // Each blank gets a fixed size, a right margin and weight 1, so it takes one share
                // of the weight sum like a real card.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.dpw230), mContext.getResources().getDimensionPixelSize(R.dimen.dph298));
                layoutParams.setMargins(0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.dpw35), 0);
                layoutParams.weight = 1;
                itemView.setLayoutParams(layoutParams);
                linearLayout.addView(itemView);
            }
        } else if ("主播".equals(data.title)) {
            // Presenter rows use five slots, so the padding below stops at 5, or at 4 when a 'show
            // all' card takes the last slot.
            linearLayout.setWeightSum(5.0f);
            for (int i = 0; i < info.size(); i++) {
                if (info.get(i) instanceof MPresenterInfo) {
                    addPresenterView(linearLayout, (MPresenterInfo) info.get(i), i);
                }
            }

            if (data.isShowAll) {
                addAllPresenterView(linearLayout);
            }

            int size = info.size();
            int end = 5;
            if (data.isShowAll) {
                end = 4;
            }
            for (int i = size; i < end; i++) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.huya_blank_item_layout, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.dpw166), mContext.getResources().getDimensionPixelSize(R.dimen.dpw166));
                layoutParams.setMargins(0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.dpw43), 0);
                layoutParams.weight = 1;
                itemView.setLayoutParams(layoutParams);
                linearLayout.addView(itemView);
            }
        } else if ("直播".equals(data.title)) {
            // Live rows set no weight sum and add no blank fillers; their cards keep the fixed
            // size from initLiveView.
            for (int i = 0; i < info.size(); i++) {
                if (info.get(i) instanceof LiveChannelInfo) {
                    addLiveView(linearLayout, (LiveChannelInfo) info.get(i), i);
                }
            }

            if (data.isShowAll) {
                addAllLiveView(linearLayout);
            }
        }
    }

    /**
     * The anonymous 'show all' listeners read mListener at click time, so a listener set after
     * binding still takes effect.
     */
    public void setOnAllInfoListener(AllClickListener listener) {
        mListener = listener;
    }

    private void addAllGameView(LinearLayout linearLayout) {
        // Position 4 is passed only so that initGameView applies the left margin, as it does for
        // any card after the first.
        View view = initGameView(4);
        TextView titleTv = view.findViewById(R.id.title_tv);
        titleTv.setText("全部游戏");
        ImageView imageView = view.findViewById(R.id.img_iv);
        imageView.setImageResource(R.drawable.huya_search_result_all_game_bg);
        linearLayout.addView(view);

        // This card has no data tag, so the adapter's onFocusChange returns early for it, and only
        // mListener handles its clicks.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.clickAllGameView();
                }
            }
        });
        view.setOnFocusChangeListener(this);
        // Changes the params that initGameView attached, giving this card one share of the row's
        // weight.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.weight = 1;
    }

    private void addAllPresenterView(LinearLayout linearLayout) {

        // Position 3 only makes initPresenterView apply the left margin.
        View view = initPresenterView(3);
        View headerView = view.findViewById(R.id.avatar_rl);
        // The empty SSPresenterInfo tag stops onFocusChange from returning early, though no branch
        // there handles this type; clicks go to the listener set below, not to the adapter's
        // onClick.
        headerView.setTag(R.id.search_result_all_data, new SSPresenterInfo());
        headerView.setOnFocusChangeListener(this);

        ImageView avatarImageView = view.findViewById(R.id.avatar_sdv);
        avatarImageView.setImageResource(R.drawable.huya_search_result_all_presenter_bg);

        TextView liveStatusTv = view.findViewById(R.id.live_status_tv);
        liveStatusTv.setVisibility(View.GONE);

        TextView nicknameTv = view.findViewById(R.id.nickname_tv);
        nicknameTv.setText("全部主播");

        TextView gameNameTv = view.findViewById(R.id.game_name_tv);
        gameNameTv.setVisibility(View.GONE);

        linearLayout.addView(view);

        // The avatar is the focus and click target; the outer card forwards its own clicks to it
        // below.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.clickAllPresenterView();
                }
            }
        });

        final View finalHeaderView = headerView;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHeaderView.performClick();
            }
        });

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.weight = 1;
    }

    private void addAllLiveView(LinearLayout linearLayout) {
        // Passing 4 gives the left margin; the card reuses the live layout with a fixed cover
        // image and centered text.
        View view = initLiveView(4);
        ImageView coverImageView = view.findViewById(R.id.live_cover_sdv);
        coverImageView.setImageResource(R.drawable.huya_search_result_all_live_bg);

        TextView descTv = view.findViewById(R.id.live_desc_tv);
        descTv.setText("全部直播");
        descTv.setGravity(Gravity.CENTER);

        // Requires the live layout's root to be a RelativeLayout whose first child is also a
        // RelativeLayout; every child of that inner layout after index 0 is hidden, so only its
        // first child stays visible.
        RelativeLayout coverRl = (RelativeLayout) view;
        RelativeLayout relativeLayout = (RelativeLayout) coverRl.getChildAt(0);
        for (int i = 1 ; i < relativeLayout.getChildCount(); i++) {
            relativeLayout.getChildAt(i).setVisibility(View.GONE);
        }

        linearLayout.addView(view);

        // No data tag or focus listener is set on this card, so only mListener reacts to it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.clickAllLiveView();
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.weight = 1;
    }

    private void addGameView(LinearLayout linearLayout, SSGameInfo info, int position) {
        // The position is stored for reporting and also lets initGameView decide the left margin.
        View view = initGameView(position);
        view.setOnClickListener(this);
        view.setOnFocusChangeListener(this);
        // The data tag lets onClick and onFocusChange recognise this view as a game card.
        view.setTag(R.id.search_result_all_data, info);
        view.setTag(R.id.report_position, position);
        TextView titleTv = view.findViewById(R.id.title_tv);
        titleTv.setText(info.sGameName);
        TvImageView imageView = view.findViewById(R.id.img_iv);
        displayImage(imageView, info.sImgUrl);
        linearLayout.addView(view);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.weight = 1;
    }

    private void addPresenterView(LinearLayout linearLayout, MPresenterInfo mPresenterInfo, int position) {
        // Only the nested SSPresenterInfo is used; it becomes the avatar's data tag, so onClick
        // sees the SSPresenterInfo type.
        SSPresenterInfo info = mPresenterInfo.tPresenterInfo;

        View view = initPresenterView(position);

        TextView nicknameTv = view.findViewById(R.id.nickname_tv);

        View headerView = view.findViewById(R.id.avatar_rl);
        headerView.setOnFocusChangeListener(this);
        headerView.setOnClickListener(this);
        headerView.setTag(R.id.search_result_all_data, info);
        headerView.setTag(R.id.report_position, position);

        final View finalHeaderView = headerView;
        // A click anywhere on the card is forwarded to the avatar, so onClick always receives the
        // tagged avatar view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHeaderView.performClick();
            }
        });

        // Focus on the whole card toggles the nickname's selected state; focus on the avatar goes
        // to this adapter, which has no presenter branch.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                TextView nickTv = v.findViewById(R.id.nickname_tv);
                nickTv.setSelected(hasFocus);
            }
        });

        TvImageView avatarImageView = view.findViewById(R.id.avatar_sdv);
        displayImage(avatarImageView, info.sAvatarUrl);

        TextView liveStatusTv = view.findViewById(R.id.live_status_tv);
        // Live presenters show the status label and get changeSaturation(false); offline ones hide
        // the label and get changeSaturation(true).
        if (info.bLive) {
            liveStatusTv.setVisibility(View.VISIBLE);
            avatarImageView.changeSaturation(false);
        } else {
            liveStatusTv.setVisibility(View.GONE);
            avatarImageView.changeSaturation(true);
        }
        nicknameTv.setText(info.sNickName);

        TextView gameNameTv = view.findViewById(R.id.game_name_tv);
        // The game name is hidden on every presenter card in this strip.
        gameNameTv.setVisibility(View.GONE);
        linearLayout.addView(view);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.weight = 1;
    }

    private void addLiveView(LinearLayout linearLayout, LiveChannelInfo info, int position) {
        View view = initLiveView(position);
        view.setOnClickListener(this);
        view.setOnFocusChangeListener(this);
        // These tags carry the channel and its index, which onClick uses for room navigation and
        // the report reference.
        view.setTag(R.id.search_result_all_data, info);
        view.setTag(R.id.report_position, position);
        TvImageView imageView = view.findViewById(R.id.live_cover_sdv);
        displayImage(imageView, info.sScreenshot);

        TextView nicknameTv = view.findViewById(R.id.nickname_tv);
        nicknameTv.setText(info.sNick);

        TextView audienceCountTv = view.findViewById(R.id.audience_count_tv);
        // The attendee count is formatted by NumberUtil before it is shown.
        audienceCountTv.setText(NumberUtil.getNum(info.lAttendeeCount));
        TextView liveDescTv = view.findViewById(R.id.live_desc_tv);
        liveDescTv.setText(info.sLiveIntro);

        linearLayout.addView(view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
    }

    private View initGameView(int position) {
        // Inflated without a parent and then given fresh params; the root must be a LinearLayout,
        // because its first child is resized to a fixed poster size.
        View view = LayoutInflater.from(mContext).inflate(R.layout.huya_search_game_item_layout, null);
        LinearLayout test = (LinearLayout) view;
        ViewGroup.LayoutParams layoutParams = test.getChildAt(0).getLayoutParams();
        layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.dpw180);
        layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dph270);
        test.getChildAt(0).setLayoutParams(layoutParams);

        // Wrap-content params with a left margin on every card after the first space the cards
        // apart with no leading gap.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (position != 0) {
            layoutParams1.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dpw59), 0, 0, 0);
        }
        view.setLayoutParams(layoutParams1);
        return view;
    }

    private View initPresenterView(int position) {
        // The avatar container is forced to a square, using the same dimension for width and
        // height.
        View view = LayoutInflater.from(mContext).inflate(R.layout.huya_subscription_list_item_layout, null);
        View headViewRl = view.findViewById(R.id.avatar_rl);
        int headWidthSize = mContext.getResources().getDimensionPixelSize(R.dimen.dpw130);
        int headHeightSize = mContext.getResources().getDimensionPixelSize(R.dimen.dpw130);
        LinearLayout.LayoutParams headLayoutParams = new LinearLayout.LayoutParams(headWidthSize, headHeightSize);
        headViewRl.setLayoutParams(headLayoutParams);

        // Same spacing rule as game cards: there is no margin at position 0 and a left margin
        // everywhere else.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (position != 0) {
            layoutParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dpw62), 0, 0, 0);
        }
        view.setLayoutParams(layoutParams);
        return view;
    }

    private View initLiveView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.huya_live_item_layout, null);
        int widthSize = mContext.getResources().getDimensionPixelSize(R.dimen.dpw280);
        int heightSize = mContext.getResources().getDimensionPixelSize(R.dimen.dph220);
        // Live cards get a fixed width and height directly, plus the left margin for any position
        // other than 0.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthSize, heightSize);
        if (position != 0) {
            layoutParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dpw30), 0, 0, 0);
        }
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_search_result_all_info_item;
    }

    @Override
    public void onClick(View v) {
        // Only views tagged by the add methods arrive here with data; an untagged view returns at
        // once.
        Object object = v.getTag(R.id.search_result_all_data);
        if (object == null) {
            return;
        }
        // The report position must be set together with the data tag, because it is unboxed to int
        // before the type checks.
        int position = (int) v.getTag(R.id.report_position);
        if (object instanceof SSGameInfo) {
            // mContext must be an Activity for this cast to succeed; game taps set no report
            // reference.
            ActivityNavigation.toGameListActivity(((Activity) mContext), (SSGameInfo) object);
        } else if (object instanceof SSPresenterInfo) {
            SSPresenterInfo info = (SSPresenterInfo) object;
            ActivityNavigation.toLiveRoom(info.lPresenterId, info.bLive, null, true, "");
            // The reference is the fixed path plus the card index; for example, the third
            // presenter card gives a path ending in /2.
            ReportRef.getInstance().setRef("搜索/全部/主播/" + position);
        } else if (object instanceof LiveChannelInfo) {
            LiveChannelInfo info = (LiveChannelInfo) object;
            // Live cards always pass true as the live flag, while presenters pass their own bLive.
            ActivityNavigation.toLiveRoom(info.lPresenterUid, true, null, true, "");
            ReportRef.getInstance().setRef("搜索/全部/直播/" + position);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Presenter avatars match neither branch below, so their focus changes have no visible
        // effect here.
        Object object = v.getTag(R.id.search_result_all_data);
        if (object == null) {
            return;
        }
        if (object instanceof SSGameInfo) {
            TextView titleTv = v.findViewById(R.id.title_tv);
            titleTv.setSelected(hasFocus);
        } else if (object instanceof LiveChannelInfo) {
            ViewGroup viewGroup = (ViewGroup) v;
            // Relies on the live layout placing the element to highlight at child index 1.
            View childView = viewGroup.getChildAt(1);
            childView.setSelected(hasFocus);
        }
    }

    /**
     * Callbacks for the three 'show all' cards; each one is fired only by the card of its own
     * category.
     */
    public interface AllClickListener {
        void clickAllGameView();
        void clickAllPresenterView();
        void clickAllLiveView();
    }
}
