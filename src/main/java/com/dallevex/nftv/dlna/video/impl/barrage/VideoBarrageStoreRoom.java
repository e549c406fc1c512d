/*
 * Stores barrage messages in sorted order and can return a time range of them as a separate store.
 * Adding checks `contains` before insertion, so an item the comparator treats as equal is
 * rejected. `sub` builds a range view of the sorted set and copies it into a new store with its
 * own set. `first` and `last` return the ends of the order, or null when empty. The live set is
 * handed out by `getCollection`, and changes made through it do not update `size`.
 */
package com.dallevex.nftv.dlna.video.impl.barrage;

import com.duowan.ark.util.KLog;
import com.raldavex.collections.CollectionEx;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Barrages are kept in a TreeSet ordered by MessageComparator, so the comparator decides both the
 * order and which items count as duplicates. mSize is a separate counter and is only kept in step
 * through setItems, addItem, removeItem and clear.
 */
public class VideoBarrageStoreRoom implements IVideoBarrageStoreRoom {

    public VideoBarrageStoreRoom() {
        mSize.set(0);
    }

    /**
     * Field initializers run before this body even though they appear below it, so the set and
     * counter already exist when `setItems` fills them.
     */
    public VideoBarrageStoreRoom(Collection<IVideoBarrageModel.BarrageMessage> items) {
        setItems(items);
    }

    private volatile AtomicInteger mSize = new AtomicInteger(0);
    private Object mLockObject = new Object();
    private BaseComparator mComparator = new IVideoBarrageStoreRoom.MessageComparator();

    Collection<IVideoBarrageModel.BarrageMessage> mVideoBarrageItems = new TreeSet<IVideoBarrageModel.BarrageMessage>(mComparator);

    /**
     * Sentinel bounds reused between `subBarrageSet` calls; only their `messageTime` is
     * overwritten on each call.
     */
    private IVideoBarrageModel.BarrageMessage startSubItem;
    private IVideoBarrageModel.BarrageMessage endSubItem;

    private VideoBarrageStoreRoom subItems;
    private IVideoBarrageModel.BarrageMessage startItem;
    private IVideoBarrageModel.BarrageMessage endItem;


    /**
     * Returns null when the store is empty. Otherwise it returns `TreeSet.subSet`, which includes
     * the lower sentinel and excludes the upper one, as a view backed by this store's set. Where
     * items with a time equal to a bound fall depends on the comparator's tie-breaking against the
     * sentinel.
     */
    public Collection<IVideoBarrageModel.BarrageMessage> subBarrageSet(long startTime, long endTime) {
        Collection<IVideoBarrageModel.BarrageMessage> subSet = null;
        if (mVideoBarrageItems != null && mVideoBarrageItems.size() != 0) {

            if (startSubItem == null) {
                startSubItem = new IVideoBarrageModel.BarrageMessage("start");
            }
            if (endSubItem == null) {
                endSubItem = new IVideoBarrageModel.BarrageMessage("end");
            }

            startSubItem.messageTime = startTime;
            endSubItem.messageTime = endTime;
            subSet = ((TreeSet<IVideoBarrageModel.BarrageMessage>) mVideoBarrageItems).subSet(startSubItem, endSubItem);
        }
        return subSet;
    }

    @Override
    public IVideoBarrageStoreRoom sub(long startTime, long endTime) {
        KLog.debug("VideoBarrageService", "sub startTime[%d],endTime[%d]", startTime, endTime);
        Collection<IVideoBarrageModel.BarrageMessage> subSet = subBarrageSet(startTime, endTime);
        if (subSet != null){
            KLog.debug("VideoBarrageService", "sub currentSize[%d],subset size[%d]", mVideoBarrageItems.size(),subSet.size());
        }
        if (subSet == null || subSet.isEmpty()) {
            return new VideoBarrageStoreRoom();
        } else {
            // The constructor copies the view's items into a fresh set, so the result is detached
            // from this store.
            return new VideoBarrageStoreRoom(subSet);
        }
    }

    @Override
    public void setItems(Collection<IVideoBarrageModel.BarrageMessage> items) {
        CollectionEx.clear(mVideoBarrageItems);
        for (IVideoBarrageModel.BarrageMessage item : items) {
            addItem(item);
        }
        // The counter is overwritten with the input's size after the loop, replacing the per-item
        // increments made by `addItem`.
        mSize.set(items == null ? 0 : items.size());
    }

    @Override
    public void addItems(ArrayList<IVideoBarrageModel.BarrageMessage> barrageInfos) {
        for (int i = 0; i < barrageInfos.size(); i++) {
            // `ListEx.get` is called with a null default, so the element is fetched by index
            // through the helper instead of directly.
            IVideoBarrageModel.BarrageMessage insertItem = ListEx.get(barrageInfos, i, null);
            addItem(insertItem);
        }
    }

    @Override
    public boolean addItem(IVideoBarrageModel.BarrageMessage insertItem) {
        if (mVideoBarrageItems != null) {
            try {
                if (CollectionEx.contains(mVideoBarrageItems, insertItem)) {
                    return false;
                }
                if (CollectionEx.add(mVideoBarrageItems, insertItem)) {
                    mSize.incrementAndGet();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    @Override
    public boolean removeItem(IVideoBarrageModel.BarrageMessage item) {
        // A null argument returns false before the set is touched.
        if (item == null) {
            return false;
        }
        if (CollectionEx.remove(mVideoBarrageItems, item)) {
            mSize.decrementAndGet();
            return true;
        }
        return false;
    }

    @Override
    public int size() {
        return mSize.get();
    }

    @Override
    public void clear() {
        if (mVideoBarrageItems != null) {
            CollectionEx.clear(mVideoBarrageItems);
            mSize.set(0);
        }
        if (subItems!= null) {
            subItems = null;
            startItem = new IVideoBarrageModel.BarrageMessage("start");
            endItem = new IVideoBarrageModel.BarrageMessage("end");
        }
    }

    @Override
    public IVideoBarrageModel.BarrageMessage first() {
        if (mVideoBarrageItems != null && !mVideoBarrageItems.isEmpty()) {
            return ((TreeSet<IVideoBarrageModel.BarrageMessage>) mVideoBarrageItems).first();
        }
        return null;
    }

    @Override
    public IVideoBarrageModel.BarrageMessage last() {
        if (mVideoBarrageItems != null && !mVideoBarrageItems.isEmpty()) {
            return ((TreeSet<IVideoBarrageModel.BarrageMessage>) mVideoBarrageItems).last();
        }
        return null;
    }

    @Override
    public Collection<IVideoBarrageModel.BarrageMessage> getCollection() {
        return mVideoBarrageItems;
    }

    @Override
    public boolean contains(IVideoBarrageModel.BarrageMessage item) {
        if (mVideoBarrageItems != null) {
            return CollectionEx.contains(mVideoBarrageItems, item);
        }
        return false;

    }

    @Override
    public boolean isEmpty() {
        return mVideoBarrageItems == null || mVideoBarrageItems.isEmpty();
    }
}
