/*
 * Shows an empty-state panel for a user-record page (collections or watch history, chosen at
 * attach) with an optional login prompt and a horizontal row of recommended items. attach must run
 * first, because it stores the ViewStub and focus ids that showRecommendList reads. The stub is
 * inflated on the first showRecommendList call, and the views it finds are kept in fields for
 * later calls. Each call then sets the login prompt's visibility, rebuilds the recommendation
 * adapter from the second theme and reports an exposure. hide collapses the panel if it was ever
 * inflated.
 */
package com.dallevex.nftv.user.record.nocontent;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListTheme;
import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.ui.tv.focus.HorizontalGridViewFocusFix;
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter;
import com.dallevex.nftv.user.record.report.UserRecordReport;
import com.duowan.util.AppUtils;
import com.dallevex.nftv.util.FocusUtils;
import com.dallevex.nftv.util.UniversalClickUtil;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.raldavex.collections.ListEx;

import java.util.List;

public class UserNoContentItemHelper {

    private HorizontalGridViewFocusFix lvRecommendList;
    /**
     * Null until the first showRecommendList call inflates the stub; hide checks it to tell
     * whether there is anything to hide.
     */
    private View noContentView = null;
    private ViewStub noContentViewStub = null;
    private View topLoginView = null;
    private TextView tvNoContentLoginHint;
    private TextView tvRecommendTitle;

    private TextView btnNoContentLogin;

    /**
     * String resource id for the empty-state hint, 0 until attach sets it; it is applied only
     * once, right after inflation, so a later attach with another id does not change an already
     * inflated panel.
     */
    private int noContentHintTextId = 0;
    /**
     * View id that focus moves to when left is pressed on the login button or on the first
     * recommended item.
     */
    private int loginNextFocusLeftId = 0;

    /**
     * Picks which of the two page labels is sent with the login click and exposure reports.
     */
    private boolean mIsCollectPage = true;

    /**
     * Only stores references and inflates nothing; view must contain the R.id.vb_no_data stub,
     * otherwise noContentViewStub is null and the first showRecommendList call throws when
     * inflating.
     */
    public void attach(View view, View topLoginView, int loginNextFocusLeftId, int noContentHintTextId, boolean isCollectPage) {

        this.topLoginView = topLoginView;
        this.noContentViewStub = view.findViewById(R.id.vb_no_data);
        this.loginNextFocusLeftId = loginNextFocusLeftId;
        this.noContentHintTextId = noContentHintTextId;

        this.mIsCollectPage = isCollectPage;
    }

    public void showRecommendList(boolean isLogin, List<NFTVListTheme> themeList) {
        // One-time setup: a ViewStub can be inflated only once, so the inflated view and its
        // children are cached and the listeners below are attached a single time.
        if (noContentView == null) {
            noContentView = noContentViewStub.inflate();
            TextView tvNoContent = noContentView.findViewById(R.id.tv_no_content_hint);

            tvNoContentLoginHint = noContentView.findViewById(R.id.tv_no_content_login_hint);
            btnNoContentLogin = noContentView.findViewById(R.id.btn_login);
            FocusUtils.setNextFocus(btnNoContentLogin, loginNextFocusLeftId, View.FOCUS_LEFT);
            FocusUtils.setNextFocus(btnNoContentLogin, 0, View.FOCUS_UP);

            //推荐列表逻辑
            tvRecommendTitle = noContentView.findViewById(R.id.tv_recommend_title);
            lvRecommendList = noContentView.findViewById(R.id.lv_hot_recommend);
            lvRecommendList.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw44));
            lvRecommendList.getFocusDirectionHelper().setShakeRight(true);
            lvRecommendList.getFocusDirectionHelper().setDoubleDirectionDuration(0);
            lvRecommendList.getFocusDirectionHelper().setDirectionLeft(true);
            lvRecommendList.getFocusDirectionHelper().setDirectionUp(true);
            // When focus reaches the top edge of the row it goes to the login button if that
            // button is visible (logged out), otherwise to the top login view passed to attach.
            lvRecommendList.getFocusDirectionHelper().setFocusDirectionEdgeDetectListener((view, direction) -> {
                if (direction == View.FOCUS_UP) {
                    if (btnNoContentLogin.getVisibility() == View.VISIBLE) {
                        btnNoContentLogin.requestFocus();
                    } else {
                        topLoginView.requestFocus();
                    }
                }
            });

