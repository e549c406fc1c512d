/*
 * Keeps barrage messages in a TreeSet ordered by a MessageComparator, tracks a count, and cuts out
 * time windows. addItems and setItems both insert through addBarrage, which skips messages the set
 * already holds. subRoom asks subBarrageSet for a [start, end) view. That view is bounded by two
 * reused marker messages whose messageTime is rewritten on each call. subRoom then copies the view
 * into a fresh store.
 */
package app.core;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.dlna.video.impl.barrage.IVideoBarrageModel;
import com.dallevex.nftv.dlna.video.impl.barrage.IVideoBarrageStoreRoom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用treeset存储
 */
public class BarrageStore implements IVideoBarrageStoreRoom {

    // 由于弹幕集合是treeset,没有内置subList方法，需要自定义start,和end来获取子视图
    // 每次只需要修改里面的messageTime字段就可以了
    public IVideoBarrageModel.BarrageMessage startMarker;
    public IVideoBarrageModel.BarrageMessage endMarker;

    public BarrageStore parent;

    public BarrageStore() {
        count.set(0);
    }

    /**
     * Field initializers, including the TreeSet and its comparator, run before setItems here even
     * though they are declared further down.
     */
    public BarrageStore(Collection<IVideoBarrageModel.BarrageMessage> barrages) {
        setItems(barrages);
    }

    public volatile AtomicInteger count = new AtomicInteger(0);

    /**
     * Declared before barrages so it is already assigned when the TreeSet below is built with it.
     */
    public IVideoBarrageStoreRoom.BaseComparator comparator = new IVideoBarrageStoreRoom.MessageComparator();

    /**
     * 弹幕列表
     */
    public Collection<IVideoBarrageModel.BarrageMessage> barrages = new TreeSet<>(comparator);

    /**
     * 添加弹幕
     *
     * @param message 弹幕
     * @return 是否添加成功
     */
    public boolean addBarrage(IVideoBarrageModel.BarrageMessage message) {
        if (barrages != null) {
            try {
                // A duplicate returns false without changing count.
                if (SafeCollections.contains(barrages, message)) return false;
                if (SafeCollections.add(barrages, message)) {
                    // count grows only when the insert reports that the set changed.
                    count.incrementAndGet();
                    return true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 添加弹幕列表
     * @param messages 添加的消息
     */
    public void addItems(ArrayList<IVideoBarrageModel.BarrageMessage> messages) {

        // A null list throws here; the size is read once before the loop.
        int size = messages.size();

        for (int i = 0; i < size; i++) {
            // A null element from ListSafeOps is still passed to addBarrage.
            IVideoBarrageModel.BarrageMessage item = ListSafeOps.get(messages, i, null);
            addBarrage(item);
        }
    }

    /**
     * 清除弹幕
     */
    public void clear() {
        if (barrages != null) {
            SafeCollections.clear(barrages);
            // count is reset together with the set, so later counting by addBarrage starts again
            // from zero.
            count.set(0);
        }
        if (parent != null) {
            parent = null;
            new IVideoBarrageModel.BarrageMessage("start");
            new IVideoBarrageModel.BarrageMessage("end");
        }
    }

    /**
     * 获取从[startTime,endTime)的所有弹幕
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public IVideoBarrageStoreRoom subRoom(long startTime, long endTime) {
        KLog.debug("VideoBarrageService","sub startTime[%d],endTime[%d]",startTime,endTime);
        // A null result means this store is empty, which takes the empty-store branch below.
        Collection<IVideoBarrageModel.BarrageMessage> subSet = subBarrageSet(startTime, endTime);
        if (subSet != null) {
            KLog.debug("VideoBarrageService","sub currentSize[%d],subset size[%d]",barrages.size(),subSet.size());
        }
        // Either branch returns a new store, so the caller can use its collection without altering
        // this one.
        if (subSet == null || subSet.isEmpty()) {
            return new BarrageStore();
        } else {
            return new BarrageStore(subSet);
        }
    }

    @Override
    public Collection<IVideoBarrageModel.BarrageMessage> getCollection() {
        // Returns the live set, not a copy; changes made through it bypass count.
        return barrages;
    }


    /**
     * 重置弹幕数据
     *
     * @param messages 弹幕列表
     */
    public void setItems(Collection<IVideoBarrageModel.BarrageMessage> messages) {
        // Clearing first makes this a replace rather than a merge.
        SafeCollections.clear(barrages);
        for (IVideoBarrageModel.BarrageMessage message : messages) {
            addBarrage(message);
        }
        // count is set to the size of the passed collection, not to the number of messages
        // addBarrage accepted.
        count.set(messages == null ? 0 : messages.size());
    }

    /**
     * The cast below requires barrages to still be the TreeSet created at construction.
     */
    public Collection<IVideoBarrageModel.BarrageMessage> subBarrageSet(long startTime, long endTime) {
        if (barrages == null || barrages.size() == 0) return null;
        if (startMarker == null) {
            startMarker = new IVideoBarrageModel.BarrageMessage("start");
        }
        if (endMarker == null) {
            endMarker = new IVideoBarrageModel.BarrageMessage("end");
        }
        // Both markers are shared between calls, so a view from an earlier call should not be kept
        // once a later call changes their times; subRoom copies the view at once.
        startMarker.messageTime = startTime;
        endMarker.messageTime = endTime;
        // TreeSet.subSet includes the start bound and excludes the end bound.
        return ((TreeSet<IVideoBarrageModel.BarrageMessage>) barrages).subSet(startMarker, endMarker);
    }
}
