/*
 * Keeps one Fragment per pager position in mFragments and batches adds and removes into a single
 * FragmentTransaction. instantiateItem and destroyItem open that transaction lazily, and
 * finishUpdate commits it synchronously. Subclasses supply new fragments through getItem.
 * setPrimaryItem flips menu visibility and user-visible hints so only the current page is marked
 * visible. saveState writes the saved-state list under "states" plus each added fragment under "f"
 * followed by its index, and restoreState rebuilds both lists from such a bundle.
 */
package com.dallevex.nftv.ui.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;

import java.util.ArrayList;
import java.util.Iterator;

import app.core.ListSafeOps;
import app.core.SafeArrays;

/**
 * {@link TvFragmentStatePagerAdapter}继承自{@link PagerAdapter}
 */
public abstract class TvFragmentStatePagerAdapter extends PagerAdapter {

    public static final String TAG = "TvMainPagerAdapter";
    public static final boolean DEBUG = false;

    public final FragmentManager mFragmentManager;
    public FragmentTransaction mCurTransaction = null;

    /**
     * Indexed by page position. destroyItem writes null into its slot, so only entries restored by
     * restoreState can be non-null.
     */
    public ArrayList<Fragment.SavedState> mSavedState = new ArrayList<Fragment.SavedState>();
    /**
     * Indexed by page position; a null slot means the page has not been instantiated or has been
     * destroyed.
     */
    public ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    public Fragment mCurrentPrimaryItem = null;

    public TvFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // Fragments are added with container.getId(), so a pager without an id could not host
        // them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @SuppressWarnings("ReferenceEquality")
    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // If we already have this item instantiated, there is nothing
        // to do.  This can happen when we are restoring the entire pager
        // from its saved state, where the fragment manager has already
        // taken care of restoring the fragments we previously had instantiated.
        if (mFragments.size() > position) {
            // Returns the cached fragment without touching the transaction, e.g. after
            // restoreState has refilled the list.
            Fragment f = ListSafeOps.get(mFragments, position, null);
            if (f != null) {
                return f;
            }
        }

        // One transaction collects all adds and removes until finishUpdate commits it.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        Fragment fragment = getItem(position);
        // A saved state is applied only when its slot is non-null; pages recreated after
        // destroyItem start fresh because that slot was cleared.
        if (mSavedState.size() > position) {
            Fragment.SavedState fss = ListSafeOps.get(mSavedState, position, null);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        // Pads with nulls so set can address the position: with size 1 and position 3, three nulls
        // are added (size 4) and index 3 is then replaced.
        while (mFragments.size() <= position) {
            ListSafeOps.add(mFragments, null);
        }
        // New pages start hidden; setPrimaryItem marks the current one visible later.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        ListSafeOps.set(mFragments, position, fragment);
        mCurTransaction.add(container.getId(), fragment);
        return fragment;
    }

    @SuppressWarnings("ReferenceEquality")
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment) object;
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Pads the list like instantiateItem does, then clears the slot, so nothing of the
        // destroyed page's state is kept.
        while (mSavedState.size() <= position) {
            ListSafeOps.add(mSavedState, null);
        }
        ListSafeOps.set(mSavedState, position, null);

        ListSafeOps.set(mFragments,  position, null);
        // The removal only takes effect when finishUpdate commits the shared transaction.
        mCurTransaction.remove(f);
    }

    @SuppressWarnings("ReferenceEquality")
    @Override
    public void setPrimaryItem(ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Compares by reference and does nothing when the primary page is unchanged; the old page
        // is hidden before the new one is shown.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            if (mCurTransaction != null) {
                // commitNowAllowingStateLoss runs the batch immediately and does not reject a
                // commit after state has been saved; any throwable is logged instead of
                // propagating.
                mCurTransaction.commitNowAllowingStateLoss();
                mCurTransaction = null;
            }
        } catch (Throwable throwable) {
            KLog.error(TAG, "finishUpdate error", throwable);
        }
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        // A page's view is the root view of its fragment.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Returns null when there are no saved states and no added fragments.
        Bundle state = null;
        if (mSavedState.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[mSavedState.size()];
            mSavedState.toArray(fss);
            state.putParcelableArray("states", fss);
        }

        for (int i=0; i <mFragments.size(); i++) {
            Fragment f = ListSafeOps.get(mFragments, i, null);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                // For example, the fragment at index 2 is stored under "f2", which restoreState
                // parses back to index 2.
                String key = "f" + i;
                mFragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            //noinspection ConstantConditions
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            // Both lists are cleared first, so the bundle fully replaces any earlier contents.
            ListSafeOps.clear(mSavedState);
            ListSafeOps.clear(mFragments);
            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    Parcelable ss = SafeArrays.get(fss, i, null);
                    if (ss != null) {
                        ListSafeOps.add(mSavedState, (Fragment.SavedState) ss);
                    } else {
                        ListSafeOps.add(mSavedState, null);
                    }
                }
            }
            Iterator<String> keys = bundle.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                // Only keys starting with "f" are fragment entries; "states" is skipped by this
                // check.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = mFragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        // Pads with nulls because bundle keys come in no particular order, e.g.
                        // "f3" may arrive before "f0".
                        while (mFragments.size() <= index) {
                            ListSafeOps.add(mFragments, null);
                        }
                        // Restored fragments start with their menu hidden until setPrimaryItem
                        // chooses the current page.
                        f.setMenuVisibility(false);
                        ListSafeOps.set(mFragments, index, f);
                    } else {
                        new StringBuilder().append("Bad fragment at key ").append(key);
                    }
                }
            }
        }
    }

}
