/*
 * Drives the top bar of a category live-list screen: a search entry, a category title, and a
 * toggle that adds the current game to the user's navigation list or removes it. The constructor
 * fetches the views from an activity that is already laid out and wires their listeners.
 * updateNavIfNeed sets the current game and picks the add or remove state by matching game ids
 * against the home module's user game list, and the click handler later flips that state. start
 * and end must be paired, because start begins a minute ticker that keeps reposting itself on the
 * main handler until end removes it.
 */
package com.duowan.kiwitv.view;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.home.api.IHomeModule;
import com.duowan.biz.report.huya.Report;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CategoryTopLayoutController {
    private final static String TAG = CategoryTopLayoutController.class.getSimpleName();
    private static final int MINUTES = 60 * 1000;// 60 seconds, 1 minute

    /**
     * Whether the toggle currently shows the remove state; set by updateNavIfNeed and flipped by
     * each successful click.
     */
    private boolean mIsRemove = false;
    private final Activity mActivity;
    private List<GameFixInfo> mNavList = new ArrayList<>();
    private GameFixInfo mGameFixInfo;
    private View mTopNavigationView;
    private TextView mNavView;
    private ImageView mNavImg;
    View mSearchLayout;
    private TextView mCategoryView;

    /**
     * The activity's content view must already be set, because every view is fetched with
     * findViewById and initView uses them at once.
     */
    public CategoryTopLayoutController(Activity activity) {
        mActivity = activity;
        mSearchLayout = activity.findViewById(R.id.top_search_layout);
        mTopNavigationView = activity.findViewById(R.id.top_navigation);
        mNavView = (TextView) activity.findViewById(R.id.nav_text);
        mNavImg = (ImageView) activity.findViewById(R.id.nav_img);
        mCategoryView = (TextView) activity.findViewById(R.id.category_name);
        initView();
        mCalendar = Calendar.getInstance();
    }

    private void initView() {
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigation.toSearch(mActivity);
                Report.event("Click/LiveListPage/Search");
            }
        });
        // Focused entries scale up to 1.1 and return to 1 when focus leaves, the same for the
        // search and navigation views.
        mSearchLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                AnimUtils.customScaleView(view, isFocus ? 1.1f : 1f, null);
            }
        });

        mTopNavigationView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                AnimUtils.customScaleView(view, isFocus ? 1.1f : 1f, null);
            }
        });

        setOnClickListener();
    }

    /**
     * Runs the ticker once right away; that run posts the next tick, so the chain continues until
     * end is called.
     */
    public void start() {
        ArkUtils.register(this);
        mTicker.run();
    }

    public void end() {
        ArkUtils.unregister(this);
        // Removing the pending tick breaks the self-posting chain; without it the runnable keeps
        // firing after the screen ends.
        BaseApp.gMainHandler.removeCallbacks(mTicker);
    }

    /**
     * Copies the items into the controller's own list instead of keeping the caller's reference; a
     * null argument throws from addAll.
     */
    public void setNavList(List<GameFixInfo> navList) {
        mNavList.clear();
        mNavList.addAll(navList);
    }

    public void updateNavIfNeed(GameFixInfo gameFixInfo) {
        mGameFixInfo = gameFixInfo;
        mCategoryView.setText(mGameFixInfo.sGameFullName);
        boolean isRemove = false;
        // gameFixInfo must be non-null. Only a matching iGameId counts: each non-matching entry
        // writes the add state, and the first match writes the remove state and stops, so the last
        // write wins. For ids [3, 7] and game 7 the loop shows add, then remove; an empty list
        // goes straight to add.
        if (ServiceCenter.getService(IHomeModule.class).getUserGameList().size() != 0) {
            for (GameFixInfo gFixInfo : ServiceCenter.getService(IHomeModule.class).getUserGameList()) {
                if (gFixInfo.iGameId == mGameFixInfo.iGameId) {
                    isRemove = true;
                    mNavImg.setImageResource(R.drawable.nav_remove_selector);
                    mNavView.setText(BaseApp.gContext.getString(R.string.remove_nav));
                    isRemove = true;
                    break;
                } else {
                    mNavImg.setImageDrawable(null);
                    mNavImg.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.nav_manager_selector));
                    mNavView.setText(BaseApp.gContext.getString(R.string.add_nav));
                }
            }
        } else {
            mNavImg.setImageDrawable(null);
            mNavImg.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.nav_manager_selector));
            mNavView.setText(BaseApp.gContext.getString(R.string.add_nav));
        }
        mIsRemove = isRemove;
    }

    private void setOnClickListener() {
        mTopNavigationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the first updateNavIfNeed call have no game to act on, so they are
                // logged and ignored.
                if (mGameFixInfo == null) {
                    KLog.error(TAG, "error mGameFixInfo == null and return");
                    return;
                }

                if (mIsRemove) {
                    ServiceCenter.getService(IHomeModule.class).removeUserGame(mGameFixInfo);
                    mIsRemove = false;
                    mNavView.setText(BaseApp.gContext.getString(R.string.add_nav));
                    mNavImg.setImageDrawable(null);
                    mNavImg.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.nav_manager_selector));
                    TvToast.bottomText(mGameFixInfo.sGameFullName + "已从导航移除");
                    Report.event("Click/LiveListPage/RemoveNav");
                } else {
                    // This path allows at most 10 games: with 9 entries the game is added, with 10
                    // a limit toast appears and the state is unchanged.
                    if (ServiceCenter.getService(IHomeModule.class).getUserGameList().size() < 10) {
                        ServiceCenter.getService(IHomeModule.class).addUserGameList(mGameFixInfo);
                        mIsRemove = true;
                        mNavImg.setImageDrawable(null);
                        mNavImg.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.nav_remove_selector));
                        mNavView.setText(BaseApp.gContext.getString(R.string.remove_nav));
                        TvToast.bottomText(mGameFixInfo.sGameFullName + "已添加到导航");
                        Report.event("Click/LiveListPage/AddNav");

                    } else {
                        TvToast.bottomText(BaseApp.gContext.getString(R.string.more_than_added_Amount));
                    }
                }
            }
        });
    }

    private Calendar mCalendar;
    /**
     * Re-posts itself at the next whole minute of uptime: for now = 125000 ms, 125000 % 60000 =
     * 5000, so next = 125000 + 55000 = 180000; a tick at exactly 120000 schedules 180000, a full
     * minute later.
     */
    private Runnable mTicker = new Runnable() {
        public void run() {
            mCalendar.setTimeInMillis(System.currentTimeMillis());
            long now = SystemClock.uptimeMillis();
            long next = now + (MINUTES - now % MINUTES);
            BaseApp.gMainHandler.postAtTime(mTicker, next);
        }
    };
}
