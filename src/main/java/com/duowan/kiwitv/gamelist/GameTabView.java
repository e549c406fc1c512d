/*
 * Shows a tree of filter tags as up to three sliding columns: a root list, a middle list of the
 * focused root's children, and a five-column grid of the focused middle node's children.
 * setTagNode builds FilterTagNode trees from a flat FilterTag list by parent id. Focus callbacks
 * from the adapters open the middle and right columns, and a selected tag is marked in all three
 * adapters and passed to the IControlledView. The slide methods share mIsMoving, which makes
 * onKeyEvent drop keys until an animation ends, and mIsIntercepted, which pairs a consumed
 * key-down with its key-up.
 */
package com.duowan.kiwitv.gamelist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallevex.nftv.protocol.FilterTag;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.VerticalGridView;
import com.dallevex.nftv.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class GameTabView extends LinearLayout {

    /**
     * Slide distance for the left and middle columns; each one moves by this many pixels when it
     * enters or leaves.
     */
    public static final int LEFT_MID_TAB_WIDTH = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw280);
    /**
     * Width of the right grid, set on its layout params in the constructor and used as its slide
     * distance, so the grid starts and ends exactly one width off its resting place.
     */
    public static final int RIGHT_TAB_WIDTH = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw609) + BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw500);

    private GameLeftAdapter mGameLeftAdapter;
    private GameLeftAdapter mMidAdapter;
    private GameRightAdapter mRightAdapter;
    private ArrayList<FilterTag> mFilterTags;
    private VerticalGridView mLeftView;
    private VerticalGridView mMidView;
    private VerticalGridView mRightView;
    private ImageView mBackIcon;
    private View mSplit;
    /**
     * Receives filter changes and supplies the view that takes focus when it moves past the
     * columns; set through setControlledView.
     */
    private IControlledView mContentView;
    /**
     * Set when a key-down is handled here, so the matching ACTION_UP is also swallowed instead of
     * reaching other views.
     */
    private boolean mIsIntercepted = false;
    /**
     * True from the start of any slide animation until its end listener runs; onKeyEvent swallows
     * every key while it is set.
     */
    private boolean mIsMoving;

    public GameTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.game_tab_layout, this);
        mLeftView = findViewById(R.id.tab_left_view);
        mMidView = findViewById(R.id.tab_mid_view);
        mRightView = findViewById(R.id.tab_right_view);
        mBackIcon = findViewById(R.id.back_icon);
        mRightView.getLayoutParams().width = RIGHT_TAB_WIDTH;

        mSplit = findViewById(R.id.mid_split_view);
        mGameLeftAdapter = new GameLeftAdapter(context);
        mMidAdapter = new GameLeftAdapter(context);
        mRightAdapter = new GameRightAdapter(context);
        mLeftView.setAdapter(mGameLeftAdapter);
        mMidView.setAdapter(mMidAdapter);
        mRightView.setAdapter(mRightAdapter);
        // The left and middle columns only dispatch tags whose mChildren pass FP.empty; a tag with
        // children is opened by focus instead of selection.
        mGameLeftAdapter.setOnTagSelectListener(new BaseTabAdapter.OnTagSelectListener() {
            @Override
            public void onTagSelect(FilterTagNode node) {
                if (FP.empty(node.mChildren)) {
                    onFilterSelect(node);
                }
            }

            @Override
            public void onTagFocusChange(FilterTagNode node, boolean hasFocus) {
                // Focusing a parent opens the middle column with its children. Any other change
                // (focus lost, or a focused childless tag) closes it, unless focus has just moved
                // into the middle column itself.
                if (hasFocus && !FP.empty(node.mChildren)) {
                    updateAndShowMidTab(node.mChildren);
                } else if (!mMidView.hasFocus()) {
                    hideMidTab();
                }
            }
        });

        mMidAdapter.setOnTagSelectListener(new BaseTabAdapter.OnTagSelectListener() {

            // The node whose children the right grid last showed, so moving focus back to the same
            // node keeps the grid's scroll position and only a different node scrolls it to the
            // top.
            private FilterTagNode lastExpandItem;
            @Override
            public void onTagSelect(FilterTagNode node) {
                if (FP.empty(node.mChildren)) {
                    onFilterSelect(node);
                    // Once a middle tag is chosen, the root column slides away so the middle
                    // column becomes the leftmost.
                    if (mLeftView.isShown()) {
                        hideLeftTab();
                    }
                }
            }

            @Override
            public void onTagFocusChange(FilterTagNode node, boolean hasFocus) {
                if (hasFocus && !FP.empty(node.mChildren)) {
                    updateAndShowRightTab(node, node != lastExpandItem);
                    lastExpandItem = node;
                }
            }
        });

        // The right grid is the deepest level, so every tag chosen there is applied as the filter.
        mRightAdapter.setOnTagSelectListener(new BaseTabAdapter.OnTagSelectListener() {
            @Override
            public void onTagSelect(FilterTagNode node) {
                onFilterSelect(node);
            }

            @Override
            public void onTagFocusChange(FilterTagNode node, boolean hasFocus) {

            }
        });

        // A single default tag is installed and selected so the root column has an item before
        // setTagNode supplies real data.
        FilterTag tag = new FilterTag();
        tag.sName = "全部";
        tag.sId = "";

        ArrayList<FilterTagNode> tags = new ArrayList<>();
        tags.add(new FilterTagNode(tag));
        mGameLeftAdapter.setItems(tags);
        mGameLeftAdapter.setSelectedTag(tag);
        GridLayoutManager layoutManager = (GridLayoutManager) mLeftView.getLayoutManager();
        layoutManager.setFocusOutAllowed(false, true, true, false);
        layoutManager.setOnFocusOutListener(new TvRecyclerLayout.OnFocusOutListener() {
            @Nullable
            @Override
            public View getNextFocus(int direction) {
                // Moving right from the root column goes to the middle column when it is open,
                // otherwise straight to the content view, which needs setControlledView to have
                // been called.
                if (direction == View.FOCUS_RIGHT) {
                    if (mMidView.isShown()) {
                        return mMidView;
                    }
                    return mContentView.getControlledView();
                }
                return null;
            }
        });

        GridLayoutManager midLayoutManager = (GridLayoutManager) mMidView.getLayoutManager();
        midLayoutManager.setFocusOutAllowed(true, false, true, false);
        midLayoutManager.setFocusOutId(R.id.tab_left_view, -1, R.id.tab_right_view, -1);
        midLayoutManager.setOnFocusOutListener(new TvRecyclerLayout.OnFocusOutListener() {
            @Nullable
            @Override
            public View getNextFocus(int direction) {
                // The middle column sits between the other two, so its focus exits lead right to
                // the grid and left to the root column.
                if (direction == View.FOCUS_RIGHT) {
                    return mRightView;
                } else if (direction == View.FOCUS_LEFT) {
                    return mLeftView;
                }
                return null;
            }
        });

        GridLayoutManager rightLayoutManager = (GridLayoutManager) mRightView.getLayoutManager();
        rightLayoutManager.setFocusOutAllowed(true, false, false, false);
        rightLayoutManager.setFocusOutId(R.id.tab_left_view, -1, -1, -1);
        rightLayoutManager.setOnFocusOutListener(new TvRecyclerLayout.OnFocusOutListener() {
            @Nullable
            @Override
            public View getNextFocus(int direction) {
                // Only leftward exits are routed, and they return to the middle column.
                if (direction == View.FOCUS_LEFT) {
                    return mMidView;
                }
                return null;
            }
        });

        // The column count of 5 must match the modulo in rightViewConsumedKeyEvent, which treats
        // positions divisible by 5 as the first column.
        mRightView.setNumColumns(5);
        rightLayoutManager.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw20));
        rightLayoutManager.setVerticalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw10));
    }

    /**
     * Replaces the middle column's focus-out listener with one that adds an upward exit to the
     * Activity view with the given id, used only when the middle column is the only column shown.
     * The context must be an Activity for the cast to succeed.
     */
    public void setTopFocusID(@IdRes final int id) {
        GridLayoutManager layoutManager = (GridLayoutManager) mLeftView.getLayoutManager();
        layoutManager.setFocusOutAllowed(false, true, true, false);
        layoutManager.setFocusOutId(-1, id, R.id.tab_mid_view, -1);
        GridLayoutManager layoutManagerForMidView = (GridLayoutManager) mMidView.getLayoutManager();
        layoutManagerForMidView.setOnFocusOutListener(new TvRecyclerLayout.OnFocusOutListener() {
            @Nullable
            @Override
            public View getNextFocus(int direction) {
                if (direction == View.FOCUS_RIGHT) {
                    return mRightView;
                } else if (direction == View.FOCUS_LEFT) {
                    return mLeftView;
                } else if (direction == View.FOCUS_UP &&
                        !mLeftView.isShown() &&
                        !mRightView.isShown()) {
                    return ((Activity) getContext()).findViewById(id);
                }
                return null;
            }
        });
    }

    /**
     * Slides the grid left by its full width over 300 ms, then hides it and the split and moves
     * focus to the content view. A grid that is already GONE is left alone, so no stray animation
     * sets mIsMoving.
     */
    public void hideRightTab() {
        if (mRightView.getVisibility() == GONE) {
            return;
        }
        mIsMoving = true;
        mRightView.animate().translationX(0 - RIGHT_TAB_WIDTH).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRightView.setVisibility(GONE);
                mSplit.setVisibility(GONE);
                mContentView.getControlledView().requestFocus();
                mIsMoving = false;
            }
        }).start();
    }

    /**
     * Skipped while the root column has focus, so the focused view is never hidden.
     */
    private void hideLeftTab() {
        if (!mLeftView.isShown()) {
            return;
        }

        if (mLeftView.hasFocus()) {
            return;
        }

        // The root column is made GONE before the animation starts, and the back icon is cleared
        // until the end listener restores it.
        mLeftView.setVisibility(GONE);
        mSplit.setVisibility(GONE);

        mBackIcon.setImageBitmap(null);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(mLeftView, "translationX", new float[]{0, 0 - LEFT_MID_TAB_WIDTH}),
                ObjectAnimator.ofFloat(mMidView, "translationX", new float[]{0, 0 - LEFT_MID_TAB_WIDTH})
        );
        animatorSet.setDuration(200);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLeftView.setTranslationX(0);
                mRightView.setTranslationX(0);
                mLeftView.setVisibility(GONE);
                mSplit.setVisibility(GONE);
                mBackIcon.setImageResource(R.drawable.game_tab_back_icon);
                mIsMoving = false;
            }
        });
        mIsMoving = true;
        animatorSet.start();
    }

    /**
     * The grid's items are always replaced, even when it is already visible; only the slide-in is
     * skipped in that case.
     */
    private void updateAndShowRightTab(FilterTagNode node, final boolean scrollToTop) {

        mRightAdapter.setItems(node.mChildren);
        if (scrollToTop) {
            mRightView.scrollToPosition(0);
        }

        if (mRightView.getVisibility() == VISIBLE) {
            return;
        }

        mRightView.setVisibility(VISIBLE);
        mSplit.setVisibility(GONE);

        AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLeftView.setTranslationX(0);
                mRightView.setTranslationX(0);
                mLeftView.setVisibility(GONE);
                mBackIcon.setImageResource(R.drawable.game_tab_back_icon);
                mSplit.setVisibility(VISIBLE);
                mIsMoving = false;
            }
        };
        // With the root column showing, the root and middle columns slide left by
        // LEFT_MID_TAB_WIDTH while the grid slides in from minus its width to 0, all over 300 ms.
        // Otherwise only the grid moves. The end listener resets the translations, hides the root
        // column and shows the split again.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rightObjectAnimator = ObjectAnimator.ofFloat(mRightView, "translationX", new float[]{0 - RIGHT_TAB_WIDTH, 0});
        if (mLeftView.getVisibility() == VISIBLE) {
            animatorSet.playTogether(ObjectAnimator.ofFloat(mLeftView, "translationX", new float[]{0, 0 - LEFT_MID_TAB_WIDTH}),
                    ObjectAnimator.ofFloat(mMidView, "translationX", new float[]{0, 0 - LEFT_MID_TAB_WIDTH}),
                    rightObjectAnimator);
        } else {
            animatorSet.play(rightObjectAnimator);
        }
        animatorSet.setDuration(300);
        animatorSet.addListener(animatorListener);
        mIsMoving = true;
        animatorSet.start();
    }

    /**
     * Reverse of the grid slide-in: the root and middle columns return from minus
     * LEFT_MID_TAB_WIDTH to 0 while the grid slides out. The end listener resets all three
     * translations and makes the grid GONE.
     */
    private void showLeftTab() {

        if (mLeftView.isShown()) {
            return;
        }

        mLeftView.setVisibility(VISIBLE);
        mSplit.setVisibility(GONE);
        mBackIcon.setImageBitmap(null);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(mLeftView, "translationX", new float[]{0 - LEFT_MID_TAB_WIDTH, 0}),
                ObjectAnimator.ofFloat(mMidView, "translationX", new float[]{0 - LEFT_MID_TAB_WIDTH, 0}),
                ObjectAnimator.ofFloat(mRightView, "translationX", new float[]{0, 0 - RIGHT_TAB_WIDTH}));
        animatorSet.setDuration(200);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                mLeftView.setTranslationX(0);
                mMidView.setTranslationX(0);
                mRightView.setTranslationX(0);
                mLeftView.setVisibility(View.VISIBLE);
                mSplit.setVisibility(View.VISIBLE);
                mRightView.setVisibility(View.GONE);
                mIsMoving = false;
            }
        });

        mIsMoving = true;
        animatorSet.start();
    }

    /**
     * Slides the middle column out to the left over 200 ms. Its translation is reset to 0 once it
     * is GONE, so the next slide-in can start from a known offset.
     */
    private void hideMidTab() {
        if (mMidView.getVisibility() == GONE) {
            return;
        }
        mIsMoving = true;
        mMidView.animate().translationX(0 - LEFT_MID_TAB_WIDTH).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mMidView.setTranslationX(0);
                mMidView.setVisibility(GONE);
                mSplit.setVisibility(GONE);
                mIsMoving = false;
            }
        }).start();
    }

    private void updateAndShowMidTab(List<FilterTagNode> filterTags) {
        // mIsMoving is set only when the slide-in starts; an already visible middle column just
        // takes the new items.
        mMidAdapter.setItems(filterTags);
        if (mMidView.getVisibility() == GONE) {
            mIsMoving = true;
            mMidView.setVisibility(VISIBLE);
            mSplit.setVisibility(VISIBLE);
            // The column is placed one width to the left first, so animating to 0 slides it in
            // from the left edge.
            mMidView.setTranslationX(0 - LEFT_MID_TAB_WIDTH);
            mMidView.animate().translationX(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsMoving = false;
                }
            }).start();
        }
    }

    /**
     * The root adapter's selected tag is the reference, because all three adapters are updated
     * together. Picking the same FilterTag object again (compared with ==) changes nothing and
     * does not notify the content view.
     */
    private void onFilterSelect(FilterTagNode node) {
        if (node.mFilterTag == mGameLeftAdapter.getSelectedTag()) {
            return;
        }

        mRightAdapter.setSelectedTag(node.mFilterTag);
        mMidAdapter.setSelectedTag(node.mFilterTag);
        mGameLeftAdapter.setSelectedTag(node.mFilterTag);
        if (mContentView != null) {
            mContentView.onFilterSelected(node.mFilterTag);
        }
    }

    /**
     * Builds the tag forest breadth-first. Roots are the tags whose sParentTagId passes FP.empty.
     * Each polled parent takes every remaining node whose parent id equals its sId, and those
     * nodes leave the pool, so each node gets at most one parent. Example: A has no parent id and
     * sId "1", B has parent "1" and sId "2", C has parent "2", D has parent "9". The root column
     * shows [A], A gets [B], B gets [C], and D is never attached.
     */
    public void setTagNode(@Nullable ArrayList<FilterTag> filterTags) {
        if (FP.empty(filterTags)) {
            return;
        }
        // The list is stored before the root check, so getFilterTags returns it even when no root
        // is found and the columns keep their old items.
        mFilterTags = filterTags;
        ArrayList<FilterTagNode> nodes = new ArrayList<>();
        for (FilterTag tag : filterTags) {
            FilterTagNode node = new FilterTagNode(tag);
            nodes.add(node);
        }
        Queue<FilterTagNode> orphanQueue = new LinkedList<>();
        for (FilterTagNode node : nodes) {
            if (FP.empty(node.mFilterTag.sParentTagId)) {
                orphanQueue.add(node);
            }
        }
        if (FP.empty(orphanQueue)) {
            return;
        }
        // The first root becomes the initial selection.
        mGameLeftAdapter.setSelectedTag(orphanQueue.peek().mFilterTag);
        // Only the roots go to the root column; deeper levels are reached through mChildren.
        ArrayList<FilterTagNode> tabNode = new ArrayList<>(orphanQueue);
        nodes.removeAll(orphanQueue);
        while (!FP.empty(orphanQueue)) {
            FilterTagNode parentNode = orphanQueue.poll();
            if (parentNode == null) {
                ArkUtils.crashIfDebug("不可能为空！");
                continue;
            }

            nodes.remove(parentNode);
            for (FilterTagNode node : nodes) {
                if (!FP.empty(node.mFilterTag.sParentTagId) &&
                        node.mFilterTag.sParentTagId.equals(parentNode.mFilterTag.sId)) {
                    parentNode.mChildren.add(node);
                    orphanQueue.offer(node);
                }
            }
            nodes.removeAll(parentNode.mChildren);
        }

        mGameLeftAdapter.setItems(tabNode);
    }

    public FilterTag getSelectedFilter() {
        return mGameLeftAdapter.getSelectedTag();
    }

    /**
     * Joins the selected names of the non-empty levels with "/". For example, root "A", middle "B"
     * and grid "C" give "A/B/C", and an empty middle name gives "A/C".
     */
    public String getSelectedFilterFullName() {
        StringBuilder sb = new StringBuilder(mGameLeftAdapter.getSelectedPositionItemName());
        if (!FP.empty(mMidAdapter.getSelectedPositionItemName())) {
            sb.append("/");
            sb.append(mMidAdapter.getSelectedPositionItemName());
        }

        if (!FP.empty(mRightAdapter.getSelectedPositionItemName())) {
            sb.append("/");
            sb.append(mRightAdapter.getSelectedPositionItemName());
        }
        return sb.toString();
    }

    public ArrayList<FilterTag> getFilterTags() {
        return mFilterTags;
    }

    /**
     * Moves every column's content down by topHeight. The grid gets an extra dph10, and the split
     * gets the same value as its top margin.
     */
    public void setTopHeight(int topHeight) {
        mLeftView.setPadding(mLeftView.getPaddingLeft(), topHeight, mLeftView.getPaddingRight(), mLeftView.getPaddingBottom());
        mMidView.setPadding(mMidView.getPaddingLeft(), topHeight, mMidView.getPaddingRight(), mMidView.getPaddingBottom());
        mRightView.setPadding(mRightView.getPaddingLeft(), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph10) + topHeight, mRightView.getPaddingRight(), mRightView.getPaddingBottom());
        setViewHeight(mSplit, topHeight);
    }

    /**
     * Sets the top margin, not the height. The view's layout params must be
     * FrameLayout.LayoutParams, or the cast throws.
     */
    private void setViewHeight(View view, int height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = height;
    }

    /**
     * Returns whichever of the root and middle columns is currently leftmost.
     */
    public VerticalGridView getLeftView() {
        return mLeftView.getVisibility() == VISIBLE ? mLeftView : mMidView;
    }

    public boolean onKeyEvent(KeyEvent event) {
        if (mIsMoving) {
            return true;
        }

        // The grid's adapter gets the first chance at keys while the grid has focus, before any of
        // the column navigation below.
        if (mRightView.hasFocus()) {
            if (mRightAdapter.onKeyEvent(event)) {
                return true;
            }
        }

        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // Key-ups never trigger navigation here; one is consumed only when its key-down was
        // intercepted.
        if (action == KeyEvent.ACTION_UP) {
            if (mIsIntercepted) {
                mIsIntercepted = false;
                return true;
            } else {
                return false;
            }
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // With only the middle column showing, right moves focus to the content view. The
            // key-down is still reported as unhandled, but its key-up is swallowed.
            if (mMidView.hasFocus() && !mRightView.isShown() && !mLeftView.isShown()) {
                mContentView.getControlledView().requestFocus();
                mIsIntercepted = true;
            }
        }

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Both checks only read focus and visibility, so evaluating both first has no side
            // effects. The grid is checked before the middle column.
            boolean rightViewConsumedKeyEvent = rightViewConsumedKeyEvent(keyCode);
            boolean midViewConsumedKeyEvent = midViewConsumedKeyEvent(keyCode);
            if (rightViewConsumedKeyEvent) {
                mMidView.requestFocus();
                mIsIntercepted = true;
                return true;
            } else if (midViewConsumedKeyEvent) {
                showLeftTab();
                // Focus is requested on a later pass because the root column was only just made
                // VISIBLE by showLeftTab.
                post(new Runnable() {
                    @Override
                    public void run() {
                        mLeftView.requestFocus();
                    }
                });
                mIsIntercepted = true;
                return true;
            }
        }
        return false;
    }

    /**
     * BACK always leaves the grid. Left leaves only from the first column: position 10 gives 10 %
     * 5 = 0 and returns to the middle column, while position 7 gives 2 and stays inside the grid.
     */
    private boolean rightViewConsumedKeyEvent(int keyCode) {

        if (!mRightView.hasFocus()) {
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            return mRightView.getSelectedPosition() % 5 == 0;
        } else {
            return true;
        }
    }

    /**
     * Left or back from the middle column reopens the root column only when that column is hidden.
     * If the grid has items, the grid must also be showing.
     */
    private boolean midViewConsumedKeyEvent(int keyCode) {
        if (!mMidView.hasFocus()) {
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
            if (FP.empty(mRightAdapter.getItems())) {
                return !mLeftView.isShown();
            }

            return !mLeftView.isShown() && mRightView.isShown();
        }
        return false;
    }

    /**
     * Must be called before focus can leave the columns toward the content, because those paths
     * call getControlledView without a null check.
     */
    public void setControlledView(IControlledView contentView) {
        mContentView = contentView;
    }

    /**
     * Implemented by the content area that the filters apply to: it receives each newly selected
     * tag and supplies the view that takes focus when it moves past the columns.
     */
    public interface IControlledView {
        void onFilterSelected(FilterTag tag);
        View getControlledView();
    }
}
