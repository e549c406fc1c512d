package com.duowan.kiwi.barrage.view;

/**
 * Configuration a barrage view exposes about whether its queue is pinned to one row.
 */
public interface IBarrageConfigView {

    /**
     * see {@link #isQueueFixed()}
     *
     * @return Which row is at the end of the queue
     */

    int getQueueLine();

    /**
     * @return True if barrage queue is fixed to a view(row)
     */
    
    boolean isQueueFixed();

}
