/*
 * Routes URI-style event keys to subscription queues. Each subscription key is parsed once into
 * path segments. An event key matches when both keys have the same number of segments and every
 * stored segment, read as a regular expression, fully matches the event segment at the same index.
 * findMatchByEventKey collects the queues of matching keys. For a matched key that has no queue
 * yet, the classes listed for it in mStaticMatch are handed once to the host Router, and such keys
 * are looked up again afterwards.
 */
package com.dallevex.router;

import android.net.Uri;
import android.text.TextUtils;

import com.dallevex.utils.bus.AbsBus;
import com.dallevex.utils.bus.ISubRouter;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Matcher
 */
public class UriNavSubRouter implements ISubRouter {
    private HashMap<String, AbsBus.SubscriptionQueue> mSubs = new HashMap<>();

    /**
     * Entries are removed when first used, so the classes for a key are registered with the host
     * at most once.
     */
    private ConcurrentHashMap<String, List<Class<?>>> mStaticMatch = new ConcurrentHashMap<>();

    private boolean mCheckHost = false;
    private final Router mHost;

    // 优化用的一些属性
    private LinkedList<UriWrapper> mPaths = new LinkedList<>();

    private static class UriWrapper {
        private String mKey;
        private Uri mUri;

        // 例如 A/B/
        // 生成成 String[]{"A", "B"}
        private String[] mPathSegment;

        private UriWrapper(String key) {
            mKey = key;
            mUri = Uri.parse(key);
            String path = mUri.getPath();
            if (TextUtils.isEmpty(path)) {
                mPathSegment = new String[]{};
                return;
            }
            //由于后面的空字符串不方便比较，这里生成新的字符串数组
            mPathSegment = new String[mUri.getPathSegments().size()];
            // Splitting on runs of slashes leaves empty strings only at the front. For example,
            // "/A//B/" gives "", "A", "B", and the loop drops the empty one to keep A and B.
            String[] split = path.split("/+");
            List<String> newList = new ArrayList<>(split.length);
            for (int i = 0; i < split.length; i++) {
                String s = ArrayEx.get(split, i, "");
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                ListEx.add(newList, s);
            }
            // A key whose split count differs from Uri.getPathSegments keeps no segments, so it
            // can match only events with no path.
            if (newList.size() != mPathSegment.length) {
                // segment数量不一致时忽略这个路由
                mPathSegment = new String[]{};
                return;
            }
            for (int i = 0; i < mPathSegment.length; i++) {
                ArrayEx.set(mPathSegment, i, ListEx.get(newList, i, ""));
            }
        }
    }


    UriNavSubRouter(Router host) {
        mHost = host;
    }

    @Override
    public AbsBus.SubscriptionQueue findSubscriber(String subKey) {
        return MapEx.get(mSubs, subKey, null);
    }


    @Override
    public List<AbsBus.SubscriptionQueue> findMatchByEventKey(String eventKey) {
        List<String> matchKeys = findRealKey(eventKey);

        List<AbsBus.SubscriptionQueue> subscriberWrappers = new ArrayList<>();
        // 这里用了迭代器，直接在匹配到的key上修正
        Iterator<String> iterator = ListEx.iterator(matchKeys);

        //step 1, 先到本地寻找订阅信息
        while (iterator.hasNext()) {
            String subKey = iterator.next();
            AbsBus.SubscriptionQueue hookSubWrapper = findSubscriber(subKey);
            // The key has no queue: its static classes are taken out of mStaticMatch and
            // registered, and the key stays in the list for the second pass. A key with no static
            // classes is dropped.
            if (hookSubWrapper == null) {
                //[路由优化] 1. 将无用的路由删除掉
                List<Class<?>> classes = MapEx.remove(mStaticMatch, subKey);
                if (classes == null) {  // 匹配不到，继续从list中移除
                    iterator.remove();
                    continue;
                }

                for (Class<?> cls : classes) {
                    mHost.registerStaticClass(cls);
                }
            } else {
                // [路由优化] 2. 有订阅信息的就给删除掉
                ListEx.add(subscriberWrappers, hookSubWrapper);
                // Keys already answered are removed so the second pass does not add their queue
                // twice.
                iterator.remove();
            }
        }

        // 静态注册之后再查找一次订阅信息
        for (String subKey : matchKeys) {
            // Only keys whose static classes were just registered remain, so this picks up any
            // queue that now exists for them.
            AbsBus.SubscriptionQueue subscriberWrapper = findSubscriber(subKey);
            if (subscriberWrapper != null) {
                ListEx.add(subscriberWrappers, subscriberWrapper);
            }
        }

        return subscriberWrappers;
    }

    @Override
    public void addSubscriber(String subKey, AbsBus.SubscriptionQueue entity) {
        // Re-adding a key replaces its queue but appends another wrapper, so findRealKey then
        // returns that key once per addition.
        MapEx.put(mSubs, subKey, entity);
        ListEx.add(mPaths, new UriWrapper(subKey));
    }

    /**
     * 找出path的每一层都能按正则匹配的订阅key
     */
    private List<String> findRealKey(String eventKey) {
        Uri origin = Uri.parse(eventKey);
        // clone一份，因为后面会在上面过滤
        List<UriWrapper> uriWrappers = new LinkedList<>(mPaths);

        // The event's own segments drive the filtering, and the stored list is copied first so
        // filtering never changes mPaths.
        int originPathSize = origin.getPathSegments().size();
        // 1 先经过scheme过滤
        filterScheme(uriWrappers, origin);

        // 2 经过host过滤
        filterHost(uriWrappers, origin);

        // An event with no path segments matches only stored keys that have no segments.
        if (originPathSize == 0) {
            Iterator<UriWrapper> emptyIterator = ListEx.iterator(uriWrappers);
            while (emptyIterator.hasNext()) {
                if (emptyIterator.next().mPathSegment.length != 0) {
                    emptyIterator.remove();
                }
            }
        }
        for (int i = 0; i < originPathSize; i++) {
            // 这里一层一层过滤
            filterSegmentByPath(uriWrappers, origin, i);
            if (uriWrappers.size() == 0) {
                break;
            }
        }

        List<String> ret = new LinkedList<>();
        for (UriWrapper uriWrapper : uriWrappers) {
            ListEx.add(ret, uriWrapper.mKey);
        }

        return ret;
    }

    private void filterSegmentByPath(List<UriWrapper> origin, Uri baseUri, int targetIndex) {
        Iterator<UriWrapper> iterator = ListEx.iterator(origin);
        int originPathSize = baseUri.getPathSegments().size();
        if (targetIndex > originPathSize) {
            // 超出pathSegment 直接清空吧
            ListEx.clear(origin);
            return;
        }

        //1 把Path不对的删除掉
        String segment = baseUri.getPathSegments().get(targetIndex);

        while (iterator.hasNext()) {
            UriWrapper uriWrapper = iterator.next();
            // Wrappers of another length are removed on the first call, so later indexes only see
            // keys with the event's segment count.
            if (uriWrapper.mPathSegment.length != originPathSize) {
                // segment数量不同的直接删除
                iterator.remove();
                continue;
            }

            String regexp = "";
            regexp = ArrayEx.get(uriWrapper.mPathSegment, targetIndex, regexp);
            // Pattern.matches needs the whole segment to match, so a stored "vid" does not match
            // an event segment "video".
            if (!Pattern.matches(regexp, segment)) {
                iterator.remove();
                continue;
            }
        }
    }


    private void filterHost(List<UriWrapper> origin, Uri baseUri) {

    }

    private void filterScheme(List<UriWrapper> origin, Uri baseUri) {

    }
}
