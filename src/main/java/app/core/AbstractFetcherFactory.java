package app.core;

import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.util.Iterator;
import java.util.Map;

public abstract class AbstractFetcherFactory implements Mustache.Collector {


    @Override
    public abstract <K, V> java.util.Map<K, V> createFetcherCache();

    @Override
    public java.util.Iterator<?> toIterator(Object object) {
        if (object instanceof Iterable) {
            return ((Iterable) object).iterator();
        } else if (object instanceof java.util.Iterator) {
            return (java.util.Iterator) object;
        }

        return null;
    }

    @Override
    public Mustache.VariableFetcher createFetcher(Object object, String key) {
        // Compares by reference, so only the interned "." and "this" names match; an equal string
        // built elsewhere falls through.
        if (key == "." || key == "this") {
            return IDENTITY_FETCHER;
        }

        if (object instanceof Map) {
            return MAP_FETCHER;
        }

        return null;
    }

    public static final Mustache.VariableFetcher MAP_FETCHER = new Mustache.VariableFetcher() {
        @Override
        public Object get(Object context, String key) throws Exception {
            Map map = (Map) context;
            // containsKey tells a missing key from one mapped to null, which returns null rather
            // than NO_FETCHER_FOUND.
            return map.containsKey(key) ? map.get(key) : Template.NO_FETCHER_FOUND;
        }
    };

    public static final Mustache.VariableFetcher IDENTITY_FETCHER = new Mustache.VariableFetcher() {
        @Override
        public Object get(Object context, String key) throws Exception {
            return context;
        }
    };
}
