/*
 * Drives an empty-state panel that is inflated lazily from a ViewStub. bind records the stub and
 * settings. The first showRecommendList inflates the panel and wires focus and clicks. Each call
 * then shows or hides the login prompt by login state and fills a recommendation grid from the
 * second theme of the list. bind must come before showRecommendList, and setListVisibility only
 * works once the panel is inflated.
 */
package app.core;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListTheme;
import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.room.RoomJumper;
import com.dallevex.nftv.ui.tv.focus.HorizontalGridViewFocusFix;
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter;
import com.dallevex.nftv.user.record.nocontent.UserRecommendAdapter;
import com.dallevex.nftv.user.record.report.UserRecordReport;
import com.dallevex.nftv.util.UniversalClickUtil;

import java.util.List;

public class NoContentItemHelper {
    /**
     * Null until the first showRecommendList inflates the stub; it also marks whether the one-time
     * setup has run.
     */
    public View contentView = null;
    public ViewStub viewStub = null;
    public TextView titleView;
    public TextView loginButton;

    public TextView listTitleView;
    public HorizontalGridViewFocusFix gridView;
    public View focusFallbackView;
    public int titleRes = 0;
    /**
     * Passed to FocusKeyHelper.bindFocusIds as the left-direction target of the login button and
     * the first grid item.
     */
    public int itemOffset = 0;
    public boolean isFavoriteTab = true;

    public void bind(View parentView, View focusFallbackView, int itemOffset, int titleRes, boolean isFavoriteTab) {
        this.focusFallbackView = focusFallbackView;
        // Only the stub is looked up here; inflation waits for showRecommendList.
        viewStub = parentView.findViewById(R.id.user_no_content_view);
        this.itemOffset = itemOffset;
        this.titleRes = titleRes;
        this.isFavoriteTab = isFavoriteTab;
    }

    public void hideContent() {
        if (contentView != null) {
            // Also made non-focusable so the hidden panel cannot take focus.
            contentView.setFocusable(false);
            contentView.setVisibility(View.GONE);
        }
    }

    public final void setListVisibility(int visibility) {
        // Throws if called before the panel has been inflated, since both views are still null
        // then.
        listTitleView.setVisibility(visibility);
        gridView.setVisibility(visibility);
    }

    public void showRecommendList(boolean isLogged, List<NFTVListTheme> recommendList) {
        if (contentView == null) {
            // A ViewStub can be inflated only once, so this block runs once and later calls reuse
            // the views found here.
            contentView = viewStub.inflate();
            TextView noContentTitle = contentView.findViewById(R.id.no_content_title);
            titleView = contentView.findViewById(R.id.title);
            loginButton = contentView.findViewById(R.id.login_button);
            FocusKeyHelper.bindFocusIds(loginButton, itemOffset, View.FOCUS_LEFT);
            FocusKeyHelper.bindFocusIds(loginButton, 0, View.FOCUS_UP);
            listTitleView = contentView.findViewById(R.id.title_guesslike);
            gridView = contentView.findViewById(R.id.recycler_grid_view);
            gridView.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.recommend_room_list_item_gap));
            gridView.getFocusDirectionHelper().setShakeRight(true);
            gridView.getFocusDirectionHelper().setDoubleDirectionDuration(0);
            gridView.getFocusDirectionHelper().setDirectionLeft(true);
            gridView.getFocusDirectionHelper().setDirectionUp(true);
            // Moving up past the grid's edge goes to the login button when it is visible,
            // otherwise to focusFallbackView; other directions are ignored by this listener.
            gridView.getFocusDirectionHelper().setFocusDirectionEdgeDetectListener((view, position) -> {
                if (position == View.FOCUS_UP) {
                    if (loginButton.getVisibility() == View.VISIBLE) {
                        loginButton.requestFocus();
                    } else {
                        focusFallbackView.requestFocus();
                    }
                }
            });
            // Set only at inflation, so a titleRes passed to a later bind does not change the
            // shown title.
            noContentTitle.setText(titleRes);
            UniversalClickUtil.setOnClickListener(loginButton, v -> {
                // isFavoriteTab is read when the click happens, so the label follows the latest
                // bind.
                UserRecordReport.INSTANCE.reportClickLogin(isFavoriteTab ? "我的收藏/登录入口" : "观看历史/登录入口");
                ActivityRouter.openUserCenter(ActivityUtils.getActivity(v.getContext()), false);
            });
        }
        if (isLogged) {
            titleView.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
        }
        // At least two themes are needed: index 0 supplies the list title and index 1 the items. A
        // one-theme list hides the grid.
        if (FP.size(recommendList) < 2) {
            setListVisibility(View.GONE);
        } else {
            NFTVListTheme listTitle = ListSafeOps.get(recommendList, 0, null);
            NFTVListTheme guessLikeInfo = ListSafeOps.get(recommendList, 1, null);
            if (listTitle == null || guessLikeInfo == null || FP.empty(guessLikeInfo.vItems)) {
                setListVisibility(View.GONE);
            } else {
                // An empty title keeps whatever text the view already had.
                if (!FP.empty(listTitle.sTitle)) {
                    listTitleView.setText(listTitle.sTitle);
                }
                // A new adapter is built on each call, replacing the previous one on the grid.
                TvRecyclerAdapter<NFTVListItem> adapter = new UserRecommendAdapter(contentView.getContext()) {
                    @Override
                    public void handleItem(int section, int position, NFTVListItem item, TvRecyclerAdapter.ViewHolder holder) {
                        super.handleItem(section, position, item, holder);
                        // Only the first item leads left to itemOffset; the other items get NO_ID
                        // for that direction.
                        if (position == 0) {
                            FocusKeyHelper.bindFocusIds(holder.itemView, itemOffset, View.FOCUS_LEFT);
                        } else {
                            FocusKeyHelper.bindFocusIds(holder.itemView, View.NO_ID, View.FOCUS_LEFT);
                        }
                        holder.itemView.setOnClickListener(v -> {
                            // 跳转直播间
                            RoomJumper.enterRoom(holder.itemView, item, "UserNoContentItemHolder");
                        });
                    }
                };
                adapter.setItems(guessLikeInfo.vItems);
                gridView.setAdapter(adapter);
                setListVisibility(View.VISIBLE);
            }
        }
        contentView.setFocusable(true);
        contentView.setVisibility(View.VISIBLE);
        // Reported on every call, whether or not the login prompt is visible.
        UserRecordReport.INSTANCE.reportShowLogin(isFavoriteTab ? "我的收藏/登录入口" : "观看历史/登录入口");
    }
}
