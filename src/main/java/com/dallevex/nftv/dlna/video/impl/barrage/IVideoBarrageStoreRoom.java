/*
 * Describes a view over stored barrage messages through getCollection, plus comparators that order
 * messages through BarrageComparator.compareBarrage; MessageComparator inherits that ordering
 * unchanged.
 */
package com.dallevex.nftv.dlna.video.impl.barrage;

import java.util.Collection;
import java.util.Comparator;

import app.core.BarrageComparator;

public interface IVideoBarrageStoreRoom {

    public static class BaseComparator implements Comparator<IVideoBarrageModel.BarrageMessage> {

        @Override
        public int compare(IVideoBarrageModel.BarrageMessage lhs, IVideoBarrageModel.BarrageMessage rhs) {
            return BarrageComparator.compareBarrage(lhs, rhs);
        }
    }

    public static class MessageComparator extends BaseComparator {
    }

    Collection<IVideoBarrageModel.BarrageMessage> getCollection();
}
