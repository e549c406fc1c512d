/*
 * Holds a fixed list of eight host names and hands it to the CdnManager singleton. The static
 * block fills the list once, when the class loads, so it is already full by the time initCdnHosts
 * passes it on.
 */
package app.core;

import java.util.ArrayList;

public class CdnHosts {
    public static final ArrayList<String> cdnHosts = new ArrayList<>(8);

    static {
        // Each entry goes through ListSafeOps.add in the loop below.
        final String[] cdnList = new String[]{
                "node6.stream.example",
                "node7.stream.example",
                "node10.stream.example",

                "archive1.stream.example",
                "archive2.stream.example",
                "clips1.stream.example",
                "clips2.stream.example",
                "clips3.stream.example"
        };

        for (final String host : cdnList) {
            ListSafeOps.add(cdnHosts, host);
        }
    }

    public static void initCdnHosts() {
        CdnManager.getInstance().init(cdnHosts);
    }
}
