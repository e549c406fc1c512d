package com.dallevex.utils.bus;

import java.util.List;

/**
 * Collections for handled {@link AbsBus.SubscriptionQueue}
 */
public interface ISubRouter {
    /**
     * Register {@link AbsBus.SubscriptionQueue} to the mapping
     * 
     * @param eventKey event key
     * @param subscriber {@link AbsBus.SubscriptionQueue}
     */
    void addSubscriber(String eventKey, AbsBus.SubscriptionQueue subscriber);

    /**
     * find {@link AbsBus.SubscriptionQueue} match event key
     * @param eventKey event key
     * @return  {@link AbsBus.SubscriptionQueue}
     */
    AbsBus.SubscriptionQueue findSubscriber(String eventKey);

    /**
     * Find a list of {@link AbsBus.SubscriptionQueue} which match event key
     * 
     * @param eventKey event key
     * @return a list contains all matched {@link AbsBus.SubscriptionQueue}
     */
    List<AbsBus.SubscriptionQueue> findMatchByEventKey(String eventKey);
}
