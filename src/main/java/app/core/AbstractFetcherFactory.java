package app.core;

import java.util.Iterator;
import java.util.Map;

public abstract class AbstractFetcherFactory implements TemplateEngine.FetcherFactory {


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
    public TemplateEngine.Fetcher createFetcher(Object object, String key) {
        // Compares by reference, so only the exact ReservedKeys constants match; an equal string
        // built elsewhere falls through.
        if (key == ReservedKeys.SELF_KEY || key == ReservedKeys.SELF_ALIAS) {
            return IDENTITY_FETCHER;
        }

        if (object instanceof Map) {
            return MAP_FETCHER;
        }

        return null;
    }

    public static final TemplateEngine.Fetcher MAP_FETCHER = new TemplateEngine.Fetcher() {
        @Override
        public Object get(Object context, String key) throws Exception {
            Map map = (Map) context;
            // containsKey tells a missing key from one mapped to null, which returns null rather
            // than NOT_FOUND.
            return map.containsKey(key) ? map.get(key) : ((Object) ReservedKeys.NOT_FOUND);
        }
    };

    public static final TemplateEngine.Fetcher IDENTITY_FETCHER = new TemplateEngine.Fetcher() {
        @Override
        public Object get(Object context, String key) throws Exception {
            return context;
        }
    };
}
