/*
 * Event bus that delivers events to annotated methods. register and registerStatic find the
 * methods through EventMethodFinder, wrap each one in a subscription built by the subclass, and
 * file a weak reference to it in a router queue keyed by the subscription's event key. send
 * derives a key from the event, asks the router for every matching queue, and emit invokes each
 * live subscription. The strong references sit in mSubscribers or mStaticSub. unregister releases
 * them, so emit prunes them later. The router object also serves as the lock for queue additions
 * and delivery.
 */
package com.dallevex.utils.bus;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * EmitterBus
 *
 * @param <Sub>  subclass methodFind with Annotation
 * @param <Evet> the object send by Router
 */
public abstract class AbsBus<Sub extends Annotation, Evet> {


    public Class<Sub> mAnnoClass;
    public Class<Evet> mTypeClass;

    //router
    public final ISubRouter mRouter;

    //按 getPrimary 优先级排序
    public Comparator<WeakReference<AbsSubscription>> mRouterSubComparator = new Comparator<WeakReference<AbsSubscription>>() {
        // Cleared references compare as smallest, and otherwise a lower getPrimary value ranks
        // ahead of a higher one at the queue head.
        @Override
        public int compare(WeakReference<AbsSubscription> o1, WeakReference<AbsSubscription> o2) {
            AbsSubscription oo1 = o1.get();
            AbsSubscription oo2 = o2.get();
            if (oo1 == oo2) {
                return 0;
            }

            if (oo1 == null) {
                return -1;
            }

            if (oo2 == null) {
                return 1;
            }
            return oo1.getPrimary() - oo2.getPrimary();
        }
    };

    /**
     * Maps each registered instance to its subscriptions, which keeps them strongly reachable
     * while the router holds only weak references.
     */
    public final ConcurrentHashMap<Object, Collection<AbsSubscription>> mSubscribers = new ConcurrentHashMap<Object, Collection<AbsSubscription>>();


    public final EventMethodFinder<Sub, Evet> mMethodFinder;

    /**
     * Holds the static-method subscriptions per class. Nothing shown removes them.
     */
    public final ConcurrentHashMap<Class<?>, Collection<AbsSubscription>> mStaticSub = new ConcurrentHashMap<>();

    /**
     * checkAnno must run before the finder is built, because it fills mAnnoClass and mTypeClass,
     * which the finder needs.
     */
    public AbsBus() {
        mRouter = createRouter();
        checkAnno();
        mMethodFinder = new EventMethodFinder<>(true, mAnnoClass, mTypeClass);

    }


    public abstract AbsSubscription<Sub, Evet> createSubscription(EventMethod<Sub> sub, Object subscriber);


    public abstract String getEventKeyFromEvent(Evet event);

    public abstract ISubRouter createRouter();


    /**
     * Hook called after each subscription has been added to its router queue. It does nothing by
     * default.
     */
    public void onSubscribe(AbsSubscription subscription) {

    }

    /**
     * Only methods whose static flag equals withStatic are subscribed, so register takes instance
     * methods and registerStatic takes static ones.
     */
    private void buildSubscribe(Object subscriber, Collection<AbsSubscription> sublist, Class subClass, boolean withStatic) {
        List<EventMethod<Sub>> methodList = mMethodFinder.findSubscriberMethods(subClass);
        for (EventMethod methor : methodList) {
            if (withStatic == methor.mIsStatic) {
                subscribe(subscriber, methor, sublist);
            }
        }
    }

    /**
     * Reads the type arguments from the direct superclass of the runtime class. A concrete bus
     * must therefore extend AbsBus itself with concrete types, such as AbsBus<Foo, String>.
     * Otherwise the cast fails or a type variable is found, and EventException is thrown.
     */
    private void checkAnno() {
        Class anorTmp = null;
        Class typeTmp = null;
        try {
            ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
            anorTmp = (Class) pt.getActualTypeArguments()[0];
            typeTmp = (Class) pt.getActualTypeArguments()[1];
        } catch (Throwable e) {
        }
        mTypeClass = typeTmp;
        mAnnoClass = anorTmp;
        if (anorTmp == null || typeTmp == null) {
            throw new EventException("wtf EventMethodFinder has not declared generic with Annotation and event object type");
        }
    }


