/*
 * Plain field holders for P2P and HTTP configuration values; neither class has any behaviour
 * beyond its public fields.
 */
package com.duowan.sdkProxy.sdkproxy.def;

public interface Json {

    public class P2PConfigInfo {

        public int supported;

        public int debug;

        public long topSid;

        public long subSid;
    }

    public class HttpConfigInfo {

        public int supported;

        public int debug;

        public int line;
    }
}
