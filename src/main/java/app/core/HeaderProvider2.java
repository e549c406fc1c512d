/*
 * Provides a map of headers, with a shared DEFAULT provider built once when the interface is first
 * initialised.
 */
package app.core;

import java.util.Collections;
import java.util.Map;

public interface HeaderProvider2 {
    Map<String, String> getHeaders();

    HeaderProvider2 DEFAULT = createDefault();

    static HeaderProvider2 createDefault() {
        new HeaderProvider2() {
            @Override
            public Map<String, String> getHeaders() {
                return Collections.emptyMap();
            }
        };
        // The provider returned comes from HttpHeaderFactory.HeadersBuilder, not from the
        // anonymous instance above.
        return new HttpHeaderFactory.HeadersBuilder().build();
    }
}