    /**
     * The subscription goes into the caller's list first; that list is what keeps it alive once
     * only a weak reference sits in the router.
     */
    private void subscribe(Object subscriber, EventMethod<Sub> method, Collection<AbsSubscription> sublist) {

        AbsSubscription<Sub, Evet> itemSub = createSubscription(method, subscriber);
        sublist.add(itemSub);

        String eventKey = itemSub.getEventKey();
        SubscriptionQueue subqueue = mRouter.findSubscriber(eventKey);
        PriorityBlockingQueue<WeakReference<AbsSubscription>> queue;

        // The first subscription for a key creates the key's queue, with an initial capacity of 2
        // and the primary comparator.
        if (subqueue == null) {
            queue = new PriorityBlockingQueue<>(2, mRouterSubComparator);
            mRouter.addSubscriber(itemSub.getEventKey(), new SubscriptionQueue(queue));
        } else {
            queue = SubscriptionQueue.getQueue(subqueue);
        }

        synchronized (mRouter) {
            WeakReference<AbsSubscription> weakSubscription = new WeakReference<AbsSubscription>(itemSub);
            queue.add(weakSubscription);
        }
        onSubscribe(itemSub);
    }

    /**
     * send Event
     *
     * @param event 发送的event
     */
    public void send(Evet event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }

        String eventKey = getEventKeyFromEvent(event);
        // One key can match several queues, and all of them are delivered to.
        List<SubscriptionQueue> subqueue = mRouter.findMatchByEventKey(eventKey);
        if (subqueue == null || subqueue.size() == 0) {
            return;
        }
        emit(subqueue, event);
    }

    /**
     * Callbacks run while the router lock is held. A RuntimeException thrown by call leaves the
     * loop, so the remaining subscriptions miss the event.
     */
    public final void emit(List<SubscriptionQueue> subqList, Evet event) {

        synchronized (mRouter) {
            for (SubscriptionQueue queue : subqList) {
                Iterator<WeakReference<AbsSubscription>> it = SubscriptionQueue.getQueue(queue).iterator();
                while (it.hasNext()) {
                    WeakReference<AbsSubscription> weakRef = it.next();
                    AbsSubscription subscription = weakRef.get();
                    // Entries whose subscription was collected or released are removed here,
                    // during delivery.
                    if (subscription == null) {
                        it.remove();
                        continue;
                    }

                    if (subscription.isRelease()) {
                        it.remove();
                        continue;
                    }

                    subscription.call(event);
                }
            }
        }
    }

    /**
     * Wraps a router queue. The private constructor limits creation to AbsBus.
     */
    public static class SubscriptionQueue {
        public final PriorityBlockingQueue<WeakReference<AbsSubscription>> queue;

        private SubscriptionQueue(PriorityBlockingQueue<WeakReference<AbsSubscription>> queue) {
            this.queue = queue;
        }

        public static PriorityBlockingQueue getQueue(SubscriptionQueue queue) {
            return queue.queue;
        }
    }

    //########################### register ##################
    public final void register(Object subscriber) {
        // A null subscriber is rejected with EventException.
        if (subscriber == null) {
            throw new EventException("subscriber should not be null ");
        }
        Collection<AbsSubscription> sublist = new LinkedList<>();
        // put both stores the new empty list and returns any earlier registration, so a second
        // register of the same object throws EventException after the map entry has been replaced.
        Collection<AbsSubscription> outsub = mSubscribers.put(subscriber, sublist);
        if (outsub != null) {//已经注册过会出现此log
            throw new EventException("Router %s already registered to event", subscriber.getClass().getSimpleName());
        }

        Class subClass = subscriber.getClass();
        buildSubscribe(subscriber, sublist, subClass, false);
    }

    /**
     * An object that was never registered is a no-op.
     */
    public final void unregister(Object subscriber) {
        Collection<AbsSubscription> sublist = mSubscribers.remove(subscriber);
        if (sublist == null) {
            return;
        }

        // release marks each subscription, so emit drops it on its next pass, and clear drops the
        // last strong references.
        for (AbsSubscription sub : sublist) {
            sub.release();
        }
        sublist.clear();
    }

    /**
     * A class is registered once and later calls return early. Its subscriptions have no receiver,
     * so the subscriber is null.
     */
    public void registerStatic(Class<?> subClass) {
        if (mStaticSub.containsKey(subClass)) {
            return;
        }

        Collection<AbsSubscription> sublist = new LinkedList<>();
        mStaticSub.put(subClass, sublist);
        buildSubscribe(null, sublist, subClass, true);
    }

//########################### end register ##################
}