            tvNoContent.setText(noContentHintTextId);
            UniversalClickUtil.setOnClickListener(btnNoContentLogin, v -> {
                // The label depends on mIsCollectPage; the same two labels are used for the
                // exposure report at the end of showRecommendList.
                UserRecordReport.INSTANCE.reportClickLogin(mIsCollectPage ? "\u6211\u7684\u6536\u85cf/\u767b\u5f55\u5165\u53e3" : "\u89c2\u770b\u5386\u53f2/\u767b\u5f55\u5165\u53e3");
                ActivityNavigation.toUserCenterActivity(AppUtils.getActivity(v.getContext()), false);
            });
        }
        // Checked again on every call, so one inflated panel follows changes in login state.
        if (isLogin) {
            tvNoContentLoginHint.setVisibility(View.GONE);
            btnNoContentLogin.setVisibility(View.GONE);
        } else {
            tvNoContentLoginHint.setVisibility(View.VISIBLE);
            btnNoContentLogin.setVisibility(View.VISIBLE);
        }

        // Needs at least two themes: index 0 only supplies the title and index 1 supplies the
        // items. A list with one theme, or two themes whose second has no vItems, hides the title
        // and row but still shows the panel.
        if (FP.size(themeList) < 2) {
            setRecommendViewVisibility(View.GONE);
        } else {
            NFTVListTheme theme = ListEx.get(themeList, 0, null);
            NFTVListTheme recommend = ListEx.get(themeList, 1, null);
            if (theme == null || recommend == null || FP.empty(recommend.vItems)) {
                setRecommendViewVisibility(View.GONE);
            } else {
                // An empty title keeps whatever text the title view already had.
                if (!FP.empty(theme.sTitle)) {
                    tvRecommendTitle.setText(theme.sTitle);
                }
                // A new adapter is built on every call and replaces the previous one on the row.
                UserRecommendAdapter adapter = new UserRecommendAdapter(noContentView.getContext()) {
                    @Override
                    public void handleItem(int section, final int position, final NFTVListItem recommendItem, final TvRecyclerAdapter.ViewHolder holder) {
                        super.handleItem(section, position, recommendItem, holder);
                        // Only the first item sends left focus to loginNextFocusLeftId, the same
                        // target as the login button; every other item passes -1 to FocusUtils.
                        if (position == 0) {
                            FocusUtils.setNextFocus(holder.itemView, UserNoContentItemHelper.this.loginNextFocusLeftId, View.FOCUS_LEFT);
                        } else {
                            FocusUtils.setNextFocus(holder.itemView, -1, View.FOCUS_LEFT);
                        }
                        holder.itemView.setOnClickListener(v -> ActivityNavigation.enterPlayRoom(holder.itemView, recommendItem, "UserNoContentItemHolder"));
                    }
                };
                adapter.setItems(recommend.vItems);
                lvRecommendList.setAdapter(adapter);
                setRecommendViewVisibility(View.VISIBLE);
            }
        }
        // The panel is made focusable and visible on every call, whether or not the recommendation
        // row is shown, and an exposure is reported each time.
        noContentView.setFocusable(true);
        noContentView.setVisibility(View.VISIBLE);
        UserRecordReport.INSTANCE.reportShowLogin(mIsCollectPage ? "\u6211\u7684\u6536\u85cf/\u767b\u5f55\u5165\u53e3" : "\u89c2\u770b\u5386\u53f2/\u767b\u5f55\u5165\u53e3");
    }

    /**
     * Does nothing before the first showRecommendList call; after that it takes the panel out of
     * layout and focus but keeps the cached views for reuse.
     */
    public void hide() {
        if (noContentView != null) {
            noContentView.setFocusable(false);
            noContentView.setVisibility(View.GONE);
        }
    }

    /**
     * The title and the row always change visibility together.
     */
    private void setRecommendViewVisibility(int visibility) {
        tvRecommendTitle.setVisibility(visibility);
        lvRecommendList.setVisibility(visibility);
    }
}
